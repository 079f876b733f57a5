/*
 * Declares vehicle record operations: filtered and full listing, lookup by id or plate number,
 * insert, update and delete, and a bulk insert that takes the current user and reports through a
 * ResponseContent.
 */
package com.branotia.service;

import com.branotia.pojo.CurrentUser;
import com.branotia.pojo.ResponseContent;
import com.branotia.pojo.TbCarinfo;
import com.branotia.pojo.TbCarinfoVo;

import java.util.List;

public interface TbCarinfoService {
    List<TbCarinfo> getCardInfoList(TbCarinfoVo tbCarinfoVo);

    TbCarinfo getCarInfoByPrimaryKey(String id);

    TbCarinfoVo insertCarinfo(TbCarinfoVo tbCarinfoVo);

    void updateCarInfo(TbCarinfoVo tbCarinfoVo);

    void deleteCarInfoById(String id);

    List<TbCarinfo> findAll();

    TbCarinfo findCarByCarNUmber(String carNumber);

    ResponseContent insertCarinfoAll(TbCarinfoVo tbCarinfoVo, CurrentUser currentUser);

    List<TbCarinfo> getCarinfoListByUserId(Integer id, String driverid);
}
