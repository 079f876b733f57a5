/*
 * Creates bus records with their stopover rows and lists them page by page, filtered by the
 * request and the current user's office zone. addBusinfo copies the incoming bus, stamps it with
 * an id, time and operator, and inserts it. It then inserts one stopover row per requested stop,
 * naming each one from the stopover dictionary. findAll and count share addFilter, so a page of
 * rows and the total use the same conditions. findAll attaches each bus's stopovers from a single
 * read of all stopovers, grouped by bus id.
 */
package com.branotia.service.impl;

import com.branotia.common.IDUtils;
import com.branotia.common.SysUserContext;
import com.branotia.mapper.BusinfoMapper;
import com.branotia.mapper.StopoverinfoMapper;
import com.branotia.pojo.Businfo;
import com.branotia.pojo.BusinfoDO;
import com.branotia.pojo.BusinfoExample;
import com.branotia.pojo.BusinfoRequest;
import com.branotia.pojo.BusinfoResponse;
import com.branotia.pojo.CurrentUser;
import com.branotia.pojo.StopOverDic;
import com.branotia.pojo.StopoverDO;
import com.branotia.pojo.Stopoverinfo;
import com.branotia.service.BusinfoService;
import com.branotia.service.StopOverService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BusinfoServiceImpl implements BusinfoService {

	@Autowired
	BusinfoMapper businfoMapper;

	@Autowired
	StopoverinfoMapper stopoverinfoMapper;

	@Autowired
	StopOverService stopOverService;

	@Override
	public Integer addBusinfo(BusinfoDO businfoDO) {
		CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
		Integer result = 0;
		// get all stopover definition
		List<StopOverDic> stopOverDics = stopOverService.getList();
		// The dictionary is keyed by id. If two entries share an id, the first one wins instead of
		// toMap throwing.
		Map<Integer, StopOverDic> stopOverDicMap = stopOverDics.stream()
				.collect(Collectors.toMap(StopOverDic::getId, str -> str, (key1, key2) -> key1));
		// copy attribute
		Businfo businfo = new Businfo();
		BeanUtils.copyProperties(businfoDO, businfo);
		String busid = IDUtils.randomID();
		businfo.setId(busid);
		businfo.setCreatetime(new Date());
		businfo.setOperator(currentSysUser.getUserId());
		businfo.setOfficezone(businfoDO.getOfficezone());
		result = businfoMapper.insertSelective(businfo);


		// Stopovers are written only when exactly one bus row was inserted. The returned value is
		// then the result of the last stopover insert, or stays 1 when the list is empty.
		if (result == 1) {
			// save stopoverinfo also
			for (StopoverDO stopoverDO : businfoDO.getStopoverDOS()) {
				Stopoverinfo stopoverinfo = new Stopoverinfo();
				stopoverinfo.setBusid(busid);
				StopOverDic stopOverDic = stopOverDicMap.get(Integer.valueOf(stopoverDO.getStopoverid()));
				// An id missing from the dictionary still produces a row with the bus id and time,
				// but with no stopover id or name.
				if (stopOverDic != null) {
					stopoverinfo.setStopoverid(stopoverDO.getStopoverid());
					stopoverinfo.setStopovername(stopOverDic.getName());
				}
				stopoverinfo.setStopovertime(stopoverDO.getStopovertime());
				result = stopoverinfoMapper.insertSelective(stopoverinfo);
			}
		}
		return result;
	}

	@Override
	public List<BusinfoResponse> findAll(BusinfoRequest businfoRequest) {
		List<Stopoverinfo> stopoverinfos = stopoverinfoMapper.findAll();
		// group by busid
		Map<String, List<Stopoverinfo>> listMap = stopoverinfos.stream()
				.collect(Collectors.groupingBy(Stopoverinfo::getBusid));
		List<BusinfoResponse> businfoResponses = new ArrayList<>();
		Integer pageIndex = Integer.valueOf(businfoRequest.getPageIndex());
		Integer pageSize = Integer.valueOf(businfoRequest.getPageSize());
		BusinfoExample example = new BusinfoExample();
		addFilter(example, businfoRequest);
		// Paging is appended to the ORDER BY clause as MySQL-style LIMIT offset, count. For
		// example, page 3 with size 10 gives offset 20, which returns rows 21–30 in newest-first
		// order.
		example.setOrderByClause("createtime desc LIMIT " + (pageIndex - 1) * pageSize + ", " + pageSize);
		List<Businfo> businfos = businfoMapper.selectByExample(example);

		for (Businfo businfo : businfos) {
			BusinfoResponse businfoResponse = new BusinfoResponse();
			BeanUtils.copyProperties(businfo, businfoResponse);
			List<Stopoverinfo> stopoverinfoList = listMap.get(businfo.getId());
			// Buses without stopovers keep whatever stopover list BusinfoResponse starts with.
			if (stopoverinfoList != null) {
				businfoResponse.setStopoverinfos(stopoverinfoList);
			}
			businfoResponses.add(businfoResponse);
		}
		return businfoResponses;
	}

	@Override
	public List<Businfo> findAllBusinfoForMiddlePlatform(BusinfoRequest businfoRequest) {
		return businfoMapper.findAllBusinfoForMiddlePlatform(businfoRequest);
	}

	@Override
	public Long count(BusinfoRequest businfoRequest) {
		BusinfoExample example = new BusinfoExample();
		addFilter(example, businfoRequest);
		return businfoMapper.countByExample(example);
	}

	private void addFilter(BusinfoExample example, BusinfoRequest businfoRequest) {
		CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
		String officezone = businfoRequest.getOfficezone();
		BusinfoExample.Criteria criteria = example.createCriteria();
		if (StringUtils.isNotBlank(businfoRequest.getPlace())) {
			// When place is given it must be numeric, or Integer.valueOf throws
			// NumberFormatException.
			criteria.andStartaddressEqualTo(Integer.valueOf(businfoRequest.getPlace()));
		}

		// A user of type "1", or any request that names an office zone, keeps the request's zone;
		// a blank zone means no zone filter. Every other user is confined to their own office
		// zone.
		if (currentSysUser.getUserType().equals("1") || !StringUtils.isBlank(officezone)) {

		} else {
			officezone = currentSysUser.getOfficeZone();
		}
		if (StringUtils.isNotBlank(officezone)) {
			criteria.andOfficezoneEqualTo(officezone);
		}

		if (StringUtils.isNotBlank(businfoRequest.getCarno())) {
			// Car number and weekday are substring matches, and the weekday is matched against the
			// commute column.
			criteria.andCarnoLike("%" + businfoRequest.getCarno() + "%");
		}
		if (StringUtils.isNotBlank(businfoRequest.getWeekday())) {
			criteria.andCommuteLike("%" + businfoRequest.getWeekday() + "%");
		}
	}
}
