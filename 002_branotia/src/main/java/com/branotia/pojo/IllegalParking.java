package com.branotia.pojo;

import com.fasterxml.jackson.annotation.JsonFormat;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import java.io.Serializable;
import java.util.Date;
import lombok.Data;

/**
 * How many days a car may stay parked in an office zone (tb_illegalparking), one row per zone.
 */
@Data
@ApiModel(value = "车辆违停时间", description = "实体")
public class IllegalParking implements Serializable {
    @ApiModelProperty(value = "主键id")
    private String id;

    @ApiModelProperty(value = "办公区", example = "10")
    private String officeZone;

    @ApiModelProperty(value = "违停时间（天）", example = "3")
    private Integer interval;

    @ApiModelProperty(value = "创建时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date createTime;

    @ApiModelProperty(value = "操作人")
    private String operator;
}
