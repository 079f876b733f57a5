/*
 * Spring service that passes time-range, plate and office-zone filters straight to
 * CarInParkingMapper.selectByList and returns CarTimeout rows. The admin variant differs only in
 * how it treats the office zone.
 */
package com.branotia.service;

import com.branotia.mapper.CarInParkingMapper;
import com.branotia.pojo.CarTimeout;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CarInParkingService {
    private static final Logger log=LoggerFactory.getLogger(CarInParkingService.class);

    @Autowired
    private CarInParkingMapper carInParkingMapper;

    public List<CarTimeout> findByList(String btime, String etime, String carNum, String officezone){
        return carInParkingMapper.selectByList(btime,etime,carNum,officezone);
    }

    /**
     * Turns a blank office zone (null, empty or whitespace) into null before the query, so a
     * whitespace-only value never reaches the mapper; findByList passes the value unchanged.
     */
    public List<CarTimeout> findByListAdmin(String btime, String etime, String carNum, String officezone){
        if(StringUtils.isNotBlank(officezone)){
            return carInParkingMapper.selectByList(btime,etime,carNum,officezone);
        }else{
            return carInParkingMapper.selectByList(btime,etime,carNum,null);
        }
    }

}
