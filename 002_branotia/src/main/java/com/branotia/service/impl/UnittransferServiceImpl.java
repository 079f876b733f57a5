/*
 * Moves an amount from one card's balance to another's, records the transfer, and pages and counts
 * stored transfers by a card-number filter. addUnittransfer checks the amount, the payer's balance
 * and that the payee card exists before it writes anything. It then writes both balances and
 * inserts the record. Because the class is @Transactional, the two balance writes and the insert
 * share one transaction per public call. findAll and count build their conditions through
 * addFilter, so a page and its total use the same filter; results are reported as maps with "code"
 * ("0" or "-1") and "message".
 */
package com.branotia.service.impl;

import com.branotia.common.IDUtils;
import com.branotia.common.SysUserContext;
import com.branotia.mapper.OfficialCardMapper;
import com.branotia.mapper.UnittransferMapper;
import com.branotia.pojo.CurrentUser;
import com.branotia.pojo.Unittransfer;
import com.branotia.pojo.UnittransferExample;
import com.branotia.pojo.UnittransferResquest;
import com.branotia.service.UnittransferService;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 单位余额转账操作
 */
@Service
@Transactional
public class UnittransferServiceImpl implements UnittransferService {
	
	@Autowired
	UnittransferMapper unittransferMapper;
	
	@Autowired
	OfficialCardMapper officialCardMapper;

	/**
	 * 添加转账
	 *
	 * @return
	 */
	@Override
	public Map<String, Object> addUnittransfer(Unittransfer unittransfer) {
		Map<String, Object> resultMap = new HashMap<>(); 
		// Read before validation; when no user is logged in this is null and the operator field is
		// simply left unset.
		CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
		
		//转账金额必须大于0
		if(unittransfer.getAmount() == null || unittransfer.getAmount().signum() <= 0) {
			resultMap.put("code", "-1");
			resultMap.put("message", "转账金额必须大于0");
			return resultMap;
		}
		
		//查询转账卡的余额
		BigDecimal balance = officialCardMapper.getbalance(unittransfer.getCardnumber());
		if(balance != null) {
			//余额是否不为空不为0以及转账金额不大于余额
			if(balance.compareTo(new BigDecimal(0)) != 0 && balance.compareTo(unittransfer.getAmount()) != -1) {
				//收款卡号必须存在
				if(officialCardMapper.getbalance(unittransfer.getReceiptcardnumber()) == null) {
					resultMap.put("code", "-1");
					resultMap.put("message", "没有找到收款卡号");
					return resultMap;
				}
				//用转账卡余额减去转账金额
				BigDecimal cardamount = balance.subtract(unittransfer.getAmount());
				officialCardMapper.updatebalance(cardamount, unittransfer.getCardnumber());
				
				//查询收款卡号的金额
				BigDecimal newbalance = officialCardMapper.getbalance(unittransfer.getReceiptcardnumber());
				//在剩余金额上加上转账金额
				BigDecimal cardamount1 = newbalance.add(unittransfer.getAmount());
				officialCardMapper.updatebalance(cardamount1, unittransfer.getReceiptcardnumber());
				
				//设置操作人信息
				if(currentSysUser != null) {
		            unittransfer.setOperator(currentSysUser.getUserId());
		        }
				//给id插入一个随机id
				unittransfer.setId(IDUtils.randomID());
				unittransfer.setCreatetime(new Date());
				Integer result = unittransferMapper.insertSelective(unittransfer);
				// Only an insert count of exactly 1 fills in the success code; any other count
				// returns the map without "code" or "message".
				if(result == 1) {
					resultMap.put("code", "0");
					resultMap.put("message", "转账成功");
				}
			} else {
				resultMap.put("code", "-1");
				resultMap.put("message", "余额不足");
			}
		} else {
			resultMap.put("code", "-1");
			resultMap.put("message", "没有找到此卡号");
		}
		
		return resultMap;
	}

	/**
	 * 根据卡号查询转账
	 * @param resquest
	 * @return
	 */
	@Override
	public List<Unittransfer> findAll(UnittransferResquest resquest) {
		Integer pageIndex = Integer.valueOf(resquest.getPageIndex());
		Integer pageSize = Integer.valueOf(resquest.getPageSize());
		UnittransferExample example = new UnittransferExample();
		addFilter(example, resquest);
		// pageIndex is 1-based and both values must parse as integers. For example, page 3 with
		// size 10 gives "createtime desc LIMIT 20, 10".
		example.setOrderByClause(" createtime desc LIMIT " + (pageIndex - 1) * pageSize + ", " + pageSize);
		return unittransferMapper.selectByExample(example);
	}

	@Override
	public Long count(UnittransferResquest resquest) {
		UnittransferExample example = new UnittransferExample();
		addFilter(example, resquest);
		// Same filter but no ordering or LIMIT, so this is the total across all pages.
		return unittransferMapper.countByExample(example);
	}
	
	/**
	 * A blank card number adds no condition, so every row matches; otherwise it is a substring
	 * match, for example "123" matches any card number containing it.
	 */
	private void addFilter(UnittransferExample example, UnittransferResquest resquest) {
		UnittransferExample.Criteria criteria = example.createCriteria();
		if (StringUtils.isNotBlank(resquest.getCardnumber())) {
			criteria.andCardnumberLike("%" + resquest.getCardnumber() + "%");
		}
	}

}
