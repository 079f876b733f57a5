/*
 * Example-based CRUD mapper for meeting rooms, keyed by a String meetingrid, with one annotated
 * listing query.
 */
package com.branotia.mapper;

import com.branotia.pojo.MeetingRoom;
import com.branotia.pojo.MeetingRoomExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface MeetingRoomMapper {
    long countByExample(MeetingRoomExample example);

    /**
     * Counts rooms from the fields of a MeetingRoom rather than an Example object.
     */
    long countByParams(MeetingRoom meetingRoom);

    int deleteByExample(MeetingRoomExample example);

    int insert(MeetingRoom record);

    int insertSelective(MeetingRoom record);

    List<MeetingRoom> selectByExample(MeetingRoomExample example);

    MeetingRoom selectByPrimaryKey(String meetingrid);

    int updateByExampleSelective(@Param("record") MeetingRoom record, @Param("example") MeetingRoomExample example);

    int updateByExample(@Param("record") MeetingRoom record, @Param("example") MeetingRoomExample example);

    int updateByPrimaryKeySelective(MeetingRoom record);

    /**
     * Lists rooms with isdelete 0, newest first. The officezone condition is added only when the
     * zone is neither null nor empty.
     */
    @Select( "<script>select * from tb_meetingroom where isdelete=0 " +
            " <if test=\"officezone != null and officezone != '' \">and officezone = #{officezone} </if>" +
            " order by createtime desc </script>")
    List<MeetingRoom> findAllMeetingRoomForMiddlePlatform(MeetingRoom meetingRoom);
}
