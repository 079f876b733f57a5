/*
 * Stores one illegal-parking interval per office zone and lets users list, create and update it
 * through IllegalParkingMapper. Each public method runs in a Spring transaction that rolls back on
 * any exception, so a ServiceException thrown after a mapper write undoes that write. Every method
 * reads the logged-in user from SysUserContext. User type "1" may work on any zone, and type "2"
 * is pinned to its own zone. Other non-blank types are refused on writes and limited to their own
 * zone on reads. Insert and update both require a positive interval and check
 * getIllegalParkingByOfficeZone so that each zone has at most one record.
 */
package com.branotia.service.impl;

import com.branotia.common.IDUtils;
import com.branotia.common.ServiceException;
import com.branotia.common.SysUserContext;
import com.branotia.mapper.IllegalParkingMapper;
import com.branotia.pojo.CurrentUser;
import com.branotia.pojo.IllegalParking;
import com.branotia.pojo.IllegalParkingVo;
import com.branotia.service.IllegalParkingService;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 描述：车辆违停时间设置的服务
 */
@Service
@Transactional(rollbackFor = Exception.class)
public class IllegalParkingServiceImpl implements IllegalParkingService {

    private static final Logger log = LoggerFactory.getLogger(IllegalParkingServiceImpl.class);

    @Autowired
    private IllegalParkingMapper illegalParkingMapper;


    @Override
    public List<IllegalParking> getIllegalParkingList(IllegalParkingVo illegalParkingVo) {
        //获取当前登录人员的角色
        CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
        // With no logged-in user, or a blank user type, the zone filter on the vo is left as the
        // caller passed it.
        if (currentSysUser != null){
            String userType = currentSysUser.getUserType();
            String officeZone = currentSysUser.getOfficeZone();
            //用户类型不是1时，只查询本办公区的信息
            if (StringUtils.isNotBlank(userType) && ! "1".equals(userType)){
                // This overwrites the caller's vo, so a type "2" user in zone A who asks for zone
                // B still gets only zone A rows.
                illegalParkingVo.setOfficeZone(officeZone);
            }
        }
        List<IllegalParking> illegalParkingList = illegalParkingMapper.getIllegalParkingList(illegalParkingVo);
        // A null or an empty mapper result both become Collections.EMPTY_LIST, an immutable list,
        // so callers never get null but must not add to the result.
        if (illegalParkingList != null && illegalParkingList.size() > 0){
            return illegalParkingList;
        }else {
            return Collections.EMPTY_LIST;
        }
    }

    @Override
    public IllegalParking insertIllegalParking(IllegalParkingVo illegalParkingVo) {
        if (illegalParkingVo == null){
            throw new ServiceException("未传入参数");
        }
        // This stays blank when no user is logged in, and the blank-zone check below then rejects
        // the request. That check therefore also guarantees currentSysUser is non-null where the
        // operator is set.
        String officeZone = "";
        //获取当前登录人员的角色
        CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
        if (currentSysUser != null){
            String userType = currentSysUser.getUserType();
            //只允许用户类型为1、2的人员设置
            if (StringUtils.isNotBlank(userType) && !"1".equals(userType) && !"2".equals(userType)){
                throw new ServiceException("暂无权限设置车辆违停时间");
            }
            //用户类型为2时使用本人所属办公区，否则使用表单里录入的办公区
            if (StringUtils.isNotBlank(userType) && "2".equals(userType)){
                // For example, a type "2" user in zone A who submits zone B gets a record for zone
                // A. A type "1" user or a blank type takes the zone from the form.
                officeZone = currentSysUser.getOfficeZone();
            }else {
                officeZone = illegalParkingVo.getOfficeZone();
            }
        }
        if (StringUtils.isBlank(officeZone)){
            throw new ServiceException("未选择办公区");
        }
        //校验办公区是否存在记录，如果存在，则不可进行新增操作
        IllegalParking illegalParking = illegalParkingMapper.getIllegalParkingByOfficeZone(officeZone);
        // A second record for the same zone is refused before anything is written.
        if (illegalParking != null){
            throw new ServiceException("已经存在该办公区的违停时间信息，不能新增");
        }
        Integer interval = illegalParkingVo.getInterval();
        // Null, zero and negative intervals all fall to the else branch and are rejected.
        if (interval != null && interval > 0){
            IllegalParking illegalParkingParam = new IllegalParking();
            // The form's matching properties are copied first, then zone, id, create time and
            // operator are overwritten, so the client cannot set them.
            BeanUtils.copyProperties(illegalParkingVo, illegalParkingParam);
            illegalParkingParam.setOfficeZone(officeZone);
            illegalParkingParam.setId(IDUtils.randomID());
            illegalParkingParam.setCreateTime(new Date());
            illegalParkingParam.setOperator(currentSysUser.getUserId());
            //执行新增操作
            int i = illegalParkingMapper.insertIllegalParking(illegalParkingParam);
            // A zero row count counts as failure, and throwing here rolls back the transaction.
            if (i <= 0){
                throw new ServiceException("新增违停时间失败");
            }
            return illegalParkingParam;
        }else {
            throw new ServiceException("请输入正确的违停时间");
        }
    }

    @Override
    public void updateIllegalParking(IllegalParkingVo illegalParkingVo) {
        if (illegalParkingVo == null){
            throw new ServiceException("未传入参数");
        }
        String id = illegalParkingVo.getId();
        if (StringUtils.isBlank(id)){
            throw new ServiceException("未传入设置违停时间的ID值");
        }
        String officeZone = "";
        //获取当前登录人员的角色
        CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
        if (currentSysUser != null){
            String userType = currentSysUser.getUserType();
            //只允许用户类型为1、2的人员设置
            if (StringUtils.isNotBlank(userType) && !"1".equals(userType) && !"2".equals(userType)){
                throw new ServiceException("暂无权限设置车辆违停时间");
            }
            //用户类型为2时使用本人所属办公区，否则使用表单里录入的办公区
            if (StringUtils.isNotBlank(userType) && "2".equals(userType)){
                officeZone = currentSysUser.getOfficeZone();
            }else {
                officeZone = illegalParkingVo.getOfficeZone();
            }
        }
        if (StringUtils.isBlank(officeZone)){
            throw new ServiceException("未选择办公区");
        }
        // The record must be loaded before the zone conflict check, because that check compares
        // against the record's current zone.
        IllegalParking illegalParking = illegalParkingMapper.getIllegalParkingById(id);
        if (illegalParking == null){
            throw new ServiceException("未找到该违停时间信息");
        }
        //校验办公区是否存在记录，如果存在，则不可进行更新操作
        IllegalParking illegalParkingOfficeZone = illegalParkingMapper.getIllegalParkingByOfficeZone(officeZone);
        // Example: a record in zone A updated with zone A passes, but moving it to zone B, which
        // already has a record, throws.
        if (illegalParkingOfficeZone != null){
            //原办公区
            String orgOfficeZone = illegalParking.getOfficeZone();
            //如果修改后的办公区跟原办公区不一致，则不允许修改覆盖已有违停时间的办公区的信息
            if (!orgOfficeZone.equals(officeZone)){
                throw new ServiceException("已经存在该办公区的违停时间信息，不允许覆盖该办公区的违停时间信息");
            }
        }
        Integer interval = illegalParkingVo.getInterval();
        if (interval != null && interval > 0){
            IllegalParking illegalParkingParam = new IllegalParking();
            // The vo's id, validated above, is copied along with the rest, and the zone is then
            // replaced with the resolved value. Create time and operator are not touched on
            // update.
            BeanUtils.copyProperties(illegalParkingVo, illegalParkingParam);
            illegalParkingParam.setOfficeZone(officeZone);
            //执行更新操作
            int i = illegalParkingMapper.updateIllegalParking(illegalParkingParam);
            // No matching row counts as failure and rolls back.
            if (i <= 0){
                throw new ServiceException("更新违停时间失败");
            }
        }else {
            throw new ServiceException("请输入正确的违停时间");
        }
    }
}
