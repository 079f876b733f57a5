/*
 * Returns paged recognition records from DeviceRecordService for two device types. Each endpoint
 * overwrites the type in the incoming JSON filter, so the client cannot pick it. The listbyOne
 * endpoint also deletes the named device's records after reading them. Failures are logged at warn
 * level and answered with 查询失败.
 */
package com.branotia.controller;

import com.branotia.pojo.BaseController;
import com.branotia.pojo.DeviceRecord;
import com.branotia.pojo.DeviceRecordDO;
import com.branotia.pojo.ResponseContent;
import com.branotia.service.DeviceRecordService;
import com.github.pagehelper.PageInfo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "识别结果服务")
@RestController
@RequestMapping("deviceRecord")
@CrossOrigin
public class DeviceRecordController extends BaseController {

    private static final Logger log = LoggerFactory.getLogger(DeviceRecordController.class);

    @Autowired
    private DeviceRecordService deviceRecordService;

    @ApiOperation("查询所有门禁机")
    @PostMapping(value = "list", consumes = "application/json")
    public ResponseContent<PageInfo<DeviceRecord>> listByParam(@RequestBody DeviceRecordDO deviceRecordDO) {
        ResponseContent<PageInfo<DeviceRecord>> responseContent = null;
        log.debug("查询所有门禁机识别记录,入参：{}", deviceRecordDO);
        try {
            // Overwrites any deviceType sent by the client, so this endpoint only ever queries
            // type "2".
            deviceRecordDO.setDeviceType("2");
            PageInfo<DeviceRecord> list = this.deviceRecordService.list(deviceRecordDO);
            responseContent = setSuccessResult("查询成功", list);
        } catch (Exception e) {
            responseContent = setErrorResult("查询失败");
            log.warn("查询失败", e);
        }
        return responseContent;
    }

    @ApiOperation("查询所有一体机")
    @PostMapping(value = "listbyOne", consumes = "application/json")
    public ResponseContent<PageInfo<DeviceRecord>> listByone(@RequestBody DeviceRecordDO deviceRecordDO) {
        ResponseContent<PageInfo<DeviceRecord>> responseContent = null;
        log.debug("查询所有一体机识别记录,入参：{}", deviceRecordDO);
        try {
            // Forced to "3" the same way, after the debug log above has recorded the filter as the
            // client sent it.
            deviceRecordDO.setDeviceType("3");
            PageInfo<DeviceRecord> list = this.deviceRecordService.list(deviceRecordDO);
            // Deletion runs only after the page has been read, and only when deviceNo is present.
            // If the delete throws, the page already read is discarded and the response is 查询失败.
            if (null != deviceRecordDO.getDeviceNo()) {
                // 查询后删除该设备的识别记录
                this.deviceRecordService.deleteByDeviceid(deviceRecordDO.getDeviceNo());
            }
            responseContent = setSuccessResult("查询成功", list);
        } catch (Exception e) {
            responseContent = setErrorResult("查询失败");
            log.warn("查询失败", e);
        }
        return responseContent;
    }
}
