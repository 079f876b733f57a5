/*
 * Holds the filters for searching orders (buyer name, phone and address, order and payment status,
 * user id, office zone) plus the page to return; Lombok generates accessors, equals, hashCode and
 * toString, and the Swagger annotations document each field.
 */
package com.branotia.pojo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;

@Getter
@Setter
@ToString
@EqualsAndHashCode
@ApiModel(value = "订单查询", description = "查询订单条件")
public class OrderParams implements Serializable {

    @ApiModelProperty(value = "买家姓名",position = 1,example = "张三")
    private String buyername;

    @ApiModelProperty(value = "买家电话",position = 2,example = "5550100123")
    private String buyerphone;

    @ApiModelProperty(value = "买家地址",position = 3,example = "***")
    private String buyeraddress;

    /**
     * Boxed Byte, so a status that is left unset stays null and is distinguishable from 0; the
     * same holds for paystatus.
     */
    @ApiModelProperty(value = "订单状态",position = 4,example = "0")
    private Byte orderstatus;

    @ApiModelProperty(value = "支付状态",position = 5,example = "1")
    private Byte paystatus;

    @ApiModelProperty(value = "人员id",position = 6,example = "1")
    private String userid;

    /**
     * Position 9 places this field after the paging fields (7 and 8) in the API docs, even though
     * it is declared before them.
     */
    @ApiModelProperty(value = "办公区",position = 9,example = "1")
    private String officezone;

    /**
     * Paging values are kept as text, so users must convert them to numbers; a request that omits
     * them keeps page "1" with "10" rows.
     */
    @ApiModelProperty(value = "当前所处的页数",position = 7)
    private String pageIndex="1";

    @ApiModelProperty(value = "每页的数据条数",position = 8)
    private String pageSize="10";


}
