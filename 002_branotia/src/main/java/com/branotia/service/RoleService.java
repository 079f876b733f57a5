/*
 * Declares role management scoped to an office zone (add, update, list, fetch, delete). It also
 * declares lookups of a role's device ids and of roles by name, and a car authorization call that
 * takes a user-role pairing.
 */
package com.branotia.service;

import com.branotia.pojo.Role;
import com.branotia.pojo.RoleVO;
import com.branotia.pojo.UserRole;

import java.util.List;

public interface RoleService {

    String getDeviceIds(String roleId);

    void add(RoleVO role, String officeZone);

    void update(RoleVO role, String officeZone);

    List<RoleVO> list(String officeZone);

    RoleVO getById(String roleId, String officeZone);

    void deleteById(String roleId, String officeZone);

    void carAuthorization(UserRole userRole);

    List<Role> getByRoleName(String rolename, String officezone);
}
