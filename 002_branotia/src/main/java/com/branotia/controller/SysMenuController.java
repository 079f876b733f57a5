/*
 * Exposes REST endpoints under "sysmenu" that add, update, delete and read menu records, and each
 * one hands its input straight to the injected SysMenuService. Every handler follows the same
 * pattern. It calls the service inside a try block and builds a success response through
 * BaseController. On any exception it logs a warning with the stack trace and returns an error
 * response with a fixed message, so no exception escapes to the caller. The class is hidden from
 * the Swagger listing by @ApiIgnore, and unlike the other three controllers it has no
 * @CrossOrigin.
 */
package com.branotia.controller;

import com.branotia.pojo.BaseController;
import com.branotia.pojo.ResponseContent;
import com.branotia.pojo.SysMenu;
import com.branotia.service.SysMenuService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

@Api(tags="\u7cfb\u7edf\u83dc\u5355\u670d\u52a1")
@RestController
@RequestMapping("sysmenu")
@ApiIgnore
public class SysMenuController extends BaseController {

	private static final Logger log = LoggerFactory.getLogger(SysMenuController.class);
	
	@Autowired
	private SysMenuService sysMenuService;

	@ApiOperation(value="\u6dfb\u52a0\u83dc\u5355")
	@PostMapping("add")
	public ResponseContent add(@ApiParam(name="sysMenu",value="\u7cfb\u7edf\u83dc\u5355\u4fe1\u606f",required=true) @RequestBody SysMenu sysMenu) {
		// Assigned on both the success path and the failure path before the single return at the
		// end.
		ResponseContent responseContent = null;
		try {
			sysMenuService.add(sysMenu);
			responseContent = setSuccessResult("\u6dfb\u52a0\u6210\u529f");
		} catch (Exception e) {
			log.warn("\u6dfb\u52a0\u5931\u8d25",e);
			responseContent = setErrorResult("\u6dfb\u52a0\u5931\u8d25");
		}
		return responseContent;
	}
	
	@ApiOperation(value="\u6839\u636eid\u5220\u9664\u83dc\u5355")
	@GetMapping("delete/{id}")
	public ResponseContent delete(@ApiParam(name="id",value="\u83dc\u5355id",required=true) @PathVariable String id) {
		ResponseContent responseContent = null;
		try {
			// Any exception from the service gives the same fixed error text, so the caller cannot
			// tell an unknown id from a database failure; only the log keeps the cause.
			sysMenuService.delete(id);
			responseContent = setSuccessResult("\u5220\u9664\u6210\u529f");
		} catch (Exception e) {
			log.warn("\u5220\u9664\u5931\u8d25",e);
			responseContent = setErrorResult("\u5220\u9664\u5931\u8d25");
		}
		return responseContent;
	}
	
	@ApiOperation(value="\u4fee\u6539\u83dc\u5355")
	@PostMapping("update")
	public ResponseContent update(@ApiParam(name="sysMenu",value="\u7cfb\u7edf\u83dc\u5355\u4fe1\u606f",required=true) @RequestBody SysMenu sysMenu) {
		ResponseContent responseContent = null;
		try {
			sysMenuService.update(sysMenu);
			responseContent = setSuccessResult("\u4fee\u6539\u6210\u529f");
		} catch (Exception e) {
			log.warn("\u4fee\u6539\u5931\u8d25",e);
			responseContent = setErrorResult("\u4fee\u6539\u5931\u8d25");
		}
		return responseContent;
	}
	
	@ApiOperation(value="\u6839\u636eid\u67e5\u8be2\u83dc\u5355")
	@GetMapping("getById/{id}")
	public ResponseContent<SysMenu> getById(@ApiParam(name="id",value="\u83dc\u5355id",required=true) @PathVariable String id) {
		ResponseContent<SysMenu> responseContent=null;
		try {
			// A null result from the service is not treated as a failure here; it goes into the
			// success response as it is.
			SysMenu sysMenu=sysMenuService.getById(id);
			responseContent=setSuccessResult("\u67e5\u8be2\u6210\u529f", sysMenu);
		} catch (Exception e) {
			log.warn("\u67e5\u8be2\u5931\u8d25",e);
			responseContent = setErrorResult("\u67e5\u8be2\u5931\u8d25");
		}
		return responseContent;
	}
	
	@ApiOperation(value="\u6839\u636e\u5f53\u524d\u767b\u5f55\u7684\u7cfb\u7edf\u4eba\u5458\u89d2\u8272\u67e5\u8be2\u83dc\u5355")
	@GetMapping("getList")
	public ResponseContent<SysMenu> getList() {
		ResponseContent<SysMenu> responseContent=null;
		try {
			// No request data reaches the service, so whatever selection this list reflects is
			// decided inside SysMenuService.getList, and the whole list is placed in the success
			// response.
			List<SysMenu> list=sysMenuService.getList();
			responseContent=setSuccessResult("\u67e5\u8be2\u6210\u529f", list);
		} catch (Exception e) {
			log.warn("\u67e5\u8be2\u5931\u8d25",e);
			responseContent = setErrorResult("\u67e5\u8be2\u5931\u8d25");
		}
		return responseContent;
	}
}
