/*
 * MyBatis mapper for interface users in tb_sysinterface_user, registered both as a MyBatis mapper
 * and as a Spring repository bean; it mixes example-criteria methods with an annotated lookup by
 * id.
 */
package com.branotia.mapper;

import com.branotia.pojo.InterfaceUser;
import com.branotia.pojo.InterfaceUserExample;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.springframework.stereotype.Repository;

@Mapper
@Repository
public interface InterfaceUserMapper {
    long countByExample(InterfaceUserExample example);

    int deleteByExample(InterfaceUserExample example);

    int insert(InterfaceUser record);

    int insertSelective(InterfaceUser record);

    List<InterfaceUser> selectByExample(InterfaceUserExample example);

    int updateByExampleSelective(@Param("record") InterfaceUser record, @Param("example") InterfaceUserExample example);

    int updateByExample(@Param("record") InterfaceUser record, @Param("example") InterfaceUserExample example);

    @Select("SELECT * FROM tb_sysinterface_user WHERE id = #{id}")
    InterfaceUser selectById(@Param("id") Integer id);

    int updateByPrimaryKeySelective(InterfaceUser record);



}
