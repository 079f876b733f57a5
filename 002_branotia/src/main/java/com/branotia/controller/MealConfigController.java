/*
 * Reads and updates the canteen's meal-time and meal-price settings. The two getters return every
 * row from MealConfigService. The two setters turn integer request codes into enums, stop at the
 * first code that resolves to UNKNOWN, and then pass the enums and values to the service. The
 * service's boolean result decides between success and 数据库更新失败. In every endpoint, any exception
 * is logged at error level and reported as 系统异常.
 */
package com.branotia.controller;

import com.branotia.common.enums.IsFirstMeal;
import com.branotia.common.enums.IsWorkday;
import com.branotia.common.enums.Mealtimes;
import com.branotia.common.enums.SubsidyType;
import com.branotia.pojo.BaseController;
import com.branotia.pojo.ResponseContent;
import com.branotia.pojo.SysMealAmount;
import com.branotia.pojo.SysMealTime;
import com.branotia.service.MealConfigService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 
 * 餐厅就餐时间和就餐金额配置接口
 *
 */
@Api(value = "餐厅就餐配置", tags = {"餐厅就餐配置"})
@RestController
@RequestMapping("mealconfig")
@CrossOrigin
public class MealConfigController extends BaseController {

	// Shared by all four endpoints to log an exception's message and stack before 系统异常 is
	// returned.
	private static final Logger log = LoggerFactory.getLogger(MealConfigController.class);
	
	@Autowired
	private MealConfigService mealConfigService;
	
	/**
	 * 
	 * @函数功能: 获取就餐时间
	 * @param : 无参数
	 * @return : responseContent
	 */
	@ApiOperation("获取就餐时间")
	@PostMapping(value = "/time/get", consumes = "application/x-www-form-urlencoded")
	public ResponseContent<List<SysMealTime>> timeGet() {
		// This starting value is always replaced, either by the branch result or by the catch
		// block.
		ResponseContent<List<SysMealTime>> result = new ResponseContent<>();
		try {
			List<SysMealTime> times = mealConfigService.getAllMealTime();
			if(CollectionUtils.isNotEmpty(times)) {
				result = setSuccessResult("成功", times);
			} else {
				// An empty or null list is sent through setErrorResult, though its message is
				// still "成功" and the data is an empty list. Clients may therefore see an error
				// status even when nothing failed.
				result = setErrorResult("成功", new ArrayList<>());
			}
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			result = setErrorResult("系统异常");
		}
		return result;	
	}
	
	/**
	 * 
	 * @函数功能: 配置就餐时间
	 * @param workday: 是否工作日，1：工作日；2：节假日。 mealtimes: 餐次，1：早餐；2：午餐；3：晚餐 starttime: 开始时间 endtime：结束时间
	 * @return : responseContent
	 */
	@ApiOperation("配置就餐时间")
	@PostMapping(value = "/time/set", consumes = "application/x-www-form-urlencoded")
	public ResponseContent timeSet(
			@ApiParam(value="是否工作日，1：工作日；2：节假日。", required=true, example = "1") @RequestParam Integer workday,
			@ApiParam(value="餐次，1：早餐；2：午餐；3：晚餐。", required=true, example = "2") @RequestParam Integer mealtimes,
			@ApiParam(value="开始时间", example = "11:30") @RequestParam(required = false) String starttime,
			@ApiParam(value="结束时间", example = "13:30") @RequestParam(required = false) String endtime
			) {
		ResponseContent result = null;
		try {
			// Workday is checked before the meal code, so a request with both codes invalid
			// reports only the workday message.
			IsWorkday isWorkday = IsWorkday.valueOfCode(workday);
			if(isWorkday.equals(IsWorkday.UNKNOWN)) {
				result = setErrorResult("请先指定是否为工作日");
				return result;
			}
			// Meal codes 1 to 3 map to breakfast, lunch and dinner, as listed in the parameter
			// docs; codes that map to UNKNOWN are rejected below.
			Mealtimes mealtime = Mealtimes.valueOf(mealtimes);
			if(mealtime.equals(Mealtimes.UNKNOWN)) {
				result = setErrorResult("请先指定餐次");
				return result;
			}
			// Only a request missing both times is rejected. Sending starttime "11:30" with no
			// endtime passes, and the blank value goes on to the service.
			if(StringUtils.isBlank(starttime) && StringUtils.isBlank(endtime)) {
				result = setErrorResult("请设定时间");
				return result;
			}
			// The service's boolean decides the reply; a false result means the update was not
			// applied.
			if(mealConfigService.updateMealTime(isWorkday, mealtime, starttime, endtime)) {
				result = setSuccessResult("成功");
			} else {
				result = setErrorResult("数据库更新失败");
			}
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			result = setErrorResult("系统异常");
		}
		return result;
	}
	
	/**
	 * 
	 * @函数功能: 获取就餐金额
	 * @param ： 无参数
	 * @return : responseContent
	 */
	@ApiOperation("获取就餐金额")
	@PostMapping(value = "/amount/get", consumes = "application/x-www-form-urlencoded")
	public ResponseContent<List<SysMealAmount>> amountGet() {
		ResponseContent<List<SysMealAmount>> result = new ResponseContent<>();
		try {
			List<SysMealAmount> amounts = mealConfigService.getAllMealAmount();
			if(CollectionUtils.isNotEmpty(amounts)) {
				result = setSuccessResult("成功", amounts);
			} else {
				// As with meal times, an empty list comes back through setErrorResult with the
				// message "成功".
				result = setErrorResult("成功", new ArrayList<>());
			}			
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			result = setErrorResult("系统异常");
		}
		return result;
	}
	
	/**
	 * 
	 * @函数功能: 配置就餐消费金额
	 * @param subsidy: 是否有补贴，1：无补贴；2：有补贴。 mealtimes: 餐次，1：早餐；2：午餐；3：晚餐。  first: 是否首次就餐，1：首次；2：非首次。 amount： 消费金额
	 * @return : responseContent
	 */
	@ApiOperation("配置就餐消费金额")
	@PostMapping(value = "/amount/set", consumes = "application/x-www-form-urlencoded")
	public ResponseContent amount(
			@ApiParam(value="是否有补贴，1：无补贴；2：有补贴。", required=true, example = "2") @RequestParam Integer subsidy,
			@ApiParam(value="餐次，1：早餐；2：午餐；3：晚餐。", required=true, example = "2") @RequestParam Integer mealtimes,
			@ApiParam(value="是否首次就餐，1：首次；2：非首次。", required=true, example = "1") @RequestParam Integer first,
			@ApiParam(value="消费金额", required=true, example = "12.00") @RequestParam BigDecimal amount
			) {
		ResponseContent result = null;
		try {
			// The checks run in order: subsidy, then meal, then first-meal flag. Only the first
			// failing check is reported.
			SubsidyType hasSubsidy = SubsidyType.valueOf(subsidy);
			if(hasSubsidy.equals(SubsidyType.UNKNOWN)) {
				result = setErrorResult("请先指定是否有补助");
				return result;
			}
			Mealtimes mealtime = Mealtimes.valueOf(mealtimes);
			if(mealtime.equals(Mealtimes.UNKNOWN)) {
				result = setErrorResult("请先指定餐次");
				return result;
			}
			IsFirstMeal isFirst = IsFirstMeal.valueOf(first);
			if(isFirst.equals(IsFirstMeal.UNKNOWN)) {
				result = setErrorResult("请先指定是否首次就餐");
				return result;
			}
			// The amount must be strictly positive. compareTo ignores scale, so 0, 0.00 and -1 are
			// all rejected, while 12.00 passes.
			if(amount == null || amount.compareTo(new BigDecimal(0)) <= 0) {
				result = setErrorResult("请设定消费金额");
				return result;
			}
			// The enums and the amount go to the service only after every check has passed.
			if(mealConfigService.updateMealAmount(hasSubsidy, mealtime, isFirst, amount)) {
				result = setSuccessResult("成功");
			} else {
				result = setErrorResult("数据库更新失败");
			}
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			result = setErrorResult("系统异常");
		}
		return result;
	}
	
}
