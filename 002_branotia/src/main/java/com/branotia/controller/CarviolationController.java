/*
 * Records parked-car violations, lists them with office-zone scoping, soft-deletes them, changes
 * their status, and shows each user the violations they own, reported or handled. Every handler
 * reads the caller from SysUserContext and builds a Carviolation that serves as either a query
 * filter or the record to save. It then calls CarviolationService and wraps the outcome with
 * BaseController's setSuccessResult or setErrorResult, turning any exception into an error
 * response. When a violation is added, its owner is resolved from the car registry, visitor cars
 * and participant records. When the status moves to waiting-for-rectification, the owner is
 * notified by WeChat template message and SMS.
 */
package com.branotia.controller;

import com.branotia.common.DateTimeUtil;
import com.branotia.common.IDUtils;
import com.branotia.common.SysUserContext;
import com.branotia.common.enums.CarViolationStatus;
import com.branotia.common.enums.IsDelete;
import com.branotia.common.wechat.TemplateType;
import com.branotia.common.wechat.WeChatTMessage;
import com.branotia.common.wechat.WeChatTemplate;
import com.branotia.common.wechat.WeChatUtil;
import com.branotia.mapper.ParticipantsMapper;
import com.branotia.mapper.VisitorAccountMapper;
import com.branotia.pojo.BaseController;
import com.branotia.pojo.CarTimeout;
import com.branotia.pojo.Carviolation;
import com.branotia.pojo.CurrentUser;
import com.branotia.pojo.NormalSms;
import com.branotia.pojo.Participants;
import com.branotia.pojo.ResponseContent;
import com.branotia.pojo.ResponseData;
import com.branotia.pojo.TbCarinfo;
import com.branotia.pojo.TbCarinfoVo;
import com.branotia.pojo.Userinfo;
import com.branotia.pojo.VisitorAccount;
import com.branotia.pojo.Visitorcar;
import com.branotia.pojo.Visitorinfo;
import com.branotia.service.CarviolationService;
import com.branotia.service.TbCarinfoService;
import com.branotia.service.UserInfoService;
import com.branotia.service.VisitorcarService;
import com.branotia.service.VisitorinfoService;
import com.branotia.service.impl.NormalSmsService;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Api(value = "违规车辆",tags = "违规车辆")
@CrossOrigin
public class CarviolationController extends BaseController {

	private static final Logger log = LoggerFactory.getLogger(CarviolationController.class);

	@Autowired
	private CarviolationService carviolationService;
	@Autowired
	private TbCarinfoService tbCarinfoService;
	@Autowired
	private UserInfoService userInfoService;
	/**
	 * Fallback contact source in the status update, used when no Userinfo exists for the car's
	 * owner or contact id.
	 */
	@Autowired
	private VisitorAccountMapper visitorAccountMapper;
	/**
	 * Supplies the notification template and sends the WeChat message; the same message text is
	 * also reused as the SMS body.
	 */
	@Autowired
	private WeChatUtil weChatUtil;
	@Autowired
	private NormalSmsService normalSmsService;
	@Autowired
	private VisitorcarService visitorcarService;
	@Autowired
	private VisitorinfoService visitorinfoService;
	/**
	 * Queried by plate number in add, where participant records compete with visitor-car records
	 * to supply the owner.
	 */
	@Autowired
	private ParticipantsMapper participantsMapper;

	/**
	 * Paged admin search: the count and the page query receive the same filter and time range, so
	 * the total matches the list the page was cut from.
	 */
	@PostMapping(value="/carviolation/list",consumes = "application/x-www-form-urlencoded")
	@ApiOperation(value = "查询违规车辆", notes = "查询违规车辆")
	@ResponseBody
	public ResponseContent<ResponseData<Carviolation>> list(
			@ApiParam(value = "人员", example = "张三") @RequestParam(required = false) String username,
			@ApiParam(value = "车牌号", example = "") @RequestParam(required = false) String carno,
			@ApiParam(value = "状态", example = "1") @RequestParam(required = false) Integer status,
			@ApiParam(value = "办公区", example = "1") @RequestParam(required=false) String officezone,
			@ApiParam(value = "电话", example = "") @RequestParam(required = false) String telphone,
			@ApiParam(value = "开始时间", example = "") @RequestParam(required = false) String begintime,
			@ApiParam(value = "结束时间", example = "") @RequestParam(required = false) String endtime,
			@ApiParam(value = "每页多少条", example = "5") @RequestParam(required = false, defaultValue = "5") Integer pageSize,
			@ApiParam(value = "第几页", example = "1") @RequestParam(required = false, defaultValue = "1") Integer pageIndex) {
		ResponseContent<ResponseData<Carviolation>> responseContent = null;
		CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
		try {
			SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// Escapes percent signs in the free-text filters, so "50%off" is passed on as
			// "50\%off". The doubled backslash is needed because replaceAll reads a single
			// backslash in the replacement as an escape.
			if(!StringUtils.isBlank(username)&&username.contains("%")) {
				username=username.replaceAll("%", "\\\\%");
			}
			if(!StringUtils.isBlank(carno)&&carno.contains("%")) {
				carno=carno.replaceAll("%", "\\\\%");
			}
			if(!StringUtils.isBlank(telphone)&&telphone.contains("%")) {
				telphone=telphone.replaceAll("%", "\\\\%");
			}
			Carviolation carviolationDo = new Carviolation();
			carviolationDo.setCarno(carno);
			carviolationDo.setUsername(username);
			carviolationDo.setPhone(telphone);
			// Users whose type is non-blank and not "1" are pinned to their own office zone
			// whatever they send. Type "1" or a blank type may filter by the requested zone, or by
			// none if it is omitted.
			if (StringUtils.isNotBlank(currentSysUser.getUserType())&&!currentSysUser.getUserType().equals("1")) {
				carviolationDo.setOfficezone(currentSysUser.getOfficeZone());
			} else {
				carviolationDo.setOfficezone(officezone);
			}
			// A null status leaves the status filter unset, so every status is returned.
			if(status!=null) {
				carviolationDo.setStatus(status.byteValue());
			}
			Long total = carviolationService.count(carviolationDo,begintime,endtime);
			List<Carviolation> list = carviolationService.getList(carviolationDo,begintime,endtime,pageSize,pageIndex);
			responseContent = setSuccessResult("查询成功", new ResponseData<Carviolation>(total, list));
		} catch (Exception e) {
			// Failures are logged at debug level only and reported to the client as a generic
			// query failure.
			log.debug("车辆查询异常:{}", e);
			responseContent = setErrorResult("查询失败");
		}
		return responseContent;
	}

	/**
	 * Validates the plate and location, fills in the owner's id, name and phone from whichever
	 * record matches the plate, then stamps server-side fields and saves.
	 */
	@PostMapping(value = "/carviolation/add",consumes = "application/json")
	@ApiOperation(value = "添加扣违规车辆", notes = "添加违规车辆")
	@ResponseBody
	public ResponseContent<Carviolation> add(
			@RequestBody Carviolation carviolation) {
		ResponseContent<Carviolation> result = null;
		CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
		try {
			if (StringUtils.isBlank(carviolation.getCarno())) {
				result = setErrorResult("请输入违规车辆车牌号");
				return result;
			}
			if (StringUtils.isBlank(carviolation.getLocation())) {
				result = setErrorResult("请输入违规车辆所在位置");
				return result;
			}
			// Only the length is checked: 7 characters covers a plate like "京A12345" and 8 a plate
			// like "京AD12345"; anything else is rejected.
			if (carviolation.getCarno().length()>8||carviolation.getCarno().length()<7) {
				result = setErrorResult("请输入正确的车牌号");
				return result;
			}
			TbCarinfo carByCarNUmber = tbCarinfoService.findCarByCarNUmber(carviolation.getCarno());
			// A plate missing from the registry, or present without a card id, is treated as a
			// visitor or participant car instead of a registered one.
			if (carByCarNUmber==null||!StringUtils.isNotBlank(carByCarNUmber.getCardId())) {
				List<Visitorcar> byCarNumber = visitorcarService.getByCarNumber(carviolation.getCarno());
				List<Participants> participants = participantsMapper.selectByCarnumber(carviolation.getCarno());
				if (!byCarNumber.isEmpty()) {
					Visitorinfo visitorinfo = visitorinfoService.selectById(byCarNumber.get(0).getVisitorcarid());
					// When both a visitor car and a participant match, the first entry of each
					// list is compared by creation time. The participant wins only if strictly
					// newer, so a tie goes to the visitor.
					if (!participants.isEmpty()&&participants.get(0).getCreatetime().getTime()>byCarNumber.get(0).getCreatetime().getTime()) {
						carviolation.setUserid(participants.get(0).getUserid());
						carviolation.setUsername(participants.get(0).getName());
						carviolation.setPhone(participants.get(0).getTelphone());
					}else if (visitorinfo!=null&&StringUtils.isNotBlank(visitorinfo.getVisitorid())) {
						carviolation.setUserid(visitorinfo.getVisitorid());
						carviolation.setUsername(visitorinfo.getVisitorname());
						carviolation.setPhone(visitorinfo.getVisitortelphone());
					}else {
						carviolation.setUsername(byCarNumber.get(0).getVisitorname());
						carviolation.setPhone(byCarNumber.get(0).getVisitortelphone());
					}
				}else if (!participants.isEmpty()){
					carviolation.setUserid(participants.get(0).getUserid());
					carviolation.setUsername(participants.get(0).getName());
					carviolation.setPhone(participants.get(0).getTelphone());
				}
			}else {
				// Belong type 1 means the belongto field holds the owner's user id; any other type
				// uses the contacts field. In both branches, a failed user lookup falls back to
				// the name and phone stored on the car row.
				if (carByCarNUmber.getBelongType().equals(1)) {
					if (StringUtils.isNotBlank(carByCarNUmber.getBelongto())) {
						Userinfo userinfo = userInfoService
								.selectByPrimaryKey(carByCarNUmber.getBelongto());
						if (userinfo != null) {
							carviolation.setUserid(userinfo.getUserid());
							carviolation.setUsername(userinfo.getUsername());
							carviolation.setPhone(userinfo.getTelphone());
						}else {
							carviolation.setUsername(carByCarNUmber.getBelongtoName());
							carviolation.setPhone(carByCarNUmber.getPhone());
						}
					}
				} else {
					if (StringUtils.isNotBlank(carByCarNUmber.getContacts())) {
						Userinfo userinfo = userInfoService
								.selectByPrimaryKey(carByCarNUmber.getContacts());
						if (userinfo != null) {
							carviolation.setUserid(userinfo.getUserid());
							carviolation.setUsername(userinfo.getUsername());
							carviolation.setPhone(userinfo.getTelphone());
						}else {
							carviolation.setUsername(carByCarNUmber.getBelongtoName());
							carviolation.setPhone(carByCarNUmber.getPhone());
						}
					}
				}
			}
			
			// Id, creation time, reporter (operator) and office zone are always set here,
			// overriding anything in the request body; myreport later filters on this operator.
			String cid = IDUtils.randomID();
			carviolation.setId(cid);
			carviolation.setCreatetime(new Date());
			carviolation.setOperator(currentSysUser.getUserId());
			carviolation.setOfficezone(currentSysUser.getOfficeZone());
			// The service signals failure by returning null rather than throwing.
			Carviolation carv = carviolationService.add(carviolation);
			if (carv!=null) {
				result = setSuccessResult("添加成功",carv);
			} else {
				result = setErrorResult("添加失败");
			}
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			result = setErrorResult("系统错误");
		}
		return result;
	}

	/**
	 * Soft delete: the record passed to the service carries only the id and the IsDelete.YES flag,
	 * and success is whatever boolean the service returns.
	 */
	@PostMapping(value="/carviolation/delete",consumes = "application/x-www-form-urlencoded")
	@ApiOperation(value = "删除违规车辆", notes = "删除违规车辆")
	@ResponseBody
	public ResponseContent<Carviolation> delete(
			@ApiParam(value = "违规车辆ID", example = "2j4ZNqX2MDQrDa0w") @RequestParam String id) {
		ResponseContent<Carviolation> result = null;
		try {
			Carviolation carviolation=new Carviolation();
			carviolation.setId(id);
			carviolation.setIsdelete(IsDelete.YES.getCode().byteValue());
			if (carviolationService.delete(carviolation)) {
				result = setSuccessResult("删除成功");
			} else {
				result = setErrorResult("删除失败");
			}
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			result = setErrorResult("系统错误");
		}
		return result;
	}

	/**
	 * Mapped to /carviolation/update despite the method name: it changes the status, optionally
	 * attaches the rectification photo, and records the caller as the handler that mymanage
	 * filters on.
	 */
	@PostMapping(value="/carviolation/update",consumes = "application/x-www-form-urlencoded")
	@ApiOperation(value = "修改违规车辆状态", notes = "修改违规车辆状态")
	@ResponseBody
	public ResponseContent<Carviolation> delete(
			@ApiParam(value = "违规车辆ID", example = "2j4ZNqX2MDQrDa0w") @RequestParam String id,
			@ApiParam(value = "状态", example = "1") @RequestParam Integer status,
			@ApiParam(value = "整改后的照片", example = "aa.jpg") @RequestParam(required = false) String revisepic) {
		ResponseContent<Carviolation> result = null;
		try {
			CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
			Carviolation carviolation=carviolationService.getById(id);
			carviolation.setManageid(currentSysUser.getUserId());
			// A fetched record with a blank id is treated as not found and nothing is saved.
			if (StringUtils.isBlank(carviolation.getId())) {
				result = setErrorResult("未查询到违规信息");
				return result;
			}
			carviolation.setStatus(status.byteValue());
			if (StringUtils.isNotBlank(revisepic)) {
				carviolation.setRevisepic(revisepic);
			}
			// The update time is stamped only when the new status is RECTIFICATION, so it marks
			// when rectification was reported.
			if (status.equals(CarViolationStatus.RECTIFICATION.getCode())) {
				carviolation.setUpdatetime(new Date());
			}
			// Type 0 maps to "位置错误", 1 to "姿态错误", and null or any other value to "未知"; this text
			// goes into the notification.
			String carviolationType = "未知";
			Byte type = carviolation.getType();
			if (type!=null) {
				carviolationType = type.equals((byte)0)?"位置错误":
				(type.equals((byte)1)?"姿态错误":"未知");
			}
			
			// Notifications are sent only after the update succeeds, and only when the new status
			// is WAITRECTIFICATION.
			if (carviolationService.update(carviolation)) {
				// 待整改
				if (status.equals(CarViolationStatus.WAITRECTIFICATION.getCode())) {
					TbCarinfoVo tbCarinfo=new TbCarinfoVo();
					tbCarinfo.setCarNumber(carviolation.getCarno());
					// Looks the car up by plate; only the first match is used to find whom to
					// notify.
					List<TbCarinfo> cardInfoList = tbCarinfoService.getCardInfoList(tbCarinfo);
					if (!CollectionUtils.isEmpty(cardInfoList)) {
						// This inner catch logs notification errors without changing the response,
						// since the status change is already saved.
						try {
							TbCarinfo carinfo = cardInfoList.get(0);
							String userid= carinfo.getBelongto();
							String sendTo="";
							String tel="";
							// The same owner-or-contact rule as in add picks the id. Userinfo is
							// tried first, then VisitorAccount, and whichever matches supplies the
							// WeChat openid and phone.
							if (carinfo.getBelongType().equals(1)) {
								Userinfo userinfo = userInfoService.selectByPrimaryKey(userid);
								if (userinfo!=null&&StringUtils.isNotBlank(userinfo.getUserid())) {
									sendTo=userinfo.getOpenid();
									tel=userinfo.getTelphone();
								}else {
									VisitorAccount visitor=visitorAccountMapper.getVisitorAccountById(userid);
									if (visitor!=null&&StringUtils.isNotBlank(visitor.getId())) {
										sendTo=visitor.getOpenId();
										tel=visitor.getTelPhone();
									}
								}
							}else {
								Userinfo userinfo = userInfoService.selectByPrimaryKey(carinfo.getContacts());
								if (userinfo!=null&&StringUtils.isNotBlank(userinfo.getUserid())) {
									sendTo=userinfo.getOpenid();
									tel=userinfo.getTelphone();
								}else {
									VisitorAccount visitor=visitorAccountMapper.getVisitorAccountById(carinfo.getContacts());
									if (visitor!=null&&StringUtils.isNotBlank(visitor.getId())) {
										sendTo=visitor.getOpenId();
										tel=visitor.getTelPhone();
									}
								}
							}
							// With no phone from the owner lookup, the phone stored on the
							// violation is used.
							if (StringUtils.isBlank(tel)) {
								tel=carviolation.getPhone();
							}
							WeChatTemplate template = weChatUtil.getTemplate(TemplateType.NUOCHETONGZHI);
							String first = "您的车辆在 "+ carviolation.getLocation()+" 违规停放。";
							String remark = "请及时整改，并在【晋快办】将整改后的车辆照片上传。";
							// The message carries the recipient openid, template, headline,
							// remark, plate, current time and violation type; its toString output
							// becomes the SMS content.
							WeChatTMessage tMessage = new WeChatTMessage(sendTo, template, first,
									remark, carviolation.getCarno(), DateTimeUtil.getNowStr(null), carviolationType);
							weChatUtil.send(tMessage);
							NormalSms normalSms = new NormalSms();
							normalSms.setPhoneNumber(tel);
							normalSms.setContent(tMessage.toString());
							normalSmsService.send(normalSms);
						} catch (Exception e) {
							log.error(e.getMessage(), e);
						}
					}else {
						String tel="";
						tel=carviolation.getPhone();
						if (StringUtils.isNotBlank(tel)) {
							String sendTo="";
							WeChatTemplate template = weChatUtil.getTemplate(TemplateType.NUOCHETONGZHI);
							String first = "您的车辆在 "+ carviolation.getLocation()+" 违规停放。";
							String remark = "请及时整改，并在【晋快办】将整改后的车辆照片上传。";
							WeChatTMessage tMessage = new WeChatTMessage(sendTo, template, first,
									remark, carviolation.getCarno(), DateTimeUtil.getNowStr(null), carviolationType);
							NormalSms normalSms = new NormalSms();
							normalSms.setPhoneNumber(tel);
							normalSms.setContent(tMessage.toString());
							normalSmsService.send(normalSms);
						}
					}
				}
				result = setSuccessResult("修改成功");
			} else {
				result = setErrorResult("修改失败");
			}
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			result = setErrorResult("系统错误");
		}
		return result;
	}
	
	 /**
	  * 
	  * @param officezone  办公区
	  * @param linkman 联系人
	  * @param carnum 车牌号
	  * @param phone 电话
	  * @param begintime 起始时间
	  * @param endtime 结束时间
	  * @param pageIndex 第几页
	  * @param pageSize 每页多少条
	  */
	@PostMapping(value="/carviolation/timeout",consumes = "application/x-www-form-urlencoded")
	@ApiOperation(value = "车辆超时违规查询", notes = "车辆超时违规查询,")
	public ResponseContent<PageInfo<CarTimeout>> carTimeout(
			@RequestParam(value = "officezone", required =false) String officezone,
			@RequestParam(value = "linkman", required =false) String linkman,
			@RequestParam(value = "carnum", required =false) String carnum,
			@RequestParam(value = "phone", required =false) String phone,
			@RequestParam(value = "begintime", required =false) String begintime,
			@RequestParam(value = "endtime",required =false) String endtime,
			@RequestParam(value = "pageIndex", required =false,defaultValue = "1") Integer pageIndex,
			@RequestParam(value = "pageSize", required =false,defaultValue = "5") Integer pageSize) {
		ResponseContent<PageInfo<CarTimeout>> result = null;
		CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
		try {
			// User type "1" with no zone requested queries zone "0". Other users default to their
			// own zone but, unlike list, may pass another zone explicitly.
			if (StringUtils.equals(currentSysUser.getUserType(), "1")) {
				if (StringUtils.isEmpty(officezone)) {
					officezone="0";
				}
			} else {
				if (StringUtils.isEmpty(officezone)) {
					officezone=currentSysUser.getOfficeZone();
				}
			}
			// PageHelper paginates the next query on this thread, so startPage must come directly
			// before findTimeoutList; PageInfo then reads the page totals from the returned list.
			PageHelper.startPage(pageIndex, pageSize);
			List<CarTimeout> list=carviolationService.findTimeoutList(officezone, linkman, carnum, phone, begintime, endtime);
			PageInfo<CarTimeout> pageInfo = new PageInfo(list);
			result = setSuccessResult("查询成功", pageInfo);
		} catch (Exception e) {
			// The exception message is appended to the error text returned to the client.
			result = setErrorResult("查询失败！" + e.getMessage());
		}
		return result;
	}
	
	/**
	 * Lists violations where the caller is the recorded owner, with no time range and no paging
	 * (the null arguments), keeping only records waiting for or already in rectification.
	 */
	@PostMapping("/carviolation/myviolation")
	@ApiOperation(value = "查询我的违规", notes = "查询我的违规")
	@ResponseBody
	public ResponseContent<ResponseData<Carviolation>> getByUserID() {
		ResponseContent<ResponseData<Carviolation>> result = null;
		try {
			List<Carviolation> list=new ArrayList<Carviolation>();
			CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
			Carviolation carviolationDo =new Carviolation();
			carviolationDo.setUserid(currentSysUser.getUserId());
			List<Carviolation> byUserId = carviolationService.getList(carviolationDo,null,null,null,null);
			if (byUserId!=null&&!byUserId.isEmpty()) {
				for (Carviolation carviolation : byUserId) {
					// Blank phone and name are replaced with empty strings so the client always
					// receives a string, never null.
					if (StringUtils.isBlank(carviolation.getPhone())) {
						carviolation.setPhone("");
					}
					if (StringUtils.isBlank(carviolation.getUsername())) {
						carviolation.setUsername("");
					}
					// The enum codes are converted to byte so the boxed Byte status compares
					// equal; otherwise equals would compare a Byte with an Integer and never
					// match.
					if (carviolation.getStatus().equals(CarViolationStatus.WAITRECTIFICATION.getCode().byteValue())||
							carviolation.getStatus().equals(CarViolationStatus.RECTIFICATION.getCode().byteValue())) {
						list.add(carviolation);
					}
				}
			}
			result = setSuccessResult("查询成功",list);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			result = setErrorResult("查询失败");
		}
		return result;
	}
	
	/**
	 * Lists every violation the caller reported, via the operator field set in add, across all
	 * statuses and without paging.
	 */
	@PostMapping("/carviolation/myreport")
	@ApiOperation(value = "查询我上报的违规", notes = "查询我上报的违规")
	@ResponseBody
	public ResponseContent<ResponseData<Carviolation>> myreport() {
		ResponseContent<ResponseData<Carviolation>> result = null;
		try {
			CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
			Carviolation carviolationDo =new Carviolation();
			carviolationDo.setOperator(currentSysUser.getUserId());
			List<Carviolation> byUserId = carviolationService.getList(carviolationDo,null,null,null,null);
			if (byUserId!=null&&!byUserId.isEmpty()) {
				for (Carviolation carviolation : byUserId) {
					if (StringUtils.isBlank(carviolation.getPhone())) {
						carviolation.setPhone("");
					}
					if (StringUtils.isBlank(carviolation.getUsername())) {
						carviolation.setUsername("");
					}
				}
			}

			result = setSuccessResult("查询成功",byUserId);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			result = setErrorResult("查询失败");
		}
		return result;
	}
	
	/**
	 * Lists every violation the caller handled, via the manageid field set by the status update,
	 * across all statuses and without paging.
	 */
	@PostMapping("/carviolation/mymanage")
	@ApiOperation(value = "查询我处理的违规", notes = "查询我处理的违规")
	@ResponseBody
	public ResponseContent<ResponseData<Carviolation>> mymanage() {
		ResponseContent<ResponseData<Carviolation>> result = null;
		try {
			CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
			Carviolation carviolationDo =new Carviolation();
			carviolationDo.setManageid(currentSysUser.getUserId());
			List<Carviolation> byUserId = carviolationService.getList(carviolationDo,null,null,null,null);
			if (byUserId!=null&&!byUserId.isEmpty()) {
				for (Carviolation carviolation : byUserId) {
					if (StringUtils.isBlank(carviolation.getPhone())) {
						carviolation.setPhone("");
					}
					if (StringUtils.isBlank(carviolation.getUsername())) {
						carviolation.setUsername("");
					}
				}
			}
			result = setSuccessResult("查询成功",byUserId);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			result = setErrorResult("查询失败");
		}
		return result;
	}

	/**
	 * Fetches one violation and blanks its null phone and name. A missing record is still returned
	 * as a success with an empty body.
	 */
	@PostMapping(value="/carviolation/getById",consumes = "application/x-www-form-urlencoded")
	@ApiOperation(value = "根据ID查询违规", notes = "根据ID查询违规")
	@ResponseBody
	public ResponseContent<Carviolation> getByID(
			@ApiParam(value = "违规车辆ID", example = "1") @RequestParam(required = false) String id) {
		ResponseContent<Carviolation> result = null;
		try {
			Carviolation carviolation = carviolationService
					.getByIds(id);
			if (carviolation!=null&&StringUtils.isNotBlank(carviolation.getId())) {
				if (StringUtils.isBlank(carviolation.getPhone())) {
					carviolation.setPhone("");
				}
				if (StringUtils.isBlank(carviolation.getUsername())) {
					carviolation.setUsername("");
				}
			}
			result = setSuccessResult("查询成功", carviolation);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			result = setErrorResult("查询失败");
		}
		return result;
	}

	/**
	 * Tests a whole string against plate patterns; String.matches needs the entire string to
	 * match, and a null argument throws NullPointerException.
	 */
	public static boolean isCarnumberNO(String carnumber) {

		String carnumRegex = "([京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领A-Z]{1}[A-Z]{1}(([0-9]{5}[DF])|([DF]([A-HJ-NP-Z0-9])[0-9]{4})))|([京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领A-Z]{1}[A-Z]{1}[A-HJ-NP-Z0-9]{4}[A-HJ-NP-Z0-9挂学警港澳]{1})";
		return carnumber.matches(carnumRegex);
	}
}
