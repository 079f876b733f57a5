/*
 * Wraps a batch of product lines for one new order, with the dining room and office zone that
 * apply to every line.
 */
package com.branotia.pojo;

import io.swagger.annotations.ApiModel;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.io.Serializable;
import java.util.List;

@Data
@ToString
@EqualsAndHashCode
@ApiModel(value = "订单添加", description = "订单添加")
public class OrderRequestList implements Serializable {

    private List<OrderRequest> list;

    private String diningroomid;

    private String officezone;

}
