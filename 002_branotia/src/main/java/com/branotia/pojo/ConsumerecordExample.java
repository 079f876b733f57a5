/*
 * Builds the filter conditions for queries on tb_consumerecord. createCriteriaInternal supplies a
 * Criteria of this file's type. Each and-method of that Criteria hands three things to the
 * inherited addCriterion: a column with its operator, the caller's value, and the property name.
 * Every method returns Criteria, so one Criteria can carry a chain of conditions.
 */
package com.branotia.pojo;

import java.util.Date;
import java.util.List;

/**
 * Conditions on tb_consumerecord.
 */
public class ConsumerecordExample extends BaseExample<ConsumerecordExample.Criteria> {

    /**
     * Overrides the BaseExample hook so the criteria it creates are this file's Criteria, which
     * holds the tb_consumerecord column methods.
     */
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria<Criteria> {
        public Criteria andUseridEqualTo(String value) {
            return addCriterion("userid =", value, "userid");
        }

        public Criteria andDiningroomidEqualTo(String value) {
            return addCriterion("diningroomid =", value, "diningroomid");
        }

        public Criteria andOfficezoneEqualTo(String value) {
            return addCriterion("officezone =", value, "officezone");
        }

        public Criteria andDeptnoEqualTo(String value) {
            return addCriterion("deptno =", value, "deptno");
        }

        public Criteria andUnitidEqualTo(String value) {
            return addCriterion("unitid =", value, "unitid");
        }

        /**
         * consumptionmode and mealtimes take different wrapper types (Integer and Byte), so a
         * caller must pass the matching type.
         */
        public Criteria andConsumptionmodeEqualTo(Integer value) {
            return addCriterion("consumptionmode =", value, "consumptionmode");
        }

        public Criteria andMealtimesEqualTo(Byte value) {
            return addCriterion("mealtimes =", value, "mealtimes");
        }

        /**
         * The value goes to the like operator as given, and this method adds no % around it.
         */
        public Criteria andUsernameLike(String value) {
            return addCriterion("username like", value, "username");
        }

        public Criteria andCardnumberLike(String value) {
            return addCriterion("cardnumber like", value, "cardnumber");
        }

        /**
         * Use this with the <= method below to bound consumetime inclusively at both ends. For
         * example, 00:00:00 to 23:59:59 of one day keeps only that day's records.
         */
        public Criteria andConsumetimeGreaterThanOrEqualTo(Date value) {
            return addCriterion("consumetime >=", value, "consumetime");
        }

        public Criteria andConsumetimeLessThanOrEqualTo(Date value) {
            return addCriterion("consumetime <=", value, "consumetime");
        }

        /**
         * The whole id list is passed to addCriterion as one value for the in condition.
         */
        public Criteria andConsumeidIn(List<String> value) {
            return addCriterion("consumeid in", value, "consumeid");
        }
    }
}
