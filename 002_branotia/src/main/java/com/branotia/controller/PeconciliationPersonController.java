/*
 * Exposes one JSON POST endpoint that returns a paged list of monthly reconciliation person
 * records. It logs the request, rejects a null body and defaults the page index to 1 and the page
 * size to 10. It then starts a PageHelper page, queries the service with the whole Vo as the
 * filter and wraps the list in a PageInfo. The response is logged before it is returned.
 */
package com.branotia.controller;

import com.branotia.pojo.BaseController;
import com.branotia.pojo.PeconciliationPerson;
import com.branotia.pojo.PeconciliationPersonVo;
import com.branotia.pojo.ResponseContent;
import com.branotia.service.PeconciliationPersonService;
import com.alibaba.fastjson.JSONObject;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@Api(value = "统计——个人消费明细表（二级）", tags = "统计——个人消费明细表（二级）")
@RestController
@RequestMapping("/peconciliationperson")
@CrossOrigin
public class PeconciliationPersonController extends BaseController {

    private static final Logger log = LoggerFactory.getLogger(PeconciliationPersonController.class);
    
    @Autowired
    private PeconciliationPersonService peconciliationPersonService;
    /**
     * 查询每月对账人员信息列表
     */
    @ApiOperation("查询每月对账人员信息列表")
    @PostMapping(value = "/getPeconciliationPersonList", consumes = "application/json")
    @ResponseBody
    public ResponseContent<PageInfo<PeconciliationPerson>> getPeconciliationPersonList(@RequestBody PeconciliationPersonVo peconciliationPersonVo) {
        log.debug("getPeconciliationPersonList获取每月对账人员信息列表的peconciliationPersonVo参数值为：{}", JSONObject.toJSONString(peconciliationPersonVo));
        // A missing body returns an error reply without querying.
        if(peconciliationPersonVo == null) {
            return setErrorResult("传入参数为空，获取每月对账人员信息列表失败");
        }
        // A null or non-positive index becomes 1 and a null or non-positive size becomes 10. For
        // example, index -1 and size 0 give page 1 of size 10.
        if(peconciliationPersonVo.getPageIndex() == null || peconciliationPersonVo.getPageIndex() <= 0) {
            peconciliationPersonVo.setPageIndex(1);
        }
        if(peconciliationPersonVo.getPageSize() == null || peconciliationPersonVo.getPageSize() <= 0) {
            peconciliationPersonVo.setPageSize(10);
        }
        // This must come directly before the service query, because PageHelper paginates only the
        // next query on this thread.
        PageHelper.startPage(peconciliationPersonVo.getPageIndex(),peconciliationPersonVo.getPageSize());
        // The whole Vo is the filter, so its paging fields and any other fields reach the service.
        List<PeconciliationPerson> peconciliationPersonList = peconciliationPersonService.getPeconciliationPersonList(peconciliationPersonVo);
        // PageInfo takes the total and page counts from the paged list.
        PageInfo<PeconciliationPerson> pageInfo = new PageInfo<>(peconciliationPersonList);
        ResponseContent<PageInfo<PeconciliationPerson>> responseContent = setSuccessResult("获取每月对账人员信息列表成功",pageInfo);
        log.debug("getPeconciliationPersonList获取每月对账人员信息列表的返回值为：{}", JSONObject.toJSONString(responseContent));
        return responseContent;
    }
    
}
