package com.branotia.pojo;

import java.util.Date;

import lombok.Data;

/**
 * A right of a business role (tb_roleright); permissionInfo is a PermissionExt as JSON.
 */
@Data
public class RoleRight {
    private String id;
    private String roleid;
    private String rightid;
    private String permissionInfo;
    private Date createtime;
}
