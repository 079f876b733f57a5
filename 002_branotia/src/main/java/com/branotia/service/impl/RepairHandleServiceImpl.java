/*
 * Manages repair handling records and, on insert, drives the follow-up work on the related booking
 * repair. insertRepairHandle saves the handling row and sets the booking repair's state to 2. It
 * then reads the booking, its repair type name and the reporting user, and texts that user through
 * NormalSmsService. getRepairHandleListByCurrentLoginId lists the logged-in user's handling rows,
 * adds fields from each booking repair and repair type, and keeps PageHelper paging data. All
 * public methods share one transaction that rolls back on any exception, so a ServiceException
 * thrown late in insert also undoes the earlier writes.
 */
package com.branotia.service.impl;

import com.branotia.common.IDUtils;
import com.branotia.common.ServiceException;
import com.branotia.common.SysUserContext;
import com.branotia.mapper.BookingRepairMapper;
import com.branotia.mapper.RepairHandleMapper;
import com.branotia.mapper.RepairTypeDicMapper;
import com.branotia.mapper.UserinfoMapper;
import com.branotia.pojo.BookingRepair;
import com.branotia.pojo.BookingRepairVo;
import com.branotia.pojo.CurrentUser;
import com.branotia.pojo.NormalSms;
import com.branotia.pojo.RepairHandle;
import com.branotia.pojo.RepairHandleVo;
import com.branotia.pojo.RepairTypeDic;
import com.branotia.pojo.Userinfo;
import com.branotia.service.RepairHandleService;
import com.github.pagehelper.Page;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/** 
 * 物业报修处理Service实现类
 * 
 */
@Service
@Transactional(rollbackFor=Exception.class)
public class RepairHandleServiceImpl implements RepairHandleService{

	private static final Logger log = LoggerFactory.getLogger(RepairHandleServiceImpl.class);
	
	@Autowired
	private RepairHandleMapper repairHandleMapper;
	@Autowired
	private BookingRepairMapper bookingRepairMapper;
	@Autowired
	private RepairTypeDicMapper repairTypeDicMapper;
	@Autowired
	private NormalSmsService normalSmsService;
	@Autowired
	private UserinfoMapper userinfoMapper;

	@Override
	public List<RepairHandle> getRepairHandleList(RepairHandleVo repairHandleVo) {
		if (repairHandleVo == null) {
			throw new ServiceException("获取物业报修处理列表失败，未传入参数");
		}
		List<RepairHandle> repairHandleList = repairHandleMapper.getRepairHandleList(repairHandleVo);
		return repairHandleList;
	}

	@Override
	public RepairHandle getRepairHandleByPrimaryKey(String id) {
		if (StringUtils.isBlank(id)) {
			throw new ServiceException("获取单条物业报修处理记录失败，未传入参数");
		}
		RepairHandle repairHandle = repairHandleMapper.getRepairHandleByPrimaryKey(id);
		return repairHandle;
	}

	@Override
	public RepairHandleVo insertRepairHandle(RepairHandleVo repairHandleVo) {
		if (repairHandleVo == null) {
			throw new ServiceException("添加物业报修处理信息失败");
		}
		String repairId = repairHandleVo.getRepairId();
		Integer processingResult = repairHandleVo.getProcessingResult();
		String pic = repairHandleVo.getPic();
		
		// A blank repair id or a blank picture stops the insert before anything is written.
		if (StringUtils.isBlank(repairId)) {
			throw new ServiceException("物业报修处理添加失败：报修信息错误");
		} else if (StringUtils.isBlank(pic)) {
			throw new ServiceException("物业报修处理添加失败：图片未上传");
		}
		CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
		// When a user is logged in, their id is recorded as both repair user and operator;
		// otherwise both keep the values the caller set.
		if (currentSysUser != null) {
			if (StringUtils.isBlank(currentSysUser.getUserId())) {
				throw new ServiceException("当前登录人员信息错误");
			}
			repairHandleVo.setRepairUserId(currentSysUser.getUserId());
			repairHandleVo.setOperator(currentSysUser.getUserId());
		}
		repairHandleVo.setId(IDUtils.randomID());
		// Creation and repair time come from two separate new Date() calls, so they can differ by
		// a few milliseconds.
		repairHandleVo.setCreateTime(new Date());
		repairHandleVo.setRepairTime(new Date());
		int i = repairHandleMapper.insertRepairHandle(repairHandleVo);
		if (i <= 0) 
			throw new ServiceException("物业报修处理添加失败");
		
		//修改物业预约报修状态
		BookingRepairVo bookingRepairVo = new BookingRepairVo();
		bookingRepairVo.setState(2);
		bookingRepairVo.setId(repairHandleVo.getRepairId());
		// Zero affected rows means the booking repair was not updated; throwing here rolls back
		// the handling insert.
		int ri = bookingRepairMapper.updateBookingRepair(bookingRepairVo);
		if (ri <= 0) 
			throw new ServiceException("变更物业预约报修状态失败");
		
		//报修信息
		BookingRepair bookingRepair = bookingRepairMapper.getBookingRepairById(repairId);
		if (bookingRepair == null) 
			throw new ServiceException("查找不到报修信息");
		Integer repairMethod = bookingRepair.getRepairMethod();
		// repairMethod serves as the id into the repair type dictionary; a missing entry or a
		// blank name aborts the whole insert.
		RepairTypeDic repairTypeDic = repairTypeDicMapper.getRepairTypeDicById(repairMethod);
		if (repairTypeDic == null || StringUtils.isBlank(repairTypeDic.getName())) {
			throw new ServiceException("查询不到报修类型数据");
		}
		String repairMethodName = repairTypeDic.getName();
		String repairDescs = bookingRepair.getDescs();
		
		String userId = bookingRepair.getUserId();
		Userinfo userinfo = userinfoMapper.selectByPrimaryKey(userId);
		if (userinfo == null) {
			throw new ServiceException("查找不到报修人员信息");
		}
		
		// Only UnsupportedEncodingException is caught and printed, so in that case the handling
		// row and state change are still committed; any other exception from send propagates and
		// rolls everything back.
		try {
			NormalSms sms = new NormalSms();
			sms.setPhoneNumber(userinfo.getTelphone());
			// Sender phone is null when no user is logged in.
			sms.setSenderPhoneNumber(currentSysUser != null ? currentSysUser.getTelephone() : null);
			// With a repair type named Plumbing and description Leak, the content reads
			// 您申请Plumbing-----Leak问题已经维修完成，请及时查看.
			sms.setContent("您申请" + repairMethodName + "-----" + repairDescs + "问题已经维修完成，请及时查看");
			normalSmsService.send(sms);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return repairHandleVo;
	}

	@Override
	public void updateRepairHandle(RepairHandleVo repairHandleVo) {
		if (repairHandleVo == null) {
			throw new ServiceException("更新物业报修处理信息失败");
		}
		
		String id = repairHandleVo.getId();
		if (StringUtils.isBlank(id)) 
			throw new ServiceException("更新物业报修处理失败：未传入参数值");
		
		int i = repairHandleMapper.updateRepairHandle(repairHandleVo);
		if (i <= 0) 
			throw new ServiceException("更新物业报修处理失败");
	}

	@Override
	public void deleteRepairHandleById(String id) {
		if (StringUtils.isBlank(id)) {
			throw new ServiceException("删除单条物业报修处理记录失败，未传入参数");
		}
		int i = repairHandleMapper.deleteRepairHandleById(id);
		if (i <= 0) 
			throw new ServiceException("物业报修处理删除失败");
	}

	@Override
	public List<RepairHandleVo> getRepairHandleListByCurrentLoginId() {
		List<RepairHandleVo> repairHandleVoList = new ArrayList<RepairHandleVo>();
		CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
		// Unlike the insert path, a missing current user is an error here.
		if (currentSysUser == null) 
			throw new ServiceException("未查询到当前登录人员信息");
		String userId = currentSysUser.getUserId();
		RepairHandleVo repairHandleVo = new RepairHandleVo();
		// The filter sets only repairUserId, so the query returns the handling rows recorded for
		// this user, paged if the caller started PageHelper paging.
		repairHandleVo.setRepairUserId(userId);
		List<RepairHandle> repairHandleList = repairHandleMapper.getRepairHandleList(repairHandleVo);
		if (repairHandleList instanceof Page) {
			// keep the caller's page and total for the list built below
			Page<RepairHandle> page = (Page<RepairHandle>) repairHandleList;
			Page<RepairHandleVo> voPage = new Page<RepairHandleVo>(page.getPageNum(), page.getPageSize());
			voPage.setTotal(page.getTotal());
			repairHandleVoList = voPage;
		}
		// A null or empty result returns the shared empty list instead of the Page, so it carries
		// no paging data.
		if (repairHandleList == null || repairHandleList.isEmpty()) {
			return Collections.EMPTY_LIST;
		} else {
			for (RepairHandle repairHandle : repairHandleList) {
				RepairHandleVo resRepairHandleVo = new RepairHandleVo();
				// Properties are copied by matching names from the entity, which fills the
				// repairId read next.
				BeanUtils.copyProperties(repairHandle, resRepairHandleVo);
				String repairId = resRepairHandleVo.getRepairId();
				BookingRepair bookingRepair = bookingRepairMapper.getBookingRepairById(repairId);
				// Rows whose booking repair is not found are skipped, so a page may hold fewer
				// items than its size while total still reports the mapper's count.
				if (bookingRepair == null) continue;
				// The type name is looked up only when the booking has a method; the method itself
				// is copied even when null.
				if (bookingRepair.getRepairMethod() != null) {
					RepairTypeDic repairTypeDic = repairTypeDicMapper.getRepairTypeDicById(bookingRepair.getRepairMethod());
					if (repairTypeDic != null) {
						resRepairHandleVo.setBookingRepairMethodName(repairTypeDic.getName());
					}
				}
				resRepairHandleVo.setBookingRepairMethod(bookingRepair.getRepairMethod());
				resRepairHandleVo.setBookingDescs(bookingRepair.getDescs());
				resRepairHandleVo.setBookingPic(bookingRepair.getPic());
				resRepairHandleVo.setBookingPosition(bookingRepair.getPosition());
				repairHandleVoList.add(resRepairHandleVo);
			}
			return repairHandleVoList;
		}
	}
}
