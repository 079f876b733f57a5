/*
 * Provides POST endpoints under /buffetdetail to add, change, delete and list the detail lines of
 * buffet consumption plans. The flow mirrors the plan controller: each endpoint calls
 * BuffetdetailService, and a write succeeds only when the service returns 1. Any exception is
 * logged at warn level and turned into a generic error response. Listing takes all of its filters
 * and paging in one JSON BuffetdetailDO body instead of separate form fields.
 */
package com.branotia.controller;

import com.branotia.pojo.BaseController;
import com.branotia.pojo.Buffetdetail;
import com.branotia.pojo.BuffetdetailDO;
import com.branotia.pojo.ResponseContent;
import com.branotia.service.BuffetdetailService;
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
 * 自助餐消费方案明细管理
 */
@Api(value = "自助餐消费方案明细管理", tags = "自助餐消费方案明细管理")
@RestController
@RequestMapping("/buffetdetail")
@CrossOrigin
public class BuffetdetailController extends BaseController {
    private static final Logger log = LoggerFactory.getLogger(BuffetdetailController.class);


    /**
     * Spring injects the service; every endpoint below delegates to it and adds only the response
     * wrapping.
     */
    @Autowired
    BuffetdetailService buffetdetailService;
	/**
	 * 新增自助餐消费方案明细
	 */
	@ApiOperation(value="新增自助餐消费方案明细")
    @PostMapping(value = "addBuffetdetail", consumes = MediaType.APPLICATION_JSON_VALUE)
    public ResponseContent addBuffet(@RequestBody Buffetdetail buffet) {
        ResponseContent responseContent = null;
        // No field of the incoming detail is validated here; the whole body goes to the service as
        // received.
        try {
            Integer result = buffetdetailService.addBuffetdetail(buffet);
            // A return of 1 means one row was written; any other count, including 0, gives the
            // failure message, and a null return ends in the catch block through unboxing.
            if (result == 1) {
                responseContent = setSuccessResult("新增自助餐消费方案明细成功");
            } else {
                responseContent = setErrorResult("新增自助餐消费方案明细失败");
            }
        } catch (Exception e) {
            responseContent = setErrorResult("新增失败");
            log.warn("新增失败", e);
        }
        return responseContent;
    }
	
    
	/**
	 * 修改自助餐消费方案明细
	 */
	@ApiOperation(value="更新自助餐消费方案明细")
    @PostMapping(value = "updateBuffetdetail", consumes = MediaType.APPLICATION_JSON_VALUE)
    public ResponseContent updateBuffet(@RequestBody Buffetdetail buffet) {
        ResponseContent responseContent = null;
        // An update without a usable id (null, empty or whitespace) is refused before the service
        // is reached.
        if(StringUtils.isBlank(buffet.getId())) {
        	responseContent = setErrorResult("id不得为空");
    		return responseContent;
        }
        try {
            // The update uses the same addBuffetdetail call as creation, so the service must
            // recognise the set id for an existing row to be changed.
            Integer result = buffetdetailService.addBuffetdetail(buffet);
            if (result == 1) {
                responseContent = setSuccessResult("更新自助餐消费方案明细成功");
            } else {
                responseContent = setErrorResult("更新自助餐消费方案明细失败");
            }
        } catch (Exception e) {
            responseContent = setErrorResult("更新失败");
            log.warn("更新失败", e);
        }
        return responseContent;
    }
	
    /**
     * 删除自助餐消费方案明细
     */
    @ApiOperation(value="删除自助餐消费方案明细")
    @PostMapping(value = "delBuffetdetail", consumes = MediaType.APPLICATION_FORM_URLENCODED_VALUE)
    public ResponseContent delBuffet(@ApiParam(value = "id", example = "123") @RequestParam String id) {
        ResponseContent responseContent = null;
        try {
            // The id comes as a plain form parameter without a blank check, and the delete
            // succeeds only when exactly one row is reported.
            Integer result = buffetdetailService.delBuffetdetail(id);
            if (result == 1) {
                responseContent = setSuccessResult("删除自助餐消费方案明细成功");
            } else {
                responseContent = setErrorResult("删除自助餐消费方案明细失败");
            }
        } catch (Exception e) {
            responseContent = setErrorResult("删除失败");
            log.warn("删除失败", e);
        }
        return responseContent;
    }
    
    /**
     * 查询自助餐消费方案明细列表
     * @param buffetdetailDO 查询条件
     */
    @ApiOperation(value="自助餐消费方案明细列表管理")
    @PostMapping(value = "buffetListdetail", consumes = MediaType.APPLICATION_JSON_VALUE)
    public ResponseContent<PageInfo<Buffetdetail>> buffetList(@RequestBody BuffetdetailDO buffetdetailDO) {
        ResponseContent<PageInfo<Buffetdetail>> responseContent = null;
        try {
        	// The query object is passed on whole, and the PageInfo the service builds is returned
        	// as the data. An exception here yields only the error message and no partial page.
        	PageInfo<Buffetdetail> list = buffetdetailService.findAll(buffetdetailDO);
        	responseContent = setSuccessResult("查询成功",list);
        } catch (Exception e) {
        	responseContent = setErrorResult("查询失败");
            log.warn("查询失败", e);
        }
        return responseContent;
    }
}
