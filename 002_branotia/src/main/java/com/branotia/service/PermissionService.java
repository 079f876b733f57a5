/*
 * Declares plain lookup, listing, insert, update and delete by id for permissions.
 */
package com.branotia.service;

import com.branotia.pojo.Permission;

import java.util.List;

public interface PermissionService {

    Permission getById(String id);

    List<Permission> list();

    void add(Permission permission);

    void update(Permission permission);

    void deleteById(String id);
}
