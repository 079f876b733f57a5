/*
 * Exposes HTTP endpoints to add, update, delete and list entries in the visitor-car black and
 * white lists, delegating storage to VisitorcarwhitelistService. Add and update apply the same
 * checks in the same order: bean validation, optional phone format, a device number required for
 * type 1 entries, and a lookup by card number, id and office zone. Each check returns its error as
 * soon as it fails. Delete takes a form-encoded id, and listing combines a count query and a
 * findAll query into one ResponseData. A service result of 1 is read as success, and exceptions
 * from the service write are logged at warn level and reported as a generic failure.
 */
package com.branotia.controller;

import com.branotia.common.BeanValidator;
import com.branotia.common.RegexUtils;
import com.branotia.pojo.BaseController;
import com.branotia.pojo.ResponseContent;
import com.branotia.pojo.ResponseData;
import com.branotia.pojo.Visitorcarwhitelist;
import com.branotia.pojo.VisitorcarwhitelistRequest;
import com.branotia.service.VisitorcarwhitelistService;
import com.github.pagehelper.PageInfo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 访车黑白名单
 */
@Api(value = "访车黑白名单",tags = "访车黑白名单")
@RestController
@RequestMapping("/visitorcarwhitelist")
@CrossOrigin
public class VisitorcarwhitelistController extends BaseController{
    private static final Logger log = LoggerFactory.getLogger(VisitorcarwhitelistController.class);
    @Autowired
    VisitorcarwhitelistService visitorcarwhitelistService;

    @ApiOperation(value = "新增访车黑白名单")
    @PostMapping(value = "/addVisitorcarwhitelist", consumes = "application/json")
    public ResponseContent addVisitorcarwhitelist(@RequestBody Visitorcarwhitelist visitorcarwhitelist){
        ResponseContent responseContent = null;

        // The validation steps and the findByName lookup sit outside the try block, so an
        // exception from them is not caught by this method.
        String message = BeanValidator.validate(visitorcarwhitelist);
        if (StringUtils.isNotBlank(message)) {
            responseContent = setErrorResult(message);
            return responseContent;
        }
        if(StringUtils.isNotBlank(visitorcarwhitelist.getTelphone())){
            if(RegexUtils.checkPhoneNew(visitorcarwhitelist.getTelphone()) == false ){
                responseContent = setErrorResult("手机号格式不正确");
                return responseContent;
            }
        }
        // Only type 1 entries must carry a device number; entries of any other type skip this
        // check.
        if(visitorcarwhitelist.getType() == 1 && StringUtils.isBlank(visitorcarwhitelist.getDeviceno())){
            responseContent = setErrorResult("请绑定权限");
            return responseContent;
        }
        // findByName is given the card number, the entry id and the office zone, and a result of 0
        // rejects the request before anything is written.
        Integer num = visitorcarwhitelistService.findByName(visitorcarwhitelist.getCardnumber(),visitorcarwhitelist.getId(),visitorcarwhitelist.getOfficezone());
        if(num == 0){
            responseContent = setErrorResult("该车辆已经在黑白名单中，不能重复添加。");
            return responseContent;
        }
        try {
            Integer result = visitorcarwhitelistService.addVisitorcarwhitelist(visitorcarwhitelist);
            // The write must report exactly 1; any other value, including 0, is returned as a
            // failure.
            if(result == 1){
                responseContent = setSuccessResult("新增访车黑白名单成功");
            }else{
                responseContent = setErrorResult("新增访车黑白名单失败");
            }
        } catch (Exception e) {
            responseContent = setErrorResult("新增失败");
            log.warn("新增失败", e);
        }
        return responseContent;
    }

    @ApiOperation(value = "更新访车黑白名单")
    @PostMapping(value = "/updateVisitorcarwhitelist", consumes = "application/json")
    public ResponseContent updateVisitorcarwhitelist(@RequestBody Visitorcarwhitelist visitorcarwhitelist){
        ResponseContent responseContent = null;
        // Update requires an id up front, checked before bean validation runs.
        if (StringUtils.isBlank(visitorcarwhitelist.getId())) {
            responseContent = setErrorResult("id不得为空");
            return responseContent;
        }
        String message = BeanValidator.validate(visitorcarwhitelist);
        if (StringUtils.isNotBlank(message)) {
            responseContent = setErrorResult(message);
            return responseContent;
        }
        if(StringUtils.isNotBlank(visitorcarwhitelist.getTelphone())){
            if(RegexUtils.checkPhoneNew(visitorcarwhitelist.getTelphone()) == false ){
                responseContent = setErrorResult("手机号格式不正确");
                return responseContent;
            }
        }
        if(visitorcarwhitelist.getType() == 1 && StringUtils.isBlank(visitorcarwhitelist.getDeviceno())){
            responseContent = setErrorResult("请绑定权限");
            return responseContent;
        }
        // This uses the same duplicate lookup as add, with the entry's own id passed along.
        Integer num = visitorcarwhitelistService.findByName(visitorcarwhitelist.getCardnumber(),visitorcarwhitelist.getId(),visitorcarwhitelist.getOfficezone());
        if(num == 0){
            responseContent = setErrorResult("该车辆已经在黑白名单中，不能重复添加。");
            return responseContent;
        }
        try {
            // The update path writes through addVisitorcarwhitelist, the same service call the add
            // endpoint uses.
            Integer result = visitorcarwhitelistService.addVisitorcarwhitelist(visitorcarwhitelist);
            if(result == 1){
                responseContent = setSuccessResult("更新访车黑白名单成功");
            }else{
                responseContent = setErrorResult("更新访车黑白名单失败");
            }
        } catch (Exception e) {
            responseContent = setErrorResult("更新失败");
            log.warn("更新失败", e);
        }
        return responseContent;
    }

    /**
     * Unlike the other endpoints, this one takes a form-encoded id rather than a JSON body, and it
     * runs no checks before calling the service.
     */
    @ApiOperation("删除访车黑白名单")
    @PostMapping(value = "/delVisitorcarwhitelist", consumes = "application/x-www-form-urlencoded")
    public ResponseContent delVisitorcarwhitelist(
            @ApiParam(value = "访车黑白名单id", example = "123") @RequestParam String id) {
        ResponseContent responseContent = null;
        try {
            Integer result = visitorcarwhitelistService.delVisitorcarwhitelist(id);
            // Success is reported only when the service returns 1; any other count is a failure.
            if(result == 1){
                responseContent = setSuccessResult("删除访车黑白名单成功");
            }else{
                responseContent = setErrorResult("删除访车黑白名单失败");
            }
        } catch (Exception e) {
            responseContent = setErrorResult("删除失败");
            log.warn("删除失败", e);
        }
        return responseContent;
    }

    @ApiOperation("访车黑白名单列表管理")
    @PostMapping(value = "/visitorcarwhitelistList", consumes = "application/json")
    public ResponseContent<PageInfo<Visitorcarwhitelist>> visitorcarwhitelistList(@RequestBody VisitorcarwhitelistRequest visitorwhitelistRequest) {
        ResponseContent<PageInfo<Visitorcarwhitelist>> responseContent = null;
        try {
            // The total and the rows come from two separate service calls on the same request, and
            // both are packed into one ResponseData as the payload.
            Long total = visitorcarwhitelistService.count(visitorwhitelistRequest);
            List<Visitorcarwhitelist> list = visitorcarwhitelistService.findAll(visitorwhitelistRequest);
            responseContent = setSuccessResult("查询成功", new ResponseData(total, list));
        } catch (Exception e) {
            responseContent = setErrorResult("查询失败");
            log.warn("查询失败", e);
        }
        return responseContent;
    }
}
