/*
 * Saves, deletes and pages buffet records. A save updates when an id is present and otherwise
 * inserts under a new random id, recording the current user as operator. The paged search uses a
 * contains-style programme pattern and defaults the office zone to the current user's zone unless
 * the user type is "1".
 */
package com.branotia.service.impl;

import com.branotia.common.IDUtils;
import com.branotia.common.SysUserContext;
import com.branotia.mapper.BuffetMapper;
import com.branotia.pojo.Buffet;
import com.branotia.pojo.CurrentUser;
import com.branotia.service.BuffetService;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BuffetServiceImpl implements BuffetService{
	
	@Autowired
	BuffetMapper buffetMapper;
	
	@Override
	public Integer addBuffet(Buffet buffet) {
		CurrentUser currentSysUser=SysUserContext.getCurrentSysUser();
		Integer result = 0;
		// A non-blank id means update. The operator is recorded only if a user is logged in.
		if(StringUtils.isNotBlank(buffet.getId())){
			if(currentSysUser!=null) {
				buffet.setOperator(currentSysUser.getUserId());
			}
			result = buffetMapper.updateByExample(buffet);
		} else {
			buffet.setId(IDUtils.randomID());
			// Inserts read the current user's id directly, so this path expects a logged-in user.
			buffet.setOperator(currentSysUser.getUserId());
			result = buffetMapper.insert(buffet);
		}
		return result;
	}

	@Override
	public Integer delBuffet(String id) {
		Integer result = buffetMapper.deleteByExample(id);
		return result;
	}
	
	@Override
	public PageInfo<Buffet> findAll(String programme,String officezone,String pageSize,String pageIndex) {
		CurrentUser currentSysUser=SysUserContext.getCurrentSysUser();
		String officeZone = officezone;
		// When no zone is given, type "1" users search across all zones and others are limited to
		// their own zone. A zone passed in explicitly is always kept.
		if(!currentSysUser.getUserType().equals("1") && StringUtils.isBlank(officezone)) {
			//获取当前登录人员办公区域
			officeZone = currentSysUser.getOfficeZone();
		}
		// Non-numeric page values make Integer.valueOf throw NumberFormatException.
		Integer currentPage = Integer.valueOf(pageIndex);
		Integer currentSize = Integer.valueOf(pageSize);
		if(StringUtils.isNotBlank(programme)) {
			// Wrapping the term in % wildcards turns it into a contains match, for example "lunch"
			// becomes "%lunch%".
			programme = "%"+programme+"%";
		}
		//进行分页[当前页，页面容量]
		PageHelper.startPage(currentPage, currentSize);
		List<Buffet> buffets = buffetMapper.selectByExample(programme, officeZone);
		//传入查询返回结果进行包装
		PageInfo<Buffet> pageBean=new PageInfo<Buffet>(buffets);
		return pageBean;
	}

}
