/*
 * A Serializable pair of a plate code and a long time value.
 */
package com.branotia.pojo;

import java.io.Serializable;

import lombok.Data;

@Data
public class CarResult implements Serializable {
    private String fPlateCode;
    private Long fOpLastTime;
}
