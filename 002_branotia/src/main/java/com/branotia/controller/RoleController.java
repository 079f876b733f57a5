/*
 * Spring REST controller for role records under "role". Each of its five endpoints reads the
 * required "officezone" header, hands the request to RoleService and wraps the outcome in a
 * ResponseContent built by the inherited setSuccessResult/setErrorResult helpers. Add, update and
 * delete pass a ServiceException's message straight to the client, while any other exception
 * becomes a fixed failure text; list and getById catch only the generic case. The list endpoint
 * returns the whole list, or one page through PageHelper when both paging parameters are given.
 */
package com.branotia.controller;

import com.branotia.common.ServiceException;
import com.branotia.pojo.BaseController;
import com.branotia.pojo.ResponseContent;
import com.branotia.pojo.Role;
import com.branotia.pojo.RoleVO;
import com.branotia.service.RoleService;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.google.common.collect.Maps;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.HashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * @描述 角色/资源Controller
 */
@Api(tags = "角色/资源管理")
@RestController
@RequestMapping("role")
@CrossOrigin
public class RoleController extends BaseController {

    /**
     * Failures are logged at warn level with the exception, and request traces at debug level.
     */
    private static final Logger logger = LoggerFactory.getLogger(RoleController.class);

    /**
     * Injected by Spring. Every endpoint delegates here and passes along the office-zone header
     * value unchanged.
     */
    @Autowired
    private RoleService roleService;

    /**
     * 添加角色
     * @param vo 角色信息
     * @param officezone 办公区id
     * @return ResponseContent
     */
    @ApiOperation("添加角色")
    @PostMapping(value = "add", consumes = MediaType.APPLICATION_JSON_VALUE)
    public ResponseContent add(@RequestBody RoleVO vo,@RequestHeader(name = "officezone")  String officezone) {
        // Every catch branch and the success path assign this, so the method does not return null
        // once the try block is entered.
        ResponseContent responseContent = null;

        try {
            // A missing body short-circuits with an error result before the service is called.
            // This early return bypasses the catch blocks.
            if(null == vo) return setErrorResult("参数不能为空");

            logger.debug("添加角色，officezone={}", officezone);
            roleService.add(vo, officezone);
            responseContent = setSuccessResult("添加成功");
        } catch (ServiceException se) {
            // A ServiceException's message is shown to the caller as is, so service-level
            // validation texts reach the client directly.
            responseContent = setErrorResult(se.getMessage());
            logger.warn("权限添加失败", se);
        } catch (Exception e) {
            // Any unexpected exception is hidden behind a fixed message. The full stack trace goes
            // only to the log.
            responseContent = setErrorResult("添加失败");
            logger.warn("权限添加失败", e);
        }
        return responseContent;
    }

    /**
     * 修改角色
     * @param vo 角色信息
     * @param officezone 办公区id
     * @return ResponseContent
     */
    @ApiOperation("修改角色")
    @PostMapping(value = "update", consumes = MediaType.APPLICATION_JSON_VALUE)
    public ResponseContent update(@RequestBody RoleVO vo,@RequestHeader(name = "officezone")  String officezone) {
        ResponseContent responseContent = null;

        try {
            logger.debug("修改角色，officezone：{}", officezone);
            // Unlike add, there is no null check on the body here, so a null vo goes to the
            // service, and whatever it throws ends up in one of the catch blocks.
            roleService.update(vo, officezone);
            responseContent = setSuccessResult("修改成功");
        } catch (ServiceException se) {
            responseContent = setErrorResult(se.getMessage());
            logger.warn("权限添加失败", se);
        } catch (Exception e) {
            responseContent = setErrorResult("修改失败");
            logger.warn("权限修改失败", e);
        }
        return responseContent;
    }

    /**
     * 查询所有的角色，如果传pageNum和pageSize，则分页查询
     * @param pageSize
     * @param pageNum
     * @param officezone
     * @return
     */
    @ApiOperation("查询所有角色")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "pageSize", value = "每页显示数量", required = false, paramType = "query", dataType = "int"),
            @ApiImplicitParam(name = "pageNum", value = "页码", required = false, paramType = "query", dataType = "int"),
            @ApiImplicitParam(name = "officezone", value = "办公区id", required = true, paramType = "header")
    })
    @PostMapping(value = "list", consumes = MediaType.APPLICATION_FORM_URLENCODED_VALUE)
    public ResponseContent<List<Role>> list(@RequestParam(required = false) Integer pageSize,
                                          @RequestParam(required = false) Integer pageNum,
                                          @RequestHeader(name = "officezone")  String officezone) {
        ResponseContent<List<Role>> responseContent = null;
        List<RoleVO> roleList = null;
        try {

            logger.debug("查询角色，officeZone={}", officezone);

            // Paging applies only when both parameters are present. For example, pageNum=2 with no
            // pageSize returns the full list.
            if(null == pageNum || null == pageSize){
                // 查询所有数据
                roleList = roleService.list(officezone);
                // 将List包装至map
                HashMap<Object, Object> hashMap = Maps.newHashMap();
                // The unpaged result is wrapped under the key "list", so the two branches return
                // differently shaped data: a map here, a PageInfo object below.
                hashMap.put("list",roleList);
                responseContent = setSuccessResult("查询成功", hashMap);
            }else{
                // Out-of-range values are clamped rather than rejected. For example, pageNum=0 and
                // pageSize=-5 become page 1 with 10 rows.
                pageNum = pageNum<=0?1:pageNum;
                pageSize = pageSize<=0?10:pageSize;
                // 分页查询
                PageHelper.startPage(pageNum, pageSize);
                // This query must come directly after PageHelper.startPage, because PageHelper
                // applies the page limit to the next query run on the current thread.
                roleList = roleService.list(officezone);
                // 将结果转换为PageInfo类型
                PageInfo<RoleVO> page = new PageInfo<RoleVO>(roleList);
                // PageInfo carries the page rows together with paging totals taken from the list
                // PageHelper returned.
                responseContent = setSuccessResult("查询成功", page);
            }
        } catch (Exception e) {
            responseContent = setErrorResult("查询失败");
            logger.warn("权限查询失败", e);
        }
        return responseContent;
    }

    /**
     * 根据角色ID，获取对应的角色
     * @param id
     * @param officezone
     * @return
     */
    @ApiOperation(value = "基于ID查询角色")
    @PostMapping(value = "/getById/{id}", consumes = MediaType.APPLICATION_FORM_URLENCODED_VALUE)
    public ResponseContent<RoleVO> getById(@ApiParam(value = "角色id", required = true) @PathVariable String id,
    		@RequestHeader(name = "officezone")  String officezone) {
        ResponseContent<RoleVO> responseContent = null;
        try {
        	// Any failure here, including a ServiceException, is reported only as the generic
        	// query-failed text.
        	RoleVO role = roleService.getById(id, officezone);
            responseContent = setSuccessResult("查询成功", role);
        } catch (Exception e) {
            responseContent = setErrorResult("查询失败");
            logger.warn("权限查询失败", e);
        }
        return responseContent;
    }

    /**
     * 删除角色
     * @param id
     * @param officezone
     * @return
     */
    @ApiOperation(value = "删除角色")
    @PostMapping(value = "/deleteById/{id}", consumes = MediaType.APPLICATION_FORM_URLENCODED_VALUE)
    public ResponseContent deleteById(@ApiParam(value = "角色id", required = true) @PathVariable String id,
    		@RequestHeader(name = "officezone")  String officezone) {
        ResponseContent responseContent = null;
        try {
        	// Deletion is scoped by the same office-zone header as the other endpoints.
        	roleService.deleteById(id, officezone);
            responseContent = setSuccessResult("删除成功");
        } catch (ServiceException se) {
            // As in add, a ServiceException's message is passed through, while other exceptions
            // fall to the generic delete-failed message.
            responseContent = setErrorResult(se.getMessage());
            logger.warn("权限删除失败", se);
        } catch (Exception e) {
            responseContent = setErrorResult("删除失败");
            logger.warn("权限删除失败", e);
        }
        return responseContent;
    }


}
