/*
 * Looks up devices through FaceDeviceMapper by office zone, type code or device number, returning
 * either entities or a comma-joined string.
 */
package com.branotia.service;

import com.branotia.mapper.FaceDeviceMapper;
import com.branotia.pojo.Device;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FaceDeviceService {
    private static final Logger log = LoggerFactory.getLogger(FaceDeviceService.class);

    @Autowired
    private FaceDeviceMapper mapper;


    public List<Device> findAll() {
        return mapper.selectAll(); //获取全部设备数据

    }

    public List<Device> findAllByOfficezone(String officezone) {
        // Builds a probe Device with only officezone set and hands it to the mapper's select.
        return mapper.select(new Device().setOfficezone(officezone));
    }

    public List<Device> findAllDoorDevicesByOfficeZone(String officezone) {
        // The door and restaurant lookups differ only in the type code passed to the same mapper
        // query.
        return mapper.selectByOfficezoneAndType(officezone, "1");
    }

    public List<Device> findAllRestaurantDevicesByOfficeZone(String officezone) {
        return mapper.selectByOfficezoneAndType(officezone, "2");
    }

    public String findAllDoorDevicesByOfficeZoneStr(String officezone) {
        // Joins the returned values with commas, so ["D1", "D2"] becomes "D1,D2" and an empty list
        // gives an empty string.
        return StringUtils.join(mapper.selectByOfficezoneAndTypeStr(officezone, "1"), ",");
    }

    public String findAllRestaurantDevicesByOfficeZoneStr(String officezone) {
        return StringUtils.join(mapper.selectByOfficezoneAndTypeStr(officezone, "2"), ",");
    }


    /**
     * The device number is used directly as the primary key.
     */
    public Device findByDeviceNo(String deviceno) {
        return mapper.selectByPrimaryKey(deviceno);
    }

}
