/*
 * Maintains a vehicle list in which each entry has a type, and keeps the type-1 entries registered
 * as long-lived cards with the third-party service. addVisitorcarwhitelist inserts or updates the
 * row, then for type 1 obtains a card ID and writes it back to the row. delVisitorcarwhitelist
 * deletes the row and removes its third-party card. findAll and count share addFilter, which
 * scopes queries to the user's office zone unless the user type is "1". Every failed third-party
 * reply becomes a ServiceException.
 */
package com.branotia.service.impl;

import com.branotia.common.IDUtils;
import com.branotia.common.ServiceException;
import com.branotia.common.SysUserContext;
import com.branotia.mapper.VisitorcarwhitelistMapper;
import com.branotia.pojo.CurrentUser;
import com.branotia.pojo.Userinfo;
import com.branotia.pojo.Visitorcarwhitelist;
import com.branotia.pojo.VisitorcarwhitelistExample;
import com.branotia.pojo.VisitorcarwhitelistRequest;
import com.branotia.service.ThirdPartService;
import com.branotia.service.VisitorcarwhitelistService;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class VisitorcarwhitelistServiceImpl implements VisitorcarwhitelistService {
    private static final Logger log = LoggerFactory.getLogger(VisitorcarwhitelistServiceImpl.class);
   
    @Autowired
    VisitorcarwhitelistMapper visitorcarwhitelistMapper;
    
    @Autowired
    private ThirdPartService thirdPartService;
    
    /**
     * 根据车牌进行查找是否存在
     **/
	@Override
	public Integer findByName(String cardnumber, String id,String officezone) {
	  CurrentUser currentSysUser=SysUserContext.getCurrentSysUser();
		Integer result = 0;
		//修改自己,没有改车牌
		if (StringUtils.isNotBlank(id)) {
			Visitorcarwhitelist visitorcarwhitelist = visitorcarwhitelistMapper.findById(id,(byte)0);
			if (visitorcarwhitelist!= null&&visitorcarwhitelist.getCardnumber().equals(cardnumber)) {
				result = 1;
				return result;
			}
		}
		
		// Type "1" users may check against another zone passed in; everyone else checks their own
		// zone.
		String zone = currentSysUser.getOfficeZone();
		if ("1".equals(currentSysUser.getUserType()) && StringUtils.isNotBlank(officezone)) {
			zone = officezone;
		}
		List<Visitorcarwhitelist> visitorcarwhitelists = visitorcarwhitelistMapper.findByCardnum(cardnumber,zone);
		
		if( visitorcarwhitelists.size()==0){
			result = 1;
		} 
		return result;	
	}

	@Override
	public Integer addVisitorcarwhitelist(Visitorcarwhitelist visitorcarwhitelist) throws ParseException{
	    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	    CurrentUser currentSysUser=SysUserContext.getCurrentSysUser();
		Integer result = 0;
		visitorcarwhitelist.setCreatetime(new Date());
		String cardId = "";
		//修改
		if (visitorcarwhitelist.getId()!=null) {
			Visitorcarwhitelist stored=visitorcarwhitelistMapper.findById(visitorcarwhitelist.getId(),(byte)0);
			visitorcarwhitelist.setCreatetime(stored.getCreatetime());
			if (stored.getType() == 1 && stored.getMonthlycardid() != null) {
				cardId = stored.getMonthlycardid();
			}
			visitorcarwhitelist.setOperator(currentSysUser.getUserId());
			visitorcarwhitelist.setOfficezone(visitorcarwhitelist.getOfficezone());
			result = visitorcarwhitelistMapper.updateByExampleSelective(visitorcarwhitelist);
			// Switching an entry to type 2 deletes the card that the stored row held with the
			// third party.
			if(visitorcarwhitelist.getType()==2) {
				//删除第三方月卡
				delThirdService(stored.getMonthlycardid());
			}
		} else {
			visitorcarwhitelist.setId(IDUtils.randomID());
			visitorcarwhitelist.setIsdelete((byte)0);
			visitorcarwhitelist.setOperator(currentSysUser.getUserId());
			visitorcarwhitelist.setOfficezone(visitorcarwhitelist.getOfficezone());
			result = visitorcarwhitelistMapper.insertSelective(visitorcarwhitelist);
		}
		// For type 1, begin is the create time minus one hour, and end is a fixed far-future
		// moment plus one hour. The returned card ID is saved with a second update, so the row
		// exists before the ID is known.
		if (visitorcarwhitelist.getType() == 1) {
			String chnList = visitorcarwhitelist.getDeviceno();
			String visitorCardNo = visitorcarwhitelist.getCardnumber();
			String telphone = visitorcarwhitelist.getTelphone();
			String beginTime = sdf.format(new Date(visitorcarwhitelist.getCreatetime().getTime() - 60 * 60 * 1000));
			Date date = sdf.parse("2089-06-19 12:00:00");
            String endTime = sdf.format(new Date(date.getTime() + 60 * 60 * 1000));
            String fCardId = useThirdServiceInterface(chnList, visitorCardNo, telphone, beginTime, endTime,cardId);
            log.debug("访车黑白名单获取到的月卡ID{}",fCardId);
            visitorcarwhitelist.setMonthlycardid(fCardId);
            result = visitorcarwhitelistMapper.updateByExampleSelective(visitorcarwhitelist);
		}
		
		return result;
	}
	
	/**
	 * Does nothing for a blank card ID. Otherwise it raises ServiceException unless the reply has
	 * fStatus true and an fData key.
	 */
	private void delThirdService(String monthlycardid) {
		if (StringUtils.isNotBlank(monthlycardid)) {
		    JSONObject jsonObject = thirdPartService.deleteCardData(monthlycardid);
		    if (jsonObject == null) {
		        log.debug("访车黑白名单信息，第三方接口返回为空");
		        throw new ServiceException("请确认");
		    }
		    if (jsonObject.containsKey("fStatus") && jsonObject.containsKey("fData") && (boolean) jsonObject.get("fStatus")) {
		        @SuppressWarnings("rawtypes")
		        Map map = (Map) jsonObject.get("fData");
		    } else {
		        log.debug("访车黑白名单信息，第三方接口错误:"+ (String) jsonObject.get("fResponseMessage"));
		        throw new ServiceException("请确认");
		    }
		}
	}
	
	// 调用第三方数据
	private String useThirdServiceInterface(String chnList,String visitorCardNo,String telphone,String startTime ,String endTime,String cardId) {
		String fCardId ="";
		Userinfo userinfo = new Userinfo();
        userinfo.setUserid(IDUtils.randomID());
        userinfo.setUsername(visitorCardNo);
        userinfo.setTelphone(telphone);
        userinfo.setIdcardno(IDUtils.randomID());
        JSONObject jsonObject = thirdPartService.editCardDataWithUnitCar(visitorCardNo,chnList, userinfo,startTime, endTime,cardId);
        if (jsonObject == null) {
            log.debug("访车黑白名单信息，第三方接口返回为空");
            throw new ServiceException("请确认");
        }
        //data中返回ID为fCardID
        if (jsonObject.containsKey("fStatus") && jsonObject.containsKey("fData") && (boolean) jsonObject.get("fStatus")) {
            Map fDataMap = (Map) jsonObject.get("fData");
            if(fDataMap != null && fDataMap.containsKey("fCardID") && StringUtils.isNotBlank((String)fDataMap.get("fCardID"))){
            	fCardId = (String) fDataMap.get("fCardID");
            	return fCardId;
            }else{
            	log.debug("访车黑白名单信息，第三方接口返回错误:"+ (String) jsonObject.get("fResponseMessage"));
                throw new ServiceException("请确认");
            }
        } else {
        	log.debug("访车黑白名单信息，第三方接口错误:"+ (String) jsonObject.get("fResponseMessage"));
            throw new ServiceException("请确认");
        }
	}
	@Override
	public Integer delVisitorcarwhitelist(String id) throws ParseException {
	    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	    Integer result = visitorcarwhitelistMapper.deleteByExample(id);
	    // The row is read back with flag value 1 after the delete call, and only type-1 rows have
	    // a third-party card to remove. If nothing is found, getType throws NullPointerException.
	    Visitorcarwhitelist visitorcarwhitelist = visitorcarwhitelistMapper.findById(id, (byte) 1);
	    if (visitorcarwhitelist.getType() == 1) {
	    	delThirdService(visitorcarwhitelist.getMonthlycardid());
	    }
	    return result;

	}

	@Override
	public List<Visitorcarwhitelist> findAll(VisitorcarwhitelistRequest request) {

		Integer pageIndex = Integer.valueOf(request.getPageIndex());

		Integer pageSize = Integer.valueOf(request.getPageSize());

		VisitorcarwhitelistExample example = new VisitorcarwhitelistExample();
		addFilter(example, request);
		// Paging is appended to the ORDER BY text. For pageIndex 2 and pageSize 10, this gives
		// "createtime desc LIMIT 10, 10".
		example.setOrderByClause("createtime desc LIMIT " + (pageIndex-1) * pageSize + ", " + pageSize);
		return visitorcarwhitelistMapper.selectByExample(example);
	}

    @Override
    public List<Visitorcarwhitelist> findBlackListCarList(VisitorcarwhitelistRequest request) {
    	 CurrentUser currentSysUser=SysUserContext.getCurrentSysUser();

        VisitorcarwhitelistExample example = new VisitorcarwhitelistExample();
        VisitorcarwhitelistExample.Criteria criteria = example.createCriteria();
        if (currentSysUser != null) {
            criteria.andOfficezoneEqualTo(currentSysUser.getOfficeZone());
        }
        criteria.andIsdeleteEqualTo((byte)0);
        criteria.andCardnumberEqualTo(request.getCardnumber());
        criteria.andTypeEqualTo((byte)request.getType().intValue());
        return visitorcarwhitelistMapper.selectByExample(example);
    }

    @Override
    public Long count(VisitorcarwhitelistRequest request) {
        VisitorcarwhitelistExample example = new VisitorcarwhitelistExample();
        addFilter(example, request);
        return visitorcarwhitelistMapper.countByExample(example);
    }

    private void addFilter(VisitorcarwhitelistExample example, VisitorcarwhitelistRequest request) {

        // No null check is made on the current user here, so these methods need a logged-in user.
        CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
        String officezone = request.getOfficezone();
        VisitorcarwhitelistExample.Criteria criteria = example.createCriteria();
        if (!currentSysUser.getUserType().equals("1")) {
            officezone = currentSysUser.getOfficeZone();
        }
        criteria.andIsdeleteEqualTo((byte)0);

        if (StringUtils.isNotBlank(request.getName())) {
            criteria.andNameLike("%" + request.getName() + "%");
        }

        if (StringUtils.isNotBlank(officezone)) {
            criteria.andOfficezoneEqualTo(officezone);
        }

        if (StringUtils.isNotBlank(request.getTelphone())) {
            criteria.andTelphoneLike("%" + request.getTelphone() + "%");
        }

        if (StringUtils.isNotBlank(request.getCardnumber())) {
            criteria.andCardnumberLike("%" + request.getCardnumber() + "%");
        }
        
        if (request.getType() != null) {
            criteria.andTypeEqualTo((byte)request.getType().intValue());
        }
        // Both bounds are inclusive and apply to the create time, so either one may be given
        // alone.
        if (request.getStarttime() != null) {
            criteria.andCreatetimeGreaterThanOrEqualTo(request.getStarttime());
        }
        if (request.getEndtime() != null) {
            criteria.andCreatetimeLessThanOrEqualTo(request.getEndtime());
        }

    }
}
