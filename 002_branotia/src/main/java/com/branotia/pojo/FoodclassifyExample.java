package com.branotia.pojo;

/**
 * Conditions on tb_foodclassify. No caller sets any yet; it is the parameter type of mapper methods nobody calls.
 */
public class FoodclassifyExample extends BaseExample<FoodclassifyExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria<Criteria> {
    }
}
