/*
 * Builds the conditions for tb_foodmaterial queries: a like on productname and equality on
 * officezone and diningroomid. Each method delegates to the inherited addCriterion and returns
 * Criteria for chaining.
 */
package com.branotia.pojo;

/**
 * Conditions on tb_foodmaterial.
 */
public class FoodmaterialExample extends BaseExample<FoodmaterialExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria<Criteria> {
        /**
         * The value goes to like as given, and no % is added here.
         */
        public Criteria andProductnameLike(String value) {
            return addCriterion("productname like", value, "productname");
        }

        public Criteria andOfficezoneEqualTo(String value) {
            return addCriterion("officezone =", value, "officezone");
        }

        public Criteria andDiningroomidEqualTo(String value) {
            return addCriterion("diningroomid =", value, "diningroomid");
        }
    }
}
