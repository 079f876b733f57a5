/*
 * Keeps holiday records with a delete flag, where deleting only sets the flag and every query
 * filters on it. It answers whether a given moment falls on a holiday: the time is cut down to its
 * day and looked up by date, then its week value is checked. All reads and writes go through the
 * injected HolidayInfoMapper, and this class keeps no state of its own. getDate works apart from
 * the mapper and builds Saturday and Sunday records for one fixed year in memory.
 */
package com.branotia.service.impl;

import com.branotia.common.DateTimeUtil;
import com.branotia.common.enums.IsDelete;
import com.branotia.mapper.HolidayInfoMapper;
import com.branotia.pojo.HolidayInfo;
import com.branotia.pojo.HolidayInfoExample;
import com.branotia.service.HolidayInfoService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service("holidayInfoService")
public class HolidayInfoServiceImpl implements HolidayInfoService {
	
	@Autowired
	private HolidayInfoMapper holidayInfoMapper;
	
	@Override
	public List<HolidayInfo> findAll() {
		HolidayInfoExample example = new HolidayInfoExample();
        // Only rows whose delete flag equals IsDelete.NO come back, so rows marked deleted stay in
        // the table but are never listed.
        example.or().andIsdeleteEqualTo(IsDelete.NO.getCode());
        List<HolidayInfo> holidayInfoDOList = holidayInfoMapper.selectByExample(example);
        return holidayInfoDOList;
	}

	@Override
	public List<HolidayInfo> findByYearAndName(String year, String name) {
		HolidayInfoExample example = new HolidayInfoExample();
		// A null or empty name drops the name condition, so only year and delete flag filter the
		// rows; year is passed on as given with no check.
		if (null != name && !"".equals(name)) {
			example.or().andHolidayyearEqualTo(year).andHolidaynameEqualTo(name).andIsdeleteEqualTo(IsDelete.NO.getCode());
		}else {
			example.or().andHolidayyearEqualTo(year).andIsdeleteEqualTo(IsDelete.NO.getCode());
		}
        List<HolidayInfo> holidayInfoDOList = holidayInfoMapper.selectByExample(example);
        return holidayInfoDOList;
	}

	@Override
	public List<HolidayInfo> findByDate(Date date) {
		HolidayInfoExample example = new HolidayInfoExample();
        example.or().andHolidaydateEqualTo(date).andIsdeleteEqualTo(IsDelete.NO.getCode());
        List<HolidayInfo> holidayInfoDOList = holidayInfoMapper.selectByExample(example);
        return holidayInfoDOList;
	}

	/**
	 * Builds, without touching the database, one record for each Saturday and Sunday of the
	 * hard-coded year, each marked not deleted and named by weekday.
	 */
	public List<HolidayInfo> getDate() throws ParseException {
		//格式化日期
		SimpleDateFormat sdf = new SimpleDateFormat ("yyyy-MM-dd");
		List<HolidayInfo> holidayInfos=new ArrayList<HolidayInfo>();
		int year =2020;//设置年
		Calendar calendar=new GregorianCalendar(year,Calendar.JANUARY,1);//日历
		int i=1;//第几周
		// Moves forward one week of the year per pass and stops once the calendar has moved into
		// the next year.
		while(calendar.get(Calendar.YEAR)<year+1){
			//调整日历到第几周
			calendar.set(Calendar.WEEK_OF_YEAR, i++);
			//调整日历到当前周的周日
			calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
			//判断一下，以免周末出现在第二年
			if(calendar.get(Calendar.YEAR)==year){
				System.out.printf("星期天:%tF%n", calendar);
				// Formatting to yyyy-MM-dd and parsing back gives a Date at midnight, so the
				// stored date matches date-only lookups.
				String s= sdf.format ( calendar.getTime() );
				//解析回日期，去掉时分秒
				Date date = sdf.parse ( s );
                HolidayInfo holidayInfo = new HolidayInfo();
                holidayInfo.setIsdelete ( 0 );
				holidayInfo.setHolidayname ( "星期天" );
				holidayInfo.setHolidaydate(date); //日期
				// For a date of 2020-01-04 these three format calls give "2020", "01" and "04",
				// because %tm and %td are zero-padded to two digits.
				holidayInfo.setHolidayyear(String.format("%tY",date));//年
                holidayInfo.setHolidaymonth ( String.format ( "%tm", date ) ); //月
                holidayInfo.setHolidayday ( String.format ( "%td", date ) ); //日
                holidayInfos.add ( holidayInfo );
			}
			//日历调到当前周的周六
			calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
			//判断一下，以免周六出现在第二年
			if(calendar.get(Calendar.YEAR)==year){
				System.out.printf("星期六:%tF%n", calendar);
				String s= sdf.format ( calendar.getTime() );
				Date date = sdf.parse ( s );
                HolidayInfo holidayInfoes = new HolidayInfo();
                holidayInfoes.setIsdelete ( 0 );
				holidayInfoes.setHolidayname("星期六");
				holidayInfoes.setHolidaydate(date);
				holidayInfoes.setHolidayyear(String.format("%tY",date));
				holidayInfoes.setHolidaymonth ( String.format ( "%tm", date ) );
				holidayInfoes.setHolidayday ( String.format ( "%td", date ) );
				holidayInfos.add ( holidayInfoes );
			}
		}
		return holidayInfos;
	}

	@Override
	public HolidayInfo add(HolidayInfo holidayInfo) {
		// On a successful insert the row is read back using the id held on the argument; if no row
		// was inserted the result is null.
		if(holidayInfoMapper.insertSelective(holidayInfo) > 0) {
			return holidayInfoMapper.selectByPrimaryKey(holidayInfo.getHolidayid());
		}
		return null;
	}

	@Override
	public HolidayInfo findById(int id) {
		return holidayInfoMapper.selectByPrimaryKey(id);
	}

	@Override
	public Boolean update(HolidayInfo holidayInfo) {
		return holidayInfoMapper.updateByPrimaryKeySelective(holidayInfo) > 0;
	}

	@Override
	public Boolean delete(int id) {
        // Deleting is a selective update that sets only the delete flag to IsDelete.YES on the
        // given id, so the row remains and later queries skip it.
        HolidayInfo holidayInfo = new HolidayInfo();
        holidayInfo.setHolidayid(id);
        holidayInfo.setIsdelete(IsDelete.YES.getCode());
		return holidayInfoMapper.updateByPrimaryKeySelective(holidayInfo) > 0;
	}

	/**
	 *                               根据时间，返回是否为节假日
	 */
	@Override
	public Boolean isHoliday(Date time) throws Exception {
		//是根据日期来查询的，所以要先处理时间，这里只处理到天，不处理时分秒
		Date day=DateTimeUtil.getDay(time);
		//判断当前日期在系统的假期设置中存不存在
		List<HolidayInfo> holidayInfos=findByDate(day);
		//来判断当前时间是周几的
		Integer week=DateTimeUtil.getWeekOfDate(time);
		//判断当前日期是不是特殊节假日  或者  周六周天
		if(!CollectionUtils.isEmpty(holidayInfos)||week>5) {
			// Any matching holiday row for that day, or any week value above 5, makes it a
			// holiday, so the weekend case never needs a database row.
			return true;
		}
		return false;
	}
	
}
