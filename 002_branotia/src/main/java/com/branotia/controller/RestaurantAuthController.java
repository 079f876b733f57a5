/*
 * Checks a face-scan request at the canteen door and, when it passes, returns the door result from
 * RestaurantAuthService. The request carries an encrypted user id and a signature: the handler
 * recomputes the MD5 hex of a configured key followed by that encrypted id, compares it with the
 * supplied string, and only on a match decrypts the id with AES and calls the service. Any
 * exception becomes a generic error with no detail sent to the client.
 */
package com.branotia.controller;

import com.branotia.common.AesUtil;
import com.branotia.pojo.BaseController;
import com.branotia.pojo.ResponseContent;
import com.branotia.pojo.RestaurantAuthRequest;
import com.branotia.pojo.RestaurantAuthResponse;
import com.branotia.service.RestaurantAuthService;
import com.alibaba.fastjson.JSONObject;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.util.DigestUtils;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "食堂大门认证")
@RestController
public class RestaurantAuthController extends BaseController{

    private static final Logger log = LoggerFactory.getLogger(RestaurantAuthController.class);

    @Autowired
    private RestaurantAuthService restaurantAuthService;

    /**
     * Secret prefixed to the encrypted user id before hashing; both sides must use the same value
     * for signatures to match.
     */
    @Value("${door.command.key}")
    private String doorCommandKey;
    /**
     * Key handed to AesUtil.decryptString to turn the encrypted user id back into the plain one.
     */
    @Value("${door.command.user.key}")
    private String userIdkey;

    /**
     * When this flag is true, requests must also carry a device number; when false, deviceNo may
     * be blank and is passed through as given.
     */
    @Value("${brush.face.interval.function}")
    private Boolean isEnabledIntervalFunction;

    @ApiOperation("食堂大门刷脸认证")
    @PostMapping("getDoorCommand")
    public ResponseContent auth(@RequestBody RestaurantAuthRequest request) {
        ResponseContent responseContent = null;
        RestaurantAuthResponse response = null;
        try {
            // Signature, encrypted user id and, only when the interval feature is on, device
            // number must all be non-blank, otherwise the request is rejected before any hashing.
            if (request == null
                    || StringUtils.isBlank(request.getEncryStr())
                    || (isEnabledIntervalFunction && StringUtils.isBlank(request.getDeviceNo()))
                    || StringUtils.isBlank(request.getUserId())) {
                log.error("无效的请求，参数缺失：{}", JSONObject.toJSONString(request));
                return setErrorResult("无效的请求");
            }

            log.debug("食堂大门刷脸请求：{}", request);

            // 设备号
            String deviceNo = request.getDeviceNo();
            // 加密的用户id
            String userId = request.getUserId();
            // 加密串
            String encryStr = request.getEncryStr();
            // 校验加密串
            String sign = doorCommandKey + userId;
            // md5DigestAsHex yields 32 lowercase hex characters, so encryStr must be lowercase hex
            // to match; the text is encoded with the platform default charset.
            String md5Encode = DigestUtils.md5DigestAsHex(sign.getBytes());
            // MessageDigest.isEqual compares the full byte arrays in time that does not depend on
            // where they first differ.
            if (MessageDigest.isEqual(md5Encode.getBytes(StandardCharsets.UTF_8),
                    encryStr.getBytes(StandardCharsets.UTF_8))) {
                // 解密得到用户id
                String uId = AesUtil.decryptString(userId, userIdkey);

                log.debug("userId：{}, deviceNo：{}", uId, deviceNo);
                // The decrypted id and raw device number go to the service, whose response becomes
                // the success payload.
                response = restaurantAuthService.auth(uId, deviceNo);
                responseContent = setSuccessResult("请求成功", response);
            } else {
                log.error("无效的请求，校验失败：{}", JSONObject.toJSONString(request));
                responseContent = setErrorResult("无效的请求");
            }
        } catch (Exception e) {
            // The exception is logged but only a generic message is returned.
            log.error("认证异常", e);
            responseContent = setErrorResult("系统错误");
        }
        return responseContent;
    }
}
