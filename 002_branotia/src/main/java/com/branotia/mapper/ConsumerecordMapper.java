/*
 * MyBatis mapper for tb_consumerecord: example-based CRUD keyed by String id, plus two annotated
 * counts. countConsumeDays counts distinct calendar days with a non-null consumetime, so three
 * records on one day count once. countByUserAndMealTimes compares TO_DAYS of consumetime with the
 * given date, ignoring the time of day, to find another record of the same meal for that user on
 * that day.
 */
package com.branotia.mapper;

import com.branotia.pojo.Consumerecord;
import com.branotia.pojo.ConsumerecordExample;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface ConsumerecordMapper {
    /**
     * 表名：tb_consumerecord
     */

    long countByExample(ConsumerecordExample example);

    int deleteByExample(ConsumerecordExample example);

    int deleteByPrimaryKey(String id);

    int insert(Consumerecord record);

    int insertSelective(Consumerecord record);

    List<Consumerecord> selectByExample(ConsumerecordExample example);

    Consumerecord selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") Consumerecord record, @Param("example") ConsumerecordExample example);

    int updateByExample(@Param("record") Consumerecord record, @Param("example") ConsumerecordExample example);

    int updateByPrimaryKeySelective(Consumerecord record);

    int updateByPrimaryKey(Consumerecord record);

    /**
     * 查询有消费记录的天数
     *
     * @param userid
     * @return
     */
    @Select("SELECT COUNT(DISTINCT(DATE_FORMAT(consumetime, '%Y-%m-%d'))) FROM tb_consumerecord WHERE !ISNULL(consumetime) AND userid = #{userid}")
    Integer countConsumeDays(@Param("userid") String userid);

    /**
     * 根据userId,date和mealTimes计算是否存在同一天同一餐的记录
     *
     * @param userId
     * @param mealTimes
     * @param consumerDate
     * @return
     */
    @Select("SELECT COUNT(1) FROM tb_consumerecord r WHERE r.userid = #{userId} AND r.mealtimes = #{mealTimes} AND TO_DAYS(r.consumetime) = TO_DAYS(#{consumerDate})")
    int countByUserAndMealTimes(@Param("userId") String userId, @Param("mealTimes") int mealTimes, @Param("consumerDate") Date consumerDate);

}
