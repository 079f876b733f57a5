/*
 * Chainable Lombok data holder for one visitor: name, phone, ID card number, visit begin and
 * finish times as plain strings, devices and visit id.
 */
package com.branotia.pojo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

/**
 * 访客实体类
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@Accessors(chain = true)
public class Visitor {
    private String visiName;
    private String visiPhone;
    private String visiIdCard;
    private String visiBeginTime;
    private String visiFinishTime;
    private String devices;
    private String visiId;


}
