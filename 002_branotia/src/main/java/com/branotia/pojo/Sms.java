/*
 * Serializable data holder, with Lombok-generated accessors, that names the sending number, the
 * receiving number and the receiving record id for one text message.
 */
package com.branotia.pojo;

import java.io.Serializable;

import lombok.Data;

@Data
public class Sms implements Serializable {
    /**
     * 发送手机号码
     */
    private String senderPhoneNumber;
    /**
     * 远程登记手机号（接收短信）
     */
    private String phoneNumber;
    /**
     * 接收短信主键id
     */
    private String addSerial;

}
