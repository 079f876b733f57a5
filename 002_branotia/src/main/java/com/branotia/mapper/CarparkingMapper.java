/*
 * MyBatis repository for parking lots in tb_carparking. Example-based methods run mapped
 * statements, and the annotated queries read non-deleted lots by office zone or parkingid, fetch a
 * zone's park ID from tb_parkconfig, and overwrite the remaining-space count.
 */
package com.branotia.mapper;

import com.branotia.pojo.Carparking;
import com.branotia.pojo.CarparkingExample;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;
import org.springframework.stereotype.Repository;

/**
 * @Description: 车辆接口的Mapper
 */
@Mapper
@Repository
public interface CarparkingMapper {
    long countByExample(CarparkingExample example);

    int deleteByExample(CarparkingExample example);

    int insert(Carparking record);

    int insertSelective(Carparking record);

    List<Carparking> selectByExample(CarparkingExample example);

    int updateByExampleSelective(@Param("record") Carparking record, @Param("example") CarparkingExample example);

    int updateByExample(@Param("record") Carparking record, @Param("example") CarparkingExample example);
    /**
     * Returns the parkinglot value of the zone's non-deleted row, or null when there is none. If
     * several rows match, MyBatis throws TooManyResultsException, and the same holds for the next
     * two single-row lookups.
     */
    @Select("select parkinglot from tb_carparking where officezone= #{officezone} and isdelete =0")
    Integer findByOfficezone(@Param("officezone")String officezone);

    @Select("select * from tb_carparking where officezone= #{officezone} and isdelete =0")
    Carparking findCarparkingByOfficezone(@Param("officezone")String officezone);

    /**
     * Matches on the parkingid column.
     */
    @Select("select * from tb_carparking where parkingid= #{id} and isdelete =0")
    Carparking findCarparkingByID(@Param("id")String id);

    /**
     * 根据单位编码查询停车场iD
     * @param officeZone
     * @return
     */
    @Select("select parkid from tb_parkconfig where officezone=#{officeZone}")
    String findParkingIdByOfficeZone(@Param("officeZone") String officeZone);

    /**
     * Keys on fparkid rather than parkingid or officezone, and replaces surplus outright instead
     * of adjusting it.
     */
    @Update("UPDATE tb_carparking SET surplus=#{surplus} WHERE fparkid=#{parkid}")
    void updateSurplus(@Param("parkid")String parkid,@Param("surplus") Integer surplus);
}
