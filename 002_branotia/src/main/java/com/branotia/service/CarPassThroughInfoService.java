/*
 * Contract with one query that lists CarPassThroughInfo rows filtered by a CarPassThroughInfoVo.
 */
package com.branotia.service;

import com.branotia.pojo.CarPassThroughInfo;
import com.branotia.pojo.CarPassThroughInfoVo;

import java.util.List;

public interface CarPassThroughInfoService {
    List<CarPassThroughInfo>getCarPassThroughInfoList(CarPassThroughInfoVo carPassThroughInfoVo);
}
