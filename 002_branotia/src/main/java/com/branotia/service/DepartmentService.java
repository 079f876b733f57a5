/*
 * Contract for department lookups: a tree per office zone, a department's children, full lists as
 * DepartmentDO or Department, office zones, one department by deptno, its parent, and name and
 * office-zone rows filtered by deptno and office zone.
 */
package com.branotia.service;

import com.branotia.pojo.Department;
import com.branotia.pojo.DepartmentDO;

import java.util.List;

public interface DepartmentService {
    DepartmentDO getDepartmentTree(String officezone);
    //根据部门编号获取其下属部门列表
    List<DepartmentDO> getDeptChildrenList(String deptno);
    //获取所有部门
    List<DepartmentDO> findAll();
    //获取部门列表
    List<Department> findDepartmentAll();
    List<DepartmentDO> officezone();
    DepartmentDO findById(String deptno);
    //获取当前部门父部门
    Department getparentno(String deptno);

    List<Department> getDeptNameAndOff(String deptno, String officezone);
}
