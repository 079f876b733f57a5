/*
 * Serves REST endpoints under /meetingroom for searching meeting rooms and for adding, updating
 * and deleting them. Both search endpoints build a MeetingRoom filter from the request. When both
 * a start and an end time are given, they first ask MeetingBookingMapper for rooms whose bookings
 * clash with that interval, then have MeetingRoomService count and page the rooms that remain.
 * They differ only in how the office zone is chosen: the general list lets non-admin users pick
 * any zone, while the booking list always uses the current user's zone. Every endpoint catches
 * exceptions and turns them into an error response.
 */
package com.branotia.controller;

import com.branotia.common.IDUtils;
import com.branotia.common.SysUserContext;
import com.branotia.common.enums.CurrentUserType;
import com.branotia.common.enums.IsDelete;
import com.branotia.mapper.MeetingBookingMapper;
import com.branotia.pojo.BaseController;
import com.branotia.pojo.CurrentUser;
import com.branotia.pojo.MeetingBooking;
import com.branotia.pojo.MeetingRoom;
import com.branotia.pojo.ResponseContent;
import com.branotia.pojo.ResponseData;
import com.branotia.service.MeetingRoomService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DuplicateKeyException;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description:会议室信息 控制层
 */
@Api(value = "会议室信息", tags = "会议室信息")
@RestController
@RequestMapping("/meetingroom")
@CrossOrigin
public class MeetingRoomController extends BaseController {

    /**
     * Records each caught exception with its stack trace before the generic failure response is
     * built.
     */
    private static final Logger log = LoggerFactory.getLogger(MeetingRoomController.class);


    /**
     * Performs the room queries, counts and writes for every endpoint.
     */
    @Autowired
    private MeetingRoomService meetingRoomService;

    /**
     * Called directly, not through the service, to find rooms whose bookings clash with a
     * requested interval.
     */
    @Autowired
    private MeetingBookingMapper meetingBookingMapper;

    /**
     * 获取会议室列表
     */
    @ApiOperation(value = "获取会议室列表", consumes = MediaType.APPLICATION_FORM_URLENCODED_VALUE)
    @GetMapping(value = "/getMeetingRoomList")
    public ResponseContent<List<MeetingRoom>> getMeetingRoomList(@ApiParam(value = "会议室名称，模糊匹配", example = "党员活动室") @RequestParam(required = false) String name,
                                                                 @ApiParam(value = "办公区", example = "10") @RequestParam(required = false) String officezone,
                                                                 @ApiParam(value = "房间号,精确查询", example = "501") @RequestParam(required = false) String roomnumber,
                                                                 @ApiParam(value = "参会人数", example = "3") @RequestParam(required = false) Integer personnumber,
                                                                 @ApiParam(value = "起始时间", example = "2020-01-02 11:00:08") @RequestParam(required = false) String starttime,
                                                                 @ApiParam(value = "结束时间", example = "2020-01-02 12:00:08") @RequestParam(required = false) String endtime,
                                                                 @ApiParam(value = "每页多少条", example = "5") @RequestParam(required = false, defaultValue = "5") Integer pageSize,
                                                                 @ApiParam(value = "第几页", example = "1") @RequestParam(required = false, defaultValue = "1") Integer pageIndex) {
        // Every branch below replaces this initial value.
        ResponseContent<List<MeetingRoom>> result = new ResponseContent<>();
        // The current user decides the office zone below, so it is read before any filtering.
        CurrentUser currentSysUser =  SysUserContext.getCurrentSysUser();
        // Admins are pinned to their own office zone whatever zone the request named; other user
        // types keep the zone they passed, which may be blank.
        if(currentSysUser.getUserType().equals(CurrentUserType.ADMIN.getCode())){//管理员只能查询自己的办公区
             officezone = currentSysUser.getOfficeZone();
        }
        try {
            // Both times present selects the conflict-aware search; times must be yyyy-MM-dd
            // HH:mm:ss, and text that fails to parse lands in the catch as a generic failure.
            if (StringUtils.isNotBlank(starttime) && StringUtils.isNotBlank(endtime)) {//同时传起始时间和结束时间
                //1.找出时间区间内有冲突的会议室
                MeetingBooking meetingBooking = new MeetingBooking();
                //设置查询条件
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date start = null;
                if (starttime != null) {
                    start = sdf.parse(starttime);
                }
                meetingBooking.setBegintime(start);

                Date end = null;
                if (endtime != null) {
                    end = sdf.parse(endtime);
                }
                meetingBooking.setEndtime(end);

                //设置办公区
                if (StringUtils.isBlank(officezone)) {//为空默认查本办公区
                    // Only reached with both times given, so a blank zone becomes the user's own
                    // zone here; in the no-time branch a blank zone is passed on unchanged.
                    officezone = currentSysUser.getOfficeZone();
                }
                meetingBooking.setOfficezone(officezone);
                // Uses the same filter fields as the no-time branch, so both searches match rooms
                // by name, number, capacity and zone.
                MeetingRoom meetingRoom = new MeetingRoom();
                meetingRoom.setMeetingroomname(name);
                meetingRoom.setRoomnumber(roomnumber);
                meetingRoom.setCapacity(personnumber);
                meetingRoom.setOfficezone(officezone);

                // Ids of rooms booked within the interval in this zone; they are excluded from
                // both the count and the page.
                List<String> conflictRooms = meetingBookingMapper.findTimeConfictRooms(meetingBooking);
                // Count and page use the same conflict list and filter, so the total matches the
                // paged list; pageSize defaults to 5 and pageIndex to 1.
                Long total = meetingRoomService.countNotConflictRooms(conflictRooms, meetingRoom);
                List<MeetingRoom> meetingRoomList = meetingRoomService.getNotConflictRooms(conflictRooms, meetingRoom, pageSize, pageIndex);
                result = setSuccessResult("成功", new ResponseData(total, meetingRoomList));
            } else if ((!StringUtils.isNotBlank(starttime)) && (!StringUtils.isBlank(endtime)) || (!StringUtils.isNotBlank(endtime)) && (!StringUtils.isBlank(starttime))) {
                //开始时间和结束时间只传一个
                log.error("开始时间和结束时间必须同时传,不可以只传一个！");
                // True when exactly one time is non-blank: starttime blank with endtime set, or
                // endtime blank with starttime set; both blank falls to the else branch.
                result = setErrorResult("开始时间和结束时间必须同时传,不可以只传一个！");
            } else {//起始时间和结束时间都没有传
               // 默认展示=本办公区

                //2.设置查询条件
                MeetingRoom meetingRoom = new MeetingRoom();
                meetingRoom.setMeetingroomname(name);
                meetingRoom.setRoomnumber(roomnumber);
                meetingRoom.setCapacity(personnumber);
                // For a non-admin user who sent no zone this stays blank and reaches the service
                // as is.
                meetingRoom.setOfficezone(officezone);
                //3.查询
                Long total=meetingRoomService.countByParams(meetingRoom);
                // Plain count and page with no booking check, so rooms appear here even if already
                // booked.
                List<MeetingRoom> meetingRoomList = meetingRoomService.getMeetingRoomList(meetingRoom, pageSize, pageIndex);
                result = setSuccessResult("成功", new ResponseData(total, meetingRoomList));
            }
        } catch (Exception e) {
            // Parse errors and service failures alike end here with the message 失败.
            log.error(e.getMessage(), e);
            result = setErrorResult("失败");
        }
        return result;
    }

    /**
     * 获取会议室列表（会议预定用）
     */
    @ApiOperation(value = "获取会议室列表（会议预定用）", consumes = MediaType.APPLICATION_FORM_URLENCODED_VALUE)
    @GetMapping(value = "/getMeetingRoomListForMeetingBook")
    public ResponseContent<List<MeetingRoom>> getMeetingRoomListForMeetingBook(@ApiParam(value = "会议室名称，模糊匹配", example = "党员活动室") @RequestParam(required = false) String name,
                                                                               @ApiParam(value = "办公区", example = "10") @RequestParam(required = false) String officezone,
                                                                               @ApiParam(value = "房间号,精确查询", example = "501") @RequestParam(required = false) String roomnumber,
                                                                               @ApiParam(value = "参会人数", example = "3") @RequestParam(required = false) Integer personnumber,
                                                                               @ApiParam(value = "起始时间", example = "2020-01-02 11:00:08") @RequestParam(required = false) String starttime,
                                                                               @ApiParam(value = "结束时间", example = "2020-01-02 12:00:08") @RequestParam(required = false) String endtime,
                                                                               @ApiParam(value = "每页多少条", example = "5") @RequestParam(required = false, defaultValue = "5") Integer pageSize,
                                                                               @ApiParam(value = "第几页", example = "1") @RequestParam(required = false, defaultValue = "1") Integer pageIndex) {
        ResponseContent<List<MeetingRoom>> result = new ResponseContent<>();
        // Read so that its office zone can replace the request's zone on the next line; the
        // officezone parameter never reaches the queries.
        CurrentUser currentSysUser =  SysUserContext.getCurrentSysUser();
        //强制办公区为当前用户归属办公区
        officezone = currentSysUser.getOfficeZone();
        try {
            // Same branching as the general list: both times for the conflict-aware search,
            // exactly one for an error, none for a plain listing.
            if (StringUtils.isNotBlank(starttime) && StringUtils.isNotBlank(endtime)) {//同时传起始时间和结束时间
                //1.找出时间区间内有冲突的会议室
                MeetingBooking meetingBooking = new MeetingBooking();
                //设置查询条件
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date start = null;
                if (starttime != null) {
                    start = sdf.parse(starttime);
                }
                meetingBooking.setBegintime(start);

                Date end = null;
                if (endtime != null) {
                    end = sdf.parse(endtime);
                }
                meetingBooking.setEndtime(end);

                //设置办公区
                if (StringUtils.isBlank(officezone)) {//为空默认查本办公区
                    officezone = currentSysUser.getOfficeZone();
                }
                meetingBooking.setOfficezone(officezone);
                MeetingRoom meetingRoom = new MeetingRoom();
                meetingRoom.setMeetingroomname(name);
                meetingRoom.setRoomnumber(roomnumber);
                meetingRoom.setCapacity(personnumber);
                meetingRoom.setOfficezone(officezone);

                // Conflicts are looked up only within the current user's zone, because the booking
                // filter carries that zone.
                List<String> conflictRooms = meetingBookingMapper.findTimeConfictRooms(meetingBooking);
                Long total = meetingRoomService.countNotConflictRooms(conflictRooms, meetingRoom);
                List<MeetingRoom> meetingRoomList = meetingRoomService.getNotConflictRooms(conflictRooms, meetingRoom, pageSize, pageIndex);
                result = setSuccessResult("成功", new ResponseData(total, meetingRoomList));
            } else if ((!StringUtils.isNotBlank(starttime)) && (!StringUtils.isBlank(endtime)) || (!StringUtils.isNotBlank(endtime)) && (!StringUtils.isBlank(starttime))) {
                //开始时间和结束时间只传一个
                log.error("开始时间和结束时间必须同时传,不可以只传一个！");
                // Same one-time-only rule as the general list: starttime without endtime, or
                // endtime without starttime, is rejected.
                result = setErrorResult("开始时间和结束时间必须同时传,不可以只传一个！");
            } else {//起始时间和结束时间都没有传
                // 默认展示=本办公区

                //2.设置查询条件
                MeetingRoom meetingRoom = new MeetingRoom();
                meetingRoom.setMeetingroomname(name);
                meetingRoom.setRoomnumber(roomnumber);
                meetingRoom.setCapacity(personnumber);
                // Unlike the general list, even the no-time branch always filters by the current
                // user's zone.
                meetingRoom.setOfficezone(officezone);
                //3.查询
                Long total=meetingRoomService.countByParams(meetingRoom);
                List<MeetingRoom> meetingRoomList = meetingRoomService.getMeetingRoomList(meetingRoom, pageSize, pageIndex);
                result = setSuccessResult("成功", new ResponseData(total, meetingRoomList));
            }
        } catch (Exception e) {
            // Any failure, including an unparseable time, gives the generic 失败 response.
            log.error(e.getMessage(), e);
            result = setErrorResult("失败");
        }
        return result;
    }

    /**
     * 按id获取会议室
     *
     * @param id ，会议室id
     */
    @ApiOperation("按id获取会议室")
    @GetMapping(value = "/findById")
    public ResponseContent<MeetingRoom> findById(@RequestParam(name = "id") String id) {
        ResponseContent<MeetingRoom> result = new ResponseContent<>();
        try {
            // The service result is wrapped as success as returned; only an exception produces the
            // failure response.
            MeetingRoom meetingRoom = meetingRoomService.findById(id);
            result = setSuccessResult("成功", meetingRoom);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            result = setErrorResult("失败");
        }
        return result;
    }

    /**
     * 新增会议室
     */
    @ApiOperation(value = "新增会议室")
    @PostMapping(value = "addMeetingRoom",consumes = {MediaType.APPLICATION_JSON_VALUE})
    public ResponseContent addMeetingRoom(@RequestBody MeetingRoom record) {
        ResponseContent result = new ResponseContent<>();
        try {
            // A new random id from IDUtils.randomID becomes the room's key, replacing any id sent
            // in the body.
            String userId = IDUtils.randomID();
            record.setMeetingrid(userId);
            // A missing delete flag defaults to the IsDelete.NO code; a flag the caller supplied
            // is kept.
            if (null == record.getIsdelete()) {
                record.setIsdelete(IsDelete.NO.getCode());
            }
            // The creation time is set on the server, overwriting any value in the body.
            record.setCreatetime(new Date());
            meetingRoomService.add(record);
            // Echoes back the saved record, including the generated id.
            result = setSuccessResult("新增成功！", record);
        } catch (DuplicateKeyException duplicateKeyException) {
            // Reached when the insert breaks a unique key, such as a repeated generated id.
            log.error(duplicateKeyException.getMessage(), duplicateKeyException);
            result = setErrorResult("会议室新增失败，主键重复");
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            // Other failures return the cause's text, or the exception's own text when it has no
            // cause.
            result = setErrorResult(e.getCause() != null ? e.getCause().toString() : e.toString());
        }
        return result;
    }

    /**
     * 修改会议室
     */
    @ApiOperation("修改会议室")
    @PostMapping(value = "updateMeetingRoom",consumes = {MediaType.APPLICATION_JSON_VALUE})
    public ResponseContent updateMeetingRoom(@RequestBody MeetingRoom meetingRoom) {
        ResponseContent result = new ResponseContent<>();
        try {
            // The service's boolean decides the outcome; false without an exception gives the
            // update-failed message.
            if (meetingRoomService.update(meetingRoom)) {
                result = setSuccessResult("会议室更新成功");
            } else {
                result = setErrorResult("会议室更新失败");
            }
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            result = setErrorResult("失败");
        }
        return result;
    }

    /**
     * 删除会议室
     */
    @ApiOperation("删除会议室")
    @PostMapping(value = "deleteMeetingRoom",consumes = {MediaType.APPLICATION_FORM_URLENCODED_VALUE})
    public ResponseContent deleteMeetingRoom(@ApiParam(value = "会议室ID", required = true) @RequestParam String id) {
        ResponseContent result = new ResponseContent<>();
        try {
            // Same pattern for deletion: false from the service gives the delete-failed message,
            // and exceptions give 失败.
            if (meetingRoomService.delete(id)) {
                result = setSuccessResult("删除成功");
            } else {
                result = setErrorResult("删除失败");
            }
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            result = setErrorResult("失败");
        }
        return result;
    }

}
