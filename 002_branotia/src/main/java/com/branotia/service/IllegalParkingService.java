package com.branotia.service;

import com.branotia.pojo.IllegalParking;
import com.branotia.pojo.IllegalParkingVo;

import java.util.List;

/**
 * <p>
 * 说明：非法停车表 服务类
 */
public interface IllegalParkingService {

    /**
     * 查询非法停车列表
     *
     * @param IllegalParkingVo
     */
    List<IllegalParking> getIllegalParkingList(IllegalParkingVo IllegalParkingVo);

    /**
     * 增加非法停车记录
     *
     * @param IllegalParkingVo
     */
    IllegalParking insertIllegalParking(IllegalParkingVo IllegalParkingVo);


    /**
     * 修改非法停车记录
     *
     * @param IllegalParkingVo
     */
    void updateIllegalParking(IllegalParkingVo IllegalParkingVo);

}
