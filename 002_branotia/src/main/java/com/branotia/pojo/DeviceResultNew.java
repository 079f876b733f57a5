/*
 * Carries the same four device fields as DeviceResult, plus a deletion flag.
 */
package com.branotia.pojo;

import lombok.Data;

import java.io.Serializable;

@Data
public class DeviceResultNew implements Serializable {
    private String deviceNo;
    private String deviceName;
    private String deviceLocation;
    private String officezone;
    /**
     * The flag starts at 0 unless it is set.
     */
    private Integer isdelete = 0;
}
