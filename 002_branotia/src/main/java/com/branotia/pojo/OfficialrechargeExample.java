/*
 * Builds filter conditions for tb_officialrecharge queries. Each method passes a column fragment
 * and value to BaseExample's addCriterion and returns a Criteria, so filters on unit, card, office
 * zone and creation time chain into one condition group.
 */
package com.branotia.pojo;

import java.util.Date;

/**
 * Conditions on tb_officialrecharge.
 */
public class OfficialrechargeExample extends BaseExample<OfficialrechargeExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria<Criteria> {
        public Criteria andUnitnameEqualTo(String value) {
            return addCriterion("unitname =", value, "unitname");
        }

        /**
         * LIKE for searching by part of a card number; cardnoEqualTo below matches one card
         * exactly.
         */
        public Criteria andCardnoLike(String value) {
            return addCriterion("cardno like", value, "cardno");
        }

        public Criteria andCardnoEqualTo(String value) {
            return addCriterion("cardno =", value, "cardno");
        }

        public Criteria andOfficezoneEqualTo(String value) {
            return addCriterion("officezone =", value, "officezone");
        }

        /**
         * Paired with the <= bound below, this gives an inclusive time window: a recharge created
         * exactly at either bound is kept.
         */
        public Criteria andCreatetimeGreaterThanOrEqualTo(Date value) {
            return addCriterion("createtime >=", value, "createtime");
        }

        public Criteria andCreatetimeLessThanOrEqualTo(Date value) {
            return addCriterion("createtime <=", value, "createtime");
        }
    }
}
