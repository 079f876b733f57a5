package com.branotia.pojo;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.Date;

import lombok.Data;

/**
 * A coupon handed to a person (a staff member's userid or a visitor account's id): isUse 0 unused, 1 used.
 */
@Data
public class TicketClaim {
    private String id;
    private String ticketId;
    private String visitorId;
    private Integer isUse;
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date getTime;
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date useTime;
}
