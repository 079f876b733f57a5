/*
 * Carries four device fields (number, name, location and office zone) as a serializable result.
 */
package com.branotia.pojo;

import lombok.Data;

import java.io.Serializable;

@Data
public class DeviceResult implements Serializable {
    private String deviceNo;
    private String deviceName;
    private String deviceLocation;
    private String officezone;
}
