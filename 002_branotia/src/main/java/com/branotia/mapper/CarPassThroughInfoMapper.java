package com.branotia.mapper;

import com.branotia.pojo.CarPassThroughInfo;
import com.branotia.pojo.CarPassThroughInfoVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Select;

/**
 * @Description 车辆通行信息
 */
@Mapper
public interface CarPassThroughInfoMapper {
    /**
     * 查询车辆通行信息
     * @param carPassThroughInfo
     * @return
     */
    @Select("<script>" +
        "select * from tb_passthroughinfo where 1=1 " +
        " <if test=\"carno != null and carno != '' \"> and carno like concat('%',#{carno,jdbcType=VARCHAR},'%') </if>" +
        "<if test=\"officezone != null and officezone != '' \"> and officezone = #{officezone} </if>" +
        "<if test=\"beginTime != null and beginTime != '' \"> and fIntime &gt;= #{beginTime} </if>" +
        "<if test=\"endTime != null and endTime != '' \"> and fIntime &lt;= #{endTime} </if>" +
        " order by fIntime desc </script>")
    List<CarPassThroughInfo> getCarPassThroughInfoList(CarPassThroughInfoVo carPassThroughInfo);
}
