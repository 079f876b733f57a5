/*
 * Keeps user-role links; update and batchAdd take the role ids as one String, and links can be
 * removed per role or per user.
 */
package com.branotia.service;

import com.branotia.pojo.SysUserRole;

import java.util.List;

public interface SysUserRoleService {
    void update(String loginAccount, String collect);
    void add(SysUserRole sysUserRole);
    void batchAdd(String account, String roleIds);
    void deleteByRoleId(String roleId);

    void deleteByUserId(String id);

    List<SysUserRole> listByUserId(String userId);
}
