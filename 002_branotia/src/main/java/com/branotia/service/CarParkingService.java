/*
 * Contract for car parking records: filtered listing and count from a CarparkingVo, insert
 * returning the stored Carparking, update, and delete by id.
 */
package com.branotia.service;

import com.branotia.pojo.Carparking;
import com.branotia.pojo.CarparkingVo;

import java.util.List;

public interface CarParkingService {
    List<Carparking> getCarParkingList(CarparkingVo carparkingVo);
    Long countByCarParking(CarparkingVo carparkingVo);
    Carparking insertCarParking(CarparkingVo carparkingVo);
    void updateCarParking(CarparkingVo carparkingVo);
    void deleteCarParking(String carParkingId);
}
