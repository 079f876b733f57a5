/*
 * Exposes REST endpoints under /foodmenudetail for menu entries: create, update, delete by detail
 * and dish ids, a list query, and a second list query for the mini-program that returns Classify
 * items. Each endpoint forwards to FoodmenudetailService and turns the row count or result into a
 * ResponseContent through the inherited helpers. Service exceptions are logged at warn level and
 * replaced by an error message. Create and update both write through addFoodmenudetail, and only
 * update checks a field before writing.
 */
package com.branotia.controller;

import com.branotia.pojo.BaseController;
import com.branotia.pojo.Classify;
import com.branotia.pojo.Foodmenudetail;
import com.branotia.pojo.FoodmenudetailRequest;
import com.branotia.pojo.FoodmenudetailResponse;
import com.branotia.pojo.ResponseContent;
import com.branotia.service.FoodmenudetailService;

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
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Api(value = "菜谱信息明细管理", tags = "菜谱信息明细管理")
@RestController
@RequestMapping("/foodmenudetail")
@CrossOrigin
public class FoodmenudetailController extends BaseController {
    /**
     * 记录
     */
    private static final Logger log = LoggerFactory.getLogger(FoodmenudetailController.class);

    /**
     * service
     */
    @Autowired
    FoodmenudetailService foodmenudetailService;

    /**
     * 新增菜谱信息明细
     * @param foodmenudetail
     * @return
     */
    @ApiOperation(value = "新增菜谱信息明细")
    @PostMapping(value = "/addFoodmenudetail", consumes = MediaType.APPLICATION_JSON_VALUE)
    public ResponseContent addFoodmenudetail(@RequestBody Foodmenudetail foodmenudetail) {
        // Create performs no field checks here; the body goes to the service exactly as received.
        ResponseContent responseContent = null;
        // 新增菜谱信息明细
        try {
            // Only a returned count of exactly 1 is reported as success. A null count throws on
            // unboxing and is handled by the catch below.
            Integer result = foodmenudetailService.addFoodmenudetail(foodmenudetail);
            if (result == 1) {
                responseContent = setSuccessResult("新增菜谱信息明细成功");
            } else {
                responseContent = setErrorResult("新增菜谱信息明细失败");
            }
        } catch (Exception e) {
            // Any failure, including one from unboxing the result, ends here with a generic
            // message and a warn-level log entry.
            responseContent = setErrorResult("新增失败");
            log.warn("新增失败",e);
        }
        return responseContent;
    }

    /**
     * 更新菜谱信息明细
     * @param foodmenudetail
     * @return
     */
    @ApiOperation(value = "更新菜谱信息明细")
    @PostMapping(value = "/updateFoodmenudetail", consumes = MediaType.APPLICATION_JSON_VALUE)
    public ResponseContent updateFoodmenudetail(@RequestBody Foodmenudetail foodmenudetail) {
        ResponseContent responseContent = null;
        // 校验字段
        if(StringUtils.isBlank(foodmenudetail.getDetailid())) {
            responseContent = setErrorResult("id不得为空");
            return responseContent;
        }
        // 更新菜谱信息明细
        try {
            // Update writes through the same addFoodmenudetail call as create, so the service
            // alone decides whether an existing entry is changed.
            Integer result = foodmenudetailService.addFoodmenudetail(foodmenudetail);
            if (result == 1) {
                responseContent = setSuccessResult("更新菜谱信息明细成功");
            } else {
                responseContent = setErrorResult("更新菜谱信息明细失败");
            }
        } catch (Exception e) {
            responseContent = setErrorResult("更新失败");
            log.warn("更新失败",e);
        }
        return responseContent;
    }

    /**
     * 删除菜谱信息明细
     * @param detailid
     * @param dishesid
     * @return
     */
    @ApiOperation(value = "删除菜谱信息明细")
    @PostMapping(value = "/delFoodmenudetail", consumes = MediaType.APPLICATION_FORM_URLENCODED_VALUE)
    public ResponseContent delFoodmenudetail(@ApiParam(value = "菜谱信息明细id", example = "123") @RequestParam String detailid,
                                             @ApiParam(value = "菜品id", example = "123") @RequestParam String dishesid) {
        ResponseContent responseContent = null;
        // 删除菜谱信息明细
        try {
            // Both ids are required form fields, and both are passed to the service. Success needs
            // exactly one affected row, so a count of 0 gives the failure message.
            Integer result = foodmenudetailService.delFoodmenudetail(detailid,dishesid);
            if (result == 1 ) {
                responseContent = setSuccessResult("删除菜谱信息明细成功");
            } else {
                responseContent = setErrorResult("删除菜谱信息明细失败");
            }
        } catch (Exception e) {
            responseContent = setErrorResult("删除失败");
            log.warn("删除失败",e);
        }
        return responseContent;
    }

    /**
     * 菜谱信息明细列表管理
     * @param foodmenudetailRequest
     * @return
     */
    @ApiOperation(value = "菜谱信息明细列表管理")
    @PostMapping(value = "/foodmenudetailList", consumes = MediaType.APPLICATION_JSON_VALUE)
    public ResponseContent<List<Foodmenudetail>> FoodmenudetailList(@RequestBody FoodmenudetailRequest foodmenudetailRequest) {
        ResponseContent<List<Foodmenudetail>> responseContent = null;
        // 查询
        try {
            // The payload is the FoodmenudetailResponse list exactly as the service returns it,
            // with no count or paging added here.
            List<FoodmenudetailResponse> result = foodmenudetailService.findAll(foodmenudetailRequest);
            responseContent = setSuccessResult("查询成功", result);
        } catch (Exception e) {
            responseContent = setErrorResult("查询失败");
            log.warn("查询失败",e);
        }
        return responseContent;
    }


    /**
     * 菜谱信息明细列表管理小程序
     * @param foodmenudetailRequest
     * @return
     */
    @ApiOperation(value = "菜谱信息明细列表管理小程序")
    @PostMapping(value = "/foodmenuByMealType", consumes = MediaType.APPLICATION_JSON_VALUE)
    public ResponseContent<List<Foodmenudetail>> foodmenuByMealType(@RequestBody FoodmenudetailRequest foodmenudetailRequest) {
        ResponseContent<List<Foodmenudetail>> responseContent = null;
        // 查询
        try {
            // Takes the same request type as the list above, but findAllWeChat produces Classify
            // items, and these become the payload unchanged.
            List<Classify> result = foodmenudetailService.findAllWeChat(foodmenudetailRequest);
            responseContent = setSuccessResult("查询成功", result);
        } catch (Exception e) {
            // As in the other endpoints, the client gets only a generic message and the exception
            // goes to the log.
            responseContent = setErrorResult("查询失败");
            log.warn("查询失败",e);
        }
        return responseContent;
    }
}
