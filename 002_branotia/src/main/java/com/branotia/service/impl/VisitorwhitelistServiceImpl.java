/*
 * Stores and queries visitor list records through VisitorwhitelistMapper, scoping most reads to
 * the office zone of the user held by SysUserContext. Active rows carry isdelete 0, which every
 * query filters on. findAll and count both build their criteria with addFilter, so a page and its
 * total match the same rows. findByIdcard is a duplicate check that can run before
 * addVisitorwhitelist saves a record.
 */
package com.branotia.service.impl;

import com.branotia.common.IDUtils;
import com.branotia.common.SysUserContext;
import com.branotia.mapper.VisitorwhitelistMapper;
import com.branotia.pojo.CurrentUser;
import com.branotia.pojo.Visitorwhitelist;
import com.branotia.pojo.VisitorwhitelistExample;
import com.branotia.pojo.VisitorwhitelistRequest;
import com.branotia.service.VisitorwhitelistService;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class VisitorwhitelistServiceImpl implements VisitorwhitelistService{
	
	@Autowired
	VisitorwhitelistMapper visitorwhitelistMapper;

	@Override
	public Integer findByIdcard(String idcard,String id) {
		CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
		Integer result = 0;
		//编辑时，不判断自己本人为重复
		if(StringUtils.isNotBlank(id)){
			Visitorwhitelist visitorwhitelist = visitorwhitelistMapper.findById(id, (byte)0);
			if(visitorwhitelist != null && idcard.equals(visitorwhitelist.getIdcard())){
				result = 1;
				return result;
			}
		}
		// Otherwise any active match in the user's office zone makes the card a duplicate; an
		// empty list yields 1.
		List<Visitorwhitelist> visitorwhitelists = visitorwhitelistMapper.findByIdcard(idcard,currentSysUser.getOfficeZone());
		if(visitorwhitelists.size() == 0 ){
			result = 1;
		}
		return result;
	}

	/*新增或修改访客白名单信息*/
	@Override
	public  String  addVisitorwhitelist(Visitorwhitelist visitorwhitelist) {
		CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
		Integer result =0 ;
		// A non-null id means update. Otherwise a random id, isdelete 0 and the creation time are
		// set before insert.
		if(visitorwhitelist.getId() != null){
			visitorwhitelist.setOperator(currentSysUser.getUserId());
			visitorwhitelist.setOfficezone(visitorwhitelist.getOfficezone());
			result = visitorwhitelistMapper.updateByExampleSelective(visitorwhitelist);
		}else{
			visitorwhitelist.setId(IDUtils.randomID());
			visitorwhitelist.setIsdelete((byte)0);
			visitorwhitelist.setCreatetime(new Date());
			visitorwhitelist.setOperator(currentSysUser.getUserId());
			visitorwhitelist.setOfficezone(visitorwhitelist.getOfficezone());
			result = visitorwhitelistMapper.insertSelective(visitorwhitelist);
		}
		// Returns the id either way, so a caller of an insert gets the generated one.
		return visitorwhitelist.getId();
	}
	/**
	 * 根据id删除指定的数据
	 */
	@Override
	public Integer delVisitorwhitelist(String id){
		Integer result = visitorwhitelistMapper.deleteByExample(id);
		return result;
	}

	@Override
	public List<Visitorwhitelist> findAll(VisitorwhitelistRequest request) {
		// Both values must be numeric strings, or Integer.valueOf throws NumberFormatException.
		Integer pageIndex = Integer.valueOf(request.getPageIndex());
		Integer pageSize = Integer.valueOf(request.getPageSize());
		VisitorwhitelistExample example = new VisitorwhitelistExample();
		addFilter(example,request);
		// The page index is 1-based. For example, pageIndex 3 and pageSize 10 give "createtime
		// desc LIMIT 20, 10", which skips 20 rows and returns the next 10, newest first.
		example.setOrderByClause("createtime desc LIMIT " + (pageIndex - 1) * pageSize + ", " + pageSize);
		return visitorwhitelistMapper.selectByExample(example);
	}
	
	@Override
	public List<Visitorwhitelist> findBlackListVisitor(VisitorwhitelistRequest request) {
		CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
		VisitorwhitelistExample example = new VisitorwhitelistExample();
		VisitorwhitelistExample.Criteria criteria =  example.createCriteria();
		// The office zone filter applies only when a user is logged in. The id card and type must
		// match exactly, and the request type must be non-null.
		if(currentSysUser != null){
			criteria.andOfficezoneEqualTo(currentSysUser.getOfficeZone());
		}
		criteria.andIsdeleteEqualTo((byte)0);
		criteria.andIdcardEqualTo(request.getIdcard());
		criteria.andTypeEqualTo((byte)request.getType().intValue());
		return visitorwhitelistMapper.selectByExample(example);
	}

	@Override
	public Long count(VisitorwhitelistRequest request) {
		VisitorwhitelistExample example = new VisitorwhitelistExample();
		// Uses the same filter as findAll without the LIMIT, so the result is the total across all
		// pages.
		addFilter(example,request);
		return visitorwhitelistMapper.countByExample(example);
	}
	
	/**
	 * 
	 * 方法的描述：设置查询参数
	 */
	private void addFilter(VisitorwhitelistExample example,VisitorwhitelistRequest request) {
		CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
		String officezone = request.getOfficezone();
		VisitorwhitelistExample.Criteria criteria =  example.createCriteria();
		//当登录用户不为管理员账户时
		if(!currentSysUser.getUserType().equals("1")){
			officezone = currentSysUser.getOfficeZone();
		}
		// Name, phone and id card are substring matches.
		if(StringUtils.isNotBlank(request.getName())) {
			criteria.andNameLike("%"+request.getName()+"%");
		}
		criteria.andIsdeleteEqualTo((byte)0);
		if(StringUtils.isNotBlank(officezone)){
			criteria.andOfficezoneEqualTo(officezone);
		}
		if(StringUtils.isNotBlank(request.getTelphone())) {
			criteria.andTelphoneLike("%"+request.getTelphone()+"%");
		}
		if(StringUtils.isNotBlank(request.getIdcard())) {
			criteria.andIdcardLike("%"+request.getIdcard()+"%");
		}
		if(request.getType() != null) {
			criteria.andTypeEqualTo((byte)request.getType().intValue());
		}
		// The time bounds are inclusive on both ends.
		if(request.getStarttime() != null ){
			criteria.andCreatetimeGreaterThanOrEqualTo(request.getStarttime());
		}
		if(request.getEndtime() != null){
			criteria.andCreatetimeLessThanOrEqualTo(request.getEndtime());
		}
		
	}

}
