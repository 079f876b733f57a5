/*
 * Saves a visitor-authorization SMS reply. It finds the visitor by the SMS phone number and the
 * host user by the reply's mobile, throwing SmsException if either is missing. It then stores a
 * VisitorAuthRecord that combines both with the reply content and send time.
 */
package com.branotia.service.impl;

import com.branotia.common.ResultCode;
import com.branotia.common.SmsException;
import com.branotia.mapper.UserinfoMapper;
import com.branotia.mapper.VisitorAuthRecordMapper;
import com.branotia.mapper.VisitorinfoMapper;
import com.branotia.pojo.MasSmsReply;
import com.branotia.pojo.NormalSms;
import com.branotia.pojo.Userinfo;
import com.branotia.pojo.VisitorAuthRecord;
import com.branotia.pojo.Visitorinfo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * 用于处理访客短信授权的记录
 *
 */
@Component
public class VisitorAuthRecordService {
    private static final Logger log = LoggerFactory.getLogger(VisitorAuthRecordService.class);
    @Autowired
    private VisitorinfoMapper visitorinfoMapper;
    @Autowired
    private UserinfoMapper userinfoMapper;
    @Autowired
    private VisitorAuthRecordMapper visitorAuthRecordMapper;

    /**
     * 保存访客授权的审核记录
     *
     * @param smsReply
     * @param sms
     */
    @Transactional
    protected void addVisitorAuthRecord(MasSmsReply smsReply, NormalSms sms) {
        /**
         * 1: 查询该上报的访客信息
         * 2: 查询被访人信息
         * 3: 保存授权审核记录
         */
        String phoneNumber = sms.getPhoneNumber(), smsContent = smsReply.getSmsContent(); //访客电话号码

        // Looks up a single visitor record by phone; no record stops the process before anything
        // is written.
        Visitorinfo visitorinfo = visitorinfoMapper.selectByPhone(phoneNumber); //查询访客信息，查询条件：访客手机号码
        if (null == visitorinfo) {
            throw new SmsException(ResultCode.ERROR, "访客信息不存在，访客电话号码=" + phoneNumber);
        }
        // The host is matched by the mobile that sent the reply, not through any link on the
        // visitor record.
        Userinfo authUser = userinfoMapper.getUserByPhone(smsReply.getMobile());
        if (null == authUser) {
            throw new SmsException(ResultCode.ERROR, "被访人信息不存在，被访人电话号码=" + smsReply.getMobile());
        }

        //封装实体
        VisitorAuthRecord record = new VisitorAuthRecord();
        record.setVisitorTelephone(phoneNumber);
        record.setAuthTelephone(smsReply.getMobile());
        record.setAuthContent(smsContent);
        // The authorization time is the reply's send time, not the time this record is saved.
        record.setAuthTime(smsReply.getSendTime());
        record.setAuthName(authUser.getUsername());
        record.setVisitorName(visitorinfo.getVisitorname());
        // The office zone comes from the host user, so zone-filtered listings follow the host's
        // zone.
        record.setOfficezone(authUser.getOfficezone());

        log.debug("保存访客授权的审核记录，记录内容={}", record.toString());
        this.visitorAuthRecordMapper.add(record);

    }
}
