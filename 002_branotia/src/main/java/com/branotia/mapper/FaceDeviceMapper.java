/*
 * Face-device queries built on the tk.mybatis generic Mapper<Device>, which supplies the
 * single-table CRUD methods; the two added selects filter tb_facedevice by office zone and device
 * type.
 */
package com.branotia.mapper;

import com.branotia.pojo.Device;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.springframework.stereotype.Repository;

import tk.mybatis.mapper.common.Mapper;

@Repository
public interface FaceDeviceMapper extends Mapper<Device> {

	/**
	 * Both filters must match exactly; the String variant below reads only device_no from the same
	 * rows.
	 */
	@Select("SELECT * FROM tb_facedevice WHERE officezone = #{officezone} AND type = #{type}")
	List<Device> selectByOfficezoneAndType(@Param("officezone") String officezone, @Param("type") String type);

	/**
	 * 根据园区和类型查询设备的deviceNO
	 * @param officezone  园区
	 * @param type    设备类型
	 * @return
	 */
	@Select("SELECT device_no FROM tb_facedevice WHERE officezone = #{officezone} AND type = #{type}")
	List<String> selectByOfficezoneAndTypeStr(@Param("officezone") String officezone, @Param("type") String type);

}
