/*
 * Example-based CRUD mapper for room devices, keyed by a String deviceid. Its SQL lives outside
 * this interface.
 */
package com.branotia.mapper;

import com.branotia.pojo.MeetingRoomDevice;
import com.branotia.pojo.MeetingRoomDeviceExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MeetingRoomDeviceMapper {
    long countByExample(MeetingRoomDeviceExample example);

    int deleteByExample(MeetingRoomDeviceExample example);

    int insert(MeetingRoomDevice record);

    int insertSelective(MeetingRoomDevice record);

    MeetingRoomDevice selectByPrimaryKey(String deviceid);

    List<MeetingRoomDevice> selectByExample(MeetingRoomDeviceExample example);

    /**
     * The two-argument updates bind the new values as "record" and the filter as "example", and
     * the mapped SQL refers to each by those names.
     */
    int updateByExampleSelective(@Param("record") MeetingRoomDevice record, @Param("example") MeetingRoomDeviceExample example);

    int updateByExample(@Param("record") MeetingRoomDevice record, @Param("example") MeetingRoomDeviceExample example);

    int updateByPrimaryKeySelective(MeetingRoomDevice record);
}
