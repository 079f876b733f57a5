package com.branotia.service;

import com.branotia.pojo.Information;
import com.branotia.pojo.InformationVo;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * <p>
 * 说明：讯息表 服务类
 */
public interface InformationService {
    /**
     * 查询讯息列表
     *
     * @param informationVo
     */
    List<Information> getInformationList(InformationVo informationVo);

    /**
     * 增加讯息
     *
     * @param informationVo
     */
    Information insertInformation(InformationVo informationVo)throws UnsupportedEncodingException;


     /**
     * 删除讯息
     *
     * @param id
     */
    void deleteInformation(String id);
}
