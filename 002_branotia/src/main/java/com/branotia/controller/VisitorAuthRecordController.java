/*
 * Serves two visitor-authorization endpoints under /visitor/auth/record. One asks
 * VisitorAuthRecordService whether a plate may pass a given device in an office zone; the other
 * returns paged authorization records filtered by a request body and an officezone header. Both
 * catch any exception and return a generic error instead.
 */
package com.branotia.controller;

import com.branotia.pojo.BaseController;
import com.branotia.pojo.ResponseContent;
import com.branotia.pojo.VisitorAuthRecord;
import com.branotia.service.VisitorAuthRecordService;
import com.github.pagehelper.PageInfo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 访客授权记录
 */
@Api(tags ="访客授权记录管理")
@RestController
@RequestMapping("/visitor/auth/record")
public class VisitorAuthRecordController extends BaseController {
    private static final Logger log = LoggerFactory.getLogger(VisitorAuthRecordController.class);

    @Autowired
    private VisitorAuthRecordService service;

    /**
     * 查询车辆是否可以进入
     *
     * @param officezone officezone
     * @param cardno cardno
     * @param deviceno deviceno
     * @return ResponseContent
     */
    @ApiOperation("查询车辆是否可以进入")
    @PostMapping("/getJudgeAuthority")
    public ResponseContent getJudgeAuthority(@ApiParam("办公区") @RequestParam String officezone,
                                             @ApiParam("车牌号") @RequestParam String cardno,
                                             @ApiParam("设备编号") @RequestParam String deviceno){
        ResponseContent responseContent = null;
        try {
            // The service takes the device number before the plate, which is the reverse of the
            // request parameter order. It returns a map whose "code" value "0" means the plate may
            // enter. If the key is missing, the equals call throws and ends in the catch block.
            Map<String,Object> result = service.judgeAuthority(officezone,deviceno,cardno);
            if (result.get("code").equals("0")){
                // The success response carries no data; the answer lies only in whether the
                // response is a success or an error.
                responseContent = this.setSuccessResult("查询成功");
            }else {
                // For a denial, the service's own message becomes the error text shown to the
                // caller.
                responseContent = this.setErrorResult(result.get("message").toString());
            }
        } catch (Exception e) {
            log.warn("查询失败",e);
            responseContent = this.setErrorResult("查询失败");
        }
        return responseContent;
    }

    /**
     * 查询访客授权记录
     *
     * @param record record
     * @param officezone officezone
     * @return ResponseContent
     */
    @ApiOperation("查询访客授权记录")
    @PostMapping("list")
    public ResponseContent repairMessage(@RequestBody VisitorAuthRecord record,
                                         @RequestHeader(name = "officezone") String officezone){
        ResponseContent responseContent = null;
        try {
            // The office zone comes from the request header, not from the record body. The
            // PageInfo holds both the rows and the paging totals and is returned as it is.
            PageInfo<VisitorAuthRecord> page = service.getList(record,officezone);
            responseContent = this.setSuccessResult("查询成功",page);
        } catch (Exception e) {
            log.warn("查询失败",e);
            responseContent = this.setErrorResult("查询失败");
        }
        return responseContent;
    }

}
