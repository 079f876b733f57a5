/*
 * Exposes REST endpoints under /foodclassify to create, update, delete and list dish categories.
 * Each endpoint passes its request to the injected FoodclassifyService and wraps the outcome in a
 * ResponseContent built by the inherited setSuccessResult and setErrorResult helpers. Create and
 * update both run a duplicate-name check through findByname before writing, and both write through
 * the service's addFoodclassify method. Exceptions thrown inside the try blocks are logged at warn
 * level and turned into an error response instead of being propagated.
 */
package com.branotia.controller;

import com.branotia.pojo.BaseController;
import com.branotia.pojo.Foodclassify;
import com.branotia.pojo.ResponseContent;
import com.branotia.service.FoodclassifyService;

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

@Api(value = "菜品分类管理", tags = "菜品分类管理")
@RestController
@RequestMapping("/foodclassify")
@CrossOrigin
public class FoodclassifyController extends BaseController {
    /**
     * 记录
     */
    private static final Logger log = LoggerFactory.getLogger(FoodclassifyController.class);

    /**
     * service
     */
    @Autowired
    FoodclassifyService foodclassifyService;

    /**
     * 新增菜品分类
     * @param foodclassify
     * @return
     */
    @ApiOperation(value = "新增菜品分类")
    @PostMapping(value = "addFoodclassify", consumes = MediaType.APPLICATION_JSON_VALUE)
    public ResponseContent addFoodclassify(@RequestBody Foodclassify foodclassify) {
        // Starts as null, but every return path below assigns it first: a validation branch, the
        // try block or the catch.
        ResponseContent responseContent = null;
        // 校验字段
        if(StringUtils.isBlank(foodclassify.getName())) {
            responseContent = setErrorResult("菜品分类名称不得为空");
            return responseContent;
        }
        //查询是否重复
        Integer findResult =  foodclassifyService.findByname(foodclassify.getName(),foodclassify.getId(),foodclassify.getOfficezone());
        // A result of exactly 0 is the case treated as an already-added name. Any other value lets
        // the write go ahead.
        if(findResult==0){
            responseContent = setErrorResult("此分类名称已经添加");
            return responseContent;
        }
        // 新增菜品分类
        try {
            // The service result is compared with the int literal 1, which unboxes the Integer. A
            // null result therefore throws inside the try and ends in the catch.
            Integer result = foodclassifyService.addFoodclassify(foodclassify);
            // Only a count of exactly 1 counts as success. For example, 0 or 2 both produce the
            // failure message.
            if (result == 1) {
                responseContent = setSuccessResult("新增菜品分类成功");
            } else {
                responseContent = setErrorResult("新增菜品分类失败");
            }
        } catch (Exception e) {
            // Every service exception gets the same generic message, and the stack trace goes only
            // to the log.
            responseContent = setErrorResult("新增失败");
            log.warn("新增失败",e);
        }
        return responseContent;
    }

    /**
     * 更新菜品分类
     * @param foodclassify
     * @return
     */
    @ApiOperation(value = "更新菜品分类")
    @PostMapping(value = "updateFoodclassify", consumes = MediaType.APPLICATION_JSON_VALUE)
    public ResponseContent updateFoodclassify(@RequestBody Foodclassify foodclassify) {
        ResponseContent responseContent = null;
        // 校验字段
        if(foodclassify.getId()==null) {
            responseContent = setErrorResult("id不得为空");
            return responseContent;
        }
        //查询是否重复
        Integer findResult =  foodclassifyService.findByname(foodclassify.getName(),foodclassify.getId(),foodclassify.getOfficezone());
        if(findResult==0){
            responseContent = setErrorResult("此分类名称已经添加");
            return responseContent;
        }
        // 更新菜品分类
        try {
            // Update calls the same addFoodclassify method as create. Whether this inserts or
            // modifies a row is decided inside the service, not here.
            Integer result = foodclassifyService.addFoodclassify(foodclassify);
            if (result == 1) {
                responseContent = setSuccessResult("更新菜品分类成功");
            } else {
                responseContent = setErrorResult("更新菜品分类失败");
            }
        } catch (Exception e) {
            responseContent = setErrorResult("更新失败");
            log.warn("更新失败",e);
        }
        return responseContent;
    }

    /**
     * 删除菜品分类
     * @param id
     * @return
     */
    @ApiOperation(value = "删除菜品分类")
    @PostMapping(value = "delFoodclassify", consumes = MediaType.APPLICATION_FORM_URLENCODED_VALUE)
    public ResponseContent delFoodclassify(@ApiParam(value = "菜品分类id", example = "123") @RequestParam Integer id) {
        ResponseContent responseContent = null;
        // 删除菜品分类
        try {
            // The id is a required form field, so Spring rejects a request without it before this
            // method runs. A returned count other than 1, such as 0, gives the failure message.
            Integer result = foodclassifyService.delFoodclassify(id);
            if (result == 1 ) {
                responseContent = setSuccessResult("删除菜品分类成功");
            } else {
                responseContent = setErrorResult("删除菜品分类失败");
            }
        } catch (Exception e) {
            responseContent = setErrorResult("删除失败");
            log.warn("删除失败",e);
        }
        return responseContent;
    }

    /**
     * 菜品分类列表管理
     * @param name
     * @param officezone
     * @return
     */
    @ApiOperation(value = "菜品分类列表管理")
    @PostMapping(value = "foodclassifyList", consumes = MediaType.APPLICATION_FORM_URLENCODED_VALUE)
    public ResponseContent<List<Foodclassify>> FoodclassifyList(@ApiParam(value = "菜品分类名称") @RequestParam(required = false) String name,
                                                                @ApiParam(value = "办公区") @RequestParam(required = false) String officezone) {
        ResponseContent<List<Foodclassify>> responseContent = null;
        // 查询
        try {
            // Both filters are optional form fields. Absent ones arrive as null and are handed to
            // findAll unchanged, and the whole list is returned without paging.
            List<Foodclassify> result = foodclassifyService.findAll(name,officezone);
            responseContent = setSuccessResult("查询成功", result);
        } catch (Exception e) {
            responseContent = setErrorResult("查询失败");
            log.warn("查询失败",e);
        }
        return responseContent;
    }
}
