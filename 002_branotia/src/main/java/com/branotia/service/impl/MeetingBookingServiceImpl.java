/*
 * Reads and writes meeting bookings through MeetingBookingMapper, marking a row deleted by setting
 * its isdelete flag instead of removing it. countByParams and getList build their conditions with
 * the same addFilter, so a page and its total agree. The time and host conflict lookups pass the
 * booking straight to the mapper's queries.
 */
package com.branotia.service.impl;

import com.branotia.common.enums.IsDelete;
import com.branotia.mapper.MeetingBookingMapper;
import com.branotia.pojo.MeetingBooking;
import com.branotia.pojo.MeetingBookingExample;
import com.branotia.service.MeetingBookingService;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("meetingBookingService")
public class MeetingBookingServiceImpl implements MeetingBookingService {

	@Autowired
	private MeetingBookingMapper meetingBookingMapper;

	/**
	 * Lists only rows whose isdelete equals IsDelete.NO.
	 */
	@Override
	public List<MeetingBooking> findAll() {
		MeetingBookingExample example = new MeetingBookingExample();
		example.or().andIsdeleteEqualTo(IsDelete.NO.getCode());

		List<MeetingBooking> meetingBookingList = meetingBookingMapper.selectByExample(example);

		return meetingBookingList;
	}

	@Override
	public Long countByParams(MeetingBooking meetingBooking) {

		MeetingBookingExample example = new MeetingBookingExample();
		addFilter(example, meetingBooking);

		return meetingBookingMapper.countByExample(example);
	}

	/**
	 * pageIndex counts from 1: pageSize 20 with pageIndex 2 appends "LIMIT 20, 20" after the
	 * ordering.
	 */
	@Override
	public List<MeetingBooking> getList(MeetingBooking meetingBooking, Integer pageSize, Integer pageIndex) {

		MeetingBookingExample example = new MeetingBookingExample();
		addFilter(example, meetingBooking);
		example.setOrderByClause("createtime desc LIMIT " + (pageIndex - 1) * pageSize + ", " + pageSize);
		
		return meetingBookingMapper.selectByExample(example);
	}
	
	@Override
	public List<MeetingBooking> findTimeConflict(MeetingBooking meetingBooking) {
		return meetingBookingMapper.findTimeConfict(meetingBooking);
	}
	
	@Override
	public List<MeetingBooking> findHostConflict(MeetingBooking meetingBooking) {
		return meetingBookingMapper.findHostConfict(meetingBooking);
	}

	/**
	 * Each present field adds one AND condition; nulls and blank strings are skipped, so an empty
	 * booking matches every row, deleted ones included unless isdelete is set.
	 */
	private void addFilter(MeetingBookingExample example, MeetingBooking meetingBooking) {

		MeetingBookingExample.Criteria criteria = example.createCriteria();
		
		if(meetingBooking.getBooktype() != null) {
			criteria.andBooktypeEqualTo(meetingBooking.getBooktype());
		}
		
		if (StringUtils.isNotBlank(meetingBooking.getOperator())) {
			criteria.andOperatorEqualTo(meetingBooking.getOperator());
		}
		
		if (StringUtils.isNotBlank(meetingBooking.getMeetingaddress())) {
			criteria.andMeetingaddressEqualTo(meetingBooking.getMeetingaddress());
		}
		
		if (StringUtils.isNotBlank(meetingBooking.getMeetingtheme())) {
			criteria.andMeetingthemeLike("%"+meetingBooking.getMeetingtheme()+"%");
		}
		
		if (StringUtils.isNotBlank(meetingBooking.getMeetinghost())) {
			criteria.andMeetinghostLike("%"+meetingBooking.getMeetinghost()+"%");
		}
		
		// Begintime and endtime bound the createtime column, both ends inclusive.
		if(meetingBooking.getBegintime() != null) {
			criteria.andCreatetimeGreaterThanOrEqualTo(meetingBooking.getBegintime());
		}
		
		if(meetingBooking.getEndtime() != null) {
			criteria.andCreatetimeLessThanOrEqualTo(meetingBooking.getEndtime());
		}
		
		if (StringUtils.isNotBlank(meetingBooking.getOfficezone())) {
			criteria.andOfficezoneEqualTo(meetingBooking.getOfficezone());
		}
		
		if (meetingBooking.getIsdelete() != null) {
			criteria.andIsdeleteEqualTo(meetingBooking.getIsdelete());
		}


	}

	@Override
	public MeetingBooking findById(String id) {
		return meetingBookingMapper.selectByPrimaryKey(id);
	}

	/**
	 * Reads the row back by bookid, so the caller must set bookid before the insert; returns null
	 * when no row was inserted.
	 */
	@Override
	public MeetingBooking add(MeetingBooking meetingBooking) {
		if (meetingBookingMapper.insertSelective(meetingBooking) > 0) {
			return meetingBookingMapper.selectByPrimaryKey(meetingBooking.getBookid());
		}
		return null;
	}

	@Override
	public Boolean update(MeetingBooking meetingBooking) {
		return meetingBookingMapper.updateByPrimaryKeySelective(meetingBooking) > 0;
	}

	/**
	 * Only bookid and isdelete are set, so the selective update changes just the flag; returns
	 * false when no row has that id.
	 */
	@Override
	public Boolean delete(String id) {
		MeetingBooking meetingBooking = new MeetingBooking();
		meetingBooking.setBookid(id);
		meetingBooking.setIsdelete(IsDelete.YES.getCode());

		return meetingBookingMapper.updateByPrimaryKeySelective(meetingBooking) > 0;
	}

	@Override
	public List<MeetingBooking> findAllForMiddlePlatform(MeetingBooking meetingBooking) {
		return meetingBookingMapper.findAllForMiddlePlatform(meetingBooking);
	}
}
