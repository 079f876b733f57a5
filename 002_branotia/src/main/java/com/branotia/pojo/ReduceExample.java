/*
 * Builds filter conditions for reduce-table queries. Each Criteria method passes a column fragment
 * and value to BaseExample's addCriterion and returns a Criteria. Dining room, office zone, unit
 * and type match exactly, user name and card number match with LIKE, deduction time takes an
 * inclusive range, and reduceid can match a list.
 */
package com.branotia.pojo;

import java.util.Date;
import java.util.List;

/**
 * Conditions on the reduce table.
 */
public class ReduceExample extends BaseExample<ReduceExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria<Criteria> {
        public Criteria andDiningroomidEqualTo(String value) {
            return addCriterion("diningroomid =", value, "diningroomid");
        }

        public Criteria andOfficezoneEqualTo(String value) {
            return addCriterion("officezone =", value, "officezone");
        }

        public Criteria andUnitidEqualTo(String value) {
            return addCriterion("unitid =", value, "unitid");
        }

        /**
         * Exact match on the integer type code.
         */
        public Criteria andReducetypeEqualTo(Integer value) {
            return addCriterion("reducetype =", value, "reducetype");
        }

        /**
         * LIKE, so wildcards in the value allow partial names; cardnumberLike below works the same
         * way.
         */
        public Criteria andUsernameLike(String value) {
            return addCriterion("username like", value, "username");
        }

        public Criteria andCardnumberLike(String value) {
            return addCriterion("cardnumber like", value, "cardnumber");
        }

        /**
         * Together with the <= bound below, this makes an inclusive deduction-time range; a
         * deduction at exactly the end time still matches.
         */
        public Criteria andDeductiontimeGreaterThanOrEqualTo(Date value) {
            return addCriterion("deductiontime >=", value, "deductiontime");
        }

        public Criteria andDeductiontimeLessThanOrEqualTo(Date value) {
            return addCriterion("deductiontime <=", value, "deductiontime");
        }

        /**
         * One call matches any of the listed ids, for example a batch of selected deductions.
         */
        public Criteria andReduceidIn(List<String> value) {
            return addCriterion("reduceid in", value, "reduceid");
        }
    }
}
