/*
 * Maintains the rows that link users to roles. It can replace every link of one role or of one
 * user, append a link for each user and role pair, delete links, or list them. Comma-separated id
 * strings become one row per id, each with a fresh random link id, written in one batch insert.
 * The class-level transaction rolls back the preceding delete whenever the insert throws.
 */
package com.branotia.service.impl;

import com.branotia.common.IDUtils;
import com.branotia.mapper.SysUserRoleMapper;
import com.branotia.pojo.SysUserRole;
import com.branotia.service.SysUserRoleService;
import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(rollbackFor = Exception.class)
public class SysUserRoleServiceImpl implements SysUserRoleService {

    private static final Logger log = LoggerFactory.getLogger(SysUserRoleServiceImpl.class);

    @Autowired
    private SysUserRoleMapper sysUserRoleMapper;

    /**
     * 设置用户-角色映射关系
     *
     * @param userIds  ""  a,b,c
     * @param roleIds "abcde" a,b,c
     */
    @Override
    public void update(String userIds, String roleIds) {
        // The mode depends only on a comma in userIds. update("u1,u2", "r1") deletes every link of
        // role r1 and inserts (u1,r1) and (u2,r1). update("u1", "r1,r2") deletes every link of u1
        // and inserts (u1,r1) and (u1,r2). The first mode never splits roleIds, so it must hold a
        // single role id.
        log.debug("userIds: {}, roleIds: {}", userIds, roleIds);
        List<SysUserRole> list = Lists.newArrayList();
        // 分配多个用户角色
        if (userIds.contains(",")) {
            // 先根据角色ID删除所有用户角色映射
            sysUserRoleMapper.deleteByRoleId(roleIds);
            List<String> userIdList = Arrays.asList(userIds.split(","));
            // 需要遍历然后添加用户角色映射
            userIdList.forEach(userId -> {
                SysUserRole sysUserRole = new SysUserRole();
                sysUserRole.setUserId(userId);
                sysUserRole.setRoleId(roleIds);
                sysUserRole.setUrRoleId(IDUtils.randomID());
                list.add(sysUserRole);
            });
        } else { // 给某个用户分配一个或多个角色
            sysUserRoleMapper.deleteByUserId(userIds);
            List<String> roleIdList = Arrays.asList(roleIds.split(","));
            roleIdList.forEach(roleId -> {
                SysUserRole sysUserRole = new SysUserRole();
                sysUserRole.setUserId(userIds);
                sysUserRole.setRoleId(roleId);
                sysUserRole.setUrRoleId(IDUtils.randomID());
                list.add(sysUserRole);
            });
        }
        // Runs after the delete, so the new rows replace the old links instead of adding to them.
        sysUserRoleMapper.batchAdd(list);
    }

    @Override
    public void add(SysUserRole sysUserRole) {
        sysUserRoleMapper.add(sysUserRole);
    }

    @Override
    public void batchAdd(String userIds, String roleIds) {
        // Nothing is deleted first. Each user gets each role, so "u1,u2" with "r1,r2" gives four
        // rows. Links that already exist are not looked for beforehand.
        log.debug("userIds: {}, roleIds: {}", userIds, roleIds);
        List<SysUserRole> list = Lists.newArrayList();
        // every user of userIds gets every role of roleIds
        for (String userId : userIds.split(",")) {
            for (String roleId : roleIds.split(",")) {
                SysUserRole sysUserRole = new SysUserRole();
                sysUserRole.setUserId(userId);
                sysUserRole.setRoleId(roleId);
                sysUserRole.setUrRoleId(IDUtils.randomID());
                list.add(sysUserRole);
            }
        }
        sysUserRoleMapper.batchAdd(list);
    }

    @Override
    public void deleteByRoleId(String roleId) {
        sysUserRoleMapper.deleteByRoleId(roleId);
    }

    @Override
    public void deleteByUserId(String userId) {
        sysUserRoleMapper.deleteByUserId(userId);
    }

    @Override
    public List<SysUserRole> listByUserId(String userId) {
        return sysUserRoleMapper.listByUserId(userId);
    }

}
