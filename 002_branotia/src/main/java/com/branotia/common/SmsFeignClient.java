package com.branotia.common;

import com.branotia.pojo.SmsResponse;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;

/**
 * @desc 短信微服务feign客户端
 *
 */
@FeignClient(value = "smsFeignClient",url = "${sms.api.url:http://203.0.113.10:1992}")
public interface SmsFeignClient {

    /**
     * @desc 发模板短信接口
     * @param content
     * @return {
     *  "sign": "sign",
     *  "timestamp": "2229-229-99 22:21:22",
     *  "version": "v2.0",
     *  "userid": "userid",
     *  "customid": "customid",
     *  "code": "200",
     *  "data": [
     *      {
     *          "result": "处理结果",
     *          "code": "200",
     *          "smsid": "1234567"
     *      }
     *  ]
     * }
     */
    @PostMapping("/sms/tmpsubmit")
    SmsResponse tmpsubmit(String content);

    /**
     * @desc 发普通短信接口,可发变量内容的短信
     * @param content
     * @return {
     *  "sign": "签名",
     *  "timestamp": "2229-229-99 22:21: 22",
     *  "version": "v2.0",
     *  "userid": “userid",
     *  "customid":"customid",
     *  "code":"200",
     *  "data": [
     *      {
     *          "result": "处理结果”,
     *          "code”: ”200”,
     *          "smsid": “1234567”
     *      }
     *  ]
     * }
     */
    @PostMapping("/sms/norsubmit")
    SmsResponse norsubmit(String content);
}
