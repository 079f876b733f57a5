/*
 * Maintains the links between menus and roles in tb_sysmenu_role, the table
 * SysMenuMapper.getByRoleId reads in its subquery. Links are removed outright by one role, several
 * roles or one menu, and each delete returns its row count. Inserts are single, or batched through
 * an XML-defined statement.
 */
package com.branotia.mapper;

import com.branotia.pojo.SysMenuRole;

import java.util.List;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Mapper;
import org.springframework.stereotype.Component;

/**
 * 系统菜单和角色的关联
 */
@Mapper
@Component
public interface SysMenuRoleMapper {
	
	/**
	 * The two placeholders in add follow this order.
	 */
	String baseColumn = "menu_id, role_id";
	
	/**
	 * 新增
	 * @param sysMenuRole
	 */
	@Insert("insert into tb_sysmenu_role (" + baseColumn + ") values(#{menuId, javaType=Integer, jdbcType=INTEGER}, "
			+ "#{roleId, javaType=String, jdbcType=VARCHAR})")
	int add(SysMenuRole sysMenuRole);
	
	/**
	 * 根据角色删除
	 * @param roleId
	 */
	@Delete("delete from tb_sysmenu_role where role_id = #{roleId}")
	int deleteByRoleId(String roleId);
	
	/**
	 * 根据角色批量删除
	 * @param roleIds
	 */
	@Delete("<script>delete from tb_sysmenu_role WHERE role_id IN "
			+ "<foreach collection=\"roleIds\" index=\"index\" item=\"id\" open=\"(\" separator=\",\" close=\")\">#{id}</foreach>"
			+"</script>")
	int deleteByRoleIds(List<String> roleIds);
	/**
	 * 根据菜单删除
	 * @param menuId
	 */
	@Delete("delete from tb_sysmenu_role where menu_id = #{menuId}")
	int deleteByMenuId(String menuId);
	/**
	 * 批量增加
	 * @param sysMenuRole
	 */
	void batchAdd(List<SysMenuRole> sysMenuRole);
	
}
