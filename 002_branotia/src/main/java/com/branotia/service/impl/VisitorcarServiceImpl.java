/*
 * Records visitor vehicles and registers their cards with a third-party card service through
 * ThirdPartService. saveVisitorcar first gets a card ID from the third party for each card number,
 * then inserts the row with those IDs joined. saveVisitorcarH5 inserts without calling the third
 * party, and sendToThird later pushes or updates a stored record's card using its saved monthly
 * card ID. Both paths go through useThirdServiceInterface, which turns any failed reply into a
 * ServiceException. The remaining methods page through or look up rows through VisitorcarMapper.
 */
package com.branotia.service.impl;

import com.branotia.common.IDUtils;
import com.branotia.common.ServiceException;
import com.branotia.common.SysUserContext;
import com.branotia.mapper.CarDeviceMapper;
import com.branotia.mapper.VisitorcarMapper;
import com.branotia.pojo.CurrentUser;
import com.branotia.pojo.Userinfo;
import com.branotia.pojo.Visitorcar;
import com.branotia.pojo.VisitorcarRequest;
import com.branotia.pojo.VisitorcarVO;
import com.branotia.pojo.Visitorinfo;
import com.branotia.service.ThirdPartService;
import com.branotia.service.VisitorcarService;
import com.alibaba.fastjson.JSONObject;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring rolls back on any exception, so a ServiceException from sendToThird also rolls back work
 * done earlier in the same transaction.
 */
@Transactional(rollbackFor = Exception.class)
@Service
public class VisitorcarServiceImpl implements VisitorcarService {
    private static final Logger log =LoggerFactory.getLogger(VisitorcarServiceImpl.class);

    @Autowired
    private VisitorcarMapper visitorcarMapper;
    @Autowired
    private ThirdPartService thirdPartService;
    @Autowired
    private CarDeviceMapper carDeviceMapper;
    @Override
    public Map<String, Object> saveVisitorcar( VisitorcarVO visitorcarVO) {
    	 // The office zone and operator are taken from the logged-in user when there is one;
    	 // otherwise the values already on the VO are kept.
    	 CurrentUser currentSysUser=SysUserContext.getCurrentSysUser();
    	if(currentSysUser!=null) {
    		visitorcarVO.setOfficezone(currentSysUser.getOfficeZone());
    		visitorcarVO.setOperator(currentSysUser.getUserId());
    	}
    	
        Map<String, Object> resultMap = new HashMap<>();
        Visitorcar visitorcar=new Visitorcar();
        // copyProperties moves the fields with matching names, so unit is copied by hand into
        // visitorunit.
        BeanUtils.copyProperties(visitorcarVO,visitorcar);
        visitorcar.setVisitorunit(visitorcarVO.getUnit());
        visitorcar.setVisitorcarid(IDUtils.randomID());
        visitorcar.setCreatetime(new Date());    
        visitorcar.setIdtype(1);
        String chnList = visitorcar.getDeviceid();
        String telphone = visitorcar.getVisitortelphone();
        String visitorIdCard = visitorcar.getVisitoridcard();
        String startTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(visitorcar.getBegintime());
        String endTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(visitorcar.getEndtime());
        ArrayList<String> strings = new ArrayList<>();
        // visitorcardno is a comma-separated list, and the third party is called once per entry.
        // For example, "A1,B2" makes two calls, and the row stores the two returned IDs as
        // "id1,id2".
        for (String visitorCardNo : visitorcar.getVisitorcardno().split(",")) {
	        try {
	        	String fCardId = useThirdServiceInterface(chnList, visitorCardNo, telphone, visitorIdCard, startTime, endTime, "新增访客车辆信息","");
	        	strings.add(fCardId);
			} catch (Exception e) {
				log.debug("web端访车登记-------------");
				log.debug("参数：{}", visitorcarVO);
				log.error("访车登记授权失败", e);
				log.debug("-------------");
				resultMap.put("code", "-1");
				resultMap.put("message", "授权失败");
				// Returning on the first failure means the row is never inserted, and the caller
				// gets code -1 instead of an exception.
				return resultMap;
			}
		}
        visitorcar.setMonthlyCardId(StringUtils.join(strings, ","));
        Integer result = visitorcarMapper.add(visitorcar);
        if (result == 1) {
            resultMap.put("code", "0");
            resultMap.put("message", "添加成功");
        }else{
            resultMap.put("code", "-1");
            resultMap.put("message", "系统异常");

        }
        return resultMap;
    }

    @Override
    public Map<String, Object> saveVisitorcarH5(VisitorcarVO visitorcarVO,String id) {
        Map<String, Object> resultMap = new HashMap<>();
        Visitorcar visitorcar=new Visitorcar();
        BeanUtils.copyProperties(visitorcarVO, visitorcar);
        visitorcar.setVisitorunit(visitorcarVO.getUnit());
        // The caller supplies the row ID, which is echoed back in the result map.
        visitorcar.setVisitorcarid(id);
        visitorcar.setCreatetime(new Date());  
        // Devices are the car devices of office zone "50", joined with commas. No third-party call
        // is made here, so the card is only issued later through sendToThird.
        visitorcar.setDeviceid(getCarDevices("50"));// 授权设备
        visitorcar.setIdtype(1);
        Integer result = visitorcarMapper.add(visitorcar);
        if (result == 1) {
            resultMap.put("id",visitorcar.getVisitorcarid());// 行id
            resultMap.put("code", "0");
            resultMap.put("message", "添加成功");
        }else{
            resultMap.put("code", "-1");
            resultMap.put("message", "系统异常");
        }
        return resultMap;
    }
    
    /**
     * Builds a throwaway Userinfo whose name is the card number, then asks the third party to
     * create the card, or to edit it when paramFCardId is non-blank. It returns the reply's
     * fData.fCardID only when fStatus is true and fCardID is non-blank. A null reply or any other
     * shape is logged with errorMsg and raised as ServiceException.
     */
    private String useThirdServiceInterface(String chnList,String visitorCardNo,String telphone,String visitorIdCard,String startTime ,String endTime,String errorMsg,String paramFCardId){
        Userinfo userinfo = new Userinfo();
        userinfo.setUserid(IDUtils.randomID());
        userinfo.setUsername(visitorCardNo);
        userinfo.setTelphone(telphone);
        userinfo.setIdcardno(visitorIdCard);
        String fCardId ="";
        JSONObject jsonObject = thirdPartService.editCardData(visitorCardNo,chnList, userinfo,startTime, endTime,paramFCardId);
        
        if (jsonObject == null) {
            log.debug(errorMsg + "，第三方接口返回为空");
            throw new ServiceException("请确认");
        }
        //data中返回ID为fCardID
        if (jsonObject.containsKey("fStatus") && jsonObject.containsKey("fData") && (boolean) jsonObject.get("fStatus")) {
            Map fDataMap = (Map) jsonObject.get("fData");
            if(fDataMap != null && fDataMap.containsKey("fCardID") && StringUtils.isNotBlank((String)fDataMap.get("fCardID"))){
            	fCardId = (String) fDataMap.get("fCardID");
            	return fCardId;
            }else{
            	log.debug(errorMsg + "，第三方接口返回错误:" + (String) jsonObject.get("fResponseMessage"));
                throw new ServiceException("请确认");
            }
        } else {
            log.debug(errorMsg + "，第三方接口返回错误:" + (String) jsonObject.get("fResponseMessage"));
            throw new ServiceException("请确认");
        }
    }

    @Override
    public PageInfo<Visitorcar> list(VisitorcarRequest param) {
    	
    	 CurrentUser currentSysUser=SysUserContext.getCurrentSysUser();
        // pageIndex and pageSize arrive as strings and are parsed here, so a non-numeric value
        // throws NumberFormatException.
        Integer currentPage = Integer.valueOf(param.getPageIndex());
        Integer pageSize = Integer.valueOf(param.getPageSize());
        // Users whose type is not "1" are limited to their own office zone; type "1" users keep
        // whatever zone the request carries.
        if(currentSysUser!=null&&!currentSysUser.getUserType().equals("1")) {
        	param.setOfficezone(currentSysUser.getOfficeZone());
        }
        if(StringUtils.isNotBlank(param.getVisitorcardno())) {
        	// Wrapping the value in % makes the mapper's LIKE match any substring, for example
        	// "123" becomes "%123%".
        	param.setVisitorcardno("%"+param.getVisitorcardno()+"%");
        }
        if(StringUtils.isNotBlank(param.getVisitortelphone())) {
        	param.setVisitortelphone("%"+param.getVisitortelphone()+"%");
        }
        if(StringUtils.isNotBlank(param.getVisitorname())) {
        	param.setVisitorname("%"+param.getVisitorname()+"%");
        }
        
        // PageHelper pages only the next query on this thread, so no other query may run between
        // this call and listByParam.
        PageHelper.startPage(currentPage, pageSize);
        List<Visitorcar> visitorcars=visitorcarMapper.listByParam(param);


        PageInfo<Visitorcar> pageBean = new PageInfo<Visitorcar>(visitorcars);

        return pageBean;
    }

    @Override
    public Visitorinfo getvisitorinfo(String visitorid) {
        Visitorinfo visitorinfo =visitorcarMapper.getvisitorinfo(visitorid);
        return visitorinfo;
    }

    @Override
    public Visitorcar getcarinfo(String carid) {
        Visitorcar visitorcar=visitorcarMapper.getcarinfo(carid);
        return visitorcar;
    }

	@Override
	public Visitorcar getcarinfoByid(String id) {
		
		return visitorcarMapper.getcarinfoByid(id);
	}

    @Override
    public void sendToThird(Visitorcar visitorcar) {
        //开始下发
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String chnList = visitorcar.getDeviceid();
        // Each ternary yields the same getter in both branches, so the plain field value is used.
        String visitorCardNo = StringUtils.isBlank(visitorcar.getVisitorcardno()) ? visitorcar.getVisitorcardno() : visitorcar.getVisitorcardno();
        String telphone = StringUtils.isBlank(visitorcar.getVisitortelphone()) ? visitorcar.getVisitortelphone() : visitorcar.getVisitortelphone();
        String visitorIdCard = StringUtils.isBlank(visitorcar.getVisitoridcard()) ? visitorcar.getVisitoridcard() : visitorcar.getVisitoridcard();
        String startTime = "";
        // 判断开始日期是否在当前时间2小时之内
        long bt = visitorcar.getBegintime().getTime();
        long nw = System.currentTimeMillis();
        long time = 60*60*1000*2;
        if( bt - nw > time){
        	startTime = sdf.format(visitorcar.getBegintime().getTime() - 60*60*1000*2);
        }else{
        	startTime =sdf.format(new Date());
        }
        
        String endTime = sdf.format(visitorcar.getEndtime());
        // The stored monthly card ID is passed so that the third party edits the existing card.
        // The returned ID is discarded.
        useThirdServiceInterface(chnList, visitorCardNo, telphone, visitorIdCard, startTime, endTime, "更新访客车辆信息",visitorcar.getMonthlyCardId());
    }

    @Override
    public List<Visitorcar> getByCarNumber(String carnumber) {
        return visitorcarMapper.getByCarNumber(carnumber);
    }
    /**
     * Returns the zone's car device IDs as one comma-separated string, or an empty string when the
     * zone has none.
     */
    private String getCarDevices(String officeZone) {
    	List<String> strings = this.carDeviceMapper.selectByOfficezoneStr(officeZone);
    	return StringUtils.join(strings,",");
    }
}
