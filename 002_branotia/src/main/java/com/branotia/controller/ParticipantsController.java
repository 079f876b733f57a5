/*
 * Records an invitee's confirmation and then notifies the person who booked the meeting. There are
 * two endpoints: commit for meeting participants and accept for visitors. Each first rejects Bean
 * Validation errors, a non-blank invalid ID card and a non-empty invalid plate number; accept also
 * checks a non-empty phone number. It then saves through ParticipantsService. Next it loads the
 * booking by bookid and the operator's Userinfo. commit sends a WeChat template message and an SMS
 * with the same text, and accept sends an SMS only. Notification runs in its own try block, so a
 * notification failure is only logged and the confirmation still succeeds.
 */
package com.branotia.controller;

import cn.hutool.core.util.IdcardUtil;

import com.branotia.common.DateTimeUtil;
import com.branotia.common.RegexUtils;
import com.branotia.common.wechat.TemplateType;
import com.branotia.common.wechat.WeChatTMessage;
import com.branotia.common.wechat.WeChatTemplate;
import com.branotia.common.wechat.WeChatUtil;
import com.branotia.pojo.BaseController;
import com.branotia.pojo.MeetingBooking;
import com.branotia.pojo.NormalSms;
import com.branotia.pojo.Participants;
import com.branotia.pojo.ResponseContent;
import com.branotia.pojo.Userinfo;
import com.branotia.service.MeetingBookingService;
import com.branotia.service.ParticipantsService;
import com.branotia.service.UserInfoService;
import com.branotia.service.impl.NormalSmsService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.validation.Valid;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@CrossOrigin
@RequestMapping("participants")
@Api(value = "会议参会人员接口", tags = "会议参会人员接口")
public class ParticipantsController extends BaseController {

    private static final Logger log = LoggerFactory.getLogger(ParticipantsController.class);


    @Autowired
    private ParticipantsService participantsService;
    @Autowired
    private WeChatUtil weChatUtil;
    @Autowired
    private NormalSmsService normalSmsService;
    @Autowired
    private UserInfoService userInfoService;
    @Autowired
    private MeetingBookingService meetingBookingService;

    /**
     * 会议受邀人员确认
     * @param participants
     * @param br
     */
    @ApiOperation("会议受邀确认")
    @PostMapping("commit")
    public ResponseContent updateInfo(@Valid @RequestBody Participants participants, BindingResult br){
        ResponseContent responseContent = null;
        // All field error messages are joined in order with no separator. For example, "A" and "B"
        // give "AB".
        if(br.hasErrors()){
            StringBuilder stringBuilder = new StringBuilder();
            br.getFieldErrors().forEach(e -> stringBuilder.append(e.getDefaultMessage()));
            return setErrorResult(stringBuilder.toString());
        }

        String idcard = participants.getIdcard();
        // The ID card is checked only when it is non-blank, so a missing or whitespace value
        // passes.
        if(StringUtils.isNotBlank(idcard) && !IdcardUtil.isValidCard(idcard)) {
        	return setErrorResult("不是有效的身份证号码！");
        }
        
		// commons-lang3 isEmpty treats whitespace as non-empty, so "  " goes to the plate regex
		// and fails there, while null or "" is skipped.
		if (!StringUtils.isEmpty(participants.getCarnumber())
				&& !RegexUtils.isCarNumber(participants.getCarnumber())) {
			return setErrorResult("车牌号码格式错误！");
		}
        
        try {
            // Saving comes before any notification. If it throws, nothing is sent and the outer
            // catch replies with the exception message.
            participantsService.updateInfo(participants);
            // 以上内容都做完了，就要进行短信和微信的发送工作
            try {
                // The booking's operator field is used as the primary key for the notified user.
                MeetingBooking meetingBooking = meetingBookingService.findById(participants.getBookid());

                // 发起会议人员信息
                Userinfo userinfo = userInfoService.selectByPrimaryKey(meetingBooking.getOperator());
                // The operator's WeChat openid is the template message recipient.
                String sendTo = userinfo.getOpenid();

                WeChatTemplate template = weChatUtil.getTemplate(TemplateType.HUIYITONGZHI);
                String first = participants.getName() + " 已接受会议邀请。";
                String remark = "";
                // Filled with the formatted begin-to-end time range, the meeting theme and the
                // meeting address.
                WeChatTMessage tMessage = new WeChatTMessage(
                        sendTo,
                        template,
                        first,
                        remark,
                        DateTimeUtil.getBeginEndTime(meetingBooking.getBegintime(), meetingBooking.getEndtime(), null),
                        meetingBooking.getMeetingtheme(),
                        meetingBooking.getMeetingaddress());
                weChatUtil.send(tMessage);

                // 短信发送
                NormalSms normalSms = new NormalSms();
                normalSms.setPhoneNumber(userinfo.getTelphone());
                // The SMS reuses the template message's toString() text, so both channels carry
                // the same content.
                normalSms.setContent(tMessage.toString());
                normalSmsService.send(normalSms);
            }catch (Exception e){
                // Any failure here, such as a missing booking or user or a send error, is only
                // logged and does not change the reply.
                log.error(e.getMessage(), e);
            }

            return setSuccessResult("确认成功！");
        }catch (Exception e){
            log.error("确认参会失败，原因：{}" , e);
            // The reply text is the exception's own message, which can be null.
            return  setErrorResult(e.getMessage());
        }
    }

    /**
     * 来访人员确认
     * @param participants
     * @param br
     */
    @ApiOperation("来访受邀确认")
    @PostMapping("accept")
    public ResponseContent accept(@Valid @RequestBody Participants participants, BindingResult br){
        ResponseContent responseContent = null;
        if(br.hasErrors()){
            StringBuilder stringBuilder = new StringBuilder();
            br.getFieldErrors().forEach(e -> stringBuilder.append(e.getDefaultMessage()));
            return setErrorResult(stringBuilder.toString());
        }

        String idcard = participants.getIdcard();
        if(StringUtils.isNotBlank(idcard) && !IdcardUtil.isValidCard(idcard)) {
        	return setErrorResult("不是有效的身份证号码！");
        }

        if (!StringUtils.isEmpty(participants.getCarnumber())
                && !RegexUtils.isCarNumber(participants.getCarnumber())) {
            return setErrorResult("车牌号码格式错误！");
        }

        // The phone number check exists only on this visitor endpoint.
        if (!StringUtils.isEmpty(participants.getTelphone())
                && !RegexUtils.checkMobile(participants.getTelphone())) {
            return setErrorResult("电话号码格式错误！");
        }

        try {
            participantsService.updateInfoAccept(participants);
            // 以上内容都做完了，就要进行短信的发送工作
            try {
                MeetingBooking meetingBooking = meetingBookingService.findById(participants.getBookid());

                // 发起会议人员信息
                Userinfo userinfo = userInfoService.selectByPrimaryKey(meetingBooking.getOperator());
                // The invitee name is reloaded through selectById with the request's userid rather
                // than taken from the request body.
                Participants participants1 = participantsService.selectById(participants.getUserid());

                NormalSms sms = new NormalSms();
                sms.setPhoneNumber(userinfo.getTelphone());
                sms.setContent("受邀人 "+ participants1.getName() + " 已接受邀请。");
                // Only the operator's telephone receives this SMS; no WeChat message is sent on
                // this path.
                normalSmsService.send(sms);
            }catch (Exception e){
                log.error(e.getMessage(), e);
            }

            return setSuccessResult("确认成功！");
        }catch (Exception e){
            log.debug("确认参会失败，原因:", e);
            return  setErrorResult(e.getMessage());
        }
    }

}
