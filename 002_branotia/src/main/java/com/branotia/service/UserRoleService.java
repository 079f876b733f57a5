package com.branotia.service;

import com.branotia.pojo.RoleRight;
import com.branotia.pojo.UserRole;
import com.branotia.pojo.UserRoleVo;

import java.util.List;

/**
 * 用户角色相关
 */
public interface UserRoleService {

    /**
     * 新增管理员角色对应关系
     * @param acach
     * @return
     */
    public UserRole addUserRole(UserRole acach);


    /**
     * 根据用户Id获取角色
     * @param userId
     * @return
     */
    public List<UserRole> selectUserRoleByUserId(String userId);

    public UserRole updateUserRoleId(UserRole userRole);
    /**
     * 根据用户Id获取ID权限列表
     * @param userId
     * @return
     */
    public List<RoleRight> getUserRightByUserId(String userId);

    /**
     * 根据用户Id及权限id判断是否有权限
     * @param userId
     * @param rightId
     * @return
     */
    public RoleRight getUserRight(String userId,String rightId);

    /**
     * 批量修改用户的角色
     * @param userRoleVo
     */
    public void batchUpdate(UserRoleVo userRoleVo);

    /**
     * 根据用户id删除角色关系
     * @param userId
     * @return
     */
    public int deleteByUserId(String userId);
}
