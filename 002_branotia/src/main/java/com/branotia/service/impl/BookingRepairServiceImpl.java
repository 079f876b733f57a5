/*
 * Spring service that lists, creates, updates and deletes property repair bookings and fills
 * device repair rows with readable names. Every listing method reads the logged-in user from
 * SysUserContext and narrows its query by that user's type, service type and office zone before
 * calling the mappers. Creating a booking validates the input, stamps it with the current user,
 * the user's zone and department, and a random id, then inserts it. It then sends one WeChat
 * template message and SMS to the zone's repair contact and another pair to the reporter. All
 * public methods run in one transaction that rolls back on any Exception.
 */
package com.branotia.service.impl;

import com.branotia.common.DateTimeUtil;
import com.branotia.common.IDUtils;
import com.branotia.common.ServiceException;
import com.branotia.common.SysUserContext;
import com.branotia.common.enums.InterfaceUserType;
import com.branotia.common.enums.RepairState;
import com.branotia.common.enums.RepairUrgent;
import com.branotia.common.enums.ServiceRating;
import com.branotia.common.wechat.MiniProgram;
import com.branotia.common.wechat.MiniProgramPagePath;
import com.branotia.common.wechat.TemplateType;
import com.branotia.common.wechat.WeChatTMessage;
import com.branotia.common.wechat.WeChatTemplate;
import com.branotia.common.wechat.WeChatUtil;
import com.branotia.mapper.BookingRepairMapper;
import com.branotia.mapper.RepairTypeDicMapper;
import com.branotia.pojo.BookingRepair;
import com.branotia.pojo.BookingRepairVo;
import com.branotia.pojo.CurrentUser;
import com.branotia.pojo.DeviceRepairInfoVo;
import com.branotia.pojo.InterfaceUser;
import com.branotia.pojo.NormalSms;
import com.branotia.pojo.RepairTypeDic;
import com.branotia.pojo.Userinfo;
import com.branotia.service.BookingRepairService;
import com.branotia.service.InterfaceUserService;
import com.branotia.service.UserInfoService;
import com.alibaba.fastjson.JSON;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Because rollbackFor is Exception.class, a checked exception thrown out of a method undoes its
 * mapper writes, just as a ServiceException does.
 */
@Service
@Transactional(rollbackFor=Exception.class)
public class BookingRepairServiceImpl implements BookingRepairService{

	private static final Logger log =LoggerFactory.getLogger(BookingRepairServiceImpl.class);
	
	@Autowired
	private BookingRepairMapper bookingRepairMapper;
	
	@Autowired
	private UserInfoService userInfoService;//用户
	
	@Autowired
	private NormalSmsService normalSmsService;//短信service

	@Autowired
	private WeChatUtil weChatUtil;

	@Autowired
	private InterfaceUserService interfaceUserService;
	
	@Autowired
	private RepairTypeDicMapper repairTypeDicMapper;
	
	@Autowired
	private MiniProgramPagePath appPath;
	
	/**
	 * 依据登录用户权限级别获取物业预约报修记录列表信息
	 * 
	 * **/
	@Override
	public List<BookingRepair> getBookingRepairList(BookingRepairVo bookingRepairVo) {
		//如果传入参数为空，则抛出异常
		if(bookingRepairVo==null) {
			throw new ServiceException("获取物业预约报修列表失败，未传入参数");
		}	
		//获取当前登录人员信息
		CurrentUser currentSysUser=SysUserContext.getCurrentSysUser();
		// Without a logged-in user no filters are added and the mapper sees the caller's criteria
		// as given. With userType "3" and serviceType "1", both office zone and userId are set.
		// With userType "2", only the zone is set. With userType "1", neither is set.
		if(currentSysUser!=null) {
			/**
			 * 登录人员信息不为空时，进行以下业务判断
			 *   
			 * **/
			String userType = currentSysUser.getUserType();
			//当前登录人员办公区域
			String officeZone = currentSysUser.getOfficeZone();
			//当前登录人员服务类型
			String serviceType = currentSysUser.getServicetype();
			
			/**
			 * 如果不是总部(userType==1)登录，按照办公区域进行查询
			 *  
			 * */
			if(StringUtils.isNotBlank(userType)&&!"1".equals(userType)) {
				//封装办公区域参数
				bookingRepairVo.setOfficeZone(officeZone);
			}
			
			/**
			 * 如果不是总部和中台接口人(userType为1或2，或servicetype为2)，
			 *      则同时满足参数报修人员id与登录人员id匹配     
			 *  
			 * */
			if((!"1".equals(userType))&&
				(!"2".equals(userType))&&
				(!"2".equals(serviceType))
				){
				//封装当前登录人userId到个人预约报修参数中，用于查询该用户的物业预约报修列表
				bookingRepairVo.setUserId(currentSysUser.getUserId());
			}
		}
		//获取物业预约报修记录列表
		List<BookingRepair> bookingRepairList= bookingRepairMapper.getBookingRepairList(bookingRepairVo);

		// The mapper's result is returned as is, so the caller must handle whatever the mapper
		// gives for no rows.
		return bookingRepairList;
	}
	
	/**
	 * 报修接口人获取所在办公区域的预约报修列表
	 * 
	 * **/
	@Override
	public List<DeviceRepairInfoVo> getBookingRepairListForInterfaceUser() {
		// Empty defaults make the contact check below fail when nobody is logged in, because a
		// blank contact id is rejected and "" cannot match a real id.
		String currentUserId="";
		String currentOfficeZone="";
		
		//获取当前登录人员信息
		CurrentUser currentSysUser=SysUserContext.getCurrentSysUser();
		if(currentSysUser!=null) {
			currentOfficeZone=currentSysUser.getOfficeZone();
			currentUserId=currentSysUser.getUserId();
		}
		
		//获取当前登录人员对应办公区域的报修接口人id（调用方的分页留给下面的报修列表查询）
		Page<Object> page=PageHelper.getLocalPage();
		PageHelper.clearPage();
		InterfaceUser interfaceUser=interfaceUserService.getInterfaceUser(currentOfficeZone, InterfaceUserType.BAOXIU);
		
		/**
		 * 如果当前人员不是该办公区域的报修接口人，则抛出异常
		 * */
		if(interfaceUser==null||StringUtils.isBlank(interfaceUser.getUserid())
		   ||!currentUserId.equals(interfaceUser.getUserid())) {
			throw new ServiceException("当前人员不是报修处理接口人，不能查询预约报修信息");
		}
		
		//封装当前接口人的办公区域
		DeviceRepairInfoVo deviceRepairInfoVo=new DeviceRepairInfoVo();
		deviceRepairInfoVo.setBookingRepairOfficeZone(currentOfficeZone);
		
		//获取当前办公区域的预约报修列表
		if(page!=null) {
			// The saved page number and size are reapplied just before getEquipmentRepairList. Its
			// first query is the mapper list call, so paging lands there and not on the per-row
			// user lookups.
			PageHelper.startPage(page.getPageNum(), page.getPageSize());
		}
		// A non-blank type stops getEquipmentRepairList from adding the reporter-id filter, so the
		// contact sees every booking in the zone and not only their own.
		List<DeviceRepairInfoVo> deviceRepairInfoVoList=getEquipmentRepairList(deviceRepairInfoVo,"interfaceUser");
		
		//如果查询结果为空，则抛出异常
		if(deviceRepairInfoVoList==null||deviceRepairInfoVoList.isEmpty()) {
			throw new ServiceException("当前办公区域中暂无预约报修处理信息");
		}
		
		return deviceRepairInfoVoList;
	}

	
	/**
	 * 获取物业预约报修列表（不按登录人员过滤）
	 * 
	 * **/
	@Override
	public List<BookingRepair> findAllBookingRepairForMiddlePlatform(BookingRepairVo bookingRepairVo) {
		//获取物业预约报修列表
		List<BookingRepair> bookingRepairList=bookingRepairMapper.getBookingRepairList(bookingRepairVo);
		return bookingRepairList;
	}


	/**
	 * 依据预约报修id获取物业预约报修单条记录详细信息
	 * **/
	@Override
	public BookingRepairVo getBookingRepairByPrimaryKey(String repairId) {
		// Stays null when no record matches the id, so callers get null rather than an exception
		// for an unknown id.
		BookingRepairVo bookingRepairVo=null;
		if(StringUtils.isBlank(repairId)) {
			throw new ServiceException("获取单条物业预约报修记录失败，未传入参数");
		}
		//获取单条预约报修记录信息
		BookingRepair BookingRepair=bookingRepairMapper.getBookingRepairById(repairId);
		if(BookingRepair!=null) {
			bookingRepairVo=new BookingRepairVo();
			// Copies the properties whose names match from the entity into the view object, which
			// adds a repair-method name field.
			BeanUtils.copyProperties(BookingRepair, bookingRepairVo);
			
			Integer repairMethod=bookingRepairVo.getRepairMethod();
			
			if(repairMethod!=null) {
				// The repair method is an id into the repair type dictionary. The name is filled
				// in only when that entry exists.
				RepairTypeDic repairTypeDic=repairTypeDicMapper.getRepairTypeDicById(repairMethod);
				if(repairTypeDic!=null) {
					bookingRepairVo.setRepairMethodName(repairTypeDic.getName());
				}
			}
			
		}

		return bookingRepairVo;
	}

	/**
	 * 物业报修记录添加
	 * 1、依据参数判断，物业预约报修信息是否填写完毕
	 * 2、新增物业预约报修记录
	 * 3、推送新物业预约报修记录通知
	 * **/
	@Override
	public BookingRepairVo insertBookingRepair(BookingRepairVo bookingRepairVo) {
		//如果传入对象为空，则抛出异常
		if(bookingRepairVo==null) {
			throw new ServiceException("添加物业预约报修信息失败");
		}
		
		//依据参数判断参数值完备性
		Integer repairMethod=bookingRepairVo.getRepairMethod();
		String position=bookingRepairVo.getPosition();
		String decs=bookingRepairVo.getDescs();
		String pic=bookingRepairVo.getPic();
		Date repairDate=bookingRepairVo.getRepairTime();
		Integer urgent=bookingRepairVo.getUrgent();
		
		// The repair type must be present and must resolve to a dictionary entry; both failures
		// give the same message.
		if(repairMethod==null) {
			throw new ServiceException("物业预约报修添加失败：报修类型错误");
		}
		
		//报修类型字典
		RepairTypeDic repairTypeDic=repairTypeDicMapper.getRepairTypeDicById(repairMethod);
		
		if(repairTypeDic==null) {
			throw new ServiceException("物业预约报修添加失败：报修类型错误");
		}
		
		if(StringUtils.isBlank(position)) {
			throw new ServiceException("物业预约报修添加失败：故障位置未填写");
		}
		
		if(StringUtils.isBlank(decs)) {
			throw new ServiceException("物业预约报修添加失败：问题描述未填写");
		}
		
		if(StringUtils.isBlank(pic)) {
			throw new ServiceException("物业预约报修添加失败：图片未传入");
		}
		
		// The appointment must lie strictly in the future. A time equal to the current millisecond
		// is rejected.
		if(repairDate==null||repairDate.getTime()<=System.currentTimeMillis()) {
			throw new ServiceException("物业预约报修添加失败：报修时间错误");
		}
		
		
		// The urgency code must be one that RepairUrgent recognises, not merely non-null.
		if(urgent==null||!RepairUrgent.isContains(urgent)) {
			throw new ServiceException("物业预约报修添加失败：报修缓急未选择");
		}
		
		
		//创建随机id
		String bookingRepairId=IDUtils.randomID();
		bookingRepairVo.setId(bookingRepairId);//封装随机id
		
		/**
		 * 封装办公区域和报修人员信息
		 *      封装当前登录人员的userId,officeZone,deptNo;
		 * */
		String userId="";
		//获取当前登录人员信息
		CurrentUser currentSysUser=SysUserContext.getCurrentSysUser();
		log.debug("当前登录人员信息："+JSON.toJSONString(currentSysUser));
		// With a logged-in user, the booking is stamped with that user's id and office zone and
		// with the department number from the stored user record. A blank id, or an id with no
		// stored record, aborts before any write.
		if(currentSysUser!=null) {
			userId=currentSysUser.getUserId();
			if(StringUtils.isBlank(userId)) {
				throw new ServiceException("当前登录人员的信息错误");
			}
			
			Userinfo userinfo=userInfoService.selectByPrimaryKey(userId);
			
			if(userinfo==null) {
				throw new ServiceException("未查询到当前登录人员的信息");
			}
			bookingRepairVo.setUserId(userId);
			bookingRepairVo.setOfficeZone(currentSysUser.getOfficeZone());
			bookingRepairVo.setDeptNo(userinfo.getDeptno());
		}
		
		//依据办公区域获取报修接口人信息
		InterfaceUser interfaceUser=interfaceUserService.getInterfaceUser(SysUserContext.getCurrentSysUser().getOfficeZone(),InterfaceUserType.BAOXIU);
		if(interfaceUser==null) {
			throw new ServiceException("未找到相应办公区域的报修接口人");
		}
		Userinfo jiekouren=userInfoService.selectByPrimaryKey(interfaceUser.getUserid());//加载维修接口人
		if(jiekouren==null) {
			throw new ServiceException("未找到报修接口人详细信息");
		}
		
		//设置上报时的初始状态
		bookingRepairVo.setState(1);
		
		//插入预约报修记录信息
		int i=bookingRepairMapper.insertBookingRepair(bookingRepairVo);
		// No inserted row is reported as a ServiceException, which rolls the transaction back.
		if(i<=0) {
			throw new ServiceException("物业预约报修添加失败");
		}
		
		//加载报修人员详细信息
		Userinfo baoxiuren=userInfoService.selectByPrimaryKey(userId);
		
		//格式化报修时间字符串
		String repairDateStr=DateTimeUtil.getDateStr(repairDate, null);
		
		//发送微信通知及短信
		log.debug("接口人的openId：{}", JSON.toJSONString(jiekouren));
		//物业预约提醒（提醒报修接口人有新的预约报修）
		try {
			WeChatTemplate template=weChatUtil.getTemplate(TemplateType.WEIXIUYUYUETIXING);
			
			String first="您有新的物业报修工单需要处理，请查收。";
			String remark="请立即与人员联系，约定上门维修时间。";

			//设置小程序
			MiniProgram miniprogram=new MiniProgram(appPath.getAppId(),appPath.WEIXIURENYUANRENWU);
			
		    // The template values go in the order name, phone, description, position and time. The
		    // reporter's message below uses a different order that begins with the booking id.
		    WeChatTMessage tMessage=new WeChatTMessage(jiekouren.getOpenid(), template, first,remark,
		    		baoxiuren.getUsername(),baoxiuren.getTelphone(),decs,position,repairDateStr);   
		   weChatUtil.send(tMessage);
		   
		   NormalSms sms=new NormalSms();
		   sms.setPhoneNumber(jiekouren.getTelphone());
		   sms.setSenderPhoneNumber(baoxiuren.getTelphone());
		   // The SMS body reuses the template message's string form, so both channels carry the
		   // same text.
		   sms.setContent(tMessage.toString());
		   
		   normalSmsService.send(sms);
		} catch (UnsupportedEncodingException e) {
			// Only an encoding failure is caught here. Any other exception from sending to the
			// contact leaves the method and rolls back the insert.
			e.printStackTrace();
		} 

		//物业报修进度提醒（发送维修进度给报修人员）
		try {
			WeChatTemplate template=weChatUtil.getTemplate(TemplateType.WEIXIUJINDUTIXING);
				
			String first="您的物业报修工单已生成，请查收。";
			String remark="维修人员会尽快与您联系，请保持电话畅通。";

			
		    WeChatTMessage tMessage=new WeChatTMessage(baoxiuren.getOpenid(), template, first,remark,
		    		bookingRepairId,baoxiuren.getUsername(),position,decs,repairDateStr);
		    weChatUtil.send(tMessage);
		   
		    NormalSms sms=new NormalSms();
		    sms.setPhoneNumber(baoxiuren.getTelphone());
		    sms.setContent(tMessage.toString());
		   
		    normalSmsService.send(sms);						   
		}catch (Exception e) {
			log.error(e.getMessage(),e);
		}
		
		return bookingRepairVo;
	}

	/**
	 * 更新物业预约报修记录信息
	 * 
	 * 1、校验参数正确性
	 * 2、更新预约报修信息
	 * 
	 * */
	@Override
	public void updateBookingRepair(BookingRepairVo bookingRepairVo) {
		//如果传入对象为空，则抛出异常
		if(bookingRepairVo==null) {
			throw new ServiceException("更新物业预约报修信息失败");
		}
		//校验预约报修信息参数值合理性
		String id=bookingRepairVo.getId();

		if(StringUtils.isBlank(id)) {
			throw new ServiceException("更新物业预约报修失败：未传入参数值");
		}
		
		Date repairTime=bookingRepairVo.getRepairTime();

		// A null repair time skips the check. A non-null time must be later than now, as on
		// insert.
		if(repairTime!=null&&repairTime.getTime()<=System.currentTimeMillis()) {
			throw new ServiceException("更新物业预约报修失败:预约时间不能小于当前时间");
		}
		
		//更新物业预约报修记录信息
		int i=bookingRepairMapper.updateBookingRepair(bookingRepairVo);
		// No updated row, such as an unknown id, is reported as an error and rolls back the
		// transaction.
		if(i<=0) {
			throw new ServiceException("更新物业预约报修失败");
		}
	}
	
	/**
	 * 依据预约报修id删除物业预约报修信息
	 * 
	 * **/
	@Override
	public void deleteBookingRepairById(String repairId) {
		//参数校验
		if(StringUtils.isBlank(repairId)) {
			throw new ServiceException("获取单条物业预约报修记录失败，未传入参数");
		}
		
		//删除单条预约报修记录信息
		int i=bookingRepairMapper.deleteBookingRepairById(repairId);
		// Deleting an id that matches no row throws, and the caller sees a failure rather than
		// silent success.
		if(i<=0) {
			throw new ServiceException("物业预约报修删除失败");
		}
	}

	
	/**
	 * 依据登录用户权限级别获取设备报修记录列表信息，并填充各项描述
	 * 
	 * **/
	@Override
	public List<DeviceRepairInfoVo> getEquipmentRepairList(DeviceRepairInfoVo deviceRepairInfoVo,String type) {
		
		//获取当前登录人员信息
		CurrentUser currentSysUser=SysUserContext.getCurrentSysUser();
		
		// Uses the same user-type rules as getBookingRepairList, with one addition: the
		// reporter-id filter is skipped whenever a non-blank type is passed.
		if(currentSysUser!=null) {
			/**
			 * 登录人员信息不为空时，进行以下业务判断
			 *   
			 * **/
			String userType = currentSysUser.getUserType();
			//当前登录人员办公区域
			String officeZone = currentSysUser.getOfficeZone();
			//当前登录人员服务类型
			String serviceType = currentSysUser.getServicetype();
			
			/**
			 * 如果不是总部(userType==1)登录，按照办公区域进行查询
			 *  
			 * */
			if(StringUtils.isNotBlank(userType)&&!"1".equals(userType)) {
				//封装办公区域参数
				deviceRepairInfoVo.setBookingRepairOfficeZone(officeZone);
			}
			
			/**
			 * 如果不是总部和中台接口人(userType为1或2，或servicetype为2)
			 * 		且未传入查询类型type
			 *               
			 *      则同时满足参数报修人员id与登录人员id匹配     
			 *  
			 * */
			if((!"1".equals(userType))&&
				(!"2".equals(userType))&&
				(!"2".equals(serviceType))&&
				StringUtils.isBlank(type)
			){
				//封装当前登录人userId到个人预约报修参数中，用于查询该用户的物业预约报修列表
				deviceRepairInfoVo.setBookingRepairUserId(currentSysUser.getUserId());
			}
		}
		//获取设备报修记录列表信息
		List<DeviceRepairInfoVo> deviceRepairInfoVoList=bookingRepairMapper.
				getEquipmentRepairList(deviceRepairInfoVo);
		
		//填充描述
		if(deviceRepairInfoVoList!=null&&deviceRepairInfoVoList.size()>0) {
			// Each row is filled in place with text for its state, reporter, handler, repair
			// method, urgency and rating. The user and dictionary lookups run once per row, and
			// labels are left unset when a lookup finds nothing.
			for(DeviceRepairInfoVo paramDeviceRepairInfo:deviceRepairInfoVoList) {
				//报修人员id
				String bookingRepairUserId=paramDeviceRepairInfo.getBookingRepairUserId();
				
				String repairHandleId=paramDeviceRepairInfo.getRepairHandleId();
				
				String repairHandleUserId=paramDeviceRepairInfo.getRepairHandleUserId();
				
				Integer repairFeedBackServiceRating=paramDeviceRepairInfo.getRepairFeedBackServiceRating();
				
				Integer bookingRepairState=paramDeviceRepairInfo.getBookingRepairState();
				
				String repairFeedBackId=paramDeviceRepairInfo.getRepairFeedBackId();
				
				//获取预约报修记录状态描述
				if(bookingRepairState!=null) {
					paramDeviceRepairInfo.setBookingRepairStateName(RepairState.getMsgByCode(bookingRepairState));
				}
				
				//获取报修人员名称
				if(StringUtils.isNotBlank(bookingRepairUserId)) {
					Userinfo userinfo=userInfoService.selectByPrimaryKey(bookingRepairUserId);
					if(userinfo!=null) {
						paramDeviceRepairInfo.setBookingRepairUserName(userinfo.getUsername());
					}
				}
				
				//未进行维修处理时，设置维修人员描述
				if(StringUtils.isBlank(repairHandleId)) {
					// This placeholder applies when the row has no handling record. A non-blank
					// handler user id below replaces it with the handler's name, or with "未知" if
					// that user is not found.
					paramDeviceRepairInfo.setRepairHandleUserName("暂无维修人员修理");
				}
				if(StringUtils.isNotBlank(repairHandleUserId)) {
					//维修人员姓名
					Userinfo userinfo=userInfoService.selectByPrimaryKey(repairHandleUserId);
					if(userinfo!=null) {
						paramDeviceRepairInfo.setRepairHandleUserName(userinfo.getUsername());
					}else{
						paramDeviceRepairInfo.setRepairHandleUserName("未知");
					}
				}
				
				Integer bookingRepairMethod=paramDeviceRepairInfo.getBookingRepairMethod();
				
				if(bookingRepairMethod!=null) {
					RepairTypeDic repairTypeDic=repairTypeDicMapper.getRepairTypeDicById(bookingRepairMethod);
					if(repairTypeDic!=null) {
						paramDeviceRepairInfo.setBookingRepairMethodName(repairTypeDic.getName());
					}
				}
				
				Integer bookingRepairUrgent=paramDeviceRepairInfo.getBookingRepairUrgent();
				
				if(bookingRepairUrgent!=null) {
					paramDeviceRepairInfo.setBookingRepairUrgentName(RepairUrgent.getMsgByCode(bookingRepairUrgent));
				}
				
				//未填写反馈，反馈对象为空
				if(StringUtils.isBlank(repairFeedBackId)) {
					// This placeholder marks rows with no feedback record. A non-null rating below
					// replaces it, so a rating wins over a missing feedback id.
					paramDeviceRepairInfo.setRepairFeedBackServiceRatingName("暂无评价");
				}
				//封装人员对维修服务评分
				if(repairFeedBackServiceRating!=null) {
					paramDeviceRepairInfo.setRepairFeedBackServiceRatingName(ServiceRating.getMsgByCode(repairFeedBackServiceRating));
				}
			}
		}else {
			// No rows gives null, not an empty list. The two callers in this class check for null
			// before use.
			return null;
		}
		
		return deviceRepairInfoVoList;
	}
	
	/**
	 * 依据当前登录人员信息获取物业报修列表
	 * 
	 * **/
	@Override
	public List<DeviceRepairInfoVo> getBookingRepairListByCurrentLoginUserId() {
		//获取当前登录人员信息
		CurrentUser currentSysUser=SysUserContext.getCurrentSysUser();
		
		if(currentSysUser==null) {
			throw new ServiceException("未查询到登录人员信息");
		}
		String userId=currentSysUser.getUserId();
		
		DeviceRepairInfoVo deviceRepairInfoVo=new DeviceRepairInfoVo();
		// This reporter filter stays in place even for users whose type would widen the listing,
		// because a null type still adds the user's own id.
		deviceRepairInfoVo.setBookingRepairUserId(userId);
		
		//获取当前登录人员的报修列表
		List<DeviceRepairInfoVo> deviceRepairInfoVoList=getEquipmentRepairList(deviceRepairInfoVo,null);
		
		if(deviceRepairInfoVoList==null||deviceRepairInfoVoList.isEmpty()) {
			// Collections.EMPTY_LIST is immutable, so callers must not add to the returned list.
			return Collections.EMPTY_LIST;
		}
		return deviceRepairInfoVoList;
	}

	/**
	 * 获取所有报修类型字典列表信息
	 * */
	@Override
	public List<RepairTypeDic> getAllRepairTypeDicList() {
		List<RepairTypeDic> repairTypeDicList=repairTypeDicMapper.getAllRepairTypeDicList();
		if(repairTypeDicList==null||repairTypeDicList.isEmpty()) {
			// The same immutable empty list replaces a null or empty dictionary result, so callers
			// can loop without a null check.
			repairTypeDicList=Collections.EMPTY_LIST;
		}
		return repairTypeDicList;
	}


}
