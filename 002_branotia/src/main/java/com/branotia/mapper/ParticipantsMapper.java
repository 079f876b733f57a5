/*
 * Queries meeting participants in tb_participants on top of the tk.mybatis generic Mapper. Rows
 * are found by bookid, userid, idcard or carnumber. Two lookups join tb_meetingbooking to keep
 * only participants of bookings that begin within a given window.
 */
package com.branotia.mapper;

import com.branotia.pojo.Participants;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.springframework.stereotype.Repository;

import tk.mybatis.mapper.common.Mapper;

@Repository
public interface ParticipantsMapper extends Mapper<Participants> {
    @Select("select * from tb_participants where bookid=#{bookid}")
    public List<Participants> selectByParams(Participants participants);

    /**
     * start is a row offset, not a page number. Rows 21–30 need start 20 and pageSize 10.
     */
    @Select("select * from tb_participants where bookid=#{bookid} limit #{start},#{pageSize}")
    public List<Participants> selectByBookidPage(@Param("bookid") String bookid,@Param("start") Integer start,@Param("pageSize") Integer pageSize);

    //查找记录数量
    @Select("SELECT count(0) FROM tb_participants WHERE bookid = #{bookid}")
    public Long count(@Param("bookid") String bookid);

    /**
     * limit 1 returns just one row even if the same user appears twice under a booking.
     */
    @Select("select * from tb_participants where bookid=#{bookid} and userid=#{userid} limit 1")
    public Participants selectByBookidAndUserid(Participants participants);

    @Select("select * from tb_participants where id=#{id}")
    public Participants selectById(@Param("id") String id);

    @Select("select * from tb_participants where userid=#{userid} limit 1")
    public Participants selectOneByUserid(String userid);

    /**
     * The window bounds are passed as strings and BETWEEN includes both ends. Only the first
     * matching participant row is returned.
     */
    @Select("select * from tb_participants p INNER JOIN tb_meetingbooking m ON p.bookid=m.bookid where p.userid=#{userid} and m.begintime between #{todayBegintime} and #{todayEndtime} limit 1")
    public Participants selectOneByUseridToday(@Param("userid") String userid,@Param("todayBegintime")  String todayBegintime,@Param("todayEndtime") String todayEndtime);

    @Select("select * from tb_participants p INNER JOIN tb_meetingbooking m ON p.bookid=m.bookid where p.idcard=#{idcard} and m.begintime between #{todayBegintime} and #{todayEndtime} limit 1")
    public Participants selectOneByIdcardToday(@Param("idcard") String idcard,@Param("todayBegintime") String todayBegintime,@Param("todayEndtime") String todayEndtime);

    /**
     * The IS NULL branch is needed because attended != '1' is not true for NULL. Without it,
     * participants whose attended value was never set would not be counted.
     */
    @Select("SELECT count(0) FROM tb_participants AS p WHERE bookid = #{bookid}  AND( p.attended != '1' OR p.attended IS NULL) ")
    public Integer unAttendedNum(@Param("bookid") String bookid);

    /**
     * Newest records come first, so a caller taking the head of the list gets the latest entry for
     * that car.
     */
    @Select("select * from tb_participants where carnumber=#{carnumber} order by createtime desc")
    public List<Participants> selectByCarnumber(@Param("carnumber") String carnumber);
}
