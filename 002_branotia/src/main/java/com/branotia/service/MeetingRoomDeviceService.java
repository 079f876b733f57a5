package com.branotia.service;

import com.branotia.pojo.MeetingRoomDevice;

import java.util.List;

/**
 * Meeting room devices. add returns the stored device, while update and delete report only success
 * or failure as a Boolean.
 */
public interface MeetingRoomDeviceService {
    /**
     * 获取所有会议设备
     * @return 会议室设备
     */
    List<MeetingRoomDevice> findAll();

    /**
     * 根据ID查询会议设备
     * @param id 主键ID
     * @return 会议室设备
     */
    MeetingRoomDevice findById(String id);

    /**
     * 添加会议室设备
     * @param meetingRoomDevice 会议设备
     * @return 会议室设备
     */
    MeetingRoomDevice add(MeetingRoomDevice meetingRoomDevice);

    /**
     * 修改会议室设备
     * @param meetingRoomDevice 会议设备
     * @return true：修改成功，false：修改失败
     */
    Boolean update(MeetingRoomDevice meetingRoomDevice);

    /**
     * 根据id删除会议室设备
     * @param id 设备ID
     * @return true：删除成功，false：删除失败
     */
    Boolean delete(String id);
}
