/*
 * tk.mybatis repository for Department with generic CRUD, plus a lookup of one non-deleted
 * department by deptno.
 */
package com.branotia.mapper;

import com.branotia.pojo.Department;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.springframework.stereotype.Repository;

import tk.mybatis.mapper.common.Mapper;

@Repository
public interface DepMapper extends Mapper<Department> {
    /**
     * If more than one row matches, MyBatis throws.
     */
    @Select("select * from tb_department where isdelete=0 and deptno=#{deptno} ")
    Department getParentno(@Param("deptno") String deptno);
}
