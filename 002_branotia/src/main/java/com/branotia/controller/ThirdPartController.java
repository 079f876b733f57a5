/*
 * Serves REST endpoints under "api" that list access devices and vehicle channels, take
 * recognition records pushed by a vendor, and pass device edits and park-list queries to a
 * third-party service. Every list endpoint first scopes data to the caller through SysUserContext.
 * A user whose type is "1" gets all devices. Any other user gets only the devices of their office
 * zone. Gate and restaurant lists then keep devices by name pattern and direction flag and copy
 * fields into result objects. A device edit reaches the local table only after the third party
 * answers with returnCode "0000".
 */
package com.branotia.controller;

import com.branotia.common.ServiceException;
import com.branotia.common.SysUserContext;
import com.branotia.common.enums.ChnlType;
import com.branotia.common.enums.DerectionFlag;
import com.branotia.mapper.FaceDeviceMapper;
import com.branotia.pojo.BaseController;
import com.branotia.pojo.CarDevice;
import com.branotia.pojo.CurrentUser;
import com.branotia.pojo.Device;
import com.branotia.pojo.DeviceRecord;
import com.branotia.pojo.DeviceResult;
import com.branotia.pojo.DeviceResultNew;
import com.branotia.pojo.GeneralCarResult;
import com.branotia.pojo.ResponseContent;
import com.branotia.service.CarDeviceService;
import com.branotia.service.DeviceRecordService;
import com.branotia.service.DiningroomService;
import com.branotia.service.FaceDeviceService;
import com.branotia.service.ThirdPartService;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Builds each ResponseContent with BaseController's setSuccessResult and setErrorResult. The one
 * exception is deviceRecord, which returns a plain map inside a ResponseEntity.
 */
@RestController
@RequestMapping("api")
@Api(tags = "设备列表")
@CrossOrigin
public class ThirdPartController extends BaseController{
    /**
     * Only getAllDevice and deviceRecord write to this logger.
     */
    private final static Logger log = LoggerFactory.getLogger(ThirdPartController.class);
    /**
     * Stores each recognition record that deviceRecord receives.
     */
    @Autowired
    private DeviceRecordService service;
    
    /**
     * Used by editDevice for the remote device edit and by parklist for the park list; both
     * results are read as fastjson JSON.
     */
    @Autowired
    private ThirdPartService thirdPartService;

    /**
     * Supplies the Device rows behind getAllDevice, getGateDevices, both restaurant lists and
     * getDevice, either all of them or those of one office zone.
     */
    @Autowired
    private FaceDeviceService faceDeviceService;

    /**
     * Supplies the CarDevice channels for getCarDevices, either all of them or those of one office
     * zone.
     */
    @Autowired
    private CarDeviceService carDeviceService;

    /**
     * Gives the device numbers tied to an office zone; getRestaurantDevicesNew uses them to set
     * isdelete on matching results.
     */
    @Autowired
    DiningroomService diningroomService;
    
	/**
	 * Used only by editDevice, to copy a successful remote edit into the local device table.
	 */
	@Autowired
	private FaceDeviceMapper  faceDeviceMapper;
	
    /**
     * Returns the caller's scoped devices, optionally narrowed to one status value; any exception,
     * including a missing current user, yields "查询失败！".
     */
    @PostMapping("getAllDevice")
    @ApiOperation("获取设备列表")
    public ResponseContent<Device> getAllDevice(@ApiParam("在线状态") @RequestParam(required = false,defaultValue ="9") String deviceStatus){
        ResponseContent<Device> responseContent = new ResponseContent<>();
        try {
            //根据当前用户的区域获取对应的设备
            CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
            List<Device> devices;
            if(StringUtils.equals(currentSysUser.getUserType(),"1")){
                //管理员则所有数据直接返回
                devices =  faceDeviceService.findAll();
            }else{
                //非管理员则对应的办公区返回
                devices =  faceDeviceService.findAllByOfficezone(currentSysUser.getOfficeZone());
            }
            // Collectors.groupingBy throws on a null key, so one device with a null status sends
            // the request to the catch block and returns a failure.
            Map<String, List<Device>> deviceMap = devices.stream().collect(Collectors.groupingBy(Device::getDeviceStatus));
            log.info("deviceStatus:{}",deviceStatus);
            // "9" means no status filter. Any other value picks its group; a status that no device
            // has makes get return null, which is still sent as a success with null data.
            if(!"9".equals(deviceStatus)){
                List<Device> deviceList = deviceMap.get(deviceStatus);
                log.info("deviceList:{}",deviceList);
                responseContent =  setSuccessResult("查询成功！",deviceList);
            }else{
                responseContent =  setSuccessResult("查询成功！",devices);
            }
        }catch (Exception e){
            responseContent =  setErrorResult("查询失败！");
        }
        return responseContent;
    }

    /**
     * Receives recognition records pushed by the vendor. It always answers returnCode "0000" and
     * echoes the request's reqId inside "bean".
     */
    @PostMapping("deviceRecord")
    @ApiOperation(value = "识别数据上报",notes = "对厂商提供数据上报接口")
    public ResponseEntity<HashMap<String,Object>> deviceRecord( @RequestBody DeviceRecord deviceRecord){
        HashMap<String, Object> map = new HashMap<>();
        HashMap<String, Object> map1 = new HashMap<>();
        map1.put("reqId",deviceRecord.getReqId());
        map.put("returnCode","0000");
        map.put("returnMessage","请求成功");
        map.put("bean",map1);
        log.debug("识别结果，入参：{}",deviceRecord);
        // This call sits outside any try block. If addOne throws, the prepared "0000" map is never
        // returned and the exception goes to Spring's error handling.
        service.addOne(deviceRecord);
        return ResponseEntity.ok(map);
    }


    /**
     * Lists the caller's gate devices, meaning those whose names match filterDoor, narrowed by the
     * requested direction.
     */
    @PostMapping(value ="getGateDevices",consumes = MediaType.APPLICATION_FORM_URLENCODED_VALUE)
    @ApiOperation(value = "分类获取大门门禁设备",notes = "分类获取大门门禁设备")
    public ResponseContent<List<DeviceResult>> getGateDevices(@ApiParam("入口还是出口，非必填。-1：全部，默认值；0：入口；1：出口") @RequestParam(required = false,defaultValue = "-1") Integer derection){
        ResponseContent<List<DeviceResult>> responseContent = new ResponseContent<>();
        try{
            List<DeviceResult> lsrz = Lists.newArrayList();
            //根据当前用户的区域获取对应的设备
            CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
            List<Device> devices;
            if(StringUtils.equals(currentSysUser.getUserType(),"1")){
                //管理员则所有数据直接返回
                devices =  faceDeviceService.findAll();
            }else{
                //非管理员则对应的办公区返回
                devices =  faceDeviceService.findAllByOfficezone(currentSysUser.getOfficeZone());
            }
            // Each device whose name passes filterDoor is added at most once, because the three
            // direction branches exclude each other.
            devices.forEach(x -> {
                String deviceName = x.getDeviceName();
                if(filterDoor(deviceName)){
                    String derectionFlag = x.getDerectionFlag();
                    // With derection 0 a device is kept if its flag is IN or ALL; with 1, if its
                    // flag is OUT or ALL. With -1, every name-matched device is kept. Any other
                    // value matches no branch and yields an empty list. Because && short-circuits,
                    // a null flag throws only for 0 or 1, and that turns the whole response into a
                    // failure.
                    if(derection.equals(0) && (derectionFlag.equals(DerectionFlag.IN.getCode()) || derectionFlag.equals(DerectionFlag.ALL.getCode()))){
                        DeviceResult deviceResult = new DeviceResult();
                        deviceResult.setDeviceNo(x.getDeviceNo());
                        // The result's deviceName takes the device's location and its
                        // deviceLocation takes the device's name. The same swap is made everywhere
                        // a Device becomes a result in this class.
                        deviceResult.setDeviceName(x.getDeviceLocation());
                        deviceResult.setDeviceLocation(x.getDeviceName());
                        deviceResult.setOfficezone(x.getOfficezone());
                        lsrz.add(deviceResult);
                    }else if(derection.equals(1) && (derectionFlag.equals(DerectionFlag.OUT.getCode()) || derectionFlag.equals(DerectionFlag.ALL.getCode()))){
                        DeviceResult deviceResult = new DeviceResult();
                        deviceResult.setDeviceNo(x.getDeviceNo());
                        deviceResult.setDeviceName(x.getDeviceLocation());
                        deviceResult.setDeviceLocation(x.getDeviceName());
                        deviceResult.setOfficezone(x.getOfficezone());
                        lsrz.add(deviceResult);
                    }else if(derection.equals(-1)){
                        DeviceResult deviceResult = new DeviceResult();
                        deviceResult.setDeviceNo(x.getDeviceNo());
                        deviceResult.setDeviceName(x.getDeviceLocation());
                        deviceResult.setDeviceLocation(x.getDeviceName());
                        deviceResult.setOfficezone(x.getOfficezone());
                        lsrz.add(deviceResult);
                    }
                }
            });
            responseContent = setSuccessResult("查询成功！",lsrz);
        }catch (Exception e){
            responseContent = setErrorResult("查询失败！");
        }
        return responseContent;
    }

    /**
     * Works like getGateDevices, but keeps only devices whose names match filterRestaurant, such
     * as "餐厅入口3".
     */
    @PostMapping(value ="getRestaurantDevices",consumes = MediaType.APPLICATION_FORM_URLENCODED_VALUE)
    @ApiOperation(value = "分类获取餐厅门禁设备",notes = "分类获取餐厅门禁设备")
    public ResponseContent<List<DeviceResult>> getRestaurantDevices(@ApiParam("入口还是出口，非必填。-1：全部，默认值；0：入口；1：出口") @RequestParam(required = false,defaultValue = "-1") Integer derection){
        ResponseContent<List<DeviceResult>> responseContent = new ResponseContent<>();
        try{
            List<DeviceResult> lsrz = Lists.newArrayList();
            //根据当前用户的区域获取对应的设备
            CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
            List<Device> devices;
            if(StringUtils.equals(currentSysUser.getUserType(),"1")){
                //管理员则所有数据直接返回
                devices =  faceDeviceService.findAll();
            }else{
                //非管理员则对应的办公区返回
                devices =  faceDeviceService.findAllByOfficezone(currentSysUser.getOfficeZone());
            }
            devices.forEach(x -> {
                String deviceName = x.getDeviceName();
                if(filterRestaurant(deviceName)){
                    String derectionFlag = x.getDerectionFlag();
                    if(derection.equals(0) && (derectionFlag.equals(DerectionFlag.IN.getCode()) || derectionFlag.equals(DerectionFlag.ALL.getCode()))){
                        DeviceResult deviceResult = new DeviceResult();
                        deviceResult.setDeviceNo(x.getDeviceNo());
                        deviceResult.setDeviceName(x.getDeviceLocation());
                        deviceResult.setDeviceLocation(x.getDeviceName());
                        deviceResult.setOfficezone(x.getOfficezone());
                        lsrz.add(deviceResult);
                    }else if(derection.equals(1) && (derectionFlag.equals(DerectionFlag.OUT.getCode()) || derectionFlag.equals(DerectionFlag.ALL.getCode()))){
                        DeviceResult deviceResult = new DeviceResult();
                        deviceResult.setDeviceNo(x.getDeviceNo());
                        deviceResult.setDeviceName(x.getDeviceLocation());
                        deviceResult.setDeviceLocation(x.getDeviceName());
                        deviceResult.setOfficezone(x.getOfficezone());
                        lsrz.add(deviceResult);
                    }else if(derection.equals(-1)){
                        DeviceResult deviceResult = new DeviceResult();
                        deviceResult.setDeviceNo(x.getDeviceNo());
                        deviceResult.setDeviceName(x.getDeviceLocation());
                        deviceResult.setDeviceLocation(x.getDeviceName());
                        deviceResult.setOfficezone(x.getOfficezone());
                        lsrz.add(deviceResult);
                    }
                }
            });
            responseContent = setSuccessResult("查询成功！",lsrz);
        }catch (Exception e){
            responseContent = setErrorResult("查询失败！");
        }
        return responseContent;
    }

    /**
     * Applies the same restaurant and direction filtering as getRestaurantDevices, returning
     * DeviceResultNew objects. It then sets isdelete to 1 on each result whose device number
     * appears in the list for the requested office zone.
     */
    @PostMapping(value ="getRestaurantDevicesNew",consumes = MediaType.APPLICATION_FORM_URLENCODED_VALUE)
    @ApiOperation(value = "分类获取餐厅门禁设备",notes = "分类获取餐厅门禁设备")
    public ResponseContent<List<DeviceResultNew>> getRestaurantDevicesNew(@ApiParam("入口还是出口，非必填。-1：全部，默认值；0：入口；1：出口") @RequestParam(required = false,defaultValue = "-1") Integer derection,
	                                                                      @ApiParam("办公区") @RequestParam(required = false) String officezone){
        ResponseContent<List<DeviceResultNew>> responseContent = new ResponseContent<>();
        try{
            List<DeviceResultNew> lsrz = Lists.newArrayList();
            //根据当前用户的区域获取对应的设备
            CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
            List<Device> devices;
            if(StringUtils.equals(currentSysUser.getUserType(),"1")){
                //管理员则所有数据直接返回
                devices =  faceDeviceService.findAll();
            }else{
                //非管理员则对应的办公区返回
                devices =  faceDeviceService.findAllByOfficezone(currentSysUser.getOfficeZone());
            }
            devices.forEach(x -> {
                String deviceName = x.getDeviceName();
                if(filterRestaurant(deviceName)){
                    String derectionFlag = x.getDerectionFlag();
                    if(derection.equals(0) && (derectionFlag.equals(DerectionFlag.IN.getCode()) || derectionFlag.equals(DerectionFlag.ALL.getCode()))){
	                    DeviceResultNew deviceResult = new DeviceResultNew();
                        deviceResult.setDeviceNo(x.getDeviceNo());
                        deviceResult.setDeviceName(x.getDeviceLocation());
                        deviceResult.setDeviceLocation(x.getDeviceName());
                        deviceResult.setOfficezone(x.getOfficezone());
                        lsrz.add(deviceResult);
                    }else if(derection.equals(1) && (derectionFlag.equals(DerectionFlag.OUT.getCode()) || derectionFlag.equals(DerectionFlag.ALL.getCode()))){
	                    DeviceResultNew deviceResult = new DeviceResultNew();
                        deviceResult.setDeviceNo(x.getDeviceNo());
                        deviceResult.setDeviceName(x.getDeviceLocation());
                        deviceResult.setDeviceLocation(x.getDeviceName());
                        deviceResult.setOfficezone(x.getOfficezone());
                        lsrz.add(deviceResult);
                    }else if(derection.equals(-1)){
	                    DeviceResultNew deviceResult = new DeviceResultNew();
                        deviceResult.setDeviceNo(x.getDeviceNo());
                        deviceResult.setDeviceName(x.getDeviceLocation());
                        deviceResult.setDeviceLocation(x.getDeviceName());
                        deviceResult.setOfficezone(x.getOfficezone());
                        lsrz.add(deviceResult);
                    }
                }
            });
            // officezone is optional and goes to the service as given. Results whose numbers are
            // absent from the returned list keep their default isdelete.
            List<String> deviceList = diningroomService.getDevicesByOfficezone(officezone);
            // This is a nested scan costing results × listed numbers comparisons. A number listed
            // twice just sets 1 again. For example, results D1 and D2 against list [D2] mark only
            // D2.
            for (DeviceResultNew deviceResultNew : lsrz) {
                for (String device : deviceList) {
                    if(device.equals(deviceResultNew.getDeviceNo())){
	                    deviceResultNew.setIsdelete(1);
                    }
                }
            }
            responseContent = setSuccessResult("查询成功！",lsrz);
        }catch (Exception e){
            responseContent = setErrorResult("查询失败！");
        }
        return responseContent;
    }

    /**
     * Lists the caller's car channels by direction. Unlike the Device lists, there is no name
     * filter, and both deviceName and deviceLocation take the channel name.
     */
    @PostMapping(value ="getCarDevices",consumes = MediaType.APPLICATION_FORM_URLENCODED_VALUE)
    @ApiOperation(value = "分类获取车辆设备",notes = "分类获取车辆设备")
    public ResponseContent<List<DeviceResult>> getCarDevices(@ApiParam("入口还是出口，非必填。-1：全部，默认值；0：入口；1：出口") @RequestParam(required = false,defaultValue = "-1") Integer derection){
        ResponseContent<List<DeviceResult>> responseContent = null;
        try{
            List<DeviceResult> lsrz = Lists.newArrayList();
            //根据当前用户的区域获取对应的设备
            CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
            List<CarDevice> carDevices;
            if(StringUtils.equals(currentSysUser.getUserType(),"1")){
                //管理员则所有数据直接返回
                carDevices =  carDeviceService.findAll();
            }else{
                //非管理员则对应的办公区返回
                carDevices =  carDeviceService.findByOfficezone(currentSysUser.getOfficeZone());
            }
            for (CarDevice carDevice : carDevices) {
                DeviceResult intelligenceresult = new DeviceResult();
                String fChnlName = carDevice.getFChnlName();
                String fChnlID = carDevice.getFChnlID();
                String fChnlType = carDevice.getFChnlTypeID();
                String officezone = carDevice.getOfficezone();
                // Channel types have only IN and OUT codes here, so derection 0 or 1 keeps one
                // type and -1 keeps every channel. A null type with derection 0 or 1 throws and
                // returns a failure.
                if (derection.equals(0) && fChnlType.equals(ChnlType.IN.getCode())) {
                    intelligenceresult.setDeviceNo(fChnlID);
                    intelligenceresult.setDeviceName(fChnlName);
                    intelligenceresult.setDeviceLocation(fChnlName);
                    intelligenceresult.setOfficezone(officezone);
                    lsrz.add(intelligenceresult);
                } else if (derection.equals(1) && fChnlType.equals(ChnlType.OUT.getCode())) {
                    intelligenceresult.setDeviceNo(fChnlID);
                    intelligenceresult.setDeviceName(fChnlName);
                    intelligenceresult.setDeviceLocation(fChnlName);
                    intelligenceresult.setOfficezone(officezone);
                    lsrz.add(intelligenceresult);
                } else if (derection.equals(-1)) {
                    intelligenceresult.setDeviceNo(fChnlID);
                    intelligenceresult.setDeviceName(fChnlName);
                    intelligenceresult.setDeviceLocation(fChnlName);
                    intelligenceresult.setOfficezone(officezone);
                    lsrz.add(intelligenceresult);
                }
            }
            // A result object is created for every channel, but only the ones that take a branch
            // are added.
            responseContent = setSuccessResult("查询成功！",lsrz);
        }catch (Exception e){
            responseContent = setErrorResult("查询失败！");
        }
        return responseContent;
    }

    /**
     * Returns every scoped Device, unfiltered, converted to DeviceResult with name and location
     * swapped as in the other lists.
     */
    @GetMapping("devices")
    @ApiOperation(value = "获取所有门禁设备",notes = "获取所有门禁设备")
    public ResponseContent<List<DeviceResult>> getDevice(){
        ResponseContent<List<DeviceResult>> responseContent = null;
        try{
            List<DeviceResult> lsrz = Lists.newArrayList();
            //根据当前用户的区域获取对应的设备
            CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
            List<Device> devices;
            if(StringUtils.equals(currentSysUser.getUserType(),"1")){
                //管理员则所有数据直接返回
                devices =  faceDeviceService.findAll();
            }else{
                //非管理员则对应的办公区返回
                devices =  faceDeviceService.findAllByOfficezone(currentSysUser.getOfficeZone());
            }
            devices.forEach(x -> {
                DeviceResult deviceResult = new DeviceResult();
                deviceResult.setDeviceNo(x.getDeviceNo());
                deviceResult.setDeviceName(x.getDeviceLocation());
                deviceResult.setDeviceLocation(x.getDeviceName());
                deviceResult.setOfficezone(x.getOfficezone());
                lsrz.add(deviceResult);
            });
            responseContent = setSuccessResult("查询成功！",lsrz);
        }catch (Exception e){
            responseContent = setErrorResult("查询失败！");
        }
        return responseContent;
    }
    
    
    /**
     * Sends the edit to the third party first. A missing or non-"0000" returnCode, or any
     * exception, returns "修改失败" with the exception message. The local copy is touched only after
     * that call succeeds.
     */
    @PostMapping(value ="device/edit",consumes = MediaType.APPLICATION_FORM_URLENCODED_VALUE)
    @ApiOperation(value = "编辑人脸识别设备",notes = "编辑人脸识别设备")
    public ResponseContent<List<DeviceResult>> editDevice(@RequestParam(value = "pstnNm",required = false,defaultValue = "") String pstnNm, @RequestParam("deviceName") String deviceName,@RequestParam("deviceNo") String deviceNo,@RequestParam(value = "deviceType",defaultValue = "2") String deviceType){
        ResponseContent<List<DeviceResult>> responseContent = null;
        try{
        	// pstnNm defaults to an empty string and deviceType to "2". Only deviceName and
        	// deviceNo are written back locally.
        	JSONObject jsonObject = thirdPartService.deviceEdit(pstnNm,deviceName,deviceNo,deviceType);
        	String returnCode = jsonObject.getString("returnCode");
        	if (!StringUtils.equals(returnCode, "0000")) {
        		// The failure is thrown so that the single catch block builds the response
        		// carrying this message.
        		throw new ServiceException("第三方返回失败");
			}
        } catch (Exception e) {
        	responseContent = setErrorResult("修改失败",e.getMessage());
        	return responseContent;
		}
        responseContent = setSuccessResult("修改成功！","");
        //同步修改本地库数据
        faceDeviceMapper.updateByPrimaryKeySelective(new Device().setDeviceNo(deviceNo).setDeviceName(deviceName));
        return responseContent;
    }

    /**
     * Maps the remote park list into GeneralCarResult and returns its FData only when FStatus is
     * true; otherwise it returns "获取失败！". No try block surrounds this call.
     */
    @PostMapping("cardevice/parklist")
    @ApiOperation(value = "获取厂库列表",notes = "获取厂库列表，一个办公区对应一个厂库")
    public ResponseContent parklist(){
        GeneralCarResult result = thirdPartService.parkList().toJavaObject(GeneralCarResult.class);
        if(result.getFStatus()){
            return  setSuccessResult("获取成功！",result.getFData());
        }
        return setErrorResult("获取失败！");
    }


    /**
     * 筛选大门门禁设备
     * @param deviceName 设备名称
     * @return 是否匹配
     */
    private Boolean filterDoor(String deviceName){
        // matches() needs the whole name to fit, so "东门入口" and "东门南出口" pass while "东大门入口" and
        // "东门口" fail. A null name throws inside the caller's try block. The pattern is compiled
        // again on every call.
        Pattern pattern = Pattern.compile("[东西南北]{1}门[东西南北]{0,1}[出入]{1}口");
        return pattern.matcher(deviceName).matches();
    }

    /**
     * 筛选餐厅门禁设备
     * @param deviceName 设备名字
     * @return 是否匹配
     */
    private Boolean filterRestaurant(String deviceName){
        // Accepts "餐厅入口" followed by one or more digits, such as "餐厅入口1" or "餐厅入口12". Bare "餐厅入口"
        // fails, and so does "餐厅出口1", whatever the device's direction flag says.
        Pattern pattern = Pattern.compile("餐厅入口[0-9]+");
        return pattern.matcher(deviceName).matches();
    }

    /**
     * 筛选大门车辆
     * @param deviceName 设备名字
     * @return 是否匹配
     */
    private Boolean filterCar(String deviceName){
        // Like filterDoor, but it needs "大门" in place of "门". "西大门北出口" passes and "西门出口" fails.
        Pattern pattern = Pattern.compile("[东西南北]{1}大门[东西南北]{0,1}[出入]{1}口");
        return pattern.matcher(deviceName).matches();
    }
}
