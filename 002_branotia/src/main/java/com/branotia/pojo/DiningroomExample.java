/*
 * Builds the conditions for tb_diningroom queries. Each Criteria method hands its column,
 * operator, value and property name to the inherited addCriterion and returns Criteria, so calls
 * chain.
 */
package com.branotia.pojo;

/**
 * Conditions on tb_diningroom.
 */
public class DiningroomExample extends BaseExample<DiningroomExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria<Criteria> {
        public Criteria andIsdeleteEqualTo(Integer value) {
            return addCriterion("isdelete =", value, "isdelete");
        }

        public Criteria andOfficezoneEqualTo(String value) {
            return addCriterion("officezone =", value, "officezone");
        }

        public Criteria andDiningnameLike(String value) {
            return addCriterion("diningname like", value, "diningname");
        }

        /**
         * type is compared as a Byte, so a caller passes a Byte value, not an int literal.
         */
        public Criteria andTypeEqualTo(Byte value) {
            return addCriterion("type =", value, "type");
        }
    }
}
