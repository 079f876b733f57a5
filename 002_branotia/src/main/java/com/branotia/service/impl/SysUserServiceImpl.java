/*
 * Thin service over SysUserMapper for system user records: create, selective update, delete, list,
 * and lookups by primary key or account name.
 */
package com.branotia.service.impl;

import com.branotia.common.IDUtils;
import com.branotia.mapper.SysUserMapper;
import com.branotia.pojo.SysUser;
import com.branotia.service.SysUserService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SysUserServiceImpl implements SysUserService {

    @Autowired
    private SysUserMapper sysUserMapper;

    @Override
    public void add(SysUser sysUser) {
        // Any ID already on the object is overwritten with a random one before the insert.
        sysUser.setId(IDUtils.randomID());
        sysUserMapper.insert(sysUser);
    }

    @Override
    public void update(SysUser sysUser) {
        // A selective update writes only the non-null fields of sysUser, matched by its primary
        // key.
        sysUserMapper.updateByPrimaryKeySelective(sysUser);
    }

    @Override
    public void delete(String id) {
        sysUserMapper.deleteByPrimaryKey(id);
    }

    @Override
    public List<SysUser> getList() {
        return sysUserMapper.selectAll();
    }

    @Override
    public SysUser findUser(String useraccount) {
        // The probe entity has only useraccount set, so the query matches on the account alone.
        return sysUserMapper.selectOne(new SysUser().setUseraccount(useraccount));
    }

    @Override
    public SysUser getById(String id) {
        return sysUserMapper.selectByPrimaryKey(id);
    }

}
