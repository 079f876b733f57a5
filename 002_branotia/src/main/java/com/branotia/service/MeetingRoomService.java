package com.branotia.service;

import com.branotia.pojo.MeetingRoom;

import java.util.List;

/**
 * Meeting rooms. countNotConflictRooms and getNotConflictRooms take the same room ids and query
 * conditions, so pass identical values to both or the total will not match the pages.
 */
public interface MeetingRoomService {

    /**
     * 查看所有会议室信息
     */
    List<MeetingRoom> findAll();

    /**
     * 统计该参数查询到的会议室总数量
     *
     * @param params 查询条件
     */
    Long countByParams(MeetingRoom params);

    /**
     * 获取会议室列表
     *
     * @param params     查询条件
     * @param rows       每页显示多少条数据
     * @param pageNumber 当前页码
     */
    List<MeetingRoom> getMeetingRoomList(MeetingRoom params, Integer rows, Integer pageNumber);

    /**
     * 统计无冲突的会议室数量
     *
     * @param meetingRoomIds 会议室ID列表
     * @param params         查询条件
     */
    Long countNotConflictRooms(List<String> meetingRoomIds, MeetingRoom params);

    /**
     * 获取无冲突的会议室列表
     *
     * @param meetingRoomIds 会议室ID列表
     * @param params         查询条件
     * @param rows           每页显示多少条数据
     * @param pageNumber     当前页码
     */
    List<MeetingRoom> getNotConflictRooms(List<String> meetingRoomIds, MeetingRoom params, Integer rows, Integer pageNumber);

    /**
     * 根据ID获取会议室信息
     */
    MeetingRoom findById(String id);

    /**
     * 新增会议室
     */
    MeetingRoom add(MeetingRoom params);

    /**
     * 编辑会议室
     */
    Boolean update(MeetingRoom params);

    /**
     * 根据id删除会议室信息
     *
     * @param id 会议室ID
     * @return true：删除成功，false：删除失败
     */
    Boolean delete(String id);

    /**
     * 中台系统会议室信息列表
     */
    List<MeetingRoom> findAllMeetingRoomForMiddlePlatform(final MeetingRoom meetingRoom);
}
