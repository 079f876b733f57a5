/*
 * Maps one meeting attendee to a row of tb_participants, keyed by id and linked to a booking
 * through bookid. Lombok supplies getters, setters that return this for chaining, both
 * constructors and value-based equals and hashCode. The validation annotations require name, ID
 * card, phone and photo to be non-blank and constrain the phone format, but they take effect only
 * where a validator is run on the object.
 */
package com.branotia.pojo;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.Pattern;

import org.hibernate.validator.constraints.NotBlank;

/**
 * 与会人员
 */
@Table(name = "tb_participants")
@Data
@Accessors(chain = true)
@AllArgsConstructor
@NoArgsConstructor
public class Participants implements Serializable {

    @Id
    @ApiModelProperty(value = "主键", position = 1, example = "id")
    private String id;


    @ApiModelProperty(value = "会议预定id", position = 2, example = "bookid")
    private String bookid;

    @NotBlank(message = "姓名不能为空！")
    @ApiModelProperty(value = "姓名", position = 3, example = "张三")
    private String name;

    @NotBlank(message = "身份证号码不能为空！")
    @ApiModelProperty(value = "身份证号码", position = 4, example = "110101199001010000")
    private String idcard;

    /**
     * The whole value must match: an optional plus sign and digits, then 1, a digit from 3, 4, 5,
     * 7, 8 or 9, then nine more digits; 13333333333 and +8613333333333 pass, while 12333333333
     * fails on its second digit.
     */
    @NotBlank(message = "手机号码不能为空！")
    @Pattern(regexp = "(\\+\\d+)?1[345789]\\d{9}$",message = "手机号码格式错误!")
    @ApiModelProperty(value = "手机号", position = 5, example = "13333333333")
    private String telphone;

    @ApiModelProperty(value = "单位名称", position = 6, example = "应急管理部")
    private String unit;

    /**
     * Stored as 1 or 2 with no constraint, so null or any other integer is accepted.
     */
    @ApiModelProperty(value = "是否就餐（1：是 2：否)", position = 7, example = "1")
    private Integer ismeal;

    @ApiModelProperty(value = "车辆通行（1：是 2：否)", position = 8, example = "1")
    private Integer isthrough;

    @ApiModelProperty(value = "车牌号", position = 9, example = "晋A12345")
    private String carnumber;

    @NotBlank(message = "照片不能为空！")
    @ApiModelProperty(value = "人员照片", position = 10, example = "KoluykQlGZJxg0w0.jpg")
    private String pic;

    /**
     * The field has no initializer, so a new object holds null rather than 0 until it is set.
     */
    @ApiModelProperty(value = "确认参加(默认0：未确认,1：已确认参加)", position = 11, example = "0")
    private Integer confirm;

    /**
     * A non-zero-style marker whose billing meaning, charging the inviter instead of the invitee,
     * is applied outside this class.
     */
    @ApiModelProperty(value = "vip标识(受邀人员不扣费，扣邀请人)", position = 12, example = "0")
    private Integer vip;

    @ApiModelProperty(value = "人员id（自有人员存人员表id，外来人员自动生成）", position = 13, example = "0eolqyQQRaZd1u0w")
    private String userid;

    /**
     * Kept as a String, so compare against "0" and "1" rather than integers.
     */
    @ApiModelProperty(value = "是否已到达,0：未参会；1：已参会", position = 14, example = "0")
    private String attended;

    private Date createtime;

    /**
     * Fixed so that serialized instances stay readable as long as the class's fields remain
     * compatible.
     */
    private static final long serialVersionUID = 1L;

}
