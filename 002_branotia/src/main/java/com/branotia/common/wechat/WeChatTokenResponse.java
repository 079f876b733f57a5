package com.branotia.common.wechat;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * cgi-bin/token: the access token and its lifetime in seconds.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class WeChatTokenResponse extends WeChatResponse {

    private String access_token;

    private Integer expires_in;
}
