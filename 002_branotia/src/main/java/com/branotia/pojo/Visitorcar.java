/*
 * Holds one registered visitor car with the visitor, the visit window and the person visited, for
 * JSON exchange and the API docs; Lombok generates the accessors.
 */
package com.branotia.pojo;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

import org.springframework.format.annotation.DateTimeFormat;

/*
 *访客车辆表(tb_visitorcar)实体类
 */
@Data
@ApiModel(value = "访客车辆对象", description = "访客车辆信息")
public class Visitorcar implements Serializable {

    @ApiModelProperty(value = "主键ID", position = 1)
    private String visitorcarid;

    @ApiModelProperty(value = "车牌号", position = 2, example = "冀FB2345")
    private String visitorcardno;

    @ApiModelProperty(value = "来访人电话", position = 3)
    private String visitortelphone;

    @ApiModelProperty(value = "证件号", position = 4)
    private String visitoridcard;

    @ApiModelProperty(value = "来访事由", position = 5)
    private String visitorcause;

    /**
     * DateTimeFormat parses the time from form or query parameters, and JsonFormat reads and
     * writes it in JSON, both in the pattern yyyy-MM-dd HH:mm:ss, with the JSON form in GMT+8.
     */
    @ApiModelProperty(value = "开始时间", position = 6, example = "2020-01-03 14:33:59")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date begintime;

    /**
     * Uses the same patterns as begintime. Nothing in this class checks that endtime falls after
     * begintime.
     */
    @ApiModelProperty(value = "结束时间", position = 7, example = "2020-01-03 15:33:59")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date endtime;

    @ApiModelProperty(value = "被访人姓名", position = 8)
    private String covername;

    @ApiModelProperty(value = "被访人电话", position = 9)
    private String covertelphone;

    @ApiModelProperty(value = "办公区", position = 10)
    private String officezone;

    @ApiModelProperty(value = "操作人", position = 11)
    private String operator;

    /**
     * createtime has only JsonFormat, so it is written to JSON in the pattern but has no pattern
     * for form binding, unlike begintime and endtime.
     */
    @ApiModelProperty(value = "创建时间", position = 12)
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date createtime;

    @ApiModelProperty(value = "证件类型", position = 13)
    private Integer idtype;

    @ApiModelProperty(value = "设备ID", position = 14)
    private String deviceid;

    /**
     * retinue counts the people accompanying the visitor, as its API label says.
     */
    @ApiModelProperty(value = "随行人数", position = 15)
    private Integer retinue;

    @ApiModelProperty(value = "备注", position = 16)
    private String remark;

    @ApiModelProperty(value = "来访单位", position = 17)
    private String visitorunit;

    @ApiModelProperty(value = "月卡ID", position = 18)
    private String monthlyCardId;

    @ApiModelProperty(value = "来访人姓名", position = 19)
    private String visitorname;
}
