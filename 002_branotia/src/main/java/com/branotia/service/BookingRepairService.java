/*
 * Contract for booking repairs: list, fetch, insert, update and delete through BookingRepairVo. It
 * also covers device-repair listings filtered by repair state, for the current login user and for
 * interface users, the repair-type dictionary, and a middle-platform listing.
 */
package com.branotia.service;

import com.branotia.pojo.BookingRepair;
import com.branotia.pojo.BookingRepairVo;
import com.branotia.pojo.DeviceRepairInfoVo;
import com.branotia.pojo.RepairTypeDic;

import java.util.List;

public interface BookingRepairService {
    List<BookingRepair> getBookingRepairList(BookingRepairVo bookingRepairVo);
    BookingRepairVo getBookingRepairByPrimaryKey(String id);
    BookingRepairVo insertBookingRepair(BookingRepairVo bookingRepairVo);
    void updateBookingRepair(BookingRepairVo bookingRepairVo);
    void deleteBookingRepairById(String bookingRepairId);
    List<DeviceRepairInfoVo> getEquipmentRepairList(DeviceRepairInfoVo deviceRepairInfoVo,String repairState);
    List<DeviceRepairInfoVo> getBookingRepairListByCurrentLoginUserId();
    List<RepairTypeDic> getAllRepairTypeDicList();

    List<DeviceRepairInfoVo> getBookingRepairListForInterfaceUser();


    List<BookingRepair> findAllBookingRepairForMiddlePlatform(BookingRepairVo bookingRepairVo);
}
