/*
 * Declares create, read, update and delete for menus, plus a full listing and a top-menu lookup.
 */
package com.branotia.service;

import com.branotia.pojo.SysMenu;

import java.util.List;

public interface SysMenuService {

    void add(SysMenu sysMenu);

    void delete(String id);

    void update(SysMenu sysMenu);

    SysMenu getById(String id);

    List<SysMenu> getList();

    SysMenu getTopMenu();
}
