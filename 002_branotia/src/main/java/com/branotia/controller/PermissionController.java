/*
 * Exposes HTTP endpoints to fetch one permission by id, list all of them, add, update and delete.
 * Each handler makes one call to PermissionService and wraps the outcome with the inherited
 * setSuccessResult or setErrorResult helpers. Every handler catches its own exceptions, so a
 * failure comes back as an error ResponseContent with a fixed message and is logged at warn level,
 * instead of reaching Spring.
 */
package com.branotia.controller;

import com.branotia.common.ServiceException;
import com.branotia.pojo.BaseController;
import com.branotia.pojo.Permission;
import com.branotia.pojo.ResponseContent;
import com.branotia.service.PermissionService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "权限管理")
@RestController
@CrossOrigin
public class PermissionController extends BaseController {

    private static final Logger logger = LoggerFactory.getLogger(PermissionController.class);

    @Autowired
    private PermissionService permissionService;

    @ApiOperation("根据权限id查询权限信息")
    @GetMapping("/permission/getById/{id}")
    public ResponseContent<Permission> getById(@ApiParam(value = "权限id", required = true) @PathVariable String id) {
        // Starts null, and both the success path and the catch path assign it, so the method never
        // returns the initial null.
        ResponseContent<Permission> responseContent = null;
        try {
            Permission permission = permissionService.getById(id);
            // The service result is passed through unchecked as the payload, so a null result
            // still carries the success message.
            responseContent = setSuccessResult("查询成功", permission);
        } catch (Exception e) {
            responseContent = setErrorResult("查询失败");
            logger.warn("权限查询失败", e);
        }
        return responseContent;
    }

    @ApiOperation("查询所有权限")
    @PostMapping(value = "/permission/list", consumes = MediaType.APPLICATION_FORM_URLENCODED_VALUE)
    public ResponseContent<List<Permission>> list() {
        ResponseContent<List<Permission>> responseContent = null;
        try {
            List<Permission> permissionList = permissionService.list();
            responseContent = setSuccessResult("查询成功", permissionList);
        } catch (Exception e) {
            responseContent = setErrorResult("查询失败");
            logger.warn("权限查询失败", e);
        }
        return responseContent;
    }

    @ApiOperation("添加权限")
    @PostMapping(value = "/permission/add", consumes = MediaType.APPLICATION_JSON_VALUE)
    public ResponseContent add(@RequestBody Permission po) {
        ResponseContent responseContent = null;
        try {
            permissionService.add(po);
            responseContent = setSuccessResult("添加成功");
        } catch (Exception e) {
            responseContent = setErrorResult("添加失败");
            logger.warn("权限添加失败", e);
        }
        return responseContent;
    }

    @ApiOperation("修改权限")
    @PostMapping(value = "/permission/update", consumes = MediaType.APPLICATION_JSON_VALUE)
    public ResponseContent update(@RequestBody Permission po) {
        ResponseContent responseContent = null;
        try {
            permissionService.update(po);
            responseContent = setSuccessResult("修改成功");
        } catch (Exception e) {
            responseContent = setErrorResult("修改失败");
            logger.warn("权限修改失败", e);
        }
        return responseContent;
    }

    @ApiOperation("删除权限")
    @GetMapping("/permission/deleteById/{id}")
    public ResponseContent deleteById(@ApiParam(value = "权限id", required = true) @PathVariable String id) {
        ResponseContent responseContent = null;
        try {
            permissionService.deleteById(id);
            responseContent = setSuccessResult("删除成功");
        } catch (ServiceException se) {
            responseContent = setErrorResult(se.getMessage());
            logger.warn("权限删除失败: {}", se.getMessage());
        } catch (Exception e) {
            responseContent = setErrorResult("删除失败");
            logger.warn("权限删除失败", e);
        }
        return responseContent;
    }
}
