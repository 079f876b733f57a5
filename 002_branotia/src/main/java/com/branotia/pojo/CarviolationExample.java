package com.branotia.pojo;

/**
 * Conditions on tb_carviolation; its callers use none beyond the shared ones.
 */
public class CarviolationExample extends BaseExample<CarviolationExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria<Criteria> {
    }
}
