/*
 * Validates and stores repair feedback records through RepairFeedBackMapper, with list,
 * single-lookup, insert, update and delete operations. Every public method runs in one transaction
 * that rolls back on any exception. Bad input or a failed write is reported by throwing
 * ServiceException. Insert is the only method that touches another table: after saving the
 * feedback it sets the linked booking repair's state to 3 through BookingRepairMapper, so a failed
 * state update also undoes the feedback row.
 */
package com.branotia.service.impl;

import com.branotia.common.IDUtils;
import com.branotia.common.ServiceException;
import com.branotia.common.SysUserContext;
import com.branotia.common.enums.ServiceRating;
import com.branotia.mapper.BookingRepairMapper;
import com.branotia.mapper.RepairFeedBackMapper;
import com.branotia.pojo.BookingRepairVo;
import com.branotia.pojo.CurrentUser;
import com.branotia.pojo.RepairFeedBack;
import com.branotia.pojo.RepairFeedBackVo;
import com.branotia.service.RepairFeedBackService;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/** 
 * 物业报修反馈Service实现类
 * 
 */
@Service
@Transactional(rollbackFor=Exception.class)
public class RepairFeedBackServiceImpl implements RepairFeedBackService{

	private static final Logger log = LoggerFactory.getLogger(RepairFeedBackServiceImpl.class);
	
	@Autowired
	private RepairFeedBackMapper repairFeedBackMapper;
	@Autowired
	private BookingRepairMapper bookingRepairMapper;

	@Override
	public List<RepairFeedBack> getRepairFeedBackList(RepairFeedBackVo repairFeedBackVo) {
		if (repairFeedBackVo == null) {
			throw new ServiceException("获取物业报修反馈列表失败，未传入参数");
		}
		// The mapper result is returned unchanged; only a null filter object is rejected, while an
		// empty one reaches the query as is.
		List<RepairFeedBack> repairFeedBackList = repairFeedBackMapper.getRepairFeedBackList(repairFeedBackVo);
		return repairFeedBackList;
	}

	@Override
	public RepairFeedBack getRepairFeedBackByPrimaryKey(String id) {
		if (StringUtils.isBlank(id)) {
			throw new ServiceException("获取单条物业报修反馈记录失败，未传入参数");
		}
		RepairFeedBack repairFeedBack = repairFeedBackMapper.getRepairFeedBackByPrimaryKey(id);
		return repairFeedBack;
	}

	@Override
	public RepairFeedBackVo insertRepairFeedBack(RepairFeedBackVo repairFeedBackVo) {
		if (repairFeedBackVo == null) {
			throw new ServiceException("添加物业报修反馈信息失败");
		}
		String repairId = repairFeedBackVo.getRepairId();
		Integer serviceRating = repairFeedBackVo.getServiceRating();
		// Both checks run before any write, so a blank repair id, or a rating that is null or not
		// accepted by ServiceRating.isContains, stops the insert with nothing stored.
		if (StringUtils.isBlank(repairId)) {
			throw new ServiceException("物业报修反馈添加失败：报修信息错误");
		} else if (serviceRating == null || !ServiceRating.isContains(serviceRating)) {
			throw new ServiceException("物业报修反馈添加失败：服务评级未填写");
		}
		// Id and creation time are always assigned here, overwriting whatever the caller put in
		// the object.
		repairFeedBackVo.setId(IDUtils.randomID());
		repairFeedBackVo.setCreateTime(new Date());
		CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
		// With no logged-in user the feedback is saved with the caller's user id left as is, but a
		// logged-in user whose id is blank is rejected.
		if (currentSysUser != null) {
			if (StringUtils.isBlank(currentSysUser.getUserId())) {
				throw new ServiceException("当前登录人员信息错误");
			}
			repairFeedBackVo.setUserId(currentSysUser.getUserId());
		}
		int i = repairFeedBackMapper.insertRepairFeedBack(repairFeedBackVo);
		if (i <= 0) 
			throw new ServiceException("物业报修反馈添加失败");
		
		//修改物业预约报修状态
		BookingRepairVo bookingRepairVo = new BookingRepairVo();
		bookingRepairVo.setId(repairId);
		bookingRepairVo.setState(3);
		// Only id and state are set on this object, so the update targets the repair named by
		// repairId; zero affected rows throws, which rolls back the feedback insert above.
		int bi = bookingRepairMapper.updateBookingRepair(bookingRepairVo);
		if (bi <= 0) 
			throw new ServiceException("物业报修状态更新失败");
		// The object passed in is returned, now carrying the generated id, creation time and, when
		// a user is logged in, the user id.
		return repairFeedBackVo;
	}

	@Override
	public void updateRepairFeedBack(RepairFeedBackVo repairFeedBackVo) {
		if (repairFeedBackVo == null) {
			throw new ServiceException("更新物业报修反馈信息失败");
		}
		
		String id = repairFeedBackVo.getId();
		if (StringUtils.isBlank(id)) 
			throw new ServiceException("更新物业报修反馈失败：未传入参数值");
		
		// Zero affected rows, for example when no record has this id, is treated as failure and
		// rolls back.
		int i = repairFeedBackMapper.updateRepairFeedBack(repairFeedBackVo);
		if (i <= 0) 
			throw new ServiceException("更新物业报修反馈失败");
	}

	@Override
	public void deleteRepairFeedBackById(String id) {
		if (StringUtils.isBlank(id)) {
			throw new ServiceException("删除单条物业报修反馈记录失败，未传入参数");
		}
		int i = repairFeedBackMapper.deleteRepairFeedBackById(id);
		if (i <= 0) 
			throw new ServiceException("物业报修反馈删除失败");
	}
}
