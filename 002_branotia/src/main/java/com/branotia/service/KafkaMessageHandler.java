/*
 * Processes one canteen card-swipe message inside a single transaction. The JSON payload becomes a
 * DeviceRecord, and the capture time decides the meal period and the first-meal flag. The payer is
 * then resolved, falling back to the meeting booking's operator when the swiper is a participant.
 * The amount is priced, and a consume record plus a matching negative deduction record are saved.
 * Only then is the bank deduction requested, and a WeChat template and SMS are sent if it
 * succeeds.
 */
package com.branotia.service;

import com.branotia.common.DateTimeUtil;
import com.branotia.common.IDUtils;
import com.branotia.common.ccbpay.pojo.CCBPayBalanceResponse;
import com.branotia.common.ccbpay.pojo.CCBPayResponse;
import com.branotia.common.ccbpay.service.CCBPayService;
import com.branotia.common.enums.IsFirstMeal;
import com.branotia.common.enums.Mealtimes;
import com.branotia.common.enums.ReduceType;
import com.branotia.common.enums.SubsidyType;
import com.branotia.common.wechat.TemplateType;
import com.branotia.common.wechat.WeChatTMessage;
import com.branotia.common.wechat.WeChatTemplate;
import com.branotia.common.wechat.WeChatUtil;
import com.branotia.mapper.MeetingBookingMapper;
import com.branotia.mapper.ParticipantsMapper;
import com.branotia.pojo.Consumerecord;
import com.branotia.pojo.Department;
import com.branotia.pojo.DeviceRecord;
import com.branotia.pojo.Diningroom;
import com.branotia.pojo.MeetingBooking;
import com.branotia.pojo.NormalSms;
import com.branotia.pojo.Participants;
import com.branotia.pojo.Reduce;
import com.branotia.pojo.Useraccount;
import com.branotia.pojo.Userinfo;
import com.branotia.service.impl.NormalSmsService;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/***
 * 消费记录处理类
 */
@Component
public class KafkaMessageHandler {
    final private static Logger log = LoggerFactory.getLogger(KafkaMessageHandler.class);

    @Autowired
    private UserInfoService userInfoService;
    @Autowired
    private ConsumerecordService consumerecordService;
    @Autowired
    private UseraccountService useraccountService;
    @Autowired
    private ReduceService reduceService;
    @Autowired
    private ParticipantsMapper participantsMapper;
    @Autowired
    private MeetingBookingMapper meetingBookingMapper;
    @Autowired
    private WeChatUtil weChatUtil;
    @Autowired
    private NormalSmsService normalSmsService;
    @Autowired
    private DepartmentService departmentService;
    @Autowired
    private DiningroomService diningroomService;
    @Autowired
    private MealConfigService mealConfigService;

    private final CCBPayService ccbPayService;

    /**
     * Only the pay service arrives through the constructor; the other collaborators are
     * field-injected by Spring before handle can run.
     */
    public KafkaMessageHandler(CCBPayService ccbPayService) {
        this.ccbPayService = ccbPayService;
    }

    /**
     * rollbackFor Exception rolls back checked exceptions too, so both rows saved below are
     * discarded if any later step throws out of this method; exceptions caught inside it do not
     * roll back.
     */
    @Transactional(rollbackFor = {Exception.class})
    public boolean handle(String topic, String businessData) {
        log.debug("****************开始消费****************");
        boolean flag = true;
        // businessData must be a JSON object, since the parse result is cast. diningroomid is read
        // from the raw object, while the remaining fields are bound onto DeviceRecord.
        JSONObject jsonObject = (JSONObject) JSON.parse(businessData);
        String diningroomid = jsonObject.getString("diningroomid");
        DeviceRecord deviceRecord = jsonObject.toJavaObject(DeviceRecord.class);
        String userId = deviceRecord.getUserId();
        // This single timestamp drives the meal period, the first-meal check and both record
        // times.
        Date capturedTime = DateTimeUtil.getDate(deviceRecord.getCapturedTime());
        log.debug("消费时间：" + DateTimeUtil.getDateStr(capturedTime, null));

        /**
         * 判断是否就餐时间
         */
        Mealtimes mealTimes = Mealtimes.UNKNOWN;
        // A lookup failure is only logged and leaves UNKNOWN, so a broken meal configuration makes
        // the swipe be ignored as outside meal time.
        try {
            mealTimes = mealConfigService.getMealTimes(capturedTime);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
        log.debug("当前餐时：" + mealTimes.getMsg());
        // Nothing is written or charged here, yet true is returned as for a handled message.
        if (mealTimes.equals(Mealtimes.UNKNOWN)) {
            log.debug("当前非就餐时间：{}", DateTimeUtil.getDateStr(capturedTime, null));
            log.debug("****************消费终止****************\n");
            return flag;
        }
        /**
         * 判断是否首次用餐
         */
        IsFirstMeal isFirstMeal = IsFirstMeal.NO;
        // On failure this falls back to NO, so the swipe is priced as a repeat meal.
        try {
            isFirstMeal = mealConfigService.isFirstMeal(userId, capturedTime);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
        log.debug("是否首次用餐：" + isFirstMeal.getMsg());

        Userinfo userinfo = userInfoService.selectByPrimaryKey(userId);
        // An unknown userId is treated as a meeting participant, and the booking's operator
        // becomes the payer. Any null along participant, booking and operator throws inside the
        // try and ends processing without charging. The records below still store the original
        // userId but the operator's name, department and employee number.
        if (null == userinfo || StringUtils.isBlank(userinfo.getUserid())) {
            try {
                Participants participants = participantsMapper.selectOneByUserid(userId);
                MeetingBooking meetingBooking = meetingBookingMapper.selectByPrimaryKey(participants.getBookid());
                userinfo = userInfoService.selectByPrimaryKey(meetingBooking.getOperator());
                if (userinfo == null || StringUtils.isBlank(userinfo.getUserid())) {
                    log.error("未找到消费受体，userid:{}", userId);
                    log.debug("****************消费终止****************\n");
                    return flag;
                }
            } catch (Exception e) {
                log.error("未找到消费受体，cause：{}，userid:{}", e.getCause(), userId);
                log.debug("****************消费终止****************\n");
                return flag;
            }
        }
        log.debug("用餐人员：" + userinfo.getUsername());
        /**
         * 判断此次使用餐卡是否能补贴
         */
        SubsidyType subsidy = mealConfigService.hasSubsidyType(userinfo, isFirstMeal);
        // The account is looked up by the original userId. Its card number is read below without a
        // null check, so an account must exist or the method throws and rolls back.
        Useraccount useraccount = useraccountService.getByUserId(userId);
        // This is the person's own subsidy entitlement, separate from whether this swipe
        // qualifies; both feed the price.
        SubsidyType userHasSub = SubsidyType.valueOf(userinfo.getSubsidy());
        BigDecimal consumeamount = mealConfigService.getMealAmount(userHasSub, subsidy, mealTimes, isFirstMeal);
        log.debug("人员是否有补助：" + userHasSub.getMsg());
        log.debug("此次消费是否补贴：" + subsidy.getMsg());
        log.debug("本次用餐金额：" + consumeamount.toString());
        /**
         * 保存消费记录
         */
        String orderid = "";
        Consumerecord record = new Consumerecord();
        record.setConsumeid(IDUtils.randomID());
        // The consume ID doubles as the bank order number passed to cutpay, linking the payment to
        // this record.
        orderid = record.getConsumeid();//获取订单号供扣款时使用
        record.setUserid(userId);//消费人ID
        record.setUsername(userinfo.getUsername());//user name
        record.setSubsidytype(userHasSub.getCode().byteValue());//补助类型
        record.setConsumetime(capturedTime);//消费时间
        record.setDeviceno(deviceRecord.getDeviceNo());//机器号
        record.setIsfirst(isFirstMeal.getCode().byteValue());
        record.setMealtimes(mealTimes.getCode().byteValue());//就餐时段
        record.setCardnumber(useraccount.getCardnumber());//餐卡号
        record.setDiningroomid(diningroomid);//食堂ID
        record.setConsumeamount(consumeamount);//消费金额
        record.setOfficezone(userinfo.getOfficezone());//人员办公地点
        record.setDeptno(userinfo.getDeptno());//人员所在部门编号
        // The parent department supplies the unit fields; when none is found they stay unset.
        Department department = departmentService.getparentno(userinfo.getDeptno());
        if (department != null) {
            record.setUnitid(department.getDeptno());//人员集团编号
            record.setUnitname(department.getDeptName());//人员集团名称
        }
        consumerecordService.add(record);
        /**
         * 保存扣款记录
         */
        Reduce reduce = new Reduce();
        String rid = IDUtils.randomID();
        reduce.setReduceid(rid);//收支ID
        reduce.setUserid(userId);//用户ID
        reduce.setDeductiontime(capturedTime);//消费时间
        // The deduction is stored as an expense, so a meal of 12.50 is saved as -12.50.
        BigDecimal amount = consumeamount.negate();
        reduce.setDeductionamount(amount);//扣款（支）取负值
        reduce.setCardnumber(useraccount.getCardnumber());//餐卡号
        reduce.setDiningroomid(diningroomid);//食堂ID
        reduce.setReducetype(ReduceType.BRUSH.getCode());//支出方式（刷卡）
        reduce.setOfficezone(userinfo.getOfficezone());//办公地点
        reduce.setUsername(userinfo.getUsername());//消费人
        // The dining room name is filled only when the room exists and has a non-blank id.
        Diningroom diningroom = diningroomService.findDiningroomById(diningroomid);
        if (diningroom != null && StringUtils.isNotBlank(diningroom.getId())) {
            reduce.setDiningroomname(diningroom.getDiningname());
        }
        // This repeats the parent-department lookup so the deduction row carries the same unit as
        // the consume row.
        Department department1 = departmentService.getparentno(userinfo.getDeptno());
        if (department1 != null) {
            reduce.setUnitid(department1.getDeptno());
            reduce.setUnitname(department1.getDeptName());
        }
        reduceService.add(reduce);
        /**
         * 调用三方扣款接口
         */
        CCBPayResponse ccbPayResponse = ccbPayService.cutpay(diningroomid, consumeamount.toString(),
                userinfo.getEmployeenum(), orderid);
        // This value is what the notification shows when the balance query returns nothing usable.
        String balance = "10000";
        if (StringUtils.isNotBlank(ccbPayResponse.getOrderid())) {
            log.debug("订单编号:" + ccbPayResponse.getOrderid());
        }
        // The result codes are N failure, Y success, U uncertain and Q pending query. Every branch
        // only logs, so the rows already saved stay in the transaction whatever the bank answers.
        if ("N".equals(ccbPayResponse.getResult())) {
            log.error("扣款失败:" + ccbPayResponse.getErrmsg());
        } else if ("Y".equals(ccbPayResponse.getResult())) {
            log.debug("扣款成功");
            // The balance is queried only after a successful deduction, so the figure shown
            // reflects this charge.
            CCBPayBalanceResponse ccbPayBalanceResponse = ccbPayService.queryBalance(userinfo.getEmployeenum());
            if (ccbPayBalanceResponse != null && StringUtils.isNotBlank(ccbPayBalanceResponse.getAVL_BAL())) {
                log.debug("查询余额为：" + ccbPayBalanceResponse.getAVL_BAL());
                balance = ccbPayBalanceResponse.getAVL_BAL();
            }
            // Notification errors are caught and logged so they cannot roll back the records of a
            // payment that has already gone through.
            try {
                WeChatTemplate template = weChatUtil.getTemplate(TemplateType.XIAOFEIJILU);
                String first = "您有一笔交易信息如下：";
                String remark = "";
                // The amount is rounded half-up to two decimals for display, so 12.345 appears as
                // 12.35元.
                WeChatTMessage tMessage = new WeChatTMessage(userinfo.getOpenid(), template, first, remark,
                        DateTimeUtil.getDateStr(capturedTime, null), consumeamount.setScale(2, BigDecimal.ROUND_HALF_UP).toString() + "元",
                        "食堂消费", balance + "元");
                weChatUtil.send(tMessage);
                log.debug("微信发消息: {}", JSONObject.toJSONString(tMessage));
                NormalSms normalSms = new NormalSms();
                normalSms.setPhoneNumber(userinfo.getTelphone());
                // The SMS reuses the WeChat message's toString text instead of building its own
                // content.
                normalSms.setContent(tMessage.toString());
                normalSmsService.send(normalSms);
                log.debug("发短信: {}", JSONObject.toJSONString(normalSms));
            } catch (Exception e) {
                log.error(e.getMessage(), e);
            }
        } else if ("U".equals(ccbPayResponse.getResult())) {
            log.error("扣款状态不确定");
        } else if ("Q".equals(ccbPayResponse.getResult())) {
            log.error("扣款状态待查询");
        } else {
            log.error("扣款状态未知");
        }
        log.debug("****************结束消费****************\n");
        // Reaching this point returns true whatever the payment outcome; only an exception
        // escaping the method signals failure.
        return true;
    }
}
