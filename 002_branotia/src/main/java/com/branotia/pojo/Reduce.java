/*
 * Holds one deduction record: who was charged, how much, when, on which card and at which dining
 * room, plus unit, room and user names for display. The getters and setters are written by hand
 * and return void, so setters cannot be chained. Lombok generates equals, hashCode and toString
 * from all twelve fields. The Swagger position values set the order of the fields in the generated
 * API docs.
 */
package com.branotia.pojo;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * 扣减信息实体类
 */
@ApiModel(value="扣减信息",description="扣减信息")
@EqualsAndHashCode
@ToString
public class Reduce implements Serializable {
	/** 主键ID */ 
	@ApiModelProperty(value="主键ID",position = 1,example = "1")
	private String reduceid; 
	/** 员工ID */ 
	@ApiModelProperty(value="人员ID",position = 2,example = "2j4ZNqX2MDQrDa0w")
	private String userid; 
	/** 扣减量 */ 
	@ApiModelProperty(value="扣减量",position = 3,example = "2")
	private BigDecimal deductionamount; 
	/** 扣减时间 */ 
	@ApiModelProperty(value="扣减时间",position = 4,example = "2019-12-13 14:15:00")
	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss",timezone = "GMT+8")
	private Date deductiontime;
	/** 卡号 */ 
	@ApiModelProperty(value="卡号",position = 5,example = "1234567")
	private String cardnumber; 
	/** 餐厅ID */ 
	@ApiModelProperty(value="餐厅ID",position = 6,example = "1")
	private String diningroomid; 
	/** 扣减类型 */ 
	@ApiModelProperty(value="扣减类型",position = 7,example = "1")
	private Integer reducetype; 
	/** 单位ID */ 
	@ApiModelProperty(value="单位ID",position = 8,example = "")
	private String unitid;
	/** 单位名称 */ 
	@ApiModelProperty(value="单位名称",position = 9,example = "")
	private String unitname;
	/** 消费地点 */ 
	@ApiModelProperty(value="消费地点",position = 10,example = "")
	private String diningroomname;
	/** 办公区 */ 
	@ApiModelProperty(value="办公区",position = 11,example = "")
	private String officezone;
	/** 用户名 */ 
	@ApiModelProperty(value="用户名",position = 12,example = "")
	private String username;

	public String getReduceid() {
		return reduceid;
	}
	public void setReduceid(String reduceid) {
		this.reduceid = reduceid;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	/**
	 * The generated equals compares this field with BigDecimal.equals, which counts scale, so two
	 * records holding 2 and 2.00 compare unequal even though the amounts match.
	 */
	public BigDecimal getDeductionamount() {
		return deductionamount;
	}
	public void setDeductionamount(BigDecimal deductionamount) {
		this.deductionamount = deductionamount;
	}
	public Date getDeductiontime() {
		return deductiontime;
	}
	public void setDeductiontime(Date deductiontime) {
		this.deductiontime = deductiontime;
	}
	public String getCardnumber() {
		return cardnumber;
	}
	public void setCardnumber(String cardnumber) {
		this.cardnumber = cardnumber;
	}
	public String getDiningroomid() {
		return diningroomid;
	}
	public void setDiningroomid(String diningroomid) {
		this.diningroomid = diningroomid;
	}
	/**
	 * The type is a nullable Integer with no range check, so null or any number is stored as
	 * given.
	 */
	public Integer getReducetype() {
		return reducetype;
	}
	public void setReducetype(Integer reducetype) {
		this.reducetype = reducetype;
	}
	public String getUnitid() {
		return unitid;
	}
	public void setUnitid(String unitid) {
		this.unitid = unitid;
	}
	public String getUnitname() {
		return unitname;
	}
	public void setUnitname(String unitname) {
		this.unitname = unitname;
	}
	public String getDiningroomname() {
		return diningroomname;
	}
	public void setDiningroomname(String diningroomname) {
		this.diningroomname = diningroomname;
	}
	public String getOfficezone() {
		return officezone;
	}
	public void setOfficezone(String officezone) {
		this.officezone = officezone;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}


}
