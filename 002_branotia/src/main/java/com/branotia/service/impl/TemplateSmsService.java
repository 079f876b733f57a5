/*
 * Builds the template-SMS request and its MD5 MAC by overriding the two protected hooks of
 * SmsProcessor. Corporate name, account, password and sign come from SmsConfiguration, while the
 * template ID, recipients and parameters come from the TemplateSms. Any other Sms type is rejected
 * with an SmsException.
 */
package com.branotia.service.impl;

import com.branotia.common.ResultCode;
import com.branotia.common.SmsException;
import com.branotia.common.config.SmsConfiguration;
import com.branotia.common.sms.SmsProcessor;
import com.branotia.pojo.Sms;
import com.branotia.pojo.SmsRequest;
import com.branotia.pojo.TemplateSms;
import com.alibaba.fastjson.JSON;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.ThreadLocalRandom;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("templateSmsService")
public class TemplateSmsService extends SmsProcessor {

    private static final Logger log = LoggerFactory.getLogger(TemplateSmsService.class);

    @Autowired
    private SmsConfiguration smsConfiguration;

    @Override
    protected SmsRequest buildMessage(Sms sms) {
        if (sms instanceof TemplateSms) {
            TemplateSms templateSms = (TemplateSms) sms;
            SmsRequest smsRequest = new SmsRequest();
            smsRequest.setEcName(smsConfiguration.getCorpName());
            smsRequest.setApId(smsConfiguration.getAccount());
            smsRequest.setSecretKey(smsConfiguration.getPassword());
            smsRequest.setTemplateId(templateSms.getSmsType().getCode());
            smsRequest.setMobiles(templateSms.getPhoneNumber());
            smsRequest.setSign(smsConfiguration.getSign());

            // 发送人不是系统时，填写随机6位扩展码
            String senderPhoneNumber = templateSms.getSenderPhoneNumber();
            // A blank sender or the literal "system" leaves addSerial unset. Any other sender gets
            // a random code from nextInt(100000, 999999), which ranges from 100000 to 999998 and
            // so is always six digits.
            if (!StringUtils.isEmpty(senderPhoneNumber) && !senderPhoneNumber.equals("system")) {
                String addSerial = String.valueOf(ThreadLocalRandom.current().nextInt(100000, 999999));
                smsRequest.setAddSerial(addSerial);
            }
            String[] params = templateSms.getParams();
            if (null != params) {
                // Params are sent as a JSON array string, so {"1234","5"} becomes ["1234","5"].
                // Without params an empty string is sent instead.
                smsRequest.setParams(JSON.toJSONString(params));
            } else {
                log.debug("没有模板参数");
                smsRequest.setParams("");
            }
            return smsRequest;
        } else {
            throw new SmsException(ResultCode.ERROR, "无效的短信类型");
        }
    }

    @Override
    protected String generateMac(SmsRequest smsRequest) throws UnsupportedEncodingException {
        StringBuffer buffer = new StringBuffer();
        // The MAC input joins these fields in this fixed order with no separators, and it includes
        // the secret key. Changing the order or any field changes the MD5 hex digest.
        buffer.append(smsRequest.getEcName()).append(smsRequest.getApId()).append(smsRequest.getSecretKey())
                .append(smsRequest.getTemplateId()).append(smsRequest.getMobiles()).append(smsRequest.getParams())
                .append(smsRequest.getSign()).append(smsRequest.getAddSerial());
        return DigestUtils.md5Hex(buffer.toString());
    }
}
