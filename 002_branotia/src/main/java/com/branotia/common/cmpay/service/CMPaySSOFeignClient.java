/*
 * Declares a Feign client for two GET calls under the base URL taken from cmpay.sso.url. getToken
 * sends MBL_NO, REQ_TM, REQ_TYP, COOP_ID and SIG_VAL, while sso drops REQ_TYP and adds
 * ACCESS_TOKEN and APP_NO. Both return the raw body as a String, and here each wire name equals
 * its Java parameter name.
 */
package com.branotia.common.cmpay.service;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient(name = "cmPaySSOFeignClient", url = "${cmpay.sso.url:http://211.138.236.210:31021/sysmng}")
public interface CMPaySSOFeignClient {

    @GetMapping("pug/CPUGPUB1/4440074.dow")
    String getToken(
            @RequestParam("MBL_NO") String MBL_NO,
            @RequestParam("REQ_TM") String REQ_TM,
            @RequestParam("REQ_TYP") String REQ_TYP,
            @RequestParam("COOP_ID") String COOP_ID,
            @RequestParam("SIG_VAL") String SIG_VAL
    );

    /**
     * Sends an ACCESS_TOKEN parameter under the same name as the field CMPaySSOResponse holds.
     */
    @GetMapping("pug/CPUGPUB1/4440084.dow")
    String sso(
            @RequestParam("MBL_NO") String MBL_NO,
            @RequestParam("REQ_TM") String REQ_TM,
            @RequestParam("COOP_ID") String COOP_ID,
            @RequestParam("ACCESS_TOKEN") String ACCESS_TOKEN,
            @RequestParam("SIG_VAL") String SIG_VAL,
            @RequestParam("APP_NO") String APP_NO
    );
}
