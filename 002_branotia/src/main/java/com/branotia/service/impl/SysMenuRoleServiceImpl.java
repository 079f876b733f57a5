package com.branotia.service.impl;

import com.branotia.pojo.SysMenuRole;
import com.branotia.service.SysMenuRoleService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * This class holds no mapper. Each count method returns 0 whatever its argument, and batchAdd
 * stores nothing.
 */
@Service
public class SysMenuRoleServiceImpl implements SysMenuRoleService {
    private static final Logger log = LoggerFactory.getLogger(SysMenuRoleServiceImpl.class);
    @Override
    public int add(SysMenuRole sysMenuRole) {
        return 0;
    }

    @Override
    public int deleteByRoleId(String roleId) {
        return 0;
    }

    @Override
    public int deleteByRoleIds(List<String> roleIds) {
        return 0;
    }

    @Override
    public int deleteByMenuId(String menuId) {
        return 0;
    }

    @Override
    public void batchAdd(String menuIds, String roleIds) {
        List<SysMenuRole> list = null;
    }
}
