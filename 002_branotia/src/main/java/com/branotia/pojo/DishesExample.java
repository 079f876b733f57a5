/*
 * Builds the conditions for tb_dishes queries: zone equality, a like on the name, and a price
 * range. Each method delegates to the inherited addCriterion and returns Criteria so calls chain.
 */
package com.branotia.pojo;

import java.math.BigDecimal;

/**
 * Conditions on tb_dishes.
 */
public class DishesExample extends BaseExample<DishesExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria<Criteria> {
        public Criteria andOfficezoneEqualTo(String value) {
            return addCriterion("officezone =", value, "officezone");
        }

        public Criteria andDishesnameLike(String value) {
            return addCriterion("dishesname like", value, "dishesname");
        }

        /**
         * Together with the <= method, this bounds price inclusively with BigDecimal values. For
         * example, 10.00 to 20.00 keeps a dish priced exactly 20.00.
         */
        public Criteria andPriceGreaterThanOrEqualTo(BigDecimal value) {
            return addCriterion("price >=", value, "price");
        }

        public Criteria andPriceLessThanOrEqualTo(BigDecimal value) {
            return addCriterion("price <=", value, "price");
        }
    }
}
