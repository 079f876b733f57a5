/*
 * Contract for device records: a paged listing filtered by a DeviceRecordDO, inserting one record,
 * counting queries per device by meal or by month, and deleting a device's records.
 */
package com.branotia.service;

import com.branotia.pojo.DeviceRecord;
import com.branotia.pojo.DeviceRecordDO;
import com.github.pagehelper.PageInfo;

/**
 * 设备记录Service接口
 *
 */
public interface DeviceRecordService {

    PageInfo<DeviceRecord> list(DeviceRecordDO deviceRecordDO);

    void addOne(DeviceRecord deviceRecord);

    Integer countMealTimesBetween(String deviceNo, String workDate, String mealType);

    Integer countDaysOfThisMonth(String deviceNo);

    void deleteByDeviceid(String deviceNo);
}
