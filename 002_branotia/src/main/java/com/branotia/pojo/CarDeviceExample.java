/*
 * Builds tb_cardevice conditions for lane devices: channel id, number, name and type, park id,
 * contact phone and office zone by equality, and channel name and contact by LIKE. Each method
 * names the column in snake case and the property in camel case; the property name appears only in
 * the null-value error.
 */
package com.branotia.pojo;

/**
 * Conditions on tb_cardevice.
 */
public class CarDeviceExample extends BaseExample<CarDeviceExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria<Criteria> {
        public Criteria andFChnlIDEqualTo(String value) {
            // The column f_chnl_i_d splits the capitals of ID into i_d. These column strings go
            // into the SQL as written, so they must match the table.
            return addCriterion("f_chnl_i_d =", value, "fChnlID");
        }

        public Criteria andFChnlNoEqualTo(String value) {
            return addCriterion("f_chnl_no =", value, "fChnlNo");
        }

        public Criteria andFChnlNameEqualTo(String value) {
            return addCriterion("f_chnl_name =", value, "fChnlName");
        }

        public Criteria andFChnlNameLike(String value) {
            return addCriterion("f_chnl_name like", value, "fChnlName");
        }

        public Criteria andFChnlTypeIDEqualTo(String value) {
            return addCriterion("f_chnl_type_i_d =", value, "fChnlTypeID");
        }

        public Criteria andFParkIDEqualTo(String value) {
            return addCriterion("f_park_i_d =", value, "fParkID");
        }

        /**
         * Only a LIKE exists for the linkman, so an exact match needs a value without wildcards.
         */
        public Criteria andFLinkmanLike(String value) {
            return addCriterion("f_linkman like", value, "fLinkman");
        }

        public Criteria andFLinkPhoneEqualTo(String value) {
            return addCriterion("f_link_phone =", value, "fLinkPhone");
        }

        public Criteria andOfficezoneEqualTo(String value) {
            return addCriterion("officezone =", value, "officezone");
        }
    }
}
