/*
 * Exposes REST endpoints under /foodmenu to create, update, delete and list menus. Each endpoint
 * passes its request to FoodmenuService and turns the row count or result into a ResponseContent
 * through the inherited helpers. Create requires a dining room id and a menu date, while update
 * requires only the foodid, and both write through addFoodmenu. Exceptions from the service are
 * logged at warn level and answered with a generic error message.
 */
package com.branotia.controller;

import com.branotia.pojo.BaseController;
import com.branotia.pojo.Foodmenu;
import com.branotia.pojo.FoodmenuRequest;
import com.branotia.pojo.ResponseContent;
import com.branotia.service.FoodmenuService;
import com.github.pagehelper.PageInfo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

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

@Api(value = "菜谱信息管理", tags = "菜谱信息管理")
@RestController
@RequestMapping("/foodmenu")
@CrossOrigin
public class FoodmenuController extends BaseController {
    /**
     * 记录
     */
    private static final Logger log = LoggerFactory.getLogger(FoodmenuController.class);

    /**
     * service
     */
    @Autowired
    FoodmenuService foodmenuService;

    /**
     * 新增菜谱信息
     * @param foodmenu
     * @return
     */
    @ApiOperation(value = "新增菜谱信息")
    @PostMapping(value = "/addFoodmenu", consumes = MediaType.APPLICATION_JSON_VALUE)
    public ResponseContent addFoodmenu(@RequestBody Foodmenu foodmenu) {
        ResponseContent responseContent = null;
        // 校验字段
        if(StringUtils.isBlank(foodmenu.getDiningroomid())) {
            responseContent = setErrorResult("餐厅不得为空");
            return responseContent;
        }
        // The date is only tested for null; its value is not checked here.
        if(foodmenu.getMenudate()==null) {
            responseContent = setErrorResult("日期不得为空");
            return responseContent;
        }
        // 新增菜谱
        try {
            // A count of exactly 1 means success. Any other count, or a null that throws when
            // unboxed, ends in an error response.
            Integer result = foodmenuService.addFoodmenu(foodmenu);
            if (result == 1) {
                responseContent = setSuccessResult("新增菜谱信息成功");
            } else {
                responseContent = setErrorResult("新增菜谱信息失败");
            }
        } catch (Exception e) {
            responseContent = setErrorResult("新增失败");
            log.warn("新增失败",e);
        }
        return responseContent;
    }

    /**
     * 更新菜谱信息
     * @param foodmenu
     * @return
     */
    @ApiOperation(value = "更新菜谱信息")
    @PostMapping(value = "/updateFoodmenu", consumes = MediaType.APPLICATION_JSON_VALUE)
    public ResponseContent updateFoodmenu(@RequestBody Foodmenu foodmenu) {
        ResponseContent responseContent = null;
        // 校验字段
        if(StringUtils.isBlank(foodmenu.getFoodid())) {
            responseContent = setErrorResult("id不得为空");
            return responseContent;
        }
        // 更新菜谱
        try {
            // Update reuses the create call addFoodmenu, so the service alone decides how an
            // existing foodid is handled.
            Integer result = foodmenuService.addFoodmenu(foodmenu);
            if (result == 1) {
                responseContent = setSuccessResult("更新菜谱信息成功");
            } else {
                responseContent = setErrorResult("更新菜谱信息失败");
            }
        } catch (Exception e) {
            responseContent = setErrorResult("更新失败");
            log.warn("更新失败",e);
        }
        return responseContent;
    }

    /**
     * 删除菜谱信息
     * @param id
     * @return
     */
    @ApiOperation(value = "删除菜谱信息")
    @PostMapping(value = "/delFoodmenu", consumes = MediaType.APPLICATION_FORM_URLENCODED_VALUE)
    public ResponseContent delFoodmenu(@ApiParam(value = "菜谱信息id", example = "123") @RequestParam String id) {
        ResponseContent responseContent = null;
        // 删除菜谱
        try {
            // The String id goes straight to the service, and success needs exactly one affected
            // row.
            Integer result = foodmenuService.delFoodmenu(id);
            if (result == 1 ) {
                responseContent = setSuccessResult("删除菜谱信息成功");
            } else {
                responseContent = setErrorResult("删除菜谱信息失败");
            }
        } catch (Exception e) {
            responseContent = setErrorResult("删除失败");
            log.warn("删除失败",e);
        }
        return responseContent;
    }

    /**
     * 菜谱信息列表管理
     * @param foodmenuRequest
     * @return
     */
    @ApiOperation(value = "菜谱信息列表管理")
    @PostMapping(value = "/foodmenuList", consumes = MediaType.APPLICATION_JSON_VALUE)
    public ResponseContent<PageInfo<Foodmenu>> FoodmenuList(@RequestBody FoodmenuRequest foodmenuRequest) {
        ResponseContent<PageInfo<Foodmenu>> responseContent = null;
        // 查询
        try {
            // The service returns a ready PageInfo built from foodmenuRequest, so paging and
            // totals come from the service. This endpoint makes no separate count call.
            PageInfo<Foodmenu> result = foodmenuService.findAll(foodmenuRequest);
            responseContent = setSuccessResult("查询成功", result);
        } catch (Exception e) {
            responseContent = setErrorResult("查询失败");
            log.warn("查询失败",e);
        }
        return responseContent;
    }
}
