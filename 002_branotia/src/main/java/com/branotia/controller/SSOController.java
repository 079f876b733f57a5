/*
 * Handles single sign-on logins and user and organization sync pushes from an external
 * authentication service. The login endpoint takes a Base64 RSA-encrypted username and decrypts it
 * with the private key stored for the caller's appid. It then loads the matching local user,
 * attaches the first role id and caches the user as JSON in Redis under a random 10-character
 * token. Finally it sends a 301 redirect to the front end that carries the token, officezone and
 * usertype. A test endpoint, active only when sso.test.enabled is true, does the same from a
 * plaintext username, and the sync endpoints hand their raw parameters to SSOService and reply
 * with a code/message map.
 */
package com.branotia.controller;

import com.branotia.common.Constants;
import com.branotia.common.IDUtils;
import com.branotia.common.JsonUtils;
import com.branotia.common.RedisUtil;
import com.branotia.common.ServiceException;
import com.branotia.common.utils.ssoutils.RSAUtil;
import com.branotia.pojo.SSOKey;
import com.branotia.pojo.SysUser;
import com.branotia.pojo.SysUserRole;
import com.branotia.service.SSOService;
import com.branotia.service.SysUserRoleService;
import com.branotia.service.impl.SysUserServiceImpl;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.net.URI;
import java.security.interfaces.RSAPrivateKey;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.codec.binary.Base64;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.ResponseEntity;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

@RestController
@CrossOrigin
@Api(tags = "统一认证接口，前端不用调")
@ApiIgnore
public class SSOController {


    private static final Logger log = LoggerFactory.getLogger(SSOController.class);

    @Autowired
    private SysUserServiceImpl sysUserService;
    @Autowired
    private SSOService ssoService;
    @Value("${sso.api.address}")
    private String SSOPATH;
    /**
     * Base URL of the front end; the login endpoints append the query string to it directly, so it
     * should not already contain a '?'.
     */
    @Value("${aab.front.address}")
    private String FRONTPATH;
    @Autowired
    private RedisUtil redisUtil;
    @Autowired
    private SysUserRoleService sysUserRoleService;
    /**
     * Defaults to false when the property is missing, which makes the test login throw.
     */
    @Value("${sso.test.enabled:false}")
    private boolean ssoTestEnabled;

    @GetMapping("SSOLoginSuccess")
    public ResponseEntity ssoLogin(
            @RequestParam(value = "username", required = false) String rsausername,
            @RequestParam(value = "checkfreetime", required = false) String rsacheckfreetime,
            @RequestParam(value = "uid", required = false) String uid,
            @RequestParam(value = "sign", required = false) String rsign,
            @RequestParam(value = "appid", required = false) String appId) throws Exception {
        log.debug("统一认证，入参：username：{}，checkfreetime：{}，uid:{},sign:{},appid:{}", rsausername, rsacheckfreetime, uid, rsign, appId);
        //将加密信息中的%2B换为+，%20换为空格
        rsign = rsign.replace("%2B", "+");
        rsign = rsign.replace("%20", " ");
        rsausername = rsausername.replace("%2B", "+");
        rsausername = rsausername.replace("%20", " ");
        rsacheckfreetime = rsacheckfreetime.replace("%2B", "+");
        rsacheckfreetime = rsacheckfreetime.replace("%20", " ");

        //根据appid获取私钥
        SSOKey key = ssoService.getSSOKey(appId);

        RSAUtil rsaUtil = new RSAUtil();
        // The key is rebuilt from the modulus and private exponent stored for this appid.
        RSAPrivateKey privateKey = RSAUtil.getPrivateKey(key.getModulus(), key.getPrivateexponent());

        // The value is Base64-decoded, then RSA-decrypted, and the bytes are turned into a String
        // with the platform default charset.
        String username = new String(rsaUtil.decrypt(privateKey, Base64.decodeBase64(rsausername)));
        SysUser user = sysUserService.findUser(username);

        // When no local user matches, the reply is a 200 response with a text message instead of a
        // redirect.
        if (user == null) {
            log.debug("人员名本地不存在，请检查人员同步情况!");
            return ResponseEntity.ok("人员名本地不存在，请检查人员同步情况!");
        }

        // This random id is the Redis key for the cached user and is the token passed to the front
        // end in the redirect.
        String tokenString=IDUtils.randomID(10);

        // Only the first role returned is kept; when the list is empty or null, roleid stays as
        // loaded.
        List<SysUserRole> sysUserRoles = sysUserRoleService.listByUserId(user.getId());
        if (!CollectionUtils.isEmpty(sysUserRoles)) {
            user.setRoleid(sysUserRoles.get(0).getRoleId());
        }

        // Serialization must come after setRoleid so that the cached JSON includes the role; the
        // expiry comes from Constants.LOGIN_USER_EXPIRED_TIME.
        redisUtil.set(tokenString, JsonUtils.objectToJson(user), Integer.valueOf(
                Constants.LOGIN_USER_EXPIRED_TIME.intValue()));


        // The values are concatenated without URL encoding, and a null officezone or managelevel
        // appears as the text "null", as in "?token=abc&officezone=null&usertype=2".
        return ResponseEntity.status(301)
                .location(new URI(FRONTPATH + "?token=" + tokenString + "&officezone=" + user.getOfficezone()+ "&usertype=" + user.getManagelevel()))
                .build();

    }

    /**
     * 测试用单点登录
     */
    @GetMapping("sso/test")
    @ApiOperation(value = "单点登录测试")
    public ResponseEntity ssoLogintest(
            @RequestParam(value = "username", required = false) String rsausername,
            @RequestParam(value = "checkfreetime", required = false) String rsacheckfreetime,
            @RequestParam(value = "uid", required = false) String uid,
            @RequestParam(value = "sign", required = false) String rsign,
            @RequestParam(value = "appid", required = false) String appId,
            @RequestParam(value = "username") String username) throws Exception {
        // Stops the test login unless it has been enabled by configuration.
        if (!ssoTestEnabled) {
            throw new ServiceException("测试登录未启用");
        }
        // Here the lookup uses the plaintext username parameter, with no decryption step.
        SysUser user = sysUserService.findUser(username);

        if (user == null) {
            log.debug("人员名本地不存在，请检查人员同步情况!");
            throw new ServiceException("人员名本地不存在，请检查人员同步情况!");
        }

        String tokenString=IDUtils.randomID(10);

        List<SysUserRole> sysUserRoles = sysUserRoleService.listByUserId(user.getId());
        if (!CollectionUtils.isEmpty(sysUserRoles)) {
            user.setRoleid(sysUserRoles.get(0).getRoleId());
        }

        redisUtil.set(tokenString, JsonUtils.objectToJson(user), Integer.valueOf(
                Constants.LOGIN_USER_EXPIRED_TIME.intValue()));


        // Builds the same redirect as the normal login, so the front end receives both flows in
        // one format.
        return ResponseEntity.status(301)
                .location(new URI(FRONTPATH + "?token=" + tokenString + "&officezone=" + user.getOfficezone()+ "&usertype=" + user.getManagelevel()))
                .build();

    }

    /**
     * Receives the user list pushed by the authentication service; parsing and any checks of
     * appid, requestTime and authcode happen in SSOService.resultToUser.
     */
    @PostMapping("/system/syncinterface/syncAllUser")
    @ApiOperation(value = "统一认证，同步所有人员")
    public ResponseEntity syncAllUser(@RequestParam("appid") String appid,
                                      @RequestParam("requestTime") String requestTime,
                                      @RequestParam("authcode") String authcode,
                                      @RequestParam("usermsgstr") String ssoUser) throws Exception {
        log.debug("统一认证，同步人员过来");
        log.debug("appid:{}", appid);
        log.debug("requestTime:{}", requestTime);
        log.debug("authcode:{}", authcode);
        log.debug("usermsgstr:{}", ssoUser);
        // Any exception from the service is caught here and reported as HTTP 200 with code "-1"
        // and the exception message, so the caller learns of failure only from the body.
        try {
            ssoService.resultToUser(appid, requestTime, authcode, ssoUser);
        } catch (Exception e) {
            log.debug("service报错:", e);
            HashMap<String, Object> map = new HashMap<>();
            map.put("code", "-1");
            map.put("message", e.getMessage());
            return ResponseEntity.ok(map);
        }
        // On success the code is the string "200", not a number.
        HashMap<String, Object> map = new HashMap<>();
        map.put("code", "200");
        map.put("message", "OK");

        return ResponseEntity.ok(map);
    }

    /**
     * Receives the organization list; unlike syncAllUser, this method has no catch, so exceptions
     * from resultToOrg propagate out of it.
     */
    @PostMapping("/system/syncinterface/syncAllOrg")
    @ApiOperation(value = "统一认证，同步所有组织")
    public ResponseEntity syncAllOrg(@RequestParam("appid") String appid,
                                     @RequestParam("requestTime") String requestTime,
                                     @RequestParam("authcode") String authcode,
                                     @RequestParam("organmsgstr") String organmsgstr) throws Exception {
        log.debug("统一认证，同步所有组织");
        log.debug("appid:{}", appid);
        log.debug("requestTime:{}", requestTime);
        log.debug("authcode:{}", authcode);
        log.debug("usermsgstr:{}", organmsgstr);
        ssoService.resultToOrg(appid, requestTime, authcode, organmsgstr);
        HashMap<String, Object> map = new HashMap<>();
        map.put("code", "200");
        map.put("message", "OK");

        return ResponseEntity.ok(map);
    }

}
