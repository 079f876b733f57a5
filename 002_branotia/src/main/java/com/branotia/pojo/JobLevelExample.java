/*
 * Builds the conditions for tb_joblevel queries. Its only condition is on isdelete, passed to the
 * inherited addCriterion, and it returns Criteria for chaining.
 */
package com.branotia.pojo;

/**
 * Conditions on tb_joblevel.
 */
public class JobLevelExample extends BaseExample<JobLevelExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria<Criteria> {
        public Criteria andIsdeleteEqualTo(Integer value) {
            return addCriterion("isdelete =", value, "isdelete");
        }
    }
}
