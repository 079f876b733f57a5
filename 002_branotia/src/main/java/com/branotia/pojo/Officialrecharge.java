/*
 * Records one official card recharge as a Serializable bean; Lombok's @Data generates its
 * accessors, and Swagger annotations order the fields in the API docs by position.
 */
package com.branotia.pojo;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

//公务卡充值记录
@Data

@ApiModel(value = "公务卡充值记录", description = "公务卡充值记录")
public class Officialrecharge implements Serializable {
    @ApiModelProperty(value = "主键ID",position = 1,example = "quyVPXumwI7mrE0w")
    private String id;
    @ApiModelProperty(value = "卡号",position = 2,example = "123456789")
    private String cardno;
    @ApiModelProperty(value = "单位ID",position = 3,example = "10101")
    private String deptno1;
    @ApiModelProperty(value = "单位名称",position = 4,example = "省委组织部")
    private String unitname;
    /**
     * BigDecimal keeps the amount as an exact decimal, so 100.10 is not rounded the way a double
     * could be.
     */
    @ApiModelProperty(value = "充值数",position = 5,example = "100")
    private BigDecimal rechargeamount;
    @ApiModelProperty(value = "充值类型",position = 6,example = "1")
    private Integer rechargetype;
    @ApiModelProperty(value = "时间",position = 7,example = "2020-01-03 09:00:00")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss",timezone = "GMT+8")
    private Date createtime;
    private String officezone;
}
