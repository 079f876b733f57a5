package com.branotia.pojo;

import java.math.BigDecimal;

import lombok.Data;

/**
 * The answer of a canteen check: what to tell the person at the door.
 */
@Data
public class RestaurantAuthResponse {
    /** A {@link RestaurantAuthResultEnums} code. */
    private Integer openDoor;
    private String desc;
    private String name;
    private BigDecimal balance;
    private BigDecimal amount;
}
