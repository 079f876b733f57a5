/*
 * Car records in tb_carinfo, looked up by id or car number, listed by a TbCarinfoVo filter or by a
 * user map, and inserted, updated, soft-flagged or removed singly or by id list.
 */
package com.branotia.mapper;

import com.branotia.pojo.TbCarinfo;
import com.branotia.pojo.TbCarinfoVo;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

@Mapper
public interface TbCarinfoMapper {
    List<TbCarinfo> getCardInfoList(TbCarinfoVo param);
    TbCarinfo getCarinfoById(String carnumber);
    int insertCarinfo(TbCarinfoVo carinfoVo);
    int updateCarInfo(TbCarinfoVo carinfoVo);
    int updateCarInfoDeleteStatus(String id);

    int deleteCarInfoById(String id);

    int deleteCarInfoByIdList(List<String> ids);

    /**
     * Skips rows with a non-zero isdelete; more than one live match for the number would fail this
     * single-row return.
     */
    @Select("select * from tb_carinfo where carnumber=#{carnumber} and isdelete = 0")
    TbCarinfo getByCarNumber(@Param("carnumber") String carnumber );

    /**
     * Returns every row, including those flagged deleted.
     */
    @Select("select * from tb_carinfo where 1=1")
    List<TbCarinfo> findAll();

    List<TbCarinfo> getCarinfoListByUserId(Map<String,Object> map);
}
