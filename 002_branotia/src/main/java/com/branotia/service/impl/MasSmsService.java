/*
 * Handles SMS replies to visitor authorization requests. buildSms validates the reply and finds
 * the outbound record cached in Redis under the serial suffix plus mobile. It then loads the
 * visitor by the record's sender phone and, for a visitor in state 2, applies an approve or reject
 * answer. Approval pushes the visitor, with a face picture from FastDFS, to the third-party
 * platform and builds a confirmation text; a failed push marks the transaction rollback-only and
 * throws. auth is a separate path that asks the authority service and writes any failure into the
 * SMS content instead of throwing.
 */
package com.branotia.service.impl;

import com.branotia.common.Base64;
import com.branotia.common.DateTimeUtil;
import com.branotia.common.IDUtils;
import com.branotia.common.RedisUtil;
import com.branotia.common.ResultCode;
import com.branotia.common.ServiceException;
import com.branotia.common.SmsException;
import com.branotia.common.wechat.TemplateType;
import com.branotia.common.wechat.WeChatTMessage;
import com.branotia.common.wechat.WeChatTemplate;
import com.branotia.common.wechat.WeChatUtil;
import com.branotia.mapper.MasSmsMapper;
import com.branotia.mapper.VisitorinfoMapper;
import com.branotia.pojo.MasSmsReply;
import com.branotia.pojo.NormalSms;
import com.branotia.pojo.SmsRecord;
import com.branotia.pojo.ThirdPartBean;
import com.branotia.pojo.ThirdPartResult;
import com.branotia.pojo.Visitor;
import com.branotia.pojo.Visitorcar;
import com.branotia.pojo.Visitorinfo;
import com.branotia.service.AuthorityService;
import com.branotia.service.FaceDeviceService;
import com.branotia.service.ThirdPartService;
import com.branotia.service.VisitorcarService;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.github.tobato.fastdfs.domain.proto.storage.DownloadByteArray;
import com.github.tobato.fastdfs.service.FastFileStorageClient;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.util.Assert;

@Component
public class MasSmsService {

	private static final Logger log = LoggerFactory.getLogger(MasSmsService.class);

	@Autowired
	private MasSmsMapper masSmsMapper;

	@Autowired
	private AuthorityService authorityService;

	@Autowired
	private VisitorinfoMapper visitorinfoMapper;

	@Autowired
	private VisitorAuthRecordService visitorAuthRecordService;

	@Autowired
	private RedisUtil redisUtil;

	@Autowired
	private WeChatUtil weChatUtil;

	@Autowired
	private FastFileStorageClient fastFileStorageClient;

	@Autowired
	private FaceDeviceService faceDeviceService;
	@Autowired
	private ThirdPartService thirdPartService;
	@Autowired
	private VisitorcarService visitorcarService;

	/**
	 * Passes the type straight to the mapper and returns its result unchanged.
	 */
	public String getLinkmanByType(Integer type) {
		return masSmsMapper.getLinkmanByType(type);
	}

	@Transactional(rollbackFor = { Exception.class })
	public NormalSms buildSms(MasSmsReply smsReply) throws UnsupportedEncodingException {
		vaildateSms(smsReply);
		// Only characters from index 12 onward form the cache key, so a serial shorter than 12
		// characters throws. For example, a 16-character serial keeps its last 4, which are joined
		// with the mobile to look up the record.
		String addSerial = smsReply.getAddSerial().substring(12);
		String mobile = smsReply.getMobile();
		SmsRecord record = redisUtil.getObject(addSerial + mobile, SmsRecord.class);
		if (null == record) {
			throw new SmsException(ResultCode.ERROR, "系统错误：下行短信记录不存在");
		}
		NormalSms sms = new NormalSms();
		sms.setSenderPhoneNumber("system");
		sms.setAddSerial(record.getAddSerial());
		// The reply goes to the phone stored in the cached record, not to the mobile that sent
		// this SMS.
		sms.setPhoneNumber(record.getSenderPhone());
		String smsContent = smsReply.getSmsContent().trim();
		String phoneNumber = record.getSenderPhone();
		Visitorinfo visitorinfo = visitorinfoMapper.selectByPhone(phoneNumber);
		if (null == visitorinfo) {
			throw new SmsException(ResultCode.ERROR, "访客信息不存在，访客电话号码=" + phoneNumber);
		}
		// State 2 is the only state acted on; approval sets it to 1 and rejection to 3.
		if (visitorinfo.getState() == 2) {
			// 授权审核
			if (smsContent.equals("同意")) {
				log.debug("访客授权审核结果：同意");
				visitorinfo.setState(1);
				visitorinfoMapper.updateByPrimaryKey(visitorinfo);
				
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

				// 下发访客信息到第三方平台
				String picsrc = visitorinfo.getFacepic();
				// The face picture value is split as a 6-character group, a separator, and a path.
				// For example, "group1/M00/a.jpg" gives group "group1" and path "M00/a.jpg".
				String group = picsrc.substring(0, 6);
				String path = picsrc.substring((7));
				byte[] bytes = fastFileStorageClient.downloadFile(group, path, new DownloadByteArray());
				
				Visitor visitoradd = new Visitor();
				visitoradd.setVisiName(visitorinfo.getVisitorname());
				visitoradd.setVisiPhone(visitorinfo.getVisitortelphone());
				visitoradd.setVisiIdCard(visitorinfo.getVisitoridcard());
				long bt = visitorinfo.getBegintime().getTime();
				long nw = System.currentTimeMillis();
				long time = (2 * 60 * 60 * 1000);
				// Access opens two hours before the booked start if that is still in the future,
				// otherwise now. For example, a 10:00 start seen at 06:00 gives 08:00, while at
				// 09:00 it gives the current time.
				if (bt - nw > time) {
					visitoradd.setVisiBeginTime(sdf.format(bt - time));
				} else {
					visitoradd.setVisiBeginTime(sdf.format(new Date()));
				}
 
				visitoradd.setVisiFinishTime(sdf.format(visitorinfo.getEndtime()));
				// Gate devices are chosen by the visitor's office zone and handed to the platform
				// as one string.
				String gateDeviceStr = faceDeviceService.findAllDoorDevicesByOfficeZoneStr(visitorinfo.getOfficezone());
				log.debug("授权大门设备：{}", gateDeviceStr);
				visitoradd.setDevices(gateDeviceStr);
				visitoradd.setVisiId(IDUtils.randomID());

				// The downloaded picture bytes are sent Base64-encoded alongside the visitor.
				String visiphone =  Base64.encode(bytes);
				log.debug("短信回复新增访客授权，入参：{}", visitorinfo);
				JSONObject jsonObject = thirdPartService.addVisitor(visitoradd, visiphone);
				log.debug("短信回复新增访客授权，出参：{}", jsonObject);
				// Marking rollback-only before throwing keeps the state change written above from
				// being committed.
				if (jsonObject == null || jsonObject.isEmpty()) {
					TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
					throw new ServiceException("确认失败");
				}
				ThirdPartResult<ThirdPartBean> tpResult = jsonObject.toJavaObject(
						new TypeReference<ThirdPartResult<ThirdPartBean>>() {
						});

				// Every unsuccessful result ends in the same message; only a non-null bean is
				// logged first.
				if (!tpResult.isSucceed()) {
					TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
					if (StringUtils.isBlank(tpResult.getReturnCode())) {
						throw new ServiceException("确认失败");
					} else {
						if (tpResult.getBean() != null) {
							log.error("错误信息:" + tpResult.getBean());
							throw new ServiceException("确认失败");
						} else {
							throw new ServiceException("确认失败");
						}
					}
				}
				
				
				WeChatTemplate template = weChatUtil.getTemplate(TemplateType.LAIFANGSHENQINGTONGGUO);
				// The confirmation reuses the WeChat approval template; its toString output
				// becomes the SMS text.
				WeChatTMessage tMessage = new WeChatTMessage("", template, "您的来访申请已通过审核。", "",
						visitorinfo.getUnit(), visitorinfo.getCovername(),
						DateTimeUtil.getBeginEndTime(visitorinfo.getBegintime(), visitorinfo.getEndtime(), null),
						visitorinfo.getVisitorcause(), DateTimeUtil.getNowStr(null));
				sms.setContent(tMessage.toString());

				// 车辆
				Visitorcar visitorcar = visitorcarService.getcarinfoByid(visitorinfo.getVisitorid());
				if (null != visitorcar) {
					visitorcarService.sendToThird(visitorcar);
				}
			} else if (smsContent.equals("驳回")) {
				log.debug("访客授权审核结果：驳回");
				visitorinfo.setState(3);
				visitorinfoMapper.updateByPrimaryKey(visitorinfo);
				// Only the reject path writes an authorization record here.
				visitorAuthRecordService.addVisitorAuthRecord(smsReply, sms);
				sms.setContent("来访申请状态提示：您好！您的来访申请已被拒绝。");
			} else {
				log.debug("回复普通短信，短信内容={}", smsContent);
				// Any other reply text is refused, so the caller gets an exception rather than an
				// SMS.
				throw new ServiceException("非标准回复！");
			}
		} else {
			sms = null;
		}
		return sms;
	}

	/**
	 * A null reply throws SmsException. A blank mobile, serial or content throws
	 * IllegalArgumentException from Assert.hasText.
	 */
	protected void vaildateSms(MasSmsReply smsReply) {
		if (null == smsReply) {
			log.warn("上行短信为空");
			throw new SmsException(ResultCode.ERROR, "系统错误：上行短信为空");
		}
		log.debug("接收到上行短信的内容：{}", smsReply.toString());
		Assert.hasText(smsReply.getMobile(), "手机号码不能为空");
		Assert.hasText(smsReply.getAddSerial(), "短信扩展码不能为空");
		Assert.hasText(smsReply.getSmsContent(), "回复内容不能为空");
	}

	@Transactional(rollbackFor = { Exception.class })
	protected void auth(MasSmsReply smsReply, NormalSms sms) {
		try {
			String phoneNumber = sms.getPhoneNumber();
			Map<String, Object> authResult = authorityService.authorityLowerHair(phoneNumber);
			if (null != authResult && authResult.get("code").equals("-1")) {
				log.warn("访客授权失败：{}", authResult.get("message"));
				sms.setContent("系统错误：访问授权失败");
				return;
			} else {
				log.info("访客授权成功：{}", authResult.get("message"));
				visitorAuthRecordService.addVisitorAuthRecord(smsReply, sms);
			}
		} catch (ServiceException se) {
			log.warn("访客授权失败", se);
			sms.setContent("系统错误：" + se.getMessage());
		} catch (Exception e) {
			log.warn("访客授权失败", e);
			sms.setContent("系统错误：访问授权失败");
		}
	}
}
