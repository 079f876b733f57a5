package com.branotia.pojo;

/**
 * Conditions on tb_stopoverinfo; its callers use none beyond the shared ones.
 */
public class StopoverinfoExample extends BaseExample<StopoverinfoExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria<Criteria> {
    }
}
