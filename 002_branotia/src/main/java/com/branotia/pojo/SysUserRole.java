package com.branotia.pojo;

import lombok.Data;

/**
 * A system user's menu role (tb_sysuserrole).
 */
@Data
public class SysUserRole {
    private String urRoleId;
    private String roleId;
    private String userId;
}
