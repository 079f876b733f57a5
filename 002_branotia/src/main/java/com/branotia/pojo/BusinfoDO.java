/*
 * Carries the fields for adding a shuttle bus: plate number, start and end places as integer ids,
 * start and end times, driver details, seat count, comma-separated days and a list of stopovers.
 * When the object is validated, Bean Validation rejects a blank plate or one over 8 characters, a
 * null start or end place, blank or malformed times, and a blank day list. Swagger annotations
 * order and describe the fields in the API docs.
 */
package com.branotia.pojo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;

import lombok.Data;

import org.hibernate.validator.constraints.Length;
import org.hibernate.validator.constraints.NotBlank;

@Data
@ApiModel(value = "班车新增字段", description = "实体")
public class BusinfoDO implements Serializable {


    /**
     * 办公区
     */
    @ApiModelProperty(value = "办公区",position = 1)
    private String officezone;


    /**
     * 操作人
     */
    @ApiModelProperty(value = "操作人",position = 2)
    private String operator;

    /**
     * 车牌号
     */
    @NotBlank(message = "车牌号不能为空")
    @Length(max = 8, message = "车牌号不能超过8个字符")
    @ApiModelProperty(value = "车牌号",position = 3)
    private String carno;

    /**
     * 始发地点
     */
    @NotNull(message = "始发地点不能为空")
    @ApiModelProperty(value = "始发地点",position = 4)
    private Integer startaddress;

    /**
     * 始发时间
     */
    @NotBlank(message = "始发时间不能为空")
    @Pattern(regexp = "^(?:[01]\\d|2[0-3])(?::[0-5]\\d){2}$", message = "始发时间格式不正确")
    @ApiModelProperty(value = "始发时间",position = 5,example = "08:00:00")
    private String starttime;


    /**
     * 终点
     */
    @NotNull(message = "终点不能为空")
    @ApiModelProperty(value = "终点",position = 6)
    private Integer endaddress;

    /**
     * 终点时间
     */
    @NotBlank(message = "终点时间不能为空")
    @Pattern(regexp = "^(?:[01]\\d|2[0-3])(?::[0-5]\\d){2}$", message = "终点时间格式不正确")
    @ApiModelProperty(value = "终点时间",position = 7,example = "19:00:00")
    private String endtime ;

    /**
     * 驾驶员姓名
     */
    @ApiModelProperty(value = "驾驶员姓名",position = 8)
    private String drivername;

    /**
     * 驾驶员电话
     */
    @ApiModelProperty(value = "驾驶员手机号",position = 9)
    private String drivertelphone;



    /**
     * 座位数
     */
    @ApiModelProperty(value = "座位数",position = 10,example = "4")
    private Integer seatnumber;

    /**
     * 日期 都用逗号分割
     */
    @ApiModelProperty(value = "日期，逗号分隔",position = 11,example = "1,2")
    @NotBlank(message = "日期不能为空")
    private String commute;


    /**
     * 经停站点id,和站点时间集合
     */
    @ApiModelProperty(value = "经停站点id,和站点时间集合",position = 11)
    private List<StopoverDO> stopoverDOS;
}
