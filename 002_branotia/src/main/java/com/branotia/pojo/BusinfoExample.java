/*
 * Builds tb_businfo conditions: start address and office zone by equality, plate number and
 * commute days by LIKE. Each call adds one AND term to the current Criteria.
 */
package com.branotia.pojo;

/**
 * Conditions on tb_businfo.
 */
public class BusinfoExample extends BaseExample<BusinfoExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria<Criteria> {
        public Criteria andStartaddressEqualTo(Integer value) {
            return addCriterion("startaddress =", value, "startaddress");
        }

        public Criteria andOfficezoneEqualTo(String value) {
            return addCriterion("officezone =", value, "officezone");
        }

        public Criteria andCarnoLike(String value) {
            return addCriterion("carno like", value, "carno");
        }

        /**
         * Without % wildcards from the caller, this matches only a commute equal to the value,
         * e.g. 1 but not 1,2.
         */
        public Criteria andCommuteLike(String value) {
            return addCriterion("commute like", value, "commute");
        }
    }
}
