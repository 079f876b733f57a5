package com.branotia.common.wechat;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * The official account's credentials (wechat.appId, wechat.appSecret) for cgi-bin/token.
 */
@Component
@ConfigurationProperties(prefix = "wechat")
@Data
public class WeChatConfiguration {

    private String appId;

    private String appSecret;
}
