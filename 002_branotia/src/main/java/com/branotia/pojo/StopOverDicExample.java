package com.branotia.pojo;

/**
 * Conditions on tb_stopoverdic; its callers use none beyond the shared ones.
 */
public class StopOverDicExample extends BaseExample<StopOverDicExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria<Criteria> {
    }
}
