/*
 * MyBatis access to the tb_meetingbooking table. Example-object methods cover generic counts,
 * deletes, inserts, selects and updates, and annotated queries find bookings that clash in time.
 * Each annotated query skips rows with isdelete other than 0. The three clash queries share one
 * overlap test, taking begintime and endtime from the booking passed in.
 */
package com.branotia.mapper;

import com.branotia.pojo.MeetingBooking;
import com.branotia.pojo.MeetingBookingExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.springframework.stereotype.Repository;

@Repository
public interface MeetingBookingMapper {
    long countByExample(MeetingBookingExample example);

    int deleteByExample(MeetingBookingExample example);

    int insert(MeetingBooking record);

    int insertSelective(MeetingBooking record);

    List<MeetingBooking> selectByExample(MeetingBookingExample example);

    MeetingBooking selectByPrimaryKey(String bookid);

    int updateByExampleSelective(@Param("record") MeetingBooking record, @Param("example") MeetingBookingExample example);

    int updateByExample(@Param("record") MeetingBooking record, @Param("example") MeetingBookingExample example);

    int updateByPrimaryKeySelective(MeetingBooking record);

    /**
     * Finds bookings for the same room that overlap the given interval. An existing row matches if
     * it strictly spans the new begin, strictly spans the new end, or lies wholly inside the new
     * range. For a new booking 10:00–11:00, rows 9:30–10:30, 10:30–11:30 and 10:15–10:45 match,
     * but 11:00–12:00 does not, because touching ends are not a clash.
     */
    @Select("select * from tb_meetingbooking where meetingrid=#{meetingrid,jdbcType=VARCHAR} and isdelete=0 and ((begintime<#{begintime,jdbcType=TIMESTAMP} and endtime>#{begintime,jdbcType=TIMESTAMP}) or(begintime<#{endtime,jdbcType=TIMESTAMP} and endtime>#{endtime,jdbcType=TIMESTAMP}) or(begintime>=#{begintime,jdbcType=TIMESTAMP} and endtime<=#{endtime,jdbcType=TIMESTAMP}))")
    List<MeetingBooking> findTimeConfict(MeetingBooking meetingBooking);

    /**
     * Same overlap test as the room check, but keyed on meetinghost, so one host cannot hold two
     * overlapping bookings.
     */
    @Select("select * from tb_meetingbooking where meetinghost=#{meetinghost,jdbcType=VARCHAR} and isdelete=0 and ((begintime<#{begintime,jdbcType=TIMESTAMP} and endtime>#{begintime,jdbcType=TIMESTAMP}) or(begintime<#{endtime,jdbcType=TIMESTAMP} and endtime>#{endtime,jdbcType=TIMESTAMP}) or(begintime>=#{begintime,jdbcType=TIMESTAMP} and endtime<=#{endtime,jdbcType=TIMESTAMP}))")
    List<MeetingBooking> findHostConfict(MeetingBooking meetingBooking);

    /**
     * Returns each room id at most once, from overlapping bookings with booktype 1. Rows with a
     * null meetingrid are skipped.
     */
    @Select("select distinct(meetingrid) from tb_meetingbooking where isdelete=0  and booktype=1 and meetingrid IS NOT NULL and ((begintime<#{begintime,jdbcType=TIMESTAMP} and endtime>#{begintime,jdbcType=TIMESTAMP}) or(begintime<#{endtime,jdbcType=TIMESTAMP} and endtime>#{endtime,jdbcType=TIMESTAMP}) or(begintime>=#{begintime,jdbcType=TIMESTAMP} and endtime<=#{endtime,jdbcType=TIMESTAMP}))")
    List<String> findTimeConfictRooms(MeetingBooking meetingBooking);

    /**
     * The officezone filter is dropped when the zone is null or empty, and the booktype filter
     * when booktype is null. Results are newest first.
     */
    @Select( "<script>select * from tb_meetingbooking where isdelete=0 " +
            " <if test=\"officezone != null and officezone != '' \">and officezone = #{officezone} </if>" +
            "<if test=\"booktype != null\">and booktype = #{booktype} </if>" +
            " order by createtime desc </script>")
    List<MeetingBooking> findAllForMiddlePlatform(MeetingBooking meetingBooking);
}
