package com.branotia.pojo;

import lombok.Data;

/**
 * The answer of a canteen check: what to tell the person at the door.
 */
@Data
public class RestaurantAuthResponse {
    private String desc;
}
