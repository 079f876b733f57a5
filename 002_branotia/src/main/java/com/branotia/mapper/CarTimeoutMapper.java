/*
 * tk.mybatis repository typed on CarTimeout over tb_carinparking. It finds vehicles that entered
 * before a cutoff, records that they were notified, or deletes them by id.
 */
package com.branotia.mapper;

import com.branotia.pojo.CarTimeout;

import java.util.List;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;
import org.springframework.stereotype.Repository;

import tk.mybatis.mapper.common.Mapper;

/**
 * @Description: 在场车辆的Mapper
 */
@Repository
public interface CarTimeoutMapper extends Mapper<CarTimeout> {

    /**
     * Each optional filter is added only when its argument is non-null and non-empty. linkman and
     * carnum match substrings, phone matches exactly, and begintime and endtime bound intime
     * exclusively. The timeout bound is always applied: a timeout of 10:00 keeps a 09:30 entry and
     * drops a 10:30 one. A null timeout compares as SQL NULL and matches no rows.
     */
    @Select("<script>select * from tb_carinparking where 1=1" +
            "<if test=\"officezone != null and officezone != '' \">and officezone = #{officezone} </if>" +
            "<if test=\"linkman != null and linkman != '' \">and contactsname like concat('%',#{linkman,jdbcType=VARCHAR},'%')  </if>" +
            "<if test=\"carnum != null and carnum != '' \">and carnumber like concat('%',#{carnum,jdbcType=VARCHAR},'%') </if>" +
            "<if test=\"phone != null and phone != '' \">and phone = #{phone} </if>" +
            "<if test=\"begintime != null and begintime != '' \">and intime &gt; #{begintime} </if>" +
            "<if test=\"endtime != null and endtime != '' \">and intime &lt; #{endtime} </if> " +
            "and intime &lt; #{timeout}" +
            "</script>")
    List<CarTimeout> selectByList(@Param("officezone") String officezone, @Param("linkman") String linkman,
                                  @Param("carnum") String carnum, @Param("phone") String phone,
                                  @Param("begintime") String begintime, @Param("endtime") String endtime, @Param("timeout") String timeout);

    /**
     * 删除已经发送过详情模版的信息
     *
     * @param id
     */
    @Delete("delete from tb_carinparking where id=#{id}")
    void deleteByid(@Param("id") String id);

    /**
     * Sets isnoticed and noticedtime together on one row. The parameter order is id, time, flag,
     * which differs from the column order in the SQL.
     */
    @Update("update tb_carinparking set isnoticed=#{isnoticed},noticedtime=#{noticedtime} where id=#{id}")
    void updateById(@Param("id") String id, @Param("noticedtime") String noticedtime, @Param("isnoticed") String isnoticed);
}
