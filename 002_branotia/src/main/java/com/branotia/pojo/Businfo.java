/*
 * Holds one shuttle bus row: plate, driver and phone, seat count, start and end points with their
 * times of day, GPS address, and the days it runs.
 */
package com.branotia.pojo;

import com.fasterxml.jackson.annotation.JsonFormat;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import java.io.Serializable;
import java.util.Date;
import lombok.Data;

/**
 * A shuttle bus (tb_businfo); its stops are in tb_stopoverinfo.
 */
@Data
@ApiModel(value = "班车", description = "实体")
public class Businfo implements Serializable {
    @ApiModelProperty(value = "主键id")
    private String id;

    @ApiModelProperty(value = "办公区")
    private String officezone;

    @ApiModelProperty(value = "操作人")
    private String operator;

    @ApiModelProperty(value = "车牌号")
    private String carno;

    /**
     * startaddress and endaddress are Integer codes, unlike the String office zone; BusinfoExample
     * filters on startaddress by equality.
     */
    @ApiModelProperty(value = "始发地点")
    private Integer startaddress;

    /**
     * starttime and endtime are time-of-day strings such as 08:00:00, not Date, so no JSON date
     * format applies to them.
     */
    @ApiModelProperty(value = "始发时间", example = "08:00:00")
    private String starttime;

    @ApiModelProperty(value = "终点")
    private Integer endaddress;

    @ApiModelProperty(value = "终点时间", example = "19:00:00")
    private String endtime;

    @ApiModelProperty(value = "驾驶员姓名")
    private String drivername;

    @ApiModelProperty(value = "驾驶员手机号")
    private String drivertelphone;

    @ApiModelProperty(value = "座位数")
    private Integer seatnumber;

    @ApiModelProperty(value = "GPS地址")
    private String gpsaddress;

    @ApiModelProperty(value = "创建时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date createtime;

    /**
     * commute is a comma list such as 1,2, and BusinfoExample.andCommuteLike searches inside it.
     */
    @ApiModelProperty(value = "日期，逗号分隔", example = "1,2")
    private String commute;
}
