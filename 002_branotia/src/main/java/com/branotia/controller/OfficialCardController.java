/*
 * Exposes REST endpoints under /officialCard to list, add, update and delete official cards, open
 * and list secondary accounts under a main user, recharge a card and read its balance. Each
 * handler checks its input, delegates to a service, and wraps the outcome in a ResponseContent
 * through the BaseController helpers setSuccessResult and setErrorResult. Apart from the list
 * query, every handler catches exceptions thrown inside its try block and turns them into error
 * results instead of letting them reach the caller. Recharge and balance lookup limit the card
 * search to the caller's office zone unless the user type is "1" or blank. Recharge runs in a
 * transaction that raises the balance first and then writes a recharge record.
 */
package com.branotia.controller;

import com.branotia.common.IDUtils;
import com.branotia.common.SysUserContext;
import com.branotia.pojo.BaseController;
import com.branotia.pojo.CurrentUser;
import com.branotia.pojo.OfficialCard;
import com.branotia.pojo.OfficialCardRequest;
import com.branotia.pojo.OfficialCardVo;
import com.branotia.pojo.Officialrecharge;
import com.branotia.pojo.ResponseContent;
import com.branotia.pojo.SecondAccount;
import com.branotia.pojo.SecondAccountVo;
import com.branotia.pojo.Useraccount;
import com.branotia.pojo.Userinfo;
import com.branotia.service.OfficialCardService;
import com.branotia.service.OfficialrechargeService;
import com.branotia.service.SecondAccountService;
import com.branotia.service.UserInfoService;
import com.alibaba.fastjson.JSONObject;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@Api(value="公务卡管理",tags={"公务卡管理"})
@RestController
@RequestMapping("/officialCard")
@CrossOrigin
public class OfficialCardController extends BaseController {
    // Debug logging serializes every request and response to JSON with fastjson, so these messages
    // show the full payloads.
    private static final Logger log = LoggerFactory.getLogger(OfficialCardController.class);
    // Injected services; handlers keep no other state, so each request depends only on its
    // arguments, the current-user context and these services.
    @Autowired
    private OfficialCardService officialCardService;
    @Autowired
    private SecondAccountService secondAccountService;
    @Autowired
    private UserInfoService userInfoService;
    @Autowired
    private OfficialrechargeService officialrechargeService;
    
    /**
     * 获取公务卡信息列表
     */
    @ApiOperation("查询公务卡列表")
    @PostMapping(value = "/getOfficialCardList", consumes = MediaType.APPLICATION_JSON_VALUE)
    @ResponseBody
    public ResponseContent<PageInfo<OfficialCard>> getOfficialCardList(@RequestBody OfficialCardVo officialCardVo){
        log.debug("getOfficialCardList获取公务卡信息的officialCardVo参数值为：{}", JSONObject.toJSONString(officialCardVo));
        if (officialCardVo == null) {
            return setErrorResult("传入参数为空，获取公务卡信息列表失败");
        }
        // Missing, zero or negative paging values fall back to page 1 with 10 rows, so PageHelper
        // never gets a non-positive page or size.
        if (officialCardVo.getPageIndex() == null || officialCardVo.getPageIndex() <= 0) {
            officialCardVo.setPageIndex(1);
        }
        if (officialCardVo.getPageSize() == null || officialCardVo.getPageSize() <= 0) {
            officialCardVo.setPageSize(10);
        }
        // PageHelper applies to the next query run on this thread, so startPage must come
        // immediately before the service's list query and nothing may query in between.
        PageHelper.startPage(officialCardVo.getPageIndex(), officialCardVo.getPageSize());
        List<OfficialCard> officialCardList = officialCardService.getOfficialCardList(officialCardVo);
        // PageInfo reads the paged list returned after startPage to fill in totals and page counts
        // for the response.
        PageInfo<OfficialCard> pageInfo = new PageInfo<>(officialCardList);
        ResponseContent<PageInfo<OfficialCard>> responseContent = this.setSuccessResult("获取公务卡列表成功", pageInfo);
        log.debug("getOfficialCardList获取公务卡信息的返回值为：{}", JSONObject.toJSONString(responseContent));
        return responseContent;
    }

    /**
     * 添加公务卡信息
     * */
    @ApiOperation("添加公务卡信息")
    @PostMapping(value = "/addOfficialCard", consumes = MediaType.APPLICATION_JSON_VALUE)
    @ResponseBody
    public ResponseContent addOfficialCard(@RequestBody OfficialCardRequest officialCardRequest){
        log.debug("addOfficialCard添加公务卡信息的officialCardVo参数值为：{}", JSONObject.toJSONString(officialCardRequest));
        ResponseContent responseContent = null;
        try {
            // A blank card number is rejected here, before the service is called.
            if (StringUtils.isBlank(officialCardRequest.getCardNo())){
                responseContent = this.setErrorResult("卡号不得为空");
            } else {
                Map<String, Object> result = officialCardService.saveOfficialCard(officialCardRequest);
                // The service reports success as the string "0" in the map's "code" entry; any
                // other code returns the service's "message" text as the error.
                if ("0".equals(result.get("code"))){
                    responseContent = this.setSuccessResult("添加公务卡信息成功");
                }else{
                    responseContent = this.setErrorResult(result.get("message").toString());
                }
            }
        } catch (Exception e) {
            // Exceptions, including a NullPointerException from a missing body, become an error
            // result that carries the exception message.
            log.debug("addCardInfo添加异常:{}", e);
            responseContent = this.setErrorResult("添加公务卡信息失败:" + e.getMessage());
            e.printStackTrace();
        }
        log.debug("addOfficialCard添加公务卡信息的返回值为：{}", JSONObject.toJSONString(responseContent));
        return responseContent;
    }

    /**
     * 修改公务卡信息
     * */
    @ApiOperation("更新公务卡信息")
    @PostMapping(value = "/updateOfficialCard", consumes = MediaType.APPLICATION_JSON_VALUE)
    @ResponseBody
    public ResponseContent updateOfficialCard(@RequestBody OfficialCardRequest officialCardRequest) {
        log.debug("updateOfficialCard更新公务卡信息的officialCardVo参数值为：{}", JSONObject.toJSONString(officialCardRequest));
        ResponseContent responseContent = null;
        try {
            Integer result = officialCardService.updateOfficialCard(officialCardRequest);
            // A positive count from the service, read as the number of rows updated, counts as
            // success; zero gives the plain failure message.
            if (result > 0){
                responseContent = this.setSuccessResult("更新公务卡信息成功");
            }else{
                responseContent = this.setErrorResult("更新公务卡信息失败");
            }
        } catch (Exception e) {
            log.debug("updateCardInfo更新异常:{}", e);
            responseContent = this.setErrorResult("更新公务卡信息失败:" + e.getMessage());
            e.printStackTrace();
        }
        log.debug("updateCardInfo更新公务卡信息的返回值为：{}", JSONObject.toJSONString(responseContent));
        return responseContent;
    }

    /**
     * 删除公务卡信息
     *
     * */
    @ApiOperation("删除公务卡信息")
    @GetMapping("/deleteOfficialCard")
    @ResponseBody
    public ResponseContent deleteOfficialCard(@ApiParam(value = "公务卡主键ID", required = true)@RequestParam String cardId) {
        log.debug("deleteOfficialCard删除车辆信息的cardId参数值为：{}", cardId);
        ResponseContent responseContent = null;
        try {
            Integer result = officialCardService.deleteOfficialCard(cardId);
            // Same rule as update: the delete succeeds only when the service reports a positive
            // count, so an unknown cardId returns the failure message.
            if (result > 0){
                responseContent = this.setSuccessResult("删除公务卡信息成功");
            }else{
                responseContent = this.setErrorResult("删除公务卡信息失败");
            }
        } catch (Exception e) {
            log.debug("deleteOfficialCard删除异常:{}", e);
            responseContent = this.setErrorResult("删除公务卡信息失败:" + e.getMessage());
            e.printStackTrace();
        }
        log.debug("deleteOfficialCard删除公务卡信息的返回值为：{}", JSONObject.toJSONString(responseContent));
        return responseContent;
    }


    /**
     * 开通附属账户
     * */
    @ApiOperation("开通附属账户")
    @PostMapping(value = "/openSecondAccount", consumes = MediaType.APPLICATION_JSON_VALUE)
    @ResponseBody
    public ResponseContent openSecondAccount(@RequestBody SecondAccountVo secondAccountVo) {
        log.debug("openSecondAccount开通附属账户的secondAccountVo参数值为：{}", JSONObject.toJSONString(secondAccountVo));
        ResponseContent responseContent = null;
        try {
            // Each failed check throws a RuntimeException, and the catch block below turns its
            // message into the error text, for example "开通附属账户失败:未传入主账户信息".
            if (secondAccountVo == null) {
                throw new RuntimeException("传入参数为空");
            }
            if (StringUtils.isBlank(secondAccountVo.getUserId())) {
                throw new RuntimeException("未传入主账户信息");
            }
            // The main account must exist as a user record before any secondary account is counted
            // or created.
            Userinfo userinfo = userInfoService.selectByPrimaryKey(secondAccountVo.getUserId());
            if (userinfo == null) {
                throw new RuntimeException("未找到相关的操作人");
            }
            // A probe that carries only the userId, so getList returns every secondary account
            // linked to this main account.
            SecondAccount valSecondAccount = new SecondAccount();
            valSecondAccount.setUserId(secondAccountVo.getUserId());
            List<SecondAccount> secondAccountList = secondAccountService.getList(valSecondAccount);
            // Caps a main account at 10 secondary accounts: with 9 existing the add goes ahead,
            // and with 10 or more it is refused.
            if (secondAccountList != null && secondAccountList.size() >= 10) {
                throw new RuntimeException("该主账户已经开通了10个附属账户，达到上限，不能再开通附属账户");
            }
            // A null result from the service means creation failed; any non-null value counts as
            // success.
            SecondAccountVo resSecondAccount = secondAccountService.addSecondAccount(secondAccountVo);
            if (resSecondAccount == null) {
                responseContent = this.setErrorResult("开通附属账户失败");
            } else {
                responseContent = this.setSuccessResult("开通附属账户成功");
            }
        } catch (Exception e) {
            log.debug("openSecondAccount开通附属账户异常:{}", e);
            responseContent = this.setErrorResult("开通附属账户失败:" + e.getMessage());
            e.printStackTrace();
        }
        log.debug("openSecondAccount开通附属账户接口的返回值为：{}", JSONObject.toJSONString(responseContent));
        return responseContent;
    }


    // Takes the main account id as a form field and returns its secondary accounts; any failure
    // collapses into a generic "失败" error.
    @ApiOperation(value = "查询主账户关联的附属账户")
    @PostMapping(value = "getSecondAccount", consumes = {MediaType.APPLICATION_FORM_URLENCODED_VALUE})
    public ResponseContent<List<SecondAccount>> getPersonList(@ApiParam(value = "主账户id", example = "ExouCuQ9p9umMuw0") @RequestParam String userid) {
        ResponseContent<List<SecondAccount>> result = new ResponseContent<>();
        try {
            SecondAccount secondAccount = new SecondAccount();
            secondAccount.setUserId(userid);
            List<SecondAccount> secondAccountList = secondAccountService.getList(secondAccount);
            result = this.setSuccessResult("成功", secondAccountList);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            result = this.setErrorResult("失败");
        }
        return result;
    }

    // Balance update and recharge record share one transaction; since exceptions are caught below,
    // the catch must mark it rollback-only or the balance change would still commit.
    @Transactional
    @PostMapping(value = "/recharge", consumes = {MediaType.APPLICATION_FORM_URLENCODED_VALUE})
    @ApiOperation(value = "公务卡充值", notes = "公务卡充值")
    @ResponseBody
    public ResponseContent<OfficialCard> recharge(@ApiParam(value = "卡号", example = "2j4ZNqX2MDQrDa0w") @RequestParam(required = true) String cardNo,
                                                  @ApiParam(value = "充值方式", example = "1") @RequestParam(required = false) Integer rechargetype,
                                                  @ApiParam(value = "金额", example = "100") @RequestParam(required = true) BigDecimal amount) {
        ResponseContent<OfficialCard> result = null;
        // Read outside the try block, so a failure to get the current user is not turned into an
        // error result here.
        CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
        try {
            OfficialCard off = new OfficialCard();
            off.setCardNo(cardNo);
            // Users whose type is non-blank and not "1" only see cards in their own office zone;
            // other users search across all zones.
            if(StringUtils.isNotBlank(currentSysUser.getUserType()) && !currentSysUser.getUserType().equals("1")){
                off.setOfficezone(currentSysUser.getOfficeZone());
            }
            List<OfficialCard> officialCard = this.officialCardService.getOffList(off);
            // An empty search result, either an unknown card or one outside the caller's zone, is
            // reported as a missing account.
            if (officialCard.isEmpty()) {
                result = this.setErrorResult("账号不存在");
                return result;
            }
            if (StringUtils.isBlank(cardNo.trim())) {
                result = this.setErrorResult("请输入卡号");
                return result;
            }
            // Only strictly positive amounts are accepted; zero, negative or missing amounts are
            // rejected before any write.
            if (amount == null || amount.compareTo(BigDecimal.ZERO) <= 0) {
                result = this.setErrorResult("请输入要充值的金额");
                return result;
            }
            // If several cards match, only the first one is recharged.
            OfficialCard card = officialCard.get(0);
            // The in-memory card gets the new balance so the success response shows it, e.g.
            // balance 50 plus amount 100 returns 150; the service receives both the card and the
            // amount.
            card.setBalance(card.getBalance().add(amount));
            // A non-positive result from the service counts as a failed update, and no recharge
            // record is written.
            if (this.officialCardService.addBalance(card, amount) <= 0) {
                result = this.setErrorResult("充值失败");
                return result;
            }
            // Builds the recharge record from the card's own department, unit and office zone, so
            // the record follows the card rather than the caller; rechargetype may be null because
            // the parameter is optional.
            Officialrecharge officialrecharge = new Officialrecharge();
            officialrecharge.setId(IDUtils.randomID());
            officialrecharge.setCardno(cardNo);
            officialrecharge.setRechargeamount(amount);
            officialrecharge.setUnitname(card.getDeptname());
            officialrecharge.setDeptno1(card.getUnit());
            officialrecharge.setCreatetime(new Date());
            officialrecharge.setRechargetype(rechargetype);
            officialrecharge.setOfficezone(card.getOfficezone());
            officialrechargeService.add(officialrecharge);
            result = this.setSuccessResult("充值成功",card);

        } catch (Exception e) {
            log.error(e.getMessage(), e);
            // Marks the transaction started by @Transactional for rollback, undoing the balance
            // update if the record insert or anything else failed.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            result = this.setErrorResult("系统错误");
        }
        return result;
    }




    @PostMapping(value = "/getamount", consumes = {MediaType.APPLICATION_FORM_URLENCODED_VALUE})
    @ApiOperation(value = "根据卡号查询余额", notes = "根据卡号查询余额")
    @ResponseBody
    public ResponseContent<Useraccount> getamount(@ApiParam(value = "卡号", example = "2j4ZNqX2MDQrDa0w") @RequestParam(required = true) String cardNo) {
        ResponseContent<Useraccount> result = null;
        CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
        try {
            // Checks the card number before the lookup, so a blank number never reaches the
            // service.
            if (StringUtils.isBlank(cardNo.trim())) {
                result = this.setErrorResult("请输入卡号");
                return result;
            }
            OfficialCard off = new OfficialCard();
            off.setCardNo(cardNo);
            // Same office-zone scoping as recharge: only type-"1" or blank-type users can query
            // cards outside their zone.
            if(StringUtils.isNotBlank(currentSysUser.getUserType()) && !currentSysUser.getUserType().equals("1")){
                off.setOfficezone(currentSysUser.getOfficeZone());
            }
            List<OfficialCard> officialCard = this.officialCardService.getOffList(off);
            if (officialCard.isEmpty()) {
                result = this.setErrorResult("账号不存在");
                return result;
            }
            // Returns the first matching card, whose balance field holds the amount asked for.
            OfficialCard card = officialCard.get(0);
            result = this.setSuccessResult("查询成功",card);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            result = this.setErrorResult("系统错误");
        }
        return result;
    }
}
