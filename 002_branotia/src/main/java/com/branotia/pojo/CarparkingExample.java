/*
 * Builds tb_carparking conditions on the parking quota: office zone, delete flag, id, place count,
 * creation time, operator, park id and surplus, all by equality.
 */
package com.branotia.pojo;

import java.util.Date;

/**
 * Conditions on tb_carparking.
 */
public class CarparkingExample extends BaseExample<CarparkingExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria<Criteria> {
        public Criteria andOfficezoneEqualTo(String value) {
            return addCriterion("officezone =", value, "officezone");
        }

        /**
         * isdelete takes a Byte, so callers pass e.g. (byte) 0; an int literal will not compile
         * here.
         */
        public Criteria andIsdeleteEqualTo(Byte value) {
            return addCriterion("isdelete =", value, "isdelete");
        }

        public Criteria andParkingidEqualTo(String value) {
            return addCriterion("parkingid =", value, "parkingid");
        }

        public Criteria andParkinglotEqualTo(Integer value) {
            return addCriterion("parkinglot =", value, "parkinglot");
        }

        /**
         * Equality on a Date matches the exact stored timestamp, not the whole day.
         */
        public Criteria andCreatetimeEqualTo(Date value) {
            return addCriterion("createtime =", value, "createtime");
        }

        public Criteria andOperatorEqualTo(String value) {
            return addCriterion("operator =", value, "operator");
        }

        /**
         * The method is named FParkId, but the column is fparkid as one word.
         */
        public Criteria andFParkIdEqualTo(String value) {
            return addCriterion("fparkid =", value, "fparkid");
        }

        /**
         * SurPlus maps to the column surplus.
         */
        public Criteria andSurPlusEqualTo(Integer value) {
            return addCriterion("surplus =", value, "surplus");
        }
    }
}
