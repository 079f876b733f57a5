/*
 * Lists the WeChat template message kinds. Each constant carries a Chinese description, which
 * callers read through the Lombok-generated getDesc().
 */
package com.branotia.common.wechat;

import lombok.AllArgsConstructor;
import lombok.Getter;

@AllArgsConstructor
@Getter
public enum TemplateType {
    SHANGXIABANDAKA("上下班打卡通知"),
    ZAOCANTIXING("早餐时间提醒"),
    WUCANTIXING("午餐时间提醒"),
    WANCANTIXING("晚餐时间提醒"),
    LAIFANGSHENQING("来访申请提醒"),
    LAIFANGSHENQINGTONGGUO("来访预约审核通过通知"),
    HUIYITONGZHI("会议通知"),
    HUIYIQUXIAO("取消参会通知"),
    HUIYIQIANDAOTONGZHI("会议签到通知"),
    XIAOFEIJILU("消费记录"),
    DINGDANQUXIAO("订单取消通知"),
    ZHIFUWANCHENG("支付完成通知"),
    DINGDANQUEREN("订单确认通知"),
    WEIXIUYUYUETIXING("维修预约提醒"),
    WEIXIUJINDUTIXING("维修进度通知"),
    NUOCHETONGZHI("挪车通知"),
    CHONGZHIDAOZHANG("充值到账提醒"),
    YUYUECANTING("预约餐厅通知"),
    QUXIAOYUYUECANTING("取消预约餐厅通知"),
    TONGZHIGONGGAO("应急发布通知");


    /**
     * The generated constructor sets this field once. Only a getter is generated, so the
     * description stays fixed for each constant.
     */
    private String desc;
}
