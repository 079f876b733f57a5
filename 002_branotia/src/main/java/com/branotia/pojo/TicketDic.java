package com.branotia.pojo;

import lombok.Data;

/**
 * A coupon type (tb_ticketdic).
 */
@Data
public class TicketDic {
    private Integer id;
    private String name;
    private Integer isDelete;
}
