/*
 * Builds a condition on the paying card number of transfer rows. createCriteriaInternal gives the
 * base class this Criteria type, whose only method adds a like comparison and returns itself for
 * chaining.
 */
package com.branotia.pojo;

/**
 * Conditions on tb_unittransfer.
 */
public class UnittransferExample extends BaseExample<UnittransferExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria<Criteria> {
        public Criteria andCardnumberLike(String value) {
            return addCriterion("cardnumber like", value, "cardnumber");
        }
    }
}
