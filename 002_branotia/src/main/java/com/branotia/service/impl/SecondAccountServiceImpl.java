/*
 * Adds a secondary account to an existing main user and registers it as a person with a
 * third-party service. The card number is checked first, then the record is inserted and the main
 * user is flagged as having secondary accounts. Next, device IDs are collected from the permission
 * JSON of the main user's roles. The person is then registered with the third-party service and
 * bound to those devices. Database writes share one transaction. The third-party person record is
 * not covered by it, so it is deleted explicitly when device binding fails.
 */
package com.branotia.service.impl;

import com.branotia.common.Base64;
import com.branotia.common.IDUtils;
import com.branotia.common.RedisUtil;
import com.branotia.common.ServiceException;
import com.branotia.common.SysUserContext;
import com.branotia.common.enums.PrsnType;
import com.branotia.common.enums.ThirdPartBeanState;
import com.branotia.mapper.RoleRightMapper;
import com.branotia.mapper.SecondAccountMapper;
import com.branotia.mapper.UserRoleMapper;
import com.branotia.mapper.UserinfoMapper;
import com.branotia.pojo.CurrentUser;
import com.branotia.pojo.Personnel;
import com.branotia.pojo.RoleRight;
import com.branotia.pojo.SecondAccount;
import com.branotia.pojo.SecondAccountVo;
import com.branotia.pojo.ThirdPartBean;
import com.branotia.pojo.ThirdPartResult;
import com.branotia.pojo.UserRole;
import com.branotia.pojo.Userinfo;
import com.branotia.service.SecondAccountService;
import com.branotia.service.ThirdPartService;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.github.tobato.fastdfs.domain.proto.storage.DownloadByteArray;
import com.github.tobato.fastdfs.service.FastFileStorageClient;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Every public method runs in a transaction that rolls back on any Exception. The insert and user
 * update in addSecondAccount are undone when a later check or third-party call throws.
 */
@Service
@Transactional(rollbackFor = Exception.class)
public class SecondAccountServiceImpl implements SecondAccountService {

    private static final Logger log = LoggerFactory.getLogger(SecondAccountServiceImpl.class);

    @Autowired
    private SecondAccountMapper secondAccountMapper;

    @Autowired
    private ThirdPartService thirdPartService;

    @Autowired
    private UserinfoMapper userinfoMapper;

    @Autowired
    private RoleRightMapper roleRightMapper;

    @Autowired
    private UserRoleMapper userRoleMapper;

    @Autowired
    private RedisUtil redisUtil;

    @Autowired
    private FastFileStorageClient fastFileStorageClient;

    private static final String CUST_ID = "000737";

    @Override
    public List<SecondAccount> getList(SecondAccount secondAccount) {
        return secondAccountMapper.getList(secondAccount);
    }

    @Override
    public SecondAccountVo addSecondAccount(SecondAccountVo secondAccountVo) {
        if (secondAccountVo == null) {
            throw new ServiceException("添加附属账户失败，参数为空");
        }

        String userId = secondAccountVo.getUserId();
        String cardNumber = secondAccountVo.getCardNumber();

        if (StringUtils.isBlank(userId)) {
            throw new ServiceException("添加附属账户失败:主账户未填");
        }

        if (StringUtils.isBlank(cardNumber)) {
            throw new ServiceException("添加附属账户失败：身份证号为空");
        }

        // The card number must belong neither to an existing user nor to an existing secondary
        // account. Both checks run before any write.
        Userinfo cardNoUserInfo = userinfoMapper.selectByIdCardNo(cardNumber);
        if (cardNoUserInfo != null) {
            throw new ServiceException("当前身份证号是自有人员的身份信息，请重新输入");
        }

        SecondAccount secondAccount = secondAccountMapper.getSecondAccountByCardNumber(cardNumber);
        if (secondAccount != null) {
            throw new ServiceException("附属账户中已经存在该身份证号信息");
        }

        // This generated id is also sent as the third-party staffKey, both when registering the
        // person and when binding devices.
        secondAccountVo.setId(IDUtils.randomID());
        secondAccountVo.setCreateTime(new Date());
        // The operator stays unset when no system user is in context.
        CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
        if (currentSysUser != null) {
            secondAccountVo.setOperator(currentSysUser.getUserId());
        }

        int i = secondAccountMapper.insertSecondAccount(secondAccountVo);
        if (i <= 0) {
            throw new ServiceException("添加附属账户失败");
        }

        Userinfo userinfo = userinfoMapper.selectByPrimaryKey(secondAccountVo.getUserId());
        if (userinfo == null) {
            throw new ServiceException("未查询到主账户信息");
        }
        // Going through String.valueOf means a null flag, or any value other than 1, triggers the
        // update. The Redis entry keyed by the user id is deleted only after the flag actually
        // changes.
        if (!"1".equals(String.valueOf(userinfo.getOpenSecondAccount()))) {
            userinfo.setOpenSecondAccount(1);
            Boolean updateUser = userinfoMapper.updateByPrimaryKeySelective(userinfo) > 0;
            if (!updateUser) {
                throw new RuntimeException("开通附属账户失败");
            }

            redisUtil.delete(userinfo.getUserid());
        }

        // The main user must have at least one role. Without roles there is nothing to derive
        // device permissions from.
        List<UserRole> userRoleList = userRoleMapper.selectUserRoleByUserId(userinfo.getUserid());
        if (userRoleList == null || userRoleList.isEmpty()) {
            throw new ServiceException("主账户未查询到任何的角色信息");
        }

        // Each permission JSON may carry deviceInIds, deviceOutIds and deviceIds. Every non-blank
        // value is appended with a trailing comma. For example,
        // {"deviceInIds":"a,b","deviceIds":"b"} appends "a,b," and then "b,".
        Set<String> deviceSet = new HashSet<>();
        StringBuffer middleDevice = new StringBuffer();
        for (UserRole userRole : userRoleList) {
            List<RoleRight> roleRightList = roleRightMapper.listByRoleIdNotCar(userRole.getRoleId());
            if (roleRightList == null || roleRightList.isEmpty()) {
                continue;
            }
            for (RoleRight roleRight : roleRightList) {
                String permissionInfo = roleRight.getPermissionInfo();
                if (StringUtils.isBlank(permissionInfo)) {
                    continue;
                }

                // Permission text that fastjson cannot parse is skipped rather than failing the
                // whole operation.
                if (!isJson(permissionInfo)) {
                    continue;
                }
                JSONObject jsonStr = JSONObject.parseObject(permissionInfo);

                if (!(jsonStr.containsKey("deviceInIds") || jsonStr.containsKey("deviceOutIds") || jsonStr.containsKey("deviceIds"))) {
                    continue;
                }

                String deviceInds = "";
                if (jsonStr.get("deviceInIds") != null) {
                    deviceInds = String.valueOf(jsonStr.get("deviceInIds"));
                }

                String deviceOutInds = "";
                if (jsonStr.get("deviceOutIds") != null) {
                    deviceOutInds = String.valueOf(jsonStr.get("deviceOutIds"));
                }

                String deviceIds = "";
                if (jsonStr.get("deviceIds") != null) {
                    deviceIds = String.valueOf(jsonStr.get("deviceIds"));
                }

                if (StringUtils.isNotBlank(deviceInds)) {
                    middleDevice.append(deviceInds + ",");
                }

                if (StringUtils.isNotBlank(deviceOutInds)) {
                    middleDevice.append(deviceOutInds + ",");
                }

                if (StringUtils.isNotBlank(deviceIds)) {
                    middleDevice.append(deviceIds + ",");
                }
            }


        }

        // A blank buffer means no role right contributed any device. The account is then rejected,
        // and the transaction undoes the earlier writes.
        if (StringUtils.isBlank(middleDevice.toString())) {
            throw new ServiceException("开通附属账户主账户无相应的设备信息权限");
        }

        // String.split drops trailing empty strings, so "a,b,b," becomes [a, b, b]. The set then
        // removes the duplicate and the join gives "a,b", in HashSet iteration order.
        String[] deviceIds = middleDevice.toString().split(",");
        for (String deviceId : deviceIds) {
            deviceSet.add(deviceId);
        }
        String deviceRoleIds = StringUtils.join(deviceSet.toArray(), ",");
        log.debug("多个设备名称为：{}", deviceRoleIds);
        // The person must be registered before binding, because binding refers to it by the same
        // staffKey.
        addPersonnels(secondAccountVo, userinfo);
        // If binding fails, the registered third-party person is removed and the exception is
        // rethrown, so the database changes roll back as well.
        try {
            bindingPersonnelsDevices(secondAccountVo.getId(), deviceRoleIds);
        } catch (RuntimeException e) {
            // 绑定设备失败，删除第三方已注册的人员，库中的记录随事务回滚
            thirdPartService.deletePersonnels(secondAccountVo.getId());
            throw e;
        }
        return secondAccountVo;
    }

    @Override
    public SecondAccount getById(String id) {
        return secondAccountMapper.getById(id);
    }

    /**
     * Sends the staffKey and the comma-separated device list to the third-party service. It
     * converts the JSON reply into a ThirdPartResult and throws a ServiceException with the
     * returned code and message when the result is not a success.
     */
    private void bindingPersonnelsDevices(String userId, String devices) {
        log.debug("bindingPersonnelsDevices的参数userId为:{},devices为：{}", userId, devices);
        Map<String, String> map = new HashMap<>(3);
        map.put("staffKey", userId);
        map.put("devices", devices);
        JSONObject json = thirdPartService.bindingPersonnelsDevices(map);
        ThirdPartResult<ThirdPartBean> tpResult = json.toJavaObject(new TypeReference<ThirdPartResult<ThirdPartBean>>() {
        });
        log.debug("code:{},messsage:{}", tpResult.getReturnCode(), tpResult.getReturnMessage());
        if (!tpResult.isSucceed()) {
            throw new ServiceException("开通附属账户第三方接口绑定设备失败， code: %s, message: %s", tpResult.getReturnCode(), tpResult.getReturnMessage());
        }
    }

    /**
     * Returns true exactly when fastjson parses the text into a JSONObject without throwing.
     */
    private boolean isJson(String json) {
        try {
            JSONObject.parseObject(json);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Builds one Personnel from the secondary account's card number and id and the main user's
     * name and phone. The picture is downloaded from FastFDS storage and sent Base64-encoded. Any
     * non-success answer ends in a ServiceException.
     */
    private void addPersonnels(SecondAccountVo secondAccountVo, Userinfo userinfo) {
        Personnel personnel = new Personnel();
        personnel.setAreaCode("0312");
        String picsrc = secondAccountVo.getPic();
        // stored path is "<group>/<path>", with a six-character group name
        String group = picsrc.substring(0, 6);
        // Index 7 skips the slash after the group. For example, "group1/M00/x.jpg" yields group
        // "group1" and path "M00/x.jpg".
        String path = picsrc.substring(7);
        byte[] bytes = fastFileStorageClient.downloadFile(group, path, new DownloadByteArray());
        personnel.setPrsnAvtrUrlAddr(Base64.encode(bytes));
        personnel.setPrsnIddocNum(secondAccountVo.getCardNumber());
        personnel.setPrsnName(userinfo.getUsername());
        personnel.setPrsnTypeCd(PrsnType.YUANGONG.getCode());
        personnel.setStaffKey(secondAccountVo.getId());
        personnel.setTelnum(userinfo.getTelphone());
        // The anonymous ArrayList subclass with an initializer block is a one-element list holding
        // the personnel.
        JSONObject jsonObject = thirdPartService.addPersonnels(new ArrayList<Personnel>() {{
            add(personnel);
        }});
        ThirdPartResult<ThirdPartBean> tpResult = jsonObject.toJavaObject(new TypeReference<ThirdPartResult<ThirdPartBean>>() {
        });
        // Success needs both an overall success and a successful first bean. An empty or null bean
        // list counts as a failure. The bean's state is described through
        // ThirdPartBeanState.codeOf.
        if (tpResult.isSucceed()) {
            List<ThirdPartBean> beans = tpResult.getBeans();
            if (beans != null && !beans.isEmpty()) {
                ThirdPartBean bean = beans.get(0);
                if (!bean.isSucceed()) {
                    throw new ServiceException("开通附属账户第三方接口新增附属账户返回错误，state: %s, message: %s ", bean.getState(), ThirdPartBeanState.codeOf(bean.getState()).getDesc());
                }
            } else {
                throw new ServiceException("开通附属账户第三方接口新增附属账户返回错误，beans is empty");
            }
        } else {
            throw new ServiceException("开通附属账户第三方接口新增附属账户失败， code: %s, message: %s", tpResult.getReturnCode(), tpResult.getReturnMessage());
        }
    }
}
