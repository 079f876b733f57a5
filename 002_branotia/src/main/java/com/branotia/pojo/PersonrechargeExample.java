/*
 * Builds query conditions on tb_personrecharge: createCriteriaInternal supplies the Criteria type,
 * whose two methods add an exact match on operator or on orderid and return the same Criteria so
 * calls chain.
 */
package com.branotia.pojo;

/**
 * Conditions on tb_personrecharge.
 */
public class PersonrechargeExample extends BaseExample<PersonrechargeExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria<Criteria> {
        public Criteria andOperatorEqualTo(String value) {
            return addCriterion("operator =", value, "operator");
        }

        public Criteria andOrderidEqualTo(String value) {
            return addCriterion("orderid =", value, "orderid");
        }
    }
}
