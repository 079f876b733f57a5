/*
 * Exposes three POST endpoints under "mas" that send SMS through NormalSmsService and wrap each
 * outcome in a ResponseContent from the inherited setSuccessResult and setErrorResult helpers. An
 * inbound reply pushed to /sms/reply is turned into a NormalSms by MasSmsService and forwarded
 * only if one is built. A repair message goes to the number MasSmsService returns for linkman type
 * 1. A timeout notice goes to the number in the validated request body, and only after the send
 * succeeds is the CarTimeoutMapper record marked with the send time.
 */
package com.branotia.controller;

import com.branotia.common.SmsException;
import com.branotia.mapper.CarTimeoutMapper;
import com.branotia.pojo.BaseController;
import com.branotia.pojo.CarTimeMsgRequest;
import com.branotia.pojo.MasSmsReply;
import com.branotia.pojo.NormalSms;
import com.branotia.pojo.ResponseContent;
import com.branotia.service.impl.MasSmsService;
import com.branotia.service.impl.NormalSmsService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.StringUtils;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 
 * 短信管理接口
 *
 */
@Api(tags = {"短信管理"})
@RestController
@RequestMapping("mas")
public class MasController extends BaseController {
	
	private static final Logger log = LoggerFactory.getLogger(MasController.class);
	
	@Autowired
	private MasSmsService masSmsService;
	
	@Autowired
	private NormalSmsService normalSmsService;
	
	@Autowired
	private CarTimeoutMapper carTimeoutMapper;
	
	/**
	 * 
	 * @函数功能: 接收回复短信（Mas推送）
	 * @param smsReply
	 * @return : ResponseContent
	 */
	@PostMapping("/sms/reply")
	public ResponseContent getReply(@RequestBody MasSmsReply smsReply) {
		
		ResponseContent responseContent = null;
		
		try {
			
			// A null result means no reply SMS is sent, yet the caller still gets a success
			// result, so the push is acknowledged either way.
			NormalSms sms = masSmsService.buildSms(smsReply);
			if (null != sms) {
				log.debug("回复短信内容：{}", sms.toString());
				normalSmsService.send(sms);
				responseContent = setSuccessResult("接收成功");
			} else {
				log.debug("访客状态已被更改,短信回复不生效");
				responseContent = setSuccessResult("访客状态已被更改,短信回复不生效");
			}
			
		} catch (Exception e) {
			// Any exception, including runtime ones from buildSms or send, ends up here as an
			// error result instead of propagating.
			log.warn("短信回复错误", e);
			responseContent = setErrorResult("短信回复错误");
		}
		
		return responseContent;
	}
	
	/**
	 * 
	 * @函数功能: 发送报修短信给指定接口人
	 * @param message
	 * @return : ResponseContent
	 */
	@ApiOperation("发送报修短信给指定接口人")
	@PostMapping("/sms/repairMessage")
	public ResponseContent repairMessage(@ApiParam(value="短信内容", required=true) @RequestParam String message) {
		
		ResponseContent responseContent = null;
		
		// hasText rejects null, empty and whitespace-only content, so a message of "  " returns
		// the empty-content error without sending.
		if (StringUtils.hasText(message)) {
			
			log.debug("维修短信：{}", message);
			
			// Type 1 selects the repair contact, and the returned number is passed to send
			// unchanged.
			String phoneNumber = masSmsService.getLinkmanByType(1);
			
			NormalSms sms = new NormalSms();
			sms.setContent(message);
			sms.setPhoneNumber(phoneNumber);
			
			try {
				normalSmsService.send(sms);
				responseContent = setSuccessResult("发送成功");
			} catch(SmsException se){
				log.warn("短信发送失败", se);
				responseContent = setErrorResult(se.getMessage());
			} catch (UnsupportedEncodingException e) {
				log.warn("短信发送失败", e);
				responseContent = setErrorResult("发送失败");
			}
			
		} else {
			responseContent = setErrorResult("短信内容为空");
		}
		
		return responseContent;
	}
	/**
	 * 
	 * @函数功能: 发送短信给超时停放车主或联系人
	 * @param request
	 * @param br
	 * @return : ResponseContent
	 */
	@ApiOperation("发送短信给超时停放车主或联系人")
	@PostMapping(value = "/sms/sendMsg", consumes = "application/json")
	public ResponseContent sendMessage(@Valid @RequestBody CarTimeMsgRequest request,BindingResult br) {
		
		ResponseContent responseContent = null;
		log.debug("超时违停通知：{}", request);
		
		if(br.hasErrors()){
            // Default messages of all field errors are joined with no separator, so two messages
            // "a" and "b" yield "ab".
            StringBuilder stringBuilder = new StringBuilder();
            br.getFieldErrors().forEach(e->{
                stringBuilder.append(e.getDefaultMessage());
            });
            return setErrorResult(stringBuilder.toString());
        }
		
		NormalSms sms = new NormalSms();
		sms.setContent(request.getMessage());
		sms.setPhoneNumber(request.getPhoneNum());
		
		
		try {
			
			normalSmsService.send(sms);
			responseContent = setSuccessResult("发送成功");
			
		} catch(SmsException se){
			log.warn("短信发送失败", se);
			// Returning here skips the mapper update, so a record is only marked once its SMS was
			// sent.
			return setErrorResult(se.getMessage());
		} catch (UnsupportedEncodingException e) {
			log.warn("短信发送失败", e);
			return setErrorResult("发送失败");
		}
		
		//更新车主字段
		try {
			
			// The record id, the current time formatted to the second, and the flag "是" mark this
			// car's owner as notified.
			carTimeoutMapper.updateById(request.getId(),new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()),"是");
			
		} catch (Exception e) {
			// A failed update is only logged at debug level; the response still reports success
			// because the SMS has already gone out.
			log.debug("更新通知超时违停车主字段失败！", e);
		}
		
		return responseContent;
	}

}
