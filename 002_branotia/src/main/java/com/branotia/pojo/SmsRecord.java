package com.branotia.pojo;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * A sent SMS awaiting a reply: its extension code, who asked for it and who received it.
 */
@Data
public class SmsRecord implements Serializable {
    private Integer id;
    private String addSerial;
    private String senderPhone;
    private String receiverPhone;
    private Date createTime;
}
