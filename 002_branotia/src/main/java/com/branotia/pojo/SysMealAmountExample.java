/*
 * Builds filter conditions for tb_sysmealamount. Chaining all three equality filters (subsidy
 * kind, meal time and first-meal flag) selects a single price row.
 */
package com.branotia.pojo;

/**
 * Conditions on tb_sysmealamount.
 */
public class SysMealAmountExample extends BaseExample<SysMealAmountExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria<Criteria> {
        /**
         * The column really is spelled subssidy, matching the entity field.
         */
        public Criteria andSubssidyEqualTo(Integer value) {
            return addCriterion("subssidy =", value, "subssidy");
        }

        public Criteria andMealtimesEqualTo(Integer value) {
            return addCriterion("mealtimes =", value, "mealtimes");
        }

        public Criteria andFirstEqualTo(Integer value) {
            return addCriterion("first =", value, "first");
        }
    }
}
