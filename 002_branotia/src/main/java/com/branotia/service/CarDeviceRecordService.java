/*
 * Spring service that stores a CarDeviceRecord through CarDeviceRecodMapper.insertSelective,
 * writing only its non-null fields.
 */
package com.branotia.service;

import com.branotia.mapper.CarDeviceRecodMapper;
import com.branotia.pojo.CarDeviceRecord;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

@Service
public class CarDeviceRecordService {
    @Autowired
    private CarDeviceRecodMapper carDeviceRecodMapper;

    /**
     * When Spring async support is enabled and the call goes through the proxy, the insert runs on
     * another thread, and the void return passes no row count or exception back to the caller.
     */
    @Async
    public void insert (CarDeviceRecord carDeviceRecord) {
        carDeviceRecodMapper.insertSelective(carDeviceRecord);
    }
}
