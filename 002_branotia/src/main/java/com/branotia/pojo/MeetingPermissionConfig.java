/*
 * Holds one key-value setting row of tb_meetingpermissionconfig; the JPA @Id makes configkey the
 * row's identity.
 */
package com.branotia.pojo;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * 会议权限配置项（tb_meetingpermissionconfig）
 */
@Table(name = "tb_meetingpermissionconfig")
@Data
public class MeetingPermissionConfig implements Serializable {

    @Id
    private String configkey;

    private String configvalue;
}
