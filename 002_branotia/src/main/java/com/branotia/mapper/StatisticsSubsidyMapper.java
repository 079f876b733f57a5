/*
 * Declares one query, defined in mapper XML, that returns subsidy statistics filtered by a
 * StatisticsSubsidyVo.
 */
package com.branotia.mapper;

import com.branotia.pojo.StatisticsSubsidy;
import com.branotia.pojo.StatisticsSubsidyVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface StatisticsSubsidyMapper {
    List<StatisticsSubsidy> getStatisticsSubsidyList(StatisticsSubsidyVo statisticsSubsidyVo);
}
