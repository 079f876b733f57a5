/*
 * Holds one person's account record (account, person and card identifiers, operator, balance,
 * creation time and a delete flag) as a serializable bean with Swagger metadata. Spring and
 * Jackson read and write it through the getters and setters, with the creation time tied to one
 * text pattern. Equality, hashing and the text form each cover all seven fields, and canEqual lets
 * subclasses keep equals symmetric.
 */
package com.branotia.pojo;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.springframework.format.annotation.DateTimeFormat;

@ApiModel(value = "人员账户信息", description = "人员账户信息")
public class Useraccount implements Serializable {

	@ApiModelProperty(value = "主键ID",position = 1,example = "1")
	private String accountid;

	@ApiModelProperty(value = "人员ID",position = 2,example = "2j4ZNqX2MDQrDa0w")
	private String userid;

	@ApiModelProperty(value = "卡号",position = 3,example = "12345667")
	private String cardnumber;

	@ApiModelProperty(value = "操作人",position = 4,example = "Lucy")
	private String operator;

	/**
	 * BigDecimal keeps its scale, so 100.2 and 100.20 count as different values in both equals and
	 * hashCode.
	 */
	@ApiModelProperty(value = "余额",position = 5,example = "100.2")
	private BigDecimal cardbalance;

	/**
	 * Both annotations use one pattern: DateTimeFormat governs Spring's binding of form and query
	 * values, while JsonFormat governs Jackson in the GMT+8 zone, so 2019-12-13 14:15:00 in JSON
	 * means 06:15 UTC.
	 */
	@ApiModelProperty(value = "创建时间",position = 6,example = "2019-12-13 14:15:00")
	@DateTimeFormat(pattern="yyyy-MM-dd HH:mm:ss")
	@JsonFormat(pattern="yyyy-MM-dd HH:mm:ss",timezone="GMT+8")
	private Date createtime;

	/**
	 * Boxed, so it may be null, and in equals null matches only null.
	 */
	@ApiModelProperty(value = "是否删除",position = 7,example = "0")
	private Integer isdelete;

	public String getAccountid() {
		return this.accountid;
	}

	public String getUserid() {
		return this.userid;
	}

	public String getCardnumber() {
		return this.cardnumber;
	}

	public String getOperator() {
		return this.operator;
	}

	public BigDecimal getCardbalance() {
		return this.cardbalance;
	}

	public Date getCreatetime() {
		return this.createtime;
	}

	public Integer getIsdelete() {
		return this.isdelete;
	}

	public void setAccountid(final String accountid) {
		this.accountid = accountid;
	}

	public void setUserid(final String userid) {
		this.userid = userid;
	}

	public void setCardnumber(final String cardnumber) {
		this.cardnumber = cardnumber;
	}

	public void setOperator(final String operator) {
		this.operator = operator;
	}

	public void setCardbalance(final BigDecimal cardbalance) {
		this.cardbalance = cardbalance;
	}

	public void setCreatetime(final Date createtime) {
		this.createtime = createtime;
	}

	public void setIsdelete(final Integer isdelete) {
		this.isdelete = isdelete;
	}

	@Override
	public boolean equals(final Object o) {
		// Same instance returns true at once; a null argument fails the instanceof test on the
		// next line and gives false.
		if (o == this) return true;
		if (!(o instanceof Useraccount)) return false;
		final Useraccount other = (Useraccount) o;
		// Asking the other object whether it accepts this one keeps equals symmetric: a subclass
		// that overrides canEqual to reject a plain Useraccount makes the comparison false in
		// either order.
		if (!other.canEqual(this)) return false;
		final Object this$accountid = this.getAccountid();
		final Object other$accountid = other.getAccountid();
		// Every field follows this null-safe rule: both null match, one null does not, otherwise
		// the field's own equals decides, and the first mismatch returns false.
		if (this$accountid == null ? other$accountid != null : !this$accountid.equals(other$accountid)) return false;
		final Object this$userid = this.getUserid();
		final Object other$userid = other.getUserid();
		if (this$userid == null ? other$userid != null : !this$userid.equals(other$userid)) return false;
		final Object this$cardnumber = this.getCardnumber();
		final Object other$cardnumber = other.getCardnumber();
		if (this$cardnumber == null ? other$cardnumber != null : !this$cardnumber.equals(other$cardnumber))
			return false;
		final Object this$operator = this.getOperator();
		final Object other$operator = other.getOperator();
		if (this$operator == null ? other$operator != null : !this$operator.equals(other$operator)) return false;
		final Object this$cardbalance = this.getCardbalance();
		final Object other$cardbalance = other.getCardbalance();
		if (this$cardbalance == null ? other$cardbalance != null : !this$cardbalance.equals(other$cardbalance))
			return false;
		final Object this$createtime = this.getCreatetime();
		final Object other$createtime = other.getCreatetime();
		if (this$createtime == null ? other$createtime != null : !this$createtime.equals(other$createtime))
			return false;
		final Object this$isdelete = this.getIsdelete();
		final Object other$isdelete = other.getIsdelete();
		if (this$isdelete == null ? other$isdelete != null : !this$isdelete.equals(other$isdelete)) return false;
		return true;
	}

	/**
	 * Subclasses that add fields to equals override this to accept only their own type.
	 */
	protected boolean canEqual(final Object other) {
		return other instanceof Useraccount;
	}

	@Override
	public int hashCode() {
		// Folds the seven fields in the order equals compares them, multiplying by 59 and adding
		// each field's hash, or 43 for null; with a null accountid the first step gives 1*59+43 =
		// 102.
		final int PRIME = 59;
		int result = 1;
		final Object $accountid = this.getAccountid();
		result = result * PRIME + ($accountid == null ? 43 : $accountid.hashCode());
		final Object $userid = this.getUserid();
		result = result * PRIME + ($userid == null ? 43 : $userid.hashCode());
		final Object $cardnumber = this.getCardnumber();
		result = result * PRIME + ($cardnumber == null ? 43 : $cardnumber.hashCode());
		final Object $operator = this.getOperator();
		result = result * PRIME + ($operator == null ? 43 : $operator.hashCode());
		final Object $cardbalance = this.getCardbalance();
		result = result * PRIME + ($cardbalance == null ? 43 : $cardbalance.hashCode());
		final Object $createtime = this.getCreatetime();
		result = result * PRIME + ($createtime == null ? 43 : $createtime.hashCode());
		final Object $isdelete = this.getIsdelete();
		result = result * PRIME + ($isdelete == null ? 43 : $isdelete.hashCode());
		return result;
	}

	@Override
	public String toString() {
		// Date values print through Date.toString, not through the pattern used for JSON.
		return "Useraccount(accountid=" + this.getAccountid() + ", userid=" + this.getUserid() + ", cardnumber=" + this.getCardnumber() + ", operator=" + this.getOperator() + ", cardbalance=" + this.getCardbalance() + ", createtime=" + this.getCreatetime() + ", isdelete=" + this.getIsdelete() + ")";
	}
}
