/*
 * Builds the conditions for tb_goodsstock queries. Each Criteria method passes its column,
 * operator, value and property name to the inherited addCriterion and returns Criteria, so calls
 * chain.
 */
package com.branotia.pojo;

/**
 * Conditions on tb_goodsstock.
 */
public class GoodsStockExample extends BaseExample<GoodsStockExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria<Criteria> {
        public Criteria andOfficezoneEqualTo(String value) {
            return addCriterion("officezone =", value, "officezone");
        }

        public Criteria andDiningroomidEqualTo(String value) {
            return addCriterion("diningroomid =", value, "diningroomid");
        }

        /**
         * productstatus is compared as a Byte.
         */
        public Criteria andProductstatusEqualTo(Byte value) {
            return addCriterion("productstatus =", value, "productstatus");
        }

        /**
         * createtime is compared for equality with a String, so the value must match the stored
         * text exactly, not a Date.
         */
        public Criteria andCreatetimeEqualTo(String value) {
            return addCriterion("createtime =", value, "createtime");
        }

        public Criteria andTakingperiodEqualTo(String value) {
            return addCriterion("takingperiod =", value, "takingperiod");
        }
    }
}
