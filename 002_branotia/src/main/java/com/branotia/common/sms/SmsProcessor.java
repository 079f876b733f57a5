/*
 * Sends an SMS through a gateway and keeps a short-lived Redis entry for each extension code.
 * Subclasses supply buildMessage, which turns an Sms into a request, and generateMac, which
 * computes the request's mac. send calls them in that order, attaches the mac, serialises the
 * request to JSON, Base64-encodes it and posts it to the template or normal endpoint according to
 * the Sms subtype. record then stores or deletes an SmsRecord keyed by extension code plus
 * receiver numbers.
 */
package com.branotia.common.sms;

import com.branotia.common.Base64;
import com.branotia.common.RedisUtil;
import com.branotia.common.ResultCode;
import com.branotia.common.SmsException;
import com.branotia.common.SmsFeignClient;
import com.branotia.pojo.NormalSms;
import com.branotia.pojo.Sms;
import com.branotia.pojo.SmsRecord;
import com.branotia.pojo.SmsRequest;
import com.branotia.pojo.SmsResponse;
import com.branotia.pojo.TemplateSms;
import com.alibaba.fastjson.JSON;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.transaction.annotation.Transactional;

public abstract class SmsProcessor {
    private static final Logger log = LoggerFactory.getLogger(SmsProcessor.class);

    @Autowired
    protected SmsFeignClient smsFeignClient;

    @Autowired
    private RedisUtil redisUtil;

    @Async
    public void send(Sms sms) throws UnsupportedEncodingException {
        SmsRequest smsRequest = buildMessage(sms);
        // generateMac runs before setMac, so it sees the request exactly as buildMessage left it.
        String mac = generateMac(smsRequest);
        //set mac
        smsRequest.setMac(mac);
        String jsonString = JSON.toJSONString(smsRequest);
        log.debug("执行线程：{}，短信jsonStr：{}",Thread.currentThread().getName(),jsonString);
        // The gateway reads the JSON as UTF-8.
        String encode = Base64.encode(jsonString.getBytes(StandardCharsets.UTF_8));
        // The subtype check comes after building and encoding, so buildMessage and generateMac
        // must cope with any Sms, including one that is rejected here.
        if (sms instanceof TemplateSms) {
            //发送模板短信
            SmsResponse smsResponse = smsFeignClient.tmpsubmit(encode);
            log.info("模板短信发送结果：{}",smsResponse.toString());
            //记录
            record(sms, smsRequest, smsResponse);
        } else if (sms instanceof NormalSms) {
            //发送普通短信
            SmsResponse smsResponse = smsFeignClient.norsubmit(encode);
            log.info("普通短信发送结果：{}",smsResponse.toString());
            //记录
            record(sms, smsRequest, smsResponse);
        } else {
            throw new SmsException(ResultCode.ERROR, "无效的短信类型");
        }
    }

    @Transactional(rollbackFor = Exception.class)
    protected void record(Sms sms, SmsRequest smsRequest, SmsResponse smsResponse) {
        String senderPhoneNumber = sms.getSenderPhoneNumber();
        String mobiles = sms.getPhoneNumber();
        // A blank sender leaves nothing to track. Both inner branches also require a successful
        // response, so a failed send never changes Redis.
        if (StringUtils.isNotBlank(senderPhoneNumber)) {
            String smsAddSerial = sms.getAddSerial();
            // A "system" sender with an extension code removes the entry; for example, addSerial
            // "7" and mobiles "123" delete key "7123".
            if (!StringUtils.isEmpty(smsAddSerial) && senderPhoneNumber.equals("system") && smsResponse.isSuccess()) {
                log.debug("扩展码={}，发送方手机号码={}，接收方手机号码={}", smsAddSerial, senderPhoneNumber, mobiles);
                String key = smsAddSerial + mobiles;
                redisUtil.delete(key);
            } else {
                // This branch takes the extension code from the built request rather than from the
                // Sms.
                String addSerial = smsRequest.getAddSerial();
                if (!StringUtils.isEmpty(addSerial) && smsResponse.isSuccess()) {
                    log.debug("扩展码={}，发送方手机号码={}，接收方手机号码={}", addSerial, senderPhoneNumber, mobiles);
                    String key = addSerial + mobiles;
                    SmsRecord record = new SmsRecord();
                    record.setAddSerial(addSerial);
                    record.setSenderPhone(senderPhoneNumber);
                    record.setReceiverPhone(mobiles);
                    record.setCreateTime(new Date());
                    // 1 * 60 * 60 gives 3600, which is one hour if RedisUtil counts seconds.
                    redisUtil.setObject(key, record, 1 * 60 * 60);
                    log.debug("保存短信记录，内容={}", record.toString());
                }
            }

        } else {
            log.warn("不需要保存短信记录");
        }
    }

    /**
     * 构建参数
     */
    protected abstract SmsRequest buildMessage(Sms sms);

    /**
     * 计算mac
     */
    protected abstract String generateMac(SmsRequest smsRequest) throws UnsupportedEncodingException;
}
