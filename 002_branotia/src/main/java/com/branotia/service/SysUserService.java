/*
 * Declares user maintenance: add, update, delete by an id string, listing, and lookup by login
 * account or by id.
 */
package com.branotia.service;

import com.branotia.pojo.SysUser;

import java.util.List;

public interface SysUserService {

    void  add(SysUser sysUser);

    void  update(SysUser sysUser);

    void  delete(String string);

    List<SysUser> getList();

    SysUser findUser(String loginAccount);

    SysUser getById(String id);
}
