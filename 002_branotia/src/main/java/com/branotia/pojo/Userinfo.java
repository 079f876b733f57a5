/*
 * Holds one person's record as a serializable bean. Lombok generates its accessors, and Swagger
 * annotations describe each field for the API docs. Its two Date fields each carry two format
 * annotations: one governs Spring request binding, the other Jackson JSON. With no
 * serialVersionUID declared, adding or removing fields changes the default serialized identity.
 */
package com.branotia.pojo;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

import org.springframework.format.annotation.DateTimeFormat;

@ApiModel(value = "人员信息", description = "用于普通人员信息")
@Data
public class Userinfo implements Serializable {

    /**
     * Most numeric fields are boxed Integer, so an absent value stays null rather than becoming 0.
     */
    @ApiModelProperty(value = "人员ID", position = 1, example = "ExouCuQ9p9umMuw0")
    private String userid;

    @ApiModelProperty(value = "人员姓名", position = 2, example = "左丘明", required = true)
    private String username;

    @ApiModelProperty(value = "人员编号", position = 3, example = "\"6262627\"")
    private String employeenum;

    @ApiModelProperty(value = "手机号码", position = 4, example = "\"13966666666\"")
    private String telphone;

    @ApiModelProperty(value = "身份证号", position = 5, example = "11010119900307395X")
    private String idcardno;

    @ApiModelProperty(value = "部门编号", position = 6, example = "\"1\"")
    private String deptno;

    @ApiModelProperty(value = "照片路径", position = 7, example = "Y4fH0mtvRvQu6j0w.jpg", required = true)
    private String picsrc;

    @ApiModelProperty(value = "性别", position = 8, example = "1")
    private Integer gender;

    /**
     * Only the date part is written, in GMT+8. For example, an instant at 16:00 UTC the day before
     * prints as the next calendar day.
     */
    @ApiModelProperty(value = "生日", position = 9, example = "1990-03-07")
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    @JsonFormat(pattern = "yyyy-MM-dd", timezone = "GMT+8")
    private Date birthday;

    @ApiModelProperty(value = "籍贯", position = 10, example = "北京市东城区")
    private String nativeplace;

    @ApiModelProperty(value = "民族", position = 11, example = "1")
    private Integer nation;

    @ApiModelProperty(value = "婚姻", position = 12, example = "1")
    private Integer marry;

    @ApiModelProperty(value = "学历", position = 13, example = "1")
    private Integer education;

    @ApiModelProperty(value = "邮箱", position = 14, example = "email@a.com")
    private String email;

    @ApiModelProperty(value = "住址", position = 15, example = "北京市东城区")
    private String address;

    @ApiModelProperty(value = "职务名称", position = 16, example = "1")
    private String jobname;

    @ApiModelProperty(value = "职务级别", position = 17, example = "1")
    private Integer joblevel;

    /**
     * JSON text is read and written in GMT+8. The DateTimeFormat pattern names no zone, so bound
     * request parameters may be parsed in the server's own zone instead.
     */
    @ApiModelProperty(value = "创建时间", position = 18, example = "2019-12-21 14:33:59")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date createdtime;

    @ApiModelProperty(value = "工作地点", position = 19, example = "北京市东城区")
    private String workaddress;

    @ApiModelProperty(value = "是否已删除", position = 20, example = "0")
    private Integer isdelete;

    @ApiModelProperty(value = "操作人", position = 21, example = "李四")
    private String operator;

    @ApiModelProperty(value = "人员的角色ID", position = 22, example = "m0YG0zPtI1vALWw0", required = true)
    private String roleid;

    @ApiModelProperty(value = "人员类别", position = 23, example = "1")
    private Integer persontype;

    @ApiModelProperty(value = "微信openid", position = 24, example = "xWASFwAsMWeGGs")
    private String openid;

    @ApiModelProperty(value = "app openid", position = 25, example = "xWASFwAsMWeGGs")
    private String appopenid;

    /**
     * The documented default of 0 is not assigned here, so a new instance holds null until this
     * field is set.
     */
    @ApiModelProperty(value = "是否开通附属账户（默认0未开通，1：已开通）", position = 26, example = "0")
    private Integer openSecondAccount;

    @ApiModelProperty(value = "办公区", position = 27, example = "10")
    private String officezone;

    @ApiModelProperty(value = "有无补贴", position = 28, example = "1")
    private Integer subsidy;
    @ApiModelProperty(value = "二维码", position = 29)
    private String qrcode;

    /**
     * Hidden fields are left out of the Swagger model only. Jackson and the Lombok accessors still
     * handle them like any other field.
     */
    @ApiModelProperty(hidden = true)
    private String nameOrTel;
    @ApiModelProperty(hidden = true)
    private Date deletetime;
    /**
     * The generated getter and setter hand over this same list reference, so changes made through
     * either are shared.
     */
    @ApiModelProperty(hidden = true)
    private List<String> deptNoList;
}
