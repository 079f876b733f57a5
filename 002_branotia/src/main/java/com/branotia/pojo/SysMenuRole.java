package com.branotia.pojo;

import lombok.Data;

/**
 * A menu granted to a system role (tb_sysmenu_role).
 */
@Data
public class SysMenuRole {
    private Integer menuId;
    private String roleId;
}
