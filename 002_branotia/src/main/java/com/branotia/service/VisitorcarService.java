package com.branotia.service;

import com.branotia.pojo.Visitorcar;
import com.branotia.pojo.VisitorcarRequest;
import com.branotia.pojo.VisitorcarVO;
import com.branotia.pojo.Visitorinfo;
import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Map;

/**
 * Visitor car declaration and lookup. The H5 declaration also takes the submitting userId.
 */
public interface VisitorcarService {

    /**
     * 访客车辆申报
     *
     * @param visitorcar 访客车辆入参
     * @return
     */
    Map<String, Object> saveVisitorcar(VisitorcarVO visitorcar);

    /**
     * 访客车辆申报（H5）
     *
     * @param visitorcar 访客车辆入参
     * @return
     */
    Map<String, Object> saveVisitorcarH5(VisitorcarVO visitorcar, String userId);

    /**
     * 查询访客车辆(分页)
     *
     * @param para 查询参数
     * @return PageInfo
     */
    PageInfo<Visitorcar> list(VisitorcarRequest para);


    /**
     * 根据ID查询访客资料
     *
     * @param visitorid 访客ID
     * @return Visitorinfo
     */
    Visitorinfo getvisitorinfo(String visitorid);

    /**
     * 根据车辆ID查询车辆信息
     *
     * @param visitorcarid
     * @return
     */
    Visitorcar getcarinfoByid(String visitorcarid);

    /**
     * 通过车牌号码查询访客信息
     *
     * @param platenumber
     * @return
     */
    Visitorcar getcarinfo(String platenumber);

    /**
     * 发送访客车辆信息到安防平台
     *
     * @param visitorcar 访客车辆信息
     */
    void sendToThird(Visitorcar visitorcar);

    /**
     * 根据车牌号码查询访客车辆
     * @param carNumber 车牌号码
     * @return
     */
    List<Visitorcar> getByCarNumber(String carNumber);
}
