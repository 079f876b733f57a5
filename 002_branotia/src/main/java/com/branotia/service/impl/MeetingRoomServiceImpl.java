/*
 * Manages meeting-room records through a criteria-based mapper and soft-deletes rooms rather than
 * removing their rows. addFilter builds the shared conditions from the optional fields of a sample
 * room: not deleted, name substring, exact room number, minimum capacity and office zone. The
 * count and page methods both use it, so a total and its pages come from the same conditions. The
 * "not conflicting" variants also exclude a list of room ids. Pages are cut by appending a LIMIT
 * to the order clause.
 */
package com.branotia.service.impl;

import com.branotia.common.enums.IsDelete;
import com.branotia.mapper.MeetingRoomMapper;
import com.branotia.pojo.MeetingRoom;
import com.branotia.pojo.MeetingRoomExample;
import com.branotia.service.MeetingRoomService;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("meetingRoomService")
public class MeetingRoomServiceImpl implements MeetingRoomService {
    @Autowired
    private MeetingRoomMapper meetingRoomMapper;


    @Override
    public List<MeetingRoom> findAll() {
        MeetingRoomExample example = new MeetingRoomExample();
        // The only condition is the undeleted flag, so every live room is returned unpaged.
        example.or().andIsdeleteEqualTo(IsDelete.NO.getCode());
        List<MeetingRoom> meetingRoomList = meetingRoomMapper.selectByExample(example);
        return meetingRoomList;
    }

    @Override
    public Long countByParams(MeetingRoom meetingRoom) {
        MeetingRoomExample example = new MeetingRoomExample();
        // Uses the same filter as getMeetingRoomList, so this total matches the rows those pages
        // come from.
        addFilter(example, meetingRoom);
        return meetingRoomMapper.countByExample(example);//符合条件的总行数
    }

    @Override
    public List<MeetingRoom> getMeetingRoomList(MeetingRoom meetingRoom, Integer pageSize, Integer pageIndex) {
        MeetingRoomExample example = new MeetingRoomExample();
        addFilter(example, meetingRoom);
        // pageIndex is 1-based: pageIndex 3 with pageSize 10 gives "createtime desc LIMIT 20, 10",
        // which is rows 21 to 30, newest first.
        example.setOrderByClause("createtime desc LIMIT " + (pageIndex - 1) * pageSize + ", " + pageSize);
        return meetingRoomMapper.selectByExample(example);
    }

    //查询时间不冲突的会议室的总行数
    @Override
    public Long countNotConflictRooms(List<String> conflictRooms, MeetingRoom meetingRoom) {
        MeetingRoomExample example = new MeetingRoomExample();
        MeetingRoomExample.Criteria criteria = addFilter(example, meetingRoom);
        // A null or empty list adds no exclusion, so every undeleted room that meets the conditions is counted.
        if (conflictRooms != null && conflictRooms.size() > 0) {
            // The exclusion goes onto the criteria that addFilter returned, so it is ANDed with
            // the other conditions.
            criteria.andMeetingridNotIn(conflictRooms);
        }
        return meetingRoomMapper.countByExample(example);
    }

    @Override
    public List<MeetingRoom> getNotConflictRooms(List<String> conflictRooms, MeetingRoom meetingRoom, Integer pageSize, Integer pageIndex) {
        MeetingRoomExample example = new MeetingRoomExample();
        MeetingRoomExample.Criteria criteria = addFilter(example, meetingRoom);
        // Applies the same exclusion as countNotConflictRooms so the page and its total agree.
        if (conflictRooms != null && conflictRooms.size() > 0) {
            criteria.andMeetingridNotIn(conflictRooms);
        }
        example.setOrderByClause("createtime desc LIMIT " + (pageIndex - 1) * pageSize + ", " + pageSize);
        return meetingRoomMapper.selectByExample(example);
    }

    /**
     * All conditions go into one criteria, so they are ANDed together. A blank string field adds
     * no condition. The criteria is returned so callers can add more conditions. meetingRoom must
     * not be null.
     */
    private MeetingRoomExample.Criteria addFilter(MeetingRoomExample example, MeetingRoom meetingRoom) {
        MeetingRoomExample.Criteria criteria = example.createCriteria();
        criteria.andIsdeleteEqualTo(IsDelete.NO.getCode());
        if (StringUtils.isNotBlank(meetingRoom.getMeetingroomname())) {
            // Matches a substring: "A" matches "Room A1".
            criteria.andMeetingroomnameLike("%" + meetingRoom.getMeetingroomname() + "%");
        }
        if (StringUtils.isNotBlank(meetingRoom.getRoomnumber())) {
            criteria.andRoomnumberEqualTo(meetingRoom.getRoomnumber());
        }

        // Capacity is a lower bound: 10 returns rooms holding 10 or more. A null or negative
        // capacity is ignored.
        if (meetingRoom.getCapacity() != null && meetingRoom.getCapacity() >= 0) {
            criteria.andCapacityGreaterThanOrEqualTo(meetingRoom.getCapacity());
        }
        if (StringUtils.isNotBlank(meetingRoom.getOfficezone())) {
            criteria.andOfficezoneEqualTo(meetingRoom.getOfficezone());
        }
        return criteria;
    }

    @Override
    public MeetingRoom findById(String id) {
        return meetingRoomMapper.selectByPrimaryKey(id);
    }

    @Override
    public MeetingRoom add(MeetingRoom meetingRoom) {
        // The id is not generated here, so meetingrid must already be set. The row is read back by
        // that id so that database-filled columns are returned. Returns null when nothing was
        // inserted.
        if (meetingRoomMapper.insertSelective(meetingRoom) > 0) {
            return meetingRoomMapper.selectByPrimaryKey(meetingRoom.getMeetingrid());
        }
        return null;
    }


    @Override
    public Boolean update(MeetingRoom meetingRoom) {
        // The update is selective, so null fields keep their stored values. Returns true when a
        // row matched the id.
        return meetingRoomMapper.updateByPrimaryKeySelective(meetingRoom) > 0;
    }

    @Override
    public Boolean delete(String id) {
        // Only the id and the flag are set, so the selective update changes just isdelete. The
        // filtered queries above then skip this room.
        MeetingRoom meetingRoom = new MeetingRoom();
        meetingRoom.setMeetingrid(id);
        meetingRoom.setIsdelete(IsDelete.YES.getCode());
        return meetingRoomMapper.updateByPrimaryKeySelective(meetingRoom) > 0;
    }

    @Override
    public List<MeetingRoom> findAllMeetingRoomForMiddlePlatform(MeetingRoom meetingRoom) {
        return meetingRoomMapper.findAllMeetingRoomForMiddlePlatform(meetingRoom);
    }


}
