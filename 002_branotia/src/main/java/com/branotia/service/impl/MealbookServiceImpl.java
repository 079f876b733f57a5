/*
 * Creates, lists, counts and cancels dining-room bookings, and sends WeChat and SMS notices about
 * them. addMealbook joins the booked day with the meal slot's start time, which isHoliday and
 * checkMealtimes choose, into one instant. That instant is checked against existing bookings for
 * the same dining room and against the current time before the row is inserted. find and count
 * share addFilter, so a page and its total use the same conditions, scoped to the user from
 * SysUserContext. updateState cancels a booking only when it is more than thirty minutes ahead;
 * each notice is sent in its own try block, so send failures are only logged.
 */
package com.branotia.service.impl;

import com.branotia.common.DateTimeUtil;
import com.branotia.common.IDUtils;
import com.branotia.common.MealTimesConfig;
import com.branotia.common.SysUserContext;
import com.branotia.common.enums.CurrentUserType;
import com.branotia.common.enums.InterfaceUserType;
import com.branotia.common.enums.Mealtimes;
import com.branotia.common.wechat.TemplateType;
import com.branotia.common.wechat.WeChatTMessage;
import com.branotia.common.wechat.WeChatTemplate;
import com.branotia.common.wechat.WeChatUtil;
import com.branotia.mapper.MealbookMapper;
import com.branotia.mapper.UserinfoMapper;
import com.branotia.pojo.CurrentUser;
import com.branotia.pojo.InterfaceUser;
import com.branotia.pojo.Mealbook;
import com.branotia.pojo.MealbookDO;
import com.branotia.pojo.MealbookExample;
import com.branotia.pojo.MealbookRequest;
import com.branotia.pojo.NormalSms;
import com.branotia.pojo.Userinfo;
import com.branotia.service.HolidayInfoService;
import com.branotia.service.InterfaceUserService;
import com.branotia.service.MealbookService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class MealbookServiceImpl implements MealbookService {
    private static final Logger log = LoggerFactory.getLogger(MealbookServiceImpl.class);
	@Autowired
	private MealbookMapper mealbookMapper;//餐厅预约
	@Autowired
    private NormalSmsService normalSmsService;
	@Autowired
    private InterfaceUserService interfaceUserService;
	@Autowired
	private HolidayInfoService holidayInfoService;
	@Autowired
	private WeChatUtil weChatUtil;
	@Autowired
    private UserinfoMapper userinfoMapper;
	@Override
	public List<Mealbook> findById(String mealbookid) {
		return mealbookMapper.findAllById(mealbookid);
	}
	/**
	 * Returns true when holidayInfoService has any record for the day of time, or when
	 * DateTimeUtil.getWeekOfDate returns more than 5; the lookup goes through getDay, so the time
	 * of day does not change the answer.
	 */
	public Boolean isHoliday(Date time)throws Exception{
    	return 
    			!CollectionUtils.isEmpty(holidayInfoService.findByDate(getDay(time)))
    			||
    			DateTimeUtil.getWeekOfDate(time)>5;
    }
    /**
     * Formats to yyyy-MM-dd and parses back in the default time zone, which drops the time of day:
     * 14:30 on a day becomes 00:00 of that same day.
     */
    private Date getDay(Date time) throws Exception{
		String timeStr = new SimpleDateFormat("yyyy-MM-dd").format(time);
		Date day = new SimpleDateFormat("yyyy-MM-dd").parse(timeStr);
		return day;
	}
	@Override
	public String checkMealtimes(Date mealTime, Mealtimes mealtimes)throws Exception{
		Boolean isHoliday = isHoliday(mealTime);
		// 按工作日或节假日返回该餐次的开始时间
		if (!isHoliday){
			switch(mealtimes){
				case BREAKFAST: return MealTimesConfig.isWorkday.breakfast.beginTime;
				case LUNCH : return MealTimesConfig.isWorkday.lunch.beginTime;
				case DINNER : return MealTimesConfig.isWorkday.dinner.beginTime;
				default: return "";
			}
		}else {
			switch(mealtimes){
				case BREAKFAST : return MealTimesConfig.isHoliday.breakfast.beginTime;
				case LUNCH : return MealTimesConfig.isHoliday.lunch.beginTime;
				case DINNER : return MealTimesConfig.isHoliday.dinner.beginTime;
				default: return "";
			}
		}
	}
	@Override
	public Integer addMealbook(MealbookRequest mealbookRequest) throws Exception {
		Integer result = 0;
		SimpleDateFormat sdf2=new SimpleDateFormat("yyyy-MM-dd");//定义日期格式
		Date menuDate = sdf2.parse(mealbookRequest.getMenudate());
		// The current user may be null; then the operator, zone, name and phone copied from the
		// request stay as they are.
		CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
		Mealbook mealbook = new Mealbook();
		BeanUtils.copyProperties(mealbookRequest,mealbook);
		mealbook.setMenudate(menuDate);
		if(currentSysUser!=null){
			// A non-blank operator in the request wins; zone, name and phone are always
			// overwritten from the logged-in user.
			if(StringUtils.isBlank(mealbookRequest.getOperator())){
				mealbook.setOperator(currentSysUser.getUserId());
			}
			mealbook.setOfficezone(currentSysUser.getOfficeZone());
			mealbook.setBookname(currentSysUser.getUserName());
			mealbook.setBooktelphone(currentSysUser.getTelephone());
		}
		// Each call gets a fresh random id and creation time, so repeating a request is caught
		// only by the slot check below.
		mealbook.setMealbookid(IDUtils.randomID());
		mealbook.setCreatetime(new Date());
		Mealtimes.getmsg(mealbook.getMealtimes().intValue());
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm");//定义日期格式
		// The begin time must be in HH:mm form; for example, a begin time of 11:30 on the booked
		// day becomes "<day> 11:30", and parsing it gives the exact slot instant newtime.
		String num = checkMealtimes(menuDate,Mealtimes.getMealtime(mealbookRequest.getMealtimes().intValue()));
        String dateString = sdf2.format(menuDate);
        Date newtime = sdf.parse(dateString + " " + num);
        mealbook.setMenudate(newtime);
		// The operator's user record supplies the openid for the booker's WeChat notice.
		Userinfo userinfo = userinfoMapper.selectByPrimaryKey(mealbook.getOperator());
		// The duplicate test matches the dining room and the exact slot instant, so two meal slots
		// on one day do not block each other.
		List<Mealbook> mealbooks = mealbookMapper.findByDiningroomidAndMenudate(mealbookRequest.getDiningroomid(), newtime);
		if (mealbooks.size()>0) {
			result = -3;
			return result;
		}else{			
			// The interface user lookup runs before the time check and the insert.
			InterfaceUser interfaceUser =interfaceUserService.getInterfaceUser(mealbook.getOfficezone(),InterfaceUserType.SHITANG);
			 Userinfo jiekouren = userinfoMapper.selectByPrimaryKey(interfaceUser.getUserid());
					// time is now minus the slot start; a positive value means the slot has
					// already begun, while exactly zero still allows the booking.
					long time = new Date().getTime()-newtime.getTime();
					if (time>0) {
					result=-2;
						return result;
					}else{
						 // This row count is the return value even when both notices below fail.
						 result =mealbookMapper.insertSelective(mealbook);
						 try {
							   // 调用公众号，给预约者发微信预约
							   WeChatTemplate template = weChatUtil.getTemplate(TemplateType.YUYUECANTING);
							   // The booker's notice reuses the request remark and meal name with
							   // the slot formatted as yyyy-MM-dd HH:mm; the SMS body is the
							   // message's toString.
							   WeChatTMessage tMessage = new WeChatTMessage(userinfo.getOpenid(), template, "您已成功预约餐厅。", mealbookRequest.getRemark(), 
									     sdf.format(newtime), mealbookRequest.getMealname(), mealbook.getBookname(), 
									     mealbook.getBooktelphone(), mealbookRequest.getRemark());
							   weChatUtil.send(tMessage);
							   // 给预约者发手机短信
							   NormalSms sms = new NormalSms();
					           sms.setPhoneNumber(mealbook.getBooktelphone());
					           sms.setContent(tMessage.toString());
					           normalSmsService.send(sms);
								
							} catch (Exception e) {
								log.error(e.getMessage(),e);
							}
							   //手机端的接口人需要收到微信号
							   try {
								   // 调用公众号，给接口人发微信预约
								   WeChatTemplate template = weChatUtil.getTemplate(TemplateType.YUYUECANTING);
								   // This block runs even when the booker's notice failed, since
								   // the two are caught separately.
								   WeChatTMessage tMessage = new WeChatTMessage(jiekouren.getOpenid(), template, "新有餐厅预约一例，请查看。", mealbookRequest.getRemark(), 
										     sdf.format(newtime), mealbookRequest.getMealname(), mealbook.getBookname(), 
										     mealbook.getBooktelphone(), mealbookRequest.getRemark());
								   weChatUtil.send(tMessage);
								   // 给接口人发手机短信
								   NormalSms sms = new NormalSms();
						           sms.setPhoneNumber(jiekouren.getTelphone());
						           sms.setContent(tMessage.toString());
						           normalSmsService.send(sms);
									
								} catch (Exception e) {
									log.error(e.getMessage(),e);
								}
					}
		} 
		return result;
	}
	@Override
	public List<Mealbook> find(MealbookDO mealbookDO) {
		// pageIndex is 1-based and both values arrive as strings.
		Integer pageIndex = Integer.valueOf(mealbookDO.getPageIndex());
        Integer pageSize = Integer.valueOf(mealbookDO.getPageSize());
        MealbookExample example = new MealbookExample();
        addFilter(example, mealbookDO);
        // The paging is added to the order-by clause: pageIndex 3 with pageSize 10 gives
        // "createtime desc LIMIT 20, 10".
        example.setOrderByClause("createtime desc LIMIT " + (pageIndex - 1) * pageSize + ", " + pageSize);
		return mealbookMapper.selectByExample(example);
	}
	private void addFilter(MealbookExample example, MealbookDO mealbookDO) {
    	CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
    	String officezone = mealbookDO.getOfficezone();
    	
    	MealbookExample.Criteria criteria = example.createCriteria();

    	// ADMIN and BUSINESS users who give no office zone are limited to their own zone; other
    	// users without a zone see all zones.
    	if(currentSysUser != null && (currentSysUser.getUserType().equals(CurrentUserType.ADMIN.getCode()) || currentSysUser.getUserType().equals(CurrentUserType.BUSINESS.getCode()))&&StringUtils.isBlank(officezone)){
    		officezone = currentSysUser.getOfficeZone();
    	}
        if (StringUtils.isNotBlank(officezone)) {
            criteria.andOfficezoneEqualTo(officezone);
        }

        // Both bounds are inclusive and compare against menudate, which holds the slot start
        // instant.
        if (mealbookDO.getBeginTime() != null) {
            criteria.andMenudateGreaterThanOrEqualTo(mealbookDO.getBeginTime());
        }

        if (mealbookDO.getEndTime() != null) {
            criteria.andMenudateLessThanOrEqualTo(mealbookDO.getEndTime());
        }

        if (StringUtils.isNotBlank(mealbookDO.getDiningroomid())) {
            criteria.andDiningroomidEqualTo(mealbookDO.getDiningroomid());
        }

        if (currentSysUser != null) {
            // APPUSER and APPTEMUSER users with a non-blank id see only the bookings they operate.
            if ((currentSysUser.getUserType().equals(CurrentUserType.APPUSER.getCode()) ||
                currentSysUser.getUserType().equals(CurrentUserType.APPTEMUSER.getCode())) &&
            	StringUtils.isNotBlank(currentSysUser.getUserId())) {
                criteria.andOperatorEqualTo(currentSysUser.getUserId());
            }
        }

        if (StringUtils.isNotBlank(mealbookDO.getMealname())) {
            // Wrapping the value in % on both sides makes this a substring match; the same holds
            // for bookname and booktelphone below.
            criteria.andMealnameLike("%"+mealbookDO.getMealname()+"%");
        }

        if (StringUtils.isNotBlank(mealbookDO.getBookname())) {
            criteria.andBooknameLike("%"+mealbookDO.getBookname()+"%");
        }

        if (StringUtils.isNotBlank(mealbookDO.getBooktelphone())) {
            criteria.andBooktelphoneLike("%"+mealbookDO.getBooktelphone()+"%");
        }

        if (mealbookDO.getMealtimes() != null) {
            criteria.andMealtimesEqualTo(mealbookDO.getMealtimes());
        }

    }
	@Override
	public Long count(MealbookDO mealbookDO) {
		// Uses the same filter as find but no paging, so it gives the total behind the paged list.
		MealbookExample example = new MealbookExample();
        addFilter(example, mealbookDO);
		return mealbookMapper.countByExample(example);
	}
	@Override
	public List<Mealbook> findAllMealBookForMiddlePlatform(MealbookDO mealbookDO) {
		// Passes the query object straight to the mapper without addFilter, so no user scoping is
		// added here.
		return mealbookMapper.findAllMealBookForMiddlePlatform(mealbookDO);
	}
	@Override
	public int updateState(String mealbookid) {
		Integer result=0;
		List<Mealbook> mealbooks=mealbookMapper.findAllById(mealbookid);
		Mealbook mealbook=mealbooks.get(0);
		// A state of 3 is rejected before any time check.
		if (mealbook.getState()==3){
			result = -4;
		}else{	
		Date mealTime=mealbook.getMenudate();
		long num=mealTime.getTime()-new Date().getTime();
		// 30*60*1000 ms is 30 minutes: for a 12:00 meal, cancelling at 11:20 leaves 40 minutes and
		// goes through, cancelling at 11:45 gives -2, and cancelling at 12:10 gives -3.
		if (num > 30*60*1000) {
			result = mealbookMapper.updateState(mealbookid);
			// Notices are sent only when the update changed a row.
			if (result>0) {
				 	Userinfo userinfo = userinfoMapper.selectByPrimaryKey(mealbook.getOperator());
				    String mealName = Mealtimes.getmsg(mealbook.getMealtimes().intValue());
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
					// 取接口人
					InterfaceUser interfaceUser =interfaceUserService.getInterfaceUser(mealbook.getOfficezone(),InterfaceUserType.SHITANG);
					Userinfo jiekouren = userinfoMapper.selectByPrimaryKey(interfaceUser.getUserid());
					try {
					   // 调用公众号，给预约者发微信通知
					   WeChatTemplate template = weChatUtil.getTemplate(TemplateType.QUXIAOYUYUECANTING);
					   WeChatTMessage tMessage = new WeChatTMessage(userinfo.getOpenid(), template, "您已成功取消餐厅预约。", "", 
							   		mealbook.getBookname(), mealbook.getBooktelphone(), sdf.format(mealbook.getMenudate()), mealName);
					   weChatUtil.send(tMessage);
					   // 给预约者发手机短信
					   NormalSms sms = new NormalSms();
			           sms.setPhoneNumber(mealbook.getBooktelphone());
			           sms.setContent(tMessage.toString());
			           normalSmsService.send(sms);
						
					} catch (Exception e) {
						log.error(e.getMessage(),e);
					}
					   //手机端的接口人需要收到微信号
					   try {
						   // 调用公众号，给接口人发微信通知
						   WeChatTemplate template = weChatUtil.getTemplate(TemplateType.QUXIAOYUYUECANTING);
						   // The interface user's notice puts the booker's name in the heading;
						   // the SMS goes to the interface user's own phone.
						   WeChatTMessage tMessage = new WeChatTMessage(jiekouren.getOpenid(), template, mealbook.getBookname()+"已取消餐厅预约。", "", 
								   		mealbook.getBookname(), mealbook.getBooktelphone(), sdf.format(mealbook.getMenudate()), mealName);
						   weChatUtil.send(tMessage);
						   // 给接口人发手机短信
						   NormalSms sms = new NormalSms();
				           sms.setPhoneNumber(jiekouren.getTelphone());
				           sms.setContent(tMessage.toString());
				           normalSmsService.send(sms);
							
						} catch (Exception e) {
							log.error(e.getMessage(),e);
						}
				}
		}else if (num>0){
			result = -2;
		}else {
			result = -3;
			}
		}
		return result;
	}
	
}
