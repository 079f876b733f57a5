package com.branotia.common.wechat;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Every path below is relative to wechat.api.url (api.weixin.qq.com unless set). The query
 * names are WeChat's (grant_type, appid, access_token, next_openid, js_code).
 */
@FeignClient(value = "weChatFeignClient", url = "${wechat.api.url:https://api.weixin.qq.com}")
public interface WeChatFeignClient {

    //获取微信公众号接口调用凭据
    @GetMapping("cgi-bin/token")
    WeChatTokenResponse token(@RequestParam("grant_type") String grantType, @RequestParam("appid") String appId, @RequestParam String secret);

    //拉取微信用户信息
    @GetMapping("cgi-bin/user/get")
    WeChatUserInfoResponse userGet(@RequestParam("access_token") String accessToken, @RequestParam("next_openid") String nextOpenid);

    //获取用户基本信息
    @GetMapping("cgi-bin/user/info")
    WeChatUser userInfo(@RequestParam("access_token") String accessToken, @RequestParam String openid, @RequestParam(required = false, defaultValue = "zh_CN") String lang);

    //获取设置的行业信息
    @GetMapping("cgi-bin/template/get_industry")
    WeChatTMessageResponse getIndustry(@RequestParam("access_token") String accessToken);

    //获得模板ID
    @PostMapping("cgi-bin/template/api_add_template")
    WeChatTMessageResponse apiAddTemplate(@RequestParam("access_token") String accessToken, @RequestBody String requestBody);

    //获取模板列表
    @GetMapping("cgi-bin/template/get_all_private_template")
    WeChatTListResponse getAllPrivateTemplate(@RequestParam("access_token") String accessToken);

    //删除模板
    @PostMapping("cgi-bin/template/del_private_template")
    WeChatTMessageResponse delPrivateTemplate(@RequestParam("access_token") String accessToken, @RequestBody String requestBody);

    //发送模板消息
    @PostMapping("cgi-bin/message/template/send")
    WeChatTMessageResponse sendTMessage(@RequestParam("access_token") String accessToken, @RequestBody WeChatTMessage tMessage);

    //小程序登录凭证校验
    @GetMapping("sns/jscode2session")
    WeChatSnsResponse jscode2session(@RequestParam("appid") String appId, @RequestParam String secret, @RequestParam("js_code") String jsCode, @RequestParam("grant_type") String grantType);

}
