/*
 * Serves REST endpoints for consumption records, turning request data into Consumerecord objects
 * and passing them to ConsumerecordService. The list handler builds a filter from form parameters
 * and optional time bounds, and narrows the office zone by the caller's user type. It then fetches
 * a total count and one page with the same filter, and fills in dining room names from
 * DiningroomService. Add stamps a server-side id and time before saving, update passes the body
 * through, and delete splits a comma-separated id list. Each handler catches every exception, logs
 * it and returns an error result built by the BaseController helpers.
 */
package com.branotia.controller;

import com.branotia.common.IDUtils;
import com.branotia.common.SysUserContext;
import com.branotia.pojo.BaseController;
import com.branotia.pojo.Consumerecord;
import com.branotia.pojo.CurrentUser;
import com.branotia.pojo.Diningroom;
import com.branotia.pojo.ResponseContent;
import com.branotia.pojo.ResponseData;
import com.branotia.service.ConsumerecordService;
import com.branotia.service.DepartmentService;
import com.branotia.service.DiningroomService;
import com.branotia.service.UserInfoService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

@RestController
@Api(value = "消费记录", tags = { "消费记录" })
@CrossOrigin
public class ConsumerecordController extends BaseController {

	private static final Logger log = LoggerFactory.getLogger(ConsumerecordController.class);
	@Autowired
	private ConsumerecordService consumerecordService;

	@Autowired
	private UserInfoService userInfoService;

	@Autowired
	private DiningroomService diningroomService;

	@Autowired
	private DepartmentService departmentService;

	// Returns the count of all matching records together with one page of them; pageSize defaults
	// to 5 and pageIndex to 1 when omitted.
	@PostMapping(value = "/consumerecord/list", consumes = "application/x-www-form-urlencoded")
	@ApiOperation(value = "查询消费记录", notes = "查询消费记录")
	@ResponseBody
	public ResponseContent<ResponseData<Consumerecord>> list(
			@ApiParam(value = "人员id，精确查询", example = "2j4ZNqX2MDQrDa0w") @RequestParam(required = false) String userid,
			@ApiParam(value = "人员名，模糊匹配", example = "张三") @RequestParam(required = false) String username,
			@ApiParam(value = "办公区ID", example = "") @RequestParam(required = false) String officezone,
			@ApiParam(value = "厨房ID，精确匹配", example = "cMaZNqX2MDQrDa0w") @RequestParam(required = false) String diningroomid,
			@ApiParam(value = "部门ID，精确匹配", example = "cMaZNqX2MDQrDa0w") @RequestParam(required = false) String deptno,
			@ApiParam(value = "单位ID，精确匹配", example = "") @RequestParam(required = false) String unitid,
			@ApiParam(value = "消费方式，精确匹配", example = "1") @RequestParam(required = false) Integer consumptionmode,
			@ApiParam(value = "卡号，模糊匹配", example = "1112344566732") @RequestParam(required = false) String cardnumber,
			@ApiParam(value = "消费餐次", example = "1") @RequestParam(required = false) Integer mealtimes,
			@ApiParam(value = "消费开始时间", example = "2019-12-28 14:02:00") @RequestParam(required = false) String createbegintime,
			@ApiParam(value = "消费结束时间", example = "2019-12-29 14:02:00") @RequestParam(required = false) String createendtime,
			@ApiParam(value = "每页多少条", example = "5") @RequestParam(required = false, defaultValue = "5") Integer pageSize,
			@ApiParam(value = "第几页", example = "1") @RequestParam(required = false, defaultValue = "1") Integer pageIndex) {
		ResponseContent<ResponseData<Consumerecord>> responseContent = null;
		// Read before the try block because its user type and office zone decide the office zone
		// filter further down.
		CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
		try {
			// Time strings must follow this pattern, e.g. "2019-12-28 14:02:00"; text that cannot
			// be parsed throws, and the catch below turns that into the "查询失败" result.
			SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// A blank bound leaves its Date null, and that null is what is passed to the service.
			Date time1 = null;
			Date time2 = null;
			if (StringUtils.isNotBlank(createbegintime)) {
				time1 = spf.parse(createbegintime);
			}
			if (StringUtils.isNotBlank(createendtime)) {
				time2 = spf.parse(createendtime);
			}
			Consumerecord consumerecord = new Consumerecord();
			consumerecord.setUserid(userid);
			consumerecord.setUsername(username);
			consumerecord.setCardnumber(cardnumber);
			consumerecord.setDiningroomid(diningroomid);
			consumerecord.setDeptno(deptno);
			consumerecord.setUnitid(unitid);
			// A caller whose user type is non-blank and not "1" is held to their own office zone,
			// and the officezone parameter is ignored. For example, type "2" with zone Z always
			// filters on Z. A blank type or type "1" uses the request's officezone.
			if (StringUtils.isNotBlank(currentSysUser.getUserType())
					&& !currentSysUser.getUserType().equals("1")) {
				consumerecord.setOfficezone(currentSysUser.getOfficeZone());
			} else {
				consumerecord.setOfficezone(officezone);
			}
			consumerecord.setConsumptionmode(consumptionmode);
			// The value is narrowed with byteValue, which keeps only the low 8 bits, so 200
			// becomes -56.
			if (mealtimes != null) {
				consumerecord.setMealtimes(mealtimes.byteValue());
			}
			// Count and page use the same filter and time bounds, so the total matches the records
			// reached by paging.
			Long total = consumerecordService.count(consumerecord, time1, time2);
			List<Consumerecord> resultList = consumerecordService.getList(consumerecord, time1, time2, pageSize,
					pageIndex);
			// 获取所有餐厅
			List<Diningroom> selectall = diningroomService.selectall();
			// Names are joined in memory: for each record, the rooms are scanned until the first
			// id match, and the loop breaks there. A record whose room id matches no room keeps
			// its name unset.
			if (!resultList.isEmpty() && !selectall.isEmpty()) {
				for (Consumerecord con : resultList) {
					for (Diningroom diningroom : selectall) {
						if (con.getDiningroomid().equals(diningroom.getId())) {
							con.setDiningroomname(diningroom.getDiningname());
							break;
						}
					}
				}
			}

			responseContent = setSuccessResult("查询成功", new ResponseData<>(total, resultList));

		} catch (Exception e) {
			// Any failure in parsing, querying or joining ends up here and yields one generic
			// error response.
			log.error(e.getMessage(), e);
			responseContent = setErrorResult("查询失败");
		}
		return responseContent;
	}

	@ApiIgnore
	@PostMapping(value = "/consumerecord/add", consumes = "application/json")
	@ApiOperation(value = "添加消费记录", notes = "添加消费记录")
	@ResponseBody
	public ResponseContent<Consumerecord> add(@RequestBody Consumerecord consumerecord) {
		ResponseContent<Consumerecord> result = null;
		try {
			// The id and consume time are always set on the server, overwriting any values sent in
			// the body.
			String consumeid = IDUtils.randomID();
			consumerecord.setConsumetime(new Date());
			consumerecord.setConsumeid(consumeid);
			Consumerecord consume = consumerecordService.add(consumerecord);
			// A null return from the service is treated as a failed insert rather than an
			// exception.
			if (consume != null) {
				result = setSuccessResult("添加成功", consume);
			} else {
				result = setErrorResult("添加失败");
			}
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			result = setErrorResult("系统错误");
		}
		return result;
	}

	@ApiIgnore
	@PostMapping(value = "/consumerecord/update", consumes = "application/json")
	@ApiOperation(value = "修改消费记录", notes = "修改消费记录")
	@ResponseBody
	public ResponseContent<Consumerecord> update(@RequestBody Consumerecord consumerecord) {
		ResponseContent<Consumerecord> result = null;
		try {
			// The body is handed over unchanged, so the service decides which fields are written
			// and which record is matched.
			Consumerecord consume = consumerecordService.update(consumerecord);
			if (consume != null) {
				result = setSuccessResult("修改成功", consume);
			} else {
				result = setErrorResult("修改失败");
			}
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			result = setErrorResult("系统错误");
		}
		return result;
	}

	@ApiIgnore
	@PostMapping(value = "/consumerecord/delete", consumes = "application/x-www-form-urlencoded")
	@ApiOperation(value = "删除消费记录", notes = "根据ID删除消费记录")
	@ResponseBody
	public ResponseContent<Consumerecord> delete(
			@ApiParam(value = "消费记录id", example = "2j4ZNqX2MDQrDa0w") @RequestParam String consumeids) {
		ResponseContent<Consumerecord> result = null;
		try {
			List<String> list = new ArrayList<String>();
			// Ids are split on commas with no trimming, so "a, b" gives "a" and " b". String.split
			// drops trailing empty entries, as in "a,b,", but keeps inner ones, as in "a,,b".
			String[] split = consumeids.split(",");
			for (String consumeid : split) {
				list.add(consumeid);
			}
			// The service's boolean alone decides whether success or failure is reported.
			if (consumerecordService.delete(list)) {
				result = setSuccessResult("删除成功");
			} else {
				result = setErrorResult("删除失败");
			}
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			result = setErrorResult("系统错误");
		}
		return result;
	}

}
