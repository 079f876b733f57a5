/*
 * Returns the statistics subsidy rows matching the given filter, inside a transaction that rolls
 * back on any exception.
 */
package com.branotia.service.impl;

import com.branotia.mapper.StatisticsSubsidyMapper;
import com.branotia.pojo.StatisticsSubsidy;
import com.branotia.pojo.StatisticsSubsidyVo;
import com.branotia.service.StatisticsSubsidyService;

import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(rollbackFor = Exception.class)
public class StatisticsSubsidyServiceImpl implements StatisticsSubsidyService {
    private static final Logger log = LoggerFactory.getLogger(StatisticsSubsidyServiceImpl.class);

    @Autowired
    private StatisticsSubsidyMapper statisticsSubsidyMapper;
    @Override
    public List<StatisticsSubsidy> getStatisticsSubsidyList(StatisticsSubsidyVo statisticsSubsidyVo) {
        List<StatisticsSubsidy> statisticsSubsidyList=statisticsSubsidyMapper.getStatisticsSubsidyList(statisticsSubsidyVo);
        // A null or empty mapper result becomes the shared immutable Collections.EMPTY_LIST.
        // Callers therefore always get a non-null list, but they cannot add to it when it is
        // empty.
        if (statisticsSubsidyList == null || statisticsSubsidyList.isEmpty()) {
            statisticsSubsidyList = Collections.EMPTY_LIST;
        }
        return statisticsSubsidyList;
    }
}
