/*
 * Holds a visitor account with Swagger-documented fields. Lombok supplies the constructors, the
 * chained setters and every accessor except getName, which is written by hand so that callers get
 * a URL-decoded name.
 */
package com.branotia.pojo;

import io.swagger.annotations.ApiModelProperty;

import java.net.URLDecoder;
import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * 访客信息
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@Accessors(chain = true)
public class VisitorAccount {

    @ApiModelProperty(value = "主键ID")
    private String id;

    @ApiModelProperty(value = "姓名", example = "张三")
    private String name;

    @ApiModelProperty(value = "临时账号", example = "123287312")
    private String temporaryAccount;

    @ApiModelProperty(value = "访客身份证号", example = "000000000000000")
    private String idCard;//访客身份证号

    /**
     * Spring binds request text in the layout "yyyy-MM-dd HH:mm:ss" into this Date when it binds
     * form or query parameters.
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @ApiModelProperty(value = "创建时间", example = "2020-05-20 12:12:12")
    private Date createTime;

    @ApiModelProperty(value = "操作人", example = "SKJFLWJLFWWEss")
    private String operator;

    @ApiModelProperty(value = "所属办公区", example = "省委")
    private String officeZone;

    @ApiModelProperty(value = "微信openid", example = "SKJFLWJLFWWEss")
    private String openId;

    @ApiModelProperty(value = "微信小程序openid", example = "SKJ1111LFWWEss")
    private String appOpenId;

    @ApiModelProperty(value = "手机号", example = "13000000000")
    private String telPhone;

    @ApiModelProperty(value = "二维码")
    private String qrcode;

    /**
     * Lombok generates no getter for name because this one exists, so the setter stores the raw
     * text and only reading decodes it. For example "a+b" and "a%20b" both come back as "a b". A
     * null name or a malformed escape such as "%zz" throws inside URLDecoder. The exception is
     * caught, its stack trace printed, and "" returned, so this getter never returns null.
     */
    public String getName() {
        try {
            return URLDecoder.decode(name, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
