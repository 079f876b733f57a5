/*
 * Reads and changes links between users and roles in tb_userrole. A user's rights are resolved by
 * joining those links to tb_roleright on roleid.
 */
package com.branotia.mapper;

import com.branotia.pojo.RoleRight;
import com.branotia.pojo.UserRole;

import java.util.List;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

@Mapper
public interface UserRoleMapper {
    /**
     * Counts every link to the role, so a result above zero means at least one user still holds
     * it.
     */
    @Select("select count(1) from tb_userrole ur where ur.roleid= #{roleId}")
    int checkUserRole(@Param("roleId") String roleId);

    void batchAdd(List<UserRole> userRoles);

    int insertUserRole(UserRole record);

    UserRole selectByPrimaryKey(String userRoleId);

    List<UserRole> selectUserRoleByUserId(String userId);

    int updateUserRoleId(UserRole record);

    /**
     * Returns one row per matching user-role and role-right pair, so a right granted by two of the
     * user's roles appears twice.
     */
    @Select("SELECT rr.id, rr.roleid, rr.rightid, rr.permissionInfo, rr.createtime FROM " +
            "tb_userrole ur, tb_roleright rr WHERE ur.userid = #{userId} AND ur.roleid = rr.roleid")
    List<RoleRight> getUserRightByUserId(String userId);

    /**
     * The join runs through every role of the user. If two of them grant the same right, only the
     * first matching row is returned.
     */
    @Select("SELECT rr.id, rr.roleid, rr.rightid, rr.permissionInfo, rr.createtime FROM " +
            "tb_userrole ur, tb_roleright rr WHERE ur.userid = #{userId} AND rr.rightid = #{rightId} AND ur.roleid = rr.roleid LIMIT 1")
    RoleRight getUserRight(@Param("userId") String userId, @Param("rightId") String rightId);

    /**
     * Removes all role links of one user and returns how many rows went, which is zero when the
     * user had none.
     */
    @Delete("delete from tb_userrole where userid = #{userId}")
    int deleteByUserId(String userId);

    /**
     * 批量删除
     */
    int deleteByUserIds(List<String> ids);
}
