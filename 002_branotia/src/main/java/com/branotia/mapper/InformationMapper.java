package com.branotia.mapper;

import com.branotia.pojo.Information;
import com.branotia.pojo.InformationVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * 物业消息
 */
@Mapper
public interface InformationMapper {

    /**
     * 获取物业消息列表
     * @param informationVo
     * @return
     */
    public List<Information> getInformationList(InformationVo informationVo);

    /**
     * 插入物业信息
     * @param information
     */
    public int insertInformation(Information information);

    /**
     * 删除物业信息
     * @param informationId
     */
    public int deleteInformation(String informationId);

}
