/*
 * Builds query conditions on tb_batchtask: createCriteriaInternal supplies the Criteria type,
 * whose methods add a pattern match on name or desction or an exact match on officezone, each
 * returning the same Criteria so calls chain.
 */
package com.branotia.pojo;

/**
 * Conditions on tb_batchtask.
 */
public class BatchtaskExample extends BaseExample<BatchtaskExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria<Criteria> {
        public Criteria andNameLike(String value) {
            return addCriterion("name like", value, "name");
        }

        public Criteria andDesctionLike(String value) {
            return addCriterion("desction like", value, "desction");
        }

        public Criteria andOfficezoneEqualTo(String value) {
            return addCriterion("officezone =", value, "officezone");
        }
    }
}
