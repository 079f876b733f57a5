package com.branotia.pojo;

/**
 * Conditions on tb_syswechatuser (no caller sets any yet).
 */
public class WeChatUserExample extends BaseExample<WeChatUserExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria<Criteria> {
    }
}
