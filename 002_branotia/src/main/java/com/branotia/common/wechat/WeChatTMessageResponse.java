/*
 * Response of the template calls, adding msgid and template_id to WeChatResponse.
 */
package com.branotia.common.wechat;

import lombok.Data;

@Data
public class WeChatTMessageResponse extends WeChatResponse {

    private Long msgid;

    private String template_id;
}
