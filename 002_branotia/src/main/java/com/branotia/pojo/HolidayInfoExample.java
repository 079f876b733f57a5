/*
 * Builds the conditions for tb_holidayinfo queries on the delete flag, year, name and date. Each
 * method delegates to the inherited addCriterion and returns Criteria for chaining.
 */
package com.branotia.pojo;

import java.util.Date;

/**
 * Conditions on tb_holidayinfo.
 */
public class HolidayInfoExample extends BaseExample<HolidayInfoExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria<Criteria> {
        public Criteria andIsdeleteEqualTo(Integer value) {
            return addCriterion("isdelete =", value, "isdelete");
        }

        /**
         * holidayyear is compared as a String.
         */
        public Criteria andHolidayyearEqualTo(String value) {
            return addCriterion("holidayyear =", value, "holidayyear");
        }

        public Criteria andHolidaynameEqualTo(String value) {
            return addCriterion("holidayname =", value, "holidayname");
        }

        /**
         * This is an equality test on a Date, so the time part must match the stored value as
         * well.
         */
        public Criteria andHolidaydateEqualTo(Date value) {
            return addCriterion("holidaydate =", value, "holidaydate");
        }
    }
}
