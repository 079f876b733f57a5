package com.branotia.common.wechat;

import lombok.Data;

/**
 * What every WeChat API answer carries: errcode 0 or absent means success.
 */
@Data
public class WeChatResponse {

    private Integer errcode;

    private String errmsg;
}
