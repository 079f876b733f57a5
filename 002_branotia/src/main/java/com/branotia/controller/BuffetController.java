/*
 * Exposes POST endpoints under /buffet that add, change, delete and page-list buffet plans. Each
 * endpoint passes its input to BuffetService and wraps the outcome in a ResponseContent from
 * BaseController's setSuccessResult or setErrorResult. The write endpoints count a service return
 * of exactly 1 as success and any other value as failure. Every service call sits in a try block
 * that logs the exception at warn level and returns a short error message, so exceptions from the
 * service do not reach the caller.
 */
package com.branotia.controller;

import com.branotia.pojo.BaseController;
import com.branotia.pojo.Buffet;
import com.branotia.pojo.ResponseContent;
import com.branotia.service.BuffetService;
import com.github.pagehelper.PageInfo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 自助餐方案管理
 */
@Api(value = "自助餐方案管理", tags = "自助餐方案管理")
@RestController
@RequestMapping("/buffet")
@CrossOrigin
public class BuffetController extends BaseController {
    private static final Logger log = LoggerFactory.getLogger(BuffetController.class);


    /**
     * Field-injected by Spring; this is the only collaborator, and the controller keeps no request
     * state of its own.
     */
    @Autowired
    BuffetService buffetService;
	/**
	 * 添加自助餐方案
	 */
	@ApiOperation(value="新增自助餐方案")
    @PostMapping(value = "addBuffet", consumes = MediaType.APPLICATION_JSON_VALUE)
    public ResponseContent addBuffet(@RequestBody Buffet buffet) {
        ResponseContent responseContent = null;
        // A programme name that is null, empty or only whitespace (for example " ") is rejected
        // here, so the service is never called for a nameless plan.
        if(StringUtils.isBlank(buffet.getProgramme())) {
        	responseContent = setErrorResult("自助餐方案名称不得为空");
    		return responseContent;
        }
        try {
            Integer result = buffetService.addBuffet(buffet);
            // The result is read as a count of affected rows: 1 gives the success message, while 0
            // or any other count gives the failure message. A null result fails to unbox into a
            // NullPointerException, which the catch turns into the generic "新增失败" message.
            if (result == 1) {
                responseContent = setSuccessResult("新增自助餐方案成功");
            } else {
                responseContent = setErrorResult("新增自助餐方案失败");
            }
        } catch (Exception e) {
            responseContent = setErrorResult("新增失败");
            log.warn("新增失败", e);
        }
        return responseContent;
    }
	
    
	/**
	 * 修改自助餐方案
	 */
	@ApiOperation(value="更新自助餐方案")
    @PostMapping(value = "updateBuffet", consumes = MediaType.APPLICATION_JSON_VALUE)
    public ResponseContent updateBuffet(@RequestBody Buffet buffet) {
        ResponseContent responseContent = null;
        // Only the id is required for an update; the programme-name check that adding applies is
        // not repeated here.
        if(StringUtils.isBlank(buffet.getId())) {
        	responseContent = setErrorResult("id不得为空");
    		return responseContent;
        }
        try {
            // Updating calls the same addBuffet service method as creation, so whether an existing
            // row is changed depends on how that method treats a buffet whose id is already set.
            Integer result = buffetService.addBuffet(buffet);
            if (result == 1) {
                responseContent = setSuccessResult("更新自助餐方案成功");
            } else {
                responseContent = setErrorResult("更新自助餐方案失败");
            }
        } catch (Exception e) {
            responseContent = setErrorResult("更新失败");
            log.warn("更新失败", e);
        }
        return responseContent;
    }
	
    /**
     * 删除自助餐方案
     */
    @ApiOperation(value="删除自助餐方案")
    @PostMapping(value = "delBuffet", consumes = MediaType.APPLICATION_FORM_URLENCODED_VALUE)
    public ResponseContent delBuffet(@ApiParam(value = "自助餐方案方案id", example = "123") @RequestParam String id) {
        ResponseContent responseContent = null;
        try {
            // The id arrives as a form field and goes to the service without a blank check; as
            // with the other writes, only a return of 1 is treated as a successful delete.
            Integer result = buffetService.delBuffet(id);
            if (result == 1) {
                responseContent = setSuccessResult("删除自助餐方案成功");
            } else {
                responseContent = setErrorResult("删除自助餐方案失败");
            }
        } catch (Exception e) {
            responseContent = setErrorResult("删除失败");
            log.warn("删除失败", e);
        }
        return responseContent;
    }
    
    /**
     * 查询自助餐方案列表
     * @param programme 自助餐方案名称
     * @param officezone 办公区
     * @param pageSize 每页多少条
     * @param pageIndex 第几页
     */
    @ApiOperation(value="自助餐方案列表管理")
    @PostMapping(value = "buffetList", consumes = MediaType.APPLICATION_FORM_URLENCODED_VALUE)
    public ResponseContent<PageInfo<Buffet>> buffetList(@ApiParam(value = "自助餐方案名称", example = "自助餐方案") @RequestParam(required = false) String programme,
            								@ApiParam(value="办公区") @RequestParam(required = false) String officezone,
                                            @ApiParam(value = "每页多少条", example = "10") @RequestParam(required = false,defaultValue="10") String pageSize,
                                            @ApiParam(value = "第几页", example = "1") @RequestParam(required = false,defaultValue="1") String pageIndex) {
        // A failed query leaves the payload empty and returns only the error message.
        ResponseContent<PageInfo<Buffet>> responseContent = null;
        try {
        	// Paging values stay as strings, defaulting to "10" rows and page "1" when they are
        	// absent; converting them is up to the service. Null filters are passed through
        	// unchanged, and the returned PageInfo becomes the response data.
        	PageInfo<Buffet> list = buffetService.findAll(programme,officezone,pageSize,pageIndex);
        	responseContent = setSuccessResult("查询成功",list);
        } catch (Exception e) {
        	responseContent = setErrorResult("查询失败");
            log.warn("查询失败", e);
        }
        return responseContent;
    }
}
