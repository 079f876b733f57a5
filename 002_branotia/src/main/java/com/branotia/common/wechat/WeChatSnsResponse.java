package com.branotia.common.wechat;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * sns/jscode2session: the mini-program user's openid and session key.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class WeChatSnsResponse extends WeChatResponse {

    private String openid;

    private String session_key;

    private String unionid;
}
