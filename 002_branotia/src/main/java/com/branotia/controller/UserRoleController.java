/*
 * Exposes one POST endpoint that passes a UserRoleVo to UserRoleService.batchUpdate and reports
 * the result as a ResponseContent. Service-level failures are returned with their own message,
 * while any other exception is logged and replaced by a generic failure text.
 */
package com.branotia.controller;

import com.branotia.common.ServiceException;
import com.branotia.pojo.BaseController;
import com.branotia.pojo.ResponseContent;
import com.branotia.pojo.UserRoleVo;
import com.branotia.service.UserRoleService;

import io.swagger.annotations.Api;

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
 * @Description: 人员角色关系管理
 */
@Api(tags = "人员角色关系管理")
@CrossOrigin
@RestController
@RequestMapping("userRole")
public class UserRoleController extends BaseController{

    private static final Logger log = LoggerFactory.getLogger(UserRoleController.class);

    @Autowired
    private UserRoleService userRoleService;

    /**
     * @Description 批量更新人员角色关系数据
     * @param userRoleVo 人员角色关系实体类
     * @return com.branotia.pojo.ResponseContent
     */
    @PostMapping("batchUpdate")
    public ResponseContent batchUpdate(@RequestBody UserRoleVo userRoleVo){
        // A null body returns an error result without calling the service.
        if(null == userRoleVo){
            return setErrorResult("参数不能为空");
        }

        ResponseContent response = null;
        try{
            userRoleService.batchUpdate(userRoleVo);
            response = setSuccessResult("修改成功");
        }catch(ServiceException se){
            log.warn(se.getMessage(), se);
            response = setErrorResult(se.getMessage());
        }catch(Exception e){
            log.warn("修改失败", e);
            response = setErrorResult("修改失败");
        }
        return response;
    }


}
