/*
 * Builds filter conditions for tb_sysmealtime, matching meal-time rows by workday flag and meal
 * number.
 */
package com.branotia.pojo;

/**
 * Conditions on tb_sysmealtime.
 */
public class SysMealTimeExample extends BaseExample<SysMealTimeExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria<Criteria> {
        public Criteria andWorkdayEqualTo(Integer value) {
            return addCriterion("workday =", value, "workday");
        }

        public Criteria andMealtimesEqualTo(Integer value) {
            return addCriterion("mealtimes =", value, "mealtimes");
        }
    }
}
