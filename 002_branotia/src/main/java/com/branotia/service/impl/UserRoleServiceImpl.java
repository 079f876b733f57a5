/*
 * Maintains user-to-role rows and, for batch changes, pushes the resulting access to
 * face-recognition and car-gate devices; most other methods pass straight through to
 * UserRoleMapper. batchUpdate turns the request into UserRole rows through transferVo and
 * buildUserRole. It deletes every existing role row for the listed users, inserts the new rows,
 * then asks roleService which devices the role covers. When devices exist, it sends one binding
 * request through thirdPartService and, on success, calls roleService.carAuthorization for each
 * new row. Any failure throws, and rollbackFor = Exception.class undoes the delete and insert.
 */
package com.branotia.service.impl;

import com.branotia.common.IDUtils;
import com.branotia.common.ServiceException;
import com.branotia.mapper.UserRoleMapper;
import com.branotia.pojo.RoleRight;
import com.branotia.pojo.ThirdPartBean;
import com.branotia.pojo.ThirdPartResult;
import com.branotia.pojo.UserRole;
import com.branotia.pojo.UserRoleVo;
import com.branotia.service.RoleService;
import com.branotia.service.ThirdPartService;
import com.branotia.service.UserRoleService;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.Assert;
import org.springframework.util.StringUtils;

/**
 * 用户权限关系Service
 */
@Service
public class UserRoleServiceImpl implements UserRoleService {

    private static final Logger log = LoggerFactory.getLogger(UserRoleServiceImpl.class);

    @Autowired
    private UserRoleMapper userRoleMapper;
    @Autowired
    private RoleService roleService;
    @Autowired
    private ThirdPartService thirdPartService;

    /**
     * 构建UserRole实体对象
     *
     * @param id     必填
     * @param roleId 必填
     * @return
     */
    public UserRole buildUserRole(String id, String roleId) {
        // Spring's isEmpty only catches null and "", so a whitespace-only id still gets through.
        if (StringUtils.isEmpty(id) || StringUtils.isEmpty(roleId)) {
            throw new ServiceException("人员id或者角色id为空");
        }
        UserRole userRole = new UserRole();
        // Each call creates a fresh random id, so building the same user/role pair twice yields
        // two distinct rows.
        userRole.setId(IDUtils.randomID());
        userRole.setUserId(id);
        userRole.setRoleId(roleId);
        userRole.setCreateTime(new Date());
        return userRole;
    }

    /**
     * 把UserRoleVo转换为UserRole对象列表
     *
     * @param userRoleVo
     * @param userRoleList
     */
    private void transferVo(UserRoleVo userRoleVo, List<UserRole> userRoleList) {
        String roleId = userRoleVo.getRoleId(), staffId = userRoleVo.getStaffId();
        if (StringUtils.isEmpty(roleId) || StringUtils.isEmpty(staffId)) {
            throw new IllegalArgumentException("参数不能为空");
        }
        // "u1,u2" yields two rows with the same roleId. "u1,,u2" produces an empty id, so
        // buildUserRole throws ServiceException; a trailing comma is dropped by split.
        if (staffId.contains(",")) {
            List<String> staffIdList = Arrays.asList(staffId.split(","));
            staffIdList.forEach(id -> userRoleList.add(buildUserRole(id, roleId)));
        } else {
            userRoleList.add(buildUserRole(staffId, roleId));
        }
    }

    /**
     * 批量修改人员权限
     * 流程：
     * 1：添加用户角色关系表
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public void batchUpdate(UserRoleVo userRoleVo) {
        Assert.notNull(userRoleVo, "参数不能为空");
        List<UserRole> userRoleList = new LinkedList<>();
        this.transferVo(userRoleVo, userRoleList);
        //1：如果用户权限已经存在则先删除
        this.userRoleMapper.deleteByUserIds(Arrays.asList(userRoleVo.getStaffId().split(",")));
        //2：然后批量添加用户权限
        this.userRoleMapper.batchAdd(userRoleList);

        /**
         * 同步到大门/餐厅设备的权限
         */
        //3：获取到拥有该角色的所有设备编号：用逗号分隔
        String deviceIds = roleService.getDeviceIds(userRoleVo.getRoleId());
        // Stays null when the role has no devices, which skips both device branches and leaves
        // only the database change.
        JSONObject result = null;

        if (!StringUtils.isEmpty(deviceIds)) {  //3-1 (不为空表示该角色有大门/餐厅权限,需要同步到刷脸设备)
            //3-2：给刷脸设备下发添加权限请求
            Map map = new HashMap();
            // The device call receives the original comma-separated string, not the split list.
            map.put("staffKey", userRoleVo.getStaffId());
            map.put("devices", deviceIds);
            log.debug("批量下发大门/餐厅权限，人员id={}，设备id={}", userRoleVo.getStaffId(), deviceIds);
            result = thirdPartService.bindingPersonnelsDevices(map);
        }

        if (null != result) { //3-3:判断下发是否成功
            //3-4:根据结果,如果下发成功,表明人脸设备授权成功
            ThirdPartResult<ThirdPartBean> tpResult = result.toJavaObject(new TypeReference<ThirdPartResult<ThirdPartBean>>() {
            });
            if (tpResult.isSucceed()) { //4. 人脸设备下发成功
                log.debug("批量下发人脸设备权限成功");
                try {
                    //5: 车闸设备下发权限
                    userRoleList.forEach(userRole -> {
                        this.roleService.carAuthorization(userRole);
                    });
                } catch (Exception e) {
                    throw new ServiceException("批量下发车辆设备权限失败");
                }

            } else {
                //4. 下发失败表示人脸设备失败,抛出异常
                log.warn("批量下发人脸设备权限失败，失败信息={}", tpResult.getReturnMessage());
                // Throwing here rolls back the delete and insert done above.
                throw new ServiceException("批量下发人脸设备权限失败");
            }
        } else if (!StringUtils.isEmpty(deviceIds)) {
            throw new ServiceException("刷脸设备连接异常");
        }

    }

    /**
     * 添加用户权限关系
     *
     * @param userRole
     * @return
     */
    @Override
    public UserRole addUserRole(UserRole userRole) {
        // Re-reads the row by its id so the saved state is returned; null when nothing was
        // inserted.
        if (this.userRoleMapper.insertUserRole(userRole) > 0) {
            return this.userRoleMapper.selectByPrimaryKey(userRole.getId());
        }
        return null;
    }

    /**
     * 根据userId查找该用户所有权限
     *
     * @param userId 用户Id
     * @return
     */
    @Override
    public List<UserRole> selectUserRoleByUserId(String userId) {
        return this.userRoleMapper.selectUserRoleByUserId(userId);
    }

    /**
     * 修改用户权限
     *
     * @param userRole
     * @return
     */
    @Override
    public UserRole updateUserRoleId(UserRole userRole) {
        // Same pattern as addUserRole: returns the stored row after a successful update, otherwise
        // null.
        if (userRoleMapper.updateUserRoleId(userRole) > 0) {
            return userRoleMapper.selectByPrimaryKey(userRole.getId());
        }
        return null;
    }

    /**
     * 根据用户id查询该用户拥有的所有权限
     *
     * @param userId：userId
     * @return
     */
    @Override
    public List<RoleRight> getUserRightByUserId(String userId) {
        return this.userRoleMapper.getUserRightByUserId(userId);
    }

    /**
     * 根据用户id和权限id查询该用户是否存在权限
     *
     * @param userId
     * @param rightId
     * @return
     */
    @Override
    public RoleRight getUserRight(String userId, String rightId) {
        return this.userRoleMapper.getUserRight(userId, rightId);
    }

    /**
     * 根据用户id删除用户所有权限
     *
     * @param userId：userId
     * @return
     */
    @Override
    public int deleteByUserId(String userId) {
        // Returns the number of rows removed; 0 when the user had none.
        return this.userRoleMapper.deleteByUserId(userId);
    }
}
