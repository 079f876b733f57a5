/*
 * Carries a unit's official card as stored in tb_officialcard and returned to clients. The card
 * number and owning unit identify the card, and the balance holds its money. The isdelete and
 * state flags control visibility and use. The Swagger annotations order the fields and give
 * samples for the API docs.
 */
package com.branotia.pojo;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 公务卡(tb_officialcard): a unit's card; state 1 is active, isdelete 1 deleted.
 */
@Data
@ApiModel(value = "公务卡", description = "公务卡信息")
public class OfficialCard implements Serializable {
    @ApiModelProperty(value = "主键ID", position = 1, example = "2j4ZNqX2MDQrDa0w")
    private String cardId;
    @ApiModelProperty(value = "卡号", position = 2, example = "123456789")
    private String cardNo;
    /**
     * BigDecimal keeps amounts such as 100.50 exact, with none of the rounding drift of double.
     */
    @ApiModelProperty(value = "余额", position = 3, example = "100")
    private BigDecimal balance;
    /**
     * Office zone as a string code, for example 10.
     */
    @ApiModelProperty(value = "办公区", position = 4, example = "10")
    private String officezone;
    @ApiModelProperty(value = "单位ID", position = 5, example = "10101")
    private String unit;
    /**
     * The unit's display name is stored next to its id, so a list can show it without another
     * lookup.
     */
    @ApiModelProperty(value = "单位名称", position = 6, example = "省委组织部")
    private String deptname;
    @ApiModelProperty(value = "是否删除", position = 7, example = "0")
    private Integer isdelete;
    @ApiModelProperty(value = "状态(1：启用)", position = 8, example = "1")
    private Integer state;
    /**
     * Jackson writes this field as yyyy-MM-dd HH:mm:ss in GMT+8, so the same instant reads the
     * same whatever the server's own zone.
     */
    @ApiModelProperty(value = "创建时间", position = 9, example = "2020-01-03 09:00:00")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date createTime;
    /**
     * Who last created or changed the card.
     */
    @ApiModelProperty(value = "操作人", position = 10)
    private String operator;
}
