/*
 * Builds filter conditions for tb_order queries. Each Criteria method hands a column fragment and
 * value to BaseExample's addCriterion and returns a Criteria. Buyer name, phone and address can be
 * searched loosely with LIKE, while user, office zone and the two status columns match exactly.
 */
package com.branotia.pojo;

/**
 * Conditions on tb_order.
 */
public class OrderExample extends BaseExample<OrderExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria<Criteria> {
        /**
         * LIKE, so wildcards in the value turn this into a partial name search; the phone and
         * address filters below work the same way.
         */
        public Criteria andBuyernameLike(String value) {
            return addCriterion("buyername like", value, "buyername");
        }

        public Criteria andBuyerphoneLike(String value) {
            return addCriterion("buyerphone like", value, "buyerphone");
        }

        public Criteria andBuyeraddressLike(String value) {
            return addCriterion("buyeraddress like", value, "buyeraddress");
        }

        public Criteria andOfficezoneEqualTo(String value) {
            return addCriterion("officezone =", value, "officezone");
        }

        public Criteria andUseridEqualTo(String value) {
            return addCriterion("userid =", value, "userid");
        }

        /**
         * Takes a Byte for the small status code, so an int argument needs an explicit cast, for
         * example (byte) 1.
         */
        public Criteria andOrderstatusEqualTo(Byte value) {
            return addCriterion("orderstatus =", value, "orderstatus");
        }

        /**
         * Payment status is a separate column from order status, so both filters can be combined.
         */
        public Criteria andPaystatusEqualTo(Byte value) {
            return addCriterion("paystatus =", value, "paystatus");
        }
    }
}
