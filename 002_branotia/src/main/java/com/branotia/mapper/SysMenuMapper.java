/*
 * Manages menu entries in tb_sysmenu, which form a tree through pid, with 0 marking the top level.
 * delete only sets delete_flag to 1, and every read here requires delete_flag = 0, so removed
 * menus vanish from lookups while their rows and tb_sysmenu_role links remain. update changes
 * menu_name, description and sort, each only when given. A role's menus come from tb_sysmenu_role
 * through a subquery, ordered by sort.
 */
package com.branotia.mapper;

import com.branotia.pojo.SysMenu;

import java.util.List;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Options;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;
import org.springframework.stereotype.Component;

/**
 * 系统菜单
 */
@Mapper
@Component
public interface SysMenuMapper {

	/**
	 * The insert's values follow this order, with sort and deleteFlag bound as TINYINT. add writes
	 * the generated key back to the id property.
	 */
	String baseColumn = "id, menu_name, pid, menu_type, sort, icon, menu_state, delete_flag, create_time, operator, description, path";
	
	/**
	 * 增加菜单
	 * @param menu
	 */
	@Insert("insert into tb_sysmenu (" + baseColumn + ") values (" +
	        		"#{id, javaType=Integer, jdbcType=INTEGER}, " +
	                "#{menuName, javaType=String, jdbcType=VARCHAR}, " +
	                "#{pid, javaType=Integer, jdbcType=INTEGER}, " +
	                "#{menuType, javaType=String, jdbcType=VARCHAR}, " +
	                "#{sort, javaType=Integer, jdbcType=TINYINT}, " +
	                "#{icon, javaType=String, jdbcType=VARCHAR}, " +
	                "#{menuState, javaType=String, jdbcType=VARCHAR}, " +
	                "#{deleteFlag, javaType=Integer, jdbcType=TINYINT}, " +
	                "#{createTime, javaType=Date, jdbcType=TIMESTAMP}," +
	                "#{operator, javaType=String, jdbcType=VARCHAR}, " +
	        		"#{description, javaType=String, jdbcType=VARCHAR}," +
	        		"#{path, javaType=String, jdbcType=VARCHAR})")
	@Options(useGeneratedKeys=true,keyColumn="id")
	void add(SysMenu menu);

	/**
	 * 删除菜单
	 * @param id
	 */
	@Update("update tb_sysmenu set delete_flag = 1 where id = #{id}")
	void delete(String id);
	
	/**
	 * 修改菜单
	 * @param menu
	 */
	@Update("<script>update tb_sysmenu "
			+ "<set>"
            + "<if test=\"menuName != null and menuName != ''\">menu_name = #{menuName, javaType=String, jdbcType=VARCHAR}, </if>"
	        + "<if test=\"description != null and description != ''\">description = #{description, javaType=String, jdbcType=VARCHAR}, </if>"
	        + "<if test=\"sort != null \">sort = #{sort, javaType=Integer, jdbcType=TINYINT}</if>"
	        + "</set>" +
	        " where id = #{id}</script>")
	void update(SysMenu menu);
	
	/**
	 * 根据id查询
	 * @param id
	 */
	@Select("select " + baseColumn + " from tb_sysmenu where id = #{id} and delete_flag = 0")
	SysMenu getById(String id);
	
	/**
	 * 查询顶级菜单
	 */
	@Select("select " + baseColumn + " from tb_sysmenu where pid = 0 and delete_flag = 0 order by sort")
	SysMenu getTopMenu();
	
	/**
	 * 根据角色查询其拥有的菜单
	 * @param roleId
	 */
	@Select("select " + baseColumn + " from tb_sysmenu where id in (select menu_id from tb_sysmenu_role where role_id = #{roleId}) and delete_flag = 0 order by sort")
	List<SysMenu> getByRoleId(String roleId);
}
