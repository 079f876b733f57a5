/*
 * Carries a canteen meal booking request whose constraints are checked only when a Bean Validation
 * validator is applied to it. The id and date must be non-blank, the meal time and people count
 * must be present, and the meal time must lie between 1 and 3. The Swagger annotations order and
 * describe each field.
 */
package com.branotia.pojo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.validation.constraints.NotNull;

import lombok.Data;

import org.hibernate.validator.constraints.NotBlank;
import org.hibernate.validator.constraints.Range;

@Data
@ApiModel(value = "餐厅预定实体",description = "实体类，用于添加餐厅预定")
public class MealbookRequest implements Serializable {
    //食堂id
    @NotBlank(message = "餐厅id不得为空")
    @ApiModelProperty(value = "餐厅id",position = 1,example = "12W24")
    private String diningroomid;
    //食堂名称
    @ApiModelProperty(value = "餐厅名称",position = 2,example = "学府区食堂")
    private String mealname;
    //日期
    @NotBlank(message = "日期不能为空")
    @ApiModelProperty(value = "日期",position = 3,example = "2020-01-03")
    private String menudate;
    //餐次
    @NotNull(message = "餐次不得为空")
    @Range(min = 1,max = 3,message = "餐次输入的值无效")
    @ApiModelProperty(value = "餐次",position = 4,example = "1")
    private Byte mealtimes;
    //人数
    @NotNull(message = "人数不得为空")
    @ApiModelProperty(value = "人数",position = 5,example = "12")
    private Integer peplenum;
    //操作员
    @ApiModelProperty(value = "操作员",position = 6,example = "admin")
    private String operator;
    //状态，1新下单 2已完成 3取消
    @ApiModelProperty(value = "1:新下单;2:已完成;3:取消",position = 7,example = "1")
    private Byte state;
    //备注
    @ApiModelProperty(value = "备注",position = 8,example = "2")
    private String remark;
}
