package com.branotia.pojo;

import lombok.Data;

/**
 * The user of the current request: a web user (token) or an app user or visitor (openid).
 */
@Data
public class CurrentUser {

    private String userId;
    private String employeenum;
    private String userName;
    private String telephone;
    private String officeZone;
    /** A CurrentUserType code. */
    private String userType;
    private String roleId;
    private String servicetype;
    private String openId;
    private String appOpenId;
}
