/*
 * Carries a follower's profile as cgi-bin/user/info returns it. It inherits errcode and errmsg, so
 * one object both reports an API error and holds the profile.
 */
package com.branotia.common.wechat;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * cgi-bin/user/info: a follower of the official account; also a row of tb_syswechatuser.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class WeChatUser extends WeChatResponse {

    private Integer subscribe;

    private String openid;

    private String nickname;

    private Integer sex;

    private String language;

    private String city;

    private String province;

    private String country;

    private String headimgurl;

    /**
     * Long holds the subscription time as a seconds timestamp.
     */
    private Long subscribe_time;

    private String unionid;

    private String remark;

    private Integer groupid;
}
