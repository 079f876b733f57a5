/*
 * MyBatis mapper for meal bookings in tb_mealbook: example-criteria CRUD plus annotated lookups by
 * booking id, dining room and menu date, a platform listing, and a state change.
 */
package com.branotia.mapper;

import com.branotia.pojo.Mealbook;
import com.branotia.pojo.MealbookDO;
import com.branotia.pojo.MealbookExample;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

@Mapper
public interface MealbookMapper {
    long countByExample(MealbookExample example);

    int deleteByExample(MealbookExample example);

    int insert(Mealbook record);

    int insertSelective(Mealbook record);

    List<Mealbook> selectByExample(MealbookExample example);

    int updateByExampleSelective(@Param("record") Mealbook record, @Param("example") MealbookExample example);

    int updateByExample(@Param("record") Mealbook record, @Param("example") MealbookExample example);

    /**
     * Returns a list even for a single id, so an empty list means the booking id is unknown.
     */
    @Select("select * from tb_mealbook where mealbookid= #{mealbookid}")
    List<Mealbook> findAllById(@Param("mealbookid") String mealbookid);

    /**
     * Only bookings with state 1 are returned; updateState moves a booking to state 3, which drops
     * it from this query and from findByDiningroomid.
     */
    @Select("select * from tb_mealbook where diningroomid= #{diningroomid} and menudate=#{menudate} and state=1")
    List<Mealbook> findByDiningroomidAndMenudate(@Param("diningroomid") String diningroomid,@Param("menudate") Date menudate);


    @Select("select * from tb_mealbook where diningroomid= #{diningroomid} and state=1")
    List<Mealbook> findByDiningroomid(@Param("diningroomid") String diningroomid);

    /**
     * The 1=1 lets the optional officezone clause always start with and; with no zone every
     * booking is listed, newest createtime first.
     */
    @Select("<script>select * " +
            "from tb_mealbook where 1=1 " +
            " <if test=\"officezone != null and officezone != '' \">and officezone = #{officezone} </if>" +
            " order by createtime desc " +
            "</script>")
    List<Mealbook> findAllMealBookForMiddlePlatform(MealbookDO mealbookDO);

    /**
     * Sets state to 3 whatever the current state and returns the number of rows changed, 0 for an
     * unknown id.
     */
    @Update("update tb_mealbook set state=3 where mealbookid=#{mealbookid} ")
    int updateState(@Param("mealbookid") String mealbookid);
}
