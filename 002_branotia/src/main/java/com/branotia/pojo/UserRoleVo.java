package com.branotia.pojo;

import lombok.Data;

/**
 * Staff (comma-separated tb_userinfo ids) to put in a role.
 */
@Data
public class UserRoleVo {
    private String roleId;
    private String staffId;
}
