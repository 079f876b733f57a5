/*
 * Builds filter conditions for tb_meetingroom queries. createCriteriaInternal supplies this
 * table's Criteria. Each method on that Criteria passes a SQL column fragment, the value and the
 * property name to BaseExample's addCriterion. It returns a Criteria, so conditions chain, for
 * example by office zone, then name, then capacity.
 */
package com.branotia.pojo;

import java.util.List;

/**
 * Conditions on tb_meetingroom.
 */
public class MeetingRoomExample extends BaseExample<MeetingRoomExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria<Criteria> {
        public Criteria andIsdeleteEqualTo(Integer value) {
            return addCriterion("isdelete =", value, "isdelete");
        }

        /**
         * Takes a whole list, so one call excludes every meetingrid in it rather than a single
         * room.
         */
        public Criteria andMeetingridNotIn(List<String> values) {
            return addCriterion("meetingrid not in", values, "meetingrid");
        }

        public Criteria andOfficezoneEqualTo(String value) {
            return addCriterion("officezone =", value, "officezone");
        }

        /**
         * Uses SQL LIKE instead of =, so wildcard characters in the value decide how loosely names
         * match.
         */
        public Criteria andMeetingroomnameLike(String value) {
            return addCriterion("meetingroomname like", value, "meetingroomname");
        }

        public Criteria andRoomnumberEqualTo(String value) {
            return addCriterion("roomnumber =", value, "roomnumber");
        }

        /**
         * Inclusive lower bound: a value of 20 keeps rooms with capacity 20 and every larger room.
         */
        public Criteria andCapacityGreaterThanOrEqualTo(Integer value) {
            return addCriterion("capacity >=", value, "capacity");
        }
    }
}
