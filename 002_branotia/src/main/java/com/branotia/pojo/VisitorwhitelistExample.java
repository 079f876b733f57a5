/*
 * Builds conditions on visitor list rows for MyBatis example queries: zone, isdelete flag, id card
 * (exact or partial), list type, name and phone parts, and a creation-time window. Each method
 * appends one comparison and returns the same Criteria for chaining.
 */
package com.branotia.pojo;

import java.util.Date;

/**
 * Conditions on tb_visitorwhitelist.
 */
public class VisitorwhitelistExample extends BaseExample<VisitorwhitelistExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria<Criteria> {
        public Criteria andOfficezoneEqualTo(String value) {
            return addCriterion("officezone =", value, "officezone");
        }

        public Criteria andIsdeleteEqualTo(Byte value) {
            return addCriterion("isdelete =", value, "isdelete");
        }

        public Criteria andIdcardEqualTo(String value) {
            return addCriterion("idcard =", value, "idcard");
        }

        public Criteria andIdcardLike(String value) {
            return addCriterion("idcard like", value, "idcard");
        }

        /**
         * type takes a Byte, matching Visitorwhitelist.type. VisitorwhitelistRequest carries type
         * as an Integer, so it must be narrowed, for example with byteValue(), before it is passed
         * here.
         */
        public Criteria andTypeEqualTo(Byte value) {
            return addCriterion("type =", value, "type");
        }

        public Criteria andNameLike(String value) {
            return addCriterion("name like", value, "name");
        }

        public Criteria andTelphoneLike(String value) {
            return addCriterion("telphone like", value, "telphone");
        }

        public Criteria andCreatetimeGreaterThanOrEqualTo(Date value) {
            return addCriterion("createtime >=", value, "createtime");
        }

        public Criteria andCreatetimeLessThanOrEqualTo(Date value) {
            return addCriterion("createtime <=", value, "createtime");
        }
    }
}
