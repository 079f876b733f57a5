/*
 * Exposes REST endpoints under /carDevice for paged listing, lookup, creation, update and deletion
 * of channel device records, plus two park lookups. Add and update first check that the channel
 * number and name are not already used, then stamp the current operator and time. They then keep
 * an external system in step through ThirdPartService. On add, the remote channel is created first
 * and its id becomes the local key, and the remote entry is removed again if the local insert
 * throws. On update and delete, the local change runs first and the remote call follows only when
 * it reports success.
 */
package com.branotia.controller;

import com.branotia.common.IDUtils;
import com.branotia.common.ServiceException;
import com.branotia.common.SysUserContext;
import com.branotia.common.enums.CurrentUserType;
import com.branotia.mapper.CarDeviceMapper;
import com.branotia.pojo.BaseController;
import com.branotia.pojo.CarDevice;
import com.branotia.pojo.CurrentUser;
import com.branotia.pojo.ParkChnlSettings;
import com.branotia.pojo.ParkConfig;
import com.branotia.pojo.ResponseContent;
import com.branotia.pojo.ResponseData;
import com.branotia.service.CarDeviceService;
import com.branotia.service.ThirdPartService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DuplicateKeyException;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * @ClassName CarDeviceController
 * @Description 车辆设备信息
 */
@Api(value = "车辆设备信息", tags = "车辆设备信息")
@RestController
@RequestMapping("/carDevice")
@CrossOrigin
public class CarDeviceController extends BaseController {
    private static final Logger log = LoggerFactory.getLogger(CarDeviceController.class);

    @Autowired
    private CarDeviceService carDeviceService;

    @Autowired
    private ThirdPartService thirdPartService;

    /**
     * Used directly, bypassing the service layer, only by the two park lookup endpoints at the end
     * of the class.
     */
    @Autowired
    private CarDeviceMapper carDeviceMapper;

    /**
     * Builds one filter object from the optional query parameters and uses it for both the count
     * and the page query, so the total matches the rows being paged.
     */
    @ApiOperation(value = "获取车辆设备列表", consumes = "application/x-www-form-urlencoded")
    @GetMapping("/getList")
    public ResponseContent<ResponseData<CarDevice>> getList(
            @ApiParam(value = "联系人，模糊匹配", example = "张三") @RequestParam(required = false) String linkman,
            @ApiParam(value = "联系人电话", example = "13800000000") @RequestParam(required = false) String linkphone,
            //权限
            @ApiParam(value = "办公区", example = "10") @RequestParam(required = false) String officezone,
            @ApiParam(value = "通道编号,精确查询", example = "1") @RequestParam(required = false) String channelno,
            @ApiParam(value = "场库id", example = "231184716420612096") @RequestParam(required = false) String parkid,
            @ApiParam(value = "通道类型", example = "200") @RequestParam(required = false) String type,
            @ApiParam(value = "通道名称,模糊查询", example = "西大门出口") @RequestParam(required = false) String channelname,
            @ApiParam(value = "每页多少条", example = "5") @RequestParam(required = false, defaultValue = "5") Integer pageSize,
            @ApiParam(value = "第几页", example = "1") @RequestParam(required = false, defaultValue = "1") Integer pageIndex
    ) {
        ResponseContent<ResponseData<CarDevice>> result = new ResponseContent<>();

        CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
        // For users of the ADMIN type, the officezone parameter is replaced with the user's own
        // office zone, so such users can only list their zone's devices. Other user types keep
        // whatever officezone they sent, including none.
        if (currentSysUser.getUserType().equals(CurrentUserType.ADMIN.getCode())) {
            officezone = currentSysUser.getOfficeZone();
        }
        try {
            CarDevice carDevice = new CarDevice();
            carDevice.setFLinkman(linkman);
            carDevice.setFLinkPhone(linkphone);
            carDevice.setFChnlNo(channelno);
            carDevice.setFParkID(parkid);
            carDevice.setFChnlTypeID(type);
            carDevice.setFChnlName(channelname);
            carDevice.setOfficezone(officezone);

            // The total uses the same filter as the page, so a client can work out the page count.
            // For example, a total of 12 with pageSize 5 gives 3 pages.
            Long total = carDeviceService.countByParams(carDevice);
            List<CarDevice> carDeviceList = carDeviceService.getList(carDevice, pageSize, pageIndex);
            result = setSuccessResult("成功", new ResponseData(total, carDeviceList));

        } catch (Exception e) {
            log.error(e.getMessage(), e);
            result = setErrorResult("失败");
        }

        return result;
    }

    @ApiOperation("按id获取车辆设备")
    @GetMapping("/findById")
    public ResponseContent<CarDevice> findById(@RequestParam(name = "id") String id) {
        ResponseContent<CarDevice> result = new ResponseContent<>();

        try {
            CarDevice carDevice = carDeviceService.findById(id);
            result = setSuccessResult("成功", carDevice);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            result = setErrorResult("失败");
        }

        return result;
    }


    @ApiOperation("新增车辆设备")
    @PostMapping(value = "add", consumes = "application/json")
    public ResponseContent add(@RequestBody CarDevice record) {
        ResponseContent result = new ResponseContent<>();


        CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();

        try {
            if (StringUtils.isNotBlank(record.getFChnlNo())) {//通道编号不能为空
                // The probe object carries only the channel number, so the uniqueness lookup is
                // keyed on that field alone. Any match at all rejects the new record.
                CarDevice carDevice = new CarDevice();
                carDevice.setFChnlNo(record.getFChnlNo());
                List<CarDevice> carDeviceList = carDeviceService.getListByNOOrName(carDevice);
                if (carDeviceList != null && carDeviceList.size() > 0) {//判断通道编号的唯一性
                    result = setErrorResult("通道编号已存在！");
                    return result;
                }

                if (StringUtils.isNotBlank(record.getFChnlName())) {//通道名称不能为空
                    // The same check is repeated with a probe carrying only the channel name.
                    CarDevice carDevice1 = new CarDevice();
                    carDevice1.setFChnlName(record.getFChnlName());
                    List<CarDevice> carDeviceList1 = carDeviceService.getListByNOOrName(carDevice1);
                    if (carDeviceList1 != null && carDeviceList1.size() > 0) {//判断通道名称的唯一性
                        result = setErrorResult("通道名称已存在！");
                        return result;
                    }

                    // The operator id and a "yyyy-MM-dd HH:mm:ss" timestamp are set before the
                    // copy below, so the remote call receives them too.
                    record.setFOpUserID(currentSysUser.getUserId());//操作用户id
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    record.setFOpLastTime(sdf.format(new Date()));//最后操作时间

                    ParkChnlSettings parkChnlSettings = new ParkChnlSettings();
                    // Copies the properties whose names and types match into the remote settings
                    // object. The method field is then set to "EditParkChnl", the same value the
                    // update path sends.
                    BeanUtils.copyProperties(record, parkChnlSettings);
                    parkChnlSettings.setFMethod("EditParkChnl");
                    // The remote channel is created before the local insert, so the id it returns
                    // can be used as the local channel id.
                    String id = thirdPartService.addParkChnl(parkChnlSettings);
                    // Recorded before id may be replaced below, so the rollback only deletes a
                    // remote channel that was actually created.
                    boolean remoteCreated = StringUtils.isNotBlank(id);

                    // When the remote call returns a blank id, a locally generated id is used
                    // instead. The record then has no remote counterpart.
                    if (StringUtils.isBlank(id)) {
                        id = IDUtils.randomID();
                    }
                    record.setFChnlID(id);

                    try {
                        carDeviceService.add(record);
                    } catch (RuntimeException e) {
                        if (remoteCreated) {
                            try {
                                thirdPartService.deleteParkChnl(id);
                            } catch (Exception ex) {
                                log.error(ex.getMessage(), ex);
                            }
                        }
                        throw e;
                    }

                    // The response returns the record itself, which now carries the assigned
                    // channel id.
                    result = setSuccessResult("车辆设备新增成功！", record);
                } else {
                    result = setErrorResult("通道名称不能为空！");
                    return result;
                }
            } else {
                result = setErrorResult("通道编号不能为空！");
                return result;
            }
        } catch (DuplicateKeyException e) {
            log.error(e.getMessage(), e);
            // For example, an insert that hits an existing key ends here with the "primary key
            // duplicate" message rather than an exception.
            result = setErrorResult("车辆设备新增失败，主键重复");
        } catch (ServiceException e) {
            log.error(e.getMessage(), e);
            // The service's own message is passed through to the client unchanged.
            result = setErrorResult(e.getMessage());
        }

        return result;
    }


    @ApiOperation("修改车辆设备")
    @PostMapping(value = "update", consumes = "application/json")
    public ResponseContent update(@RequestBody CarDevice carDevice) {
        ResponseContent result = new ResponseContent<>();

        CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();


        try {
            if (!StringUtils.isBlank(carDevice.getFChnlID())) {//通道ID不能为空
                if (StringUtils.isNotBlank(carDevice.getFChnlNo())) {//通道编号不能为空
                    CarDevice carDevice1 = new CarDevice();
                    carDevice1.setFChnlNo(carDevice.getFChnlNo());
                    List<CarDevice> carDeviceList = carDeviceService.getListByNOOrName(carDevice1);
                    if (carDeviceList != null && carDeviceList.size() > 0) {//判断通道编号的唯一性
                        // A match counts as a conflict only when the first returned record has a
                        // different channel id, so a record may keep its own number. For example,
                        // if record A sends number "1" and the lookup returns A, the update
                        // proceeds; if it returns B, it is rejected. Only the first element of the
                        // list is compared.
                        if (!carDeviceList.get(0).getFChnlID().equals(carDevice.getFChnlID())) {
                            result = setErrorResult("通道编号已存在！");
                            return result;
                        }
                    }
                    if (StringUtils.isNotBlank(carDevice.getFChnlName())) {//通道名称不能为空
                        CarDevice carDevice2 = new CarDevice();
                        carDevice2.setFChnlName(carDevice.getFChnlName());
                        List<CarDevice> carDeviceList1 = carDeviceService.getListByNOOrName(carDevice2);
                        if (carDeviceList1 != null && carDeviceList1.size() > 0) {//判断通道名称的唯一性
                            // The same self-match rule applies to the channel name.
                            if (!carDeviceList1.get(0).getFChnlID().equals(carDevice.getFChnlID())) {
                                result = setErrorResult("通道名称已存在！");
                                return result;
                            }
                        }


                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        carDevice.setFOpLastTime(sdf.format(new Date()));
                        carDevice.setFOpUserID(currentSysUser.getUserId());
                        // The remote edit runs only after the local update reports success. If it
                        // then throws, the local change has already been applied, but the client
                        // still receives "失败".
                        if (carDeviceService.update(carDevice)) {

                            ParkChnlSettings parkChnlSettings = new ParkChnlSettings();
                            BeanUtils.copyProperties(carDevice, parkChnlSettings);
                            parkChnlSettings.setFMethod("EditParkChnl");
                            thirdPartService.editParkChnl(parkChnlSettings);


                            result = setSuccessResult("车辆设备更新成功");
                        } else {
                            result = setErrorResult("车辆设备更新失败");
                        }
                    } else {
                        result = setErrorResult("通道名称不能为空！");
                        return result;
                    }
                } else {
                    result = setErrorResult("通道编号不能为空！");
                    return result;
                }
            } else {
                result = setErrorResult("通道id不能为空！");
                return result;
            }

        } catch (Exception e) {
            log.error(e.getMessage(), e);
            result = setErrorResult("失败");
        }

        return result;
    }


    @ApiOperation("删除车辆设备")
    @PostMapping(value = "delete", consumes = "application/x-www-form-urlencoded")
    public ResponseContent delete(
            @ApiParam(value = "车辆设备ID", required = true) @RequestParam String id
    ) {
        ResponseContent result = new ResponseContent<>();


        try {
            // The local row is deleted first, and the same id is then used for the remote delete.
            // This relies on add having stored the remote id as the local channel id. If the
            // remote delete throws, the local row is already gone but the response is the generic
            // failure.
            if (carDeviceService.delete(id)) {
                thirdPartService.deleteParkChnl(id);
                result = setSuccessResult("删除成功");
            } else {
                result = setErrorResult("删除失败");
            }
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            result = setErrorResult("失败");
        }

        return result;
    }



    @ApiOperation("按办公区获取场库信息")
    @GetMapping("/findParkByOfficeZone")
    public ResponseContent<ParkConfig> findParkByOfficeZone(@RequestParam(name = "officezone") String officezone) {
        ResponseContent<ParkConfig> result = new ResponseContent<>();

        try {
            // Queries the mapper directly and returns a single ParkConfig for the given office
            // zone.
            ParkConfig parkConfig = carDeviceMapper.selectParkByOfficeZone(officezone);
            result = setSuccessResult("成功", parkConfig);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            result = setErrorResult("失败");
        }

        return result;
    }

    @ApiOperation("获取全部场库信息")
    @GetMapping("/findAllPark")
    public ResponseContent<List<ParkConfig>> findAllPark() {
        ResponseContent<List<ParkConfig>> result = new ResponseContent<>();

        try {
            // Returns every park configuration without filtering or paging.
            List<ParkConfig> parkConfigList = carDeviceMapper.selectAllPark();
            result = setSuccessResult("成功", parkConfigList);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            result = setErrorResult("失败");
        }

        return result;
    }




}
