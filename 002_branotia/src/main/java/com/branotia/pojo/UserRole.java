package com.branotia.pojo;

import java.util.Date;

import lombok.Data;

/**
 * A staff member's business role (tb_userrole).
 */
@Data
public class UserRole {
    private String id;
    private String userId;
    private String roleId;
    private Date createTime;
}
