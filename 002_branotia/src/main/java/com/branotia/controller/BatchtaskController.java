/*
 * Serves a paged, filterable list of batch tasks over a form-encoded POST. The current user from
 * SysUserContext decides the scope: a user whose type is non-blank and not super-admin sees only
 * tasks in their own office zone, while super-admins and users with a blank type see all zones.
 * The same filter object drives both the total count and the page query, and any failure becomes
 * an error response instead of an exception.
 */
package com.branotia.controller;

import com.branotia.common.SysUserContext;
import com.branotia.common.enums.CurrentUserType;
import com.branotia.pojo.BaseController;
import com.branotia.pojo.Batchtask;
import com.branotia.pojo.CurrentUser;
import com.branotia.pojo.ResponseContent;
import com.branotia.pojo.ResponseData;
import com.branotia.service.BatchtaskService;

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
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Api(value = "任务处理列表", tags = {"任务处理列表"})
@CrossOrigin
public class BatchtaskController extends BaseController {

    private static final Logger log = LoggerFactory.getLogger(BatchtaskController.class);

    @Autowired
    private BatchtaskService batchtaskService;


    @PostMapping(value = "/batchtask/list", consumes = "application/x-www-form-urlencoded")
    @ApiOperation(value = "查看任务处理列表", notes = "查看任务处理列表")
    @ResponseBody
    public ResponseContent<ResponseData<Batchtask>> list(@ApiParam(value = "任务名称") @RequestParam(required = false) String name,
                                                         @ApiParam(value = "任务描述") @RequestParam(required = false) String desc,
                                                         @ApiParam(value = "每页多少条", example = "5") @RequestParam(required = false, defaultValue = "5") Integer pageSize,
                                                         @ApiParam(value = "第几页", example = "1") @RequestParam(required = false, defaultValue = "1") Integer pageIndex) {
        ResponseContent<ResponseData<Batchtask>> responseContent = null;
        CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
        try{
            Batchtask batchtask = new Batchtask();
            // A null current user makes this line throw inside the try, and the catch turns that
            // into the error response.
            if (StringUtils.isNotBlank(currentSysUser.getUserType()) && !currentSysUser.getUserType().equals(CurrentUserType.SUPERADMIN.getCode())) {
                batchtask.setOfficezone(currentSysUser.getOfficeZone());
            }
            batchtask.setName(name);
            batchtask.setDesction(desc);
            // Count and page are separate queries with the same criteria, so total covers all
            // matches, not just the returned page; pageSize defaults to 5 and pageIndex to 1.
            Long total = batchtaskService.count(batchtask);
            List<Batchtask> resultList = batchtaskService.getList(batchtask, pageSize, pageIndex);
            responseContent = setSuccessResult("查询成功", new ResponseData<Batchtask>(total, resultList));
        }catch (Exception e){
            log.error(e.getMessage(),e);
            responseContent = setErrorResult("查询失败");
        }
        return responseContent;
    }

}
