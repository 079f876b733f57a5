/*
 * Thin service over the permission mapper: reads, adds and updates pass straight through, and
 * deleting a permission first removes its role links. The class is transactional with rollback on
 * any exception, so both deletes commit or fail together.
 */
package com.branotia.service.impl;

import com.branotia.common.ServiceException;
import com.branotia.mapper.PermissionMapper;
import com.branotia.mapper.RoleRightMapper;
import com.branotia.pojo.Permission;
import com.branotia.service.PermissionService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional(rollbackFor = Exception.class)
@Service
public class PermissionServiceImpl implements PermissionService {

    private static final Logger logger = LoggerFactory.getLogger(PermissionServiceImpl.class);

    @Autowired
    private PermissionMapper permissionMapper;

    @Autowired
    private RoleRightMapper roleRightMapper;

    @Override
    public Permission getById(String id) {
        logger.debug("getById, permission id: {}", id);
        return permissionMapper.getById(id);
    }

    @Override
    public List<Permission> list() {
        return permissionMapper.list();
    }

    @Override
    public void add(Permission po) {
        permissionMapper.add(po);
    }

    @Override
    public void update(Permission po) {
        permissionMapper.update(po);
    }

    @Override
    public void deleteById(String rightId) {
        logger.debug("deleteById, permission id: {}", rightId);
        // Role links are removed before the permission itself. If no permission row is deleted,
        // the exception rolls back the link removal as well, leaving the data unchanged.
        int roleRightCode = roleRightMapper.deleteByRightId(rightId);
        int permCode = permissionMapper.deleteById(rightId);
        if (permCode < 1) {
            throw new ServiceException("权限不存在");
        }
    }
}
