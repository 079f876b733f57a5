/*
 * Exposes REST endpoints under /meetingroomdevice that list, fetch, add, update and delete meeting
 * room device records by delegating to MeetingRoomDeviceService. Each handler wraps its outcome in
 * a ResponseContent built by the inherited setSuccessResult or setErrorResult. Each handler
 * catches its own exceptions, logs them and returns an error envelope, so a failure never reaches
 * the caller as an exception. Adding assigns a fresh id and defaults the delete flag before the
 * record is stored. The add and update endpoints accept only JSON bodies, and the delete endpoint
 * accepts only form-encoded parameters.
 */
package com.branotia.controller;

import com.branotia.common.IDUtils;
import com.branotia.common.enums.IsDelete;
import com.branotia.pojo.BaseController;
import com.branotia.pojo.MeetingRoomDevice;
import com.branotia.pojo.ResponseContent;
import com.branotia.service.MeetingRoomDeviceService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DuplicateKeyException;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 会议室设备
 */
@Api(value = "会议室设备", tags = {"会议室设备"})
@RestController
@RequestMapping("/meetingroomdevice")
@CrossOrigin
public class MeetingRoomDeviceController extends BaseController {
    // Shared by all handlers to log the exception, including its stack trace, before it is turned
    // into an error response.
    private static final Logger log= LoggerFactory.getLogger(MeetingRoomDeviceController.class);
    @Autowired
    private MeetingRoomDeviceService meetingRoomDeviceService;


    /**
     * 获取全部会议室设备列表
     */
    @ApiOperation("获取全部会议室设备列表")
    @GetMapping("/findAll")
    public ResponseContent<List<MeetingRoomDevice>> findAll(){
        // This initial value is always replaced on the success or the catch path, so it never
        // reaches the caller.
        ResponseContent<List<MeetingRoomDevice>> result=new ResponseContent<>();
        try {
            List<MeetingRoomDevice> meetingRoomDeviceList=meetingRoomDeviceService.findAll();
            // The service list is returned as is, so an empty list is still reported as success.
            result=setSuccessResult("成功",meetingRoomDeviceList);
        } catch (Exception e) {
            log.error(e.getMessage(),e);
            result=setErrorResult("失败");
        }
        return result;
    }

    /**
     * 按id获取会议室设备
     */
    @ApiOperation("按id获取会议室设备")
    @GetMapping(value = "/findById")
    public ResponseContent<MeetingRoomDevice> findById(@RequestParam(name = "id") String id) {
        ResponseContent<MeetingRoomDevice> result = new ResponseContent<>();
        try {
            // If the service returns null, the success envelope carries null data rather than an
            // error.
            MeetingRoomDevice meetingRoomDevice = meetingRoomDeviceService.findById(id);
            result=setSuccessResult("成功",meetingRoomDevice);
        } catch (Exception e) {
            log.error(e.getMessage(),e);
            result=setErrorResult("失败");
        }
        return result;
    }

    /**
     * 新增会议室设备
     */
    @ApiOperation("新增会议室设备")
    @PostMapping(value = "addMeetingRoomDevice",consumes = {MediaType.APPLICATION_JSON_VALUE})
    public ResponseContent addMeetingRoomDevice(@RequestBody MeetingRoomDevice record){
        ResponseContent result=new ResponseContent();
        try {
            // Any id sent by the client is overwritten with a random one, so this endpoint always
            // creates a new record rather than updating an existing one.
            String userId= IDUtils.randomID();
            record.setId(userId);
            // The delete flag is defaulted to IsDelete.NO only when the client omits it. A value
            // the client supplies is kept as sent.
            if (null==record.getIsdelete()){
                record.setIsdelete(IsDelete.NO.getCode());
            }
            meetingRoomDeviceService.add(record);
            result=setSuccessResult("新增成功！",record);
        } catch (DuplicateKeyException e){
            log.error(e.getMessage(),e);
            result=setErrorResult("会议室设备新增失败，主键重复");
        } catch (Exception e){
            log.error(e.getMessage(),e);
            // The message is the cause's toString when a cause exists, otherwise the exception's
            // own toString. For example, a wrapped SQL error reports the inner exception's class
            // and message.
            result=setErrorResult(e.getCause() != null ? e.getCause().toString() : e.toString());
        }
        return result;
    }

    /**
     * 修改会议室设备
     */
    @ApiOperation("修改会议室设备")
    @PostMapping(value = "updateMeetingRoomDevice",consumes = {MediaType.APPLICATION_JSON_VALUE})
    public ResponseContent updateMeetingRoomDevice(@RequestBody MeetingRoomDevice meetingRoomDevice){
        ResponseContent result=new ResponseContent();
        try {
            // The service's boolean decides between the update-success and update-failure
            // messages. Exceptions instead produce the generic "失败" message.
            if(meetingRoomDeviceService.update(meetingRoomDevice)){
                result=setSuccessResult("会议室设备更新成功");
            }else {
                result=setErrorResult("会议室设备更新失败");
            }
        } catch (Exception e){
            log.error(e.getMessage(),e);
            result=setErrorResult("失败");
        }
        return  result;
    }

    /**
     * 删除会议室设备
     */
    @ApiOperation("删除会议室设备")
    @PostMapping(value = "deleteMeetingRoomDevice",consumes = {MediaType.APPLICATION_FORM_URLENCODED_VALUE})
    public ResponseContent deleteMeetingRoomDevice(@ApiParam(value = "会议室设备ID", required = true)@RequestParam String id){
        ResponseContent result=new ResponseContent();
        try {
            // A false result from the service yields "删除失败", which is kept distinct from the "失败"
            // returned when an exception is thrown.
            if(meetingRoomDeviceService.delete(id)){
                result=setSuccessResult("删除成功");
            }else {
                result=setErrorResult("删除失败");
            }
        } catch (Exception e) {
            log.error(e.getMessage(),e);
            result=setErrorResult("失败");
        }
        return result;

    }
}
