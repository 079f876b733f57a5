/*
 * Spring service for vehicle violation records and for vehicles parked longer than allowed.
 * Violation create, read, update and delete go through CarviolationMapper; delete is an update of
 * whatever fields the caller set. timeout asks ThirdPartService for vehicle records, keeps those
 * whose in time is more than aab.car.timelimit days ago and that have a TbCarinfo row, and
 * attaches the contact's officezone. findTimeoutList instead queries stored CarTimeout rows
 * against a cutoff built from each officezone's IllegalParking interval in days. Given officezone
 * "0", it loops over every officezone.
 */
package com.branotia.service;

import com.branotia.common.ServiceException;
import com.branotia.common.enums.IsDelete;
import com.branotia.mapper.CarTimeoutMapper;
import com.branotia.mapper.CarviolationMapper;
import com.branotia.mapper.DepartmentMapper;
import com.branotia.mapper.IllegalParkingMapper;
import com.branotia.mapper.TbCarinfoMapper;
import com.branotia.mapper.UserinfoMapper;
import com.branotia.pojo.CarRecord;
import com.branotia.pojo.CarTimeout;
import com.branotia.pojo.Carviolation;
import com.branotia.pojo.DepartmentDO;
import com.branotia.pojo.IllegalParking;
import com.branotia.pojo.TbCarinfo;
import com.branotia.pojo.Userinfo;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class CarviolationService {
	private static final Logger log= LoggerFactory.getLogger(CarviolationService.class);
	@Autowired
	private CarviolationMapper carviolationMapper;
	@Autowired
	private ThirdPartService thirdPartService;
	@Value("${aab.car.timelimit}")
	private Integer TIMELIMIT;
	@Autowired
	private TbCarinfoMapper tbCarinfoMapper;
	@Autowired
	private UserinfoMapper userinfoMapper;
	@Autowired
	private CarTimeoutMapper carTimeoutMapper;
	@Autowired
	private IllegalParkingMapper illegalParkingMapper;
	@Autowired
	private DepartmentMapper departmentMapper;

	/**
	 * Sets the not-deleted flag before the insert. Returns the row read back by id, or null when
	 * nothing was inserted.
	 */
	public Carviolation add(Carviolation carviolation) {
		carviolation.setIsdelete(IsDelete.NO.getCode().byteValue());
		if (carviolationMapper.insertSelective(carviolation) > 0) {
			return carviolationMapper.selectByPrimaryKey(carviolation.getId());
		}
		return null;
	}

	public List<Carviolation> getList(Carviolation carviolationDo, String time1, String time2, Integer pageSize, Integer pageIndex) {
		String limit = null;
		// pageIndex 2 with pageSize 20 gives "LIMIT 20, 20". If either value is null, limit stays
		// null.
		if(pageIndex!=null && pageSize!=null){
			 limit ="LIMIT " + (pageIndex - 1) * pageSize + ", " + pageSize;
		}
		return carviolationMapper.getList(carviolationDo,limit,time1,time2);
	}

	public List<Carviolation> middleGetList(Carviolation carviolationDo) {
		// Uses the same list query with no limit and no time bounds. A null or empty result
		// becomes the immutable Collections.EMPTY_LIST.
		List<Carviolation> carviolationList = carviolationMapper.getList(carviolationDo, null, null, null);
		if(carviolationList!=null&&!carviolationList.isEmpty())
			return carviolationList;
		return Collections.EMPTY_LIST;
	}

	public Long count(Carviolation carviolationDo, String time1, String time2) {
		return carviolationMapper.count(carviolationDo,time1, time2);
	}

	public boolean delete(Carviolation carviolation) {
		// Writes only the caller's non-null fields by primary key. Returns true when a row
		// changed.
		if (carviolationMapper.updateByPrimaryKeySelective(carviolation) > 0) {
			return true;
		}
		return false;
	}

	public Carviolation getById(String id) {
		return carviolationMapper.selectByPrimaryKey(id);
	}

	public Boolean update(Carviolation carviolation) {
		if(carviolationMapper.updateByPrimaryKeySelective(carviolation)>0)
			return true;
		return false;
	}



	public List<CarTimeout> timeout(String chnId) {
		// A blank or null channel id is replaced by an empty string before the third-party call.
		String chId="";
		if(StringUtils.isNotBlank(chnId)){
			chId=chnId;
		}

		// The query window ends at the current time, formatted as yyyy-MM-dd HH:mm:ss.
		JSONObject jsonObject = thirdPartService.presentVehicleList("",
				"2020-01-01 00:00:00",
				new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()),
				1, 9999, chId);

		// The vehicle records are read from the data array inside the fData object of the
		// response.
		JSONArray jsonArray = jsonObject.getJSONObject("fData").getJSONArray("data");
		List<CarRecord> carRecords = jsonArray.toJavaList(CarRecord.class);
		ArrayList<CarTimeout> carTimeouts = new ArrayList<>();

		for (CarRecord carRecord : carRecords) {

			// FInTime is parsed as epoch seconds, so now is also taken in seconds for the
			// difference.
			Long in = Long.valueOf(carRecord.getFInTime());
			Long now = System.currentTimeMillis() / 1000;
			// With TIMELIMIT 3 the threshold is 3*24*60*60 = 259200 seconds. The final 60L makes
			// the last multiplication long.
			if (now - in > TIMELIMIT * 24 * 60 * 60L) {//出入时间大于设定时限，判断为异常
				String fCarNumber = carRecord.getFCarNumber();
				TbCarinfo byCarNumber = tbCarinfoMapper.getByCarNumber(fCarNumber);
				// Cars without a TbCarinfo record are left out of the result.
				if(null!=byCarNumber){

					CarTimeout carTimeout = translateToCartimeout(byCarNumber, carRecord);
					carTimeouts.add(carTimeout);
				}
			}
		}
		return carTimeouts;
	}

	/**
	 * Copies the properties that match from the TbCarinfo. It formats the epoch-second in time as
	 * a yyyy-MM-dd HH:mm:ss string. It takes officezone from the Userinfo whose primary key is the
	 * car's contacts value.
	 */
	private CarTimeout translateToCartimeout(TbCarinfo carRecord,CarRecord record){
		CarTimeout carTimeout = new CarTimeout();
		BeanUtils.copyProperties(carRecord,carTimeout);
		carTimeout.setIntime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.valueOf(record.getFInTime()) * 1000L)));
		Userinfo userinfo = userinfoMapper.selectByPrimaryKey(carRecord.getContacts());
		carTimeout.setOfficezone(userinfo.getOfficezone());
		return carTimeout;
	}

	public Carviolation getByIds(String id) {
		 return carviolationMapper.getById(id);
	}

	private List<CarTimeout> findTimeoutByOfficezone( String  officezone,String  linkman,String  carnum,String  phone,String  begintime,String  endtime){
		Integer integer = getOfficezoneIllegal(officezone);
		// The cutoff is now minus the officezone's interval in days; e.g. an interval of 7 gives a
		// timestamp one week back. It is passed to the mapper with the other filters.
		String timeout = LocalDateTime.now().minusDays(integer).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
		return carTimeoutMapper.selectByList(officezone,linkman,carnum,phone, begintime,endtime,timeout);
	}


	public List<CarTimeout> findTimeoutList( String  officezone,String  linkman,String  carnum,String  phone,String  begintime,String  endtime){
		// "0" selects every officezone: each deptno from departmentMapper.officezone() is queried
		// in turn and the results are concatenated. A zone whose lookup throws, such as one
		// without a valid interval, is logged at debug level and skipped.
		if(StringUtils.equals(officezone,"0")){
			List<CarTimeout> timeouts=new ArrayList<>();
			List<DepartmentDO> list = departmentMapper.officezone();
			for (DepartmentDO departmentDO : list) {
				try{
					List<CarTimeout> timeoutByOfficezone = findTimeoutByOfficezone(departmentDO.getDeptno(), linkman, carnum, phone, begintime, endtime);
					timeouts.addAll(timeoutByOfficezone);
				}catch (Exception e){
					log.debug("获取超时违停失败",e);
				}

			}
			return timeouts;
		}else{
			return findTimeoutByOfficezone(officezone,linkman,carnum,phone,begintime,endtime);
		}
	}

	/**
	 * Throws ServiceException when the officezone has no IllegalParking row, or when its interval
	 * is null or negative. An interval of zero is accepted and puts the cutoff at now.
	 */
	private Integer getOfficezoneIllegal(String officezone) throws ServiceException {
		IllegalParking illegalParkingByOfficeZone = illegalParkingMapper.getIllegalParkingByOfficeZone(officezone);
		if(illegalParkingByOfficeZone==null || illegalParkingByOfficeZone.getInterval()==null || illegalParkingByOfficeZone.getInterval()<0){
			throw new ServiceException("获取超时时间设置失败！");
		}
		return illegalParkingByOfficeZone.getInterval();
	}
}
