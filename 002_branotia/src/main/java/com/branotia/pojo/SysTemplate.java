package com.branotia.pojo;

import lombok.Data;

/**
 * A WeChat template message definition (tb_systemplate); name is the TemplateType constant.
 */
@Data
public class SysTemplate {
    private Integer id;
    private String name;
    private String wechatTid;
    private String title;
    private String content;
}
