/*
 * Department queries over tb_department. The id, parent-id and full-list lookups return
 * DepartmentDO through mapped statements. Units are the rows with parent_id '0': officezone lists
 * them without an isdelete filter, while findByDepname returns one non-deleted unit by name.
 * getDeptNameAndOff finds non-deleted departments with a given name under one parent, so identical
 * names under different parents stay apart.
 */
package com.branotia.mapper;

import com.branotia.pojo.Department;
import com.branotia.pojo.DepartmentDO;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.springframework.stereotype.Repository;

/**
 * There is no tk.mybatis base, so this interface has no inherited CRUD, and getParentno runs the
 * same query as DepMapper.
 */
@Repository
public interface DepartmentMapper{
    /**
     * 根据id查部门
     * @param id
     * @return
     */
    DepartmentDO findByPrimaryKey(@Param("id") String id);

    /**
     * 根据父id查下属部门
     * @param pid
     * @return
     */
    List<DepartmentDO> findByPid(@Param("pid") String pid);

    /**
     * 查询所有部门
     * @return
     */
    List<DepartmentDO> findAll();

    /**
     * 查询所有单位
     * @return
     */
    @Select("select * from tb_department where parent_id='0'")
    List<DepartmentDO> officezone();


    /**
     * 根据部门编号查询部门信息
     * @param deptno
     * @return
     */
    @Select("select * from tb_department where isdelete=0 and deptno=#{deptno} ")
    Department getParentno(@Param("deptno") String deptno);

    /**
     * 查找所有未删除的部门
     * @return
     */
    @Select("select * from tb_department where isdelete=0")
    List<Department> getAllDepartment();

    /**
     * 根据部门名称查询父部门(单位)
     * @param deptName
     * @return
     */
    @Select("select * from tb_department where isdelete=0 and parent_id='0' and  dept_name =#{deptName}")
    Department findByDepname(@Param("deptName") String deptName);

    /**
     * 根据部门名称查询部门
     * @param deptName
     * @param parentId
     * @return
     */
    @Select("select * from tb_department where isdelete=0 and dept_name =#{deptName} and parent_id = #{parentId}")
    List<Department> getDeptNameAndOff(@Param("deptName") String deptName,@Param("parentId") String parentId);
}
