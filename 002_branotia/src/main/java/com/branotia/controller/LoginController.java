/*
 * Serves the sysUser endpoints for fetching a captcha, logging in and logging out. The two login
 * endpoints take the same four values, one from query parameters and one from a JSON body, and
 * check them in a fixed order: account and password first, then cid and code. The first blank pair
 * ends the request with a map holding code "-1" and a message. Otherwise all four values go
 * unchanged to LoginService, which produces the login result.
 */
package com.branotia.controller;

import com.branotia.pojo.LoginParamVo;
import com.branotia.service.LoginService;
import com.google.common.collect.Maps;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "人员登录操作")
@RestController
@RequestMapping(value = "sysUser")
@CrossOrigin
public class LoginController {

	/**
	 * Every endpoint in this controller hands its real work to this service.
	 */
	@Autowired
	private LoginService loginService;

	@ApiOperation(value = "获取验证码")
	@GetMapping(value = "/getImageCode")
	public Map<String, Object> getValidateCode() {

		// The service's map is returned as-is, with no wrapping or checks here.
		return loginService.getImageCode();
	}

	@ApiOperation(value = "登录")
	@ApiImplicitParams({
			@ApiImplicitParam(name = "useraccount", value = "人员名", dataType = "String", required = true, paramType = "query"),
			@ApiImplicitParam(name = "passwd", value = "密码", dataType = "String", required = true, paramType = "query"),
			@ApiImplicitParam(name = "cid", value = "唯一标识", dataType = "String", required = true, paramType = "query"),
			@ApiImplicitParam(name = "code", value = "验证码", dataType = "String", required = true, paramType = "query") })
	@GetMapping(value = "/login")
	public Map<String, Object> vsslogin(@RequestParam("useraccount") String useraccount,
			@RequestParam("passwd") String passwd, @RequestParam("cid") String cid, @RequestParam("code") String code) {

		// This map is only filled and returned when validation fails; a successful path returns
		// the service's own map instead.
		Map<String, Object> resultMap = new HashMap<>();
		// isBlank treats null, "" and whitespace-only values alike, so "  " counts as missing.
		// Because credentials are checked first, a request missing everything reports the account
		// message.
		if (StringUtils.isBlank(useraccount) || StringUtils.isBlank(passwd)) {
			
			resultMap.put("code", "-1");
			resultMap.put("message", "人员名或密码为空");
			return resultMap;
		}
		// This check is reached only after the account and password pass.
		if(StringUtils.isBlank(cid) || StringUtils.isBlank(code)) {
			
			resultMap.put("code", "-1");
			resultMap.put("message", "验证码不能为空");
			return resultMap;
		}
		
		return loginService.login(useraccount,passwd,cid,code);
		
	}
	
	@ApiOperation(value = "web登录")
	@PostMapping(value = "/weblogin")
	public Map<String, Object> weblogin(@RequestBody LoginParamVo loginParamVo){
		
		Map<String, Object> resultMap = new HashMap<>();
		// Guards the field reads below against a null body object.
		if(loginParamVo == null) {
			
			resultMap.put("code", "-1");
			resultMap.put("message", "传入参数为空");
			return resultMap;
		}
		
		String useraccount = loginParamVo.getUseraccount();
		String passwd = loginParamVo.getPasswd();
		String cid = loginParamVo.getCid();
		String code = loginParamVo.getCode(); 
		
		// The rules and their order match the query-parameter login exactly.
		if (StringUtils.isBlank(useraccount) || StringUtils.isBlank(passwd)) {
			
			resultMap.put("code", "-1");
			resultMap.put("message", "人员名或密码为空");
			return resultMap;
		}
		if(StringUtils.isBlank(cid) || StringUtils.isBlank(code)) {
			
			resultMap.put("code", "-1");
			resultMap.put("message", "验证码不能为空");
			return resultMap;
		}
		// Calls weblogin rather than login, so the service can treat web logins differently.
		return loginService.weblogin(useraccount,passwd,cid,code);
	}
	
	@ApiOperation(value = "注销登录")
	@ApiImplicitParam(name = "token", value = "token", dataType = "String", required = true, paramType = "path")
    @GetMapping(value = {"/logout/{token}"})
    public ResponseEntity<Map<String,Object>> loginout(@PathVariable("token") String token) throws URISyntaxException {
        Map<String,Object> maps = Maps.newHashMap();
        // The route needs a path segment, but a whitespace-only token such as %20 still reaches
        // here and is rejected.
        if(StringUtils.isBlank(token)){
            maps.put("code","-1");
            maps.put("message","参数错误");
            // A validation failure is still sent with HTTP 200; callers must read the code field
            // to tell it apart.
            return ResponseEntity.ok(maps);
        }
        // The service's map becomes the body, again with status 200.
        return ResponseEntity.status(HttpStatus.OK).body(loginService.loginout(token));
    }

}
