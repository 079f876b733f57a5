/*
 * Holds a business role from tb_role with its description, office zone and soft-delete flag.
 */
package com.branotia.pojo;

import java.util.Date;

import lombok.Data;

/**
 * A business role with device rights (tb_role).
 */
@Data
public class Role {
    private String roleid;
    private String rolename;
    private String operator;
    private Date createdtime;
    private Integer isdelete;
    private String roledesc;
    private String unifiedAuth;
    private String officeZone;
}
