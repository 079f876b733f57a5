/*
 * Exposes REST endpoints under /foodmaterial for recipe material records. Create and update
 * validate the JSON body with BeanValidator, delete takes an id form field, and the list endpoint
 * returns a total together with the matching rows. Each endpoint delegates to FoodmaterialService
 * and maps its row count or result into a ResponseContent through the inherited helpers. Service
 * exceptions are logged and converted into error responses.
 */
package com.branotia.controller;

import com.branotia.common.BeanValidator;
import com.branotia.pojo.BaseController;
import com.branotia.pojo.Foodmaterial;
import com.branotia.pojo.FoodmaterialDO;
import com.branotia.pojo.ResponseContent;
import com.branotia.pojo.ResponseData;
import com.branotia.service.FoodmaterialService;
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
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Api(value = "食谱素材信息管理", tags = "食谱素材信息管理")
@RestController
@RequestMapping("/foodmaterial")
@CrossOrigin
public class FoodmaterialController extends BaseController {
    /**
     * A single static logger shared by all endpoints, used only to record failed service calls at
     * warn level.
     */
    private static final Logger log = LoggerFactory.getLogger(FoodmaterialController.class);

    /**
     * service
     */
    @Autowired
    FoodmaterialService foodmaterialService;

    /**
     * 新增食谱素材
     * @param foodmaterial
     * @return
     */
    @ApiOperation(value = "新增食谱素材")
    @PostMapping(value = "addFoodmaterial", consumes = MediaType.APPLICATION_JSON_VALUE)
    public ResponseContent addDishes(@RequestBody Foodmaterial foodmaterial) {
        ResponseContent responseContent = null;
        // 校验字段
        String result = BeanValidator.validate(foodmaterial);
        if(StringUtils.isNotBlank(result)) {
            responseContent = setErrorResult(result);
            return responseContent;
        }
        // 新增
        try {
            // Success requires exactly one affected row. A null result unboxes and throws inside
            // the try, so it is answered by the catch.
            Integer results = foodmaterialService.addFoodmaterial(foodmaterial);
            if (results == 1) {
                responseContent = setSuccessResult("新增食谱素材成功");
            } else {
                responseContent = setErrorResult("新增食谱素材失败");
            }
        } catch (Exception e) {
            // The exception detail is logged, and the client sees only the generic message.
            responseContent = setErrorResult("新增失败");
            log.warn("新增失败",e);
        }
        return responseContent;
    }

    /**
     * 更新食谱素材
     * @param foodmaterial
     * @return
     */
    @ApiOperation(value = "更新食谱素材")
    @PostMapping(value = "updateFoodmaterial", consumes = MediaType.APPLICATION_JSON_VALUE)
    public ResponseContent updateFoodmaterial(@RequestBody Foodmaterial foodmaterial) {
        ResponseContent responseContent = null;
        // 校验字段
        String result = BeanValidator.validate(foodmaterial);
        if(StringUtils.isNotBlank(result)) {
            responseContent = setErrorResult(result);
            return responseContent;
        }
        // 更新
        try {
            // Update goes through the same addFoodmaterial call as create, so how an existing
            // record is told apart from a new one is left to the service.
            Integer results = foodmaterialService.addFoodmaterial(foodmaterial);
            if (results == 1) {
                responseContent = setSuccessResult("更新食谱素材成功");
            } else {
                responseContent = setErrorResult("更新食谱素材失败");
            }
        } catch (Exception e) {
            responseContent = setErrorResult("更新失败");
            log.warn("更新失败",e);
        }
        return responseContent;
    }

    /**
     * 删除食谱素材
     * @param id
     * @return
     */
    @ApiOperation(value = "删除食谱素材")
    @PostMapping(value = "delFoodmaterial", consumes = MediaType.APPLICATION_FORM_URLENCODED_VALUE)
    public ResponseContent delDishes(@ApiParam(value = "食谱素材id") @RequestParam String id) {
        // Unlike the other endpoints, this starts from an empty ResponseContent, but both try
        // branches and the catch overwrite it before it is returned.
        ResponseContent responseContent = new ResponseContent();
        try {
            // The id stays a String and goes to the service unconverted. Only a count of exactly 1
            // is reported as success.
            Integer result = foodmaterialService.delFoodmaterial(id);
            if (result == 1) {
                responseContent = setSuccessResult("删除食谱素材成功");
            } else {
                responseContent = setErrorResult("删除食谱素材失败");
            }
        } catch (Exception e) {
            responseContent = setErrorResult("删除失败");
            log.warn("删除失败",e);
        }
        return responseContent;
    }

    /**
     * 食谱素材列表管理
     * @param foodmaterialDO
     * @return
     */
    @ApiOperation(value = "食谱素材列表管理")
    @PostMapping(value = "foodmaterialList", consumes = MediaType.APPLICATION_JSON_VALUE)
    public ResponseContent<PageInfo<Foodmaterial>> DishesList(@RequestBody FoodmaterialDO foodmaterialDO) {
        ResponseContent<PageInfo<Foodmaterial>> responseContent = null;
        // 查询
        try {
            // The total and the rows come from two separate service calls that receive the same
            // FoodmaterialDO filter.
            Long total = foodmaterialService.count(foodmaterialDO);
            List<Foodmaterial> list = foodmaterialService.find(foodmaterialDO);
            // The total and the list are packed into one ResponseData, total first, which becomes
            // the response data.
            responseContent = setSuccessResult("查询成功", new ResponseData(total, list));
        } catch (Exception e) {
            responseContent = setErrorResult("查询失败");
            log.warn("查询失败",e);
        }
        return responseContent;
    }
}
