/*
 * Serves department trees and lists from DepartmentService and interface-person lists from
 * InterfaceUserService. Most handlers narrow what they return by the caller's user type and office
 * zone, read from SysUserContext. The two tree endpoints differ only for type "2" users: the first
 * returns that user's office-zone subtree directly, and the second places it as the only child of
 * the node looked up with id "0". Exceptions are logged and answered with 失败.
 */
package com.branotia.controller;

import com.branotia.common.SysUserContext;
import com.branotia.common.enums.CurrentUserType;
import com.branotia.pojo.BaseController;
import com.branotia.pojo.CurrentUser;
import com.branotia.pojo.DepartmentDO;
import com.branotia.pojo.InterfaceUser;
import com.branotia.pojo.ResponseContent;
import com.branotia.service.DepartmentService;
import com.branotia.service.InterfaceUserService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Api(value = "部门信息",tags = {"部门信息"})
@RestController
@RequestMapping("/department")
@CrossOrigin
public class DepartmentController extends BaseController {
    private static final Logger log = LoggerFactory.getLogger(DepartmentController.class);
    @Autowired
    private DepartmentService departmentService;
    @Autowired
    private InterfaceUserService interfaceUserService;

    @ApiOperation(value = "获取组织机构树", notes = "根据id获取部门组织机构树，参数为空则默认查询整棵树")
    @GetMapping("/getDepartmentTree")
    public ResponseContent<DepartmentDO> getDepartmentTree(@RequestParam(name = "id",required = false,defaultValue = "0")String id) {
        ResponseContent<DepartmentDO> result = new ResponseContent<>();
        try{
            CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
            DepartmentDO departmentDO = new DepartmentDO();
            // The literal is on the left, so a null user type does not throw here and simply takes
            // the else branch using the requested id.
            if("2".equals(currentSysUser.getUserType())){
                String officezone = currentSysUser.getOfficeZone();
                departmentDO = departmentService.getDepartmentTree(officezone);
            }else{
                departmentDO = departmentService.getDepartmentTree(id);
            }
            result = setSuccessResult("成功", departmentDO);
        }catch (Exception e){
            log.error(e.getMessage(), e);
            result = setErrorResult("失败");
        }
        return result;
    }

    /**
     * 权限控制：按用户类型返回组织数据，办公区用户的树挂在根节点下
     */
    @ApiOperation(value = "获取组织机构树新", notes = "根据id获取部门组织机构树，参数为空则默认查询整棵树,若按办公区查询比旧接口多包一层")
    @GetMapping("/getDepartmentTreeNew")
    public ResponseContent<DepartmentDO> getDepartmentTreeNew(@RequestParam(name = "id",required = false,defaultValue = "0")String id) {
        ResponseContent<DepartmentDO> result = new ResponseContent<>();
        try{
            CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
            DepartmentDO departmentDO = new DepartmentDO();
            // For a type "2" user in office zone Z, the response is node "0" with nodes replaced
            // by a one-element list [tree of Z]. Any other children node "0" had are dropped from
            // this response.
            if("2".equals(currentSysUser.getUserType())){
                String officezone = currentSysUser.getOfficeZone();
                DepartmentDO temp = departmentService.getDepartmentTree(officezone);
                List<DepartmentDO> nodes = new ArrayList<>();
                nodes.add(temp);
                departmentDO = departmentService.findById("0");
                departmentDO.setNodes(nodes);
            }else{
                departmentDO = departmentService.getDepartmentTree(id);
            }
            result = setSuccessResult("成功", departmentDO);
        }catch (Exception e){
            log.error(e.getMessage(), e);
            result = setErrorResult("失败");
        }
        return result;
    }

    @ApiOperation("获取组织机构列表")
    @GetMapping("/findAll")
    public ResponseContent<List<DepartmentDO>> findAll(){
        ResponseContent<List<DepartmentDO>> result = new ResponseContent<>();
        try{
            // Returns every department without checking the caller's user type.
            List<DepartmentDO> departmentDOList = departmentService.findAll();
            result = setSuccessResult("成功", departmentDOList);
        }catch (Exception e){
            log.error(e.getMessage(), e);
            result = setErrorResult("失败");
        }
        return result;
    }

    @ApiOperation("获取办公区")
    @GetMapping("/officezone")
    public ResponseContent<List<DepartmentDO>> officezone(){
        ResponseContent<List<DepartmentDO>> result = new ResponseContent<>();
        // Created up front so the ADMIN/BUSINESS branch can add its single zone to it; the other
        // branches replace it outright.
        List<DepartmentDO> departmentDOList = new ArrayList<DepartmentDO>();
        try{
            CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
            // A SUPERADMIN gets all office zones, while ADMIN or BUSINESS users get a one-element
            // list holding their own zone. Any other type, including a null one since equals(null)
            // is false, also gets all zones.
            if (CurrentUserType.SUPERADMIN.getCode().equals(currentSysUser.getUserType())) {
                departmentDOList = departmentService.officezone();
            } else if ((CurrentUserType.ADMIN.getCode().equals(currentSysUser.getUserType())
                    || CurrentUserType.BUSINESS.getCode().equals(currentSysUser.getUserType()))) {
                String officezone = currentSysUser.getOfficeZone();
                DepartmentDO departmentDO = departmentService.findById(officezone);
                departmentDOList.add(departmentDO);
            } else {
                departmentDOList = departmentService.officezone();
            }
            result = setSuccessResult("成功", departmentDOList);
        }catch (Exception e){
            log.error(e.getMessage(), e);
            result = setErrorResult("失败");
        }
        return result;
    }

    @ApiOperation("获取接口人列表")
    @GetMapping("/getInterfaceList")
    public ResponseContent<List<InterfaceUser>> getInterfaceList(@RequestParam(name = "officezone", required = false) String officezone,
                                                    @RequestParam(name = "type", required = false) String type) {
        ResponseContent<List<InterfaceUser>> result = new ResponseContent<>();
        try {
            CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
            InterfaceUser user = new InterfaceUser();
            // Any non-blank type other than the SUPERADMIN code pins the filter to the caller's
            // own office zone; blank or SUPERADMIN callers may choose it, or leave it null.
            if (StringUtils.isNotBlank(currentSysUser.getUserType()) && !currentSysUser.getUserType().equals(CurrentUserType.SUPERADMIN.getCode())) {
                user.setOfficezone(currentSysUser.getOfficeZone());
            } else {
                user.setOfficezone(officezone);
            }
            if (StringUtils.isNotBlank(type)) {
                // A non-numeric type such as "a" makes Integer.valueOf throw
                // NumberFormatException, which ends the request with 失败.
                user.setType(Integer.valueOf(type));
            }
            // Called with the fixed arguments 9999 and 1 instead of values from the request.
            List<InterfaceUser> listperson = interfaceUserService.getInterfaceUserList(user, 9999, 1);

            result = setSuccessResult("成功", listperson);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            result = setErrorResult("失败");
        }
        return result;
    }



}
