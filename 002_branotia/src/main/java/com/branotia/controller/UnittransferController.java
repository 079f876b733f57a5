/*
 * Exposes two JSON POST endpoints under /unittransfer. One validates and records a unit transfer
 * through UnittransferService; the other returns a total count with a list of transfers. Both
 * build their replies with the inherited setSuccessResult and setErrorResult helpers. Any
 * exception becomes an error response plus a warning log instead of propagating to the caller.
 */
package com.branotia.controller;

import com.branotia.pojo.BaseController;
import com.branotia.pojo.ResponseContent;
import com.branotia.pojo.ResponseData;
import com.branotia.pojo.Unittransfer;
import com.branotia.pojo.UnittransferResquest;
import com.branotia.service.UnittransferService;
import com.github.pagehelper.PageInfo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.math.BigDecimal;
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
 * @PackageName:com.branotia.controller
 * @Description: 单位转账Controller
 */
@Api(tags = {"单位转账"})
@RestController
@RequestMapping("/unittransfer")
@CrossOrigin
public class UnittransferController extends BaseController{

    private static final Logger log = LoggerFactory.getLogger(UnittransferController.class);

    @Autowired
    UnittransferService unittransferService;

    @ApiOperation("新增单位转账")
    @PostMapping(value = "addUnittransfer",consumes = "application/json")
    public ResponseContent addMealbook(@RequestBody Unittransfer unittransfer){

        ResponseContent responseContent = null;

        // A null, empty or whitespace-only card number is rejected before the service is reached.
        if (StringUtils.isBlank(unittransfer.getCardnumber())){
            responseContent = setErrorResult("卡号不得为空");
            return responseContent;
        }

        // The null check must come first to avoid a NullPointerException. compareTo ignores scale,
        // so 0.00 is rejected like 0, while 0.01 passes.
        if (unittransfer.getAmount() == null || unittransfer.getAmount().compareTo(new BigDecimal(0))<=0){
            responseContent = setErrorResult("转账金额必须大于0");
            return responseContent;
        }

        try {
            Map<String, Object> result = unittransferService.addUnittransfer(unittransfer);
            // The service reports its outcome in the map's "code" entry, and only the string "0"
            // counts as success. Its "message" is passed through either way. A missing "code" or
            // "message" throws here and ends in the generic transfer-failure reply.
            if (result.get("code").equals("0")){
                responseContent = setSuccessResult(result.get("message").toString());
            }else{
                responseContent = setErrorResult(result.get("message").toString());
            }
        }catch (Exception e){
            responseContent = setErrorResult("转账失败");
            log.warn("转账失败",e);
        }
        return responseContent;
    }

    @ApiOperation("单位转账列表管理")
    @PostMapping(value = "/unittransferList",consumes = "application/json")
    public ResponseContent<PageInfo<Unittransfer>> unittransferList(@RequestBody UnittransferResquest unittransferResquest){

        ResponseContent<PageInfo<Unittransfer>> responseContent = null;
        try {
            // The total and the list come from two separate service calls on the same request, and
            // a failure in either yields the query-failure reply.
            Long total = unittransferService.count(unittransferResquest);
            List<Unittransfer> list = unittransferService.findAll(unittransferResquest);
            responseContent = setSuccessResult("查询成功",new ResponseData(total,list));
        }catch (Exception e){
            responseContent = setErrorResult("查询失败");
            log.warn("查询失败",e);
        }
        return responseContent;
    }


}
