/*
 * Serves the education dictionary at /education/list. The optional code and name form parameters
 * go straight to EducationService.getList, and the resulting list is returned in a success
 * response. According to the parameter descriptions, code is matched exactly and name fuzzily, and
 * an omitted parameter arrives as null. Any exception from the lookup is logged with its stack
 * trace and answered with a failure message.
 */
package com.branotia.controller;

import com.branotia.pojo.BaseController;
import com.branotia.pojo.Education;
import com.branotia.pojo.ResponseContent;
import com.branotia.service.EducationService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Api(value="学历字典" ,tags = "字典接口")
@CrossOrigin
public class EducationController extends BaseController
{
	private static final Logger log = LoggerFactory.getLogger(EducationController.class);
	
	@Autowired
	private EducationService educationService;
	
	@PostMapping(value = "/education/list", consumes = MediaType.APPLICATION_FORM_URLENCODED_VALUE)
	@ApiOperation(value = "查询学历字典", notes = "查询学历字典表数据")
	public @ResponseBody
	ResponseContent<List<Education>> list( @ApiParam("编码,精确查询，选填") @RequestParam(required=false)
										String code,
										   @ApiParam("名称,模糊查询,选填") @RequestParam(required=false)
											String name){
		ResponseContent<List<Education>> responseContent = null;
		try {
			// There is no paging here, so every matching entry comes back in one response.
			List<Education> educations = educationService.getList(code,name);
			responseContent = setSuccessResult("成功", educations);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			responseContent = setErrorResult("失败");
		}
		return responseContent;
	}

}
