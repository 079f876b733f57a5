package com.branotia.pojo;

import lombok.Data;

/**
 * A car passing a lane, with its owner.
 */
@Data
public class CarDo {
    private String fPlateCode;
    private Long fOpLastTime;
    private String name;
    private String telphone;
    private Integer type;
}
