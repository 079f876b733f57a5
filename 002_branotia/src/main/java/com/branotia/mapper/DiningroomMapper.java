/*
 * MyBatis mapper for the tb_diningroom table, used to read, insert, update and flag dining rooms
 * as deleted. Methods without an SQL annotation are resolved by MyBatis from mapped statements
 * named after them.
 */
package com.branotia.mapper;

import com.branotia.pojo.Diningroom;
import com.branotia.pojo.DiningroomExample;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

@Mapper
public interface DiningroomMapper {
    long countByExample(DiningroomExample example);

    int deleteByExample(@Param("id") String id);

    int insert(Diningroom record);

    List<Diningroom> selectByExample(DiningroomExample example);

    int updateByExample(Diningroom record);

    List<Diningroom> selectAll();
    Diningroom findDiningroomById(@Param("id")String id);

    /**
     * Soft delete: sets isdelete to 1 instead of removing the row, so
     * findAllDiningRoomForMiddlePlatform stops returning it; returns the rows changed, 0 for an
     * unknown id.
     */
    @Update("update tb_diningroom set isdelete=1 where id = #{id}")
    int updateById(@Param("id")String id);

    /**
     * Reads officezone from the Diningroom argument; when it is null or empty the clause is
     * skipped and every non-deleted room comes back.
     */
    @Select("<script>select * from tb_diningroom where isdelete=0  " +
            "<if test=\"officezone != null and officezone != '' \">and officezone = #{officezone} </if>" +
            "</script>")
    List<Diningroom> findAllDiningRoomForMiddlePlatform(Diningroom diningroom);

}
