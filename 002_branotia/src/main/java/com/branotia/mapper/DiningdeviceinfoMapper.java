/*
 * MyBatis mapper for tb_diningdeviceinfo rows with Integer ids: example-based CRUD from mapped
 * statements, plus two bulk operations by dining room.
 */
package com.branotia.mapper;

import com.branotia.pojo.Diningdeviceinfo;
import com.branotia.pojo.DiningdeviceinfoExample;

import java.util.List;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Update;

@Mapper
public interface DiningdeviceinfoMapper {
    long countByExample(DiningdeviceinfoExample example);

    int deleteByExample(DiningdeviceinfoExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(Diningdeviceinfo record);

    int insertSelective(Diningdeviceinfo record);

    List<Diningdeviceinfo> selectByExample(DiningdeviceinfoExample example);

    Diningdeviceinfo selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") Diningdeviceinfo record, @Param("example") DiningdeviceinfoExample example);

    int updateByExample(@Param("record") Diningdeviceinfo record, @Param("example") DiningdeviceinfoExample example);

    int updateByPrimaryKeySelective(Diningdeviceinfo record);

    int updateByPrimaryKey(Diningdeviceinfo record);

    /**
     * Physically removes every device row of the dining room and returns the count, which is 0
     * when none match.
     */
    @Delete("delete from tb_diningdeviceinfo where diningroomid = #{diningroomid}")
    int deleteBydiningroomid(@Param("diningroomid")String diningroomid);

    /**
     * Soft delete that sets isdelete=1 on all of the room's rows and keeps them. The dining-device
     * subqueries in DeviceRecordMapper read deviceno from this table without an isdelete filter,
     * so flagged devices still count there.
     */
    @Update("update tb_diningdeviceinfo set isdelete=1 where diningroomid = #{diningroomid}")
    int updateByDiningroomid(@Param("diningroomid")String diningroomid);
}
