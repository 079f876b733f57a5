/*
 * Manages roles and their permission rows. A role goes through RoleMapper, and each right's
 * PermissionExt is stored as JSON text in a RoleRight row keyed by role id and right id. add and
 * update build a Role from the request and write it before writing the right rows, with update
 * deleting the old rows first. Both throw when no permissions are given, and the class-wide
 * transaction then undoes the role write. getById turns the rows back into a map, getDeviceIds
 * merges device id lists across non-car rights, and carAuthorization sends a user's plates and car
 * device ids to ThirdPartService.
 */
package com.branotia.service.impl;

import com.branotia.common.IDUtils;
import com.branotia.common.ServiceException;
import com.branotia.common.SysUserContext;
import com.branotia.mapper.RoleMapper;
import com.branotia.mapper.RoleRightMapper;
import com.branotia.mapper.TbCarinfoMapper;
import com.branotia.mapper.UserRoleMapper;
import com.branotia.mapper.UserinfoMapper;
import com.branotia.pojo.CurrentUser;
import com.branotia.pojo.PermissionExt;
import com.branotia.pojo.Role;
import com.branotia.pojo.RoleRight;
import com.branotia.pojo.RoleVO;
import com.branotia.pojo.TbCarinfo;
import com.branotia.pojo.TbCarinfoVo;
import com.branotia.pojo.UserRole;
import com.branotia.pojo.Userinfo;
import com.branotia.service.RoleService;
import com.branotia.service.ThirdPartService;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.Assert;
import org.springframework.util.CollectionUtils;

/**
 * Every public method runs in one transaction that rolls back on any thrown Exception, checked
 * ones included, so a ServiceException thrown after a write undoes that write.
 */
@Transactional(rollbackFor = Exception.class)
@Service
public class RoleServiceImpl implements RoleService {

    private static final Logger logger = LoggerFactory.getLogger(RoleServiceImpl.class);

    @Autowired
    private RoleMapper roleMapper;

    @Autowired
    private RoleRightMapper roleRightMapper;
    @Autowired
    private ThirdPartService thirdPartService;
    @Autowired
    private TbCarinfoMapper tbCarinfoMapper;
    @Autowired
    private UserinfoMapper userinfoMapper;
    @Autowired
    private UserRoleMapper userRoleMapper;

    /**
     * Runs on a separate thread through Spring's async support, so the caller returns at once and
     * does not see what happens here.
     */
    @Async
    @Override
    public void carAuthorization(UserRole userRole) {
        logger.info("批量下发权限，userRole={}", userRole.toString());
        List<RoleRight> roleRightList = roleRightMapper.listByRoleId(userRole.getRoleId());
        if (!CollectionUtils.isEmpty(roleRightList)) {
            roleRightList.forEach(item -> {
                String rightid = item.getRightid();
                // Only right rows whose right id is "3" are handled here; every other right of the
                // role is skipped.
                if (rightid.equals("3")) {
                    PermissionExt permissionExt = JSON.parseObject(item.getPermissionInfo(), PermissionExt.class);
                    logger.debug("批量下发车辆设备授权，权限信息={}", permissionExt.toString());
                    // Merges the in and out lists. For in "a,b," and out "b,c" the joined text is
                    // "a,b,,b,c", and filtering empties and duplicates gives "a,b,c". If both are
                    // null the text is ",", which splits to nothing and yields "".
                    StringBuilder stringBuilder = new StringBuilder(StringUtils.defaultString(permissionExt.getDeviceInIds()));
                    String carDeviceIdStr = stringBuilder.append(",").append(StringUtils.defaultString(permissionExt.getDeviceOutIds())).toString();
                    List<String> carDeviceIdList = Arrays.asList(carDeviceIdStr.split(","));
                    String carDeviceIds = carDeviceIdList.stream().filter(StringUtils::isNotEmpty).distinct().collect(Collectors.joining(","));
                    TbCarinfoVo carinfoVo = new TbCarinfoVo();
                    // Looks up only the user's cars that are not marked deleted.
                    carinfoVo.setBelongto(userRole.getUserId());
                    carinfoVo.setIsDelete(0);
                    List<TbCarinfo> cardInfoList = tbCarinfoMapper.getCardInfoList(carinfoVo);
                    String carNumbers = null;
                    String monthlyCardId = null;
                    if (!CollectionUtils.isEmpty(cardInfoList)) {
                        // All of the user's plate numbers go out in one comma-joined call, not one
                        // call per car.
                        carNumbers = cardInfoList.stream().map(tbCarinfo -> {
                            return tbCarinfo.getCarNumber();
                        }).collect(Collectors.joining(","));
                        // The monthly card id is taken from the first car in the list only.
                        monthlyCardId = cardInfoList.get(0).getMonthlyCardId();
                        Userinfo userinfo = userinfoMapper.selectByPrimaryKey(userRole.getUserId());
                        logger.debug("批量下发车辆权限，车牌号={}，通道设备id={}，用户信息={}，通行开始时间={}，通行结束时间={}，月卡id={}", carNumbers, carDeviceIds, userinfo.toString(), permissionExt.getCarPassingStartTime(), permissionExt.getCarPassingEndTime(), monthlyCardId);
                        JSONObject result = thirdPartService.editCardData(carNumbers, carDeviceIds, userinfo, permissionExt.getCarPassingStartTime(), permissionExt.getCarPassingEndTime(), monthlyCardId);
                        logger.debug("批量下发车辆权限，下发结果={}", result.toJSONString());
                    } else {
                        // A user with no cars gets no call to the third-party service.
                        logger.debug("批量下发车辆设备权限：人员没有车辆信息，人员id={}", userRole.getUserId());
                    }
                }
            });
        }
    }

    @Override
    public List<Role> getByRoleName(String roleName,String officeZone) {
        return roleMapper.getByRolename(roleName,officeZone);
    }

    /**
     * Removes at most one leading and one trailing comma. ",a,b," becomes "a,b", and "," becomes
     * "".
     */
    private String trimComma(String param) {
        int length = param.length();

        if (param.startsWith(",")) {
            param = param.substring(1, length);
        }
        if (param.endsWith(",")) {
            param = param.substring(0, param.length() - 1);
        }
        return param;
    }

    /**
     * Returns null when the role has no non-car rights, and "" when none of its rights lists
     * devices. The distinct step compares whole trimmed lists, not single ids, so "1,2" and "2,3"
     * give "1,2,2,3".
     */
    @Override
    public String getDeviceIds(String roleId) {

        List<RoleRight> roleRightList = roleRightMapper.listByRoleIdNotCar(roleId);
        if (CollectionUtils.isEmpty(roleRightList)) {
            logger.info("该角色没有配置权限，角色id：{}", roleId);
            return null;
        }

        List<String> ids = Lists.newArrayList();

        roleRightList.forEach(rr -> {
            PermissionExt permissionExt = JSONObject.parseObject(rr.getPermissionInfo(), PermissionExt.class);
            if (!StringUtils.isEmpty(permissionExt.getDeviceIds())) {
                ids.add(trimComma(permissionExt.getDeviceIds()));
            }
            if (!StringUtils.isEmpty(permissionExt.getDeviceInIds())) {
                ids.add(trimComma(permissionExt.getDeviceInIds()));
            }
            if (!StringUtils.isEmpty(permissionExt.getDeviceOutIds())) {
                ids.add(trimComma(permissionExt.getDeviceOutIds()));
            }
        });

        String collect = ids.stream().distinct().collect(Collectors.joining(","));
        logger.debug("人员设备绑定，设备列表，{}", collect);

        return collect;
    }

    /**
     * Marks the role as not deleted and sets its creation time to now on each call, including
     * calls from update.
     */
    private void transfer(RoleVO vo, Role role) {
        Assert.notNull(vo, "参数不能为空");
        role.setRolename(vo.getRolename());
        role.setIsdelete(0);
        role.setRoledesc(vo.getRoledesc());
        role.setCreatedtime(new Date());
        role.setUnifiedAuth(vo.getUnifiedAuth());
    }

    /**
     * Makes one row per map entry, with the map key as right id and a fresh random row id. The
     * role id comes from the request, so add must set it on the request before calling this.
     */
    private void transfer(RoleVO vo, List<RoleRight> list) {
        Map<String, PermissionExt> permissions = vo.getPermissions();
        Assert.notNull(vo, "参数不能为空");
        permissions.forEach((key, values) -> {
            RoleRight roleRight = new RoleRight();
            roleRight.setId(IDUtils.randomID());
            roleRight.setRoleid(vo.getRoleid());
            roleRight.setRightid(key);
            roleRight.setPermissionInfo(JSONObject.toJSONString(values));
            roleRight.setCreatetime(new Date());
            list.add(roleRight);
        });
    }

    @Override
    public void add(RoleVO vo,String officezone) {
        CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
        logger.debug("当前登录人员账号：{}，当前登录人员id：{}，officezone：{}", currentSysUser.getUserName(), currentSysUser.getUserId(), officezone);
        Role role = new Role();
        String roleId = IDUtils.randomID();
        role.setRoleid(roleId);
        role.setOperator(currentSysUser.getUserId());
        // Users of type "1" take the office zone from the request body; all others keep the zone
        // passed in by the caller.
        if ("1".equals(currentSysUser.getUserType())) {
            role.setOfficeZone(vo.getOfficezone());
        }else {
            role.setOfficeZone(officezone);
        }
        transfer(vo, role);
        // The role row is inserted before the permissions are checked, so the exceptions below
        // rely on the transaction rollback to remove it.
        roleMapper.add(role);

        if (!CollectionUtils.isEmpty(vo.getPermissions())) {
            List<RoleRight> list = new ArrayList<>();
            vo.setRoleid(roleId);
            transfer(vo, list);
            // Reached only if the map is non-empty, and the transfer adds one row per entry, so
            // this check cannot fail after a non-empty map.
            if (CollectionUtils.isEmpty(list)) {
                throw new ServiceException("权限不能为空");
            }
            roleRightMapper.batchAdd(list);
        } else {
            throw new ServiceException("权限不能为空");
        }

    }

    @Override
    public void update(RoleVO vo,String officezone) {
        CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
        logger.debug("当前登录人员账号：{}，当前登录人员id：{}，officezone：{}",currentSysUser.getUserName(),currentSysUser.getUserId(),officezone);
        Role role = new Role();
        role.setRoleid(vo.getRoleid());
        role.setOperator(currentSysUser.getUserId());
        // Starts from the caller's zone, and type "1" users then override it with the zone from
        // the request, as in add.
        role.setOfficeZone(officezone);
        if ("1".equals(currentSysUser.getUserType())) {
            role.setOfficeZone(vo.getOfficezone());
        }
        transfer(vo, role);
        roleMapper.update(role);

        // Old right rows are removed before the new set is written, so a failure below rolls back
        // both the delete and the role update.
        roleRightMapper.deleteByRoleId(vo.getRoleid());
        if (!CollectionUtils.isEmpty(vo.getPermissions())) {
            List<RoleRight> list = Lists.newArrayList();
            transfer(vo, list);
            if (CollectionUtils.isEmpty(list)) {
                throw new ServiceException("权限不能为空");
            }
            roleRightMapper.batchAdd(list);
        } else {
            throw new ServiceException("权限不能为空");
        }
    }

    @Override
    public List<RoleVO> list(String officezone) {
        // Zone "0" lists roles through the admin query instead of filtering by zone.
        if (officezone.equals("0")) {
            return roleMapper.listByAdmin();
        }
        return roleMapper.list(officezone);
    }

    @Override
    public RoleVO getById(String id,String officezone) {
        CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
        logger.debug("当前登录人员账号：{}，当前登录人员id：{}，officezone：{}",currentSysUser.getUserName(),currentSysUser.getUserId(),officezone);
        Role role = roleMapper.getById(id);
        // A missing role gives null rather than an exception.
        if (null == role) {
            return null;
        }

        List<RoleRight> roleRightList = roleRightMapper.listByRoleId(id);
        RoleVO roleVO = new RoleVO();
        roleVO.setRoleid(role.getRoleid());
        roleVO.setRoledesc(role.getRoledesc());
        roleVO.setRolename(role.getRolename());
        roleVO.setUnifiedAuth(role.getUnifiedAuth());
        roleVO.setOfficezone(role.getOfficeZone());
        Map<String, PermissionExt> permissionMap = Maps.newHashMap();
        // Rights are keyed by right id, so if two rows share an id the later one in the list
        // replaces the earlier.
        roleRightList.forEach(item -> {
            permissionMap.put(item.getRightid(),JSON.parseObject(item.getPermissionInfo(),PermissionExt.class));
        });
        roleVO.setPermissions(permissionMap);
        return roleVO;
    }

    @Override
    public void deleteById(String id,String officezone) {
        // Deletion is refused while any user is still bound to the role.
        int userNum = userRoleMapper.checkUserRole(id);
        if (userNum > 0) {
            logger.warn("角色已绑定人员，无法删除，角色id={}，绑定人员数量={}", id, userNum);
            throw new ServiceException("角色已绑定人员，无法删除");
        }
        // The office zone is passed only to the role delete, while the right rows are removed by
        // role id alone.
        roleMapper.delete(id,officezone);
        roleRightMapper.deleteByRoleId(id);
    }


}
