/*
 * Reads and writes operation log records through LogsMapper. findAll and count build their query
 * with the same addFilter, so a page of results and the total are counted over the same rows.
 * addFilter limits users whose type is not "1" to their own office zone when no zone is given.
 * insertLogs takes the operator either from explicit arguments or from the request's current user.
 */
package com.branotia.service.impl;

import com.branotia.common.IDUtils;
import com.branotia.common.SysUserContext;
import com.branotia.mapper.LogsMapper;
import com.branotia.pojo.CurrentUser;
import com.branotia.pojo.Logs;
import com.branotia.pojo.LogsExample;
import com.branotia.pojo.LogsRequest;
import com.branotia.pojo.LogsVO;
import com.branotia.service.LogsService;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LogsServiceImpl implements LogsService {

	@Autowired
	LogsMapper logsMapper;

	@Override
	public List<Logs> findAll(LogsRequest logsRequest) {
		LogsExample example = new LogsExample();
		addFilter(example, logsRequest);
		// Paging goes into the order clause, so pageIndex is 1-based: pageIndex 3 with pageSize 10
		// gives "createtime desc LIMIT 20, 10", newest first.
		example.setOrderByClause("createtime desc LIMIT " + (logsRequest.getPageIndex() - 1) * logsRequest.getPageSize()
				+ ", " + logsRequest.getPageSize());
		List<Logs> logs = logsMapper.selectByExample(example);
		return logs;
	}

	@Override
	public Long count(LogsRequest logsRequest) {
		LogsExample example = new LogsExample();
		addFilter(example, logsRequest);
		return logsMapper.countByExample(example);
	}

	private void addFilter(LogsExample example, LogsRequest logsRequest) {
		CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
		String officezone = logsRequest.getOfficezone();
		LogsExample.Criteria criteria = example.createCriteria();
		// A type "1" user with a blank zone gets no zone filter and sees all zones; any other user
		// is given their own zone.
		if (!currentSysUser.getUserType().equals("1") && StringUtils.isBlank(officezone)) {
			officezone = currentSysUser.getOfficeZone();
		}
		if (StringUtils.isNotBlank(officezone)) {
			criteria.andOfficezoneEqualTo(officezone);
		}
		if (logsRequest.getModuleid() != null) {
			criteria.andModuleidEqualTo(logsRequest.getModuleid());
		}
		if (StringUtils.isNotBlank(logsRequest.getOperator())) {
			criteria.andOperatorEqualTo(logsRequest.getOperator());
		}
		if (logsRequest.getStarttime() != null) {
			criteria.andCreatetimeGreaterThanOrEqualTo(logsRequest.getStarttime());
		}
		if (logsRequest.getEndtime() != null) {
			criteria.andCreatetimeLessThanOrEqualTo(logsRequest.getEndtime());
		}
		if(StringUtils.isNotBlank(logsRequest.getOperatorname())){
			criteria.andOperatornameEqualTo(logsRequest.getOperatorname());
		}
	}

	@Override
	public void insertLogs(LogsVO logsVO, String userId , String UserName) {
		Logs logs = new Logs();
		// Both values must be blank to use the current user; if either one is given, both are
		// taken from the arguments as they are.
		if (StringUtils.isBlank(userId)  && StringUtils.isBlank(UserName)) {
			CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
			if(currentSysUser != null){
				logs.setOperator(currentSysUser.getUserId());
				logs.setOperatorname(currentSysUser.getUserName());
				logs.setOfficezone(currentSysUser.getOfficeZone());
			}
		}else{
			logs.setOperator(userId);
			logs.setOperatorname(UserName);
		}
		logs.setCreatetime(new Date());
		logs.setId(IDUtils.randomID());
		logs.setModuleid(logsVO.getModuleid());
		logs.setModulename(logsVO.getModulename());
		logs.setLogdesc(logsVO.getLogdesc());
		// A non-blank zone from logsVO overrides the zone set from the current user above; when it
		// is blank, the current user's zone is kept.
		if (StringUtils.isNotBlank(logsVO.getOfficezone())) {
			logs.setOfficezone(logsVO.getOfficezone());
		}
		logsMapper.insertSelective(logs);
	}

}
