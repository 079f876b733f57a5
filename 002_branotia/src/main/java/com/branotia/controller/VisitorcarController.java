/*
 * REST endpoints under "visitorcar" for registering visitor cars and listing them. addVisitorcar
 * checks a posted VisitorcarVO in a fixed order: bean constraints, phone, ID card, time window,
 * plate count and length, duplicate plates, then a blacklist lookup for each plate. It returns an
 * error response at the first failed check, so VisitorcarService.saveVisitorcar runs only when
 * every check passes. visitorcarList hands the request to the service and wraps the PageInfo it
 * returns. Both methods turn exceptions into error responses instead of letting them propagate.
 */
package com.branotia.controller;

import com.branotia.common.BeanValidator;
import com.branotia.common.RegexUtils;
import com.branotia.pojo.BaseController;
import com.branotia.pojo.ResponseContent;
import com.branotia.pojo.Visitorcar;
import com.branotia.pojo.VisitorcarRequest;
import com.branotia.pojo.VisitorcarVO;
import com.branotia.pojo.Visitorcarwhitelist;
import com.branotia.pojo.VisitorcarwhitelistRequest;
import com.branotia.service.VisitorcarService;
import com.branotia.service.VisitorcarwhitelistService;
import com.github.pagehelper.PageInfo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 前端控制器
 * 访车记录
 * </p>
 **/
@Api(value = "访车登记", tags = "访车登记")
@RestController
@RequestMapping("visitorcar")
@CrossOrigin
public class VisitorcarController extends BaseController {
    private static final Logger log = LoggerFactory.getLogger(VisitorcarController.class);
    
    @Autowired
    private VisitorcarService visitorcarService;
    
    /**
     * Also serves the blacklist lookups in addVisitorcar, which query with type 2.
     */
    @Autowired
    private VisitorcarwhitelistService visitorcarwhitelistService;
    
    @ApiOperation(value = "新增访车信息")
    @PostMapping(value = "/addVisitorcar", consumes = "application/json")
    public ResponseContent<VisitorcarVO> addVisitorcar(@RequestBody VisitorcarVO visitorcarVO) {
        ResponseContent<VisitorcarVO> result = null;
        log.debug("新增访车，入参：{}", visitorcarVO);
        try {
            // This empty map is replaced by the service's result before it is read.
            Map<String,Object> maps =new HashMap<>();
            String message = BeanValidator.validate(visitorcarVO);
            if (StringUtils.isNotBlank(message)) {
                result = setErrorResult(message);
                return result;
            }
            //手机号校验
            if(StringUtils.isNotBlank(visitorcarVO.getVisitortelphone())){
                if(RegexUtils.checkPhoneNew(visitorcarVO.getVisitortelphone()) == false ){
                    result = setErrorResult("手机号格式不正确");
                    return result;
                }
            }
            //身份证号校验
            if(StringUtils.isNotBlank(visitorcarVO.getVisitoridcard())){
                if(RegexUtils.checkIdCard(visitorcarVO.getVisitoridcard()) == false){
                    result = setErrorResult("身份证号格式不正确");
                    return result;
                }
            }
            //时间校验
            if(visitorcarVO.getBegintime().getTime() > visitorcarVO.getEndtime().getTime()){
                result = setErrorResult("开始时间不得大于结束时间");
                return result;
            }
            // The limit is 14*24*60*60*1000 = 1,209,600,000 ms, which still fits in an int. A span
            // of exactly 14 days passes, and 14 days plus one minute is rejected.
            if((visitorcarVO.getEndtime().getTime()- visitorcarVO.getBegintime().getTime())>14*24*60*60*1000){
                result = setErrorResult("结束时间不得大于开始时间14天");
                return result;
            }
            //车牌号校验
            String[] array = visitorcarVO.getVisitorcardno().split(",");
            if(array.length>20){
                result = setErrorResult("车牌号不得大于20个");
                return result;
            }
            for(String cardnum:array){
                if(cardnum.length()>8){
                    result = setErrorResult(cardnum+"车牌号不合法");
                    return result;
                }
            }
            //车牌号查重
            if(cheakIsRepeat(array) == false){
                result = setErrorResult("车牌号有重复值");
                return result;
            }
            //车牌号校验与黑名单是否重复
            VisitorcarwhitelistRequest request = new VisitorcarwhitelistRequest();
            // One request object is reused for each plate, and the first blacklisted plate stops
            // the method before anything is saved.
            for(String cardNumber:array){
                request.setCardnumber(cardNumber);
                request.setType(2);//黑名单
                List<Visitorcarwhitelist> visitorcarwhitelistList = visitorcarwhitelistService.findBlackListCarList(request);
                if(visitorcarwhitelistList != null && visitorcarwhitelistList.size()>0){
                    result = setErrorResult("车牌号"+cardNumber+"进入黑名单，不能添加访车信息");
                    return result;
                }
            }
            maps = visitorcarService.saveVisitorcar(visitorcarVO);
            // The "code" entry of the service result is compared by reference with the literal
            // "0", and any other value yields the failure message.
            if (maps.get("code") == "0") {
                result = setSuccessResult("访车添加成功");
                return result;
            } else {
                result = setErrorResult("访车添加失败");
                return result;
            }
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            result = setErrorResult("系统错误");
        }
        return result;
    }

    @ApiOperation("访车列表管理")
    @PostMapping(value = "visitorcarList", consumes = "application/json")
    public ResponseContent<PageInfo<Visitorcar>> visitorcarList(@RequestBody VisitorcarRequest visitorcarRequest) {
        ResponseContent<PageInfo<Visitorcar>> responseContent = null;
        log.debug("访车列表,入参：{}", visitorcarRequest);
        try {
            PageInfo<Visitorcar> list = visitorcarService.list(visitorcarRequest);
            responseContent = setSuccessResult("查询成功",list);
        } catch (Exception e) {
            // A failed query returns only the message, with no page data attached.
            responseContent = setErrorResult("查询失败");
            log.warn("查询失败", e);
        }
        return responseContent;
    }

    //车牌号查重
    public static boolean cheakIsRepeat(String[] array){
        HashSet<String> hashSet = new HashSet<>();
        for (int i=0;i<array.length;i++){
            hashSet.add(array[i]);
        }
        if (hashSet.size() == array.length){
            return true;
        }else {
            return false;
        }
    }

}
