/*
 * Builds the conditions for tb_logs queries on zone, module, operator and a createtime range. Each
 * Criteria method passes its column, operator, value and property name to the inherited
 * addCriterion and returns Criteria, so calls chain on one object.
 */
package com.branotia.pojo;

import java.util.Date;

/**
 * Conditions on tb_logs.
 */
public class LogsExample extends BaseExample<LogsExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria<Criteria> {
        public Criteria andOfficezoneEqualTo(String value) {
            return addCriterion("officezone =", value, "officezone");
        }

        public Criteria andModuleidEqualTo(Integer value) {
            return addCriterion("moduleid =", value, "moduleid");
        }

        /**
         * operator and operatorname are separate columns, and each is matched exactly.
         */
        public Criteria andOperatorEqualTo(String value) {
            return addCriterion("operator =", value, "operator");
        }

        public Criteria andOperatornameEqualTo(String value) {
            return addCriterion("operatorname =", value, "operatorname");
        }

        /**
         * Together with the <= method, this bounds createtime inclusively. For example, 2 as a
         * day's 00:00:00 and 23:59:59 keeps that whole day; with only one of the two, the range
         * stays open on the other side.
         */
        public Criteria andCreatetimeGreaterThanOrEqualTo(Date value) {
            return addCriterion("createtime >=", value, "createtime");
        }

        public Criteria andCreatetimeLessThanOrEqualTo(Date value) {
            return addCriterion("createtime <=", value, "createtime");
        }
    }
}
