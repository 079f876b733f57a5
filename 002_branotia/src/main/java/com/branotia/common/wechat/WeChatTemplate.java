package com.branotia.common.wechat;

import lombok.Data;

/**
 * A template message definition: its WeChat id, title and content with {{name.DATA}} slots.
 */
@Data
public class WeChatTemplate {

    private String template_id;

    private String title;

    private String primary_industry;

    private String deputy_industry;

    private String content;

    private String example;
}
