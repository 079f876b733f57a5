/*
 * Exposes HTTP endpoints under /interfaceUser that list, fetch, create, update and delete
 * interface-user records, each answering with a ResponseContent built by the inherited
 * setSuccessResult or setErrorResult. Create and update follow the same path: the bound person is
 * loaded by userid, their name, department number, phone and person type are copied onto the
 * record, then the department and the office zone are resolved through DepartmentService and the
 * type is checked against InterfaceUserType. Across writes the controller holds one zone-and-type
 * rule: create refuses a second record for a pair, while update and delete refuse to take away a
 * pair's last record. The caller from SysUserContext narrows list queries and is stamped as
 * operator on create.
 */
package com.branotia.controller;

import com.branotia.common.SysUserContext;
import com.branotia.common.enums.CurrentUserType;
import com.branotia.common.enums.InterfaceUserType;
import com.branotia.pojo.BaseController;
import com.branotia.pojo.CurrentUser;
import com.branotia.pojo.DepartmentDO;
import com.branotia.pojo.InterfaceUser;
import com.branotia.pojo.ResponseContent;
import com.branotia.pojo.ResponseData;
import com.branotia.pojo.Userinfo;
import com.branotia.service.DepartmentService;
import com.branotia.service.InterfaceUserService;
import com.branotia.service.UserInfoService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DuplicateKeyException;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Api(value = "接口人信息", tags = "接口人信息")
@RestController
@RequestMapping("/interfaceUser")
@CrossOrigin
public class InterfaceUserController extends BaseController {

    private static final Logger log = LoggerFactory.getLogger(InterfaceUserController.class);

    @Autowired
    private InterfaceUserService interfaceUserService;

    @Autowired
    private UserInfoService userInfoService;

    @Autowired
    private DepartmentService departmentService;

    /**
     * Builds one probe InterfaceUser from the optional filters and uses it for both the total
     * count and the requested page, so the total always describes the same filters as the listed
     * rows; pageSize defaults to 5 and pageIndex to 1.
     */
    @ApiOperation(value = "获取接口人列表", consumes = MediaType.APPLICATION_FORM_URLENCODED_VALUE)
    @GetMapping("/getList")
    public ResponseContent<List<InterfaceUser>> getList(@ApiParam(value = "手机号，模糊匹配", example = "13800000000") @RequestParam(required = false) String telephone,
                                                        @ApiParam(value = "姓名，模糊匹配", example = "张三") @RequestParam(required = false) String name,
                                                        @ApiParam(value = "办公区", example = "10") @RequestParam(required = false) String officezone,
                                                        @ApiParam(value = "接口人类型", example = "1") @RequestParam(required = false) Integer type,
                                                        @ApiParam(value = "人员类型", example = "11") @RequestParam(required = false) Integer usertype,
                                                        @ApiParam(value = "每页多少条", example = "5") @RequestParam(required = false, defaultValue = "5") Integer pageSize,
                                                        @ApiParam(value = "第几页", example = "1") @RequestParam(required = false, defaultValue = "1") Integer pageIndex) {

        ResponseContent<List<InterfaceUser>>result=new ResponseContent<>();
        CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
        // Admin callers only see their own office zone: whatever officezone the client sent is
        // replaced.
        if(currentSysUser.getUserType().equals(CurrentUserType.ADMIN.getCode())){
            officezone = currentSysUser.getOfficeZone();
        }
        // Business callers that carry a service type are pinned to their office zone and to that
        // type, so a servicetype of "3" forces type 3 regardless of the request; without a service
        // type their filters pass through unchanged.
        if(currentSysUser.getUserType().equals(CurrentUserType.BUSINESS.getCode())
                && StringUtils.isNotBlank(currentSysUser.getServicetype())){
            officezone = currentSysUser.getOfficeZone();
            type=Integer.parseInt(currentSysUser.getServicetype());
        }
        try {
            InterfaceUser interfaceUser = new InterfaceUser();
            interfaceUser.setTelphone(telephone);
            interfaceUser.setName(name);
            interfaceUser.setOfficezone(officezone);
            interfaceUser.setType(type);
            interfaceUser.setUsertype(usertype);
            Long total=interfaceUserService.countByParams(interfaceUser);
            List<InterfaceUser> interfaceUserList = interfaceUserService.getInterfaceUserList(interfaceUser,pageSize, pageIndex);
            // ResponseData pairs the overall match count with the current page, which lets the
            // client work out the number of pages.
            result = setSuccessResult("成功",new ResponseData(total,interfaceUserList));
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            result = setErrorResult("失败");
        }
        return result;
    }

    /**
     * Wraps whatever the service returns in a success result; only an exception from the service
     * turns into the generic failure response.
     */
    @ApiOperation("按id获取接口人")
    @GetMapping("/findById")
    public ResponseContent<InterfaceUser> findById(@RequestParam(name = "id") Integer id) {
        ResponseContent<InterfaceUser> result=new ResponseContent<>();
        try {
            InterfaceUser interfaceUser=interfaceUserService.findById(id);
            result = setSuccessResult("成功",interfaceUser);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            result = setErrorResult("失败");
        }
        return result;
    }

    /**
     * Creates a record: only userid and type from the body decide the outcome, because name,
     * department, phone, person type and office zone are all overwritten from the bound person's
     * data before saving.
     */
    @ApiOperation("新增接口人")
    @PostMapping(value = "addInterfaceUser", consumes = MediaType.APPLICATION_JSON_VALUE)
    public ResponseContent addInterfaceUser(@RequestBody InterfaceUser record) {
        ResponseContent result = new ResponseContent<>();
        if(StringUtils.isBlank(record.getUserid())){
            result = setErrorResult("请先选择绑定人员");
            return result;
        }
        // The person must exist and have a non-blank userid, otherwise creation stops before any
        // department lookup.
        Userinfo user = userInfoService.selectByPrimaryKey(record.getUserid());
        if(user==null || StringUtils.isBlank(user.getUserid())){
            result = setErrorResult("人员信息不存在，请重新选择绑定人员");
            return result;
        }
        record.setName(user.getUsername());
        record.setDeptno(user.getDeptno());
        record.setTelphone(user.getTelphone());
        record.setUsertype(user.getPersontype());

        // The stored department name comes from this lookup of the person's deptno, not from the
        // request body.
        DepartmentDO department = departmentService.findById(user.getDeptno());
        if(department==null || StringUtils.isBlank(department.getDeptno())){
            result = setErrorResult("单位未找到，请重新选择");
            return result;
        }
        record.setDeptname(department.getDeptName());

        // Office zones are resolved through the same DepartmentService lookup as departments, and
        // a missing zone rejects the request.
        DepartmentDO officeZone = departmentService.findById(user.getOfficezone());
        if(officeZone==null || StringUtils.isBlank(officeZone.getDeptno())){
            result = setErrorResult("园区未找到，请重新选择");
            return result;
        }
        record.setOfficezone(user.getOfficezone());
        record.setOfficezonename(officeZone.getDeptName());

        // valueOf maps the numeric type code to the enum, and a result of UNKNOW is treated as an
        // invalid type.
        InterfaceUserType interfaceUserType = InterfaceUserType.valueOf(record.getType());
        if(InterfaceUserType.UNKNOW.equals(interfaceUserType)){
            result = setErrorResult("接口人类型未知");
            return result;
        }

        // The operator and update time are stamped here, after all validation, so rejected
        // requests never reach them.
        CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
        record.setOperater(currentSysUser.getUserId());
        record.setUpdatetime(new Date());

        try {
            InterfaceUser re=new InterfaceUser();
            re.setOfficezone(record.getOfficezone());
            re.setType(interfaceUserType.getCode());
            // Counts existing records with the same office zone and type; any count above zero,
            // for example 1, blocks the insert, keeping at most one record per pair on create.
            if(interfaceUserService.countByParams(re).compareTo(0L)> 0){
                result = setErrorResult("该园区该类型的接口人已经存在");
            }else{
                interfaceUserService.add(record);
                result = setSuccessResult("新增成功", record);
            }
        } catch (DuplicateKeyException e) {
            log.error(e.getMessage(), e);
            result = setErrorResult("接口人新增失败，主键重复");
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            // Other failures report the text of the underlying cause when there is one, otherwise
            // the exception's own text.
            result = setErrorResult(e.getCause() != null ? e.getCause().toString() : e.toString());
        }
        return result;
    }

    /**
     * Updates an existing record by id: it re-validates the bound person the same way as create,
     * then applies the zone-move and type-conflict guards before writing.
     */
    @ApiOperation("修改接口人")
    @PostMapping(value = "updateInterfaceUser", consumes = MediaType.APPLICATION_JSON_VALUE)
    public ResponseContent updateInterfaceUser(@RequestBody InterfaceUser interfaceUser) {
        ResponseContent result = new ResponseContent<>();
        if(interfaceUser==null || interfaceUser.getId()==null){
            result = setErrorResult("请选择要修改的接口人");
            return result;
        }
        InterfaceUser interfaceUserOld = interfaceUserService.findById(interfaceUser.getId());
        if(interfaceUserOld==null){
            result = setErrorResult("修改失败，不存在对应的接口人信息");
            return result;
        }
        // The old zone is captured now because interfaceUser's officezone is overwritten from the
        // person's record further down.
        String officeZoneOld=interfaceUserOld.getOfficezone();
        if(StringUtils.isBlank(interfaceUser.getUserid())){
            result = setErrorResult("请先选择绑定人员");
            return result;
        }
        Userinfo user = userInfoService.selectByPrimaryKey(interfaceUser.getUserid());
        if(user==null || StringUtils.isBlank(user.getUserid())){
            result = setErrorResult("人员信息不存在，请重新选择绑定人员");
            return result;
        }
        interfaceUser.setName(user.getUsername());
        interfaceUser.setDeptno(user.getDeptno());
        interfaceUser.setTelphone(user.getTelphone());
        interfaceUser.setUsertype(user.getPersontype());

        DepartmentDO department = departmentService.findById(user.getDeptno());
        if(department==null || StringUtils.isBlank(department.getDeptno())){
            result = setErrorResult("单位未找到，请重新选择");
            return result;
        }
        interfaceUser.setDeptname(department.getDeptName());

        DepartmentDO officeZone = departmentService.findById(user.getOfficezone());
        if(officeZone==null || StringUtils.isBlank(officeZone.getDeptno())){
            result = setErrorResult("园区未找到，请重新选择");
            return result;
        }
        interfaceUser.setOfficezone(user.getOfficezone());
        interfaceUser.setOfficezonename(officeZone.getDeptName());
        // Moving a record to another zone is refused when it is the only one of its old type left
        // in its old zone (count exactly 1), so that zone keeps someone for that type.
        if(!officeZoneOld.equals(interfaceUser.getOfficezone())){
            InterfaceUserType typeOld = InterfaceUserType.valueOf(interfaceUserOld.getType());
            InterfaceUser record=new InterfaceUser();
            record.setOfficezone(officeZoneOld);
            record.setType(typeOld.getCode());
            if(interfaceUserService.countByParams(record).equals(1L)){
                result = setErrorResult("该园区该类型的接口人只此一人，请勿修改至其他园区。");
                return result;
            }
        }

        // The type check runs after the zone-move guard, so an unknown new type is only reported
        // once the move itself has been allowed.
        InterfaceUserType interfaceUserType = InterfaceUserType.valueOf(interfaceUser.getType());
        if(InterfaceUserType.UNKNOW.equals(interfaceUserType)){
            result = setErrorResult("接口人类型未知");
            return result;
        }

        // Looks up the record currently held for the target zone and type. Choosing the same
        // person again is rejected even if it is this record, a different record id means the pair
        // is taken, and only the same id with a new person passes through.
        InterfaceUser curInter= interfaceUserService.getInterfaceUser(interfaceUser.getOfficezone(),interfaceUserType);
        if(curInter!=null){
            if(interfaceUser.getUserid().equals(curInter.getUserid())){
                result = setErrorResult("当前人员已是该区该类型的接口人");
                return result;
            }else if(!curInter.getId().equals(interfaceUser.getId())) {
                result = setErrorResult("该园区该类型的接口人已经存在");
                return result;
            }
        }

        try {
            // The service reports success as a boolean, and a false result is returned as an
            // update failure rather than as an exception.
            if (interfaceUserService.update(interfaceUser)) {
                result = setSuccessResult("接口人更新成功");
            } else {
                result = setErrorResult("接口人更新失败");
            }
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            result = setErrorResult("失败");
        }
        return result;
    }

    /**
     * Deletes only when more than one record shares the same office zone and type: with a count of
     * 2 the delete goes ahead, with a count of 1 it is refused so the pair is never left empty.
     */
    @ApiOperation("删除接口人")
    @PostMapping(value = "deleteInterfaceUser", consumes = MediaType.APPLICATION_FORM_URLENCODED_VALUE)
    public ResponseContent deleteInterfaceUser(@ApiParam(value = "接口人ID", required = true) @RequestParam Integer id) {
        ResponseContent result = new ResponseContent<>();
        InterfaceUser interfaceUser = interfaceUserService.findById(id);
        if(interfaceUser!=null){
            Integer type=interfaceUser.getType();
            String officezone=interfaceUser.getOfficezone();
            InterfaceUser temp=new InterfaceUser();
            temp.setType(type);
            temp.setOfficezone(officezone);
            // The count is taken before deleting, so it still includes the record about to be
            // removed.
            Long count = interfaceUserService.countByParams(temp);
            if(count>1) {
                try {
                    if (interfaceUserService.delete(id)) {
                        result = setSuccessResult("删除成功");
                    } else {
                        result = setErrorResult("删除失败，数据库更新失败");
                    }
                } catch (Exception e) {
                    log.error(e.getMessage(), e);
                    result = setErrorResult("删除接口人异常");
                }
            }else{
                result = setErrorResult("该园区该类型的接口人只此一人，请勿删除。");
            }
        }else{
            // An id that matches no record ends here without any count or delete call.
            result = setErrorResult("删除失败，不存在对应的接口人信息");
        }
        return result;
    }
}
