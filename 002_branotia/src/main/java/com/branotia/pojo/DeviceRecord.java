package com.branotia.pojo;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import lombok.Data;
import tk.mybatis.mapper.annotation.NameStyle;
import tk.mybatis.mapper.code.Style;

/**
 * A face-device capture record (tb_devicerecord, camelCase columns), as the devices push it and as
 * it is listed. userId and userName arrive AES-encrypted, capturedImage as Base64.
 */
@Data
@Table(name = "tb_devicerecord")
@NameStyle(Style.normal)
public class DeviceRecord implements Serializable {
    @Id
    private String id;
    private String capturedMessageType;
    private String visiId;
    private String userName;
    private String userId;
    private String capturedTime;
    private String capturedImage;
    private String reqId;
    private String userType;
    private String deviceType;
    private String deviceNo;
    private String derectionFlag;
    private String officeZone;

    /** The person's phone, filled in when listing. */
    @Transient
    private String phone;

    /** Filter of listByParam: the user ids whose records are wanted. */
    @Transient
    private List<String> userIds;
}
