/*
 * Spring service for Consumerecord rows through ConsumerecordMapper. getList and count share one
 * private filter over the record's fields and an optional consume-time range, so a count matches
 * the unpaged size of the list for the same arguments. Two pass-through counters cover meals per
 * user and consume days, and writes either re-read by consumeid or report affected rows.
 */
package com.branotia.service;

import com.branotia.mapper.ConsumerecordMapper;
import com.branotia.pojo.Consumerecord;
import com.branotia.pojo.ConsumerecordExample;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ConsumerecordService {
	@Autowired
	private ConsumerecordMapper consumerecordMapper;

	@Autowired
	private UserInfoService userInfoService;

	public int countByUserAndMealTimes(String userId,int mealTimes,Date consumerDate){
		return consumerecordMapper.countByUserAndMealTimes(userId,mealTimes,consumerDate);
	}
	public Integer countConsumeDays(String userid){
		return consumerecordMapper.countConsumeDays(userid);
	}

	/**
	 * Orders by newest consumetime first with a 1-based page: pageIndex 3 and pageSize 10 give
	 * "consumetime desc LIMIT 20, 10". Null paging values throw NullPointerException on unboxing.
	 */
	public List<Consumerecord> getList(Consumerecord consumerecord, Date time1, Date time2, Integer pageSize, Integer pageIndex) {
		ConsumerecordExample example = new ConsumerecordExample();
		addFilter(example, consumerecord,time1,time2);
		example.setOrderByClause("consumetime desc LIMIT "+((pageIndex-1)*pageSize)+", "+pageSize);
		return consumerecordMapper.selectByExample(example);
	}

	public Long count(Consumerecord consumerecord, Date time1, Date time2) {
		ConsumerecordExample example = new ConsumerecordExample();
		addFilter(example, consumerecord,time1,time2);
		return consumerecordMapper.countByExample(example);
	}

	/**
	 * Blank strings and null values add no criterion. consumptionmode filters whenever it is
	 * non-null, but mealtimes only when above zero, so 0 means any meal. Username and card number
	 * match as substrings and the rest exactly. Both time bounds are inclusive and independently
	 * optional.
	 */
	private void addFilter(ConsumerecordExample example, Consumerecord consumerecord, Date createbegintime, Date createendtime) {
		ConsumerecordExample.Criteria criteria = example.createCriteria();
		if(StringUtils.isNotBlank(consumerecord.getUserid())){
			criteria.andUseridEqualTo(consumerecord.getUserid());
		}
		if(StringUtils.isNotBlank(consumerecord.getDiningroomid())){
			criteria.andDiningroomidEqualTo(consumerecord.getDiningroomid());
		}
		if(StringUtils.isNotBlank(consumerecord.getOfficezone())){
			criteria.andOfficezoneEqualTo(consumerecord.getOfficezone());
		}
		if(StringUtils.isNotBlank(consumerecord.getDeptno())){
			criteria.andDeptnoEqualTo(consumerecord.getDeptno());
		}
		if(consumerecord.getConsumptionmode()!=null){
			criteria.andConsumptionmodeEqualTo(consumerecord.getConsumptionmode());
		}
		if(consumerecord.getMealtimes() != null && consumerecord.getMealtimes() > 0 ){
			criteria.andMealtimesEqualTo(consumerecord.getMealtimes());
		}

		if(StringUtils.isNotBlank(consumerecord.getUsername())){
			criteria.andUsernameLike("%"+consumerecord.getUsername()+"%");
		}
		if(StringUtils.isNotBlank(consumerecord.getCardnumber())){
			criteria.andCardnumberLike("%"+consumerecord.getCardnumber()+"%");
		}
		if(StringUtils.isNotBlank(consumerecord.getUnitid())){
			criteria.andUnitidEqualTo(consumerecord.getUnitid());
		}
		if(createbegintime!=null){
			criteria.andConsumetimeGreaterThanOrEqualTo(createbegintime);
		}
		if(createendtime!=null){
			criteria.andConsumetimeLessThanOrEqualTo(createendtime);
		}

	}

	/**
	 * Re-reads by consumeid, which must be set once insertSelective returns; returns null when
	 * nothing was inserted.
	 */
	public Consumerecord add(Consumerecord consumerecord) {
		if (consumerecordMapper.insertSelective(consumerecord)>0)
			return consumerecordMapper.selectByPrimaryKey(consumerecord.getConsumeid());
		return null;
	}

	/**
	 * Writes only non-null fields and returns the fresh row, or null when no row has that
	 * consumeid.
	 */
	public Consumerecord update(Consumerecord consumerecord) {
		if(consumerecordMapper.updateByPrimaryKeySelective(consumerecord)>0)
			return consumerecordMapper.selectByPrimaryKey(consumerecord.getConsumeid());
		return null;
	}

	/**
	 * Deletes in one statement every row whose consumeid is in the list, and returns true when at
	 * least one row was removed.
	 */
	public Boolean delete(List<String> list) {
		ConsumerecordExample example=new ConsumerecordExample();
		example.or().andConsumeidIn(list);
		   if(consumerecordMapper.deleteByExample(example)>0)
			   return true;
		    return false;
	}

}
