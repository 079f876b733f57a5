/*
 * Reads and writes meeting room devices through MeetingRoomDeviceMapper; delete sets isdelete to
 * IsDelete.YES instead of removing the row, and findAll returns only rows marked IsDelete.NO.
 */
package com.branotia.service.impl;

import com.branotia.common.enums.IsDelete;
import com.branotia.mapper.MeetingRoomDeviceMapper;
import com.branotia.pojo.MeetingRoomDevice;
import com.branotia.pojo.MeetingRoomDeviceExample;
import com.branotia.service.MeetingRoomDeviceService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("meetingRoomDeviceService")
public class MeetingRoomDeviceServiceImpl implements MeetingRoomDeviceService {

	@Autowired
	private MeetingRoomDeviceMapper meetingRoomDeviceMapper;

	@Override
	public List<MeetingRoomDevice> findAll() {
		MeetingRoomDeviceExample example = new MeetingRoomDeviceExample();
		example.or().andIsdeleteEqualTo(IsDelete.NO.getCode());

		List<MeetingRoomDevice> meetingRoomDeviceList = meetingRoomDeviceMapper.selectByExample(example);

		return meetingRoomDeviceList;
	}

	@Override
	public MeetingRoomDevice findById(String id) {
		return meetingRoomDeviceMapper.selectByPrimaryKey(id);
	}

	/**
	 * Returns the stored row read back by id, which must be set before calling, or null if the
	 * insert affected no rows.
	 */
	@Override
	public MeetingRoomDevice add(MeetingRoomDevice meetingRoomDevice) {
		if (meetingRoomDeviceMapper.insertSelective(meetingRoomDevice) > 0) {
			return meetingRoomDeviceMapper.selectByPrimaryKey(meetingRoomDevice.getId());
		}
		return null;
	}

	@Override
	public Boolean update(MeetingRoomDevice meetingRoomDevice) {
		return meetingRoomDeviceMapper.updateByPrimaryKeySelective(meetingRoomDevice) > 0;
	}

	/**
	 * Selective update with only id and the flag set, so other columns keep their values; false
	 * when no row has that id.
	 */
	@Override
	public Boolean delete(String id) {
		MeetingRoomDevice meetingRoomDevice = new MeetingRoomDevice();
		meetingRoomDevice.setId(id);
		meetingRoomDevice.setIsdelete(IsDelete.YES.getCode());

		return meetingRoomDeviceMapper.updateByPrimaryKeySelective(meetingRoomDevice) > 0;
	}
}
