/*
 * Reads and maintains goods-stock product rows through GoodsStockMapper. getList and countByParams
 * share addFilter, so a page and its total use the same office-zone and dining-room conditions,
 * while list adds a fixed status-1 condition and more optional filters. insertGoodsStock and
 * update run the same field checks in checkProperties before writing. Most failures surface as
 * ServiceException; update instead reports success as a Boolean.
 */
package com.branotia.service.impl;

import com.branotia.common.IDUtils;
import com.branotia.common.RegexUtils;
import com.branotia.common.ServiceException;
import com.branotia.mapper.GoodsStockMapper;
import com.branotia.pojo.GoodsStock;
import com.branotia.pojo.GoodsStockExample;
import com.branotia.service.GoodsStockService;

import java.math.BigDecimal;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 商品库存的服务
 */
@Service("goodsStockService")
public class GoodsStockServiceImpl implements GoodsStockService {

	@Autowired
	private GoodsStockMapper goodsStockMapper;

	@Override
	public List<GoodsStock> getList(GoodsStock goodsStock,Integer pageSize,Integer pageIndex) {
		GoodsStockExample example=new GoodsStockExample();
		addFilter(example,goodsStock);
		// Paging is appended as text after the ordering; pageIndex is 1-based, so pageIndex 3 and
		// pageSize 10 give "createtime desc LIMIT 20, 10", and null arguments fail on unboxing.
		example.setOrderByClause("createtime desc LIMIT "+(pageIndex-1)*pageSize+", "+pageSize);
		List<GoodsStock> goodsStockList=goodsStockMapper.selectByExample(example);
		return goodsStockList;
	}

	@Override
	public Long countByParams(GoodsStock goodsStock) {
		GoodsStockExample example=new GoodsStockExample();
		addFilter(example,goodsStock);
		// Uses the same filter as getList without a LIMIT, so it counts every matching row.
		return goodsStockMapper.countByExample(example);
	}
	

	/**
	 * 公共的使用sql的地方
	 */
	private void addFilter(GoodsStockExample example,GoodsStock goodsStock){
		GoodsStockExample.Criteria criteria=example.createCriteria();
		// Blank or null fields add no condition; with both blank, every row matches.
		if(StringUtils.isNotBlank(goodsStock.getOfficezone())){
			criteria.andOfficezoneEqualTo(goodsStock.getOfficezone());
		}
		if(StringUtils.isNotBlank(goodsStock.getDiningroomid())){
			criteria.andDiningroomidEqualTo(goodsStock.getDiningroomid());
		}
	}

	/***********************************************api*******************************************************************************/

	@Override
	public List<GoodsStock> list(GoodsStock goodsStock) {
		GoodsStockExample example = new GoodsStockExample();
		GoodsStockExample.Criteria criteria = example.createCriteria();
		// Only products with status 1 are returned here, whatever the filter object holds.
		criteria.andProductstatusEqualTo((byte) 1);
		if (StringUtils.isNotBlank(goodsStock.getOfficezone())) {
			criteria.andOfficezoneEqualTo(goodsStock.getOfficezone());
		}
		if (StringUtils.isNotBlank(goodsStock.getCreatetime())) {
			criteria.andCreatetimeEqualTo(goodsStock.getCreatetime());
		}
		if (StringUtils.isNotBlank(goodsStock.getTakingperiod())) {
			criteria.andTakingperiodEqualTo(goodsStock.getTakingperiod());
		}
		if (StringUtils.isNotBlank(goodsStock.getDiningroomid())) {
			criteria.andDiningroomidEqualTo(goodsStock.getDiningroomid());
		}
		List<GoodsStock> goodsStockList = goodsStockMapper.selectByExample(example);
		return goodsStockList;
	}

	@Override
	public GoodsStock findById(String id) {
		return goodsStockMapper.selectByPrimaryKey(id);
	}
	
	// ------------------------------------------GoodsStock crud----------------------------------------------------
	/**
	 * 添加
	 */
	@Override
    public GoodsStock insertGoodsStock(GoodsStock goodsStock) {
		// 1、参数检查
		if(goodsStock == null) throw new ServiceException("传入的参数为空");
		// Validation runs before the id is set, and any caller-supplied productid is replaced with
		// a generated one.
		checkProperties(goodsStock);
		
		// 2、添加	
		goodsStock.setProductid(IDUtils.randomID());
		int i = goodsStockMapper.insertSelective(goodsStock);
		
		// A non-positive row count becomes an exception, so a returned object always stands for an
		// inserted row.
		if(i <= 0) throw new ServiceException("添加失败");
		return goodsStock;
    }
	
	/**
	 * 更新
	 */
	@Override
	public Boolean update(GoodsStock goodsStock) {
		if(goodsStock == null) throw new ServiceException("未传入参数值");
		
		// Field checks run before the key check, so an invalid record fails on its fields even
		// when productid is missing.
		checkProperties(goodsStock);
		String productId = goodsStock.getProductid();
		if(StringUtils.isBlank(productId)) throw new ServiceException("商品主键值未传入");
		
		// True only when at least one row changed; an unknown productid gives false rather than an
		// exception.
		return goodsStockMapper.updateByPrimaryKeySelective(goodsStock) > 0;
	}
	
	/**
	 * 属性校验
	 */
	private void checkProperties(GoodsStock goodsStock) {
		
		String productName = goodsStock.getProductname();
		BigDecimal productIdPrice = goodsStock.getProductidprice();
		Integer productStock = goodsStock.getProductstock();
		Byte productStatus = goodsStock.getProductstatus();
		Byte categoryType = goodsStock.getCategorytype();
		
		// 商品名称
		if(StringUtils.isBlank(productName)) throw new ServiceException("商品名称必填");
		// After the blank check, a name longer than 8 characters is rejected.
		if(productName.length() > 8) throw new ServiceException("商品名称过长");
		
		// 商品单价
		if(productIdPrice == null) throw new ServiceException("商品单价必填");
		// The price must lie between 0 and 1000 inclusive and its toString form must pass
		// RegexUtils.checkDecimals2; for example 1000.5 fails on range alone.
		if((productIdPrice.doubleValue() > 1000) || (productIdPrice.doubleValue() < 0 ) || !RegexUtils.checkDecimals2(productIdPrice.toString())) throw new ServiceException("商品单价格式不合法");
		
		// 商品库存数量
		if(productStock == null) throw new ServiceException("商品库存数量必填");
		// Stock must be 0 to 10000 and its decimal string must pass RegexUtils.checkDigit.
		if(!RegexUtils.checkDigit(productStock.toString()) || (productStock > 10000) || productStock < 0) {
			throw new ServiceException("商品库存数量格式不合法");
		}
		
		// 商品状态
		if(productStatus == null) throw new ServiceException("商品状态必填");
		
		// 类目编号
		if(categoryType == null) throw new ServiceException("类目编号必填");
		
		// 取餐时段
		if(StringUtils.isBlank(goodsStock.getTakingperiod())) throw new ServiceException("取餐时段必填");
		
		// 规格
		if(StringUtils.isBlank(goodsStock.getSpecifications())) throw new ServiceException("规格必填");
		// Specifications are required and limited to 15 characters.
		if(goodsStock.getSpecifications().length() > 15) throw new ServiceException("规格过长");
		
		// 办公区
		if(StringUtils.isBlank(goodsStock.getOfficezone())) throw new ServiceException("办公区必填");
		
		// 餐厅Id
		if(StringUtils.isBlank(goodsStock.getDiningroomid())) throw new ServiceException("餐厅id必填");
		
		// 上新时间
		if(StringUtils.isBlank(goodsStock.getCreatetime())) throw new ServiceException("上新时间必填");
		// Createtime is kept as a string and must pass RegexUtils.checkDate; list filters on it by
		// exact equality.
		if(!RegexUtils.checkDate(goodsStock.getCreatetime())) throw new ServiceException("上新时间格式不正确");
		
	}

	/**
	 * 删除
	 */
	@Override
	public void deleteGoodsStock(String id) {
		if(StringUtils.isBlank(id)) throw new ServiceException("删除订单商品库存信息失败：参数为空");
		
		int i = goodsStockMapper.deleteSingleGoodsStock(id);
		
		// Zero deleted rows is reported as a missing product through an exception.
		if(i <= 0)  throw new ServiceException("删除订单商品库存信息失败:删除的商品不存在");
	}
	
}
