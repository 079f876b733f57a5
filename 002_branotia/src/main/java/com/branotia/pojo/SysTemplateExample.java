/*
 * Builds filter conditions for tb_systemplate; its single filter finds a template definition by
 * its exact name.
 */
package com.branotia.pojo;

/**
 * Conditions on tb_systemplate.
 */
public class SysTemplateExample extends BaseExample<SysTemplateExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria<Criteria> {
        public Criteria andNameEqualTo(String value) {
            return addCriterion("name =", value, "name");
        }
    }
}
