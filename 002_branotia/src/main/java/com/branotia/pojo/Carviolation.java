/*
 * Holds one reported parking violation: the car and its owner, location, violation type,
 * rectification status and photo, who reported and who handled it, and creation and rectification
 * times.
 */
package com.branotia.pojo;

import com.fasterxml.jackson.annotation.JsonFormat;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import java.io.Serializable;
import java.util.Date;
import lombok.Data;

/**
 * A reported parking violation (tb_carviolation).
 */
@Data
@ApiModel(value = "违规车辆", description = "实体")
public class Carviolation implements Serializable {
    @ApiModelProperty(value = "主键id")
    private String id;

    @ApiModelProperty(value = "车牌号", example = "晋A12345")
    private String carno;

    @ApiModelProperty(value = "所在位置")
    private String location;

    /**
     * type, status and isdelete are Byte, so JSON numbers such as 0 or 1 bind directly, and a
     * value above 127 doesn't fit.
     */
    @ApiModelProperty(value = "违规类型（0：位置错误 1：姿态错误）", example = "0")
    private Byte type;

    @ApiModelProperty(value = "状态（0：待整改 1：已整改）", example = "0")
    private Byte status;

    @ApiModelProperty(value = "整改后的照片")
    private String revisepic;

    @ApiModelProperty(value = "车主id")
    private String userid;

    @ApiModelProperty(value = "车主姓名")
    private String username;

    @ApiModelProperty(value = "车主电话")
    private String phone;

    @ApiModelProperty(value = "办公区")
    private String officezone;

    /**
     * operator records the reporter and manageid the handler.
     */
    @ApiModelProperty(value = "上报人")
    private String operator;

    @ApiModelProperty(value = "处理人")
    private String manageid;

    @ApiModelProperty(value = "创建时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date createtime;

    /**
     * updatetime serves as the rectification time; both times print in GMT+8 as yyyy-MM-dd
     * HH:mm:ss.
     */
    @ApiModelProperty(value = "整改时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date updatetime;

    @ApiModelProperty(value = "是否删除")
    private Byte isdelete;
}
