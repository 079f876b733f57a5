/*
 * Builds the conditions for tb_jobtwo queries. Each Criteria method passes its column, operator,
 * value and property name to the inherited addCriterion and returns Criteria, so calls chain.
 */
package com.branotia.pojo;

/**
 * Conditions on tb_jobtwo.
 */
public class JobTwoExample extends BaseExample<JobTwoExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria<Criteria> {
        public Criteria andIsdeleteEqualTo(Integer value) {
            return addCriterion("isdelete =", value, "isdelete");
        }

        public Criteria andCodeEqualTo(String value) {
            return addCriterion("code =", value, "code");
        }

        /**
         * name is matched with like, and no % is added here.
         */
        public Criteria andNameLike(String value) {
            return addCriterion("name like", value, "name");
        }
    }
}
