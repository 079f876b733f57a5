/*
 * Builds the conditions for tb_meetingbooking queries. These cover the delete flag, booking type,
 * operator, address and zone by equality, theme and host by like, and a createtime range. Each
 * method delegates to the inherited addCriterion and returns Criteria, so calls chain.
 */
package com.branotia.pojo;

import java.util.Date;

/**
 * Conditions on tb_meetingbooking.
 */
public class MeetingBookingExample extends BaseExample<MeetingBookingExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria<Criteria> {
        public Criteria andIsdeleteEqualTo(Integer value) {
            return addCriterion("isdelete =", value, "isdelete");
        }

        /**
         * booktype is compared as an Integer code.
         */
        public Criteria andBooktypeEqualTo(Integer value) {
            return addCriterion("booktype =", value, "booktype");
        }

        public Criteria andOperatorEqualTo(String value) {
            return addCriterion("operator =", value, "operator");
        }

        /**
         * The address must match exactly, whereas the theme and host below use like.
         */
        public Criteria andMeetingaddressEqualTo(String value) {
            return addCriterion("meetingaddress =", value, "meetingaddress");
        }

        /**
         * The value goes to like as given, and no % is added here.
         */
        public Criteria andMeetingthemeLike(String value) {
            return addCriterion("meetingtheme like", value, "meetingtheme");
        }

        public Criteria andMeetinghostLike(String value) {
            return addCriterion("meetinghost like", value, "meetinghost");
        }

        /**
         * Together with the <= method, this bounds createtime inclusively. For example, 00:00:00
         * to 23:59:59 of one day keeps that day's bookings.
         */
        public Criteria andCreatetimeGreaterThanOrEqualTo(Date value) {
            return addCriterion("createtime >=", value, "createtime");
        }

        public Criteria andCreatetimeLessThanOrEqualTo(Date value) {
            return addCriterion("createtime <=", value, "createtime");
        }

        public Criteria andOfficezoneEqualTo(String value) {
            return addCriterion("officezone =", value, "officezone");
        }
    }
}
