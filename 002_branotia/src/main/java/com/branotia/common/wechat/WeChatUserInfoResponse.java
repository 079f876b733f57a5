package com.branotia.common.wechat;

import java.util.Map;
import java.util.Set;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * cgi-bin/user/get: one page of followers' openids ({"openid": [...]} in data).
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class WeChatUserInfoResponse extends WeChatResponse {

    private Long total;

    private Long count;

    private Map<String, Set<String>> data;

    private String next_openid;
}
