/*
 * Builds conditions on visitor rows for MyBatis example queries, matching the visitor's id card,
 * name or phone, the person visited, the zone, the state, the operator and a creation-time window.
 * Each method appends one comparison and returns the same Criteria.
 */
package com.branotia.pojo;

import java.util.Date;

/**
 * Conditions on tb_visitorinfo.
 */
public class VisitorinfoExample extends BaseExample<VisitorinfoExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria<Criteria> {
        public Criteria andVisitoridcardEqualTo(String value) {
            return addCriterion("visitoridcard =", value, "visitoridcard");
        }

        /**
         * Like comparisons get no % from this method, so a partial name match needs the wildcards
         * in the value itself, as in %value%.
         */
        public Criteria andVisitornameLike(String value) {
            return addCriterion("visitorname like", value, "visitorname");
        }

        public Criteria andVisitortelphoneLike(String value) {
            return addCriterion("visitortelphone like", value, "visitortelphone");
        }

        public Criteria andCoveridEqualTo(String value) {
            return addCriterion("coverid =", value, "coverid");
        }

        public Criteria andOfficezoneEqualTo(String value) {
            return addCriterion("officezone =", value, "officezone");
        }

        public Criteria andCreatetimeGreaterThanOrEqualTo(Date value) {
            return addCriterion("createtime >=", value, "createtime");
        }

        public Criteria andCreatetimeLessThanOrEqualTo(Date value) {
            return addCriterion("createtime <=", value, "createtime");
        }

        /**
         * state takes an Integer here, while the whitelist examples use Byte for their flags.
         */
        public Criteria andStateEqualTo(Integer value) {
            return addCriterion("state =", value, "state");
        }

        public Criteria andOperatorEqualTo(String value) {
            return addCriterion("operator =", value, "operator");
        }
    }
}
