/*
 * Stores and reads the logged-in CurrentUser as a request-scoped attribute of the current Spring
 * request. Callers need a request bound to the thread; outside one, getRequestAttributes returns
 * null and these calls throw NullPointerException.
 */
package com.branotia.common;

import com.branotia.pojo.CurrentUser;

import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;

public class SysUserContext {

    private SysUserContext(){}

    private final static String SYS_LOGIN_USER_INFO = "SYS_LOGIN_USER_INFO";

    public static void setCurrentSysUser(CurrentUser currentUser) {
        RequestContextHolder.getRequestAttributes().setAttribute(SysUserContext.SYS_LOGIN_USER_INFO, currentUser, RequestAttributes.SCOPE_REQUEST);
    }

    public static CurrentUser getCurrentSysUser() {
        // Returns null when nothing was set for this request, and the cast fails if another type
        // sits under the key.
        return (CurrentUser) RequestContextHolder.getRequestAttributes().getAttribute(SYS_LOGIN_USER_INFO, RequestAttributes.SCOPE_REQUEST);
    }

    public static void remove() {
        RequestContextHolder.getRequestAttributes().removeAttribute(SysUserContext.SYS_LOGIN_USER_INFO, RequestAttributes.SCOPE_REQUEST);
    }
}
