/*
 * Provides endpoints under /carparking that list, add, update and delete parking-space records,
 * passing a CarparkingVo or an id straight to CarParkingService. Every method logs its input and
 * its result as JSON at debug level. Each one catches any exception and returns an error response
 * whose text ends with the exception's message. Listing pairs a count with a list fetched from the
 * same CarparkingVo.
 */
package com.branotia.controller;

import com.branotia.pojo.BaseController;
import com.branotia.pojo.Carparking;
import com.branotia.pojo.CarparkingVo;
import com.branotia.pojo.ResponseContent;
import com.branotia.pojo.ResponseData;
import com.branotia.service.CarParkingService;
import com.alibaba.fastjson.JSONObject;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description 车位管理
 */
@Api(value = "车位管理", tags = "车位管理")
@RestController
@RequestMapping("/carparking")
@CrossOrigin
public class CarParkingController extends BaseController {
    private static final Logger log = LoggerFactory.getLogger(CarParkingController.class);

    @Autowired
    private CarParkingService carParkingService;


	 @ApiOperation("查询车位管理列表")
		@PostMapping(value = "/getCarParkingList", consumes = "application/json")
		@ResponseBody
	    public ResponseContent getCarParkingList(@RequestBody CarparkingVo carparkingVo)
	    {
		 log.debug("getCarParkingList获取车位管理列表的carparkingVo参数值为：{}",JSONObject.toJSONString(carparkingVo));
		    ResponseContent result = null;
			try {
				// The total comes from countByCarParking over the same VO that the list query
				// receives, letting the client page through the results.
				long total = carParkingService.countByCarParking(carparkingVo);
				List<Carparking> carparkingList = carParkingService.getCarParkingList(carparkingVo);
	            result = setSuccessResult("获取车位管理列表成功", new ResponseData(total, carparkingList));
	        } catch (Exception e) {
	        	// The failure is logged at debug level only, and the stack trace is also printed
	        	// to standard error. The client sees the exception message appended to the error
	        	// text.
	        	log.debug("获取车位管理错误：", e);
	        	 result = setErrorResult("获取车位管理错误："+e.getMessage());
	        	 e.printStackTrace();
	        }
			// The response is serialised to JSON for the debug log on both the success and the
			// error path.
			log.debug("getCarParkingList获取车位管理列表成的返回值为：{}",JSONObject.toJSONString(result));
	        return result;
	    }
	    
	    @ApiOperation("添加车位管理信息")
		@PostMapping(value = "/addCarParking", consumes = "application/json")
		@ResponseBody
	    public ResponseContent addCarParking(@RequestBody CarparkingVo carparkingVo){
	    	log.debug("addCarParking添加车位管理信息的carparkingVo参数值为：{}",JSONObject.toJSONString(carparkingVo));
	        ResponseContent responseContent = null;
	        try {
				// The service returns the stored Carparking, which is sent back as the response
				// data.
				Carparking carparking = carParkingService.insertCarParking(carparkingVo);
	            responseContent = setSuccessResult("添加车位管理信息成功", carparking);
	        } catch (Exception e) {
	        	log.debug("addCarParking添加异常:{}", e);
	            responseContent = setErrorResult("添加车位管理信息失败:"+e.getMessage());
	            e.printStackTrace();
	        }
	        log.debug("addCarParking添加车位管理信息的返回值为：{}",JSONObject.toJSONString(responseContent));
	        return responseContent;
	    }


	 
	    @ApiOperation("删除车位管理信息")
		@GetMapping("/delCarParking")
		@ResponseBody
	    public ResponseContent delCarParking(@RequestParam("carParkingId") String carParkingId){
	    	log.debug("delCarParking删除车位管理信息的carParkingId参数值为：{}",carParkingId);
	        ResponseContent responseContent = null;
	        try {
				 carParkingService.deleteCarParking(carParkingId);
	            responseContent = setSuccessResult("删除车位管理信息成功");
	        } catch (Exception e) {
	        	log.debug("delCarParking删除异常:{}", e);
	            responseContent = setErrorResult("删除车位管理信息失败:"+e.getMessage());
	            e.printStackTrace();
	        }
	        log.debug("delCarParking删除车位管理信息的返回值为：{}",JSONObject.toJSONString(responseContent));
	        return responseContent;
	    }
	 

	    @ApiOperation("更新车位管理信息")
		@PostMapping(value = "/updateCarParking", consumes = "application/json")
		@ResponseBody
	    public ResponseContent updateCarParking(@RequestBody CarparkingVo carparkingVo){
	    	log.debug("updateCarParking更新车位管理信息的carparkingVo参数值为：{}",JSONObject.toJSONString(carparkingVo));
	        ResponseContent responseContent = null;
	        try {
	        	 // Success is reported whenever updateCarParking returns without throwing; any
	        	 // value it returns is not used.
	        	 carParkingService.updateCarParking(carparkingVo);
	            responseContent = setSuccessResult("更新车位管理信息成功");
	        } catch (Exception e) {
	        	log.debug("updateCarParking更新异常:{}", e);
	            responseContent = setErrorResult("更新车位管理信息失败:"+e.getMessage());
	            e.printStackTrace();
	        }
	        log.debug("updateCarParking更新车位管理信息的返回值为：{}",JSONObject.toJSONString(responseContent));
	        return responseContent;
	    } 
	   
}
