/*
 * Describes one returned order: its id, office zone, line items, buyer details, total amount,
 * status codes, creation time, WeChat id, take date and dining room, with Lombok-generated
 * accessors, equals, hashCode and toString.
 */
package com.branotia.pojo;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

@Data
@ToString
@EqualsAndHashCode
public class OrderResponse {

    @ApiModelProperty(value = "主键ID",position = 1,example = "quyVPXumwI7mrE0w")
    private String orderid;

    private String officezone;

    private List<Orderdetail> orderdetails;

    @ApiModelProperty(value = "买家姓名",position = 2,example = "张三")
    private String buyername;

    @ApiModelProperty(value = "买家电话",position = 3,example = "5550100123")
    private String buyerphone;

    @ApiModelProperty(value = "买家地址",position = 4,example = "***")
    private String buyeraddress;

    @ApiModelProperty(value = "买家ID",position = 5,example = "quyVPXumwI7mrE0w")
    private String userid;

    /**
     * BigDecimal keeps the total as an exact decimal, avoiding floating-point rounding on money.
     */
    @ApiModelProperty(value = "订单总钱数",position = 6,example = "5")
    private BigDecimal orderamount;

    @ApiModelProperty(value = "订单状态",position = 7,example = "0")
    private Byte orderstatus;

    @ApiModelProperty(value = "支付状态",position = 8,example = "1")
    private Byte paystatus;

    /**
     * Jackson writes this Date as "yyyy-MM-dd HH:mm:ss" in GMT+8, so an instant at 04:00 UTC is
     * shown as 12:00:00 of that day.
     */
    @ApiModelProperty(value = "创建时间",position = 9,example = "2020-01-05 12:00:00")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date createTime;

    @ApiModelProperty(value = "微信号",position = 10,example = "5550100123")
    private String wxopenid;

    /**
     * Plain text with no enforced format, unlike createTime.
     */
    @ApiModelProperty(value = "取餐日期",position = 12,example = "")
    private String taketime;

    private String diningroomid;
}
