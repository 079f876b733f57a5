/*
 * MyBatis repository over lane devices in tb_cardevice and park settings in tb_parkconfig. The
 * annotated queries look up lane device IDs, a device's park ID, devices by office zone, and parks
 * by zone or in full. The zone lookup is capped at one row by 'limit 1'. The remaining methods
 * take CarDeviceExample criteria.
 */
package com.branotia.mapper;

import com.branotia.pojo.CarDevice;
import com.branotia.pojo.CarDeviceExample;
import com.branotia.pojo.ParkConfig;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.springframework.stereotype.Repository;

@Repository
public interface CarDeviceMapper {
    /**
     * 根据单位查询所有车道设备ID
     * @param officezone
     * @return
     */
    @Select("SELECT f_chnl_i_d FROM tb_cardevice WHERE officezone = #{officezone}")
    List<String> selectByOfficezoneStr(@Param("officezone") String officezone);

    /**
     * 根据设备id查询查询车场
     * @param deviceid
     * @return
     */
    @Select("select f_park_i_d from tb_cardevice where f_chnl_i_d=#{deviceid}")
    String selectParkIDBydeviceID(@Param("deviceid") String deviceid);

    /**
     * 根据单位查询所有车道设备
     * @param officezone
     * @return
     */
    @Select("select * from tb_cardevice where officezone=#{officezone}")
    List<CarDevice> selectAllByOfficezone(@Param("officezone") String officezone);

    /**
     * From here to updateByPrimaryKeySelective, the methods have no SQL annotation and run mapped
     * statements matched by method name.
     */
    long countByExample(CarDeviceExample example);

    int deleteByExample(CarDeviceExample example);

    int insert(CarDevice record);

    int insertSelective(CarDevice record);

    List<CarDevice> selectByExample(CarDeviceExample example);

    /**
     * The primary key is a String for this table.
     */
    CarDevice selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") CarDevice record, @Param("example") CarDeviceExample example);

    int updateByExample(@Param("record") CarDevice record, @Param("example") CarDeviceExample example);

    int updateByPrimaryKeySelective(CarDevice record);

    /**
     * 根据单位查询相关车场信息
     * @param officezone
     * @return
     */
    @Select("select * from tb_parkconfig where officezone=#{officezone} limit 1")
    ParkConfig selectParkByOfficeZone(@Param("officezone") String officezone);

    /**
     * 查询所有车场
     * @return
     */
    @Select("select * from tb_parkconfig")
    List<ParkConfig> selectAllPark();

}
