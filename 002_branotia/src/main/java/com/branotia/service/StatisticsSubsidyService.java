/*
 * Declares one query that turns the criteria in a StatisticsSubsidyVo into a list of
 * StatisticsSubsidy rows.
 */
package com.branotia.service;

import com.branotia.pojo.StatisticsSubsidy;
import com.branotia.pojo.StatisticsSubsidyVo;

import java.util.List;

/**
 * @description: 干部补贴
 */
public interface StatisticsSubsidyService {
    List<StatisticsSubsidy> getStatisticsSubsidyList(StatisticsSubsidyVo statisticsSubsidyVo);
}
