/*
 * Turns a NormalSms into the SmsRequest used by the SmsProcessor base class, taking corporate
 * name, account, secret key and signature from SmsConfiguration and recipients and text from the
 * message. generateMac then hashes the fields that buildMessage filled in, so a request must be
 * built before its MAC is computed.
 */
package com.branotia.service.impl;

import com.branotia.common.ResultCode;
import com.branotia.common.SmsException;
import com.branotia.common.config.SmsConfiguration;
import com.branotia.common.sms.SmsProcessor;
import com.branotia.pojo.NormalSms;
import com.branotia.pojo.Sms;
import com.branotia.pojo.SmsRequest;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.ThreadLocalRandom;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("normalSmsService")
public class NormalSmsService extends SmsProcessor {

    @Autowired
    private SmsConfiguration smsConfiguration;

    //构建待处理的短信
    @Override
    protected SmsRequest buildMessage(Sms sms) {
        // Any other Sms subtype raises SmsException with the error code.
        if(sms instanceof NormalSms){
            NormalSms normalSms = (NormalSms)sms;
            SmsRequest smsRequest = new SmsRequest();
            smsRequest.setEcName(smsConfiguration.getCorpName());
            smsRequest.setApId(smsConfiguration.getAccount());
            smsRequest.setSecretKey(smsConfiguration.getPassword());
            smsRequest.setMobiles(normalSms.getPhoneNumber());
            smsRequest.setContent(normalSms.getContent());
            smsRequest.setSign(smsConfiguration.getSign());
            String senderPhoneNumber = normalSms.getSenderPhoneNumber();
            // An extension code is added only when a sender number is present and is not the
            // literal "system"; otherwise addSerial is never set.
            if(!StringUtils.isEmpty(senderPhoneNumber)  && !senderPhoneNumber.equals("system") ){
                //扩展码(随机6位整数)
                String addSerial = String.valueOf(ThreadLocalRandom.current().nextInt(100000,999999));
                smsRequest.setAddSerial(addSerial);
            }
            return  smsRequest;
        }else{
            throw new SmsException(ResultCode.ERROR,"无效的短信类型");
        }

    }



    @Override
    protected String generateMac(SmsRequest smsRequest) throws UnsupportedEncodingException {
        StringBuffer buffer = new StringBuffer();
        // The append order fixes the hashed string, so reordering these fields changes every MAC.
        buffer.append(smsRequest.getEcName())
                .append(smsRequest.getApId())
                .append(smsRequest.getSecretKey())
                .append(smsRequest.getMobiles())
                .append(smsRequest.getContent())
                .append(smsRequest.getSign())
                .append(smsRequest.getAddSerial());
        // md5Hex encodes the string as UTF-8 and returns 32 lowercase hex characters.
        String mac = DigestUtils.md5Hex(buffer.toString());
        return mac;
    }
}
