/*
 * Pushes a ticket to people by creating claim rows, lists the claims of the logged-in user, and
 * marks a single claim as used. addManyTicketClaim checks the push type and the ticket, then sends
 * type "1" to explicit system user ids and type "2" to the participants of a meeting booking. Both
 * paths first collect eligible ids and set aside holders who already own the ticket; only then do
 * they insert claims with isUse 0, so an all-duplicate request throws before any claim is written.
 * The isUse codes used here are 0 unused, 1 used and 2 expired, and code 2 is set only in listed
 * results. The class-level transaction rolls back every write of a call on any exception,
 * including visitor accounts created before a later failure.
 */
package com.branotia.service.impl;

import com.branotia.common.IDUtils;
import com.branotia.common.ServiceException;
import com.branotia.common.SysUserContext;
import com.branotia.mapper.MeetingBookingMapper;
import com.branotia.mapper.ParticipantsMapper;
import com.branotia.mapper.TicketClaimMapper;
import com.branotia.mapper.TicketInfoMapper;
import com.branotia.mapper.UserinfoMapper;
import com.branotia.mapper.VisitorAccountMapper;
import com.branotia.pojo.CurrentUser;
import com.branotia.pojo.MeetingBooking;
import com.branotia.pojo.Participants;
import com.branotia.pojo.TicketClaim;
import com.branotia.pojo.TicketInfo;
import com.branotia.pojo.TicketInfoVo;
import com.branotia.pojo.Userinfo;
import com.branotia.pojo.VisitorAccount;
import com.branotia.service.TicketClaimService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(rollbackFor = Exception.class)
public class TicketClaimServiceImpl implements TicketClaimService {

    private static final Logger log = LoggerFactory.getLogger(TicketClaimServiceImpl.class);

    private static final String USE_PUSH_TYPE = "1";

    private static final String BOOKING_PUSH_TYPE = "2";

    @Autowired
    private TicketClaimMapper ticketClaimMapper;

    @Autowired
    private TicketInfoMapper ticketInfoMapper;

    @Autowired
    private UserinfoMapper userinfoMapper;

    @Autowired
    private MeetingBookingMapper meetingBookingMapper;

    @Autowired
    private ParticipantsMapper participantsMapper;

    @Autowired
    private VisitorAccountMapper visitorAccountMapper;

    @Override
    public String addManyTicketClaim(String userIds, String ticketId, String pushType, String bookId) {
        // Only "1" and "2" pass this check. The ticket must exist for either path, but userIds is
        // needed only for type 1 and bookId only for type 2.
        if (StringUtils.isBlank(pushType) || (!"1".equals(pushType) && !"2".equals(pushType))) {
            throw new ServiceException("传入的推送类型错误");
        } else if (StringUtils.isBlank(ticketId)) {
            throw new ServiceException("传入的优惠券信息错误");
        } else {
            TicketInfo ticketInfo = ticketInfoMapper.findTicketInfoByTicketId(ticketId);
            if (ticketInfo == null) {
                throw new ServiceException("未找到优惠券信息");
            } else {
                if ("1".equals(pushType)) {
                    if (StringUtils.isBlank(userIds)) {
                        throw new ServiceException("未传入相关人员信息");
                    } else {
                        return saveTicketClaimByUse(userIds, ticketId);
                    }
                } else if ("2".equals(pushType)) {
                    if (StringUtils.isBlank(bookId)) {
                        throw new ServiceException("未传入会议信息");
                    } else {
                        return saveTicketClaimByBookId(bookId, ticketId);
                    }
                } else {
                    return "暂无此推送类别，请联系管理员";
                }

            }
        }
    }

    /**
     * 直接通过会议ID推送给服务会议所有参与人员
     *
     * @param bookId 会议ID
     */
    private String saveTicketClaimByBookId(String bookId, String ticketId) {
        // Participants fall into three cases. A participant whose userid matches a system user is
        // skipped. One with a phone is mapped to a visitor account, which is created on first
        // sight with the phone as its temporary account. One with neither is skipped without
        // notice.
        MeetingBooking meetingBooking = meetingBookingMapper.selectByPrimaryKey(bookId);
        if (meetingBooking == null) {
            throw new ServiceException("未查询到相关会议预定信息");
        } else {
            // 获取当前参加人员信息
            Participants participants = new Participants();
            participants.setBookid(bookId);
            List<Participants> participantsList = participantsMapper.selectByParams(participants);
            if (participantsList == null || participantsList.isEmpty()) {
                throw new ServiceException("该会议下未查询到相关参会人员信息");
            } else {
                List<String> visitorAccountIdList = new ArrayList<>();

                StringBuffer failureUser = new StringBuffer();

                // One map serves every claim lookup, and only "visitorid" changes. The empty
                // starting value is overwritten before each query.
                Map<String, Object> paramMap = new HashMap<>();
                paramMap.put("ticketid", ticketId);
                paramMap.put("visitorid", "");


                // Read once before the loop; its user id is recorded as the operator of each new
                // visitor account.
                CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();

                for (Participants resParticipants : participantsList) {
                    String userId = resParticipants.getUserid();
                    if (StringUtils.isNotBlank(userId)) {
                        Userinfo userinfo = userinfoMapper.selectByPrimaryKey(userId);
                        if (userinfo != null) {
                            // 给 系统 操作用户推送 不做考虑
                            continue;
                        }
                    }
                    String telPhone = resParticipants.getTelphone();
                    if (StringUtils.isNotBlank(telPhone)) {
                        // 通过访客信息查询相关访客
                        VisitorAccount visitorAccount = visitorAccountMapper.getVisitorAccountByTelphone(telPhone);
                        if (visitorAccount == null) {
                            // 新增访客账户
                            VisitorAccount paramVisitorAccount = new VisitorAccount();
                            paramVisitorAccount.setId(IDUtils.randomID());
                            paramVisitorAccount.setName(resParticipants.getName());
                            paramVisitorAccount.setOperator(currentSysUser.getUserId());
                            paramVisitorAccount.setCreateTime(new Date());
                            paramVisitorAccount.setTelPhone(resParticipants.getTelphone());
                            paramVisitorAccount.setIdCard(resParticipants.getIdcard());
                            paramVisitorAccount.setTemporaryAccount(telPhone);
                            // A newly created account cannot hold this ticket yet, so it joins the
                            // list without a claim lookup. A failed insert throws and rolls back
                            // accounts made earlier in the loop.
                            int i = visitorAccountMapper.insertVisitorAccount(paramVisitorAccount);
                            if (i <= 0) {
                                throw new ServiceException("添加相关临时账户信息失败");
                            } else {
                                visitorAccountIdList.add(paramVisitorAccount.getId());
                                continue;
                            }
                        } else {
                            // 查找相关访客是否已经拥有这张优惠券信息
                            paramMap.put("visitorid", visitorAccount.getId());
                            // Claim rows key their holder by visitor id; the user-id path fills
                            // this same field with system user ids.
                            TicketClaim ticketClaim = ticketClaimMapper.findTicketClaimByVisitorIdAndTicketId(paramMap);
                            if (ticketClaim != null) {
                                failureUser.append(visitorAccount.getName() + ",");
                                continue;
                            } else {
                                visitorAccountIdList.add(visitorAccount.getId());
                            }

                        }
                    }
                }


                // There are three outcomes. With no eligible id and no duplicate, a not-found
                // error is thrown. With only duplicates, the error carries their names. Otherwise
                // claims are inserted and duplicates are only reported. The trailing comma is cut
                // off, so "A,B," becomes "A,B".
                if (visitorAccountIdList.isEmpty() && StringUtils.isBlank(failureUser.toString())) {
                    throw new ServiceException("未查询到相关的临时账户信息");
                } else if (visitorAccountIdList.isEmpty() && StringUtils.isNotBlank(failureUser.toString())) {
                    throw new ServiceException(failureUser.toString().substring(0, failureUser.toString().length() - 1) + "已经拥有该优惠券信息，选择的所有人员均未推送成功");
                } else {
                    for (String visitorAccountId : visitorAccountIdList) {
                        TicketClaim ticketClaim = new TicketClaim();
                        ticketClaim.setGetTime(new Date());
                        ticketClaim.setId(IDUtils.randomID());
                        // 0 marks an unused claim; updateTicketClaimState later sets it to 1.
                        ticketClaim.setIsUse(0);
                        ticketClaim.setTicketId(ticketId);
                        ticketClaim.setVisitorId(visitorAccountId);
                        int i = ticketClaimMapper.insertTicketClaim(ticketClaim);
                        if (i <= 0) {
                            throw new ServiceException("参与会议的访客认领优惠券信息失败");
                        }
                    }
                    String resStr = "";
                    if (StringUtils.isBlank(failureUser.toString())) {
                        resStr = "推送优惠券给参会访客成功";
                    } else {
                        resStr = failureUser.toString().substring(0, failureUser.toString().length() - 1) + "参会访客已经拥有该优惠券信息，未推送成功";
                    }
                    return resStr;
                }
            }
        }
    }

    /**
     * 根据人员ID 进行优惠券信息推送
     *
     * @param userIds  列如  人员1Id,人员2ID,人员3ID
     * @param ticketId 优惠券ID
     */
    private String saveTicketClaimByUse(String userIds, String ticketId) {
        // Ids that match no system user are skipped silently, and usersList stops a repeated id
        // from being claimed twice in one call. For "u1,u2,u9", where u9 is unknown and u2 already
        // holds the ticket, only u1 gets a claim and u2's username is reported.
        String[] users = userIds.split(",");
        if (users != null && users.length > 0) {
            StringBuffer failureUser = new StringBuffer();
            List<String> usersList = new ArrayList<>();
            Map<String, Object> paramMap = new HashMap<>();
            paramMap.put("ticketid", ticketId);
            paramMap.put("visitorid", "");
            for (String userId : users) {
                Userinfo userinfo = userinfoMapper.selectByPrimaryKey(userId);
                if (userinfo != null && !usersList.contains(userId)) {
                    paramMap.put("visitorid", userId);
                    TicketClaim ticketClaim = ticketClaimMapper.findTicketClaimByVisitorIdAndTicketId(paramMap);
                    if (ticketClaim != null) {
                        failureUser.append(userinfo.getUsername() + ",");
                        continue;
                    } else {
                        usersList.add(userId);
                    }
                }
            }
            if (usersList.isEmpty() && StringUtils.isBlank(failureUser.toString())) {
                throw new ServiceException("未找到相关人员信息");
            } else if (usersList.isEmpty() && StringUtils.isNotBlank(failureUser.toString())) {
                throw new ServiceException(failureUser.toString().substring(0, failureUser.toString().length() - 1) + "已经拥有该优惠券信息，选择的所有人员均未推送成功");
            } else {
                for (String userId : usersList) {
                    TicketClaim ticketClaim = new TicketClaim();
                    ticketClaim.setGetTime(new Date());
                    ticketClaim.setId(IDUtils.randomID());
                    ticketClaim.setIsUse(0);
                    ticketClaim.setTicketId(ticketId);
                    ticketClaim.setVisitorId(userId);
                    // Any failed insert throws, and the transaction rolls back the claims inserted
                    // earlier in this loop.
                    int i = ticketClaimMapper.insertTicketClaim(ticketClaim);
                    if (i <= 0) {
                        throw new ServiceException("人员认领优惠券信息失败");
                    }
                }
                String resStr = "";
                if (StringUtils.isBlank(failureUser.toString())) {
                    resStr = "推送优惠券给人员信息成功";
                } else {
                    resStr = failureUser.toString().substring(0, failureUser.toString().length() - 1) + "已经拥有该优惠券信息，未推送成功";
                }
                return resStr;
            }
        } else {
            throw new ServiceException("未找到相关人员信息");
        }
    }

    @Override
    public List<TicketInfoVo> getTicketInfoVoListByLoginUser() {
        // Without a current user the id stays empty, and the query still runs with that empty
        // visitorId.
        String loginUserId = "";
        CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
        if (currentSysUser != null) {
            loginUserId = currentSysUser.getUserId();
        }
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("visitorId", loginUserId);
        List<TicketInfoVo> ticketInfoVoList = ticketInfoMapper.getTicketInfoVoListByClaimLoginUserId(paramMap);
        if (ticketInfoVoList == null || ticketInfoVoList.isEmpty()) {
            // Collections.EMPTY_LIST is a shared immutable list, so callers cannot add to the
            // result in this case.
            return Collections.EMPTY_LIST;
        } else {
            // 已过期的票券标记为状态2
            for (TicketInfoVo ticketInfoVo : ticketInfoVoList) {
                Date invalidTime = ticketInfoVo.getInvalidTime();
                // Expiry is compared with the current time only in the returned objects. Nothing
                // is written back, so status 2 appears only in this listing.
                if (invalidTime != null && new Date().getTime() > invalidTime.getTime()) {
                    ticketInfoVo.setIsUse(2);
                }
            }
            return ticketInfoVoList;
        }
    }

    @Override
    public void updateTicketClaimState(String ticketClaimId) {
        if (StringUtils.isBlank(ticketClaimId)) {
            throw new ServiceException("传入的参数为空");
        } else {
            // 查询相应的分配的票券绑定信息
            TicketClaim ticketClaim = ticketClaimMapper.findTicketClaimByPrimaryKey(ticketClaimId);
            if (ticketClaim == null) {
                throw new ServiceException("未查询到相应分配的票券认领信息");
            } else {
                // Only an unused claim whose ticket has not expired is marked used.
                if (Integer.valueOf(1).equals(ticketClaim.getIsUse())) {
                    throw new ServiceException("该票券已使用");
                }
                TicketInfo ticketInfo = ticketInfoMapper.findTicketInfoByTicketId(ticketClaim.getTicketId());
                // A claim whose ticket row is missing, or has no invalid time, counts as not
                // expired and is still marked used.
                if (ticketInfo != null && ticketInfo.getInvalidTime() != null
                        && new Date().getTime() > ticketInfo.getInvalidTime().getTime()) {
                    throw new ServiceException("该票券已过期");
                }
                ticketClaim.setIsUse(1);
                ticketClaim.setUseTime(new Date());
                // Writes the claim back with isUse 1 and the use time; zero updated rows is
                // treated as an error.
                int i = ticketClaimMapper.updateTicketClaim(ticketClaim);
                if (i <= 0) {
                    throw new ServiceException("更新票券使用状态失败");
                }
            }

        }
    }
}
