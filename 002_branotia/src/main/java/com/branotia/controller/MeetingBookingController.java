/*
 * Exposes REST endpoints under /meetingBooking that list, show, create and cancel meeting
 * invitations (booktype 1) and visitor invitations (booktype 2). Reads go through
 * MeetingBookingService and ParticipantsService, with user, department and visitor-account lookups
 * to fill display fields. Creating a meeting checks room and host conflicts against stored
 * bookings, takes short Redis locks keyed by room or host plus the time span, validates times and
 * room capacity, inserts the booking and then each participant, and notifies participants and the
 * booker by template message and SMS. Cancelling sends notices to everyone first and deletes the
 * booking last.
 */
package com.branotia.controller;

import com.branotia.common.DateTimeUtil;
import com.branotia.common.IDUtils;
import com.branotia.common.SysUserContext;
import com.branotia.common.enums.CurrentUserType;
import com.branotia.common.enums.IsDelete;
import com.branotia.common.wechat.TemplateType;
import com.branotia.common.wechat.WeChatTMessage;
import com.branotia.common.wechat.WeChatTemplate;
import com.branotia.common.wechat.WeChatUtil;
import com.branotia.mapper.UserinfoMapper;
import com.branotia.mapper.VisitorAccountMapper;
import com.branotia.pojo.BaseController;
import com.branotia.pojo.CurrentUser;
import com.branotia.pojo.Department;
import com.branotia.pojo.MeetingBookResponse;
import com.branotia.pojo.MeetingBooking;
import com.branotia.pojo.MeetingBookingDO;
import com.branotia.pojo.MeetingRoom;
import com.branotia.pojo.NormalSms;
import com.branotia.pojo.Participants;
import com.branotia.pojo.ResponseContent;
import com.branotia.pojo.ResponseData;
import com.branotia.pojo.Userinfo;
import com.branotia.pojo.VisitorAccount;
import com.branotia.pojo.VisitorInvite;
import com.branotia.service.DepartmentService;
import com.branotia.service.MeetingBookingService;
import com.branotia.service.MeetingRoomService;
import com.branotia.service.ParticipantsService;
import com.branotia.service.UserInfoService;
import com.branotia.service.impl.NormalSmsService;
import com.alibaba.fastjson.JSONObject;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.dao.DuplicateKeyException;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Every endpoint returns a ResponseContent built by setSuccessResult or setErrorResult from
 * BaseController, and catches its own exceptions, so callers get an error message in the body
 * instead of an exception.
 */
@Api(value = "会议/来访邀请信息", tags = "会议/来访邀请信息")
@RestController
@RequestMapping("/meetingBooking")
@CrossOrigin
public class MeetingBookingController extends BaseController {
    private final static Logger log = LoggerFactory.getLogger(MeetingBookingController.class);
    @Autowired
    private MeetingBookingService meetingBookingService;
    @Autowired
    private ParticipantsService participantsService;
    @Autowired
    private NormalSmsService normalSmsService;
    @Autowired
    private UserInfoService userInfoService;
    @Autowired
    private WeChatUtil weChatUtil;
    @Autowired
    private UserinfoMapper userinfoMapper;
    @Autowired
    private DepartmentService departmentService;
    @Autowired
    private VisitorAccountMapper visitorAccountMapper;
    @Autowired
    private MeetingRoomService meetingRoomService;

    /**
     * Used only by lock and unlock; stored values are cast to String, so the template's value
     * serializer has to give back Strings or those casts throw ClassCastException.
     */
    @Resource
    private RedisTemplate redisTemplate;
    /**
     * Lock lifetime in milliseconds (5 seconds); lock adds it to the current time to form the
     * expiry stamp it stores as the key's value.
     */
    private static final int TIMEOUT = 5 * 1000;

    /**
     * Host and port of the front-end pages; both are formatted into the invitation links sent to
     * participants by template message and SMS.
     */
    @Value("${arrange.ip}")
    private String ip;
    @Value("${arrange.port}")
    private String port;

    /**
     * Before querying, filters are replaced from the logged-in user: admin and business users are
     * pinned to their own office zone, and app users to bookings they operated, so the request's
     * officezone or operator is ignored for those types; any other user type keeps the request
     * values.
     */
    @ApiOperation(value = "获取会议/来访邀请列表",
            notes = "用booktype来区分会议邀请和来访邀请",
            consumes = MediaType.APPLICATION_FORM_URLENCODED_VALUE)
    @GetMapping("/getList")
    public ResponseContent<List<MeetingBookingDO>> getList(
            @ApiParam(value = "类型,1为会议,2为来访", example = "1") @RequestParam Integer booktype,
            @ApiParam(value = "操作人,即人员id", example = "xaGZJx84WdiUpLw0") @RequestParam(required = false) String operator,
            @ApiParam(value = "办公区", example = "10") @RequestParam(required = false) String officezone,
            @ApiParam(value = "会议地点", example = "综合部会议室 502室") @RequestParam(required = false) String address,
            @ApiParam(value = "状态,0为已预订,1为已取消", example = "0") @RequestParam(required = false) Integer state,
            @ApiParam(value = "会议主题,模糊查询", example = "测试") @RequestParam(required = false) String theme,
            @ApiParam(value = "主持人,模糊查询", example = "张三") @RequestParam(required = false) String host,
            @ApiParam(value = "起始时间", example = "2020-01-02 11:00:08") @RequestParam(required = false) String starttime,
            @ApiParam(value = "结束时间", example = "2020-01-02 12:00:08") @RequestParam(required = false) String endtime,
            @ApiParam(value = "每页多少条", example = "5") @RequestParam(required = false, defaultValue = "5") Integer pageSize,
            @ApiParam(value = "第几页", example = "1") @RequestParam(required = false, defaultValue = "1") Integer pageIndex
    ) {
        ResponseContent<List<MeetingBookingDO>> result = new ResponseContent<>();
        log.debug("调用查询会议邀请列表接口");
        //当前登录用户
        CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
        if (currentSysUser.getUserType().equals(CurrentUserType.ADMIN.getCode())
                || currentSysUser.getUserType().equals(CurrentUserType.BUSINESS.getCode())) {
            //线管及管理员，传办公区
            officezone = currentSysUser.getOfficeZone();
        } else if (currentSysUser.getUserType().equals(CurrentUserType.APPTEMUSER.getCode())
                || currentSysUser.getUserType().equals(CurrentUserType.APPUSER.getCode())) {
            //非管理需要传操作人
            operator = currentSysUser.getUserId();
            log.debug("当前登录userid:" + operator);
        }
        try {
            MeetingBooking meetingBooking = new MeetingBooking();
            meetingBooking.setBooktype(booktype);
            meetingBooking.setOperator(operator);
            meetingBooking.setMeetingaddress(address);
            meetingBooking.setMeetingtheme(theme);
            meetingBooking.setMeetinghost(host);
            meetingBooking.setOfficezone(officezone);
            // The state filter is stored in isdelete; per the parameter description 0 means booked
            // and 1 cancelled.
            meetingBooking.setIsdelete(state);
            // A new SimpleDateFormat per call, so no formatter is shared across requests; a string
            // that does not parse as yyyy-MM-dd HH:mm:ss throws ParseException, which reaches the
            // catch below and returns the error result. A missing parameter leaves that bound null
            // on the filter.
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
            // Count and page use the same filter object so the total matches the rows reachable by
            // paging; pageSize and pageIndex default to 5 and 1.
            Long total = meetingBookingService.countByParams(meetingBooking);
            List<MeetingBooking> meetingBookingList = meetingBookingService.getList(meetingBooking, pageSize, pageIndex);

            //办公区信息返回前端页面展示
            List<Department> departmentList = departmentService.findDepartmentAll();
            List<MeetingBookingDO> meetingBookingDOList = new ArrayList<>();
            if (meetingBookingList != null && meetingBookingList.size() > 0) {
                for (MeetingBooking mb : meetingBookingList) {
                    MeetingBookingDO meetingBookingDO = new MeetingBookingDO();
                    meetingBookingDO.setBookid(mb.getBookid());
                    String officezoneid = mb.getOfficezone();
                    // Linear match of the booking's office zone id on deptno; with no match the
                    // DO's officezone stays null, and with duplicate deptno values the last match
                    // wins. A booking with a null office zone would throw here and end in the
                    // error result.
                    for (Department department : departmentList) {
                        if (officezoneid.equals(department.getDeptno())) {
                            meetingBookingDO.setOfficezone(department.getDeptName());
                        }
                    }
                    String userid = mb.getOperator();
                    // One user query per row, so a page of 5 costs 5 lookups; a missing user
                    // leaves operatorname null instead of failing the page.
                    Userinfo userinfo = userInfoService.selectByPrimaryKey(userid);
                    if (userinfo != null) {
                        meetingBookingDO.setOperatorname(userinfo.getUsername());
                    }
                    meetingBookingDO.setMeetingtheme(mb.getMeetingtheme());
                    meetingBookingDO.setMeetingnotes(mb.getMeetingnotes());
                    meetingBookingDO.setMeetinghost(mb.getMeetinghost());
                    meetingBookingDO.setMeetingaddress(mb.getMeetingaddress());
                    meetingBookingDO.setBegintime(mb.getBegintime());
                    meetingBookingDO.setEndtime(mb.getEndtime());
                    meetingBookingDO.setAdvancetime(mb.getAdvancetime());
                    meetingBookingDO.setCreatetime(mb.getCreatetime());
                    meetingBookingDO.setIsdelete(mb.getIsdelete());
                    meetingBookingDOList.add(meetingBookingDO);
                }
            }
            // ResponseData pairs the total with the page so a client can work out the page count,
            // e.g. total 12 with pageSize 5 gives three pages.
            result = this.setSuccessResult("成功", new ResponseData(total, meetingBookingDOList));
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            result = this.setErrorResult("失败");
        }
        return result;
    }

    /**
     * 会议信息展示(父子结果集)
     * @param id - 会议邀请id
     * @return
     */
    @ApiOperation("按id获取会议邀请信息")
    @GetMapping("/findById")
    public ResponseContent<MeetingBookingDO> findById(@RequestParam(name = "id") String id) {
        // Copies the booking's display fields into a DO and attaches all of its participants,
        // matched by the bookid read back from the stored record. If the service returns null for
        // an unknown id, the first getter throws and the catch returns the error result.
        ResponseContent<MeetingBookingDO> result = new ResponseContent<>();
        try {
            MeetingBookingDO record = new MeetingBookingDO();
            MeetingBooking meetingBookingDO = meetingBookingService.findById(id);
            record.setMeetingrid(meetingBookingDO.getMeetingrid());//会议室id
            record.setMeetingtheme(meetingBookingDO.getMeetingtheme());//会议主题
            record.setMeetingnotes(meetingBookingDO.getMeetingnotes());//会议纪要
            record.setParticipantsamount(meetingBookingDO.getParticipantsamount());//会议人数
            record.setBegintime(meetingBookingDO.getBegintime());//会议/来访开始时间
            record.setEndtime(meetingBookingDO.getEndtime());//会议/来访结束时间
            record.setOperator(meetingBookingDO.getOperator());//操作人
            record.setMeetinghost(meetingBookingDO.getMeetinghost());//会议主持人
            record.setMeetingaddress(meetingBookingDO.getMeetingaddress());//会议方位
            record.setIsdelete(meetingBookingDO.getIsdelete());
            record.setCreatetime(meetingBookingDO.getCreatetime());
            String bookid = meetingBookingDO.getBookid();
            Participants participants = new Participants();
            participants.setBookid(bookid);
            // Query by example with only bookid set, so every participant of the booking comes
            // back in one unpaged list.
            List<Participants> participantsList = participantsService.selectByCondition(participants);
            record.setParticipantsList(participantsList);
            result = this.setSuccessResult("成功", record);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            result = this.setErrorResult("失败");
        }
       return result;
    }

    /**
     * 按邀请id获取参会人员列表
     * @param id 邀请id
     * @param pageSize
     * @param pageIndex
     * @return
     */
    @ApiOperation("按邀请id获取参会人列表")
    @GetMapping("/findParticipantsById")
    public ResponseContent<List<Participants>> findParticipantsById(
            @ApiParam("邀请id") @RequestParam(name = "id") String id,
            @ApiParam(value = "每页多少条", example = "5") @RequestParam(required = false, defaultValue = "5") Integer pageSize,
            @ApiParam(value = "第几页", example = "1") @RequestParam(required = false, defaultValue = "1") Integer pageIndex) {
        ResponseContent<List<Participants>> result = new ResponseContent<>();
        try {
            // Same count-plus-page contract as getList, keyed by the invitation id; the two calls
            // are separate queries.
            Long total = participantsService.countByBookid(id);
            List<Participants> participantsList = participantsService.getList(id, pageSize, pageIndex);
            result = this.setSuccessResult("成功", new ResponseData(total, participantsList));
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            result = this.setErrorResult("失败");
        }
        return result;
    }

    /**
     * 来访邀请详细信息
     * @param bookid
     * @param userid
     * @return
     */
    @ApiOperation("来访邀请详细信息")
    @GetMapping("/findDetailByBookidAndUserId")
    public ResponseContent<MeetingBookResponse> findDetailByBookidAndUserId(
            @RequestParam(name = "bookid") String bookid,
            @RequestParam(name = "userid") String userid){
        ResponseContent<MeetingBookResponse> result = new ResponseContent<>();
        try{
            MeetingBookResponse response = new MeetingBookResponse();
            // BeanUtils.copyProperties copies every same-named readable and writable property from
            // the booking into the response; the participant, fetched with selectById using the
            // userid parameter, then supplies name, phone, car number and id card. A null booking
            // or participant throws and yields the error result.
            MeetingBooking meetingBooking = meetingBookingService.findById(bookid);
            Participants participant = participantsService.selectById(userid);
            BeanUtils.copyProperties(meetingBooking,response);
            response.setName(participant.getName());
            response.setTelphone(participant.getTelphone());
            response.setCarnumber(participant.getCarnumber());
            response.setIdcard(participant.getIdcard());
            result = this.setSuccessResult("成功",response);
        }catch (Exception e){
            log.error(e.getMessage(),e);
            result = this.setErrorResult("失败");
        }
        return result;
    }

    /**
     * 会议信息展示(父子展示)
     * @param bookid - 会议邀请bookid
     * @param userid - 参会人员userid
     * @return
     */
    @ApiOperation("按id和userid获取会议邀请信息及当前参会人员信息")
    @GetMapping("/findByBookidAndUserId")
    public ResponseContent<MeetingBookingDO> findByBookidAndUserId(
            @ApiParam("会议邀请主键") @RequestParam(name = "bookid") String bookid,
            @ApiParam("人员id") @RequestParam(name = "userid") String userid) {
        ResponseContent<MeetingBookingDO> result = new ResponseContent<>();
        try {
            MeetingBookingDO record = new MeetingBookingDO();
            //根据主键查询
            MeetingBooking meetingBooking = meetingBookingService.findById(bookid);
            record.setMeetingrid(meetingBooking.getMeetingrid());//会议室id
            record.setMeetingtheme(meetingBooking.getMeetingtheme());//会议主题
            record.setMeetingnotes(meetingBooking.getMeetingnotes());//会议纪要
            record.setParticipantsamount(meetingBooking.getParticipantsamount());//会议人数
            record.setBegintime(meetingBooking.getBegintime());//会议/来访开始时间
            record.setEndtime(meetingBooking.getEndtime());//会议/来访结束时间
            record.setOperator(meetingBooking.getOperator());//操作人
            record.setMeetinghost(meetingBooking.getMeetinghost());//会议主持人
            record.setMeetingaddress(meetingBooking.getMeetingaddress());//会议方位
            record.setAdvancetime(meetingBooking.getAdvancetime());//会议提前时间
            //获取参会人信息
            Participants participants = new Participants();
            participants.setBookid(bookid);
            participants.setUserid(userid);
            Participants participant = participantsService.selectByBookidAndUserid(participants);
            List<Participants> participantsList = new ArrayList<>();
            participantsList.add(participant);
            record.setParticipantsList(participantsList);
            result = this.setSuccessResult("成功", record);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            result = this.setErrorResult("失败");
        }
        return result;
    }

    /**
     * 加redis锁
     */
    public boolean lock(String key, int expireTime){
        // The lock value is the absolute expiry time in milliseconds, e.g. a current time of
        // 1000000 with expireTime 5000 stores "1005000". setIfAbsent claims a free key; the key
        // gets no Redis TTL, so expiry lives only in this stamp and is enforced by the next caller
        // that finds it stale.
        long currentTime = System.currentTimeMillis() + expireTime;//设置超时时间
        String valueStr = String.valueOf(currentTime);
        if (redisTemplate.opsForValue().setIfAbsent(key, valueStr)){//若key不存在，则设置成功
            return true;
        }
        String currentValue = (String) redisTemplate.opsForValue().get(key);//判断是否过期
        // An existing lock can be taken over only once its stamp is in the past; getAndSet writes
        // the new stamp, and the caller wins only if the value it swapped out equals the stale
        // stamp it just read, so a caller racing behind another gets back the other's fresh stamp
        // and fails. A null value, meaning the key vanished between reads, returns false without
        // retrying; a non-numeric value makes parseLong throw.
        if (currentValue != null && Long.parseLong(currentValue) < System.currentTimeMillis()){
            String oldValue = (String)redisTemplate.opsForValue().getAndSet(key,valueStr);
            if (oldValue != null && oldValue.equals(currentValue)){
                return true;
            }
        }
        return false;
    }

    //解锁
    public void unlock(String key,String value){
        // Deletes the key only while it still holds the stamp this caller read after locking, so a
        // lock that expired and was taken over by another request is left in place. Errors are
        // printed and swallowed, which keeps the finally block in addMeetingBooking from throwing.
        try{
            String currentValue = (String)redisTemplate.opsForValue().get(key);
            if (currentValue != null && currentValue.equals(value)){
                redisTemplate.delete(key);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 预定会议
     * @param meetingBookingDO
     * @return
     */
    @ApiOperation("新增会议邀请")
    @PostMapping(value = "addMeetingBooking", consumes = MediaType.APPLICATION_JSON_VALUE)
    public ResponseContent addMeetingBooking(@RequestBody MeetingBookingDO meetingBookingDO) {
        ResponseContent result = new ResponseContent<>();
        log.debug("调用会议预约接口===" + meetingBookingDO.getMeetingrid());
        //判断当前时间所选会议室是否已被预定
        MeetingBooking timeConflict = new MeetingBooking();
        timeConflict.setMeetingrid(meetingBookingDO.getMeetingrid());
        timeConflict.setBegintime(meetingBookingDO.getBegintime());
        timeConflict.setEndtime(meetingBookingDO.getEndtime());
        List<MeetingBooking> list = meetingBookingService.findTimeConflict(timeConflict);
        if (list != null && list.size() > 0) {//会议室时间冲突
            log.error("所预订会议室在该时间段内已被预订！");
            result = this.setErrorResult("所预订会议室在该时间段内已被预订！");
            return result;
        }
        /* 判断会议主持人在该时间段内是否有其他的会议 */
        if (StringUtils.isNotBlank(meetingBookingDO.getMeetinghost())){
            timeConflict.setMeetinghost(meetingBookingDO.getMeetinghost()); //主持人
            List<MeetingBooking> hostList = meetingBookingService.findHostConflict(timeConflict);
            if (hostList != null && hostList.size() > 0){//主持人时间冲突
                log.error("会议主持人在该时间段内已有参与其他会议！");
                result = this.setErrorResult("会议主持人在该时间段内已有参与其他会议！");
                return result;
            }
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date begin =  meetingBookingDO.getBegintime();
        Date end = meetingBookingDO.getEndtime();
        // Null times are refused only here, after both conflict queries have already run with the
        // same values.
        if (begin == null || end == null) {
            result = this.setErrorResult("参数错误，开始时间和结束时间不能为空。");
            return result;
        }
        // Lock keys join the room id or host with the formatted span, e.g. room R1 gives R1 +
        // "<begin> to <end>". Only requests with the same room or host and exactly the same begin
        // and end share a key; spans that overlap but differ get different keys, so overlap is
        // caught only by the queries above.
        String dateString = sdf.format(begin) + " to " + sdf.format(end);
        //设置key值

        String key =  meetingBookingDO.getMeetingrid() + dateString;
        // The stamps are read back right after locking so unlock can delete only entries that
        // still hold them.
        String keyValue = null;
        String hostValue = null;
        // key always contains the " to " separator, so this test always passes and the room lock
        // is always attempted.
        if (StringUtils.isNotBlank(key)){
            if (!lock(key,TIMEOUT)){//若当前时间所选会议室已被其他人预约
                result = this.setErrorResult("所预订会议室已被预订");
                return result;
            }
            keyValue = (String) redisTemplate.opsForValue().get(key);
        }
        // hostKey is empty when no host was given, which skips both the host lock and its release
        // in the finally block.
        String hostKey = StringUtils.isNotBlank(meetingBookingDO.getMeetinghost()) ? meetingBookingDO.getMeetinghost() + dateString : "";
        if (StringUtils.isNotBlank(hostKey)) {
            // The try/finally that normally frees both locks has not been entered yet, so the room
            // lock taken above is released here by hand before returning.
            if (!lock(hostKey, TIMEOUT)) {//若当前时间主持人已被预约
                if (StringUtils.isNotBlank(key)){
                    unlock(key, keyValue);
                }
                result = this.setErrorResult("主持人同一时间已有其他会议");
                return result;
            }
            hostValue = (String) redisTemplate.opsForValue().get(hostKey);
        }
        //登录的当前用户
        CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
        // From here on every return, validation failures included, passes through the finally
        // block, which releases both locks.
        try {
            MeetingBooking record = new MeetingBooking();
            String bookid = IDUtils.randomID();
            record.setBookid(bookid);
            // The new record starts without a deleted flag, so it is marked IsDelete.NO;
            // cancellation later goes through meetingBookingService.delete.
            if (null == record.getIsdelete()) {
                record.setIsdelete(IsDelete.NO.getCode());
            }
            // Type 1 marks a meeting; addvisitorinvite writes 2, and deleteMeetingBooking branches
            // on this value for its wording and recipients.
            record.setBooktype(1);
            record.setCreatetime(new Date());
            record.setMeetingrid(meetingBookingDO.getMeetingrid());//会议室id
            record.setMeetingtheme(meetingBookingDO.getMeetingtheme());//会议主题
            record.setMeetingnotes(meetingBookingDO.getMeetingnotes());//会议纪要
            record.setParticipantsamount(meetingBookingDO.getParticipantsamount());//会议人数
            // createtime, taken just above, is the reference: begin and end must both be no
            // earlier than it, and begin must be strictly before end, so a zero-length meeting
            // with begin equal to end is refused. The null test always passes here because null
            // times returned earlier.
            if (meetingBookingDO.getBegintime() != null && meetingBookingDO.getEndtime() != null){
                if (meetingBookingDO.getBegintime().getTime() < record.getCreatetime().getTime()
                        || meetingBookingDO.getEndtime().getTime() < record.getCreatetime().getTime()){
                    log.error("预订时间不能早于当前时间！");
                    result = this.setErrorResult("预订时间不能早于当前时间！");
                    return result;
                }
                if (meetingBookingDO.getBegintime().getTime() >= meetingBookingDO.getEndtime().getTime()){
                    log.error("结束时间不能早于开始时间！");
                    result = this.setErrorResult("结束时间不能早于开始时间！");
                    return result;
                }
            }
            record.setBegintime(meetingBookingDO.getBegintime());//会议/来访开始时间
            record.setEndtime(meetingBookingDO.getEndtime());//会议/来访结束时间
            // Per the existing comment the unit is minutes, with 60 as the default when the
            // request omits it.
            if (meetingBookingDO.getAdvancetime() != null) {
                record.setAdvancetime(meetingBookingDO.getAdvancetime());//提前时间
            } else {
                record.setAdvancetime(60);//默认60分钟
            }
            String optUserid = currentSysUser.getUserId();//当前登录用户
            String username = currentSysUser.getUserName();
            // Office zone and operator come from the login context, not the request; these are the
            // fields getList filters on and deleteMeetingBooking checks ownership against.
            record.setOfficezone(currentSysUser.getOfficeZone());
            record.setOperator(optUserid);
            record.setMeetinghost(meetingBookingDO.getMeetinghost());//会议主持人
            record.setMeetingaddress(meetingBookingDO.getMeetingaddress());//会议方位

            //参与人信息
            List<Participants> participantsList = meetingBookingDO.getParticipantsList();
            // Checked before any insert, so a request without participants leaves no booking row
            // behind.
            if (participantsList == null || participantsList.size() <= 0) {
                result = this.setErrorResult("参数错误，参会人不能为空。");
                return result;
            }
            //查询会议室容量
            MeetingRoom meetingRoom = meetingRoomService.findById(meetingBookingDO.getMeetingrid());
            Integer capacity = meetingRoom.getCapacity();
            if (participantsList.size() > capacity) {
                log.error("参会人数超出所选会议室容量！");
                result = this.setErrorResult("参会人数超出所选会议室容量！");
                return result;
            }
            // The booking is stored before its participants so each participant row can carry the
            // new bookid.
            meetingBookingService.add(record);
            for (Participants participants : participantsList) {
                // Entries without a name are dropped without an error and do not get a visitor
                // account or a message.
                if (StringUtils.isBlank(participants.getName())) {
                    continue;
                }
                log.debug(JSONObject.toJSONString(participants));
                String partId = IDUtils.randomID();
                participants.setId(partId);//主键
                participants.setBookid(bookid);
                participants.setIsthrough(2);
                participants.setIsmeal(1);
                String userid = participants.getUserid();
                // Participants resolve in this order: a registered user found by the given userid,
                // then a visitor account found by phone, otherwise a new visitor account with a
                // fresh id and the phone as its temporary account. For the last two the chosen id
                // is written back as userid, so the link and the stored participant row carry the
                // same userid.
                Userinfo userinfo = userInfoService.selectByPrimaryKey(userid);
                VisitorAccount visitorAccount = visitorAccountMapper.getVisitorAccountByTelphone(participants.getTelphone());
                // sendTo stays empty for a newly created visitor, so the template message has no
                // openid to address while the SMS still goes to the phone.
                String sendTo = "";
                if (userinfo != null) {
                    //发送公众号会议邀请
                    sendTo = userinfo.getOpenid();
                    participants.setIdcard(userinfo.getIdcardno());
                    participants.setPic(userinfo.getPicsrc());

                } else if (visitorAccount != null) {
                    sendTo = visitorAccount.getOpenId();
                    participants.setIdcard(visitorAccount.getIdCard());//设置反显
                    participants.setUserid(visitorAccount.getId());
                }else {
                    String id = IDUtils.randomID();
                    //参会人不在人员信息库，在访客库中新增
                    participants.setUserid(id);
                    VisitorAccount account = new VisitorAccount();
                    account.setId(id);
                    account.setTelPhone(participants.getTelphone());
                    account.setOperator(currentSysUser.getUserId());//操作人
                    account.setCreateTime(new Date());//创建时间
                    account.setName(participants.getName());
                    account.setTemporaryAccount(participants.getTelphone());//临时账户
                    visitorAccountMapper.insertVisitorAccount(account);

                }
                // Message failures for one participant are logged only; that participant is still
                // inserted below and the loop continues.
                try{
                    // The link targets the front-end invitation page at ip:port with the
                    // participant's resolved userid and the new bookid.
                    String url = String.format("http://%s:%s/#/meeting-invite-party?userid=%s&bookid=%s", ip, port, participants.getUserid(), bookid);
                    WeChatTemplate template = weChatUtil.getTemplate(TemplateType.HUIYITONGZHI);
                    String first = username +" 邀请您参加会议。";
                    String remark = "请点击链接或详情接受邀请";
                    WeChatTMessage tMessage = new WeChatTMessage(sendTo, url, template, first, remark, DateTimeUtil.getBeginEndTime(meetingBookingDO.getBegintime(), meetingBookingDO.getEndtime(), null),
                            meetingBookingDO.getMeetingtheme(), meetingBookingDO.getMeetingaddress());
                    weChatUtil.send(tMessage);
                    //发送短信邀请
                    NormalSms normalSms = new NormalSms();
                    //设置手机号
                    normalSms.setPhoneNumber(participants.getTelphone());
                    //设置发送的内容
                    normalSms.setContent(tMessage.toString());
                    normalSmsService.send(normalSms);
                }catch (Exception e){
                    log.error(e.getMessage(),e);
                }
                // The participant row is stored last, after its userid and the visitor fields have
                // been set above.
                participants.setCreatetime(new Date());
                participantsService.insertOne(participants);
            }
            //通知预约人：公众号
            try {
                // The booker gets a confirmation without a link; if the booker is not in the user
                // table, sendTo stays empty, and the SMS goes to the phone held in the login
                // context.
                log.debug("当前登录用户的openid为：" + currentSysUser.getOpenId());
                Userinfo userinfo = userInfoService.selectByPrimaryKey(currentSysUser.getUserId());
                String sendTo = "";
                if (userinfo != null) {
                    sendTo = userinfo.getOpenid();
                }
                WeChatTemplate template = weChatUtil.getTemplate(TemplateType.HUIYITONGZHI);
                String first = "您已成功预订会议，详情为：\n";
                String remark = "";
                WeChatTMessage tMessage = new WeChatTMessage(sendTo, template, first, remark,
                        DateTimeUtil.getBeginEndTime(meetingBookingDO.getBegintime(), meetingBookingDO.getEndtime(), null),
                        meetingBookingDO.getMeetingtheme(), meetingBookingDO.getMeetingaddress());
                weChatUtil.send(tMessage);
                //发送短信预订成功
                NormalSms normalSms = new NormalSms();
                //设置手机号
                normalSms.setPhoneNumber(currentSysUser.getTelephone());
                //设置发送的内容
                normalSms.setContent(tMessage.toString());
                normalSmsService.send(normalSms);
            } catch (Exception e) {
                log.error(e.getMessage(), e);
            }

            // The success body is the stored booking record, including its generated bookid.
            result = this.setSuccessResult("新增成功！", record);
        } catch (DuplicateKeyException e) {
            // A collision of a randomly generated primary key is reported with its own message;
            // any other error returns the cause's text, or the exception's own text when there is
            // no cause.
            log.error(e.getMessage(), e);
            result = this.setErrorResult("会议邀请新增失败，主键重复");
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            result = this.setErrorResult(e.getCause() != null ? e.getCause().toString() : e.toString());
        } finally {
            // Runs on success, on every validation return and on exceptions alike; each key is
            // deleted only if it still holds this request's stamp.
            if (StringUtils.isNotBlank(key)){
                unlock(key, keyValue);
            }
            if (StringUtils.isNotBlank(hostKey)){
                unlock(hostKey, hostValue);
            }
        }
        return result;
    }

    /**
     * 来访邀请新增，归类到会议管理
     * @param meetingBookingDO
     * @return
     */
    @ApiOperation("新增来访邀请")
    @PostMapping(value = "addvisitorinvite", consumes = MediaType.APPLICATION_JSON_VALUE)
    public ResponseContent addvisitorinvite(@RequestBody VisitorInvite meetingBookingDO) {
        ResponseContent result = new ResponseContent<>();
        try {
            // Visitor invitations skip room, host, capacity and lock handling, and have no check
            // against the current time. The booking is inserted before the participant list is
            // read, and a missing or empty list still succeeds with no participants.
            MeetingBooking record = new MeetingBooking();
            String bookid = IDUtils.randomID();
            record.setBookid(bookid);
            if (null == record.getIsdelete()) {
                record.setIsdelete(IsDelete.NO.getCode());
            }
            record.setBooktype(2);
            record.setCreatetime(new Date());
            record.setMeetingtheme(meetingBookingDO.getMeetingtheme());//会议主题
            record.setMeetingnotes(meetingBookingDO.getMeetingnotes());//会议纪要
            record.setParticipantsamount(meetingBookingDO.getParticipantsamount());//会议人数
            record.setBegintime(meetingBookingDO.getBegintime());//会议/来访开始时间
            record.setEndtime(meetingBookingDO.getEndtime());//会议/来访结束时间
            // compareTo greater than zero means begin is after end; equal times, and any null
            // time, pass this check, unlike in addMeetingBooking.
            if (record.getBegintime() != null && record.getEndtime() != null
                    && record.getBegintime().compareTo(record.getEndtime()) > 0){
                log.error("来访邀请新增失败:结束时间不能早于开始时间");
                result = this.setErrorResult("新增失败:结束时间不能早于开始时间");
                return result;
            }
            CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
            record.setOperator(currentSysUser.getUserId());
            record.setOfficezone(currentSysUser.getOfficeZone());
            record.setMeetingaddress(meetingBookingDO.getMeetingaddress());//会议方位
            if (meetingBookingDO.getAdvancetime() != null) {
                record.setAdvancetime(meetingBookingDO.getAdvancetime());//提前时间
            } else {
                record.setAdvancetime(60);//默认60分钟
            }
            meetingBookingService.add(record);
            //参与人信息
            List<Participants> participantsList = meetingBookingDO.getParticipantsList();
            if (participantsList != null && participantsList.size() > 0) {
                for (Participants participants : participantsList) {
                    // The new participant id also serves as the userid and visitor-account id when
                    // the phone is unknown; a known phone reuses that account's id as userid.
                    String partId = IDUtils.randomID();
                    participants.setId(partId);//主键
                    participants.setBookid(bookid);
                    String tel = participants.getTelphone();
                    VisitorAccount visitorAccount = visitorAccountMapper.getVisitorAccountByTelphone(tel);
                    if (visitorAccount != null){
                        participants.setUserid(visitorAccount.getId());
                    }else{
                        participants.setUserid(partId);
                        VisitorAccount account = new VisitorAccount();
                        account.setId(partId);
                        account.setTelPhone(participants.getTelphone());
                        account.setOperator(currentSysUser.getUserId());//操作人
                        account.setCreateTime(new Date());//创建时间
                        account.setName(participants.getName());
                        account.setTemporaryAccount(participants.getTelphone());//临时账户
                        visitorAccountMapper.insertVisitorAccount(account);
                    }
                    participants.setCreatetime(new Date());
                    participantsService.insertOne(participants);
                    //发送短信
                    try {
                        NormalSms sms = new NormalSms();
                        sms.setPhoneNumber(participants.getTelphone());
                        // The link carries partId, the participant row id, which equals the userid
                        // only when a new visitor account was created just above.
                        String url = String.format("http://%s:%s/#/visit-invitation?userid=%s&bookid=%s", ip, port, partId, bookid);
                        sms.setContent(participants.getName() + " 您好，" + currentSysUser.getUserName()
                                + "特邀请您来访！请点击链接确认：\n" + url);
                        normalSmsService.send(sms);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
            result = this.setSuccessResult("新增成功！", record);
        } catch (DuplicateKeyException e) {
            log.error(e.getMessage(), e);
            result = this.setErrorResult("新增失败，主键重复");
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            result= this.setErrorResult(e.getCause() != null ? e.getCause().toString() : e.toString());
        }
        return result;
    }

    /**
     * 取消会议/来访邀请
     * @param id
     * @return
     */
    @ApiOperation("取消会议/来访邀请")
    @PostMapping(value = "deleteMeetingBooking", consumes = MediaType.APPLICATION_FORM_URLENCODED_VALUE)
    public ResponseContent deleteMeetingBooking(@ApiParam("会议邀请ID") @RequestParam String id) {
        ResponseContent result = new ResponseContent<>();
        try {
            //查询所要取消的会议邀请
            MeetingBooking meetingBooking = meetingBookingService.findById(id);
            //非管理员只能取消自己预约的会议/来访
            CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
            // App users may cancel only bookings they operated; admin, business and any other user
            // type may cancel any booking.
            if ((CurrentUserType.APPTEMUSER.getCode().equals(currentSysUser.getUserType())
                    || CurrentUserType.APPUSER.getCode().equals(currentSysUser.getUserType()))
                    && !currentSysUser.getUserId().equals(meetingBooking.getOperator())) {
                return this.setErrorResult("只能取消自己的预约");
            }
            //行程取消，发送公众号、短信提醒：会议已取消，造成的不便敬请谅解。
            //按会议id查询所有参会人，添加到发送人中
            Participants p = new Participants();
            p.setBookid(id);
            // Every participant of the booking, unpaged, each receiving a cancellation notice.
            List<Participants> participantsList = participantsService.selectByCondition(p);
            for (Participants participants : participantsList) {
                String userid = participants.getUserid();
                Userinfo userinfo = userInfoService.selectByPrimaryKey(userid);
                String sendTo = "";
                // Only registered users have an openid; visitor participants keep an empty sendTo
                // and are reached by SMS alone.
                if (userinfo != null) {
                    sendTo = userinfo.getOpenid();//用户openid
                    participants.setIdcard(userinfo.getIdcardno());
                    participants.setPic(userinfo.getPicsrc());
                }
                try {
                    String meetingTime = DateTimeUtil.getBeginEndTime(meetingBooking.getBegintime(),
                            meetingBooking.getEndtime(), null);
                    /**
                     * 用booktype来区分发送:会议邀请取消和来访邀请取消
                     */
                    Integer booktype = meetingBooking.getBooktype();//会议:1;来访;2
                    String first = "";
                    // booktype 1 selects the meeting wording; any other value, including 2 for
                    // visits, selects the visit wording. A null booktype would throw on unboxing
                    // and be logged by the catch below.
                    if (booktype == 1){
                        first = "会议已取消，造成的不便敬请谅解。";
                    }else{
                        first = "来访已取消，造成的不便敬请谅解。";
                    }
                    String remark = "";
                    WeChatTemplate template = weChatUtil.getTemplate(TemplateType.HUIYIQUXIAO);
                    WeChatTMessage tMessage = new WeChatTMessage(sendTo, template, first, remark,
                            meetingBooking.getMeetingtheme(), meetingTime, meetingBooking.getMeetingaddress());
                    // The template message is sent only for meetings; visitors get just the SMS,
                    // whose body is still built from the template message's toString.
                    if (booktype == 1){
                        weChatUtil.send(tMessage);
                    }
                    //发送短信提醒
                    NormalSms normalSms = new NormalSms();
                    normalSms.setPhoneNumber(participants.getTelphone());//要发送的电话号码
                    normalSms.setContent(tMessage.toString());//设置要发送的内容
                    normalSmsService.send(normalSms);
                } catch (Exception e) {
                    log.error(e.getMessage(), e);
                }
            }
            //预约会议发送给预约人
            if (meetingBooking.getBooktype() == 1){
                String bookUserId = meetingBooking.getOperator();//预订人ID
                Userinfo bookUser = userInfoService.selectByPrimaryKey(bookUserId);//预约用户信息
                try {
                    WeChatTemplate template = weChatUtil.getTemplate(TemplateType.HUIYIQUXIAO);
                    String first = "您预订的会议已被取消，详情为：\n";
                    String remark = "";
                    WeChatTMessage tMessage = new WeChatTMessage(bookUser.getOpenid(), template, first, remark,
                            meetingBooking.getMeetingtheme(),
                            DateTimeUtil.getBeginEndTime(meetingBooking.getBegintime(), meetingBooking.getEndtime(), null),
                            meetingBooking.getMeetingaddress());
                    weChatUtil.send(tMessage);
                    //发送短信提醒
                    NormalSms normalSms = new NormalSms();
                    normalSms.setPhoneNumber(bookUser.getTelphone());//要发送的电话号码
                    normalSms.setContent(tMessage.toString());//设置要发送的内容
                    normalSmsService.send(normalSms);
                }catch (Exception e){
                    log.error(e.getMessage(),e);
                }
            }
            // Deletion runs after all notices, so participants and the booker have already been
            // told of the cancellation even when delete returns false.
            if (meetingBookingService.delete(id)) {
                result = this.setSuccessResult("取消成功");
            } else {
                result = this.setErrorResult("取消失败");
            }
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            result = this.setErrorResult("失败");
        }
        return result;
    }


}
