/*
 * Confirms meeting invitations and, for people not yet recorded in the meeting's office zone,
 * registers them with external door, restaurant and parking systems. Both confirmation methods
 * load and check the booking and the invitation, then mark the invitation confirmed in the
 * database. They then build an access time window and call addVisitor for the zone's gate devices
 * and restaurant devices, and the parking card service when a car number was given. addVisitor
 * downloads the participant's photo from FastDFS file storage and sends it, encoded, with the
 * visitor record to the third-party service. The remaining methods hand their arguments straight
 * to the participants mapper for insert, delete, count, paging and lookups.
 */
package com.branotia.service.impl;

import com.branotia.common.Base64;
import com.branotia.common.DateTimeUtil;
import com.branotia.common.IDUtils;
import com.branotia.common.ServiceException;
import com.branotia.common.enums.IsDelete;
import com.branotia.mapper.MeetingBookingMapper;
import com.branotia.mapper.ParticipantsMapper;
import com.branotia.mapper.UserinfoMapper;
import com.branotia.pojo.MeetingBooking;
import com.branotia.pojo.Participants;
import com.branotia.pojo.ThirdPartBean;
import com.branotia.pojo.ThirdPartResult;
import com.branotia.pojo.Userinfo;
import com.branotia.pojo.Visitor;
import com.branotia.service.CarDeviceService;
import com.branotia.service.FaceDeviceService;
import com.branotia.service.ParticipantsService;
import com.branotia.service.ThirdPartService;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.github.tobato.fastdfs.domain.proto.storage.DownloadByteArray;
import com.github.tobato.fastdfs.service.FastFileStorageClient;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

/**
 * Every public method runs in a transaction that rolls back on any thrown exception.
 * ServiceException is thrown here without a throws clause, so it is unchecked, and raising it
 * after the participant row is updated also undoes that update.
 */
@Service(value = "participantsService")
@Transactional(rollbackFor = Exception.class)
public class ParticipantsServiceImpl implements ParticipantsService {

    private static final Logger log = LoggerFactory.getLogger(ParticipantsServiceImpl.class);

    @Autowired
    private ParticipantsMapper participantsMapper;
    @Autowired
    private MeetingBookingMapper meetingBookingMapper;
    @Autowired
    private FaceDeviceService faceDeviceService;
    @Autowired
    private ThirdPartService thirdPartService;
    @Autowired
    private CarDeviceService carDeviceService;
    @Autowired
    private UserinfoMapper userinfoMapper;
    /**
     * Used only by addVisitor, to read the participant photo bytes.
     */
    @Autowired
    private FastFileStorageClient fastFileStorageClient;

    /**
     * Confirms the invitation that matches the caller's bookid and userid. It rejects a missing or
     * cancelled booking, an absent invitation and one already confirmed, then saves idcard, pic,
     * car number and flags. External registration follows only when the user has no Userinfo in
     * the booking's office zone.
     */
    @Override
    public void updateInfo(Participants participants) {
        log.debug("受邀确认，入参：{}", participants);
        MeetingBooking meetingBooking = meetingBookingMapper.selectByPrimaryKey(participants.getBookid());
        if (null == meetingBooking) {
            log.debug("会议ID不存在，参数：bookid：{}", participants.getBookid());
            throw new ServiceException("该会议不存在！");
        }
        if (meetingBooking.getIsdelete().equals(IsDelete.YES.getCode())) {
            throw new ServiceException("该会议已取消！");
        }

        Participants dbParticipant = participantsMapper.selectOne(new Participants().setBookid(participants.getBookid()).setUserid(participants.getUserid()));
        if (null == dbParticipant) {
            throw new ServiceException("未邀请您参加该会议！");
        }

        // confirm is compared as text, so a value whose string form is "1" counts as already
        // confirmed, and a null confirm counts as not yet confirmed.
        if (null != dbParticipant.getConfirm() && StringUtils.equals(dbParticipant.getConfirm().toString(), "1")) {
            throw new ServiceException("您已确认，无需重复确认！");
        }

        // Any failure while setting fields or updating is logged at debug level and replaced by a
        // generic ServiceException, so the caller sees only the fixed message.
        try {
            dbParticipant.setIdcard(participants.getIdcard());
            dbParticipant.setConfirm(1);
            // Meal access is always set to 1 here, so the restaurant registration below runs on
            // every confirmation that reaches it.
            dbParticipant.setIsmeal(1);
            // A non-blank car number sets isthrough to 1 and stores the number. A blank or null
            // one gives 2 and leaves any stored car number as it was.
            if (StringUtils.isNotBlank(participants.getCarnumber())) {
                dbParticipant.setIsthrough(1);
                dbParticipant.setCarnumber(participants.getCarnumber());
            } else {
                dbParticipant.setIsthrough(2);
            }
            dbParticipant.setPic(participants.getPic());
            participantsMapper.updateByPrimaryKey(dbParticipant);
        } catch (Exception e) {
            log.debug("更新参会者信息失败,{},{}", e.getCause(), e);
            throw new ServiceException("更新参会者信息失败。");
        }


        // Users already recorded for this office zone skip all device and parking registration,
        // and only the database confirmation above applies to them.
        Userinfo existingUserinfo = userinfoMapper.selectByUseridAndOfficezone(participants.getUserid(), meetingBooking.getOfficezone());
        if (null == existingUserinfo) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Access starts advancetime minutes before the meeting. A 09:30 start with advancetime
            // 15 subtracts 60 * 15 * 1000 = 900000 ms, giving 09:15:00.
            String beginTime = sdf.format(new Date(meetingBooking.getBegintime().getTime() - 60L * meetingBooking.getAdvancetime() * 1000L));
            // The end is the string form of what DateTimeUtil.getLocalDate returns for the
            // formatted meeting end, followed by 23:59:59, so the grant runs to the last second of
            // that day instead of stopping at the meeting end.
            String endTime = DateTimeUtil.getLocalDate(sdf.format(meetingBooking.getEndtime()), "yyyy-MM-dd HH:mm:ss").toString() + " 23:59:59";

            String gateDeviceStr = faceDeviceService.findAllDoorDevicesByOfficeZoneStr(meetingBooking.getOfficezone());
            log.debug("授权大门设备：{}", gateDeviceStr);
            // A null or empty reply marks the transaction rollback-only before throwing. A reply
            // whose succeed flag is false just throws, and the class-level rollback rule undoes
            // the participant update in both cases.
            JSONObject jsonObject = addVisitor(beginTime, endTime, dbParticipant, gateDeviceStr);
            if (jsonObject == null || jsonObject.isEmpty()) {
                TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                throw new ServiceException("确认失败。");
            }
            ThirdPartResult<ThirdPartBean> tpResult = jsonObject.toJavaObject(new TypeReference<ThirdPartResult<ThirdPartBean>>() {
            });
            if (!tpResult.isSucceed()) {
                throw new ServiceException("确认失败。");
            }
            //isMeal 1是  2否
            if (StringUtils.equals(Integer.toString(dbParticipant.getIsmeal()), "1")) {
                // Restaurant devices get a second visitor registration with the same window, photo
                // and participant. Unlike the gate step, the failure message here appends the
                // returned message.
                String str = faceDeviceService.findAllRestaurantDevicesByOfficeZoneStr(meetingBooking.getOfficezone());
                JSONObject json = addVisitor(beginTime, endTime, dbParticipant, str);
                if (json == null || json.isEmpty()) {
                    TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                    throw new ServiceException("确认失败。");
                }
                ThirdPartResult<ThirdPartBean> ctResult = json.toJavaObject(new TypeReference<ThirdPartResult<ThirdPartBean>>() {
                });
                if (!ctResult.isSucceed()) {
                    throw new ServiceException("确认失败，" + ctResult.getReturnMessage());
                }
            }

            // Parking access uses a Userinfo built only to carry name, phone and ID card, passed
            // with the car number, the zone's parking channel string and the same time window.
            if (StringUtils.equals(Integer.toString(dbParticipant.getIsthrough()), "1")) {
                String parkChnlListStr = carDeviceService.findByOfficezoneStr(meetingBooking.getOfficezone());
                Userinfo userinfo = new Userinfo();
                userinfo.setUsername(dbParticipant.getName());
                userinfo.setTelphone(dbParticipant.getTelphone());
                userinfo.setIdcardno(dbParticipant.getIdcard());
                thirdPartService.editCardData(dbParticipant.getCarnumber(),
                        parkChnlListStr, userinfo, beginTime, endTime, "");
            }
        }
    }

    /**
     * Follows the same flow as updateInfo. The difference is that the invitation is looked up by
     * matching its id against the incoming userid value together with bookid, and the restaurant
     * failure message leaves out the returned text. The Userinfo check still uses the incoming
     * userid.
     */
    @Override
    public void updateInfoAccept(Participants participants) {
        log.debug("受邀确认，入参：{}", participants);
        MeetingBooking meetingBooking = meetingBookingMapper.selectByPrimaryKey(participants.getBookid());
        if (null == meetingBooking) {
            log.debug("会议ID不存在，参数：bookid：{}", participants.getBookid());
            throw new ServiceException("该会议不存在！");
        }
        if (meetingBooking.getIsdelete().equals(IsDelete.YES.getCode())) {
            throw new ServiceException("该会议已取消！");
        }

        Participants dbParticipant = participantsMapper.selectOne(new Participants().setId(participants.getUserid()).setBookid(participants.getBookid()));
        if (null == dbParticipant) {
            throw new ServiceException("未邀请您参加该会议！");
        }

        if (null != dbParticipant.getConfirm() && StringUtils.equals(dbParticipant.getConfirm().toString(), "1")) {
            throw new ServiceException("您已确认，无需重复确认！");
        }

        try {
            dbParticipant.setIdcard(participants.getIdcard());
            dbParticipant.setConfirm(1);
            dbParticipant.setIsmeal(1);
            if (StringUtils.isNotBlank(participants.getCarnumber())) {
                dbParticipant.setIsthrough(1);
                dbParticipant.setCarnumber(participants.getCarnumber());
            } else {
                dbParticipant.setIsthrough(2);
            }
            dbParticipant.setPic(participants.getPic());
            participantsMapper.updateByPrimaryKey(dbParticipant);
        } catch (Exception e) {
            log.debug("更新参会者信息失败,{},{}", e.getCause(), e);
            throw new ServiceException("更新参会者信息失败。");
        }

        Userinfo existingUserinfo = userinfoMapper.selectByUseridAndOfficezone(participants.getUserid(), meetingBooking.getOfficezone());
        if (null == existingUserinfo) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String beginTime = sdf.format(new Date(meetingBooking.getBegintime().getTime() - 60L * meetingBooking.getAdvancetime() * 1000L));
            String endTime = DateTimeUtil.getLocalDate(sdf.format(meetingBooking.getEndtime()), "yyyy-MM-dd HH:mm:ss").toString() + " 23:59:59";

            String gateDeviceStr = faceDeviceService.findAllDoorDevicesByOfficeZoneStr(meetingBooking.getOfficezone());
            log.debug("授权大门设备：{}", gateDeviceStr);
            JSONObject jsonObject = addVisitor(beginTime, endTime, dbParticipant, gateDeviceStr);
            if (jsonObject == null || jsonObject.isEmpty()) {
                TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                throw new ServiceException("确认失败。");
            }
            ThirdPartResult<ThirdPartBean> tpResult = jsonObject.toJavaObject(new TypeReference<ThirdPartResult<ThirdPartBean>>() {
            });
            if (!tpResult.isSucceed()) {
                throw new ServiceException("确认失败。");
            }
            //isMeal 1是  2否
            if (StringUtils.equals(Integer.toString(dbParticipant.getIsmeal()), "1")) {
                String str = faceDeviceService.findAllRestaurantDevicesByOfficeZoneStr(meetingBooking.getOfficezone());
                JSONObject json = addVisitor(beginTime, endTime, dbParticipant, str);
                if (json == null || json.isEmpty()) {
                    TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                    throw new ServiceException("确认失败。");
                }
                ThirdPartResult<ThirdPartBean> ctResult = json.toJavaObject(new TypeReference<ThirdPartResult<ThirdPartBean>>() {
                });
                if (!ctResult.isSucceed()) {
                    throw new ServiceException("确认失败。");
                }
            }

            if (StringUtils.equals(Integer.toString(dbParticipant.getIsthrough()), "1")) {
                String parkChnlListStr = carDeviceService.findByOfficezoneStr(meetingBooking.getOfficezone());
                Userinfo userinfo = new Userinfo();
                userinfo.setUsername(dbParticipant.getName());
                userinfo.setTelphone(dbParticipant.getTelphone());
                userinfo.setIdcardno(dbParticipant.getIdcard());
                thirdPartService.editCardData(dbParticipant.getCarnumber(),
                        parkChnlListStr, userinfo, beginTime, endTime, "");
            }
        }
    }

    /**
     * Builds a Visitor with a fresh random id and the participant's name, ID card, phone, window
     * and device list. It sends this with the photo to the third-party service and returns that
     * service's JSON reply unchanged, so callers must check it for null, emptiness and success.
     */
    private JSONObject addVisitor(String beginTime, String endTime, Participants participants, String deviceStr) {
        Visitor visitor = new Visitor();
        visitor.setVisiId(IDUtils.randomID())
                .setVisiName(participants.getName())
                .setVisiIdCard(participants.getIdcard())
                .setVisiPhone(participants.getTelphone())
                .setVisiBeginTime(beginTime)
                .setVisiFinishTime(endTime)
                .setDevices(deviceStr);
        // the stored picture path is "<group>/<path>" in the file storage
        String picsrc = participants.getPic();
        // A blank picture path stops the confirmation with a request to upload a photo, before any
        // download is tried.
        if (StringUtils.isBlank(picsrc)) {
            throw new ServiceException("请上传照片！");
        }
        // The text before the first slash is the storage group and the rest is the file path, so
        // "group1/M00/00/01/a.jpg" splits into "group1" and "M00/00/01/a.jpg". A path with no
        // slash gives -1 here, and substring(0, -1) throws.
        int sep = picsrc.indexOf('/');
        String group = picsrc.substring(0, sep);
        String path = picsrc.substring(sep + 1);
        // The whole file is read into memory as a byte array and then encoded as text for the
        // visitor photo.
        byte[] bytes = fastFileStorageClient.downloadFile(group, path, new DownloadByteArray());
        String visiphoto = Base64.encode(bytes);
        return thirdPartService.addVisitor(visitor, visiphoto);
    }

    @Override
    public void insertOne(Participants participants) {
        participantsMapper.insert(participants);
    }

    @Override
    public void deleteById(String id) {
        participantsMapper.deleteByPrimaryKey(id);
    }

    @Override
    public Long countByBookid(String bookid) {
        return participantsMapper.count(bookid);
    }

    /**
     * pageIndex is 1-based and is turned into a row offset. For example, pageIndex 3 with pageSize
     * 10 gives start 20, and the mapper receives offset 20 and size 10. A null pageIndex or
     * pageSize fails on unboxing.
     */
    @Override
    public List<Participants> getList(String bookid, Integer pageSize, Integer pageIndex) {
        Integer start = (pageIndex - 1) * pageSize;
        return participantsMapper.selectByBookidPage(bookid, start, pageSize);
    }

    @Override
    public List<Participants> selectByCondition(Participants participants) {
        return participantsMapper.selectByParams(participants);
    }

    @Override
    public Participants selectByBookidAndUserid(Participants participants) {
        return participantsMapper.selectByBookidAndUserid(participants);
    }

    /**
     * 查询某个会议下某个用户的信息
     *
     * @param id
     */
    @Override
    public Participants selectById(String id) {
        // The lookup takes only the single id argument, and no booking value is passed to the
        // mapper.
        return participantsMapper.selectById(id);
    }
}
