/*
 * REST endpoints for property repair-handling records: paged listing, a listing for the current
 * login, single lookup, and add, update and delete, each delegating to RepairHandleService and
 * wrapping the outcome with BaseController's setSuccessResult or setErrorResult. Both list methods
 * normalise paging first, then call PageHelper.startPage immediately before the service query so
 * that query is the one paged, and wrap the result list in a PageInfo carrying page totals. The
 * single, add, update and delete methods catch any exception and return it as an error response
 * whose text includes the exception message. The two list methods have no try block, so their
 * failures propagate to Spring.
 */
package com.branotia.controller;

import com.branotia.pojo.BaseController;
import com.branotia.pojo.RepairHandle;
import com.branotia.pojo.RepairHandleVo;
import com.branotia.pojo.ResponseContent;
import com.branotia.service.RepairHandleService;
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
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * 物业报修处理管理
 * 
 */
@Api(value="物业报修处理管理",tags= {"物业报修处理管理"})
@RestController
@RequestMapping("/repairHandle")
@CrossOrigin
public class RepairHandleController extends BaseController {
	private static final Logger log = LoggerFactory.getLogger(RepairHandleController.class);
	
	@Autowired
	private RepairHandleService repairHandleService;
	@Autowired
	private UserInfoService userInfoService;
	
	/**
	 * 查询物业报修处理列表
	 * @param repairHandleVo
	 * @return
	 */
	@ApiOperation(value="查询物业报修处理信息列表")
	@PostMapping(value = "/getRepairHandleList",consumes = MediaType.APPLICATION_JSON_VALUE)
	@ResponseBody
	public ResponseContent<PageInfo<RepairHandle>> getRepairHandleList(@RequestBody RepairHandleVo repairHandleVo){
		// The request body is serialised to JSON only for the debug log; fastjson writes a null
		// argument as "null" without throwing.
		log.debug("getRepairHandleList获取物业报修处理列表的repairHandleVo参数值为：{}",JSONObject.toJSONString(repairHandleVo));
		// A null body yields an error response instead of a NullPointerException on the getters
		// below.
		if(repairHandleVo==null) {
			return setErrorResult("传入参数为空，获取物业报修处理列表失败");
		}
		
		// A missing or non-positive page number is replaced on the VO itself, so the service
		// receives the same corrected values used for paging.
		if(repairHandleVo.getPageIndex()==null || repairHandleVo.getPageIndex()<=0) {
			repairHandleVo.setPageIndex(1);
		}
		// Page size falls back to 10 the same way; for example pageIndex 0 and pageSize -5 become
		// page 1 of 10 rows.
		if(repairHandleVo.getPageSize()==null || repairHandleVo.getPageSize()<=0) {
			repairHandleVo.setPageSize(10);
		}
		
		// PageHelper pages the next query run on this thread, so this call must stay directly
		// before the service query; page 3 of size 10 returns rows 21 to 30.
		PageHelper.startPage(repairHandleVo.getPageIndex(), repairHandleVo.getPageSize());
		List<RepairHandle> repairHandleList=repairHandleService.getRepairHandleList(repairHandleVo);
		
	    // Built from the list PageHelper returned, PageInfo carries total count, page count and
	    // page numbers alongside the rows.
	    PageInfo<RepairHandle> pageInfo = new PageInfo<RepairHandle>(repairHandleList);		
		ResponseContent<PageInfo<RepairHandle>> responseContent=setSuccessResult("获取物业报修处理列表成功", pageInfo);
		log.debug("getRepairHandleList获取物业报修处理列表的返回值为：{}", JSONObject.toJSONString(responseContent));
		return responseContent;
	}

	/**
	 * 查询物业报修处理列表(通过微信获取)
	 * @param pageIndex
	 * @param pageSize
	 * @return
	 */
	@ApiOperation(value="查询物业报修处理信息列表(通过微信获取)")
	@GetMapping(value = "/getRepairHandleListByOpenId")
	@ResponseBody
	public ResponseContent<PageInfo<RepairHandleVo>> getRepairHandleListByOpenId(@RequestParam(value="pageIndex") Integer pageIndex,
			@RequestParam(value="pageSize") Integer pageSize){
		log.debug("getRepairHandleListByOpenId获取物业报修处理列表(通过微信获取)的pageIndex,pageSize参数值为：{},{}",pageIndex,pageSize);
		
		// Same defaults as the body-based list: a non-positive page becomes 1, a non-positive size
		// becomes 10.
		if(pageIndex==null || pageIndex<=0) {
			pageIndex = 1;
		}
		if(pageSize==null || pageSize<=0) {
			pageSize = 10;
		}
		
		PageHelper.startPage(pageIndex, pageSize);
		// The service takes no argument here; it picks the records for the current login itself,
		// and the result is paged by the startPage call just above.
		List<RepairHandleVo> repairHandleList=repairHandleService.getRepairHandleListByCurrentLoginId();
		
		PageInfo<RepairHandleVo> pageInfo = new PageInfo<RepairHandleVo>(repairHandleList);		
		ResponseContent<PageInfo<RepairHandleVo>> responseContent=setSuccessResult("获取报修处理人的物业报修处理列表成功", pageInfo);
		log.debug("getRepairHandleListByOpenId获取物业报修处理列表(通过微信获取)的返回值为：{}", JSONObject.toJSONString(responseContent));
		
		return responseContent;
	}
	
	/**
	 * 获取单个物业报修处理信息
	 * @param id
	 * @return
	 */
	@ApiOperation(value="查询单个物业报修处理信息")
	@GetMapping("/getSingleRepairHandle")
	@ResponseBody
	public ResponseContent<RepairHandle> getSingleRepairHandle(@RequestParam String id){
		log.debug("getSingleRepairHandle获取单个物业报修处理信息的id参数值为：{}",id);
		// Stays null until one of the branches below assigns it; every path assigns it before the
		// final log and return.
		ResponseContent<RepairHandle> responseContent=null;
		
		try {
			// A null, empty or whitespace-only id is rejected without querying.
			if(StringUtils.isBlank(id)) {
				responseContent=setErrorResult("传入的报修处理ID值为空");
			}else {
				RepairHandle repairHandle=repairHandleService.getRepairHandleByPrimaryKey(id);
				
				// A lookup that finds nothing is reported as an error rather than a success with
				// null data.
				if(repairHandle==null) {
					responseContent=setErrorResult("未查找到相关物业报修处理信息");
				}else {
					responseContent=setSuccessResult("获取单个物业报修处理信息成功", repairHandle);
				}
			}
		} catch (Exception e) {
			log.debug("getSingleRepairHandle系统错误", e);
			responseContent=setErrorResult("系统错误，"+e.getMessage());
			e.printStackTrace();
		}
		
		log.debug("getSingleRepairHandle获取单个物业报修处理信息的返回值为：{}",JSONObject.toJSONString(responseContent));
		return responseContent;
	}

	/**
	 * 添加物业报修处理信息
	 * @param repairHandleVo
	 * @return
	 */
	@ApiOperation(value="添加物业报修处理信息")
	@PostMapping(value = "/addRepairHandle",consumes = MediaType.APPLICATION_JSON_VALUE)
	@ResponseBody
	public ResponseContent addRepairHandle(@RequestBody RepairHandleVo repairHandleVo) {
		log.debug("addRepairHandle添加物业报修处理信息的repairHandleVo参数值为：{}",JSONObject.toJSONString(repairHandleVo));
		ResponseContent responseContent=null;
		
		try {
			// The service returns the inserted record as a VO, which is sent back as the response
			// data.
			RepairHandleVo insertRepairHandle = repairHandleService.insertRepairHandle(repairHandleVo);
			responseContent=setSuccessResult("添加物业报修处理信息成功",insertRepairHandle);
		}catch(Exception e) {
			log.debug("addRepairHandle添加异常:{}",e);
			responseContent=setErrorResult("添加物业报修处理信息失败:"+e.getMessage());
			e.printStackTrace();
		}
		
		log.debug("addRepairHandle添加物业报修处理信息的返回值为：{}", JSONObject.toJSONString(responseContent));
		return responseContent;
	}
	
	/**
	 * 更新物业报修处理信息
	 * @param repairHandleVo
	 * @return
	 */
	@ApiOperation(value="更新物业报修处理信息")
	@PostMapping(value = "/updateRepairHandle",consumes = MediaType.APPLICATION_JSON_VALUE)
	@ResponseBody
	public ResponseContent updateRepairHandle(@RequestBody RepairHandleVo repairHandleVo) {
		log.debug("updateRepairHandle更新物业报修处理信息的repairHandleVo参数值为：{}",JSONObject.toJSONString(repairHandleVo));
		ResponseContent responseContent=null;
		
		try {
			// The update result is not returned; success means only that the service call did not
			// throw.
			repairHandleService.updateRepairHandle(repairHandleVo);
			responseContent=setSuccessResult("更新物业报修处理信息成功");
			
		}catch(Exception e) {
			log.debug("updateRepairHandle更新异常:{}",e);
			responseContent=setErrorResult("更新物业报修处理信息失败:"+e.getMessage());
			e.printStackTrace();
		}
		
		log.debug("updateRepairHandle更新物业报修处理信息的返回值为：{}", JSONObject.toJSONString(responseContent));
		return responseContent;
	}
	
	/**
	 * 删除物业报修处理信息
	 * @param id
	 * @return
	 */
	@ApiOperation(value="删除物业报修处理信息")
	@GetMapping("/deleteRepairHandle")
	@ResponseBody
	public ResponseContent deleteRepairHandle(@ApiParam(value = "报修处理主键ID",required = true) @RequestParam String id) {
		log.debug("deleteRepairHandle删除物业报修处理信息的id参数值为：{}",id);
		ResponseContent responseContent=null;
		
		try {
			// Success is reported whenever the delete call does not throw, whether or not a row
			// matched the id.
			repairHandleService.deleteRepairHandleById(id);
			
			responseContent=setSuccessResult("删除物业报修处理信息成功");
		}catch(Exception e) {
			log.debug("deleteRepairHandle删除异常:{}",e);
			responseContent=setErrorResult("删除物业报修处理信息失败:"+e.getMessage());
			e.printStackTrace();
		}
		
		log.debug("deleteRepairHandle删除物业报修处理信息的返回值为：{}",JSONObject.toJSONString(responseContent));
		return responseContent;
	}
	
	
}
