/*
 * Builds dashboard statistics for dining, personnel, parking, visitors and meal trends from
 * SummaryMapper queries and reshapes the rows into maps and lists for charts (xAxis/yAxis arrays,
 * name/value pairs, totals). Most public statistics methods first narrow the office zone by the
 * current user's type from SysUserContext, then query the mapper and fill in defaults for missing
 * or empty results. The only state shared across calls is the injected mapper. Private date
 * helpers produce the day labels and the seven-day time window used by the trend chart.
 */
package com.branotia.service.impl;

import com.branotia.common.ServiceException;
import com.branotia.common.SysUserContext;
import com.branotia.common.enums.Mealtimes;
import com.branotia.mapper.SummaryMapper;
import com.branotia.pojo.Consumerecord;
import com.branotia.pojo.CurrentUser;
import com.branotia.pojo.Diningdetail;
import com.branotia.pojo.Summary;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SummaryService {

	@Autowired
	private SummaryMapper summaryMapper;

	public Summary getSummary(String officezone, String deptno, String diningroomid) {

		summaryMapper.getTotalconsume(officezone, deptno, diningroomid);

		summaryMapper.getTotalrecharge(officezone, deptno, diningroomid);

		summaryMapper.getTotalbalance(officezone, deptno, diningroomid);

		summaryMapper.getTotalmeal(officezone, deptno, diningroomid);

		return new Summary();
	}

	/**
	 * Monthly dining summary: sums the summary rows found, then loads the dining details of those
	 * rows' ids. The details are added up once per Mealtimes meal type and once as a grand total.
	 */
	public Summary getSummarynew(String officezone, String unit, String year, String month) {
		Summary summary = new Summary();
		// 如果用户等级是集团，显示所有
		CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
		// Only user type "1" keeps the requested office zone; every other type is forced to the
		// user's own zone, with no blank-type or unknown-type handling as in
		// getOfficeZoneByCurrentAuth.
		if (!currentSysUser.getUserType().equals("1")) {
			officezone = currentSysUser.getOfficeZone();
		}
		// 如果没有填写日期，用当前日期
		Calendar date = Calendar.getInstance();
		if (StringUtils.isBlank(year)) {
			year = String.valueOf(date.get(Calendar.YEAR));
		}
		if (StringUtils.isBlank(month)) {
			// Calendar.MONTH is zero-based, so March yields 2 and is sent as "3"; the month is not
			// zero-padded.
			month = String.valueOf(date.get(Calendar.MONTH) + 1);
		}
		List<Summary> summarys = summaryMapper.getSummarynew(officezone, unit, year, month);
		List<String> summaryIds = new ArrayList<String>();
		// The size check guards the Optional.get() calls below, which would throw
		// NoSuchElementException on an empty stream.
		if (summarys.size() > 0) {
			BigDecimal totalconsume = summarys.stream().map(Summary::getTotalconsume).reduce(BigDecimal::add).get();
			BigDecimal totalrecharge = summarys.stream().map(Summary::getTotalrecharge).reduce(BigDecimal::add).get();
			BigDecimal totalbalance = summarys.stream().map(Summary::getTotalbalance).reduce(BigDecimal::add).get();
			Integer totalmeal = summarys.stream().collect(Collectors.summingInt(Summary::getTotalmeal));

			summary.setTotalconsume(totalconsume);
			summary.setTotalrecharge(totalrecharge);
			summary.setTotalbalance(totalbalance);
			summary.setTotalmeal(totalmeal);
			summaryIds = summarys.stream().map(p -> p.getId()).collect(Collectors.toList());
		}

		// summaryIds is filled only when summary rows exist, so the detail query never runs with
		// an empty id list; in that case the summary's diningdetail stays unset.
		if (summaryIds.size() > 0) {
			List<Diningdetail> diningdetails = new ArrayList<Diningdetail>();
			List<Diningdetail> list = summaryMapper.getDiningdetail(summaryIds);
			// 计算总数
			Integer totalmeals = list.stream().collect(Collectors.summingInt(Diningdetail::getTotalmeals));
			// orElse(ZERO) keeps the grand totals defined when no detail rows come back for the
			// ids.
			BigDecimal totalsubsidy = list.stream().map(Diningdetail::getTotalsubsidy).reduce(BigDecimal::add).orElse(BigDecimal.ZERO);
			BigDecimal totalnosubsidy = list.stream().map(Diningdetail::getTotalnosubsidy).reduce(BigDecimal::add)
					.orElse(BigDecimal.ZERO);
			BigDecimal total = list.stream().map(Diningdetail::getTotal).reduce(BigDecimal::add).orElse(BigDecimal.ZERO);

			// Groups by the dining type string, so a group is matched below only if it equals a
			// Mealtimes code's toString().
			Map<String, List<Diningdetail>> diningdetailMap = list.stream()
					.collect(Collectors.groupingBy(Diningdetail::getDiningtype));
			// Walking the enum instead of the map puts the per-type rows in enum declaration
			// order. Dining types with no matching code get no row of their own, yet they are
			// still counted in the grand totals computed above.
			for (Mealtimes mealtimes : Mealtimes.values()) {
				List<Diningdetail> diningdetailList = diningdetailMap.get(mealtimes.getCode().toString());
				if (diningdetailList != null) {
					Integer totalmealsNew = diningdetailList.stream()
							.collect(Collectors.summingInt(Diningdetail::getTotalmeals));
					// groupingBy never creates an empty group, so each reduce here has a value and
					// get() does not throw.
					BigDecimal totalsubsidyNew = diningdetailList.stream().map(Diningdetail::getTotalsubsidy)
							.reduce(BigDecimal::add).get();
					BigDecimal totalnosubsidyNew = diningdetailList.stream().map(Diningdetail::getTotalnosubsidy)
							.reduce(BigDecimal::add).get();
					BigDecimal totalNew = diningdetailList.stream().map(Diningdetail::getTotal).reduce(BigDecimal::add)
							.get();
					Diningdetail diningdetail = new Diningdetail();
					diningdetail.setDiningtype(mealtimes.getCode().toString());
					diningdetail.setTotalmeals(totalmealsNew);
					diningdetail.setTotalsubsidy(totalsubsidyNew);
					diningdetail.setTotalnosubsidy(totalnosubsidyNew);

					diningdetail.setTotal(totalNew);
					diningdetails.add(diningdetail);
				}
			}

			/* 设置总数 */
			Diningdetail diningdetail = new Diningdetail();
			// The grand-total row is always appended last and its dining type is never set, which
			// sets it apart from the per-type rows.
			diningdetail.setTotalmeals(totalmeals);
			diningdetail.setTotalsubsidy(totalsubsidy);
			diningdetail.setTotalnosubsidy(totalnosubsidy);
			diningdetail.setTotal(total);
			diningdetails.add(diningdetail);

			summary.setDiningdetail(diningdetails);
		}
		return summary;
	}

	/**
	 * @Description : 首页实时数据统计
	 * @param officezone
	 * @return : java.util.Map<java.lang.String,java.lang.Object>
	 */
	public Map<String, Object> indexStatisticsRealTimeData(String officezone) {
		//1.获取当前登录角色权限
		officezone = getOfficeZoneByCurrentAuth(officezone);
		Map<String, Object> resMaps = new HashMap<>();

		//2.查询实时统计数据
		List<Map<String, Object>> resMapsList = summaryMapper.getIndexRealTimeData(officezone);
		// With no rows, the keys users, car and visitor default to 0. Otherwise each row's name
		// becomes a key holding its amount. A row missing either field is skipped, and a repeated
		// name keeps the later amount.
		if (resMapsList == null || resMapsList.isEmpty()) {
			resMaps.put("users", 0);
			resMaps.put("car", 0);
			resMaps.put("visitor", 0);
		} else {
			for (Map<String, Object> map : resMapsList) {
				if (map.get("name") == null || map.get("amount") == null) {
					continue;
				}
				resMaps.put((String) map.get("name"), map.get("amount"));
			}
		}

		//3.获取当前访客车辆数量
		Map<String, Object> paramMaps = new HashMap<>();
		// The count is read back from the same map's "total" entry after the call, so the mapper
		// has to write it there; if it does not, visitorcar is null.
		paramMaps.put("officezone", officezone);
		paramMaps.put("total", null);
		summaryMapper.getVisitorCount(paramMaps);
		resMaps.put("visitorcar", paramMaps.get("total"));

		return resMaps;
	}

	/**
	 * @Description : 首页人员比例统计
	 * @param officezone
	 * @return : java.util.Map<java.lang.String,java.lang.Object>
	 */
	public Map<String, Object> indexPersonalRatio(String officezone) {
		officezone = getOfficeZoneByCurrentAuth(officezone);
		Map<String, Object> resMap = new HashMap<>();

		//x轴位集合：在编人员、借调人员、临时人员、其他人员
		//y轴是对应人员类型的总和
		List<String> xAxisList = new ArrayList<>();
		// Label order must match the yAxis order built below: person types 1, 2, 3 and 4 in that
		// sequence.
		xAxisList.add("在编人员");
		xAxisList.add("借调人员");
		xAxisList.add("临时人员");
		xAxisList.add("其他人员");
		resMap.put("xAxis", xAxisList);

		//查询在所有人员总数
		int userInfoCount = summaryMapper.getUserInfoCount(officezone);
		// The total comes from its own query and is not the sum of the yAxis values.
		resMap.put("personRatioTotal", userInfoCount);

		//根据人员类型进行分组统计
		List<Map<String, Object>> personTypeList = summaryMapper.getPersonTypeCount(officezone);

		if (personTypeList == null || personTypeList.isEmpty()) {
			// With no grouped rows, yAxis is empty while xAxis still holds the four labels.
			resMap.put("yAxis", Collections.EMPTY_LIST);
		} else {
			int inEditing = 0;
			int toLoan = 0;
			int temp = 0;
			int other = 0;
			for (Map<String, Object> map : personTypeList) {
				//人员类型id、当前人员类型的总量
				if (map.get("amount") == null || map.get("persontype") == null) {
					continue;
				}

				// Assumes persontype is an Integer and amount is a Long; any other runtime type
				// throws ClassCastException. Types outside 1–4 are ignored, and repeated rows for
				// a type are summed.
				Integer personType = (Integer) map.get("persontype");
				switch (personType) {
					case 1:
						inEditing += ((Long) map.get("amount")).intValue();
						break;
					case 2:
						toLoan += ((Long) map.get("amount")).intValue();
						break;
					case 3:
						temp += ((Long) map.get("amount")).intValue();
						break;
					case 4:
						other += ((Long) map.get("amount")).intValue();
						break;
					default:
						break;
				}
			}
			List<Integer> yAxisList = new ArrayList<>();
			yAxisList.add(inEditing);
			yAxisList.add(toLoan);
			yAxisList.add(temp);
			yAxisList.add(other);
			resMap.put("yAxis", yAxisList);
		}
		return resMap;
	}

	/**
	 * @Description :  首页停车场车位统计
	 * @param officezone
	 * @return : java.util.Map<java.lang.String,java.lang.Object>
	 */
	public Map<String, Object> indexParkingStatistics(String officezone) {
		officezone = getOfficeZoneByCurrentAuth(officezone);
		Map<String, Object> resMap = new HashMap<>();

		//获取总车位、剩余车位、已用车位
		Map<String, Object> parkingStatisticsMap = summaryMapper.getParkingRealData(officezone);
		// An absent or empty result gives total 0 and an empty list. Otherwise each of the three
		// keys falls back to 0 when missing.
		if (parkingStatisticsMap == null || parkingStatisticsMap.size() <= 0) {
			resMap.put("total", 0);
			resMap.put("list", Collections.EMPTY_LIST);
		} else {
			//总车位的数量
			if (!parkingStatisticsMap.containsKey("totalParkingLot")) {
				resMap.put("total", 0);
			} else {
				resMap.put("total", parkingStatisticsMap.get("totalParkingLot"));
			}

			// Two name/value entries in fixed order, free spaces first and used spaces second.
			List<Map<String, Object>> dataList = new ArrayList<>();

			//空闲车位
			Map<String, Object> surPlusMap = new HashMap<>();
			surPlusMap.put("name", "空闲车位");
			if (!parkingStatisticsMap.containsKey("totalSurPlus")) {
				surPlusMap.put("value", 0);
			} else {
				surPlusMap.put("value", parkingStatisticsMap.get("totalSurPlus"));
			}
			dataList.add(surPlusMap);
			//已用车位
			Map<String, Object> useParkingMap = new HashMap<>();
			useParkingMap.put("name", "已用车位");
			if (!parkingStatisticsMap.containsKey("totalUseParking")) {
				useParkingMap.put("value", 0);
			} else {
				useParkingMap.put("value", parkingStatisticsMap.get("totalUseParking"));
			}
			dataList.add(useParkingMap);

			resMap.put("list", dataList);

		}
		return resMap;
	}

	/**
	 * @Description : 首页餐次时段实际就餐占比统计
	 * @param officezone
	 * @param beginTime
	 * @param endTime
	 * @return : java.util.Map<java.lang.String,java.lang.Object>
	 */
	public Map<String, Object> indexHaveMealTimes(String officezone, String beginTime, String endTime) {
		officezone = getOfficeZoneByCurrentAuth(officezone);
		Map<String, Object> resMap = new HashMap<>();

		//1.查询根据起止时间的就餐总人数
		int mealPersonTotal = summaryMapper.getMealPersonTotal(officezone, beginTime, endTime);

		//2.根据就餐时段分组查询
		List<Map<String, Object>> timeIntervalList = summaryMapper.getTimeIntervalTotal(officezone, beginTime, endTime);

		// The total comes from a separate query, not from adding up the interval rows.
		resMap.put("total", mealPersonTotal);
		if (timeIntervalList == null || timeIntervalList.isEmpty()) {
			resMap.put("list", Collections.EMPTY_LIST);
		} else {
			// Rows are rewritten in place: the mealtimes code becomes a display name through
			// Mealtimes.getmsg and the count moves to "value". Rows missing either field keep
			// their original keys and still stay in the returned list.
			for (Map<String, Object> map : timeIntervalList) {
				if (map.get("mealtimes") == null || map.get("mealtimeintervaltotal") == null) {
					continue;
				}
				Integer mealtimes = (Integer) map.get("mealtimes");
				map.put("name", Mealtimes.getmsg(mealtimes));
				map.put("value", map.get("mealtimeintervaltotal"));

				map.remove("mealtimes");
				map.remove("mealtimeintervaltotal");
			}

			resMap.put("list", timeIntervalList);
		}

		return resMap;
	}

	/**
	 * @Description : 首页餐次时段就餐趋势统计（近7天就餐人员变化趋势）
	 * @param officezone
	 * @return : java.util.Map<java.lang.String,java.lang.Object>
	 */
	public Map<String, Object> indexHaveMealTimesTrendChart(String officezone) {
		officezone = getOfficeZoneByCurrentAuth(officezone);

		Map<String, Object> resMap = new HashMap<>();

		// Seven yyyy-MM-dd labels, oldest first: if today is D, they run D-6, D-5 … D.
		String theFirstSixDay = getPastDate(6);
		String theFirstFiveDay = getPastDate(5);
		String theFirstFourDay = getPastDate(4);
		String theFirstThreeDay = getPastDate(3);
		String theFirstTwoDay = getPastDate(2);
		String theFirstOneDay = getPastDate(1);
		String theFirstZeroDay = getPastDate(0);

		//设置x轴
		List<String> weekList = new ArrayList<>();
		weekList.add(theFirstSixDay);
		weekList.add(theFirstFiveDay);
		weekList.add(theFirstFourDay);
		weekList.add(theFirstThreeDay);
		weekList.add(theFirstTwoDay);
		weekList.add(theFirstOneDay);
		weekList.add(theFirstZeroDay);

		resMap.put("xAxis", weekList);


		//1.获取最近7天的起始日期
		String beginTime = "";
		String endTime = "";
		// The empty strings passed in are ignored and only the returned "begin,end" string is
		// used. Begin is midnight six days ago and end is now, covering the same seven days as the
		// labels.
		String middleTime = getLastTimeInterval(beginTime, endTime);
		beginTime = middleTime.split(",")[0];
		endTime = middleTime.split(",")[1];

		//设置每日就餐次数起始值
		Map<String, Integer> recordNumMap = new HashMap<>();
		// Seeding every day with 0 makes a day without records show 0 in yAxis instead of null.
		recordNumMap.put(theFirstSixDay, 0);
		recordNumMap.put(theFirstFiveDay, 0);
		recordNumMap.put(theFirstFourDay, 0);
		recordNumMap.put(theFirstThreeDay, 0);
		recordNumMap.put(theFirstTwoDay, 0);
		recordNumMap.put(theFirstOneDay, 0);
		recordNumMap.put(theFirstZeroDay, 0);

		List<Consumerecord> consumerecordList = summaryMapper.getConsumerecordByTime(officezone, beginTime, endTime);
		// With no records in the window, yAxis is empty while xAxis keeps its seven labels.
		if(consumerecordList == null || consumerecordList.isEmpty()){
			resMap.put("yAxis", Collections.EMPTY_LIST);
			return resMap;
		}

		// Each record time is formatted in the same yyyy-MM-dd pattern as the keys, so it lands on
		// its day's counter. A date outside the seven labels gets its own entry but is never read
		// into yAxis.
		SimpleDateFormat sdf =new SimpleDateFormat("yyyy-MM-dd");
		for(Consumerecord consumerecord : consumerecordList){
			Date consumeTime = consumerecord.getConsumetime();
			if(consumeTime == null){
				continue;
			}
			//统计就餐时间在最近一周
			String cosumeTimeDF = sdf.format(consumeTime);
			if(recordNumMap.containsKey(cosumeTimeDF)){
				Integer weekAmount = recordNumMap.get(cosumeTimeDF);
				weekAmount = weekAmount + 1;
				recordNumMap.put(cosumeTimeDF, weekAmount);
			}else {
				recordNumMap.put(cosumeTimeDF, 1);
			}

		}

		if(recordNumMap.isEmpty()){
			resMap.put("yAxis", Collections.EMPTY_LIST);
			return resMap;
		}

		List<Integer> yAxisList = new ArrayList<>();
		// Order mirrors weekList, so yAxis[i] is the count for xAxis[i].
		yAxisList.add(recordNumMap.get(theFirstSixDay));
		yAxisList.add(recordNumMap.get(theFirstFiveDay));
		yAxisList.add(recordNumMap.get(theFirstFourDay));
		yAxisList.add(recordNumMap.get(theFirstThreeDay));
		yAxisList.add(recordNumMap.get(theFirstTwoDay));
		yAxisList.add(recordNumMap.get(theFirstOneDay));
		yAxisList.add(recordNumMap.get(theFirstZeroDay));

		resMap.put("yAxis", yAxisList);

		return resMap;
	}


	/**
	 * @Description: 获取最近7天的起止时间，以逗号分隔
	 * @param beginTime
	 * @param endTime
	 * @return: java.lang.String
	 */
	private String getLastTimeInterval(String beginTime, String endTime) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Calendar calendar = Calendar.getInstance();
		// Resets the hour, minute and second to zero so the window starts at the beginning of the
		// day; milliseconds are left as they are but do not show in the output pattern.
		calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
		// Going back six days from today's midnight spans seven calendar days including today,
		// e.g. "yyyy-MM-dd 00:00:00" six days ago up to the current time.
		calendar.add(Calendar.DAY_OF_MONTH, -6);
		beginTime = sdf.format(calendar.getTime());

		Calendar calendar1 = Calendar.getInstance();
		endTime = sdf.format(calendar1.getTime());

		return beginTime + "," + endTime;
	}

	/**
	 * @Description : 判断日期是星期几
	 * @param date
	 * @return : java.lang.String
	 */
	private String getWeekOfDate(Date date) {
		String[] weekDays = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes weekDays
		// directly; the clamp at 0 only matters for out-of-range values.
		int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
		if (w < 0)
			w = 0;
		return weekDays[w];
	}

	/**
	 * Resolves the office zone a statistics query may use. Type "1" keeps the requested zone and
	 * type "2" is forced to the user's own zone. Any other non-blank type throws ServiceException.
	 * With no current user or a blank type it returns the empty string.
	 */
	private String getOfficeZoneByCurrentAuth(String officeZone){
		//1.获取当前登录角色权限
		String innerOfficeZone = "";
		CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
		if (currentSysUser != null) {
			//获取当前登陆人的角色权限
			String userType =  currentSysUser.getUserType();
			if(StringUtils.isNotBlank(userType)){
				if ("1".equals(userType)) {
				//集团角色，可按全部也可按园区
					innerOfficeZone = officeZone;
				} else if("2".equals(userType)){
					//园区权限
					innerOfficeZone = currentSysUser.getOfficeZone();
				}else {
					throw new ServiceException("暂无权限查看统计数据");
				}
			}
		}
		return innerOfficeZone;
	}

	/**
	 * 获取相对于当前日期的指定天数的日期字符串
	 *
	 * @param past 天数，表示从当前日期开始，向过去推算几天，0表示当前日期，1表示昨天，2表示前天，依次类推
	 * @return
	 */
	private String getPastDate(int past) {
		Calendar calendar = Calendar.getInstance();
		// Calendar is lenient by default, so a negative day of year rolls back into the previous
		// year; for example, day 3 minus 6 normalizes to a late-December date of the year before.
		calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - past);
		Date today = calendar.getTime();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		String result = format.format(today);
		return result;
	}
}
