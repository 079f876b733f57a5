/*
 * Serializable record of one person: name, ID document type and number, phone, remarks, avatar
 * address and area code. custId starts with a fixed tenant value.
 */
package com.branotia.pojo;

import io.swagger.annotations.ApiModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

import java.io.Serializable;

@Data
@Accessors(chain = true)
@ApiModel(value = "Personnel", description = "人员信息")
@AllArgsConstructor
@NoArgsConstructor
public class Personnel implements Serializable {
    /**
     * 租户id 
     */
    private String custId = "000737";

    /**
     * 人员信息关联主键
     */
    private String staffKey;

    /**
     * 人员名称
     */
    private String prsnName;

    /**
     * 证件类型代码
     */
    private String prsnTypeCd;

    /**
     * 证件号码
     */
    private String prsnIddocNum;

    /**
     * 手机号
     */
    private String telnum;

    /**
     * 备注
     */
    private String memComments;

    /**
     * 人员头像地址
     */
    private String prsnAvtrUrlAddr;

    /**
     * 行政区域代码
     */
    private String areaCode;
}
