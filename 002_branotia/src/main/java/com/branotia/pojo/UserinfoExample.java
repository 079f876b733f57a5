/*
 * Builds conditions on staff rows for MyBatis example queries, covering ids, names, phones,
 * departments, flags and zone. Each Criteria method appends one column comparison and returns the
 * same Criteria, so calls chain, and createCriteriaInternal hands this Criteria type to the base
 * class.
 */
package com.branotia.pojo;

import java.util.List;

/**
 * Conditions on tb_userinfo.
 */
public class UserinfoExample extends BaseExample<UserinfoExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria<Criteria> {
        public Criteria andUseridEqualTo(String value) {
            return addCriterion("userid =", value, "userid");
        }

        /**
         * This method adds no % to the value, so a partial match on the name needs the caller to
         * pass the value already wrapped, as in %name%.
         */
        public Criteria andUsernameLike(String value) {
            return addCriterion("username like", value, "username");
        }

        public Criteria andEmployeenumEqualTo(String value) {
            return addCriterion("employeenum =", value, "employeenum");
        }

        public Criteria andTelphoneEqualTo(String value) {
            return addCriterion("telphone =", value, "telphone");
        }

        public Criteria andTelphoneLike(String value) {
            return addCriterion("telphone like", value, "telphone");
        }

        public Criteria andIdcardnoEqualTo(String value) {
            return addCriterion("idcardno =", value, "idcardno");
        }

        /**
         * The whole list becomes one in condition, so for example [D1, D2] matches staff in either
         * department.
         */
        public Criteria andDeptnoIn(List<String> values) {
            return addCriterion("deptno in", values, "deptno");
        }

        public Criteria andIsdeleteEqualTo(Integer value) {
            return addCriterion("isdelete =", value, "isdelete");
        }

        public Criteria andPersontypeEqualTo(Integer value) {
            return addCriterion("persontype =", value, "persontype");
        }

        public Criteria andAppopenidEqualTo(String value) {
            return addCriterion("appopenid =", value, "appopenid");
        }

        public Criteria andOfficezoneEqualTo(String value) {
            return addCriterion("officezone =", value, "officezone");
        }
    }
}
