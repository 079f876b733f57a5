/*
 * Maintains links between menus and roles, adding them singly or in batches and removing them by
 * one role, several roles or a menu.
 */
package com.branotia.service;

import com.branotia.pojo.SysMenuRole;

import java.util.List;

public interface SysMenuRoleService {
    int add(SysMenuRole sysMenuRole);

    int deleteByRoleId(String roleId);

    int deleteByRoleIds(List<String> ids);

    int deleteByMenuId(String menuId);

    void batchAdd(String collect, String menuIds);
}
