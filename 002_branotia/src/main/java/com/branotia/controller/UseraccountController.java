/*
 * Exposes HTTP endpoints for virtual accounts keyed by card number: paged listing, creation,
 * editing, soft deletion, balance lookup, recharging and a lookup of a single account. Handlers
 * read the logged-in user from SysUserContext and, for some user types, narrow the query to that
 * user's office zone. Each handler calls UseraccountService, with UserInfoService and
 * PersonrechargeService where needed, and wraps the outcome with the inherited
 * setSuccessResult/setErrorResult helpers. Each handler catches exceptions and turns them into an
 * error response rather than an HTTP failure. Recharging changes the balance and writes a
 * Personrecharge record inside one transaction.
 */
package com.branotia.controller;

import com.branotia.common.IDUtils;
import com.branotia.common.SysUserContext;
import com.branotia.common.enums.CurrentUserType;
import com.branotia.common.enums.IsDelete;
import com.branotia.common.enums.PersonType;
import com.branotia.common.enums.RechargeStatus;
import com.branotia.common.enums.RechargeType;
import com.branotia.pojo.BaseController;
import com.branotia.pojo.CurrentUser;
import com.branotia.pojo.Personrecharge;
import com.branotia.pojo.ResponseContent;
import com.branotia.pojo.ResponseData;
import com.branotia.pojo.Useraccount;
import com.branotia.pojo.UseraccountDo;
import com.branotia.pojo.Userinfo;
import com.branotia.service.PersonrechargeService;
import com.branotia.service.UserInfoService;
import com.branotia.service.UseraccountService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

/**
 * 虚拟账户管理
 */
@RestController
@Api(value="人员账户", tags="人员账户")
@CrossOrigin
public class UseraccountController extends BaseController{

	private static final Logger log = LoggerFactory.getLogger(UseraccountController.class);

    @Autowired
    private UseraccountService useraccountService;
    
    @Autowired
    private PersonrechargeService personrechargeService;
    
    @Autowired
    private UserInfoService userInfoService;
    /**
     * 查询账户<br/>
     * 
	 * @param username 人员
	 * @param cardnumber 卡号
	 * @param pageSize
	 * @param pageIndex
	 * @return
	 */
    @PostMapping(value = "/useraccount/list",consumes = "application/x-www-form-urlencoded")
    @ApiOperation(value = "查询账户", notes = "查询账户")
    @ResponseBody
    public ResponseContent<ResponseData<Useraccount>> list(
    		@ApiParam(value = "人员",example="2j4ZNqX2MDQrDa0w") @RequestParam(required=false) String username,
    		@ApiParam(value = "卡号，模糊匹配",example="1112344566732") @RequestParam(required=false) String cardnumber,
    		@ApiParam(value = "每页多少条",example="5") @RequestParam(required=false,defaultValue="5") Integer pageSize,
    		@ApiParam(value = "第几页",example="1") @RequestParam(required=false,defaultValue="1") Integer pageIndex) {
    	// Both the try and the catch branch assign this, so the null start value never reaches the
    	// caller.
    	ResponseContent<ResponseData<Useraccount>> responseContent = null;
    	CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
		try {
			UseraccountDo useraccount = new UseraccountDo();
			useraccount.setUsername(username);
			useraccount.setCardnumber(cardnumber);
			//普通管理员，业务管理员，只能查询当前办公区
			if(	StringUtils.isNotBlank(currentSysUser.getUserType())
				&& !currentSysUser.getUserType().equals("1")	
        	){
        		// Any non-blank user type other than "1" gets the zone filter; a blank type leaves
        		// the filter off, so the query spans all zones.
        		useraccount.setOfficezone(currentSysUser.getOfficeZone());
        	}
	    	// count2 and List receive the same filter object, so the total matches the filtered
	    	// rows; for example, a total of 12 with pageSize 5 gives the client 3 pages.
	    	Long total = useraccountService.count2(useraccount);
			List<UseraccountDo> list = useraccountService.List(useraccount, pageSize, pageIndex);
			responseContent = this.setSuccessResult("成功", new ResponseData(total, list));
		} catch (Exception e) {
			log.warn("查询账户失败",e);
			responseContent = this.setErrorResult("失败");
		}
		return responseContent;
    }
    
    
    @ApiIgnore
    @PostMapping(value = "/useraccount/add",consumes = "application/json")
    @ApiOperation(value = "添加账户", notes = "添加账户")
    @ResponseBody
    public ResponseContent<UseraccountDo> add(@RequestBody  Useraccount useraccount) {

		ResponseContent<UseraccountDo> result = null;
		CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
		try {
			// The server generates the account id and the fields set below, overwriting any values
			// for them sent in the request body.
			String accountid = IDUtils.randomID();
			useraccount.setOperator(currentSysUser.getUserId());
			useraccount.setIsdelete(IsDelete.NO.getCode());
			useraccount.setCreatetime(new Date());
			useraccount.setAccountid(accountid);
			Useraccount usera = useraccountService.add(useraccount);
			// The service signals failure by returning null, which is reported as an error instead
			// of being treated as an exception.
			if (usera != null) {
				result = this.setSuccessResult("添加成功", usera);
			}else {
				result = this.setErrorResult("添加失败");
			}
		} catch (Exception e) {
			log.warn("添加虚拟账户失败", e);
			result = this.setErrorResult("系统错误");
		}
		
		return result;
    }
    
    
    /**
     * 修改账户<br/>
     * @param useraccount
     * @return
     */
    @PostMapping(value = "/useraccount/update",consumes = "application/json")
    @ApiOperation(value = "修改账户", notes = "修改账户")
    @ResponseBody
    public ResponseContent<Useraccount>  update(@RequestBody Useraccount useraccount) {
		ResponseContent<Useraccount> result = null;
		try {
			// The request body is passed to the service unchanged, and its return value is sent
			// back as success without a null check, unlike delete.
			Useraccount ucc = useraccountService.update(useraccount);
			result = this.setSuccessResult("修改成功", ucc);
		} catch (Exception e) {
			log.warn("修改账户失败",e);
			result = this.setErrorResult("失败");
		}
		return result;
	}
    
    
    /**
     * The balance change and the recharge record share this transaction; because the catch block
     * swallows exceptions, it must mark the transaction rollback-only or a half-finished recharge
     * would commit.
     */
    @Transactional
    @PostMapping(value = "/useraccount/recharge",consumes = "application/x-www-form-urlencoded")
    @ApiOperation(value = "虚拟账户充值", notes = "虚拟账户充值")
    @ResponseBody
    public ResponseContent<Useraccount> recharge(@ApiParam(value = "卡号",example="2j4ZNqX2MDQrDa0w") @RequestParam(required=true)  String cardnumber,
    		@ApiParam(value = "金额",example="100") @RequestParam(required=true)  BigDecimal amount) {

		ResponseContent<Useraccount> result = null;
		CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
		try {
			//根据卡号查询用户信息，用户办公区为登陆用户办公区
			UseraccountDo uc =new UseraccountDo();
			uc.setCardnumber(cardnumber);
			// ADMIN and BUSINESS users search only their own office zone; other types, or a blank
			// type, search every zone.
			if(StringUtils.isNotBlank(currentSysUser.getUserType())){
                if(currentSysUser.getUserType().equals(CurrentUserType.ADMIN.getCode())
                ||currentSysUser.getUserType().equals(CurrentUserType.BUSINESS.getCode())){
                	 uc.setOfficezone(currentSysUser.getOfficeZone());
                }
			}
			// Several accounts can match the card number, and only the first one in the list is
			// used, both for the person check and for the recharge.
			List<UseraccountDo> list =useraccountService.getCardnumber(uc);
			if(list.isEmpty()) {
				result = setErrorResult("人员不存在");
				return result;
			}else {
				Userinfo userinfo = userInfoService.selectByPrimaryKey(list.get(0).getUserid());
				// The account itself may be live while its owner is soft-deleted; an isdelete
				// value of 1 on the person blocks the recharge.
				if(userinfo.getIsdelete().intValue() == 1) {
					result = setErrorResult("已删除人员不能充值");
					return result;
				}
			}
			if(StringUtils.isBlank(cardnumber.trim())) {
				result = setErrorResult("请输入卡号");
				return result;
			}
			// The amount must be strictly positive: 0 and -5 are rejected, while 0.01 passes.
			if(amount == null || amount.compareTo(BigDecimal.ZERO) <=0) {
				result = setErrorResult("请输入要充值的金额");
				return result;
			}
			UseraccountDo useraccount = list.get(0);
			// The service returns the updated account, or null on failure; that account supplies
			// the card number and user id for the recharge record.
			Useraccount ucc = useraccountService.recharge(useraccount.getAccountid(), amount);
			
			if (ucc != null) {
				//添加充值记录
				Personrecharge  personrecharge = new Personrecharge();
				// The charge id and the order id are two separate random ids.
				personrecharge.setChargeid(IDUtils.randomID());
				personrecharge.setCardno(ucc.getCardnumber());
				personrecharge.setUserid(ucc.getUserid());
				// The record is written as an offline recharge already in the done status, since
				// this handler has no later payment step.
				personrecharge.setType(RechargeType.OFFLINE.getCode());
				personrecharge.setOrderid(IDUtils.randomID());
				personrecharge.setStatus(RechargeStatus.DONE.getCode());
				personrecharge.setRechargemount(amount);
				personrecharge.setRechargetime(new Date());
				// The office zone on the record comes from the operator who performs the recharge,
				// not from the account.
				personrecharge.setOfficezone(currentSysUser.getOfficeZone());
				// If writing the record throws, the catch block rolls back the balance change as
				// well.
				personrechargeService.add(personrecharge);
				result = this.setSuccessResult("充值成功", ucc);
			}else {
				result = this.setErrorResult("充值失败");
			}
			
		} catch (Exception e) {
			log.warn("虚拟账户充值失败", e);
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			result = this.setErrorResult("系统错误");
		}
		
		return result;
    }
    
    @PostMapping(value = "/useraccount/delete",consumes = "application/x-www-form-urlencoded")
    @ApiOperation(value = "删除账户", notes = "删除账户")
    @ResponseBody
    public ResponseContent<Useraccount> delete(@ApiParam(value = "账户id",example="2j4ZNqX2MDQrDa0w")@RequestParam(required=  true)  String accountid) {

		ResponseContent<Useraccount> result = null;
		try {
			// This soft delete builds an object that carries only the account id and the deleted
			// flag, then sends it through the same service update used by the update endpoint.
			Useraccount useraccount =new Useraccount();
			useraccount.setIsdelete(IsDelete.YES.getCode());
			useraccount.setAccountid(accountid);
			Useraccount ucc = useraccountService.update(useraccount);
			if (ucc != null) {
				result = this.setSuccessResult("删除成功", ucc);
			}else {
				result = this.setErrorResult("删除失败");
			}
		} catch (Exception e) {
			log.warn("删除账户失败", e);
			result = this.setErrorResult("失败");
		}
		return result;
    }
    
    @PostMapping(value = "/useraccount/getamount",consumes = "application/x-www-form-urlencoded")
    @ApiOperation(value = "根据卡号查询余额", notes = "根据卡号查询余额")
    @ResponseBody
    public ResponseContent<UseraccountDo> getamount(@ApiParam(value = "卡号",example="2j4ZNqX2MDQrDa0w")@RequestParam(required=true)  String cardnumber) {

		ResponseContent<UseraccountDo> result = null;
		try {
			CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
			// A card number made only of spaces is rejected here, before any lookup.
			if(StringUtils.isBlank(cardnumber.trim())) {
				result = setErrorResult("请输入卡号");
				return result;
			}
			//根据卡号查询用户信息，用户办公区为登陆用户办公区
			UseraccountDo uc =new UseraccountDo();
			if(StringUtils.isNotBlank(currentSysUser.getUserType())){
                if(currentSysUser.getUserType().equals(CurrentUserType.ADMIN.getCode())
                		|| currentSysUser.getUserType().equals(CurrentUserType.BUSINESS.getCode())){
                	 uc.setOfficezone(currentSysUser.getOfficeZone());
                }
			}
			uc.setCardnumber(cardnumber);
			// This uses the same zone rule as recharge: ADMIN and BUSINESS users see only their
			// own zone.
			List<UseraccountDo>  list = useraccountService.getCardnumber(uc);
			if(list.isEmpty()) {
				result = setErrorResult("人员账号不存在");
			}else {
				UseraccountDo useraccountDo = list.get(0);
				//拿到人员信息的名字
				Userinfo userinfo = userInfoService.selectByPrimaryKey(useraccountDo.getUserid());
				if(userinfo != null) {
					useraccountDo.setUsername(userinfo.getUsername());
				}
				result = this.setSuccessResult("查询成功", useraccountDo);
			}
		} catch (Exception e) {
			log.warn("根据卡号查询余额失败",e);
			result = this.setErrorResult("系统错误");
		}
		
		return result;
    }

    
    /**
     * 查询虚拟账号信息<br/>
     *
     * @param cardnumber
     * @param employeenum
     * @return
     */
    @PostMapping(value = "/useraccount/get",consumes = "application/x-www-form-urlencoded")
    @ApiOperation(value = "查询虚拟账号信息", notes = "查询虚拟账号信息")
    @ResponseBody
    public ResponseContent<UseraccountDo> get(@ApiParam(value = "卡号",example="2j4ZNqX2MDQrDa0w")@RequestParam(required=false, defaultValue = "")  String cardnumber,
    		@ApiParam(value = "人员编号",example="6262627")@RequestParam(required=false, defaultValue = "")  String employeenum) {
		// Every path below overwrites this empty response.
		ResponseContent<UseraccountDo> result = new ResponseContent<UseraccountDo>();
		try {
			//根据卡号查询用户信息
			UseraccountDo uc =new UseraccountDo();
			// There are three modes. With both inputs blank, the caller's own account is used.
			// With an employee number, that person's account is used, and the number wins when a
			// card number is also given. Otherwise, the card number is looked up directly.
			if(StringUtils.isBlank(cardnumber.trim()) && StringUtils.isBlank(employeenum.trim())) {
				
				CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
				
				//非超级管理员，用户信息加办公区
				if(StringUtils.isNotBlank(currentSysUser.getUserType()) && !currentSysUser.getUserType().equals(CurrentUserType.SUPERADMIN.getCode())){
	                	 // The zone filter is set only in this own-account mode, so the
	                	 // employee-number and card-number modes search all zones.
	                	 uc.setOfficezone(currentSysUser.getOfficeZone());
				}
				
				String userId = currentSysUser.getUserId();
				if(StringUtils.isBlank(userId)) {
					result = setErrorResult("系统错误，当前人员信息获取失败。");
					return result;
				}
				Useraccount useraccount = useraccountService.getByUserId(userId);
				if(useraccount == null || StringUtils.isBlank(useraccount.getCardnumber())) {
					result = setErrorResult("系统错误，当前人员虚拟账户获取失败。");
					return result;
				}
				// The resolved card number feeds the shared lookup at the end, so every mode ends
				// in the same query.
				cardnumber = useraccount.getCardnumber();
				
			}else if(StringUtils.isNotBlank(employeenum.trim())) {
				
				//查询该编号的人员信息
				List<Userinfo> list = userInfoService.selectByEmployeeNum(employeenum);
				if(CollectionUtils.isEmpty(list)) {
					result = setErrorResult("人员不存在，请确认人员编号。");
					return result;
				}
				//排除人员类型为 JIEDIAO 的人员
				Userinfo userinfo = list.stream()
									.filter(user->!user.getPersontype().equals(PersonType.JIEDIAO.getCode()))
									.findFirst()
									.orElse(null);
				// When every person with this number has the excluded type, findFirst yields null
				// and the not-found message is returned.
				if(userinfo == null || StringUtils.isBlank(userinfo.getUserid())) {
					result = setErrorResult("人员不存在，请确认人员编号。");
					return result;
				}
				Useraccount useraccount = useraccountService.getByUserId(userinfo.getUserid());
				if(useraccount == null || StringUtils.isBlank(useraccount.getCardnumber())) {
					result = setErrorResult("系统错误，该人员虚拟账户获取失败。");
					return result;
				}
				cardnumber = useraccount.getCardnumber();
			}
			
			uc.setCardnumber(cardnumber);
			// When several accounts match, only the first is returned.
			List<UseraccountDo> list = useraccountService.getCardnumber(uc);
			if(list.isEmpty()) {
				result = setErrorResult("系统错误，人员虚拟账号不存在。");
				return result;
			}
			UseraccountDo useraccountDo = list.get(0);
			result = setSuccessResult("查询成功", useraccountDo);
	    	
		} catch (Exception e) {
			log.error("查询虚拟账号信息异常。", e);
			result = this.setErrorResult("系统异常。");
		}
		return result;
    }
}
