/*
 * Decides whether a face scan at a restaurant door lets a person eat, and returns a
 * RestaurantAuthResponse whose result enum names the outcome. auth runs its checks in a fixed
 * order and returns early on the first failure. The checks are: Redis throttle keys for the device
 * and the scanned id, the person lookup (directly or through a secondary account), the current
 * meal period, meals already taken in that period, and the CCBPayService wallet balance against
 * the computed meal price. Only when every check passes does it write both throttle keys, so a
 * refused scan never starts a wait period. checkMealTimesRight separately tests a person's
 * meal-period permission from their role right.
 */
package com.branotia.service.impl;

import com.branotia.common.Constants;
import com.branotia.common.DateTimeUtil;
import com.branotia.common.RedisUtil;
import com.branotia.common.ccbpay.pojo.CCBPayBalanceResponse;
import com.branotia.common.ccbpay.service.CCBPayService;
import com.branotia.common.enums.IsFirstMeal;
import com.branotia.common.enums.Mealtimes;
import com.branotia.common.enums.SubsidyType;
import com.branotia.pojo.PermissionExt;
import com.branotia.pojo.RestaurantAuthResponse;
import com.branotia.pojo.RestaurantAuthResultEnums;
import com.branotia.pojo.RoleRight;
import com.branotia.pojo.SecondAccount;
import com.branotia.pojo.Useraccount;
import com.branotia.pojo.Userinfo;
import com.branotia.service.MealConfigService;
import com.branotia.service.RestaurantAuthService;
import com.branotia.service.SecondAccountService;
import com.branotia.service.UserInfoService;
import com.branotia.service.UserRoleService;
import com.branotia.service.UseraccountService;
import com.alibaba.fastjson.JSON;

import java.math.BigDecimal;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class RestaurantAuthServiceImpl implements RestaurantAuthService {

    private static final Logger log = LoggerFactory.getLogger(RestaurantAuthServiceImpl.class);

    @Autowired
    private UserInfoService userInfoService;

    @Autowired
    private UseraccountService useraccountService;

    @Autowired
    private SecondAccountService secondAccountService;

    @Autowired
    private UserRoleService userRoleService;

    /**
     * Gates only the per-device throttle check in auth; the per-id check and both key writes
     * happen whatever its value.
     */
    @Value("${brush.face.interval.function}")
    private Boolean isEnabledIntervalFunction;

    /**
     * Expiry given to the per-device throttle key when a scan succeeds.
     */
    @Value("${brush.face.interval.time}")
    private Integer intervalTime;

    /**
     * Expiry given to the per-id throttle key when a scan succeeds.
     */
    @Value("${brush.face.interval.single.time}")
    private Integer singleTime;

    @Autowired
    private RedisUtil redisUtil;

    @Autowired
    private MealConfigService mealConfigService;

    @Autowired
    private CCBPayService ccbPayService;

    /**
     * userId要么是account表中的userId，也可以是二维码表中的userId
     */
    @Override
    public RestaurantAuthResponse auth(String userId, String deviceNo) throws Exception {
        RestaurantAuthResponse response = null;
        Date now = new Date();

        log.debug("****************刷脸认证start****************");
        log.debug("刷脸认证时间：{}", DateTimeUtil.getDateStr(now, null));

        // A live key means this device let someone through within the interval; the key is written
        // only at the end of a successful auth.
        if (isEnabledIntervalFunction && redisUtil.hasKey("RESTAURANT_DOOR_WAIT_SECONDS_" + deviceNo)) {
            response = buildAuthResponse(RestaurantAuthResultEnums.WAIT_SECONDS, null, null, null);
            log.debug("****************刷脸认证end****************");
            log.info("认证结果：{}", response.toString());
            return response;
        }
        // Keyed on the id exactly as passed in, so a secondary-account id and its owner's user id
        // are throttled under different keys.
        if (redisUtil.hasKey("RESTAURANT_DOOR_WAIT_SECONDS_" + userId)) {
            response = buildAuthResponse(RestaurantAuthResultEnums.WAIT_SECONDS, null, null, null);
            log.debug("****************刷脸认证end****************");
            log.info("认证结果：{}", response.toString());
            return response;
        }
        Userinfo userInfo = userInfoService.selectByPrimaryKey(userId);
        SecondAccount secondAccount = null;
        if (null == userInfo) {
            //applet端可能传来二维码中的userId，通过这个secondAccountId查询附属账户
            response = buildAuthResponse(RestaurantAuthResultEnums.USER_NOT_EXIST, null, null, null);
            secondAccount = secondAccountService.getById(userId);
            if (null == secondAccount) {
                log.debug("****************刷脸认证end****************");
                log.info("认证结果：{}", response.toString());
                return response;
            }
            log.debug("附属账户信息：{}", secondAccount.toString());
            //根据附属账户查询人员表
            userInfo = userInfoService.selectByPrimaryKey(secondAccount.getUserId());
            if (null == userInfo) {
                log.debug("****************刷脸认证end****************");
                log.info("认证结果：{}", response.toString());
                return response;
            }
        }
        log.debug("人员信息：{}", userInfo.toString());
        Mealtimes mealTimes = mealConfigService.getMealTimes(now);
        log.debug("当前餐时：{}", mealTimes.getMsg());
        // UNKNOWN means now falls in no configured meal period, and that is answered as TIME_OUT.
        if (mealTimes.equals(Mealtimes.UNKNOWN)) {
            response = buildAuthResponse(RestaurantAuthResultEnums.TIME_OUT, userInfo, null, null);
            log.debug("****************刷脸认证end****************");
            log.info("认证结果：{}", response.toString());
            return response;
        }

        int consumerTimes = mealConfigService.countMealTimes(userInfo.getUserid(), now);
        log.debug("当前时段消费次数：{}", consumerTimes);
        // A count equal to the limit already counts as full, so with a limit of 1 the first scan
        // passes at count 0 and a second is refused at count 1.
        if (consumerTimes >= Constants.TIMES_PER_MEAL.intValue()) {
            response = buildAuthResponse(RestaurantAuthResultEnums.TIMES_FULL, userInfo, null, null);
            log.debug("****************刷脸认证end****************");
            log.info("认证结果：{}", response.toString());
            return response;
        }
        Useraccount userAccount = useraccountService.getByUserId(userInfo.getUserid());
        log.debug("人员当前余额：{}", userAccount);
        // Zero prior meals in this period makes this the first meal, and that flag feeds both the
        // subsidy decision and the price.
        IsFirstMeal isFirstMeal = (consumerTimes > 0 ? IsFirstMeal.NO : IsFirstMeal.YES);
        log.debug("是否首次用餐：{}", isFirstMeal.getMsg());
        // Enum valueOf throws IllegalArgumentException when the stored subsidy string matches no
        // SubsidyType constant, and that exception propagates out of auth.
        SubsidyType userHasSub = SubsidyType.valueOf(userInfo.getSubsidy());
        log.debug("人员是否有补助：{}", userHasSub.getMsg());
        SubsidyType subsidy = mealConfigService.hasSubsidyType(userInfo, isFirstMeal);
        log.debug("此次消费是否补贴：{}", subsidy.getMsg());
        BigDecimal consumeAmount = mealConfigService.getMealAmount(userHasSub, subsidy, mealTimes, isFirstMeal);
        log.debug("本次用餐金额：{}", consumeAmount.toString());
        CCBPayBalanceResponse ccbPayBalanceResponse = ccbPayService.queryBalance(userInfo.getEmployeenum());
        // Result "N" means the wallet query failed and is reported as NO_BALANCE. For "Y" the
        // available balance must cover the price: AVL_BAL "12.50" against 15.00 gives compareTo -1
        // and NO_BALANCE, while against 10.00 it passes.
        if ("N".equals(ccbPayBalanceResponse.getResult())) {
            log.error("查询电子钱包失败:" + ccbPayBalanceResponse.getErrmsg());
            response = buildAuthResponse(RestaurantAuthResultEnums.NO_BALANCE, userInfo, userAccount, null);
            log.debug("****************刷脸认证end****************");
            log.info("认证结果：{}", response.toString());
            return response;
        } else if ("Y".equals(ccbPayBalanceResponse.getResult())) {
            if (new BigDecimal(ccbPayBalanceResponse.getAVL_BAL()).compareTo(consumeAmount) < 0) {
                response = buildAuthResponse(RestaurantAuthResultEnums.NO_BALANCE, userInfo, userAccount, null);
                log.debug("****************刷脸认证end****************");
                log.info("认证结果：{}", response.toString());
                return response;
            }
        }

        // Throttle keys are written only after every check passes, and both are written even when
        // the interval function is off.
        redisUtil.set("RESTAURANT_DOOR_WAIT_SECONDS_" + deviceNo, Boolean.TRUE.toString(), intervalTime);
        redisUtil.set("RESTAURANT_DOOR_WAIT_SECONDS_" + userId, Boolean.TRUE.toString(), singleTime);

        response = buildAuthResponse(RestaurantAuthResultEnums.OK, userInfo, userAccount, consumeAmount);
        // The returned balance is the wallet's available balance minus this meal's price, e.g.
        // 12.50 - 10.00 = 2.50; nothing is debited in this method.
        BigDecimal balance =new BigDecimal(ccbPayBalanceResponse.getAVL_BAL());
        response.setBalance(balance.subtract(consumeAmount));
        log.debug("****************刷脸认证end****************");
        log.info("认证结果：{}", response.toString());
        return response;
    }

    /**
     * Looks up the person's role right with right id "2" and returns false when there is none.
     * Otherwise it parses the stored JSON and searches dinnerPhases for the meal period's code as
     * a string, e.g. code 3 in "1,3" gives true.
     */
    protected boolean checkMealTimesRight(String userId, Mealtimes mealtimes) {
        RoleRight roleRight = userRoleService.getUserRight(userId, "2");
        if (null == roleRight) {
            return false;
        }
        PermissionExt permissionExt = JSON.parseObject(roleRight.getPermissionInfo(), PermissionExt.class);
        log.debug("检查人员就餐权限，人员id：{}，就餐权限内容：{}", userId, permissionExt.toString());
        String dinnerPhases = permissionExt.getDinnerPhases();
        return dinnerPhases.contains(mealtimes.getCode().toString());
    }
}
