/*
 * Generic single-table CRUD for SysUser, inherited from the tk.mybatis Mapper.
 */
package com.branotia.mapper;

import com.branotia.pojo.SysUser;

import org.springframework.stereotype.Repository;

import tk.mybatis.mapper.common.Mapper;

@Repository
public interface SysUserMapper extends Mapper<SysUser> {
}
