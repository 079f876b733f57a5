/*
 * Offers one form-encoded POST endpoint, sysMenuRole/add, which links menus to roles by passing
 * two id strings straight to SysMenuRoleService.batchAdd. As in the other controllers, any failure
 * is logged with its stack trace and answered with a fixed error message, while success gets a
 * fixed success message.
 */
package com.branotia.controller;

import com.branotia.pojo.BaseController;
import com.branotia.pojo.ResponseContent;
import com.branotia.service.SysMenuRoleService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

@Api(tags="\u7cfb\u7edf\u83dc\u5355\u89d2\u8272\u5173\u7cfb\u7ba1\u7406")
@RestController
@RequestMapping("sysMenuRole")
@CrossOrigin
@ApiIgnore
public class SysMenuRoleController extends BaseController {

	private static final Logger log = LoggerFactory.getLogger(SysMenuRoleController.class);

	@Autowired
	private SysMenuRoleService sysMenuRoleService;
	
	@ApiOperation("\u6dfb\u52a0\u7cfb\u7edf\u4eba\u5458\u4e0e\u83dc\u5355\u5173\u7cfb")
	@ApiImplicitParams({
		@ApiImplicitParam(name="menuIds",value="\u83dc\u5355id",required=true,paramType="query",dataType="String"),
		@ApiImplicitParam(name="roleIds",value="\u89d2\u8272id",required=true,paramType="query",dataType="String")
	})
	@PostMapping(value="add",consumes="application/x-www-form-urlencoded")
	public ResponseContent addMenuRole(String menuIds,String roleIds) {
		ResponseContent responseContent = null;
		try {
			sysMenuRoleService.batchAdd(menuIds, roleIds);
			responseContent = setSuccessResult("\u6dfb\u52a0\u6210\u529f");
		} catch (Exception e) {
			log.warn("\u6dfb\u52a0\u5931\u8d25", e);
			responseContent = setErrorResult("\u6dfb\u52a0\u5931\u8d25");
		}
		return responseContent;
	}
}
