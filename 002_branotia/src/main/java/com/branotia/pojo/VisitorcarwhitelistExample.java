/*
 * Builds conditions on whitelisted visitor car rows for MyBatis example queries: card number
 * (exact or partial), name and phone parts, a creation-time window, the zone, the type and the
 * isdelete flag. Each method appends one comparison and returns the same Criteria for chaining.
 */
package com.branotia.pojo;

import java.util.Date;

/**
 * Conditions on tb_visitorcarwhitelist.
 */
public class VisitorcarwhitelistExample extends BaseExample<VisitorcarwhitelistExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria<Criteria> {
        public Criteria andCardnumberEqualTo(String value) {
            return addCriterion("cardnumber =", value, "cardnumber");
        }

        public Criteria andCardnumberLike(String value) {
            return addCriterion("cardnumber like", value, "cardnumber");
        }

        /**
         * Paired with andCreatetimeLessThanOrEqualTo, this gives an inclusive window: a window
         * from 10:00 to 11:00 keeps rows created at exactly 10:00 or 11:00.
         */
        public Criteria andCreatetimeGreaterThanOrEqualTo(Date value) {
            return addCriterion("createtime >=", value, "createtime");
        }

        public Criteria andCreatetimeLessThanOrEqualTo(Date value) {
            return addCriterion("createtime <=", value, "createtime");
        }

        /**
         * isdelete and type take Byte, so an Integer taken from a request must be narrowed before
         * it is passed in.
         */
        public Criteria andIsdeleteEqualTo(Byte value) {
            return addCriterion("isdelete =", value, "isdelete");
        }

        public Criteria andNameLike(String value) {
            return addCriterion("name like", value, "name");
        }

        public Criteria andOfficezoneEqualTo(String value) {
            return addCriterion("officezone =", value, "officezone");
        }

        public Criteria andTelphoneLike(String value) {
            return addCriterion("telphone like", value, "telphone");
        }

        public Criteria andTypeEqualTo(Byte value) {
            return addCriterion("type =", value, "type");
        }
    }
}
