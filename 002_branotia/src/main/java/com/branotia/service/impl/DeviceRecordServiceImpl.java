/*
 * Handles face-scan records from devices. addOne takes a raw scan, decrypts the user id and name,
 * and uploads the Base64 photo to FastDFS file storage. It then runs sendMsg, which sends clock-in
 * greetings and meeting check-in notices by WeChat template message and SMS. After that it inserts
 * the record and, for devices mapped to a dining room, publishes it to a Kafka topic. list returns
 * a page of stored records filtered by the caller's office zone, name or phone, with each row's
 * phone filled in from employee or visitor data. Employee and visitor scans are told apart only by
 * the length of the decrypted id: 16 or 18 characters.
 */
package com.branotia.service.impl;

import com.branotia.common.AesUtil;
import com.branotia.common.Base64;
import com.branotia.common.DateTimeUtil;
import com.branotia.common.IDUtils;
import com.branotia.common.SysUserContext;
import com.branotia.common.kafka.KafkaUtil;
import com.branotia.common.wechat.TemplateType;
import com.branotia.common.wechat.WeChatTMessage;
import com.branotia.common.wechat.WeChatTemplate;
import com.branotia.common.wechat.WeChatUtil;
import com.branotia.mapper.DeviceRecordMapper;
import com.branotia.mapper.MeetingBookingMapper;
import com.branotia.mapper.ParticipantsMapper;
import com.branotia.mapper.UserinfoMapper;
import com.branotia.mapper.VisitorinfoMapper;
import com.branotia.pojo.CurrentUser;
import com.branotia.pojo.Device;
import com.branotia.pojo.DeviceRecord;
import com.branotia.pojo.DeviceRecordDO;
import com.branotia.pojo.Diningdeviceinfo;
import com.branotia.pojo.MeetingBooking;
import com.branotia.pojo.NormalSms;
import com.branotia.pojo.Participants;
import com.branotia.pojo.Userinfo;
import com.branotia.pojo.Visitorinfo;
import com.branotia.service.DeviceRecordService;
import com.branotia.service.DiningdeviceinfoService;
import com.branotia.service.FaceDeviceService;
import com.branotia.service.VisitorinfoService;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.github.tobato.fastdfs.domain.fdfs.StorePath;
import com.github.tobato.fastdfs.service.FastFileStorageClient;

import java.io.ByteArrayInputStream;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

@Service
public class DeviceRecordServiceImpl implements DeviceRecordService {

    private final static Logger log = LoggerFactory.getLogger(DeviceRecordServiceImpl.class);

    @Autowired
    private DeviceRecordMapper deviceRecordMapper;

    @Autowired
    private UserinfoMapper userinfoMapper;

    @Autowired
    private VisitorinfoMapper visitorinfoMapper;

    /**
     * AES key that addOne uses to decrypt the user id and name sent by devices.
     */
    @Value("${cmos.api.key}")
    private String key;

    @Autowired
    private ParticipantsMapper participantsMapper;

    @Autowired
    private NormalSmsService normalSmsService;

    @Autowired
    private MeetingBookingMapper meetingBookingMapper;

    @Autowired
    private WeChatUtil weChatUtil;

    @Autowired
    private KafkaUtil kafkaUtil;

    @Autowired
    private DiningdeviceinfoService diningdeviceinfoService;

    @Autowired
    private FaceDeviceService faceDeviceService;

    @Autowired
    private VisitorinfoService visitorinfoService;

    @Autowired
    private FastFileStorageClient fastFileStorageClient;

    /**
     * Kafka topic that addOne publishes dining-room scans to.
     */
    @Value("${kafka.topic}")
    private String topic;

    @Override
    public PageInfo<DeviceRecord> list(DeviceRecordDO deviceRecordDO) {
        //获取当前登录用户
        CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
        // Users whose type is blank or "1" see every zone, while any other type is limited to its
        // own office zone. When no user is logged in, no zone filter is added.
        if(currentSysUser != null){
            String userType = currentSysUser.getUserType();
            String officeZone = currentSysUser.getOfficeZone();

            if(!StringUtils.isBlank(userType) && !"1".equals(userType)){
                deviceRecordDO.setOfficeZone(officeZone);
            }
        }
        // Page index and size arrive as strings; a non-numeric value makes Integer.valueOf throw
        // before any query runs.
        Integer currentPage = Integer.valueOf(deviceRecordDO.getPageIndex());
        Integer pageSize = Integer.valueOf(deviceRecordDO.getPageSize());

        List<Userinfo> userinfoList = userinfoMapper.findAll();
        // Maps each user id to its user for the phone lookup below; when ids repeat, the first
        // user wins.
        Map<String, Userinfo> map = userinfoList.stream().collect(Collectors.toMap(Userinfo::getUserid, a -> a, (k1, k2) -> k1));
        DeviceRecord deviceRecord = new DeviceRecord();
        if(StringUtils.isNotBlank(deviceRecordDO.getUserName())){
            // The name is wrapped in % on the input object before the copy, so the mapper receives
            // a contains-match pattern; for example, Li becomes %Li%.
            deviceRecordDO.setUserName("%"+deviceRecordDO.getUserName()+"%");
        }
        BeanUtils.copyProperties(deviceRecordDO, deviceRecord);
        //按手机号查询员工和访客
        if (StringUtils.isNotBlank(deviceRecordDO.getPhone())) {
            // The phone filter collects both employee user ids and visitor id cards that match the
            // phone, because visitor records carry the id card as their user id.
            List<Userinfo> userinfos = userinfoMapper.selectByPhone("%" + deviceRecordDO.getPhone() + "%");
            List<String> userIds = userinfos.stream().map(p -> p.getUserid()).collect(Collectors.toList());
            List<Visitorinfo> visitorinfoList = visitorinfoMapper.selectByPhoneForLike(deviceRecordDO.getPhone());
            List<String> visitorIds = visitorinfoList.stream().map(p -> p.getVisitoridcard()).distinct().collect(Collectors.toList());
            // When either match list is empty, "0" is added before merging, so the id list passed
            // on is never empty, even when neither search matched.
            if(userIds.size() == 0 ||visitorIds.size() == 0){
                userIds.add("0");
            }
            userIds.addAll(visitorIds);
            deviceRecord.setUserIds(userIds);
        }
        log.debug("结果值：" + JSON.toJSONString(deviceRecord));
        // PageHelper applies to the next query on this thread, so startPage must stay directly
        // before listByParam with no other query in between.
        PageHelper.startPage(currentPage, pageSize);
        List<DeviceRecord> deviceRecords = deviceRecordMapper.listByParam(deviceRecord);
        //添加手机号
        for(DeviceRecord deviceRecord1:deviceRecords){
            String userType = deviceRecord1.getUserType();
            String userId = deviceRecord1.getUserId();
            // Rows of type "5" are visitors, and their phone comes from the first visitor entry
            // for the id card. Other non-blank types take the phone from the preloaded user map.
            // Rows with a blank type get no phone.
            if(!StringUtils.isBlank(userType) && "5".equals(userType)){
                List<Visitorinfo> visitorinfoList = visitorinfoService.findFirstVisitorInfoByIdCard(userId);
                if(visitorinfoList != null && visitorinfoList.size() > 0 && visitorinfoList.get(0) != null){
                    deviceRecord1.setPhone(visitorinfoList.get(0).getVisitortelphone());
                }
            }
            if(!StringUtils.isBlank(userType) && !"5".equals(userType)){
                Userinfo userinfo = map.get(userId);
                if(userinfo != null){
                    deviceRecord1.setPhone(userinfo.getTelphone());
                }
            }
        }
        // Built from the list PageHelper returned, so the totals and page numbers of the query are
        // carried into the result.
        PageInfo<DeviceRecord> pageBean = new PageInfo<DeviceRecord>(deviceRecords);
        return pageBean;
    }

    @Override
    @Async
    public void addOne(DeviceRecord deviceRecord) {
        deviceRecord.setId(IDUtils.randomID());
        //解密
        String userid = AesUtil.decryptString(deviceRecord.getUserId(), key);
        String username = AesUtil.decryptString(deviceRecord.getUserName(), key);
        //存储照片

        String capturedImage = deviceRecord.getCapturedImage();
        byte[] decode = Base64.decode(capturedImage);
        // The decoded bytes are stored as a jpg file, and the record then keeps only the returned
        // storage path instead of the Base64 image.
        StorePath jpg = fastFileStorageClient.uploadFile(new ByteArrayInputStream(decode), decode.length, "jpg", null);

        deviceRecord.setCapturedImage(jpg.getFullPath());

        deviceRecord.setUserId(userid);
        deviceRecord.setUserName(username);
        // sendMsg runs before the insert, so any count it takes cannot yet include this scan. It
        // catches its own errors, so a messaging failure does not stop the record from being
        // saved.
        sendMsg(deviceRecord);
        //产权id
        String officeZone = null;
        //获取设备的产权id，只有来访设备才有，厨房的是没有产权id的
        String paramDeviceNo = deviceRecord.getDeviceNo();
        // Only a visiting device, type "2", supplies an office zone. Dining devices, unknown
        // device numbers and a blank device number leave the zone null.
        if(StringUtils.isNotBlank(paramDeviceNo)){
            Device device = faceDeviceService.findByDeviceNo(paramDeviceNo);
            if(device != null && StringUtils.isNotBlank(device.getDeviceType())){
                //1：餐厅  2：来访
                if("2".equals(device.getDeviceType())){
                    officeZone = device.getOfficezone();
                }
            }
        }
        deviceRecord.setOfficeZone(officeZone);
        // The capture time is set from the server clock, overwriting any time sent with the
        // record.
        deviceRecord.setCapturedTime(DateTimeUtil.getNowStr(null));
        deviceRecordMapper.add(deviceRecord);

        //kafka发送消息
        JSONObject obj = (JSONObject) JSON.toJSON(deviceRecord);
        try {
            String deviceNo = deviceRecord.getDeviceNo();
            if(StringUtils.isNotBlank(deviceNo)){
                Diningdeviceinfo diningdeviceinfo = diningdeviceinfoService.getByDeviceno(deviceNo);
                if (diningdeviceinfo != null  && StringUtils.isNotBlank(diningdeviceinfo.getDiningroomid())){
                    obj.put("diningroomid", diningdeviceinfo.getDiningroomid());
                    kafkaUtil.send(topic, obj.toJSONString());
                } else {
                    log.error("该设备未找到餐厅匹配：" + deviceNo);
                }
            }else{
                log.error("设备号为空。");
            }

        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
    }

    @Override
    @Async
    public void deleteByDeviceid(String deviceid) {
        // Because the method is async, the caller returns before the rows are deleted.
        deviceRecordMapper.deleteByDeviceid(deviceid);
    }


    /**
     * 发送消息
     *
     * @param deviceRecord
     */
    public void sendMsg(DeviceRecord deviceRecord) {
        // Start and end of the current day, used for the meeting lookups below.
        LocalDate now = LocalDate.now();
        String todayBegintime = now.toString() + " 00:00:00";
        String todayEndtime = now.toString() + " 23:59:59";
        try {
            String deviceNo = deviceRecord.getDeviceNo();
            Device device = faceDeviceService.findByDeviceNo(deviceNo);
            // Only devices whose type is "1" trigger any message; other types and unknown device
            // numbers send nothing.
            if (device != null && "1".equals(device.getType())) {
                // A 16-character id is treated as an employee user id and an 18-character id as a
                // visitor id card. Ids of any other length get no messages.
                String userId = deviceRecord.getUserId();
                //用户员工
                if (StringUtils.isNotBlank(userId) && StringUtils.length(userId) == 16) {
                    log.debug("自有人员刷脸，userid:{}", userId);
                    Userinfo userinfo = userinfoMapper.selectByPrimaryKey(userId);
                    //判断早打卡
                    int num = deviceRecordMapper.coutTimesByUserid(userId, LocalDate.now() + " 00:00:00", LocalDate.now() + " 11:59:59");
                    // 判断是否在指定时间范围内 上班打卡
                    if (num == 0 && this.isInTime()) {
                        // The morning greeting needs no record before noon today and a time
                        // strictly between 06:00 and 08:30. Example: a first scan at 07:10 sends
                        // it. A second scan at 07:20 counts one and falls to the else branch,
                        // which sends nothing before 17:30.
                        log.debug("给{}发送上班欢迎信息", userinfo.getTelphone());
                        // 2）通知
                        WeChatTemplate template = weChatUtil.getTemplate(TemplateType.SHANGXIABANDAKA);
                        String first = "早上好，幸福是奋斗出来的。";
                        String remark = "";
                        // The greeting goes to the user's WeChat openid, and the same message text
                        // is reused as the SMS content.
                        WeChatTMessage tMessage = new WeChatTMessage(userinfo.getOpenid(), template, first, remark, userinfo.getUsername(), DateTimeUtil.getNowStr(null));
                        weChatUtil.send(tMessage);

                        NormalSms sms = new NormalSms();
                        sms.setPhoneNumber(userinfo.getTelphone());
                        sms.setContent(tMessage.toString());
                        normalSmsService.send(sms);
                    } else  {

                        //判断晚打卡状态
                        int xiaban = deviceRecordMapper.coutTimesByUserid(userId, LocalDate.now() + " 12:00:00", LocalDate.now() + " 23:59:59");
                        // 判断是否在指定时间范围内 下班打卡
                        if (xiaban == 0 && this.isAfterTime() ) {
                        // The evening greeting needs no record since noon today and a time after
                        // 17:30. A first scan of the day at 18:00 also lands here, because it
                        // fails the morning window and has no afternoon record.
                        log.debug("给{}发送下班欢迎信息", userinfo.getTelphone());
                        // 2）通知
                        WeChatTemplate template = weChatUtil.getTemplate(TemplateType.SHANGXIABANDAKA);
                        String first = "您辛苦了。";
                        String remark = "";
                        WeChatTMessage tMessage = new WeChatTMessage(userinfo.getOpenid(), template, first, remark, userinfo.getUsername(), DateTimeUtil.getNowStr(null));
                        weChatUtil.send(tMessage);

                        NormalSms sms = new NormalSms();
                        sms.setPhoneNumber(userinfo.getTelphone());
                        sms.setContent(tMessage.toString());
                        normalSmsService.send(sms);
                        }
                    }

                    // 判断是否参加会议
                    Participants participants = participantsMapper.selectOneByUseridToday(userId, todayBegintime, todayEndtime);
                    // Handles meeting check-in for an employee listed for a meeting today.
                    // Attendance is stored before the notices, so the organizer's remaining count
                    // already excludes this person.
                    if (null != participants) {
                        // 查询会议信息
                        MeetingBooking meetingBooking = meetingBookingMapper.selectByPrimaryKey(participants.getBookid());
                        // 将参会人打卡信息
                        participants.setAttended("1");
                        participantsMapper.updateByPrimaryKeySelective(participants);

                        // 给与会人发送签到信息
                        try {
                            // 1）通知
                            WeChatTemplate template = weChatUtil.getTemplate(TemplateType.HUIYITONGZHI);
                            String first = "尊敬的 " + participants.getName() + " 感谢您的到来";
                            String remark = "";
                            // The attendee notice shows the meeting's time span, theme and
                            // address. The WeChat message goes to the scanning employee, and the
                            // SMS goes to the phone on the participant entry.
                            WeChatTMessage tMessage = new WeChatTMessage(userinfo.getOpenid(), template, first, remark, DateTimeUtil.getBeginEndTime(meetingBooking.getBegintime(), meetingBooking.getEndtime(), null), meetingBooking.getMeetingtheme(), meetingBooking.getMeetingaddress());
                            weChatUtil.send(tMessage);
                            // 2）短信
                            NormalSms normalSms = new NormalSms();
                            normalSms.setPhoneNumber(participants.getTelphone());
                            normalSms.setContent(tMessage.toString());
                            normalSmsService.send(normalSms);
                        } catch (Exception e) {
                            log.error(e.getMessage(), e);
                        }

                        // 给会议组织者发消息
                        try {
                            // Each notice has its own try block, so a failed attendee message
                            // still lets the organizer be told.
                            Userinfo userinfo2 = userinfoMapper.selectByPrimaryKey(meetingBooking.getOperator());
                            // 1）通知
                            WeChatTemplate template = weChatUtil.getTemplate(TemplateType.HUIYIQIANDAOTONGZHI);
                            // Number of participants still not attended, read after this person
                            // was marked.
                            Integer residue = participantsMapper.unAttendedNum(participants.getBookid());
                            String first = "与会人 " + participants.getName() + " 已到达园区。";
                            String remark = "本次会议还有 " + residue + " 人未到达。";
                            WeChatTMessage tMessage = new WeChatTMessage(userinfo2.getOpenid(), template, first, remark, meetingBooking.getMeetingtheme(), DateTimeUtil.getNowStr(null));
                            weChatUtil.send(tMessage);

                            // 2）短信
                            NormalSms normalSms = new NormalSms();
                            normalSms.setPhoneNumber(userinfo2.getTelphone());
                            normalSms.setContent(tMessage.toString());
                            normalSmsService.send(normalSms);
                        } catch (Exception e) {
                            log.error(e.getMessage(), e);
                        }
                    }
                    //用户访客
                } else if (StringUtils.isNotBlank(userId) && StringUtils.length(userId) == 18) {
                    // Visitors get meeting messages only on their first scan of the day, counted
                    // by id card.
                    log.debug("访客刷脸：{}", userId);
                    // 判断访客今天是否第一次
                    int i = deviceRecordMapper.coutTimesByCardid(userId, LocalDate.now() + " 00:00:00", LocalDate.now() + " 23:59:59");
                    // 第一次刷脸
                    if (i == 0) {
                        // 查询访客有无会议
                        Participants participants = participantsMapper.selectOneByIdcardToday(userId, todayBegintime, todayEndtime);
                        if (null != participants) {
                            // 访客 且 有会
                            log.debug("访客今天有会议：{}", userId);
                            // 查询会议信息
                            MeetingBooking meetingBooking = meetingBookingMapper.selectByPrimaryKey(participants.getBookid());
                            //给与会人发送会议签到通知
                            log.debug("给{}发送参会信息", participants.getTelphone());
                            try {
                                // 1）通知
                                WeChatTemplate template = weChatUtil.getTemplate(TemplateType.HUIYITONGZHI);
                                String first = "尊敬的 " + deviceRecord.getUserName() + " 感谢您的到来";
                                String remark = "";
                                // For visitors the template message only supplies the SMS text; it
                                // is not sent over WeChat.
                                WeChatTMessage tMessage = new WeChatTMessage("", template, first, remark, DateTimeUtil.getBeginEndTime(meetingBooking.getBegintime(), meetingBooking.getEndtime(), null), meetingBooking.getMeetingtheme(), meetingBooking.getMeetingaddress());
                                // 2）短信
                                NormalSms normalSms = new NormalSms();
                                normalSms.setPhoneNumber(participants.getTelphone());
                                normalSms.setContent(tMessage.toString());
                                normalSmsService.send(normalSms);
                            } catch (Exception e) {
                                log.error(e.getMessage(), e);
                            }

                            // 将参会人打卡信息
                            participants.setAttended("1");
                            // Here attendance is stored after the attendee SMS, but still before
                            // the organizer's remaining count is read.
                            participantsMapper.updateByPrimaryKeySelective(participants);

                            // 给会议 组织者 发消息
                            try {
                                Userinfo zuzhizhe = userinfoMapper.selectByPrimaryKey(meetingBooking.getOperator());
                                // 1）通知
                                WeChatTemplate template = weChatUtil.getTemplate(TemplateType.HUIYIQIANDAOTONGZHI);
                                Integer residue = participantsMapper.unAttendedNum(participants.getBookid());
                                String first = "与会人 " + deviceRecord.getUserName() + " 已到达园区。";
                                String remark = "本次会议还有 " + residue + " 人未到达。";
                                WeChatTMessage tMessage = new WeChatTMessage(zuzhizhe.getOpenid(), template, first, remark, meetingBooking.getMeetingtheme(), DateTimeUtil.getNowStr(null));
                                weChatUtil.send(tMessage);

                                // 2）短信
                                NormalSms normalSms = new NormalSms();
                                normalSms.setPhoneNumber(zuzhizhe.getTelphone());
                                normalSms.setContent(tMessage.toString());
                                normalSmsService.send(normalSms);
                            } catch (Exception e) {
                                log.error(e.getMessage(), e);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any other error is logged and swallowed, so addOne goes on to save the record.
            log.error(e.getMessage(), e);
        }
    }

    /**
     * 指定时间段内的打卡次数
     *
     * @param userId
     * @param startTime
     * @param endTime
     * @return
     */
    @Override
    public Integer countMealTimesBetween(String userId, String startTime, String endTime) {
        // Passes the user id and time strings to the mapper unchanged; the result is whatever
        // count the mapper returns.
        return deviceRecordMapper.countMealTimesBetween(userId, startTime, endTime);
    }

    @Override
    public Integer countDaysOfThisMonth(String userId) {
        return deviceRecordMapper.countDaysOfThisMonth(userId);
    }

    /**
     * 判断当前时间是否在指定的时间范围内
     *
     * @return
     */
    private boolean isInTime() {
        // 判断是否在指定时间范围内 上班打卡
        // 当前时间在 六点之后
        boolean isAfter = LocalTime.now().isAfter(LocalTime.of(6, 0 , 0 ,0));

        // 当前时间在 上班时间之前
        boolean isBefore = LocalTime.now().isBefore(LocalTime.of(8, 30 , 0 ,0));

        // Both bounds are exclusive, so a scan at exactly 06:00 or exactly 08:30 fails this check.
        return isAfter && isBefore;
    }

    private boolean isAfterTime() {
        // 判断下班打卡时间
        // 当前时间在 17点30分之后
        boolean isAfter = LocalTime.now().isAfter(LocalTime.of(17, 30 , 0 ,0));
        // True from just after 17:30 until midnight; exactly 17:30 fails.
        return isAfter;
    }
}
