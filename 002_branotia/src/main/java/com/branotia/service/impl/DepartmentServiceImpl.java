/*
 * Serves department data for a tree of units linked by parent id. It builds nested subtrees or
 * flat lists of descendants from the full department list read through the mapper. It also walks
 * up parent links to find the level-2 unit that owns a department. The list used for that upward
 * walk is cached in Redis as JSON under the key "alldepartment" with a fixed expiry; it is read
 * from the cache first and refilled from the database when the entry is absent or empty. The
 * remaining lookups pass straight through to the mapper.
 */
package com.branotia.service.impl;

import com.branotia.common.Constants;
import com.branotia.common.JsonUtils;
import com.branotia.common.RedisUtil;
import com.branotia.mapper.DepartmentMapper;
import com.branotia.pojo.Department;
import com.branotia.pojo.DepartmentDO;
import com.branotia.service.DepartmentService;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("departmentService")
public class DepartmentServiceImpl implements DepartmentService {

	@Autowired
	private DepartmentMapper departmentMapper;
	@Autowired
	private RedisUtil redisUtil;

	@Override
	public DepartmentDO getDepartmentTree(String id) {
		DepartmentDO result = null;
		// Loads every department once and reuses that list for the whole recursive build. The
		// result is null when no department number equals id, and id must be non-null because
		// equals is called on it.
		List<DepartmentDO> departmentDOAll = this.findAll();
		for (DepartmentDO treeNode : departmentDOAll) {
			if (id.equals(treeNode.getDeptno())) {
				// findChildren attaches child nodes to the matched object itself, so the returned
				// root is an entry of the loaded list, now carrying its subtree.
				result = findChildren(treeNode, departmentDOAll);
				break;
			}
		}
		return result;
	}

	@Override
	public List<DepartmentDO> getDeptChildrenList(String deptNo) {
		List<DepartmentDO> depts = this.findAll();
		return findDeptChildren(deptNo, depts);
	}

	/**
	 * 递归查询所有子节点
	 * 
	 * @param deptNo
	 * @return
	 */
	private List<DepartmentDO> findDeptChildren(String deptNo, List<DepartmentDO> depts) {
		// Works depth-first: each direct child is added and is immediately followed by its own
		// descendants. Example: if A is the parent of B and D, B is the parent of C, and they are
		// listed in that order, deptNo A gives [B, C, D]. Parent links must not form a cycle,
		// because the recursion follows them with no visited set.
		List<DepartmentDO> list = new ArrayList<>();
		depts.forEach(dept -> {
			if (deptNo.equals(dept.getParentId())) {
				list.add(dept);
				list.addAll(this.findDeptChildren(dept.getDeptno(), depts));
			}
		});
		return list;
	}

	@Override
	public List<DepartmentDO> findAll() {
		List<DepartmentDO> departmentDOList = departmentMapper.findAll();
		return departmentDOList;
	}

	@Override
	public List<Department> findDepartmentAll() {

		String strList = redisUtil.get("alldepartment");
		List<Department> alldepartmentList = Lists.newArrayList();

		//缓存不为空
		if (!Strings.isNullOrEmpty(strList)) {
			alldepartmentList = JsonUtils.jsonToList(strList, Department.class);
		}
		//缓存为空，或者为空集合
		if (null == alldepartmentList || alldepartmentList.isEmpty()) {
			// An empty cached list counts as a miss, so when the database also returns no
			// departments, every call queries it and writes the empty list back.
			alldepartmentList = departmentMapper.getAllDepartment();
			// The JSON copy is stored with the expiry from Constants, so changes to departments
			// show up here only after it expires.
			redisUtil.set("alldepartment", JsonUtils.objectToJson(alldepartmentList), Constants.DEPT_EXPIRED_TIME.intValue());
		}

		return alldepartmentList;
	}

	@Override
	public List<DepartmentDO> officezone() {
		return departmentMapper.officezone();
	}

	@Override
	public DepartmentDO findById(String id) {
		return departmentMapper.findByPrimaryKey(id);
	}

	/**
	 * 查询树
	 *
	 * @param departmentDO
	 * @param treeNodes
	 * @return
	 */
	public static DepartmentDO findChildren(DepartmentDO departmentDO, List<DepartmentDO> treeNodes) {
		// Scans the whole list once for each node and mutates the passed objects in place. Leaves
		// keep nodes as null rather than an empty list.
		for (DepartmentDO it : treeNodes) {
			if (departmentDO.getDeptno().equals(it.getParentId())) {
				if (departmentDO.getNodes() == null) {
					departmentDO.setNodes(new ArrayList<DepartmentDO>());
				}
				// Builds each child's subtree before adding the child, so the nodes list is filled
				// in list order.
				departmentDO.getNodes().add(findChildren(it, treeNodes));
			}
		}
		return departmentDO;
	}

	/**
	 * 得到所在单位，以及所在单位的父级
	 *
	 * @param deptno
	 * @return
	 */
	public Department getparentnotest(String deptno) {
		Department department = new Department();
        department = departmentMapper.getParentno(deptno);
        // A unit at exactly level 2 is returned as fetched. Deeper units restart from their parent
        // through the cached walk in getparentno. Shallower levels come back unchanged.
        if (department.getLevel() == 2) {
            return department;
        }
        if (department.getLevel() > 2) {
            department = this.getparentno(department.getParentId());
            return department;
        }
        return department;
    }

	/**
	 * 得到所在单位，以及所在单位的父级
	 *
	 * @param deptno
	 * @return
	 */
	@Override
	public Department getparentno(String deptno) {
		Department department = new Department();

		// Uses the same cache-aside read as findDepartmentAll, under the same key and expiry.
		String strList = redisUtil.get("alldepartment");
		List<Department> alldepartmentList = Lists.newArrayList();
		//缓存不为空
		if (!Strings.isNullOrEmpty(strList)) {
			alldepartmentList = JsonUtils.jsonToList(strList, Department.class);
		}
		//缓存为空，或者为空集合
		if (null == alldepartmentList || alldepartmentList.isEmpty()) {
			alldepartmentList = departmentMapper.getAllDepartment();
			redisUtil.set("alldepartment", JsonUtils.objectToJson(alldepartmentList), Constants.DEPT_EXPIRED_TIME.intValue());
		}
		// Takes the first entry whose number equals deptno. When none matches, the empty
		// Department created above is returned rather than null.
		Optional<Department> category = alldepartmentList.stream()
				.filter(y -> y.getDeptno().equals(deptno)).findFirst();
		//判断是否查询到值
		if (category.isPresent()) {
			department = this.getParentUinit(category.get(),alldepartmentList);
		}
		return department;
	}


	@Override
	public List<Department> getDeptNameAndOff(String deptname,String parentId) {
		return departmentMapper.getDeptNameAndOff(deptname, parentId);
	}

	/**
	 * 根据二级节点递推，查询出二级产权名称
	 *
	 * @param category
	 * @param alldeptlist
	 * @return
	 */
	public Department getParentUinit(Department category, List<Department> alldeptlist) {
		// Climbs parent links until it reaches a level-2 unit. If a parent id matches no entry,
		// the highest unit reached is returned instead. Example: a level-4 unit whose parent is
		// level 3, whose parent is level 2, returns that level-2 unit after two steps.
		if (category.getLevel() == 2){
			return category;
		}
		Optional<Department> tblCategory = alldeptlist.stream()
				.filter(x -> Objects.equals(x.getDeptno(), category.getParentId()))
				.findFirst();
		if (tblCategory.isPresent()) {
			return getParentUinit(tblCategory.get(),alldeptlist);
		} else {
			return category;
		}
	}


}
