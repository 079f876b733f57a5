/*
 * Serves vehicle records over HTTP: a paged list, a single lookup by id, and add, update and
 * delete operations. All of them delegate to TbCarinfoService and return BaseController's
 * ResponseContent wrappers. Request and response objects are serialised with fastjson for debug
 * logging. The listing alone sets up PageHelper paging before it queries. The single lookup and
 * the write handlers catch exceptions and turn them into error results. The write handlers append
 * the exception message to the returned text.
 */
package com.branotia.controller;

import com.branotia.pojo.BaseController;
import com.branotia.pojo.ResponseContent;
import com.branotia.pojo.TbCarinfo;
import com.branotia.pojo.TbCarinfoVo;
import com.branotia.service.TbCarinfoService;
import com.branotia.service.ThirdPartService;
import com.branotia.service.UserInfoService;
import com.alibaba.fastjson.JSONObject;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * 
 * 车辆管理控制器
 *
 */
@Api(value = "车辆管理", tags = "车辆管理")
@RestController
@RequestMapping("/carinfo")
@CrossOrigin
public class TbCarinfoController extends BaseController {

	private static final Logger log = LoggerFactory.getLogger(TbCarinfoController.class);
	/**
	 * This service performs every vehicle query and write used below.
	 */
	@Autowired
	private TbCarinfoService tbCarinfoService;
	@Autowired
	private ThirdPartService thirdPartService;

	@Autowired
	private UserInfoService userInfoService;

	/**
	 * 查询车辆列表
	 * 
	 * @param tbCarinfoVo
	 */
	@ApiOperation(value = "查询车辆列表")
	@PostMapping(value = "/getCardInfoList", consumes = "application/json")
	@ResponseBody
	public ResponseContent<PageInfo<TbCarinfoVo>> getCardInfoList(@RequestBody TbCarinfoVo tbCarinfoVo) {
		log.debug("getCardInfoList获取车辆信息的tbCarinfoVo参数值为：{}", JSONObject.toJSONString(tbCarinfoVo));
		// A missing JSON body returns an error result before any paging or query happens.
		if (tbCarinfoVo == null) {
			return setErrorResult("传入参数为空，获取车辆列表失败");
		}
		// Missing or non-positive paging values fall back to defaults. For example, pageIndex 0
		// with a null pageSize becomes page 1 with 10 rows.
		if (tbCarinfoVo.getPageIndex() == null || tbCarinfoVo.getPageIndex() <= 0) {
			tbCarinfoVo.setPageIndex(1);
		}
		if (tbCarinfoVo.getPageSize() == null || tbCarinfoVo.getPageSize() <= 0) {
			tbCarinfoVo.setPageSize(10);
		}
		// PageHelper stores the paging request for the current thread and applies it to the next
		// query only. The service call must therefore come directly after this line, with no other
		// query in between.
		PageHelper.startPage(tbCarinfoVo.getPageIndex(), tbCarinfoVo.getPageSize());
		List<TbCarinfo> tbCarinfoVoList = tbCarinfoService.getCardInfoList(tbCarinfoVo);
		// PageInfo reads the total count and page details from the paged list that the query
		// returned.
		PageInfo<TbCarinfo> pageInfo = new PageInfo<TbCarinfo>(tbCarinfoVoList);
		ResponseContent<PageInfo<TbCarinfoVo>> responseContent = setSuccessResult("获取车辆列表成功",
				pageInfo);
		log.debug("getCardInfoList获取车辆信息的返回值为：{}", JSONObject.toJSONString(responseContent));
		return responseContent;
	}

	/**
	 * 查询单个车辆信息
	 * 
	 * @param cardId
	 */
	@ApiOperation(value = "查询单个车辆信息")
	@GetMapping(value = "/getSingleCarinfo")
	@ResponseBody
	public ResponseContent<TbCarinfoVo> getSingleCarinfo(@RequestParam String cardId) {
		log.debug("getSingleCarinfo获取单个车辆信息的cardId参数值为：{}", cardId);
		ResponseContent<TbCarinfoVo> responseContent = null;
		try {
			// A null, empty or whitespace-only id is rejected without calling the service.
			if (StringUtils.isBlank(cardId)) {
				responseContent = setErrorResult("传入的车辆ID值为空");
			} else {
				TbCarinfo tbCarinfo = tbCarinfoService.getCarInfoByPrimaryKey(cardId);
				// When no record matches, the client gets its own "not found" message. This is
				// kept apart from the generic system-error result in the catch.
				if (tbCarinfo == null) {
					responseContent = setErrorResult("未查找到相关车辆信息");
				} else {
					responseContent = setSuccessResult("获取单个车辆信息成功", tbCarinfo);
				}
			}
		} catch (Exception e) {
			log.debug("getSingleCarinfo系统错误", e);
			responseContent = setErrorResult("系统错误");
			e.printStackTrace();
		}
		log.debug("getSingleCarinfo获取单个车辆信息的返回值为：{}", JSONObject.toJSONString(responseContent));
		return responseContent;
	}

	/**
	 * 添加车辆信息
	 * 
	 * @param tbCarinfoVo
	 */
	@ApiOperation(value = "添加车辆信息")
	@PostMapping(value = "/addCarInfo", consumes = "application/json")
	@ResponseBody
	public ResponseContent addCarInfo(@RequestBody TbCarinfoVo tbCarinfoVo) {
		log.debug("addCardInfo添加车辆信息的tbCarinfoVo参数值为：{}", JSONObject.toJSONString(tbCarinfoVo));
		ResponseContent responseContent = null;
		try {
			// The object returned by the service is sent back as the response data.
			TbCarinfoVo resTbCarinfo = tbCarinfoService.insertCarinfo(tbCarinfoVo);
			responseContent = setSuccessResult("添加车辆信息成功", resTbCarinfo);
		} catch (Exception e) {
			log.debug("addCardInfo添加异常:{}", e);
			// The exception message is appended to the fixed failure text, so the client sees the
			// service's reason.
			responseContent = setErrorResult("添加车辆信息失败:" + e.getMessage());
			e.printStackTrace();
		}
		log.debug("addCardInfo添加车辆信息的返回值为：{}", JSONObject.toJSONString(responseContent));
		return responseContent;
	}

	/**
	 * 修改车辆信息
	 * 
	 * @param tbCarinfoVo
	 */
	@ApiOperation(value = "更新车辆信息")
	@PostMapping(value = "/updateCardInfo", consumes = "application/json")
	@ResponseBody
	public ResponseContent updateCardInfo(@RequestBody TbCarinfoVo tbCarinfoVo) {
		log.debug("updateCardInfo更新车辆信息的tbCarinfoVo参数值为：{}", JSONObject.toJSONString(tbCarinfoVo));
		ResponseContent responseContent = null;
		try {
			// On success the update returns no data, only a message.
			tbCarinfoService.updateCarInfo(tbCarinfoVo);
			responseContent = setSuccessResult("更新车辆信息成功");
		} catch (Exception e) {
			log.debug("updateCardInfo更新异常:{}", e);
			responseContent = setErrorResult("更新车辆信息失败:" + e.getMessage());
			e.printStackTrace();
		}
		log.debug("updateCardInfo更新车辆信息的返回值为：{}", JSONObject.toJSONString(responseContent));
		return responseContent;
	}

	/**
	 * 删除车辆信息
	 * 
	 * @param cardId
	 */
	@ApiOperation(value = "删除车辆信息")
	@GetMapping(value = "/deleteCardInfo")
	@ResponseBody
	public ResponseContent deleteCardInfo(@ApiParam(required = true, value = "车辆主键ID") @RequestParam String cardId) {
		log.debug("deleteCardInfo删除车辆信息的cardId参数值为：{}", cardId);
		ResponseContent responseContent = null;
		try {
			// Unlike getSingleCarinfo, this handler does not check cardId for blankness. The value
			// goes to the service unchanged.
			tbCarinfoService.deleteCarInfoById(cardId);
			responseContent = setSuccessResult("删除车辆信息成功");
		} catch (Exception e) {
			log.debug("deleteCardInfo删除异常:{}", e);
			responseContent = setErrorResult("删除车辆信息失败:" + e.getMessage());
			e.printStackTrace();
		}
		log.debug("deleteCardInfo删除车辆信息的返回值为：{}", JSONObject.toJSONString(responseContent));
		return responseContent;
	}



}
