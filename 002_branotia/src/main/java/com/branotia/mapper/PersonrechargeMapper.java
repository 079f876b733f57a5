/*
 * Example-based CRUD mapper for personal recharge records, plus paired filtered count and select
 * queries with SQL outside this interface.
 */
package com.branotia.mapper;

import com.branotia.pojo.Personrecharge;
import com.branotia.pojo.PersonrechargeDO;
import com.branotia.pojo.PersonrechargeExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface PersonrechargeMapper {
    long countByExample(PersonrechargeExample example);

    /**
     * The filter fields are bound as "per" and the time range as "begintime" and "endtime". These
     * are the names the mapped SQL reads, matching selectByWhere so a count and its page use the
     * same criteria.
     */
    long count(@Param("per") PersonrechargeDO personrechargeDO, @Param("begintime") String begintime,@Param("endtime") String endtime);

    int deleteByExample(PersonrechargeExample example);

    int deleteByPrimaryKey(String id);

    int insert(Personrecharge record);

    int insertSelective(Personrecharge record);

    List<Personrecharge> selectByExample(PersonrechargeExample example);

    /**
     * limit is passed as a String under the name "limit" for the mapped SQL to use.
     */
    List<PersonrechargeDO> selectByWhere(@Param("per") PersonrechargeDO personrechargeDO, @Param("limit")String limit, @Param("begintime")String begintime, @Param("endtime")String endtime);

    Personrecharge selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") Personrecharge record, @Param("example") PersonrechargeExample example);

    int updateByExample(@Param("record") Personrecharge record, @Param("example") PersonrechargeExample example);

    int updateByPrimaryKeySelective(Personrecharge record);

    int updateByPrimaryKey(Personrecharge record);

    /**
     * Counts rows for the card-number filter in "per", paired with selectByCardno, which returns a
     * page of the same rows.
     */
    Long cardnoCount(@Param("per") PersonrechargeDO personrechargeDO);

    List<PersonrechargeDO> selectByCardno(@Param("per") PersonrechargeDO personrechargeDO, @Param("limit")String limit);
}
