/*
 * Manages roles by id; SSOService calls getById to copy role fields onto synced users, and
 * getSysUserByRoleId returns a single String.
 */
package com.branotia.service;

import com.branotia.pojo.SysRole;

import java.util.List;

public interface SysRoleService {
    String getSysUserByRoleId(String id);

    void add(SysRole sysRole);

    void update(SysRole sysRole);

    List<SysRole> list();

    SysRole getById(String id);

    void deleteById(String id);
}
