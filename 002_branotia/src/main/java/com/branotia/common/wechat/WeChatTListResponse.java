/*
 * Response of getAllPrivateTemplate; template_list keeps WeChat's JSON field name.
 */
package com.branotia.common.wechat;

import java.util.List;

import lombok.Data;

@Data
public class WeChatTListResponse extends WeChatResponse {
    private List<WeChatTemplate> template_list;
}
