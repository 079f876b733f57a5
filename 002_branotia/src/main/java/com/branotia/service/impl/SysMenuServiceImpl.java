/*
 * Manages system menus and builds the menu tree for the logged-in user's role. getList loads every
 * menu linked to that role in one query, takes the pid 0 entries as roots, and lets getChildNodes
 * hang children off them recursively, mutating the loaded SysMenu objects. Add and update stamp
 * the current user's name as operator. delete also drops the menu's role links, inside the same
 * transaction, which rolls back on any exception.
 */
package com.branotia.service.impl;

import com.branotia.common.SysUserContext;
import com.branotia.mapper.SysMenuMapper;
import com.branotia.mapper.SysMenuRoleMapper;
import com.branotia.pojo.CurrentUser;
import com.branotia.pojo.SysMenu;
import com.branotia.service.SysMenuService;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(rollbackFor = Exception.class)
public class SysMenuServiceImpl implements SysMenuService {
	private static final Logger log = LoggerFactory.getLogger(SysMenuServiceImpl.class);
	@Autowired
	private SysMenuRoleMapper sysMenuRoleMapper;
	@Autowired
	private SysMenuMapper sysMenuMapper;

	/**
	 * 根据父节点获取菜单子节点
	 *
	 * @param id          父节点ID
	 * @param sysMenuList 查询出来的总菜单列表
	 * @return 当前父节点ID下的子菜单
	 */
	private List<SysMenu> getChildNodes(Integer id, List<SysMenu> sysMenuList) {
		//子菜单
		List<SysMenu> childMenuList = new LinkedList<>();
		// Scans the whole flat list for each parent, and recurses only into children with an empty
		// path, so a menu with a path is treated as a leaf even if other menus name it as their
		// parent. A cycle in pid values would recurse without end, so the parent links must form a
		// tree.
		List<SysMenu> sysMenus = sysMenuList.stream().filter(menu -> id.equals(menu.getPid())).collect(Collectors.toList());
		sysMenus.forEach(sysMenu -> {
			if (StringUtils.isEmpty(sysMenu.getPath())) {
				sysMenu.setChildren(getChildNodes(sysMenu.getId(), sysMenuList));
			}
			childMenuList.add(sysMenu);
		});
		return childMenuList;
	}

	/**
	 * 添加菜单
	 *
	 * @param sysMenu 菜单实体
	 */
	@Override
	public void add(SysMenu sysMenu) {
		//当前登陆人账号
		CurrentUser currentUser = SysUserContext.getCurrentSysUser();
		log.debug("当前登录人员账号：{}，当前登录人员id：{}，当前登录人员角色id：{}", currentUser.getUserName(), currentUser.getUserId(), currentUser.getRoleId());
		sysMenu.setOperator(currentUser.getUserName());
		// createTime and deleteFlag 0 are set only on add; update leaves them as supplied.
		sysMenu.setCreateTime(new Date());
		//设置删除标记
		sysMenu.setDeleteFlag(0);
		sysMenuMapper.add(sysMenu);
	}


	/**
	 * 删除菜单
	 *
	 * @param id 菜单ID
	 */
	@Override
	public void delete(String id) {
		// The menu row and its role links are removed in the same transaction, so a failure in the
		// second call rolls back the first.
		sysMenuMapper.delete(id);
		sysMenuRoleMapper.deleteByMenuId(id);

	}

	/**
	 * 更新菜单
	 *
	 * @param sysMenu 菜单实体
	 */
	@Override
	public void update(SysMenu sysMenu) {
		//当前登陆人账号
		CurrentUser currentUser = SysUserContext.getCurrentSysUser();
		log.debug("当前登录人员账号：{}，当前登录人员id：{}，当前登录人员角色id：{}", currentUser.getUserName(), currentUser.getUserId(), currentUser.getRoleId());
		//更新菜单数据
		sysMenu.setOperator(currentUser.getUserName());
		sysMenuMapper.update(sysMenu);
	}

	/**
	 * 获取菜单详情
	 *
	 * @param id 菜单ID
	 * @return 菜单
	 */
	@Override
	public SysMenu getById(String id) {
		return sysMenuMapper.getById(id);
	}

	/**
	 * 根据当前登录人员的角色获取菜单树
	 *
	 * @return 菜单列表
	 */
	@Override
	public List<SysMenu> getList() {
		//当前登陆人账号
		CurrentUser currentUser = SysUserContext.getCurrentSysUser();
		log.debug("当前登录人员账号：{}，当前登录人员id：{}，当前登录人员角色id：{}", currentUser.getUserName(), currentUser.getUserId(), currentUser.getRoleId());

		// 查询当前角色id下的菜单列表
		List<SysMenu> listByRoleId = sysMenuMapper.getByRoleId(currentUser.getRoleId());
		//先取顶级菜单
		List<SysMenu> topMenuList = listByRoleId.stream().filter(menu -> menu.getPid() == 0).collect(Collectors.toList());
		// Roots always get children attached whatever their path. Menus whose parent is missing
		// from the role's list never appear in the tree.
		topMenuList.forEach(topMenu -> topMenu.setChildren(getChildNodes(topMenu.getId(), listByRoleId)));
		return topMenuList;
	}

	@Override
	public SysMenu getTopMenu() {
		return sysMenuMapper.getTopMenu();
	}
}
