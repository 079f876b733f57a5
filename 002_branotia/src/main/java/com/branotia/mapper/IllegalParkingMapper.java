/*
 * MyBatis mapper for illegal-parking records: a list filtered by IllegalParkingVo, single lookups
 * by office zone or id, insert and update. getIllegalParkingByOfficeZone returns one object, so
 * MyBatis throws if several rows match the zone and returns null if none do.
 */
package com.branotia.mapper;

import com.branotia.pojo.IllegalParking;
import com.branotia.pojo.IllegalParkingVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface IllegalParkingMapper {

    /**
     * 获取全部违停信息
     * @return
     */
    public List<IllegalParking> getIllegalParkingList(IllegalParkingVo illegalParkingVo);

    /**
     * 根据小区查询违停信息
     * @return
     */
    public IllegalParking getIllegalParkingByOfficeZone(String officeZone);

    /**
     * 根据id查询违停信息
     * @return
     */
    public IllegalParking getIllegalParkingById(String id);
    /**
     * 插入违停信息
     * @param illegalParking
     * @return
     */
    public int insertIllegalParking(IllegalParking illegalParking);

    /**
     * 更新违停信息
     * @param illegalParking
     * @return
     */
    public int updateIllegalParking(IllegalParking illegalParking);
}
