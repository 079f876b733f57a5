/*
 * Lists, publishes and deletes information messages through InformationMapper, and each public
 * method runs in a transaction that rolls back on any exception. Listing hides deleted rows and
 * limits non-type-"1" users to their own office zone. Publishing validates the vo, builds a row
 * with a new id and a zone chosen by the user's role, and inserts it. For advice and notice
 * messages it then notifies every user in that zone by SMS through NormalSmsService and by WeChat
 * template message through WeChatUtil. Deleting passes the id to the mapper and fails when no row
 * is affected.
 */
package com.branotia.service.impl;

import com.branotia.common.DateTimeUtil;
import com.branotia.common.IDUtils;
import com.branotia.common.ServiceException;
import com.branotia.common.SysUserContext;
import com.branotia.common.enums.CurrentUserType;
import com.branotia.common.enums.MessageType;
import com.branotia.common.wechat.TemplateType;
import com.branotia.common.wechat.WeChatTMessage;
import com.branotia.common.wechat.WeChatTemplate;
import com.branotia.common.wechat.WeChatUtil;
import com.branotia.mapper.InformationMapper;
import com.branotia.pojo.CurrentUser;
import com.branotia.pojo.Information;
import com.branotia.pojo.InformationVo;
import com.branotia.pojo.NormalSms;
import com.branotia.pojo.Userinfo;
import com.branotia.service.InformationService;
import com.branotia.service.UserInfoService;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 描述：信息服务相关的服务
 */
@Service
@Transactional(rollbackFor = Exception.class)
public class InformationServiceImpl implements InformationService {

    private static final Logger log = LoggerFactory.getLogger(InformationServiceImpl.class);

    @Autowired
    private InformationMapper informationMapper;

    @Autowired
    private UserInfoService userInfoService;

    @Autowired
    private NormalSmsService normalSmsService;

    @Autowired
    private WeChatUtil weChatUtil;

    @Override
    public List<Information> getInformationList(InformationVo informationVo) {
        if (informationVo == null){
            throw new ServiceException("查询信息服务列表失败");
        }
        //获取当前登录人员的角色
        CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
        if (currentSysUser != null){
            String userType = currentSysUser.getUserType();
            String officeZone = currentSysUser.getOfficeZone();
            //用户类型不是1时，只查询本办公区的信息
            if (StringUtils.isNotBlank(userType) && ! "1".equals(userType)){
                informationVo.setOfficeZone(officeZone);
            }
        }
        // This overwrites whatever the caller set, so deleted rows cannot be requested through
        // this method.
        informationVo.setIsDelete(0);
        List<Information> informationList = informationMapper.getInformationList(informationVo);
        // The result is returned exactly as the mapper gives it, with no substitution for an empty
        // result.
        return informationList;
    }

    /**
     * 描述：新增消息
     * 参数：
     * @param informationVo
     */
    @Override
    public Information insertInformation(InformationVo informationVo) {
        if (informationVo == null){
            throw new ServiceException("新增信息服务失败");
        }
        String title = informationVo.getTitle();
        String content = informationVo.getContent();
        Integer messageType = informationVo.getMessageType();
        if (StringUtils.isBlank(title)){
            throw new ServiceException("新增信息失败，标题未填写");
        }
        if (StringUtils.isBlank(content)){
            throw new ServiceException("新增信息失败，内容未填写");
        }
        // messageType must be non-null and accepted by MessageType.isContains before anything is
        // written.
        if (messageType == null || !MessageType.isContains(messageType)){
            throw new ServiceException("新增信息失败，消息类型错误");
        }
        Information information = new Information();
        // Id, create time and approval are set after the copy, so every new message starts with
        // approval 0 whatever the form sent.
        BeanUtils.copyProperties(informationVo, information);
        information.setId(IDUtils.randomID());
        information.setCreateTime(new Date());
        information.setApproval(0);
        //获取当前用户信息
        CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
        // A user with a blank id is rejected just like a missing user, before any insert.
        if (currentSysUser != null && !StringUtils.isBlank(currentSysUser.getUserId())){
            information.setOperator(currentSysUser.getUserId());
            //非超级管理员使用本人所属办公区
            if (!CurrentUserType.SUPERADMIN.getCode().equals(currentSysUser.getUserType())){
                information.setOfficeZone(currentSysUser.getOfficeZone());
            }
        }else {
            throw new ServiceException("未找到登录人员的相关信息");
        }
        // This rejects a super admin who left the zone empty, or any user whose own zone is blank.
        if (StringUtils.isBlank(information.getOfficeZone())){
            throw new ServiceException("未传入办公区信息");
        }
        information.setIsDelete(0);
        int i = informationMapper.insertInformation(information);
        if (i <= 0){
            throw new ServiceException("新增信息失败");
        }
        //用户信息源，作为发送信息的来源
        List<Userinfo> userinfos;
        //如果是建议或通知，进行短信通知和微信通知
        if (MessageType.ADVISE.getCode().equals(information.getMessageType()) || MessageType.NOTICE.getCode().equals(information.getMessageType())){
            String officezone = "";
            if (StringUtils.isNotBlank(information.getOfficeZone())){
                officezone = information.getOfficeZone();
            }else {
                officezone = currentSysUser.getOfficeZone();
            }
            userinfos = userInfoService.selectByOfficeZone(officezone);
            // The template, heading and send time are built once and shared by every message in
            // both loops.
            WeChatTemplate template = weChatUtil.getTemplate(TemplateType.TONGZHIGONGGAO);
            String first = currentSysUser.getUserName() + "发布了一条" + MessageType.getMsgByCode(information.getMessageType());
            String remark = "";
            String sendTime = DateTimeUtil.getNowStr(null);
            //短信通知
            userinfos.stream()
                    .map(Userinfo::getTelphone)
                    .filter(StringUtils::isNotBlank)
                    .distinct()
                    .forEach(phone -> {
                        // Because of distinct(), users who share a phone number get one SMS. Each
                        // send is caught and logged, so a failing number neither stops the rest
                        // nor rolls back the insert.
                        try {
                            WeChatTMessage tMessage = new WeChatTMessage(null, template, first, "", title, content, sendTime, "示例服务中心");
                            NormalSms sms = new NormalSms();
                            // The SMS body is the text form of the WeChat template message.
                            sms.setContent(tMessage.toString());
                            sms.setPhoneNumber(phone);
                            normalSmsService.send(sms);
                        } catch (Exception e) {
                            log.error(e.getMessage(), e);
                        }
                    });

            //微信通知
            userinfos.stream()
                    .map(Userinfo::getOpenid)
                    .filter(StringUtils::isNotBlank)
                    .distinct()
                    .forEach(openid -> {
                        // This uses the same per-recipient catch as the SMS loop, keyed by
                        // distinct non-blank openids.
                        try {
                            WeChatTMessage tMessage = new WeChatTMessage(null, template, first, "", title, content, sendTime, "示例服务中心");
                            tMessage.setTouser(openid);
                            weChatUtil.send(tMessage);
                        } catch (Exception e) {
                            log.error(e.getMessage(), e);
                        }
                    });
        }
        // The row is returned as built here, including its generated id and resolved zone.
        return information;
    }

    /**
     * 描述：删除信息
     * 参数：
     * @param informationId
     */
    @Override
    public void deleteInformation(String informationId) {
        if (StringUtils.isBlank(informationId)){
            throw new ServiceException("删除信息失败：未传入信息ID");
        }
        //执行删除
        int i = informationMapper.deleteInformation(informationId);
        if (i <= 0){
            throw new ServiceException("删除信息失败");
        }
    }
}
