/*
 * Coupon service. It lists coupons that match a query and fills each one with the theme, notes and
 * start time of the meeting booking it points to. It also validates and inserts a new coupon and
 * returns the coupon dictionary. The listing is narrowed to the caller's office zone unless the
 * current user's type is blank or "1", and it always asks only for rows with isDelete 0. Insertion
 * checks the fields in a fixed order and throws ServiceException at the first failure, then sets
 * the id, creation time, isDelete 0 and operator before writing. The class-level transaction rolls
 * back on any Exception, so a failed write check undoes the work.
 */
package com.branotia.service.impl;

import com.branotia.common.IDUtils;
import com.branotia.common.ServiceException;
import com.branotia.common.SysUserContext;
import com.branotia.mapper.DepartmentMapper;
import com.branotia.mapper.MeetingBookingMapper;
import com.branotia.mapper.TicketDicMapper;
import com.branotia.mapper.TicketInfoMapper;
import com.branotia.pojo.CurrentUser;
import com.branotia.pojo.DepartmentDO;
import com.branotia.pojo.MeetingBooking;
import com.branotia.pojo.TicketDic;
import com.branotia.pojo.TicketInfo;
import com.branotia.pojo.TicketInfoVo;
import com.branotia.service.TicketInfoService;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Collections;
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
 * @description: 优惠劵实现类
 */
@Service
@Transactional(rollbackFor = Exception.class)
public class TicketInfoServiceImpl implements TicketInfoService {
    private static final Logger log = LoggerFactory.getLogger(TicketInfoServiceImpl.class);
    @Autowired
    private TicketInfoMapper ticketInfoMapper;
    @Autowired
    private TicketDicMapper ticketDicMapper;
    @Autowired
    private MeetingBookingMapper meetingBookingMapper;
    @Autowired
    private DepartmentMapper departmentMapper;

    /**
     * 根据查询条件查询优惠劵列表
     * @param ticketInfoVo
     * @return
     */
    @Override
    public List<TicketInfoVo> getTicketInfoList(TicketInfoVo ticketInfoVo) {
        // The current user can be null; in that case the officeZone in the query stays as the
        // caller passed it.
        CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();

        if(currentSysUser != null) {
            String userType = currentSysUser.getUserType();
            String officeZone = currentSysUser.getOfficeZone();
            // A blank user type also skips the override, so only a non-blank type other than "1"
            // forces the zone. The zone set here can itself be null if the user has none.
            if(StringUtils.isNotBlank(userType) && !"1".equals(userType)) {
                //非系统管理员默认加上办公区域域
                ticketInfoVo.setOfficeZone(officeZone);
            }
        }

        // isDelete is overwritten to 0 whatever the caller sent, so soft-deleted coupons never
        // come back from this method.
        ticketInfoVo.setIsDelete(0);
        List<TicketInfoVo> ticketInfoVoList = ticketInfoMapper.getTicketInfoVoList(ticketInfoVo);
        if(ticketInfoVoList == null || ticketInfoVoList.isEmpty()) {
            // Returns the shared immutable raw EMPTY_LIST, so callers must not add to the result
            // in this case.
            return Collections.EMPTY_LIST;
        }

        // SimpleDateFormat is not thread-safe, so a new one is built on each call instead of being
        // shared as a field.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for(TicketInfoVo resTicketInfoVo :ticketInfoVoList) {
            //查询bookId下获取meetingTheme和meetingNotes
            String bookId = resTicketInfoVo.getBookId();
            // One booking lookup per coupon row, so a list of N coupons costs N extra queries.
            MeetingBooking meetingBooking = meetingBookingMapper.selectByPrimaryKey(bookId);
            if(meetingBooking == null){
                // Rows with no matching booking keep their meeting fields as the mapper returned
                // them.
                continue;
            }
            resTicketInfoVo.setMeetingTheme(meetingBooking.getMeetingtheme());
            resTicketInfoVo.setMeetingNotes(meetingBooking.getMeetingnotes());
            // Formats as year-month-day hour:minute:second in the JVM default time zone.
            resTicketInfoVo.setMeetingBeginTime(sdf.format(meetingBooking.getBegintime()));
        }

        return ticketInfoVoList;
    }

    /**
     * 插入一条优惠劵记录
     * @param ticketInfoVo
     * @return
     */
    @Override
    public TicketInfo insertTicketInfo(TicketInfoVo ticketInfoVo) {
        /**
         * 检查字段填入数据的合法性
         */
        if(ticketInfoVo == null) {
            throw new ServiceException("未传入优惠券参数值");
        }

        String ticketName = ticketInfoVo.getTicketName();
        String ticketDesc = ticketInfoVo.getTicketDesc();
        Integer ticketCount = ticketInfoVo.getTicketCount();
        Integer ticketType = ticketInfoVo.getTicketType();
        Date beginTime = ticketInfoVo.getBeginTime();
        Date invalidTime = ticketInfoVo.getInvalidTime();
        BigDecimal amount = ticketInfoVo.getAmount();
        String officeZone = ticketInfoVo.getOfficeZone();

        // Non-blank names of 1 to 20 characters pass, and a 21-character name fails. length()
        // counts UTF-16 units, so each CJK character counts as one.
        if(StringUtils.isBlank(ticketName) || ticketName.length() > 20) {
            throw new ServiceException("优惠券名称填写错误");
        }

        if(StringUtils.isBlank(ticketDesc) || ticketDesc.length() > 200) {
            throw new ServiceException("优惠券描述填写错误");
        }

        if(ticketCount == null ) {
            throw new ServiceException("发放数量未填写");
        }

        if(ticketType == null ) {
            throw new ServiceException("未选择优惠券类型");
        }

        if(beginTime == null) {
            throw new ServiceException("开始时间未填写");
        }

        if(invalidTime == null) {
            throw new ServiceException("失效时间未填写");
        }

        // Equal begin and invalid times are accepted. Only a begin time strictly after the invalid
        // time is rejected.
        if(beginTime.getTime() > invalidTime.getTime()) {
            throw new ServiceException("开始时间不能大于失效时间");
        }

        if(amount == null) {
            throw new ServiceException("优惠券面额未填写");
        }

        if(StringUtils.isBlank(officeZone)) {
            throw new ServiceException("办公区域未填入");
        }

        DepartmentDO departmentDO = this.departmentMapper.findByPrimaryKey(officeZone);
        // The zone must exist as a department whose parentId is exactly the string "0". Any other
        // parent makes it fail the same way as a missing row.
        if(departmentDO == null || !departmentDO.getParentId().equals("0")) {
            throw new ServiceException("未查询到该办公区域数据");
        }

        TicketInfo ticketInfo = new TicketInfo();
        // copyProperties copies properties with matching names from the VO. The id, createTime and
        // isDelete set next replace anything copied for those fields.
        BeanUtils.copyProperties(ticketInfoVo,ticketInfo);
        ticketInfo.setCreateTime(new Date());
        ticketInfo.setIsDelete(0);
        ticketInfo.setId(IDUtils.randomID());

        //设置操作人信息
        CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
        // With no current user this step does not set the operator.
        if(currentSysUser != null) {
            ticketInfo.setOperator(currentSysUser.getUserId());
        }

        int i = ticketInfoMapper.insertTicketInfo(ticketInfo);
        // A row count of zero throws, and under the class transaction that also rolls back.
        if(i <= 0) {
            throw new ServiceException("新增优惠券信息失败");
        }

        // Returns the entity built here, not a row read back from the database.
        return ticketInfo;
    }

    /**
     * 查询所有优惠券字典
     * @return
     */
    @Override
    public List<TicketDic> getAllTicketDicList() {
        List<TicketDic> ticketDicList = ticketDicMapper.getAllTicketDicList();
        // A null from the mapper becomes the immutable empty list.
        return ticketDicList == null ? Collections.EMPTY_LIST : ticketDicList;
    }
}
