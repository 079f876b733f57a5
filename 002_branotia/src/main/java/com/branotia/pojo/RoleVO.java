package com.branotia.pojo;

import java.util.Map;

import lombok.Data;

/**
 * A business role as the console edits it; permissions are keyed by rightid.
 */
@Data
public class RoleVO {
    private String roleid;
    private String rolename;
    private String roledesc;
    private String officezone;
    private String managelevel;
    private String unifiedAuth;
    private Map<String, PermissionExt> permissions;
}
