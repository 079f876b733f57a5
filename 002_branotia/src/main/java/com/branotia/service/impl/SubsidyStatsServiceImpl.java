/*
 * Repeats subsidy statistics rows across a month range. Every row returned by the mapper is copied
 * once for each month from the start month to the end month inclusive, with its subsidyTime set to
 * that month as "yyyy-MM". A missing bound defaults to the first day of the current month. The
 * output is ordered month by month, with the mapper's row order kept within each month.
 */
package com.branotia.service.impl;

import com.branotia.common.DateTimeUtil;
import com.branotia.mapper.SubsidyStatsMapper;
import com.branotia.pojo.SubsidyStats;
import com.branotia.pojo.SubsidyStatsParam;

import java.time.LocalDate;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class  SubsidyStatsServiceImpl implements SubsidyStatsService {
    @Autowired
    private SubsidyStatsMapper subsidyStatsMapper;

    @Override
    public List<SubsidyStats> getAll(SubsidyStatsParam subsidyStatsParam) {
        List<SubsidyStats> all = subsidyStatsMapper.getAll(subsidyStatsParam);
        String subsidyStartTime = subsidyStatsParam.getSubsidyStartTime();
        String subsidyEndTime = subsidyStatsParam.getSubsidyEndTime();
        LocalDate startLocalDate = null;
        LocalDate endLocalDate = null;
        // The bounds arrive as "yyyy-MM" strings. A blank string leaves the bound null, so the
        // current-month default below applies.
        if(StringUtils.isNotBlank(subsidyStartTime)){
            startLocalDate = DateTimeUtil.getLocalDate(subsidyStartTime, "yyyy-MM");
        }
        if(StringUtils.isNotBlank(subsidyEndTime)){
            endLocalDate = DateTimeUtil.getLocalDate(subsidyEndTime, "yyyy-MM");
        }
        startLocalDate = null == startLocalDate ? LocalDate.now().withDayOfMonth(1) : startLocalDate;
        endLocalDate = null == endLocalDate ? LocalDate.now().withDayOfMonth(1) : endLocalDate;
        int intervalMonth = DateTimeUtil.getIntervalMonth(startLocalDate, endLocalDate);
        List list=new LinkedList();
        // The loop runs intervalMonth + 1 times. For example, 2 mapper rows and an interval of 2
        // produce 6 rows. A negative interval produces an empty list.
        for (int i=0;i<=intervalMonth;i++) {
            LocalDate finalStartLocalDate = startLocalDate;
            final int index=i;
            all.forEach(trip->{
                LocalDate localDate = finalStartLocalDate.plusMonths(Integer.valueOf(index).longValue());
                SubsidyStats row = new SubsidyStats();
                // Each month gets its own copy of the row, so the mapper's objects are never
                // modified.
                BeanUtils.copyProperties(trip, row);
                row.setSubsidyTime(DateTimeUtil.getDateStr(DateTimeUtil.LocalDate2Date(localDate),"yyyy-MM"));
                list.add(row);
            });

        }
        return list;
    }

    @Override
    public List<SubsidyStats> getByDept(String deptNo) {
        // Returns the mapper's rows for the department unchanged.
        List<SubsidyStats> byDept = subsidyStatsMapper.getByDept(deptNo);
        return byDept;
    }
}
