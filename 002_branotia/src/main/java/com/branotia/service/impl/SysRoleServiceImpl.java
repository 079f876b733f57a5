/*
 * Passes role create, edit, list and lookup calls straight to SysRoleMapper, logging the role on
 * add and update, and turns deletion into a flag update.
 */
package com.branotia.service.impl;

import com.branotia.mapper.SysRoleMapper;
import com.branotia.pojo.SysRole;
import com.branotia.service.SysRoleService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SysRoleServiceImpl implements SysRoleService {
    private static final Logger log = LoggerFactory.getLogger(SysRoleServiceImpl.class);
    @Autowired
    private SysRoleMapper sysRoleMapper;

    @Override
    public String getSysUserByRoleId(String roleId) {
        return null;
    }

    /**
     * 添加角色
     * @param sysRole
     */
    @Override
    public void add(SysRole sysRole) {
        log.debug("添加系统角色：{}", sysRole.toString());
        sysRoleMapper.add(sysRole);
    }

    /**
     * 修改角色
     * @param sysRole
     */
    @Override
    public void update(SysRole sysRole) {
        log.debug("修改系统角色：{}", sysRole.toString());
        sysRoleMapper.update(sysRole);
    }

    /**
     * 列表
     * @return
     */
    @Override
    public List<SysRole> list(){
        return sysRoleMapper.list();
    }

    /**
     * 根据roleId获取角色信息
     */
    @Override
    public SysRole getById(String id) {
        return sysRoleMapper.getById(id);
    }

    /**
     * 删除角色（标记删除）
     * @param id
     */
    @Override
    public void deleteById(String id) {
        // Deletion is soft: a SysRole carrying only the role id and isDelete 1 goes through the
        // same mapper update used for edits, so the row is updated rather than removed.
        SysRole sysRole = new SysRole();
        sysRole.setRoleId(id);
        sysRole.setIsDelete(1);
        sysRoleMapper.update(sysRole);
    }
}
