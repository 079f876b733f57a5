/*
 * Reads, pages, counts, adds, updates and soft-deletes person records through UserinfoMapper,
 * using Redis as a cache keyed by user id. selectByPrimaryKey reads Redis first and reloads from
 * the database, rewriting the entry, when the cached JSON fails to parse or lacks required fields.
 * update and deleteUserInfo remove the user-id key and the appopenid key after a successful write,
 * so the next read reloads. list and count share addFilter, so a page and its total use the same
 * conditions. delete runs car, balance and related-record checks before soft-deleting and reports
 * each refusal as a negative code.
 */
package com.branotia.service;

import com.branotia.common.RedisUtil;
import com.branotia.common.SysUserContext;
import com.branotia.common.ccbpay.pojo.CCBPayBalanceResponse;
import com.branotia.common.ccbpay.service.CCBPayService;
import com.branotia.common.enums.CurrentUserType;
import com.branotia.common.enums.IsDelete;
import com.branotia.common.enums.PersonType;
import com.branotia.mapper.TbCarinfoMapper;
import com.branotia.mapper.UserinfoMapper;
import com.branotia.pojo.CurrentUser;
import com.branotia.pojo.DepartmentDO;
import com.branotia.pojo.LogsVO;
import com.branotia.pojo.TbCarinfo;
import com.branotia.pojo.Userinfo;
import com.branotia.pojo.UserinfoExample;
import com.alibaba.fastjson.JSON;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 管理员、保安、访客
 */
@Service
public class UserInfoService {

    @Autowired
    private UserinfoMapper userinfoMapper;

    @Autowired
    private DepartmentService departmentService;

    @Autowired
    private LogsService logsService;

    @Autowired
    private RedisUtil redisUtil;

    @Autowired
    private UseraccountService useraccountService;

    @Autowired
    private TbCarinfoMapper tbCarinfoMapper;

    /**
     * Used only by delete, to read the account balance by employee number before a person may be
     * removed.
     */
    @Autowired
    private CCBPayService ccbPayService;

    /**
     * pageIndex is 1-based and both paging arguments must be non-null, because they are unboxed
     * for arithmetic.
     */
    public List<Userinfo> list(Userinfo userinfo, Integer pageSize, Integer pageIndex) {
        UserinfoExample example = new UserinfoExample();
        this.addFilter(example, userinfo);
        // The example has no limit field, so the LIMIT is appended to the order clause; pageIndex
        // 3 with pageSize 10 gives "createdtime desc LIMIT 20, 10".
        example.setOrderByClause("createdtime desc LIMIT " + (pageIndex - 1) * pageSize + ", " + pageSize);
        return userinfoMapper.selectByExample(example);
    }

    public List<Userinfo> findAllUserInfo(Userinfo userinfo) {
        return userinfoMapper.selectByUserInfo(userinfo);
    }

    /**
     * Uses the same addFilter as list but no paging, so the total counts every row that list can
     * page through.
     */
    public Long count(Userinfo userinfo) {
        UserinfoExample example = new UserinfoExample();
        this.addFilter(example, userinfo);
        return userinfoMapper.countByExample(example);
    }

    public List<Userinfo> selectByEmployeeNum(String employeeNum) {
        UserinfoExample example = new UserinfoExample();
        example.or().andEmployeenumEqualTo(employeeNum).andIsdeleteEqualTo(IsDelete.NO.getCode());
        // Newest first, so delete's stream over this result sees records in creation order from
        // latest to earliest.
        example.setOrderByClause("createdtime desc");
        return userinfoMapper.selectByExample(example);
    }

    public List<Userinfo> selectByTel(String tel) {
        UserinfoExample example = new UserinfoExample();
        example.or().andTelphoneEqualTo(tel).andIsdeleteEqualTo(IsDelete.NO.getCode());
        return userinfoMapper.selectByExample(example);
    }

    public List<Userinfo> selectByOfficeZone(String officeZone) {
        UserinfoExample example = new UserinfoExample();
        example.or().andOfficezoneEqualTo(officeZone).andIsdeleteEqualTo(IsDelete.NO.getCode());
        return userinfoMapper.selectByExample(example);
    }

    public List<Userinfo> selectByTelephone(String tel) {
        UserinfoExample example = new UserinfoExample();
        example.or().andTelphoneEqualTo(tel).andIsdeleteEqualTo(IsDelete.NO.getCode());
        List<Userinfo> list = userinfoMapper.selectByExample(example);


        return list;
    }

    /**
     * Without an order clause, which of several non-deleted rows sharing an id card number comes
     * first is up to the database; an empty result yields null.
     */
    public Userinfo selectByIdcardno(String idcardno) {
        UserinfoExample example = new UserinfoExample();
        example.or().andIdcardnoEqualTo(idcardno).andIsdeleteEqualTo(IsDelete.NO.getCode());
        List<Userinfo> list = userinfoMapper.selectByExample(example);
        if (list == null || list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }


    public Userinfo add(Userinfo userinfo, String operatorId, String operatorName) {
        // The log entry is written only when the insert changed at least one row; a failed insert
        // logs nothing and returns null.
        if (userinfoMapper.insertSelective(userinfo) > 0) {
            LogsVO logsVO = new LogsVO();
            logsVO.setModuleid(2);
            logsVO.setModulename("人员模块");
            logsVO.setLogdesc("新增人员");
            logsVO.setOfficezone(userinfo.getOfficezone());
            // The operator is recorded only when both id and name are non-blank; otherwise the log
            // is written with both as null.
            if (StringUtils.isNotBlank(operatorId) && StringUtils.isNotBlank(operatorName)) {
                logsService.insertLogs(logsVO, operatorId, operatorName);
            } else {
                logsService.insertLogs(logsVO, null, null);
            }

            // Rereads by the object's userid so columns filled by the database appear in the
            // result.
            return userinfoMapper.selectByPrimaryKey(userinfo.getUserid());
        }
        return null;
    }

    /**
     * Redis二级缓存保险措施
     *
     * @param userId
     * @return
     */
    public Userinfo selectByPrimaryKey(String userId) {
        // A blank userId returns null without touching Redis or the database.
        Userinfo userinfo = null;
        if (StringUtils.isNotBlank(userId)) {
            if (redisUtil.hasKey(userId)) {
                String jsonStr = redisUtil.get(userId);
                // If the cached text does not parse, the row is reloaded and the cache entry
                // overwritten before the field checks below.
                try {
                    userinfo = JSON.parseObject(jsonStr, Userinfo.class);
                } catch (Exception e) {
                    userinfo = userinfoMapper.selectByPrimaryKey(userId);
                    redisUtil.set(userId, JSON.toJSONString(userinfo));
                }

                // A cached record is rejected if it lacks an id, phone, appopenid or openid, or
                // belongs to another id. A user with no appopenid therefore reloads from the
                // database and rewrites the cache on every call.
                if (userinfo == null
                        || userinfo.getUserid() == null
                        || StringUtils.isBlank(userinfo.getTelphone())
                        || StringUtils.isBlank(userinfo.getAppopenid())
                        || StringUtils.isBlank(userinfo.getOpenid())
                        || !userinfo.getUserid().equals(userId)) {
                    userinfo = userinfoMapper.selectByPrimaryKey(userId);
                    redisUtil.set(userId, JSON.toJSONString(userinfo));
                }

            } else {
                // Cache miss: the database row is loaded and its JSON stored under the user id.
                userinfo = userinfoMapper.selectByPrimaryKey(userId);
                redisUtil.set(userId, JSON.toJSONString(userinfo));
            }
        }
        return userinfo;
    }

    /**
     * Soft-deletes: returns the affected row count, or 0 when the user does not exist.
     */
    public Integer deleteUserInfo(String userid) {
        Integer result = 0;
        Userinfo user = userinfoMapper.selectByPrimaryKey(userid);
        if (user != null && StringUtils.isNotBlank(user.getUserid())) {
            // A fresh object carrying only id, delete flag and delete time keeps the selective
            // update from touching any other column.
            Userinfo userinfo = new Userinfo();
            userinfo.setUserid(userid);
            userinfo.setIsdelete(IsDelete.YES.getCode());
            userinfo.setDeletetime(new Date());
            result = userinfoMapper.updateByPrimaryKeySelective(userinfo);
            if (result == 1) {
                // Both cache keys are removed only after exactly one row changed, so a failed
                // update leaves the cache as it was.
                redisUtil.delete(userid);
                if (StringUtils.isNotBlank(user.getAppopenid())) {
                    redisUtil.delete(user.getAppopenid());
                }
            }
        }
        return result;
    }


    /**
     * Returns -4 if the user still has cars with isDelete 0, -2 if the balance is non-zero, -3 if
     * selectByEmployeenumAndPersontype finds a record, otherwise deleteUserInfo's result; 0 means
     * the user was not found.
     */
    public Integer delete(String userid) {
        Integer result = 0;
        Userinfo user = userinfoMapper.selectByPrimaryKey(userid);
        if (user != null && StringUtils.isNotBlank(user.getUserid())) {
            Map<String, Object> paramMap = new HashMap<>();
            paramMap.put("isDelete", 0);
            paramMap.put("userId", user.getUserid());
            List<TbCarinfo> tbCarinfoList = tbCarinfoMapper.getCarinfoListByUserId(paramMap);
            if (tbCarinfoList != null && tbCarinfoList.size() > 0) {
                result = -4;
            } else {
                // The balance is fetched once, before either branch, and both branches read the
                // same response.
                CCBPayBalanceResponse ccbPayBalanceResponse = ccbPayService.queryBalance(user.getEmployeenum());
                if (user.getPersontype() != PersonType.JIEDIAO.getCode()) {
                    // A blank AVL_BAL counts as zero. compareTo ignores scale, so "0.00" passes,
                    // while "12.50" returns -2.
                    if (!StringUtils.isBlank(ccbPayBalanceResponse.getAVL_BAL())
                            && new BigDecimal(ccbPayBalanceResponse.getAVL_BAL()).compareTo(BigDecimal.ZERO) != 0) {
                        result = -2;
                    } else {
                        // Any record returned for this employee number blocks the deletion with
                        // -3.
                        Userinfo info = userinfoMapper.selectByEmployeenumAndPersontype(user.getEmployeenum());
                        if (info == null) {
                            result = deleteUserInfo(userid);
                        } else {
                            result = -3;
                        }
                    }
                } else {
                    // For JIEDIAO users, a non-deleted ZAIBIAN record under the same employee
                    // number skips the balance check and deletes directly.
                    List<Userinfo> userinfoList = selectByEmployeeNum(user.getEmployeenum());
                    Userinfo zaibian = userinfoList.stream().filter(users -> PersonType.ZAIBIAN.getCode().equals(users.getPersontype())).findFirst().orElse(null);
                    if (zaibian == null) {
                        if (!StringUtils.isBlank(ccbPayBalanceResponse.getAVL_BAL())
                                && new BigDecimal(ccbPayBalanceResponse.getAVL_BAL()).compareTo(BigDecimal.ZERO) != 0) {
                            result = -2;
                        } else {
                            result = deleteUserInfo(userid);
                        }
                    } else {
                        result = deleteUserInfo(userid);
                    }
                }
            }
        }
        return result;
    }

    /**
     * The caller's object must carry the userid. Its non-null fields are written only if that row
     * exists, and false is returned otherwise.
     */
    public Boolean update(Userinfo userinfo) {
        Boolean result = Boolean.FALSE;
        String userId = userinfo.getUserid();
        Userinfo user = userinfoMapper.selectByPrimaryKey(userId);
        if (user != null && StringUtils.isNotBlank(user.getUserid())) {
            result = userinfoMapper.updateByPrimaryKeySelective(userinfo) > 0;
            if (result) {
                // Eviction happens only on a successful update, so the next selectByPrimaryKey
                // reloads fresh data.
                redisUtil.delete(userId);
                if (StringUtils.isNotBlank(user.getAppopenid())) {
                    redisUtil.delete(user.getAppopenid());
                }
            }
        }
        return result;
    }

    private void addFilter(UserinfoExample example, Userinfo userinfo) {
        // Requires a current sys user in SysUserContext, because its user type is read without a
        // null check.
        CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
        String officezone = userinfo.getOfficezone();
        // An admin who gives no office zone is limited to their own zone; a non-admin with a blank
        // zone gets no zone filter.
        if (currentSysUser.getUserType().equals(CurrentUserType.ADMIN.getCode()) && StringUtils.isBlank(officezone)) {
            officezone = currentSysUser.getOfficeZone();
        }

        List<String> deptNos = new ArrayList<>();
        if (StringUtils.isNotBlank(userinfo.getDeptno())) {
            String deptNo = userinfo.getDeptno();
            // The department is expanded to the department numbers returned by
            // getDeptChildrenList. If that list is empty, no department condition is added at all.
            List<DepartmentDO> list = departmentService.getDeptChildrenList(deptNo);
            if (list != null && !list.isEmpty()) {
                deptNos.addAll(list.stream().map(DepartmentDO::getDeptno).distinct().collect(Collectors.toList()));
            }
        }

        // nameOrTel builds two OR'd criteria that repeat every other filter, giving (name like X
        // AND rest) OR (phone like X AND rest); "138" matches a name or phone containing 138.
        if (StringUtils.isNotBlank(userinfo.getNameOrTel())) {
            String nameOrTel = userinfo.getNameOrTel();
            UserinfoExample.Criteria criteria = example.or();
            criteria.andIsdeleteEqualTo(IsDelete.NO.getCode()).andUsernameLike("%" + nameOrTel + "%");
            if (StringUtils.isNotBlank(userinfo.getUserid())) {
                criteria.andUseridEqualTo(userinfo.getUserid());
            }
            if (userinfo.getPersontype() != null) {
                criteria.andPersontypeEqualTo(userinfo.getPersontype());
            }
            if (StringUtils.isNotBlank(officezone)) {
                criteria.andOfficezoneEqualTo(officezone);
            }
            if (!deptNos.isEmpty()) {
                criteria.andDeptnoIn(deptNos);
            }


            criteria = example.or();
            criteria.andIsdeleteEqualTo(IsDelete.NO.getCode()).andTelphoneLike("%" + nameOrTel + "%");
            if (StringUtils.isNotBlank(userinfo.getUserid())) {
                criteria.andUseridEqualTo(userinfo.getUserid());
            }
            if (userinfo.getPersontype() != null) {
                criteria.andPersontypeEqualTo(userinfo.getPersontype());
            }
            if (StringUtils.isNotBlank(officezone)) {
                criteria.andOfficezoneEqualTo(officezone);
            }
            if (!deptNos.isEmpty()) {
                criteria.andDeptnoIn(deptNos);
            }
        } else {
            // Without nameOrTel, one criteria ANDs every given field, so a username and a telphone
            // filter must both match; those two fields are ignored when nameOrTel is set.
            UserinfoExample.Criteria criteria = example.createCriteria();
            criteria.andIsdeleteEqualTo(IsDelete.NO.getCode());
            if (StringUtils.isNotBlank(userinfo.getUserid())) {
                criteria.andUseridEqualTo(userinfo.getUserid());
            }
            if (StringUtils.isNotBlank(userinfo.getUsername())) {
                criteria.andUsernameLike("%" + userinfo.getUsername() + "%");
            }
            if (StringUtils.isNotBlank(userinfo.getTelphone())) {
                criteria.andTelphoneLike("%" + userinfo.getTelphone() + "%");
            }
            if (userinfo.getPersontype() != null) {
                criteria.andPersontypeEqualTo(userinfo.getPersontype());
            }
            if (StringUtils.isNotBlank(officezone)) {
                criteria.andOfficezoneEqualTo(officezone);
            }
            if (!deptNos.isEmpty()) {
                criteria.andDeptnoIn(deptNos);
            }
        }
    }

    /**
     * Returns every non-deleted person, unpaged and in no set order.
     */
    public List<Userinfo> getAll() {
        UserinfoExample example = new UserinfoExample();
        example.or().andIsdeleteEqualTo(IsDelete.NO.getCode());
        return userinfoMapper.selectByExample(example);
    }

    /**
     * Returns a list because several non-deleted rows may share one appopenid.
     */
    public List<Userinfo> selectByAppOpenid(String appOpenId) {
        UserinfoExample example = new UserinfoExample();
        example.or().andIsdeleteEqualTo(IsDelete.NO.getCode()).andAppopenidEqualTo(appOpenId);
        return userinfoMapper.selectByExample(example);
    }
}
