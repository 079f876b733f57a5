package com.branotia.pojo;

import lombok.Data;

/**
 * A user pushed by the SSO server; authIds is a tb_sysrole id, status "0" is active.
 */
@Data
public class SSOUser {
    private String username;
    private String authIds;
    private String status;
}
