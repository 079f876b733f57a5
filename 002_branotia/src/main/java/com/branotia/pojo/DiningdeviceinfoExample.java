/*
 * Builds the conditions for tb_diningdeviceinfo queries. Each Criteria method passes a column and
 * operator, the value and the property name to the inherited addCriterion and returns Criteria, so
 * filters on isdelete, deviceno, diningroomid and configid chain on one object.
 */
package com.branotia.pojo;

/**
 * Conditions on tb_diningdeviceinfo.
 */
public class DiningdeviceinfoExample extends BaseExample<DiningdeviceinfoExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria<Criteria> {
        /**
         * isdelete is compared as an Integer.
         */
        public Criteria andIsdeleteEqualTo(Integer value) {
            return addCriterion("isdelete =", value, "isdelete");
        }

        public Criteria andDevicenoEqualTo(String value) {
            return addCriterion("deviceno =", value, "deviceno");
        }

        /**
         * deviceno can be matched exactly with the method above or through like here; this one
         * adds no % itself.
         */
        public Criteria andDevicenoLike(String value) {
            return addCriterion("deviceno like", value, "deviceno");
        }

        public Criteria andDiningroomidEqualTo(String value) {
            return addCriterion("diningroomid =", value, "diningroomid");
        }

        public Criteria andConfigidEqualTo(Integer value) {
            return addCriterion("configid =", value, "configid");
        }
    }
}
