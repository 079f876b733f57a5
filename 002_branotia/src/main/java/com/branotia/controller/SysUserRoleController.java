/*
 * Exposes HTTP endpoints that link system users to roles: batch add, update, list the roles of one
 * user, and delete all roles of one user. Each handler passes its form or path values straight to
 * SysUserRoleService and wraps the outcome with BaseController's setSuccessResult or
 * setErrorResult. Every handler catches Exception, so a failure never escapes as an HTTP error.
 * Instead the client receives an error ResponseContent with a fixed Chinese message, and the full
 * exception is logged at warn level.
 */
package com.branotia.controller;

import com.branotia.common.ServiceException;
import com.branotia.pojo.BaseController;
import com.branotia.pojo.ResponseContent;
import com.branotia.pojo.SysUserRole;
import com.branotia.service.SysUserRoleService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

@Api(tags = "系统人员角色关系管理")
@CrossOrigin
@RestController
@RequestMapping("sysUserRole")
@ApiIgnore
public class SysUserRoleController extends BaseController {
	
	private static final Logger log = LoggerFactory.getLogger(SysUserRoleController.class);
	
	/**
	 * The injected service does all of the work. The controller keeps no state of its own between
	 * requests.
	 */
	@Autowired
	private SysUserRoleService sysUserRoleService;

	@ApiOperation("添加系统人员与角色关系")
	@ApiImplicitParams({
		// Both values arrive as single raw strings and are handed unchanged to batchAdd. Any
		// splitting of several ids, and any pairing of users with roles, happens in the service.
		@ApiImplicitParam(name = "userIds", value = "人员id", required = true, paramType = "query", dataType = "String"),
	    @ApiImplicitParam(name = "roleIds", value = "角色id", required = true, paramType = "query", dataType = "String") })
	@PostMapping(value = "add", consumes = "application/x-www-form-urlencoded")
	public ResponseContent addUserRole(@RequestParam("userIds") String userIds,@RequestParam("roleIds") String roleIds) {
		// Starting from null is harmless, because both the try branch and the catch branch assign
		// a result before the return.
		ResponseContent responseContent = null;
		try {
			sysUserRoleService.batchAdd(userIds, roleIds);
			responseContent = setSuccessResult("添加成功");
		} catch (Exception e) {
			log.warn("添加系统人员与角色关系失败", e);
			// The client gets only the fixed text. The exception detail exists only in the warn
			// log.
			responseContent = setErrorResult("添加失败");
		}
		return responseContent;
	}
	
	@ApiOperation("修改系统人员与角色关系")
	@ApiImplicitParams({
		@ApiImplicitParam(name = "userIds", value = "人员id", required = true, paramType = "query", dataType = "String"),
	    @ApiImplicitParam(name = "roleIds", value = "角色id", required = true, paramType = "query", dataType = "String") })
	@PostMapping(value = "update", consumes = "application/x-www-form-urlencoded")
	public ResponseContent updateUserRole(@RequestParam("userIds") String userIds, @RequestParam("roleIds") String roleIds) {
		ResponseContent responseContent = null;
		try {
			// This uses the same two raw strings as the add endpoint, but calls update instead of
			// batchAdd.
			sysUserRoleService.update(userIds, roleIds);
			responseContent = setSuccessResult("修改成功");
		} catch (Exception e) {
			log.warn("修改人员与角色关系失败", e);
			responseContent = setErrorResult("修改失败");
		}
		return responseContent;
	}
	
	@ApiOperation("查询系统人员的角色")
	@PostMapping(value="/getByUserId/{id}",consumes="application/x-www-form-urlencoded")
	public ResponseContent<List<SysUserRole>> getById(@ApiParam(value="人员id",required=true) @PathVariable String id){
		ResponseContent<List<SysUserRole>> responseContent=null;
		try {
			// Whatever list the service returns, even an empty one, is sent back as the success
			// data.
			List<SysUserRole> list=sysUserRoleService.listByUserId(id);
			responseContent = setSuccessResult("查询成功", list);
		} catch (Exception e) {
			log.warn("查询系统人员的角色失败", e);
			responseContent = setErrorResult("查询失败");
		}
		return responseContent;
	}
	
	@ApiOperation("删除系统人员的角色")
	@PostMapping(value="/deleteByUserId/{id}",consumes="application/x-www-form-urlencoded")
	public ResponseContent deleteById(@ApiParam(value="人员id",required=true) @PathVariable String id) {
		ResponseContent responseContent=null;
		try {
			// The user id comes from the URL path, so a request without an id does not match this
			// mapping at all.
			sysUserRoleService.deleteByUserId(id);
			responseContent = setSuccessResult("删除成功");
		}catch(ServiceException se) {
			responseContent = setErrorResult(se.getMessage());
			log.warn("删除系统人员的角色失败",se.getMessage());
		}catch (Exception e) {
			responseContent = setErrorResult("删除失败");
			log.warn("删除系统人员的角色失败", e);
		}
		return responseContent;
	}
	
	
}
