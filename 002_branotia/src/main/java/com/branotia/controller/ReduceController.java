/*
 * Serves HTTP endpoints that list, add, update and delete deduction records. Each handler builds
 * or receives a Reduce, passes it to ReduceService, and wraps the outcome with the BaseController
 * helpers setSuccessResult and setErrorResult. Any exception is logged and turned into an error
 * response instead of being thrown to the caller. The list endpoint also reads the logged-in user
 * from SysUserContext and uses it to decide which office zone the query covers.
 */
package com.branotia.controller;

import com.branotia.common.IDUtils;
import com.branotia.common.SysUserContext;
import com.branotia.pojo.BaseController;
import com.branotia.pojo.CurrentUser;
import com.branotia.pojo.Reduce;
import com.branotia.pojo.ResponseContent;
import com.branotia.pojo.ResponseData;
import com.branotia.service.ReduceService;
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
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

@RestController
@Api(value = "扣减信息", tags = "扣减信息")
@CrossOrigin
public class ReduceController extends BaseController {
    private final static Logger log = LoggerFactory.getLogger(ReduceController.class);

    @Autowired
    private ReduceService reduceService;
    @Autowired
    private UserInfoService userInfoService;

    @PostMapping(value = "/reduce/list", consumes = MediaType.APPLICATION_FORM_URLENCODED_VALUE)
    @ApiOperation(value = "查询扣减信息", notes = "查询扣减信息")
    @ResponseBody
    public ResponseContent<ResponseData<Reduce>> list(
            @ApiParam(value = "人员名，模糊匹配", example = "张三") @RequestParam(required = false) String username,
            @ApiParam(value = "办公区", example = "") @RequestParam(required = false) String officezone,
            @ApiParam(value = "消费地点，精确匹配", example = "cMaZNqX2MDQrDa0w") @RequestParam(required = false) String diningroomid,
            @ApiParam(value = "单位ID，精确匹配", example = "cMaZNqX2MDQrDa0w") @RequestParam(required = false) String unitid,
            @ApiParam(value = "消费方式，精确匹配", example = "1") @RequestParam(required = false) Integer reducetype,
            @ApiParam(value = "卡号，模糊匹配", example = "1112344566732") @RequestParam(required = false) String cardnumber,
            @ApiParam(value = "消费开始时间", example = "2019-12-28 14:02:00") @RequestParam(required = false) String createbegintime,
            @ApiParam(value = "消费结束时间", example = "2019-12-29 14:02:00") @RequestParam(required = false) String createendtime,
            @ApiParam(value = "每页多少条", example = "5") @RequestParam(required = false, defaultValue = "5") Integer pageSize,
            @ApiParam(value = "第几页", example = "1") @RequestParam(required = false, defaultValue = "1") Integer pageIndex) {
        // Starts as null, but every path gives it a value: either the try block or the catch.
        ResponseContent<ResponseData<Reduce>> responseContent = null;
        // This call sits outside the try block, but the user is first dereferenced inside it. So a
        // null user ends in the catch and returns "查询失败".
        CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
        try {
            // A new formatter is made on each request. Bounds must look like "2019-12-28
            // 14:02:00". A string that does not fit the pattern throws ParseException, which is
            // caught and returned as an error. The formatter is lenient by default, so a value
            // such as month 13 rolls over into the next year.
            SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date time1 = null;
            Date time2 = null;
            // A blank or missing bound stays null and is passed to the service as null.
            if (StringUtils.isNotBlank(createbegintime)) {
                time1 = spf.parse(createbegintime);
            }
            if (StringUtils.isNotBlank(createendtime)) {
                time2 = spf.parse(createendtime);
            }
            Reduce reduce = new Reduce();
            reduce.setCardnumber(cardnumber);
            reduce.setDiningroomid(diningroomid);
            reduce.setReducetype(reducetype);
            reduce.setUnitid(unitid);
            reduce.setUsername(username);
            // users with a type other than "1" are limited to their own office zone
            if (StringUtils.isNotBlank(currentSysUser.getUserType())&&!currentSysUser.getUserType().equals("1")) {
                reduce.setOfficezone(currentSysUser.getOfficeZone());
            } else {
                reduce.setOfficezone(officezone);
            }
            // The count and the page query get the same filter and time bounds, so the total
            // describes the same set that is being paged. Page size defaults to 5 and page index
            // to 1.
            Long total = reduceService.count(reduce, time1, time2);
            List<Reduce> list = reduceService.getList(reduce, time1, time2, pageSize, pageIndex);
            responseContent = setSuccessResult("查询成功", new ResponseData<>(total, list));
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            responseContent = setErrorResult("查询失败");
        }
        return responseContent;
    }

    @ApiIgnore
    @PostMapping(value = "/reduce/add", consumes = MediaType.APPLICATION_JSON_VALUE)
    @ApiOperation(value = "添加扣减信息", notes = "添加扣减信息")
    @ResponseBody
    public ResponseContent<Reduce> add(@RequestBody Reduce reduce) {
        ResponseContent<Reduce> result = null;
        try {
            // The id and the deduction time are always set on the server. Any reduceid or
            // deductiontime sent in the body is overwritten.
            String rid = IDUtils.randomID();
            reduce.setReduceid(rid);
            reduce.setDeductiontime(new Date());
            Reduce reduce1 = reduceService.add(reduce);
            // A null from the service gives "添加失败". An exception gives "系统错误" instead.
            if (reduce1 != null) {
                result = setSuccessResult("添加成功", reduce1);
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
    @PostMapping(value = "/reduce/update", consumes = MediaType.APPLICATION_JSON_VALUE)
    @ApiOperation(value = "修改扣减信息", notes = "修改扣减信息")
    @ResponseBody
    public ResponseContent<Reduce> update(@RequestBody Reduce reduce) {
        ResponseContent<Reduce> result = null;
        try {
            // Whatever the service returns, including null, is sent back under the success
            // message. Only an exception produces the error result.
            Reduce record = reduceService.update(reduce);
            result = setSuccessResult("修改成功", record);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            result = setErrorResult("系统错误");
        }
        return result;
    }

    @ApiIgnore
    @PostMapping(value = "/reduce/delete", consumes = MediaType.APPLICATION_FORM_URLENCODED_VALUE)
    @ApiOperation(value = "删除扣减信息", notes = "根据ID删除扣减信息")
    @ResponseBody
    public ResponseContent<Reduce> delete(@ApiParam(value = "消费记录id", example = "2j4ZNqX2MDQrDa0w") @RequestParam String reduceids) {
        ResponseContent<Reduce> result = null;
        try {
            List<String> list = new ArrayList<>();
            // Ids are split on commas with no trimming. "a,b" gives [a, b], "a,,b" keeps an empty
            // id in the middle, "a, b" keeps the leading space, and trailing empty entries such as
            // in "a,b," are dropped. A request with no reduceids at all is rejected by Spring
            // before this method runs.
            String[] split = reduceids.split(",");
            for (String rid : split) {
                list.add(rid);
            }
            // The service's boolean decides the message: false gives "删除失败", while an exception
            // gives "系统错误".
            if (reduceService.delete(list)) {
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
