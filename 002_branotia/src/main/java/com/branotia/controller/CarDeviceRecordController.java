/*
 * Receives a licence-plate recognition report on pushCarRecord as a JSON string. The report is
 * logged at debug level, parsed with fastjson into a CarDeviceRecord and inserted through
 * CarDeviceRecordService.
 */
package com.branotia.controller;

import com.alibaba.fastjson.JSON;
import com.branotia.pojo.BaseController;
import com.branotia.pojo.CarDeviceRecord;
import com.branotia.pojo.ResponseContent;
import com.branotia.service.CarDeviceRecordService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 车辆入场记录表 前端控制器
 *
 */
@RestController
@CrossOrigin
public class CarDeviceRecordController extends BaseController {
    private static final Logger log = LoggerFactory.getLogger(CarDeviceRecordController.class);

    @Autowired
    private CarDeviceRecordService carDeviceRecordService;

    /**
     * 车牌识别上报记录
     */
    @PostMapping("pushCarRecord")
    public ResponseContent pushCarRecord(String carRecord){
        ResponseContent responseContent = null;
        log.debug("车牌识别上报记录开始<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
        log.debug(carRecord);
        log.debug("车牌识别上报记录结束<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
        // The unannotated String is bound from the request parameter carRecord. With no try/catch,
        // a parse or insert exception propagates instead of producing an error ResponseContent,
        // and success is returned only after the insert returns.
        carDeviceRecordService.insert(JSON.parseObject(carRecord, CarDeviceRecord.class));


        return setSuccessResult("上报成功！");
    }


}
