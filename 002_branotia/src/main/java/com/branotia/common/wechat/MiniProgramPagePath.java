package com.branotia.common.wechat;

import lombok.Data;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 小程序消息跳转链接
 */
@Component
@Data
public class MiniProgramPagePath {
    /**小程序appid*/
    @Value("${miniprogram.appID}")
    private String appId;

    /**维修人员任务*/
    @Value("${miniprogram.pagepath.weixiurenyuanrenwu}")
    public String WEIXIURENYUANRENWU;

    /**待处理来访*/
    @Value("${miniprogram.pagepath.daichulilaifang}")
    public String DAICHULILAIFANG;

}
