package com.branotia.pojo;

import lombok.Data;

/**
 * An organisation pushed by the SSO server.
 */
@Data
public class SSOOrg {
    private String orgId;
    private String name;
    private String parentId;
    private String creatorId;
    private String status;
}
