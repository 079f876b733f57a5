package com.branotia.pojo;

import lombok.Data;

/**
 * Filter and page of the device-record list; the matching properties are copied onto a
 * DeviceRecord for the query.
 */
@Data
public class DeviceRecordDO {
    private String pageIndex = "1";
    private String pageSize = "10";
    private String userName;
    private String phone;
    private String officeZone;
    private String deviceType;
    private String deviceNo;
}
