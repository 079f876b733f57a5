/*
 * Declares the subsidy statistics queries: one filtered by a parameter object and one by
 * department number.
 */
package com.branotia.service.impl;

import com.branotia.pojo.SubsidyStats;
import com.branotia.pojo.SubsidyStatsParam;

import java.util.List;

public interface SubsidyStatsService {
    public List<SubsidyStats> getAll(SubsidyStatsParam subsidyStatsParam);
    public List<SubsidyStats> getByDept(String deptNo);
}
