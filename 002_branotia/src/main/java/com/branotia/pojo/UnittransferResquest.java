/*
 * Describes a paged unit-transfer query keyed by card number, with the page number and page size
 * kept as strings that default to "1" and "10". The getters and setters are written out by hand,
 * so Lombok's @Data generates no accessors of its own and only adds equals, hashCode and toString.
 */
package com.branotia.pojo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

@ApiModel(value="单位转账实体查询",description="查询单位转账")
@Data
public class UnittransferResquest implements Serializable{
	
	public UnittransferResquest() {
		super();
	}
	 
	@ApiModelProperty(value = "卡号", position = 3, example = "123456")
	private String cardnumber;
	
	/**
	 * The field initializers run even through the explicit constructor, so an unbound request
	 * still asks for page "1" of size "10".
	 */
	@ApiModelProperty(value = "当前所处的页数", position = 4)
	private String pageIndex = "1";
	
	@ApiModelProperty(value = "每页的数据条数", position = 5)
	private String pageSize = "10";

	public String getCardnumber() {
		return cardnumber;
	}

	public String getPageIndex() {
		return pageIndex;
	}

	public String getPageSize() {
		return pageSize;
	}

	public void setCardnumber(String cardnumber) {
		this.cardnumber = cardnumber;
	}

	public void setPageIndex(String pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

}
