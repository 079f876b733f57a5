/*
 * Reads and updates meal-period time windows and meal prices, keeps both lists in Redis under
 * fixed keys, and prices a swipe. To price a swipe, getMealTimes maps a timestamp to a meal period
 * using the holiday calendar. countMealTimes and isFirstMeal count earlier records from that
 * period's start. hasSubsidyType applies the monthly day limit, and getMealAmount picks the
 * matching price row. The two update methods delete their cache key after a successful write, so
 * the next getAll call reloads from the database. All five synchronized methods share this
 * instance's lock, so cache reloads and updates never run at the same time.
 */
package com.branotia.service;

import com.branotia.common.Constants;
import com.branotia.common.DateTimeUtil;
import com.branotia.common.RedisUtil;
import com.branotia.common.enums.IsFirstMeal;
import com.branotia.common.enums.IsWorkday;
import com.branotia.common.enums.Mealtimes;
import com.branotia.common.enums.SubsidyType;
import com.branotia.mapper.SysMealAmountMapper;
import com.branotia.mapper.SysMealTimeMapper;
import com.branotia.pojo.SysMealAmount;
import com.branotia.pojo.SysMealAmountExample;
import com.branotia.pojo.SysMealTime;
import com.branotia.pojo.SysMealTimeExample;
import com.branotia.pojo.Userinfo;
import com.alibaba.fastjson.JSON;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MealConfigService {

    private static final Logger log = LoggerFactory.getLogger(MealConfigService.class);

    /**
     * Redis key holding the JSON array of every SysMealTime row; it is written by getAllMealTime
     * and deleted by updateMealTime.
     */
    private static final String MEAL_CONFIG_TIME_KEY = "MEALCONFIGSERVICE_GETALLMEALTIME";
    /**
     * Redis key holding the JSON array of every SysMealAmount row; it is written by
     * getAllMealAmount and deleted by updateMealAmount.
     */
    private static final String MEAL_CONFIG_AMOUNT_KEY = "MEALCONFIGSERVICE_GETALLMEALAMOUNT";

    @Autowired
    private SysMealTimeMapper mealTimeMapper;
    @Autowired
    private SysMealAmountMapper mealAmountMapper;
    @Autowired
    private HolidayInfoService holidayInfoService;
    @Autowired
    private DeviceRecordService deviceRecordService;
    @Autowired
    private RedisUtil redisUtil;

    /**
     * 更新就餐时间
     */
    public synchronized Boolean updateMealTime(
            IsWorkday isWorkday,
            Mealtimes mealtimes,
            String starttime,
            String endtime
    ) {
        // The update is selective, so only fields set on this record are written. updatetime is
        // always set, so a call with both times blank still touches the matching rows and reports
        // true.
        SysMealTime record = new SysMealTime();
        record.setUpdatetime(new Date());
        // A blank start or end time is left unset, so that column keeps its stored value.
        if (StringUtils.isNotBlank(starttime)) {
            record.setStarttime(starttime);
        }
        if (StringUtils.isNotBlank(endtime)) {
            record.setEndtime(endtime);
        }

        // Matches every row for this workday flag and meal period; normally that is one row per
        // pair.
        SysMealTimeExample example = new SysMealTimeExample();
        example.createCriteria()
                .andWorkdayEqualTo(isWorkday.getCode())
                .andMealtimesEqualTo(mealtimes.getCode())
                ;

        Boolean ret = mealTimeMapper.updateByExampleSelective(record, example) > 0;
        // The cache is dropped only when a row changed, so a call that matches no row leaves the
        // cached list in place.
        if (ret) {
            redisUtil.delete(MEAL_CONFIG_TIME_KEY);
        }
        return ret;
    }

    /**
     * 更新就餐金额
     */
    public synchronized Boolean updateMealAmount(
            SubsidyType subsidy,
            Mealtimes mealtimes,
            IsFirstMeal isFirst,
            BigDecimal amount
    ) {
        // amount is written as given; a null amount is skipped by the selective update, and only
        // updatetime changes.
        SysMealAmount record = new SysMealAmount();
        record.setAmount(amount);
        record.setUpdatetime(new Date());

        // A price row is identified by subsidy flag, meal period and first-meal flag together.
        SysMealAmountExample example = new SysMealAmountExample();
        example.createCriteria()
                .andSubssidyEqualTo(subsidy.getCode())
                .andMealtimesEqualTo(mealtimes.getCode())
                .andFirstEqualTo(isFirst.getCode())
        ;
        Boolean ret = mealAmountMapper.updateByExampleSelective(record, example) > 0;
        if (ret) {
            redisUtil.delete(MEAL_CONFIG_AMOUNT_KEY);
        }

        return ret;
    }

    /**
     * 统计当前就餐时段开始至就餐时间的就餐次数
     * @param userId 就餐人员id
     * @param mealTime 就餐时间
     * @return 就餐次数
     * @throws Exception 未找到对应就餐时段配置时抛出
     */
    public Integer countMealTimes(String userId, Date mealTime) throws Exception {
        // Resolves the period with the same holiday and time-window rules used below; this can be
        // UNKNOWN if no window contains the time.
        Mealtimes mealtimes = this.getMealTimes(mealTime);

        Boolean isHoliday = this.holidayInfoService.isHoliday(mealTime);

        // Looks up the period's configuration row to get its start time. If no row has the same
        // workday flag and period code, for example when the period is UNKNOWN and no row carries
        // that code, an exception is thrown.
        List<SysMealTime> mealTimes = this.getAllMealTime();
        SysMealTime sysMealTime = mealTimes.stream()
                .filter(mealTimeItem ->
                        ((isHoliday) ? IsWorkday.NO : IsWorkday.YES).getCode().equals(mealTimeItem.getWorkday())
                                && mealTimeItem.getMealtimes().equals(mealtimes.getCode())
                ).findFirst().orElse(null);
        if (sysMealTime == null) {
            throw new Exception("获取就餐时间异常");
        }

        // The window starts at the period's configured start on the meal's own date. For a 12:10
        // workday meal with lunch starting at 11:00, it runs from that day at 11:00 up to the meal
        // time.
        String startTime = DateTimeUtil.getDateStr(mealTime, "yyyy-MM-dd")
                + " " + sysMealTime.getStarttime();
        // The end bound is the meal timestamp itself, formatted in DateTimeUtil's default pattern.
        String endTime = DateTimeUtil.getDateStr(mealTime, null);
        return this.deviceRecordService.countMealTimesBetween(userId, startTime, endTime);
    }

    /**
     * 是否首餐
     * @param userId 就餐人
     * @param mealTime 就餐时间
     * @return IsFirstMeal
     */
    public IsFirstMeal isFirstMeal(String userId, Date mealTime) throws Exception {
        // Any earlier record inside the current period makes this swipe a non-first meal; a count
        // of 0 makes it the first.
        return this.countMealTimes(userId, mealTime) > 0 ? IsFirstMeal.NO : IsFirstMeal.YES;
    }

    /**
     * 查看用户是否有补贴
     * @param userinfo 用户
     * @param isFirstMeal 是否首餐
     * @return 补贴类型
     */
    public SubsidyType hasSubsidyType(Userinfo userinfo, IsFirstMeal isFirstMeal) {
        // The result is SubsidyType.NO unless all three checks pass: the user's subsidy code is
        // YES, the meal is a first meal, and the month's day count is under the limit.
        SubsidyType subsidyType = SubsidyType.NO;
        // getSubsidy() must not be null, because equals is called on it directly.
        if (userinfo.getSubsidy().equals(SubsidyType.YES.getCode())
                && isFirstMeal.equals(IsFirstMeal.YES)) {
            // Counts the user's consumption days so far this month.
            Integer consumerDays = this.deviceRecordService.countDaysOfThisMonth(userinfo.getUserid());
            // The comparison is strict. If MEAL_SUBSIDY_DAY_COUNT were 20, a user with 19 days
            // gets YES and a user with 20 days gets NO.
            if (consumerDays.compareTo(Constants.MEAL_SUBSIDY_DAY_COUNT) < 0) {
                return SubsidyType.YES;
            } else {
                return subsidyType;
            }
        } else {
            return subsidyType;
        }
    }

    /**
     * 获取所有就餐时间配置
     */
    public synchronized List<SysMealTime> getAllMealTime() {
        // The list is read through the cache. A cached non-empty array is returned as is, and an
        // empty, null or unparsable array triggers a reload from the database that overwrites the
        // key.
        List<SysMealTime> list = new ArrayList<>();

        // An empty example applies no criteria, so the reload selects every row.
        SysMealTimeExample example = new SysMealTimeExample();
        if (redisUtil.hasKey(MEAL_CONFIG_TIME_KEY)) {
            String jsonStr = redisUtil.get(MEAL_CONFIG_TIME_KEY);
            try {
                list = JSON.parseArray(jsonStr, SysMealTime.class);
                // An empty cached list is treated as a miss and re-read from the database, so a
                // temporarily empty table is rechecked on each call.
                if (list == null || CollectionUtils.isEmpty(list)) {
                    list = mealTimeMapper.selectByExample(example);
                    redisUtil.set(MEAL_CONFIG_TIME_KEY, JSON.toJSONString(list));
                }
            } catch (Exception e) {
                // A JSON parse failure falls back to the database and replaces the bad cached
                // value.
                list = mealTimeMapper.selectByExample(example);
                redisUtil.set(MEAL_CONFIG_TIME_KEY, JSON.toJSONString(list));
            }
        } else {
            // On a cache miss the full table is loaded and stored as JSON under the fixed key,
            // with no expiry passed here.
            list = mealTimeMapper.selectByExample(example);
            redisUtil.set(MEAL_CONFIG_TIME_KEY, JSON.toJSONString(list));
        }

        return list;
    }

    /**
     * 获取当前就餐时间段
     * @param date 时间
     * @return 就餐时间段，含义见Mealtimes.class
     */
    public Mealtimes getMealTimes(Date date) {
        // UNKNOWN is returned whenever the lookup below throws, because the catch only logs.
        Mealtimes ret = Mealtimes.UNKNOWN;
        try {
            Boolean isHoliday = holidayInfoService.isHoliday(date);
            List<SysMealTime> mealTimes = this.getAllMealTime();
            // Times are compared as "HH:mm" strings, which is lexicographic. Stored start and end
            // times must be zero-padded in the same format to order correctly.
            String time = new SimpleDateFormat("HH:mm").format(date);

            // A row matches when its workday flag fits the holiday result and start <= time < end.
            // With a 11:00–13:00 window, 11:00 matches and 13:00 does not. The first matching row
            // wins.
            ret = Mealtimes.valueOf(
                    mealTimes.stream()
                    .filter(mealTime ->
                        ((isHoliday) ? IsWorkday.NO : IsWorkday.YES).getCode().equals(mealTime.getWorkday())
                        && time.compareTo(mealTime.getStarttime()) >= 0
                        && time.compareTo(mealTime.getEndtime()) < 0
                    )
                    .findFirst().orElse(new SysMealTime())
                        .getMealtimes()
            );

        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
        return ret;
    }

    /**
     * 获取所有就餐费用配置
     */
    public synchronized List<SysMealAmount> getAllMealAmount() {
        // Unlike getAllMealTime, only a JSON parse failure or a missing key triggers a reload; a
        // cached empty array is returned as an empty list.
        List<SysMealAmount> list = new ArrayList<>();

        SysMealAmountExample example = new SysMealAmountExample();
        if (redisUtil.hasKey(MEAL_CONFIG_AMOUNT_KEY)) {
            String jsonStr = redisUtil.get(MEAL_CONFIG_AMOUNT_KEY);
            try {
                list = JSON.parseArray(jsonStr, SysMealAmount.class);
            } catch (Exception e) {
                list = mealAmountMapper.selectByExample(example);
                redisUtil.set(MEAL_CONFIG_AMOUNT_KEY, JSON.toJSONString(list));
            }
        } else {
            list = mealAmountMapper.selectByExample(example);
            redisUtil.set(MEAL_CONFIG_AMOUNT_KEY, JSON.toJSONString(list));
        }

        return list;
    }

    /**
     * 获取当前就餐费用
     * @param userHasSub 用户是否有补助，一般是指非就餐首餐情况
     * @param consumeHasSub 是否有就餐补助，一般是指就餐首餐情况
     * @param mealtimes 餐别：早、中、晚
     * @param isFirstMeal 是否是当前就餐时段的首餐
     * @return BigDecimal
     */
    public BigDecimal getMealAmount(
            SubsidyType userHasSub,
            SubsidyType consumeHasSub,
            Mealtimes mealtimes,
            IsFirstMeal isFirstMeal
    ) {
        // This fallback object is returned for any period other than BREAKFAST, LUNCH or DINNER,
        // such as UNKNOWN.
        SysMealAmount defaultAmount = new SysMealAmount(-1);

        List<SysMealAmount> mealAmounts = this.getAllMealAmount();

        // Priority order: a first-meal subsidy wins first, then a user-level subsidy, then the
        // first-meal flag alone. Each branch ignores the inputs that rank below it.
        if (consumeHasSub.equals(SubsidyType.YES)) {
            // 首餐补贴
            switch (mealtimes) {
                case BREAKFAST:
                    // The price is taken from the first row with subsidy YES, this period and
                    // first-meal YES. With no such row, the amount comes from an object built from
                    // a literal for that period.
                    return mealAmounts.stream()
                            .filter(mealAmount ->
                                    SubsidyType.YES.getCode().equals(mealAmount.getSubssidy())
                                    && Mealtimes.BREAKFAST.getCode().equals(mealAmount.getMealtimes())
                                    && IsFirstMeal.YES.getCode().equals(mealAmount.getFirst())
                            )
                            .findFirst().orElse(new SysMealAmount(2))
                            .getAmount();
                case LUNCH:
                    return mealAmounts.stream()
                            .filter(mealAmount ->
                                    SubsidyType.YES.getCode().equals(mealAmount.getSubssidy())
                                            && Mealtimes.LUNCH.getCode().equals(mealAmount.getMealtimes())
                                            && IsFirstMeal.YES.getCode().equals(mealAmount.getFirst())
                            )
                            .findFirst().orElse(new SysMealAmount(5))
                            .getAmount();
                case DINNER:
                    return mealAmounts.stream()
                            .filter(mealAmount ->
                                    SubsidyType.YES.getCode().equals(mealAmount.getSubssidy())
                                            && Mealtimes.DINNER.getCode().equals(mealAmount.getMealtimes())
                                            && IsFirstMeal.YES.getCode().equals(mealAmount.getFirst())
                            )
                            .findFirst().orElse(new SysMealAmount(3))
                            .getAmount();
                // Periods with no price branch return the shared default object's amount.
                default:
                    return defaultAmount.getAmount();
            }
        } else {
            // Here consumeHasSub is NO; a user with a subsidy gets the subsidized non-first-meal
            // row for the period, whatever isFirstMeal says.
            if (userHasSub.equals(SubsidyType.YES)) {
                // 非首餐补贴
                switch (mealtimes) {
                    case BREAKFAST:
                        // The row must have subsidy YES and first-meal NO for breakfast; a missing
                        // row falls back to the literal-built object.
                        return mealAmounts.stream()
                                .filter(mealAmount ->
                                        SubsidyType.YES.getCode().equals(mealAmount.getSubssidy())
                                                && Mealtimes.BREAKFAST.getCode().equals(mealAmount.getMealtimes())
                                                && IsFirstMeal.NO.getCode().equals(mealAmount.getFirst()))
                                .findFirst().orElse(new SysMealAmount(5))
                                .getAmount();
                    case LUNCH:
                        return mealAmounts.stream()
                                .filter(mealAmount ->
                                        SubsidyType.YES.getCode().equals(mealAmount.getSubssidy())
                                                && Mealtimes.LUNCH.getCode().equals(mealAmount.getMealtimes())
                                                && IsFirstMeal.NO.getCode().equals(mealAmount.getFirst()))
                                .findFirst().orElse(new SysMealAmount(15))
                                .getAmount();
                    case DINNER:
                        return mealAmounts.stream()
                                .filter(mealAmount ->
                                        SubsidyType.YES.getCode().equals(mealAmount.getSubssidy())
                                                && Mealtimes.DINNER.getCode().equals(mealAmount.getMealtimes())
                                                && IsFirstMeal.NO.getCode().equals(mealAmount.getFirst()))
                                .findFirst().orElse(new SysMealAmount(10))
                                .getAmount();
                    default:
                        return defaultAmount.getAmount();
                }
            } else {
                // With no subsidy of either kind, the price depends only on whether this is the
                // period's first meal.
                if (isFirstMeal.equals(IsFirstMeal.YES)) {
                    // 首餐
                    switch (mealtimes) {
                        case BREAKFAST:
                            return mealAmounts.stream()
                                    .filter(mealAmount ->
                                            SubsidyType.NO.getCode().equals(mealAmount.getSubssidy())
                                                    && Mealtimes.BREAKFAST.getCode().equals(mealAmount.getMealtimes())
                                                    && IsFirstMeal.YES.getCode().equals(mealAmount.getFirst()))
                                    .findFirst().orElse(new SysMealAmount(5))
                                    .getAmount();
                        case LUNCH:
                            return mealAmounts.stream()
                                    .filter(mealAmount ->
                                            SubsidyType.NO.getCode().equals(mealAmount.getSubssidy())
                                                    && Mealtimes.LUNCH.getCode().equals(mealAmount.getMealtimes())
                                                    && IsFirstMeal.YES.getCode().equals(mealAmount.getFirst()))
                                    .findFirst().orElse(new SysMealAmount(15))
                                    .getAmount();
                        case DINNER:
                            return mealAmounts.stream()
                                    .filter(mealAmount ->
                                            SubsidyType.NO.getCode().equals(mealAmount.getSubssidy())
                                                    && Mealtimes.DINNER.getCode().equals(mealAmount.getMealtimes())
                                                    && IsFirstMeal.YES.getCode().equals(mealAmount.getFirst()))
                                    .findFirst().orElse(new SysMealAmount(10))
                                    .getAmount();
                        default:
                            return defaultAmount.getAmount();
                    }
                } else {
                    // 非首餐
                    switch (mealtimes) {
                        // For example, a second unsubsidized lunch selects the row (subsidy NO,
                        // LUNCH, first NO), or the object built from 16 when that row is missing.
                        case BREAKFAST:
                            return mealAmounts.stream()
                                    .filter(mealAmount ->
                                            SubsidyType.NO.getCode().equals(mealAmount.getSubssidy())
                                                    && Mealtimes.BREAKFAST.getCode().equals(mealAmount.getMealtimes())
                                                    && IsFirstMeal.NO.getCode().equals(mealAmount.getFirst()))
                                    .findFirst().orElse(new SysMealAmount(6))
                                    .getAmount();
                        case LUNCH:
                            return mealAmounts.stream()
                                    .filter(mealAmount ->
                                            SubsidyType.NO.getCode().equals(mealAmount.getSubssidy())
                                                    && Mealtimes.LUNCH.getCode().equals(mealAmount.getMealtimes())
                                                    && IsFirstMeal.NO.getCode().equals(mealAmount.getFirst()))
                                    .findFirst().orElse(new SysMealAmount(16))
                                    .getAmount();
                        case DINNER:
                            return mealAmounts.stream()
                                    .filter(mealAmount ->
                                            SubsidyType.NO.getCode().equals(mealAmount.getSubssidy())
                                                    && Mealtimes.DINNER.getCode().equals(mealAmount.getMealtimes())
                                                    && IsFirstMeal.NO.getCode().equals(mealAmount.getFirst()))
                                    .findFirst().orElse(new SysMealAmount(11))
                                    .getAmount();
                        // As in the other branches, an UNKNOWN period yields the default object's
                        // amount.
                        default:
                            return defaultAmount.getAmount();
                    }
                }
            }
        }
    }
}
