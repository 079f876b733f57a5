/*
 * Manages interface user rows through InterfaceUserMapper with generated Example criteria.
 * getInterfaceUserList and countByParams share addFilter, so a page and its total cover the same
 * rows. add re-reads the inserted row by id, update stamps updatetime, and delete removes rows
 * physically. No query here adds an isdelete condition.
 */
package com.branotia.service;

import com.branotia.common.enums.InterfaceUserType;
import com.branotia.mapper.InterfaceUserMapper;
import com.branotia.pojo.InterfaceUser;
import com.branotia.pojo.InterfaceUserExample;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

/**
 * 描述：接口用户Service
 */
@Service
public class InterfaceUserService {

    /**
     * Injected through the constructor and never reassigned, so every method uses the same mapper.
     */
    private final InterfaceUserMapper mapper;

    public InterfaceUserService(InterfaceUserMapper mapper) {
        this.mapper = mapper;
    }

    /**
     * 根据场区和类型取接口用户
     *
     * @param officezone 场区
     * @param type       类型
     * @return 接口用户，没有时为null
     */
    public InterfaceUser getInterfaceUser(String officezone, InterfaceUserType type) {
        InterfaceUserExample example = new InterfaceUserExample();
        com.branotia.pojo.InterfaceUserExample.Criteria criteria = example.or();
        // Matches the office zone and the enum's code exactly. type must not be null because
        // getCode is called on it, and only the first matching row is returned.
        criteria.andOfficezoneEqualTo(officezone).andTypeEqualTo(type.getCode());
        List<InterfaceUser> list = mapper.selectByExample(example);
        if (list != null && !list.isEmpty()) {
            return list.get(0);
        }
        return null;
    }


    /**
     * 根据用户id查询
     *
     * @param userid 用户id
     * @return 集合
     */
    public List<InterfaceUser> findByUserId(String userid) {
        InterfaceUserExample example = new InterfaceUserExample();
        com.branotia.pojo.InterfaceUserExample.Criteria criteria = example.createCriteria();
        // Only the user id is matched, with no zone or type condition, so several rows may come
        // back.
        criteria.andUseridEqualTo(userid);
        return mapper.selectByExample(example);
    }


    /**
     * 计算总数
     *
     * @param param 参数
     * @return 总数
     */
    public Long countByParams(InterfaceUser param) {
        InterfaceUserExample example = new InterfaceUserExample();
        this.addFilter(example, param);
        return mapper.countByExample(example);
    }

    /**
     * 分页取所有信息
     *
     * @param param     参数
     * @param pageSize  每页条数
     * @param pageIndex 页码
     * @return 接口用户集合
     */
    public List<InterfaceUser> getInterfaceUserList(InterfaceUser param, Integer pageSize, Integer pageIndex) {
        InterfaceUserExample example = new InterfaceUserExample();
        this.addFilter(example, param);
        // Paging is appended to the ORDER BY clause and pageIndex counts from 1, so pageIndex 2
        // with pageSize 15 gives "updatetime desc LIMIT 15, 15", newest updates first.
        example.setOrderByClause("updatetime desc LIMIT " + (pageIndex - 1) * pageSize + ", " + pageSize);
        return mapper.selectByExample(example);
    }

    /**
     * 查询条件
     *
     * @param example 查询条件对象
     * @param param   参数
     */
    private void addFilter(InterfaceUserExample example, InterfaceUser param) {
        // param must not be null. Blank strings and a null type or usertype add no condition;
        // telephone and name are substring matches and office zone is exact.
        InterfaceUserExample.Criteria criteria = example.createCriteria();
        if (StringUtils.isNotBlank(param.getTelphone())) {
            criteria.andTelphoneLike("%" + param.getTelphone() + "%");
        }
        if (StringUtils.isNotBlank(param.getName())) {
            criteria.andNameLike("%" + param.getName() + "%");
        }
        if (StringUtils.isNotBlank(param.getOfficezone())) {
            criteria.andOfficezoneEqualTo(param.getOfficezone());
        }
        if (param.getType() != null) {
            criteria.andTypeEqualTo(param.getType());
        }
        if (param.getUsertype() != null) {
            criteria.andUsertypeEqualTo(param.getUsertype());
        }
    }

    /**
     * 根据id查询
     *
     * @param id id
     * @return 接口用户
     */
    public InterfaceUser findById(Integer id) {
        return mapper.selectById(id);
    }

    /**
     * 添加
     *
     * @param param 参数
     * @return 接口用户
     */
    public InterfaceUser add(InterfaceUser param) {
        if (mapper.insertSelective(param) > 0) {
            // The row is re-read by param's id only after the insert affected at least one row;
            // otherwise null is returned.
            return mapper.selectById(param.getId());
        }
        return null;
    }

    /**
     * 修改信息
     *
     * @param param 参数
     * @return 是否成功
     */
    public Boolean update(InterfaceUser param) {
        // updatetime is set on every update, which moves the row to the front of
        // getInterfaceUserList's updatetime-descending order.
        param.setUpdatetime(new Date());
        return mapper.updateByPrimaryKeySelective(param) > 0;
    }


    /**
     * 删除
     *
     * @param id id
     * @return 成功标识
     */
    public Boolean delete(Integer id) {
        InterfaceUserExample example = new InterfaceUserExample();
        com.branotia.pojo.InterfaceUserExample.Criteria criteria = example.createCriteria();
        criteria.andIdEqualTo(id);
        // Returns true when at least one row with that id was removed.
        return mapper.deleteByExample(example) > 0;
    }
}
