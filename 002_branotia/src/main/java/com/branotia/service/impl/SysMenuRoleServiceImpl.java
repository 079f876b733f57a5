/*
 * Thin service over SysMenuRoleMapper. Each add and delete method passes its argument straight to
 * the mapper method of the same name and returns the affected-row count, while batchAdd expands
 * comma-separated id lists into rows. Every method runs in a transaction that rolls back on any
 * exception.
 */
package com.branotia.service.impl;

import com.branotia.mapper.SysMenuRoleMapper;
import com.branotia.pojo.SysMenuRole;
import com.branotia.service.SysMenuRoleService;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * The links between system roles and their menus (tb_sysmenu_role), which SysMenuService.getList reads.
 */
@Service
@Transactional(rollbackFor = Exception.class)
public class SysMenuRoleServiceImpl implements SysMenuRoleService {
    private static final Logger log = LoggerFactory.getLogger(SysMenuRoleServiceImpl.class);

    @Autowired
    private SysMenuRoleMapper sysMenuRoleMapper;

    @Override
    public int add(SysMenuRole sysMenuRole) {
        return sysMenuRoleMapper.add(sysMenuRole);
    }

    @Override
    public int deleteByRoleId(String roleId) {
        return sysMenuRoleMapper.deleteByRoleId(roleId);
    }

    @Override
    public int deleteByRoleIds(List<String> roleIds) {
        return sysMenuRoleMapper.deleteByRoleIds(roleIds);
    }

    @Override
    public int deleteByMenuId(String menuId) {
        return sysMenuRoleMapper.deleteByMenuId(menuId);
    }

    /**
     * Links every menu of menuIds to every role of roleIds (both comma-separated).
     */
    @Override
    public void batchAdd(String menuIds, String roleIds) {
        log.debug("menuIds: {}, roleIds: {}", menuIds, roleIds);
        List<SysMenuRole> list = new ArrayList<>();
        // Builds the full cross product before a single batch insert: menuIds "3,5" with roleIds
        // "a,b" give four rows (a-3, a-5, b-3, b-5). Entries are trimmed. A menu id that is not an
        // integer throws NumberFormatException before anything is inserted, and duplicate ids
        // produce duplicate rows.
        for (String roleId : roleIds.split(",")) {
            for (String menuId : menuIds.split(",")) {
                SysMenuRole sysMenuRole = new SysMenuRole();
                sysMenuRole.setMenuId(Integer.valueOf(menuId.trim()));
                sysMenuRole.setRoleId(roleId.trim());
                list.add(sysMenuRole);
            }
        }
        sysMenuRoleMapper.batchAdd(list);
    }
}
