/*
 * Manages vehicle records: it lists them scoped to the caller's office zone, validates and inserts
 * them, updates them and soft-deletes them, and keeps each record's monthlyCardId in step with a
 * card issued through ThirdPartService. Every insert, update or delete first goes through
 * useThirdInterface or deleteMonthID. Those two turn any unusable third-party response into a
 * ServiceException, so the class-wide transaction rolls back the mapper writes made so far. Cars
 * owned by one person share one card. Adding a second car deletes the first car's card and
 * reissues one covering both plates; deleting one of two reissues a card for the car that remains.
 * The channel list sent with each card comes from device ids in the user's role rights, built by
 * getChnList.
 */
package com.branotia.service.impl;

import com.branotia.common.IDUtils;
import com.branotia.common.RegexUtils;
import com.branotia.common.ServiceException;
import com.branotia.common.SysUserContext;
import com.branotia.mapper.DepartmentMapper;
import com.branotia.mapper.RoleRightMapper;
import com.branotia.mapper.TbCarinfoMapper;
import com.branotia.mapper.UserRoleMapper;
import com.branotia.mapper.UserinfoMapper;
import com.branotia.pojo.CurrentUser;
import com.branotia.pojo.Department;
import com.branotia.pojo.ResponseContent;
import com.branotia.pojo.RoleRight;
import com.branotia.pojo.TbCarinfo;
import com.branotia.pojo.TbCarinfoVo;
import com.branotia.pojo.UserRole;
import com.branotia.pojo.Userinfo;
import com.branotia.service.TbCarinfoService;
import com.branotia.service.ThirdPartService;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Every public method runs in one transaction that rolls back on any Exception, including a
 * ServiceException thrown after a mapper write in the same call.
 */
@Service
@Transactional(rollbackFor = Exception.class)
public class TbCarinfoServiceImpl implements TbCarinfoService {
	
	private static final Logger log = LoggerFactory.getLogger(TbCarinfoServiceImpl.class);
	
	/**
	 * These injected mappers and the card service are the class's only state, shared by all
	 * methods.
	 */
	@Autowired
    private TbCarinfoMapper tbCarinfoMapper;
	@Autowired
    private ThirdPartService  thirdPartService;
	@Autowired
    private UserinfoMapper userinfoMapper;
	@Autowired
    private UserRoleMapper userRoleMapper;
	@Autowired
    private RoleRightMapper roleRightMapper;
	@Autowired
    private DepartmentMapper departmentMapper;

	/**
	 * The caller's office zone overrides the officeZone filter only when a current user exists and
	 * has a non-blank userType other than "1"; otherwise the filter is left as passed. The
	 * criteria object is changed in place, and isDelete is forced to 0 so only live records are
	 * returned.
	 */
	@Override
	public List<TbCarinfo> getCardInfoList(TbCarinfoVo tbCarinfoVo) {
		CurrentUser currentSysUser=SysUserContext.getCurrentSysUser();
		if(currentSysUser!=null) {
	        String userType=currentSysUser.getUserType();
	        String officeZone=currentSysUser.getOfficeZone();
	        if(StringUtils.isNotBlank(userType) && !"1".equals(userType)) {
	        	tbCarinfoVo.setOfficeZone(officeZone);
	        }    
		}
		
		tbCarinfoVo.setIsDelete(0);
		List<TbCarinfo> tbCarinfoVoList = tbCarinfoMapper.getCardInfoList(tbCarinfoVo);
		if(tbCarinfoVoList != null && tbCarinfoVoList.size()>0) {
			for (TbCarinfo tbCarinfo : tbCarinfoVoList) {
				
				// For unit-owned cars, getparentno walks up from the unit to its ancestor
				// department. When that department's name differs from the unit name, the display
				// name becomes "department/unit": a department named Finance with a unit named
				// Team A shows as "Finance/Team A".
				String finalBelongtoName = "";
				//1人员 ，2单位;
				Integer belongType = tbCarinfo.getBelongType();
				//人员:userid  单位:deptno
				String belongto = tbCarinfo.getBelongto();
				//人员:name 单位:deptname
				String belongtoName =   tbCarinfo.getBelongtoName();
				//该车是 单位归属   该单位归属部门和 名称不一致则显示  部门信息/单位名称 
				if (belongType != null && belongType == 2 && !StringUtils.isBlank(belongto) && !StringUtils.isBlank(belongtoName)) {
					// 单位车辆归属信息
					Department department = getparentno(belongto);
					// When the names match, or no department is found, the stored belongtoName is
					// kept unchanged.
					if (department != null && !belongtoName.equals(department.getDeptName())) {
						String departmentName = department.getDeptName();
						if (StringUtils.isBlank(departmentName)) {
							// A blank department name skips only this record, leaving its name as
							// stored; the loop continues with the next car.
							continue;
						}
						// 部门名称/单位名称
						finalBelongtoName = departmentName + "/" + belongtoName;
						tbCarinfo.setBelongtoName(finalBelongtoName);
					}
				}
			}
			return tbCarinfoVoList; 
		}
		// A null or empty mapper result becomes the shared immutable empty list, so callers can't
		// add to what they receive.
		return Collections.EMPTY_LIST;
	}

	/**
	 * 根据主键查询车辆信息.
	 */
	@Override
	public TbCarinfo getCarInfoByPrimaryKey(String cardId) {
		return tbCarinfoMapper.getCarinfoById(cardId);
	}

	/**
	 * 保存车辆信息.
	 */ 
	@Override
	public TbCarinfoVo insertCarinfo(TbCarinfoVo tbCarinfoVo) {
		// Checks required fields, plate uniqueness and the owner or contact. It then issues a card
		// through the third-party service, stores its id and inserts the record. Every failure
		// throws a ServiceException.
		if (tbCarinfoVo == null) {
			throw new ServiceException("新增的车辆信息为空");
		}

		// 生成主键
		tbCarinfoVo.setCardId(IDUtils.randomID());
		
		// mulitCarNumber starts as the new plate and grows to "new,old" when the person already
		// owns one car; that combined string is what the card is issued for.
		String carNumer = tbCarinfoVo.getCarNumber();
		String mulitCarNumber =carNumer;
		String carLicense = tbCarinfoVo.getCarLicense();
		String belongto = tbCarinfoVo.getBelongto();
		String belongtoName =tbCarinfoVo.getBelongtoName();
		String contacts = tbCarinfoVo.getContacts();
		String contactsName =tbCarinfoVo.getContactsName();
		Integer belongType = tbCarinfoVo.getBelongType();
		String phone = tbCarinfoVo.getPhone();
		
		if(StringUtils.isBlank(carNumer)) {
			throw new ServiceException("车牌号必填");
		}
		
		if(StringUtils.isBlank(carLicense)) {
			throw new ServiceException("行车证必填");
		}
		
		if(belongType == null) {
			throw new ServiceException("车辆类型必填");  
		}
		
		if(StringUtils.isBlank(belongto)) {
			throw new ServiceException("归属人/单位必填"); 
		}
		
		if(StringUtils.isBlank(belongtoName)) {
			throw new ServiceException("归属人/单位名称必填");
		}
		
		// Contact fields are required only for unit cars (belongType 2). Other belongType values
		// pass these checks, but useThirdInterface later throws because it looks up no user for
		// them.
		if(belongType == 2) {
			if(StringUtils.isBlank(contacts)) {
				throw new ServiceException("单位车辆联系人必填");
			}
			
			if(StringUtils.isBlank(contactsName)) {
				throw new ServiceException("单位车辆联系人名称必填");
			}
		}
		
		if(StringUtils.isBlank(phone)) {
			throw new ServiceException("归属人/单位联系方式必填"); 
		}
		
		// Operator stays null when no user is bound to the current context.
		tbCarinfoVo.setIsDelete(0);
		tbCarinfoVo.setCreateTime(new Date());
		CurrentUser currentSysUser=SysUserContext.getCurrentSysUser();
		if(currentSysUser!=null) {
			tbCarinfoVo.setOperator(currentSysUser.getUserId());
		}
		
		// Rechecks the plate, then checks the phone format and the 32-character limits on brand
		// and colour.
		validateCarinfoData(tbCarinfoVo);
		
		//车牌号唯一性校验查询
		TbCarinfoVo carNumberVo = new TbCarinfoVo();
		carNumberVo.setCarNumber(carNumer);
		carNumberVo.setIsDelete(0);
		// Uniqueness is checked only against live records (isDelete 0), so a soft-deleted record
		// with the same plate does not block the insert.
		List<TbCarinfo> tbCarinfoVoList = tbCarinfoMapper.getCardInfoList(carNumberVo);
		if(tbCarinfoVoList != null && tbCarinfoVoList.size() > 0) {
			throw new ServiceException("已经存在"+carNumer+"车牌信息，不能新增");
		}
		
		//人员增加车辆，人员已绑定两辆及以上车辆时不能新增。
		if(belongType == 1) {
			Userinfo userinfo = userinfoMapper.selectByPrimaryKey(belongto);
			if(userinfo == null) {
				throw new ServiceException("未查询到该归属人信息");
			}
			//查询人员已绑定的车辆信息。
			TbCarinfoVo belongtoVo = new TbCarinfoVo(); 
			belongtoVo.setBelongto(belongto);
			belongtoVo.setIsDelete(0);
			List<TbCarinfo> belongtoList = tbCarinfoMapper.getCardInfoList(belongtoVo);
			// More than one live car means the person already has two, the most allowed.
			if(belongtoList != null && belongtoList.size()>1) {
				throw new ServiceException("人员车辆只能绑定两辆车，已经存在相关车辆，不能新增");
			}
			//人员已有一辆车，调用删除原有车辆卡片，并把原有车牌号加入下发的车牌号中。
			if(belongtoList != null && belongtoList.size()==1&&belongtoList.get(0)!=null) {
				TbCarinfo existTbCarinfo = belongtoList.get(0);
				Boolean flag = deleteMonthID(existTbCarinfo.getMonthlyCardId());
				if(flag) {
					existTbCarinfo.setMonthlyCardId(null);
					TbCarinfoVo existUpdateTbCarinfoVo = new TbCarinfoVo();
				    // The entity is copied into a Vo because updateCarInfo takes a TbCarinfoVo;
				    // only properties with matching names are copied.
				    BeanUtils.copyProperties(existTbCarinfo, existUpdateTbCarinfoVo);
					tbCarinfoMapper.updateCarInfo(existUpdateTbCarinfoVo);
					mulitCarNumber=mulitCarNumber+","+existTbCarinfo.getCarNumber();	
				}
			}
		}
		

		//单位车辆 校验联系人是否存在。
		if(belongType == 2) {
			Userinfo userinfo = userinfoMapper.selectByPrimaryKey(contacts);
			if(userinfo == null) {
				throw new ServiceException("未查询到该联系人信息");
			}
		}
		
		
		//根据人员 单位 赋值officeZone。
		if(belongType==1) {
			// Same lookup as above; it is non-null here because a null result already threw. For
			// unit cars the contact was checked the same way.
			Userinfo userinfo = userinfoMapper.selectByPrimaryKey(belongto);
			tbCarinfoVo.setOfficeZone(userinfo.getOfficezone());
		}
		
		if(belongType==2) {
			Userinfo userinfo = userinfoMapper.selectByPrimaryKey(contacts);
			tbCarinfoVo.setOfficeZone(userinfo.getOfficezone());
		}
		
		//编辑车辆信息
		String startTime = "2000-01-01"; 		
		String endTime = "2999-12-31";
		// An empty paramFCardId is passed because no existing card is being edited; the label text
		// only prefixes debug logs on failure.
		String fCardId =useThirdInterface(belongto, contacts, mulitCarNumber, belongType, "新增车辆", startTime, endTime, "");
		//该人员只有一辆车，则修改
		if(belongType == 1) {
			// This query runs before the new record is inserted, so a single result is the
			// person's earlier car, which is given the same new card id as the new one.
			TbCarinfoVo belongtoVo = new TbCarinfoVo(); 
			belongtoVo.setBelongto(belongto);
			belongtoVo.setIsDelete(0);
			List<TbCarinfo> belongtoList = tbCarinfoMapper.getCardInfoList(belongtoVo);
			updateExistCarInfoMonthID(fCardId, belongtoList);
		}		
		tbCarinfoVo.setMonthlyCardId(fCardId);
		//向表中添加车辆信息
		int i = tbCarinfoMapper.insertCarinfo(tbCarinfoVo);
		// Throwing here also rolls back the earlier update of the person's other car.
		if (i <= 0) {
			throw new ServiceException("添加车辆信息失败");
		}

		return tbCarinfoVo;
	}
	
	/** 
	* <p>Description: 更新存在的车辆信息。</p> 
	* @param fCardId
	* @param belongtoList
	* @return void
	*/
	private void updateExistCarInfoMonthID(String fCardId, List<TbCarinfo> belongtoList) {
		// Acts only on a list of exactly one non-null record; with no earlier car, or a null list,
		// nothing is written.
		if(belongtoList != null && belongtoList.size()==1&&belongtoList.get(0)!=null) {
			TbCarinfo existTbCarinfo = belongtoList.get(0);
			existTbCarinfo.setMonthlyCardId(fCardId);
			TbCarinfoVo existUpdateTbCarinfoVo = new TbCarinfoVo();
		    BeanUtils.copyProperties(existTbCarinfo, existUpdateTbCarinfoVo);
			tbCarinfoMapper.updateCarInfo(existUpdateTbCarinfoVo);
			
		}
	}

	
	/** 
	* <p>Description: 验证车辆信息内容是否合规。</p> 
	* @param tbCarinfoVo
	* @return void
	*/
	private void validateCarinfoData(TbCarinfoVo tbCarinfoVo) {
		// Only the plate is mandatory here; phone, brand and colour are checked only when
		// non-blank. A 33-character brand is rejected, while a 32-character one passes.
		String carNumber = tbCarinfoVo.getCarNumber();
		String brand = tbCarinfoVo.getBrand();
		String carColor = tbCarinfoVo.getCarColour();
		String phone = tbCarinfoVo.getPhone();
		
		if(StringUtils.isBlank(carNumber)) {
			throw new ServiceException("车牌号必填");
		}
		
		//手机号验证
		if(StringUtils.isNotBlank(phone)&&!RegexUtils.checkPhone(phone)) {
			throw new ServiceException("联系方式输入错误");
		}
		
		//车辆信息校验  车辆品牌     车辆颜色  长度不超过32
		if(StringUtils.isNotBlank(brand)&&brand.length()>32) {
			throw new ServiceException("车辆品牌输入错误");
		}
		
		if(StringUtils.isNotBlank(carColor)&&carColor.length()>32) {
			throw new ServiceException("车辆颜色输入错误");
		}
		
	}

	/**
	 * 更新车辆信息.(人员可以更新车牌号)
	 */
	@Override
	public void updateCarInfo(TbCarinfoVo tbCarinfoVo) {
		// Merges the request with the stored record, sends the result to the third-party service,
		// then writes the request object through the mapper.
		if (tbCarinfoVo == null) {
			throw new ServiceException("未传入更新的车辆信息所需的数据");
		}
		
		//更新车辆信息的cardId必填
		String cardId = tbCarinfoVo.getCardId();
		if(StringUtils.isBlank(cardId)) {
			throw new ServiceException("未传入更新的车辆信息所需的数据");
		}
		
		try {
			validateCarinfoData(tbCarinfoVo);
		}catch(ServiceException serviceException) {
			throw serviceException;
		}
		
		//取出车辆信息
		TbCarinfo tbCarinfo = tbCarinfoMapper.getCarinfoById(cardId);
		String carNumberOrg = tbCarinfo.getCarNumber();
		
		//车牌号唯一性校验查询
		TbCarinfoVo carNumberVo = new TbCarinfoVo();
		carNumberVo.setCarNumber(tbCarinfoVo.getCarNumber());
		carNumberVo.setIsDelete(0);
		List<TbCarinfo> tbCarinfoVoList = tbCarinfoMapper.getCardInfoList(carNumberVo);
		//更新的车牌号已存在，且与原车牌号不一致
		if(tbCarinfoVoList != null && tbCarinfoVoList.size() > 0&&!carNumberOrg.equals(tbCarinfoVo.getCarNumber())) {
			throw new ServiceException("已经存在"+tbCarinfoVo.getCarNumber()+"车牌信息，不能更新");
		}
		
		//车牌号变更时，查询被标记删除的车辆是否曾经绑定过卡片
		carNumberVo.setIsDelete(1);
		List<TbCarinfo> updateTbCarinfoVoList = tbCarinfoMapper.getCardInfoList(carNumberVo);
		if(updateTbCarinfoVoList != null && updateTbCarinfoVoList.size() > 0&&!carNumberOrg.equals(tbCarinfoVo.getCarNumber())) {
			TbCarinfo updateTbCarinfo = updateTbCarinfoVoList.get(0);
			if(updateTbCarinfo!=null) {
				tbCarinfoVo.setMonthlyCardId(updateTbCarinfo.getMonthlyCardId());
			}
		}
		
		//编辑车辆信息
		String startTime = "2000-01-01"; 		
		String endTime = "2999-12-31";
		String errorMsg = "更新车辆信息";
		
		// Blank or null request fields fall back to the stored values, so the platform always
		// receives a full plate, owner type, owner and contact.
		String carNumber = StringUtils.isBlank(tbCarinfoVo.getCarNumber())?carNumberOrg:tbCarinfoVo.getCarNumber();
		Integer belongType = tbCarinfoVo.getBelongType()==null?tbCarinfo.getBelongType():tbCarinfoVo.getBelongType();
		String belongto = StringUtils.isBlank(tbCarinfoVo.getBelongto())?tbCarinfo.getBelongto():tbCarinfoVo.getBelongto();
		String contacts = StringUtils.isBlank(tbCarinfoVo.getContacts())?tbCarinfo.getContacts():tbCarinfoVo.getContacts();
		//卡片ID更新主要有三个问题:1.车牌号不更新卡片ID不变。2.车牌号与原有车牌号相等卡片ID不变。3.车牌号与原有车牌号不等卡片ID更新。
		String paramFCardId=null;
		// In case 3 the id is either the one carried over from a soft-deleted record above or
		// whatever monthlyCardId the request itself held, which may be blank.
		if(StringUtils.isBlank(tbCarinfoVo.getCarNumber())) {
			//1.车牌号不更新卡片ID不变。
			paramFCardId = tbCarinfo.getMonthlyCardId();
		}else if(carNumberOrg.equals(tbCarinfoVo.getCarNumber())) {
			//2.车牌号与原有车牌号相等卡片ID不变。
			paramFCardId = tbCarinfo.getMonthlyCardId();
		}else {
			//3.车牌号与原有车牌号不等卡片ID更新。
			paramFCardId = tbCarinfoVo.getMonthlyCardId();
		}
		
		String fCardId = useThirdInterface(belongto, contacts, carNumber, belongType, errorMsg, startTime, endTime, paramFCardId);
		// With no card id to keep, the record takes the card the platform has just issued.
		if(StringUtils.isBlank(paramFCardId)) {
			tbCarinfoVo.setMonthlyCardId(fCardId);
		}
		
		//更新车辆信息
		int i = tbCarinfoMapper.updateCarInfo(tbCarinfoVo);
		if (i <= 0) {
			throw new ServiceException("更新车辆信息失败");
		}
	}
	
	/**
	 * 删除车辆信息.
	 */
	@Override
	public void deleteCarInfoById(String cardId) {
		// The platform card is deleted first; the record's status is updated only after that
		// succeeds, and the owner's remaining car is then reissued a card.
		if(StringUtils.isBlank(cardId)) {
			throw new ServiceException("删除车辆信息失败，未传入所需信息");	
		}
		
		TbCarinfo tbCarinfo = tbCarinfoMapper.getCarinfoById(cardId);
		String paramFCardId = tbCarinfo.getMonthlyCardId();
		//1人员 ，2单位;
		Integer belongType = tbCarinfo.getBelongType();
		String belongTo = tbCarinfo.getBelongto();
		
		// deleteMonthID returns true or throws, so the status update always follows a successful
		// third-party delete.
		Boolean flag = deleteMonthID(paramFCardId);
		
		if(flag) {
			// A zero count throws, which rolls back the status change.
			int i = tbCarinfoMapper.updateCarInfoDeleteStatus(cardId);
			if (i <= 0) {
				throw new ServiceException("删除车辆信息失败");
			}
			//删除成功，人员卡片重新下卡。 
			deletePersonCarUpdateMonthID(belongType,belongTo);
		}
	}
	
	/** 
	* <p>Description: 删除第三方卡片信息。</p> 
	* @param paramFCardId  第三方卡号ID
	* @return Boolean 返回标志
	*/
	private Boolean deleteMonthID(String paramFCardId) {
		// Succeeds only when fStatus is true and fData holds a non-blank fCardID. A null response,
		// missing keys, a false status or a blank id each log at debug level and throw the same
		// generic ServiceException, so false is never returned. fStatus must be a Boolean, fData a
		// Map and fCardID a String, or the casts throw.
		JSONObject jsonObject = thirdPartService.deleteCardData(paramFCardId);
		if(jsonObject == null) {
			log.debug("删除车辆信息，第三方接口返回为空");
			throw new ServiceException("请确认");
		}
		if(jsonObject.containsKey("fStatus")&&jsonObject.containsKey("fData")) {
			if((boolean)jsonObject.get("fStatus")) {
				Map fDataMap = (Map)jsonObject.get("fData");
				if(fDataMap!=null&&fDataMap.containsKey("fCardID")&&StringUtils.isNotBlank((String)fDataMap.get("fCardID"))) {
					return true;
				}else {
					log.debug("删除车辆信息，第三方接口返回错误:"+(String)jsonObject.get("fResponseMessage"));
					throw new ServiceException("请确认");
				}
			}else {
				log.debug("删除车辆信息，第三方接口错误:"+(String)jsonObject.get("fResponseMessage"));
				throw new ServiceException("请确认");
			}
		}
		log.debug("删除车辆信息，第三方接口错误:"+(String)jsonObject.get("fResponseMessage"));
		throw new ServiceException("请确认");
	}
	
	/** 
	* <p>Description: 删除后人员仅剩一辆车时，重新下发卡片并更新卡片ID。</p>
	* @param belongType
	* @param belongTo
	*/
	private void deletePersonCarUpdateMonthID(Integer belongType,String belongTo) {
			// Runs after the status update, so the query no longer returns the deleted car. With
			// exactly one car left, a card is issued for its plate alone and its new id stored;
			// with zero or two cars nothing changes. Unit cars are skipped.
			if(belongType == 1) {
				TbCarinfoVo belongtoVo = new TbCarinfoVo(); 
				belongtoVo.setBelongto(belongTo);
				belongtoVo.setIsDelete(0);
				List<TbCarinfo> belongtoList = tbCarinfoMapper.getCardInfoList(belongtoVo);
				if(belongtoList != null && belongtoList.size()==1) {		
					TbCarinfo existCarInfo = belongtoList.get(0);
					if(existCarInfo!=null) {										
						//编辑车辆信息
						String carNumer = existCarInfo.getCarNumber();
						String belongto = existCarInfo.getBelongto();
						String contacts = existCarInfo.getContacts();
						String startTime = "2000-01-01"; 		
						String endTime = "2999-12-31";
						String fCardId =useThirdInterface(belongto, contacts, carNumer, belongType, "新增车辆", startTime, endTime, "");
						existCarInfo.setMonthlyCardId(fCardId);
						TbCarinfoVo existUpdateTbCarinfoVo = new TbCarinfoVo();
						BeanUtils.copyProperties(existCarInfo, existUpdateTbCarinfoVo);
						tbCarinfoMapper.updateCarInfo(existUpdateTbCarinfoVo);	
					}
				}
			}
	}
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.branotia.service.TbCarinfoService#findAll()
	 */
	@Override
	public List<TbCarinfo> findAll() {
		// Returns whatever the mapper yields, without the office-zone scoping or isDelete filter
		// that getCardInfoList applies.
		return tbCarinfoMapper.findAll();
	};

	@Override
	public TbCarinfo findCarByCarNUmber(String carNUmber) {
		return tbCarinfoMapper.getByCarNumber(carNUmber);
	}
	
	
	
	
	
	
	/** 
	* <p>Description: 使用第三方借口，车辆信息卡片下发操作。</p> 
	* @param belongto
	* @param contacts
	* @param carNumer
	* @param belongType
	* @param errorMsg
	* @param startTime
	* @param endTime
	* @param paramFCardId 更新时候使用，否则随便传值
	* @return String 第三方返回的fCardId
	*/
	private String useThirdInterface(String belongto,String contacts,String carNumer
			,Integer belongType,String errorMsg,String startTime,String endTime,String paramFCardId){
		// The user whose roles supply the channels is the owner for person cars (1) and the
		// contact for unit cars (2). For any other belongType userinfo stays null and the method
		// throws.
		String fCardId="";
		String chnList = "";
		Userinfo userinfo = null;
		if(belongType ==1) {
			userinfo = userinfoMapper.selectByPrimaryKey(belongto);
		    	
		}
		
		if(belongType ==2) {
			userinfo = userinfoMapper.selectByPrimaryKey(contacts);
		}
		
		if(userinfo == null) {
			throw new ServiceException("车辆新增，未查询到相关人员信息");
		}
		
		// getChnList throws when the user has no roles, no role rights or no channels, so no card
		// request is made in those cases.
		chnList = getChnList(userinfo);
		
		JSONObject jsonObject = null;
		// Person and unit cars go to different service methods with the same arguments;
		// paramFCardId identifies the card to edit and is empty for a new one.
		if(belongType ==1) {
			 jsonObject = thirdPartService.editCardData(carNumer, chnList,
					userinfo,startTime,endTime,paramFCardId);
		}

		if(belongType ==2) {
			 jsonObject = thirdPartService.editCardDataWithUnitCar(carNumer, chnList,
					userinfo,startTime,endTime,paramFCardId);
		}
		if(jsonObject == null) {
			log.debug(errorMsg+"信息，第三方接口返回为空");
			throw new ServiceException("请确认");
		}
		
		// The response is read the same way as in deleteMonthID; the difference is that the
		// fCardID string is returned, and errorMsg prefixes each debug log.
		if(jsonObject.containsKey("fStatus")&&jsonObject.containsKey("fData")) {
			if((boolean)jsonObject.get("fStatus")) {
				Map fDataMap = (Map)jsonObject.get("fData");
				if(fDataMap!=null&&fDataMap.containsKey("fCardID")&&StringUtils.isNotBlank((String)fDataMap.get("fCardID"))) {
					fCardId = (String)fDataMap.get("fCardID");
					return fCardId;
				}else {
					log.debug(errorMsg+"信息，第三方接口返回错误:"+(String)jsonObject.get("fResponseMessage"));
					throw new ServiceException("请确认");
				}
			}else {
				log.debug(errorMsg+"信息，第三方接口错误:"+(String)jsonObject.get("fResponseMessage"));
				throw new ServiceException("请确认");
			}
		}else {
			log.debug(errorMsg+"信息，第三方接口错误:"+(String)jsonObject.get("fResponseMessage"));
			throw new ServiceException("请确认");
		}
		
	}
	
	
	/**
	 * Collects device ids from every role right with id "3" across all of the user's roles, then
	 * joins them into one comma-separated string without duplicates.
	 */
	private String getChnList(Userinfo userinfo) {
		List<String> chnList = new ArrayList<String> ();
		// 用户-角色中间表查询-找到角色ID
		List<UserRole> userRoleList = userRoleMapper.selectUserRoleByUserId(userinfo.getUserid());
		if (userRoleList != null && userRoleList.size() > 0) {
			// countRoleRight counts roles that have no rights at all. If every role is like that,
			// it throws. Roles whose rights include no id "3" are not counted here and instead
			// reach the empty-channel check.
			int countRoleRight = 0;
			for (UserRole userRole : userRoleList) {
				// 角色-权限表查询-找deviceids相关信息（进门的设备id、出门的设备id）
				String roleId = userRole.getRoleId();
				List<RoleRight> roleRightList = roleRightMapper.listByRoleId(roleId);
				if (roleRightList != null && roleRightList.size() > 0) {
					for (RoleRight roleRight : roleRightList) {
						String rightId = roleRight.getRightid();
						// 只取权限ID为3的权限
						if (StringUtils.isNotBlank(rightId) && "3".equals(rightId)) {
							String permissionInfo = roleRight.getPermissionInfo();
							if (StringUtils.isBlank(permissionInfo)) {
								continue;
							}
							// permissionInfo must be a JSON object; deviceInIds and deviceOutIds
							// are comma-separated strings, and a non-string value fails the cast.
							JSONObject permissionJSON = JSONObject.parseObject(permissionInfo);
							String deviceIdIns = (String) permissionJSON.get("deviceInIds");
							String deviceIdOuts = (String) permissionJSON.get("deviceOutIds");
							if (StringUtils.isNotBlank(deviceIdIns)) {
								chnList.addAll(Arrays.asList(deviceIdIns.split(",")));
							}
							if (StringUtils.isNotBlank(deviceIdOuts)) {
								chnList.addAll(Arrays.asList(deviceIdOuts.split(",")));
							}
						}
	
					}
				} else {
					countRoleRight++;
				}
	
			}
			if (countRoleRight == userRoleList.size()) {
				throw new ServiceException("车辆新增，未查询到相关角色权限错误");
			}
			if (chnList.isEmpty()) {
				throw new ServiceException("车辆新增，未查询到通道数错误");
			}
			// distinct keeps the first occurrence in order: ins "a,b" and outs "b,c" give "a,b,c".
			// Split does not trim, so " b" and "b" stay distinct.
			return chnList.stream().distinct().collect(Collectors.joining(",", "", ""));
		} else {
			throw new ServiceException("车辆新增，人员查询相关角色错误");
		}
	}

	
	/**
	 * 上传车辆信息.
	 */
	@Override
	public ResponseContent insertCarinfoAll(TbCarinfoVo tbCarinfoVo, CurrentUser currentSysUser) {
		// Follows the same steps as insertCarinfo but takes the current user as a parameter. It
		// reports validation failures as code -1 with the Vo and a message, and returns code 0
		// with "ok" on success. Exceptions from deleteMonthID, useThirdInterface or getChnList
		// still propagate instead of becoming a result.
		ResponseContent result = new ResponseContent();
		if (tbCarinfoVo == null) {
			result.setData(tbCarinfoVo);
			result.setCode(-1);
			result.setMessage("新增的车辆信息为空");
			return result;
		}

		// 生成主键
		tbCarinfoVo.setCardId(IDUtils.randomID());
		
		String carNumer = tbCarinfoVo.getCarNumber();
		String mulitCarNumber =carNumer;
		String carLicense = tbCarinfoVo.getCarLicense();
		String belongto = tbCarinfoVo.getBelongto();
		String belongtoName =tbCarinfoVo.getBelongtoName();
		String contacts = tbCarinfoVo.getContacts();
		String contactsName =tbCarinfoVo.getContactsName();
		Integer belongType = tbCarinfoVo.getBelongType();
		String phone = tbCarinfoVo.getPhone();
		
		if(StringUtils.isBlank(carNumer)) {
			result.setData(tbCarinfoVo);
			result.setCode(-1);
			result.setMessage("车牌号必填");
			return result;
		}
		
		//车牌号长度须为7到8个字符
		int bytes = carNumer.length();
		if(bytes>8||bytes<7) {
			result.setData(tbCarinfoVo);
			result.setCode(-1);
			result.setMessage("请确认车牌号"); 
			return result;
		}
		
		if(StringUtils.isBlank(carLicense)) {
			result.setData(tbCarinfoVo);
			result.setCode(-1);
			result.setMessage("行车证必填");
			return result;
		}
		
		if(belongType == null) {
			result.setData(tbCarinfoVo);
			result.setCode(-1);
			result.setMessage("车辆类型必填");  
			return result;
		}
		
		if(StringUtils.isBlank(belongto)) {
			result.setData(tbCarinfoVo);
			result.setCode(-1);
			result.setMessage("归属人/单位必填"); 
			return result;
		}
		
		if(StringUtils.isBlank(belongtoName)) {
			result.setData(tbCarinfoVo);
			result.setCode(-1);
			result.setMessage("归属人/单位名称必填");
			return result;
		}
		
		if(belongType == 2) {
			if(StringUtils.isBlank(contacts)) {
				result.setData(tbCarinfoVo);
				result.setCode(-1);
				result.setMessage("单位车辆联系人必填");
				return result;
			}
			
			if(StringUtils.isBlank(contactsName)) {
				result.setData(tbCarinfoVo);
				result.setCode(-1);
				result.setMessage("单位车辆联系人名称必填");
				return result;
			}
		}
		
		if(StringUtils.isBlank(phone)) {
			result.setData(tbCarinfoVo);
			result.setCode(-1);
			result.setMessage("归属人/单位联系方式必填"); 
			return result;
		}
		
		tbCarinfoVo.setIsDelete(0);
		tbCarinfoVo.setCreateTime(new Date());
		if(currentSysUser!=null) {
			tbCarinfoVo.setOperator(currentSysUser.getUserId());
		}
		// Validation exceptions become result messages here instead of propagating.
		try {
			validateCarinfoData(tbCarinfoVo);
		}catch(ServiceException serviceException) {
			result.setData(tbCarinfoVo);
			result.setCode(-1);
			result.setMessage(serviceException.getMessage());
			return result;
		}
		
		//车牌号唯一性校验查询
		TbCarinfoVo carNumberVo = new TbCarinfoVo();
		carNumberVo.setCarNumber(carNumer);
		carNumberVo.setIsDelete(0);
		List<TbCarinfo> tbCarinfoVoList = tbCarinfoMapper.getCardInfoList(carNumberVo);
		if(tbCarinfoVoList != null && tbCarinfoVoList.size() > 0) {
			result.setData(tbCarinfoVo);
			result.setCode(-1);
			result.setMessage("已经存在"+carNumer+"车牌信息，不能新增");
			return result;
		}
		
		//人员增加车辆，人员已绑定两辆及以上车辆时不能新增。
		if(belongType == 1) {
			Userinfo userinfo = userinfoMapper.selectByPrimaryKey(belongto);
			if(userinfo == null) {
				result.setData(tbCarinfoVo);
				result.setCode(-1);
				result.setMessage("未查询到该归属人信息");
				return result;
			}
			//查询人员已绑定的车辆信息。
			TbCarinfoVo belongtoVo = new TbCarinfoVo(); 
			belongtoVo.setBelongto(belongto);
			belongtoVo.setIsDelete(0);
			List<TbCarinfo> belongtoList = tbCarinfoMapper.getCardInfoList(belongtoVo);
			if(belongtoList != null && belongtoList.size()>1) {
				result.setData(tbCarinfoVo);
				result.setCode(-1);
				result.setMessage("人员车辆只能绑定两辆车，已经存在相关车辆，不能新增");
				return result;
			}
			//人员已有一辆车，调用删除原有车辆卡片，并把原有车牌号加入下发的车牌号中。
			if(belongtoList != null && belongtoList.size()==1&&belongtoList.get(0)!=null) {
				TbCarinfo existTbCarinfo = belongtoList.get(0);
				Boolean flag = deleteMonthID(existTbCarinfo.getMonthlyCardId());
				if(flag) {
					existTbCarinfo.setMonthlyCardId(null);
					TbCarinfoVo existUpdateTbCarinfoVo = new TbCarinfoVo();
					BeanUtils.copyProperties(existTbCarinfo, existUpdateTbCarinfoVo);
					tbCarinfoMapper.updateCarInfo(existUpdateTbCarinfoVo);
					mulitCarNumber=mulitCarNumber+","+existTbCarinfo.getCarNumber();	
				}
			}
		}
		

		//单位车辆 校验联系人是否存在。
		if(belongType == 2) {
			Userinfo userinfo = userinfoMapper.selectByPrimaryKey(contacts);
			if(userinfo == null) {
				result.setData(tbCarinfoVo);
				result.setCode(-1);
				result.setMessage("未查询到该联系人信息");
				return result;
			}
		}
		
		
		//根据人员 单位 赋值officeZone。
		if(belongType==1) {
			Userinfo userinfo = userinfoMapper.selectByPrimaryKey(belongto);
			tbCarinfoVo.setOfficeZone(userinfo.getOfficezone());
		}
		
		if(belongType==2) {
			Userinfo userinfo = userinfoMapper.selectByPrimaryKey(contacts);
			tbCarinfoVo.setOfficeZone(userinfo.getOfficezone());
		}
		
		//编辑车辆信息
		String startTime = "2000-01-01"; 		
		String endTime = "2999-12-31";
		String fCardId =useThirdInterface(belongto, contacts, mulitCarNumber, belongType, "新增车辆", startTime, endTime, "");
		//该人员只有一辆车，则修改
		if(belongType == 1) {
			TbCarinfoVo belongtoVo = new TbCarinfoVo(); 
			belongtoVo.setBelongto(belongto);
			belongtoVo.setIsDelete(0);
			List<TbCarinfo> belongtoList = tbCarinfoMapper.getCardInfoList(belongtoVo);
			updateExistCarInfoMonthID(fCardId, belongtoList);
		}		
		tbCarinfoVo.setMonthlyCardId(fCardId);
		//向表中添加车辆信息
		int i = tbCarinfoMapper.insertCarinfo(tbCarinfoVo);
		// A zero insert count returns code -1 rather than throwing.
		if (i <= 0) {
			result.setData(tbCarinfoVo);
			result.setCode(-1);
			result.setMessage("添加车辆信息失败");
			return result;
		}
		result.setData(tbCarinfoVo);
		result.setCode(0);
		result.setMessage("ok");
		return result;
	}

	
	/**
	 * 根据当前用户查询权限查询车辆信息
	 */
	@Override
	public List<TbCarinfo> getCarinfoListByUserId(Integer isDelete,String userId) {
		// The map keys "isDelete" and "userId" are the names the mapper's query receives.
		Map<String, Object> paramMap = new HashMap<>();
		paramMap.put("isDelete", isDelete);
		paramMap.put("userId", userId);

		return tbCarinfoMapper.getCarinfoListByUserId(paramMap);
	}
	
	//查询 父级部门信息
	  public Department getparentno(String deptno) { 
		  // Climbs until it reaches a department at level 2 or below and returns it, or null. For
		  // example, a level-4 department leads to its level-3 parent and then to the level-2 one,
		  // which is returned. Any level below 2 is returned as it is.
		  Department department = departmentMapper.getParentno(deptno);
		  if(department==null || department.getLevel()==2){
			   return department; 
			  }else if(department.getLevel()>2) {  
			     return getparentno(department.getParentId());
			  } 
		
		  return department;
	  }

}
