package com.branotia.service;

import com.branotia.pojo.MeetingBooking;

import java.util.List;

/**
 * Meeting bookings. The two conflict lookups return the clashing bookings themselves instead of a
 * flag, so an empty list means the booking does not clash.
 */
public interface MeetingBookingService {

    /**
     * 查看所有会议预定信息
     */
    List<MeetingBooking> findAll();

    /**
     * 获取会议预定信息总条数
     *
     * @param params 查询
     */
    Long countByParams(MeetingBooking params);

    /**
     * 分页获取会议预定信息列表
     *
     * @param params     查询条件
     * @param rows       每页条数
     * @param pageNumber 页码
     */
    List<MeetingBooking> getList(MeetingBooking params, Integer rows, Integer pageNumber);

    /**
     * 查看时间冲突会议列表信息
     * 将有冲突的会议信息列表返回给调用方
     */
    List<MeetingBooking> findTimeConflict(MeetingBooking meetingBooking);

    /**
     * 查看主持人冲突会议列表信息
     * 将有冲突的会议信息列表返回给调用方
     */
    List<MeetingBooking> findHostConflict(MeetingBooking meetingBooking);

    /**
     * 根据ID查询会议预定信息
     *
     * @param id 主键ID
     */
    MeetingBooking findById(String id);

    /**
     * 添加会议预定信息
     */
    MeetingBooking add(MeetingBooking meetingBooking);

    /**
     * 修改会议预定信息
     */
    Boolean update(MeetingBooking meetingBooking);

    /**
     * 根据ID删除会议预定信息
     *
     * @param id 主键ID
     */
    Boolean delete(String id);

    /**
     * 中台系统使用会议预约接口
     */
    List<MeetingBooking> findAllForMiddlePlatform(final MeetingBooking meetingBooking);

}
