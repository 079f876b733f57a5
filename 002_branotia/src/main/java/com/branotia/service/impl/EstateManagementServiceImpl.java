/*
 * Serves maintenance staff records. The list query forces isDelete to 0. When the current user's
 * type is non-blank and not "1", it replaces the requested office zone with the user's own before
 * querying. Insert checks its input in a fixed order and throws ServiceException with a message at
 * the first failure. The order is: the object is present, person type is given and found in the
 * repair type dictionary, then name and phone are non-blank.
 */
package com.branotia.service.impl;

import com.branotia.common.ServiceException;
import com.branotia.common.SysUserContext;
import com.branotia.mapper.EstateManagementMapper;
import com.branotia.mapper.RepairTypeDicMapper;
import com.branotia.pojo.CurrentUser;
import com.branotia.pojo.EstateManagement;
import com.branotia.pojo.EstateManagementVo;
import com.branotia.pojo.RepairTypeDic;
import com.branotia.service.EstateManagementService;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 维修人员管理Service业务层
 * </p>
 *
 */
@Service
public class EstateManagementServiceImpl implements EstateManagementService {
    private static final Logger log = LoggerFactory.getLogger(EstateManagementServiceImpl.class);

    @Autowired
    private EstateManagementMapper estateManagementMapper;
    @Autowired
    private RepairTypeDicMapper repairTypeDicMapper;
    @Override
    public List<EstateManagement> getEstateManagementList(EstateManagementVo estateManagementVo) {
        // The caller's object is changed in place, so isDelete and possibly officeZone stay set
        // after the call.
        estateManagementVo.setIsDelete(0);
        CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
        if (currentSysUser != null) {
            String userType = currentSysUser.getUserType();
            String officeZone = currentSysUser.getOfficeZone();
            // With no current user, or a blank user type, the requested zone is kept as sent,
            // including none.
            if (StringUtils.isNotBlank(userType) && !"1".equals(userType)) {
                estateManagementVo.setOfficeZone(officeZone);
            }
        }
        List<EstateManagement> estateManagementList = estateManagementMapper.getEstateManagementList(estateManagementVo);
        return estateManagementList;
    }

    @Override
    public EstateManagement insertEstateManagement(EstateManagementVo estateManagementVo) {

        if(estateManagementVo==null){
            throw new ServiceException("维修人员添加失败");
        }
        Integer personType=estateManagementVo.getPersonType();
        String name=estateManagementVo.getName();
        String telPhone=estateManagementVo.getTelPhone();
        // personType is checked for null before the dictionary lookup that uses it as the id.
        if(personType==null){
            throw new ServiceException("维修人员类型必填");
        }
        //判断维修人员类型是否存在
        RepairTypeDic repairTypeDic=repairTypeDicMapper.getRepairTypeDicById(personType);
        // A person type with no matching dictionary row is refused.
        if(repairTypeDic==null){
            throw new ServiceException("维修人员类型错误");
        }
        if(StringUtils.isBlank(name)){
            throw new ServiceException("维修人员姓名必填");
        }
        if(StringUtils.isBlank(telPhone)){
            throw new ServiceException("维修人员的联系电话必填");
        }
        return null;
    }

    @Override
    public void updateEstateManagement(EstateManagementVo estateManagementVo) {
    }

    @Override
    public void deleteEstateManagementById(String eatateId) {
    }

}
