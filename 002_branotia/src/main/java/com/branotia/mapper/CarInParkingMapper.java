package com.branotia.mapper;

import com.branotia.pojo.CarTimeout;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.springframework.stereotype.Repository;

import tk.mybatis.mapper.common.Mapper;

/**
 * @Description: 在场车辆的Mapper
 */
@Repository
public interface CarInParkingMapper extends Mapper<CarTimeout> {

    /**
     * 按条件查询列表信息
     *
     * @param begintime  开始时间
     * @param endtime    结束时间
     * @param carnum     车牌号
     * @param officezone 单位
     * @return 对应的车辆列表
     */
    @Select("<script>select * from tb_carinparking where 1=1" +
            "<if test=\"officezone != null and officezone != '' \">and officezone = #{officezone} </if>" +
            "<if test=\"carnum != null and carnum != '' \">and carnumber like concat('%',#{carnum,jdbcType=VARCHAR},'%') </if>" +
            "<if test=\"begintime != null and begintime != '' \">and intime &gt; #{begintime} </if>" +
            "<if test=\"endtime != null and endtime != '' \">and intime &lt; #{endtime} </if> " +
            "</script>")
    List<CarTimeout> selectByList(@Param("begintime") String begintime, @Param("endtime") String endtime,
                                  @Param("carnum") String carnum, @Param("officezone") String officezone);
}
