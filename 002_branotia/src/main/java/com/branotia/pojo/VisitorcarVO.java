/*
 * Carries one visitor-vehicle request between the API and service code, with Bean Validation
 * constraints that apply when the object is validated and Swagger metadata giving each documented
 * field's order and example. Lombok @Data generates the accessors, equals, hashCode and toString.
 */
package com.branotia.pojo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import javax.validation.constraints.NotNull;

import lombok.Data;

import org.hibernate.validator.constraints.NotBlank;

/**
 * ClassName: VisitorcarVO
 * Description: 访车信息
 **/
@ApiModel(value = "访车信息", description = "访车信息")
@Data
public class VisitorcarVO implements Serializable {

  @NotBlank(message = "来访者车牌号不得为空")
  @ApiModelProperty(value = "来访者车牌号", position = 1, example = "冀A21321")
  private String visitorcardno = "";

  @ApiModelProperty(value = "来访者手机号", position = 2, example = "\"13800000000\"")
  private String visitortelphone;

  @ApiModelProperty(value = "来访者身份证号", position = 3, example = "110101199001010000")
  private String visitoridcard;

  @ApiModelProperty(value = "来访者事由", position = 4, example = "看望老友")
  private String visitorcause;

  /**
   * Begin and end times are each required, but no constraint here checks that begintime precedes
   * endtime.
   */
  @NotNull(message = "开始时间不得为空")
  @ApiModelProperty(value = "开始时间", position = 5, example = "2019-12-24 23:09:12")
  private Date begintime;

  @NotNull(message = "结束时间不得为空")
  @ApiModelProperty(value = "结束时间", position = 6, example = "2019-12-24 23:23:14")
  private Date endtime;

  @ApiModelProperty(value = "被访者姓名", position = 7, example = "张三")
  private String covername;

  @ApiModelProperty(value = "被访者手机号", position = 8, example = "\"13800000000\"")
  private String covertelphone;

  @ApiModelProperty(value = "操作人", position = 9, example = "admin")
  private String operator;

  /**
   * idtype starts at 1, the identity-card type, and keeps that value unless something assigns
   * another value, including null.
   */
  @ApiModelProperty(value = "证件类别（默认1：身份证）", position = 10, example = "1")
  private Integer idtype = 1; // 默认值

  /**
   * Device ids travel in one string; the example shows several ids separated by commas.
   */
  @NotBlank(message = "设备不得为空")
  @ApiModelProperty(value = "设备id", position = 11, example = "1,2,3")
  private String deviceid;

  @ApiModelProperty(value = "随从人员数", position = 12, example = "3")
  private Integer retinue;

  @ApiModelProperty(value = "备注", position = 13, example = "备注信息")
  private String remark;

  /**
   * monthlyCardId and officezone carry no Swagger or validation annotations, so they get no
   * documented position or example and accept any value, including null.
   */
  private String monthlyCardId;

  @ApiModelProperty(value = "来访者名称", position = 14, example = "张三")
  private String visitorname;


  @ApiModelProperty(value = "被访单位", position = 15, example = "机关事务管理局")
  private String unit;

  private String officezone;
}
