/*
 * Builds the conditions for tb_sysinterface_user queries. Each Criteria method passes its column,
 * operator, value and property name to the inherited addCriterion and returns Criteria, so filters
 * on id, zone, type, userid, phone, name and usertype chain.
 */
package com.branotia.pojo;

/**
 * Conditions on tb_sysinterface_user.
 */
public class InterfaceUserExample extends BaseExample<InterfaceUserExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria<Criteria> {
        /**
         * This matches the Integer id key, not the String userid.
         */
        public Criteria andIdEqualTo(Integer value) {
            return addCriterion("id =", value, "id");
        }

        public Criteria andOfficezoneEqualTo(String value) {
            return addCriterion("officezone =", value, "officezone");
        }

        public Criteria andTypeEqualTo(Integer value) {
            return addCriterion("type =", value, "type");
        }

        /**
         * userid is the person's String id.
         */
        public Criteria andUseridEqualTo(String value) {
            return addCriterion("userid =", value, "userid");
        }

        /**
         * telphone and name both use like, and neither method adds a % around the value.
         */
        public Criteria andTelphoneLike(String value) {
            return addCriterion("telphone like", value, "telphone");
        }

        public Criteria andNameLike(String value) {
            return addCriterion("name like", value, "name");
        }

        public Criteria andUsertypeEqualTo(Integer value) {
            return addCriterion("usertype =", value, "usertype");
        }
    }
}
