/*
 * Describes one visitor record: the visitor, the person and unit being visited, the visit window,
 * devices, office zone and state. Lombok supplies accessors, equality and toString. The Swagger
 * annotations order and document the fields. It implements Serializable, so instances can go
 * through Java serialization.
 */
package com.branotia.pojo;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.ToString;

import org.springframework.format.annotation.DateTimeFormat;

/*
 *访客信息表(visitorinfo)实体类
 */
@Data
@ToString
@ApiModel(value = "来访人对象", description = "来访人信息")
public class Visitorinfo implements Serializable {

    @ApiModelProperty(value = "主键ID", position = 1, example = "1")
    private String visitorid;

    @ApiModelProperty(value = "来访人姓名", position = 2, example = "lucy")
    private String visitorname;

    /**
     * The example packs several device IDs into one comma-separated string, so this field can hold
     * a list rather than a single ID.
     */
    @ApiModelProperty(value = "设备ID", position = 3, example = "1,2,3")
    private String deviceid;

    @ApiModelProperty(value = "来访人电话", position = 4, example = "\"13800000000\"")
    private String visitortelphone;

    @ApiModelProperty(value = "身份证号", position = 5, example = "110101199001010000")
    private String visitoridcard;

    @ApiModelProperty(value = "头像", position = 6, example = "/home/facepic/aaa.jpg")
    private String facepic;

    @ApiModelProperty(value = "来访事由", position = 7, example = "xxxxx")
    private String visitorcause;

    /**
     * Unlike createtime, begintime and endtime have no DateTimeFormat or JsonFormat. Their
     * conversion therefore follows the framework defaults, and the example pattern shown here is
     * not enforced.
     */
    @ApiModelProperty(value = "来访时间", position = 8, example = "2019-02-12 12:32:00")
    private Date begintime;

    @ApiModelProperty(value = "结束时间", position = 9, example = "2019-02-12 12:32:00")
    private Date endtime;

    @ApiModelProperty(value = "被访人姓名", position = 10, example = "李四")
    private String covername;

    @ApiModelProperty(value = "被访人电话", position = 11, example = "\"13800000000\"")
    private String covertelphone;

    @ApiModelProperty(value = "操作人", position = 12, example = "lucy")
    private String operator;

    @ApiModelProperty(value = "部门", position = 13, example = "产品部门")
    private String department;

    @ApiModelProperty(value = "来访者单位", position = 14, example = "来访者单位")
    private String visitorcompany;

    @ApiModelProperty(value = "被访者ID", position = 15, example = "8UWwW8oLJOTBMv00")
    private String coverid;

    /**
     * Integer rather than int, so a missing card type stays null instead of turning into 0.
     */
    @ApiModelProperty(value = "证件类别", position = 16, example = "1")
    private Integer idcardtype;

    @ApiModelProperty(value = "备注", position = 17, example = "我是备注")
    private String remark;

    /**
     * Text in yyyy-MM-dd HH:mm:ss binds from request parameters and from JSON. JSON output uses
     * the same pattern in GMT+8.
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss",timezone = "GMT+8")
    @ApiModelProperty(value = "创建时间", position = 18, example = "2019-02-12 12:32:00")
    private Date createtime;

    @ApiModelProperty(value = "被访单位", position = 19, example = "机关事务管理局")
    private String unit;

    @ApiModelProperty(value = "办公区", position = 20, example = "10")
    private String officezone;

    /**
     * Also an Integer, so an unset state stays null and is not confused with a real value of 0.
     */
    @ApiModelProperty(value = "状态", position = 21, example = "1")
    private Integer state;
}
