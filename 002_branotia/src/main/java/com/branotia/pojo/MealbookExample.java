/*
 * Builds the conditions for tb_mealbook queries. These cover zone, dining room and operator
 * equality, a menudate range, like matches on meal name, booker name and booker phone, and the
 * meal times. Each method passes its column, operator, value and property name to the inherited
 * addCriterion and returns Criteria, so calls chain.
 */
package com.branotia.pojo;

import java.util.Date;

/**
 * Conditions on tb_mealbook.
 */
public class MealbookExample extends BaseExample<MealbookExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria<Criteria> {
        public Criteria andOfficezoneEqualTo(String value) {
            return addCriterion("officezone =", value, "officezone");
        }

        /**
         * Together with the <= method, this bounds menudate inclusively. For example, the 1st to
         * the 7th of a month keeps bookings for both end days.
         */
        public Criteria andMenudateGreaterThanOrEqualTo(Date value) {
            return addCriterion("menudate >=", value, "menudate");
        }

        public Criteria andMenudateLessThanOrEqualTo(Date value) {
            return addCriterion("menudate <=", value, "menudate");
        }

        public Criteria andDiningroomidEqualTo(String value) {
            return addCriterion("diningroomid =", value, "diningroomid");
        }

        public Criteria andOperatorEqualTo(String value) {
            return addCriterion("operator =", value, "operator");
        }

        /**
         * mealname, bookname and booktelphone all go to like as given, and none of these methods
         * adds a % itself.
         */
        public Criteria andMealnameLike(String value) {
            return addCriterion("mealname like", value, "mealname");
        }

        public Criteria andBooknameLike(String value) {
            return addCriterion("bookname like", value, "bookname");
        }

        public Criteria andBooktelphoneLike(String value) {
            return addCriterion("booktelphone like", value, "booktelphone");
        }

        /**
         * mealtimes is compared as a Byte, so callers pass a Byte value.
         */
        public Criteria andMealtimesEqualTo(Byte value) {
            return addCriterion("mealtimes =", value, "mealtimes");
        }
    }
}
