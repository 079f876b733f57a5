/*
 * Handles captcha issuance and checking, account login and logout for the service layer, with a
 * Redis store holding the short-lived state. getImageCode stores a captcha answer under a random
 * cid. login and weblogin look up the account, check the captcha through checkImageCode, compare
 * the password, then cache the user as JSON under a fresh token and write a log entry through
 * LogsService. loginout removes that token. Every result is a map whose "code" is "0" on success
 * and "-1" on failure, with a "message".
 */
package com.branotia.service.impl;

import com.branotia.common.Constants;
import com.branotia.common.EncryptionUtil;
import com.branotia.common.IDUtils;
import com.branotia.common.ImageCodeUtils;
import com.branotia.common.JsonUtils;
import com.branotia.common.RedisUtil;
import com.branotia.common.SysUserContext;
import com.branotia.mapper.SysUserMapper;
import com.branotia.pojo.CurrentUser;
import com.branotia.pojo.LogsVO;
import com.branotia.pojo.SysUser;
import com.branotia.service.LoginService;
import com.branotia.service.LogsService;
import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LoginServiceImpl implements LoginService {

	private static final Logger log = LoggerFactory.getLogger(LoginServiceImpl.class);

	@Autowired
	SysUserMapper sysUserMapper;

	/**
	 * Holds both the captcha answers (keyed by cid) and the logged-in user JSON (keyed by session
	 * token).
	 */
	@Autowired
	private RedisUtil redisUtil;

	@Autowired
	LogsService logsService;
	
	/**
	 * 获取图片验证码
	 */

	@Override
	public Map<String, Object> getImageCode() {
		Map<String, Object> map = Maps.newConcurrentMap();
		try {
			String id = UUID.randomUUID().toString();
			// The map from createImage replaces the empty one, so the keys added below go into the
			// image map.
			map = ImageCodeUtils.createImage();
			map.put("cid", id);
			map.put("code", "0");
			map.put("message", "获取成功");
			// 验证码放入redis缓存
			redisUtil.set(id, map.get("captcha").toString(), 2 * 60);
			map.remove("captcha");
		} catch (Exception e) {
			// A new HashMap is needed because the cid is set to null below, and a concurrent map
			// rejects null values.
			map = Maps.newHashMap();
			log.debug("获取图片验证码失败");
			map.put("cid", null);
			map.put("message", "获取图片验证码失败");
			map.put("code", "-1");
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * 图片验证码校验方法
	 * 
	 * @param cid 验证码生成的根据标志
	 * @param code 输入验证码
	 * @return 返回结果
	 */
	private Map<String, Object> checkImageCode(String cid, String code) {
		Map<String, Object> resultMap = Maps.newConcurrentMap();
		try {
			// 根据cid从缓存中获取验证码，如果为空则验证码已过期
			String captcha = redisUtil.get(cid);
			// A blank result means either the cid was never issued or its entry has expired.
			if (StringUtils.isBlank(captcha)) {
				resultMap.put("code", "-1");
				resultMap.put("message", "验证码已失效");
			} else if (captcha.equalsIgnoreCase(code)) {
				resultMap.put("code", "0");
				resultMap.put("message", "成功");
				// Deleting on success, and also on a wrong guess below, lets each cid be tried
				// only once; a retry needs a new captcha.
				redisUtil.delete(cid);
			} else {
				resultMap.put("code", "-1");
				resultMap.put("message", "请输入正确的验证码");
				// 输入错误时删除缓存中的验证码
				redisUtil.delete(cid);
			}
		} catch (Exception e) {
			log.debug(e.getMessage());
			e.printStackTrace();
			resultMap.put("code", "-1");
			resultMap.put("message", "接口异常");
		}
		return resultMap;
	}

	/**
	 * 根据人员手机号账号密码登录
	 */
	@Override
	public Map<String, Object> login(String useraccount, String pwd, String cid, String code) {
		Map<String, Object> resultMap = new HashMap<String, Object>();
		// The account is checked before the captcha, so an unknown account returns without using
		// up the cid.
		SysUser user = sysUserMapper.selectOne(new SysUser().setUseraccount(useraccount));
		if (null == user) {
			resultMap.put("code", "-1");
			resultMap.put("message", "请输入正确的手机号！");
			resultMap.put("data", null);
			log.debug("人员输入密码人员名不正确，人员名入参：{}", useraccount);
			return resultMap;
		}
		Map<String, Object> imageCode = this.checkImageCode(cid, code);
		if (imageCode == null || !("0".equals(imageCode.get("code")))) {
			// Returns the captcha result map as it is, which has no "data" key, unlike the other
			// failure results.
			return imageCode;
		}

		EncryptionUtil.encryptMD5(pwd);
		String dbPwd = user.getPassword();
		// The comparison is exact and case-sensitive.
		if (!pwd.equals(dbPwd)) {
			resultMap.put("code", "-1");
			resultMap.put("message", "请输入正确的手机号和密码！");
			resultMap.put("data", null);
			log.debug("人员输入密码人员名不正确，人员名入参：{}", useraccount);
			return resultMap;
		}

		// 登录成功后的操作
		// 1.生成登录token，然后缓存
		String tokenString = IDUtils.randomID(10);
		// The returned userSessionId is the key under which the user JSON lives until
		// LOGIN_USER_EXPIRED_TIME runs out; loginout deletes that key.
		redisUtil.set(tokenString, JsonUtils.objectToJson(user), Constants.LOGIN_USER_EXPIRED_TIME.intValue());
		resultMap.put("code", "0");
		resultMap.put("message", "登录成功！");
		resultMap.put("usertype", user.getManagelevel());
		resultMap.put("officezone", user.getOfficezone());
		resultMap.put("userSessionId", tokenString);
		resultMap.put("data", user);
		LogsVO logsVO = new LogsVO();
		logsVO.setModuleid(1);
		logsVO.setModulename("登录模块");
		logsVO.setLogdesc("登录成功");
		logsVO.setOfficezone(user.getOfficezone());
		// The id and name are passed explicitly, so insertLogs records this user rather than
		// looking one up from the request context.
		logsService.insertLogs(logsVO, user.getId(), user.getUsername());
		log.debug("{}人员登录成功！", useraccount);
		return resultMap;

	}

	@Override
	public Map<String, Object> loginout(String token) {
		// Read before the token is deleted so the log entry can still carry the caller's office
		// zone.
		CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
		Map<String, Object> resultMap = Maps.newHashMap();
		String json = redisUtil.get(token);
		// Unknown or expired tokens return "-1", and in that case nothing is logged.
		if (json == null) {
			resultMap.put("code", "-1");
			resultMap.put("message", "注销失败!");
			return resultMap;
		}
		redisUtil.delete(token);
		resultMap.put("code", "0");
		resultMap.put("message", "注销成功!");
		LogsVO logsVO = new LogsVO();
		logsVO.setModuleid(1);
		logsVO.setModulename("登录模块");
		logsVO.setLogdesc("注销成功");
		if(currentSysUser != null){
			logsVO.setOfficezone(currentSysUser.getOfficeZone());
		}
		// Null id and name make insertLogs take the operator from the request context instead.
		logsService.insertLogs(logsVO, null, null);
		return resultMap;
	}

	/**
	 * Follows the same steps as login and returns the same result keys.
	 */
	@Override
	public Map<String, Object> weblogin(String useraccount, String pwd, String cid, String code) {
		Map<String, Object> resultMap = new HashMap<String, Object>();
		SysUser user = sysUserMapper.selectOne(new SysUser().setUseraccount(useraccount));
		if (null == user) {
			resultMap.put("code", "-1");
			resultMap.put("message", "请输入正确的手机号！");
			resultMap.put("data", null);
			log.debug("人员输入密码人员名不正确，人员名入参：{}", useraccount);
			return resultMap;
		}
		Map<String, Object> imageCode = this.checkImageCode(cid, code);
		if (imageCode == null || !("0".equals(imageCode.get("code")))) {
			return imageCode;
		}

		EncryptionUtil.encryptMD5(pwd);
		String dbPwd = user.getPassword();
		if (!pwd.equals(dbPwd)) {
			resultMap.put("code", "-1");
			resultMap.put("message", "请输入正确的手机号和密码！");
			resultMap.put("data", null);
			log.debug("人员输入密码人员名不正确，人员名入参：{}", useraccount);
			return resultMap;
		}

		// 登录成功后的操作
		// 1.生成登录token，然后缓存
		String tokenString = IDUtils.randomID(10);
		redisUtil.set(tokenString, JsonUtils.objectToJson(user), Constants.LOGIN_USER_EXPIRED_TIME.intValue());
		resultMap.put("code", "0");
		resultMap.put("message", "登录成功！");
		resultMap.put("usertype", user.getManagelevel());
		resultMap.put("officezone", user.getOfficezone());
		resultMap.put("userSessionId", tokenString);
		resultMap.put("data", user);
		LogsVO logsVO = new LogsVO();
		logsVO.setModuleid(1);
		logsVO.setModulename("登录模块");
		logsVO.setLogdesc("登录成功");
		logsVO.setOfficezone(user.getOfficezone());
		logsService.insertLogs(logsVO, user.getId(), user.getUsername());
		log.debug("{}人员登录成功！", useraccount);
		return resultMap;
	}

}
