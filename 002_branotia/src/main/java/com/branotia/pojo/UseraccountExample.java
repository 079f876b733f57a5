/*
 * Builds conditions on account rows for MyBatis example queries, by exact card number and by the
 * isdelete flag. Each method appends one comparison and returns the same Criteria, so both can be
 * chained on one criteria.
 */
package com.branotia.pojo;

/**
 * Conditions on tb_useraccount.
 */
public class UseraccountExample extends BaseExample<UseraccountExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria<Criteria> {
        public Criteria andIsdeleteEqualTo(Integer value) {
            return addCriterion("isdelete =", value, "isdelete");
        }

        public Criteria andCardnumberEqualTo(String value) {
            return addCriterion("cardnumber =", value, "cardnumber");
        }
    }
}
