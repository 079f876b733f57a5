/*
 * Serializable bean for one meal period: whether it applies to workdays or holidays, which meal,
 * its start and end clock times, and who last changed it and when. Lombok generates the accessors,
 * both constructors, equals, hashCode and toString, and the Swagger annotations document each
 * field for the API.
 */
package com.branotia.pojo;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * 就餐时间
 *
 */
@ApiModel(value = "就餐时间", description = "用于存储就餐时间")
@Data
@NoArgsConstructor
@AllArgsConstructor
@ToString
@EqualsAndHashCode
public class SysMealTime implements Serializable {


    @ApiModelProperty(value = "自增主键", position = 1, example = "1")
    private Integer id;

    /**
     * Per its API description, 1 means workday and 2 means holiday; this class does not check the
     * value.
     */
    @ApiModelProperty(value = "是否工作日，1：工作日；2：节假日。", position = 2, example = "1")
    private Integer workday;

    /**
     * Per its API description, 1 is breakfast, 2 is lunch and 3 is dinner; other numbers are not
     * rejected here.
     */
    @ApiModelProperty(value = "餐次，1：早餐；2：午餐；3：晚餐。", position = 3, example = "2")
    private Integer mealtimes;

    /**
     * Held as plain text such as 11:30 rather than as a time type, so no format is enforced on
     * start or end.
     */
    @ApiModelProperty(value = "开始时间", position = 4, example = "11:30")
    private String starttime;

    @ApiModelProperty(value = "结束时间", position = 5, example = "14:00")
    private String endtime;

    /**
     * Both annotations use the pattern yyyy-MM-dd HH:mm:ss. DateTimeFormat applies when the value
     * is bound from request parameters, and JsonFormat applies when it is read or written as JSON,
     * in GMT+8.
     */
    @ApiModelProperty(value = "修改时间", position = 6, example = "2020-03-25 11:22:15")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date updatetime;

    @ApiModelProperty(value = "操作人编号", position = 7, example = "1")
    private String operator;


}
