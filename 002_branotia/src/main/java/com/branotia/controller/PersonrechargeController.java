/*
 * Serves personal-account recharge records through four endpoints: a filtered, paged search, a
 * paged lookup by card number, a paged list for the signed-in operator, and an add endpoint hidden
 * from Swagger. The search and card lookups read the current user from SysUserContext. When that
 * user's type is non-blank and not "1", they force the office-zone filter to the user's own zone.
 * The add handler stamps a generated id and the current time and fills the unit from the user's
 * parent department before saving. Each handler catches every exception, logs it at error level
 * and returns an error ResponseContent.
 */
package com.branotia.controller;

import com.branotia.common.IDUtils;
import com.branotia.common.SysUserContext;
import com.branotia.pojo.BaseController;
import com.branotia.pojo.CurrentUser;
import com.branotia.pojo.Department;
import com.branotia.pojo.Personrecharge;
import com.branotia.pojo.PersonrechargeDO;
import com.branotia.pojo.ResponseContent;
import com.branotia.pojo.ResponseData;
import com.branotia.pojo.Userinfo;
import com.branotia.service.DepartmentService;
import com.branotia.service.PersonrechargeService;
import com.branotia.service.UserInfoService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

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
@Api(value = "个人账户充值记录",tags = "个人账户充值记录")
@CrossOrigin
public class PersonrechargeController extends BaseController {
    private static final Logger log = LoggerFactory.getLogger(PersonrechargeController.class);

    @Autowired
    private PersonrechargeService personrechargeService;

    @Autowired
    private UserInfoService userInfoService;

    @Autowired
    private DepartmentService departmentService;

    /**
     * Uses the same filter object and time bounds for two service calls: count gives the total and
     * selectByWhere gives the requested page, and both are paired in ResponseData. With no
     * parameters the defaults request page 1 of 5 rows. The time bounds pass through as raw
     * strings, unparsed here.
     */
    @PostMapping(value = "/personrecharge/list",consumes = MediaType.APPLICATION_FORM_URLENCODED_VALUE)
    @ApiOperation(value = "查询个人账户充值记录",notes = "查询个人账户充值记录")
    @ResponseBody
    public ResponseContent<ResponseData<Personrecharge>> list(
            @ApiParam(value = "人员名",example = "2j4ZNqX2MDQrDa0w") @RequestParam(required = false) String username,
            @ApiParam(value = "卡号",example = "1112344566732") @RequestParam(required = false) String cardno,
            @ApiParam(value = "办公区ID",example = "10") @RequestParam(required = false) String officezone,
            @ApiParam(value = "部门",example = "部门") @RequestParam(required = false) String deptno,
            @ApiParam(value = "单位",example = "部门") @RequestParam(required = false) String unitid,
            @ApiParam(value = "开始时间",example = "2019-12-28 14:02:00") @RequestParam(required = false) String begintime,
            @ApiParam(value = "结束时间",example = "2019-12-29 14:02:00") @RequestParam(required = false) String endtime,
            @ApiParam(value = "每页多少条",example = "5") @RequestParam(required = false,defaultValue = "5") Integer pageSize,
            @ApiParam(value = "第几页",example = "1") @RequestParam(required = false,defaultValue = "1") Integer pageIndex
            ){
        ResponseContent<ResponseData<Personrecharge>> responseContent = null;
        // Fetched before the try, but its fields are first read inside it, so an exception from
        // those reads still becomes the query-failure response.
        CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
        try {
           PersonrechargeDO personrecharge = new PersonrechargeDO();
            personrecharge.setUsername(username);
            personrecharge.setCardno(cardno);
            personrecharge.setDeptno(deptno);
            personrecharge.setUnitid(unitid);

            // Example: a type "2" user in zone A who sends officezone=B is still filtered to zone
            // A. A type "1" or blank-type user gets the zone from the request, or null when it is
            // omitted.
            if(StringUtils.isNotBlank(currentSysUser.getUserType())&&!currentSysUser.getUserType().equals("1")){
                personrecharge.setOfficezone(currentSysUser.getOfficeZone());
            }else{
                personrecharge.setOfficezone(officezone);
            }
            Long total = personrechargeService.count(personrecharge,begintime,endtime);

            List<PersonrechargeDO> list = personrechargeService.selectByWhere(personrecharge,begintime,endtime,pageSize,pageIndex);

            responseContent = setSuccessResult("查询成功",new ResponseData(total,list));
        }catch (Exception e){
            log.error(e.getMessage(),e);
            responseContent = setErrorResult("查询失败");
        }

        return responseContent;
    }



    @ApiIgnore
    @PostMapping(value = "/personrecharge/add",consumes = MediaType.APPLICATION_JSON_VALUE)
    @ApiOperation(value = "添加个人账户充值记录",notes = "添加个人账户充值记录")
    @ResponseBody
    public ResponseContent<Personrecharge> add(@RequestBody Personrecharge personrecharge){
        ResponseContent<Personrecharge> result = null;

        try {
            // The controller, not the client, sets the id and the recharge time, overwriting any
            // values sent in the body.
            String id = IDUtils.randomID();
            personrecharge.setChargeid(id);
            personrecharge.setRechargetime(new Date());

            // Unit fields are filled only when a userid is given. The user's department number
            // goes to getparentno, and a non-null result supplies the unit id and name. A null
            // result leaves the unit fields as the body sent them.
            if(StringUtils.isNotBlank(personrecharge.getUserid())){
                Userinfo userinfo = userInfoService.selectByPrimaryKey(personrecharge.getUserid());

                Department department = departmentService.getparentno(userinfo.getDeptno());
                if(department != null){
                    personrecharge.setUnitid(department.getDeptno());
                    personrecharge.setUnitname(department.getDeptName());
                }
            }
            Personrecharge per = personrechargeService.add(personrecharge);
            // A null return from the service gives the add-failure message, kept distinct from the
            // 系统错误 message used for exceptions.
            if(per != null){
                result = setSuccessResult("添加成功",per);
            }else{
                result = setErrorResult("添加失败");
            }
        }catch (Exception e){
            log.error(e.getMessage(),e);
            result = setErrorResult("系统错误");
        }



        return result;
    }


    /**
     * Without a non-blank cardno no query runs, and the response is a success with total 0 and an
     * empty list.
     */
    @PostMapping(value = "/personrecharge/listone",consumes = MediaType.APPLICATION_FORM_URLENCODED_VALUE)
    @ApiOperation(value = "查询当前卡号充值记录",notes = "查询当前卡号充值记录")
    @ResponseBody
    public ResponseContent<ResponseData<PersonrechargeDO>> listone(
            @ApiParam(value = "卡号，模糊匹配",example = "1112344566732") @RequestParam(required = false) String cardno,
            @ApiParam(value = "每页多少条",example = "5") @RequestParam(required = false,defaultValue = "5") Integer pageSize,
            @ApiParam(value = "第几页",example = "1") @RequestParam(required = false,defaultValue = "1") Integer pageIndex
    ){
        ResponseContent<ResponseData<PersonrechargeDO>> responseContent = null;
        CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
        try {

            List<PersonrechargeDO> list = new ArrayList<>();
            Long total = 0L;
            if(StringUtils.isNotBlank(cardno)){
                PersonrechargeDO personrecharge = new PersonrechargeDO();
                personrecharge.setCardno(cardno);

                // Same zone restriction as the filtered search, but with no else branch. This
                // endpoint takes no office-zone parameter, so type "1" or blank-type users leave
                // the zone unset.
                if(StringUtils.isNotBlank(currentSysUser.getUserType())&&!currentSysUser.getUserType().equals("1")){
                    personrecharge.setOfficezone(currentSysUser.getOfficeZone());
                }

                total = personrechargeService.cardnoCount(personrecharge);

                // Passes the page index before the page size, the reverse order of the
                // selectByWhere call.
                list = personrechargeService.selectByCardno(personrecharge,pageIndex,pageSize);
            }


            responseContent = setSuccessResult("查询成功",new ResponseData<>(total,list));
        }catch (Exception e){
            log.error(e.getMessage(),e);
            responseContent = setErrorResult("查询失败");
        }

        return responseContent;
    }


    /**
     * Filters only by the signed-in user's id as operator. There is no zone restriction and no
     * total count, so the payload is a bare list rather than ResponseData.
     */
    @PostMapping(value = "/personrecharge/myList",consumes = MediaType.APPLICATION_FORM_URLENCODED_VALUE)
    @ApiOperation(value = "查询我的充值记录",notes = "查询我的充值记录")
    @ResponseBody
    public ResponseContent<List<Personrecharge>> myList(
            @ApiParam(value = "每页多少条",example = "5") @RequestParam(required = false,defaultValue = "5") Integer pageSize,
            @ApiParam(value = "第几页",example = "1") @RequestParam(required = false,defaultValue = "1") Integer pageIndex
    ){
        ResponseContent<List<Personrecharge>> responseContent = null;
        try {
            // Unlike the other queries, the user lookup sits inside the try, so any failure
            // reading it becomes the query-failure response.
            CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();

            List<Personrecharge> list = personrechargeService.selectByOperator(currentSysUser.getUserId(),pageSize,pageIndex);

            responseContent = setSuccessResult("查询成功",list);
        }catch (Exception e){
            log.error(e.getMessage(),e);
            responseContent = setErrorResult("查询失败");
        }

        return responseContent;
    }
}
