/*
 * Reads subsidy statistics through two XML-defined queries, one filtered by a SubsidyStatsParam
 * and one by department number.
 */
package com.branotia.mapper;

import com.branotia.pojo.SubsidyStats;
import com.branotia.pojo.SubsidyStatsParam;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface SubsidyStatsMapper {

    List<SubsidyStats> getAll(SubsidyStatsParam homeInCouponParam);

    /**
     * 根据部门编号找补贴信息
     * @param deptno 部门编号
     */
    List<SubsidyStats> getByDept(String deptno);

}
