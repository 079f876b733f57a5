/*
 * Builds filter conditions for tb_orderdetail, matching detail rows by order id, product id, or
 * both chained.
 */
package com.branotia.pojo;

/**
 * Conditions on tb_orderdetail.
 */
public class OrderdetailExample extends BaseExample<OrderdetailExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria<Criteria> {
        public Criteria andOrderidEqualTo(String value) {
            return addCriterion("orderid =", value, "orderid");
        }

        /**
         * Chained with the order filter, this finds one product's line within one order.
         */
        public Criteria andProductidEqualTo(String value) {
            return addCriterion("productid =", value, "productid");
        }
    }
}
