/*
 * Exposes REST endpoints under "pic" that take an image as a multipart file or a Base64 form field
 * and store it through the FastDFS client, returning the stored file's full path in a
 * ResponseContent. Each endpoint first rejects empty input, then applies its own checks: a size
 * limit via checkFileSize, an extension whitelist via isImageType, or a face-detection call
 * through ThirdPartService whose JSON reply must decode to a succeeded result with state equal to
 * ThirdPartPicState.OK. Only after those checks pass is the file uploaded. Every failure, thrown
 * or not, becomes an error ResponseContent built by the inherited setErrorResult rather than an
 * HTTP error.
 */
package com.branotia.controller;

import com.branotia.common.Base64;
import com.branotia.common.IDUtils;
import com.branotia.common.enums.ThirdPartPicState;
import com.branotia.pojo.BaseController;
import com.branotia.pojo.ResponseContent;
import com.branotia.pojo.ThirdPartBean;
import com.branotia.pojo.ThirdPartResult;
import com.branotia.service.ThirdPartService;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.github.tobato.fastdfs.service.FastFileStorageClient;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.io.ByteArrayInputStream;
import java.util.Arrays;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.ResourceLoader;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MaxUploadSizeExceededException;
import org.springframework.web.multipart.MultipartFile;

@Api(value = "图片接口", tags = "图片接口")
@RequestMapping("pic")
@RestController
@CrossOrigin
public class PicController extends BaseController{
	
	private static final Logger log = LoggerFactory.getLogger(PicController.class);
	
	/**
	 * Storage client shared by every upload endpoint; its uploadFile call returns a path object
	 * whose full path is the value sent back on success.
	 */
	@Autowired
	private FastFileStorageClient fastFileStorageClient;
	//可以访问resources的所有目录
	@Resource
	private ResourceLoader resourceLoader;
	
	/**
	 * Face-detection service; the face, record and base64 endpoints call it before storing
	 * anything.
	 */
	@Autowired
	private ThirdPartService thirdPartService;
			
	@ApiOperation(value = "人员图片上传")
	@PostMapping(value = "/upload/face", consumes = "multipart/form-data")
	public ResponseContent uploadPic(@RequestParam MultipartFile file) {
		ResponseContent result = new ResponseContent();
		try {
			// isBlank also covers an empty or whitespace-only original name, so a name like "   "
			// is rejected here as an empty file.
			if(file==null || file.isEmpty() || StringUtils.isBlank(file.getOriginalFilename())) {
				result = setErrorResult("文件为空");
				return result;
            } 
			IDUtils.randomID();
			
			//取得源文件名  
	        String oldName = file.getOriginalFilename();
	        
	        if(oldName==null || oldName.isEmpty()) {
				result = setErrorResult("文件名为空");
				return result;
	        }
	        if(this.checkFileSize(file, 1, "m")) {
	        	//校验图片
	            String picStr = com.branotia.common.Base64.encode(file.getBytes());
	    		// The whole file is read into memory and Base64-encoded with the project's
	    		// encoder, because the detection service takes the picture as a string.
	    		JSONObject jsonObject = thirdPartService.getFaceDetectResult(picStr);
	    		// The anonymous TypeReference subclass keeps the generic ThirdPartBean type, so
	    		// fastjson fills the nested bean instead of leaving a plain JSONObject.
	    		ThirdPartResult<ThirdPartBean> tpResult = jsonObject.toJavaObject(new TypeReference<ThirdPartResult<ThirdPartBean>>(){});
	    		if(tpResult.isSucceed()) {
	    			ThirdPartBean bean = tpResult.getBean();
	    			if(bean!=null) {
	    				String state = bean.getState();
	    				// A null state from the service throws here and ends in the generic catch
	    				// with the system-error message.
	    				if(state.equals(ThirdPartPicState.OK.getCode())){
	    					// 截取类型部分  
				            String fileType = oldName.substring(oldName.lastIndexOf(".")+1);
				            String newName = fastFileStorageClient.uploadFile(file.getInputStream(), file.getSize(), fileType, null).getFullPath();
				            // Waits 500 ms after the upload finishes before replying.
				            Thread.sleep(500);
				            result = setSuccessResult("图片上传成功",newName);
				            return result;
	    				}else {
	    					result = setErrorResult("图片校验失败，"+ThirdPartPicState.codeOf(state).getDesc());
						    return result;
	    				}
	    			}else {
	    				result = setErrorResult("图片校验时接口请求失败。");
					    return result;
	    			}
	    		}else {
	    			result = setErrorResult(tpResult.getReturnMessage());
				    return result;
	    		}
	        }else {
	        	result = setErrorResult("请使用一寸白底免冠正脸照片，大小不要超过1Mb。");
			    return result;
	        }
		} catch (MaxUploadSizeExceededException e) {
			log.error(e.getMessage());
			result = setErrorResult("请使用一寸白底免冠正脸照片，大小不要超过1Mb，格式为JPG、JPEG、PNG或BMP。");
			return result;
		}catch (Exception e) {
			log.error(e.getMessage(),e);
			result = setErrorResult("系统异常。请使用一寸白底免冠正脸照片，大小不要超过1Mb，格式为JPG、JPEG、PNG或BMP。");
			return result;
		}
	}
	
	@ApiOperation(value = "其他图片上传")
	@PostMapping(value = "/upload/other", consumes = "multipart/form-data")
	public ResponseContent otherPic(@RequestParam MultipartFile file) {
		ResponseContent result = new ResponseContent();
		try {
			if(file==null || file.isEmpty() || StringUtils.isBlank(file.getOriginalFilename())) {
				result = setErrorResult("文件为空");
				return result;
            } 
			IDUtils.randomID();
			
			//取得源文件名  
	        String oldName = file.getOriginalFilename();
	        
	        if(oldName==null || oldName.isEmpty()) {
				result = setErrorResult("文件名为空");
				return result;
	        }
	        if(this.checkFileSize(file, 2, "m")) {
            	// 截取类型
	            String fileType = oldName.substring(oldName.lastIndexOf(".")+1);
	            // isImageType lowercases the extension, so "PNG" passes, while "gif" or a dotless
	            // name fails.
	            if(!this.isImageType(fileType)) {
	            	result = setErrorResult("请使用清晰的照片，大小不要超过2Mb，格式为JPG、JPEG、PNG或BMP");
	            	return result;
	            }
	            String newName = fastFileStorageClient.uploadFile(file.getInputStream(), file.getSize(), fileType, null).getFullPath();
	            Thread.sleep(500);
	            result = setSuccessResult("图片上传成功",newName);
	            return result;
	        }else {
	        	result = setErrorResult("请使用清晰的照片，大小不要超过2Mb。");
	    		return result;
	        }
		} catch (MaxUploadSizeExceededException e) {
			log.error(e.getMessage());
			result = setErrorResult("请使用清晰的照片，大小不要超过2Mb，格式为JPG、JPEG、PNG或BMP");
			return result;
		}catch (Exception e) {
			log.error(e.getMessage(),e);
			result = setErrorResult("系统异常。请使用清晰的照片，大小不要超过2Mb，格式为JPG、JPEG、PNG或BMP");
			return result;
		}
	}

	@ApiOperation(value = "图片上传无校验")
	@PostMapping(value = "/upload/test", consumes = "multipart/form-data")
	public ResponseContent testPic(@RequestParam MultipartFile file) {
		ResponseContent result = new ResponseContent();
		try {
			if(file==null || file.isEmpty() || StringUtils.isBlank(file.getOriginalFilename())) {
				result = setErrorResult("文件为空");
				return result;
            } 
			//取得源文件名  
	        String oldName = file.getOriginalFilename();
	        
	        if(oldName==null || oldName.isEmpty()) {
				result = setErrorResult("文件名为空");
				return result;
	        }
        	// 截取类型
            String fileType = oldName.substring(oldName.lastIndexOf(".")+1);
            String newName = fastFileStorageClient.uploadFile(file.getInputStream(), file.getSize(), fileType, null).getFullPath();
            Thread.sleep(500);
            result = setSuccessResult("图片上传成功",newName);
            return result;
		} catch (MaxUploadSizeExceededException e) {
			log.error(e.getMessage());
			result = setErrorResult("请使用清晰的照片，大小不要超过2Mb，格式为JPG、JPEG、PNG或BMP");
			return result;
		}catch (Exception e) {
			log.error(e.getMessage(),e);
			result = setErrorResult("系统异常。请使用清晰的照片，大小不要超过2Mb，格式为JPG、JPEG、PNG或BMP");
			return result;
		}
	}
	
	@ApiOperation(value = "BASE64图片上传")
	@PostMapping(value = "/upload/base64", consumes = "application/x-www-form-urlencoded")
	public ResponseContent base64Pic(@ApiParam(value = "图片的BASE64字符串，不含标识信息",required = true)@RequestParam String file,
			@ApiParam(value = "图片类型，jpg/png等",required = true)@RequestParam String type) {
		ResponseContent result = new ResponseContent();
		try {
			if(StringUtils.isBlank(file)) {
				result = setErrorResult("文件不能为空");
				return result;
            } 
			if(StringUtils.isBlank(type)) {
				result = setErrorResult("文件类型不能为空");
				return result;
            } 
			// The MIME decoder accepts line breaks inside the Base64 text, and trim removes
			// surrounding whitespace; invalid Base64 throws and is reported through the catch.
			byte[] bytes = java.util.Base64.getMimeDecoder().decode(file.trim());
			ByteArrayInputStream inputStream = new ByteArrayInputStream(bytes);
			// For a ByteArrayInputStream, available() is the number of unread bytes, here the
			// decoded length: 1,572,864 bytes gives 1.5 and is rejected, while exactly 1,048,576
			// bytes gives 1.0 and passes.
			double i = inputStream.available()/(1024*1024.0);
			if(i>1) {//大于1M，转化为字节byte要除以(1024*1024)
				log.error("BASE64上传失败，图片大于1M：{}",file);
				result = setErrorResult("请使用清晰的照片，大小不要超过1Mb，格式为JPG、JPEG、PNG或BMP");
				return result;
			}else {
				//校验图片
	            String picStr = com.branotia.common.Base64.encode(bytes);
	    		JSONObject jsonObject = thirdPartService.getFaceDetectResult(picStr);
	    		ThirdPartResult<ThirdPartBean> tpResult = jsonObject.toJavaObject(new TypeReference<ThirdPartResult<ThirdPartBean>>(){});
	    		if(tpResult.isSucceed()) {
	    			ThirdPartBean bean = tpResult.getBean();
	    			if(bean!=null) {
	    				String state = bean.getState();
	    				if(state.equals(ThirdPartPicState.OK.getCode())){
	    					// Nothing has read from the stream yet, so available() still equals
	    					// the full decoded length and the whole image is stored; the request's
	    					// type is used unchanged as the extension.
	    					String newName = fastFileStorageClient.uploadFile(inputStream, inputStream.available(), type, null).getFullPath();
				            Thread.sleep(500);
				            result = setSuccessResult("图片上传成功",newName);
				            return result;
	    				}else {
	    					result = setErrorResult("图片校验失败，"+ThirdPartPicState.codeOf(state).getDesc());
						    return result;
	    				}
	    			}else {
	    				result = setErrorResult("图片校验时接口请求失败。");
					    return result;
	    			}
	    		}else {
	    			result = setErrorResult(tpResult.getReturnMessage());
				    return result;
	    		}
			}
		} catch (Exception e) {
			log.error(e.getMessage(),e);
			result = setErrorResult("系统异常。请使用清晰的照片，大小不要超过1Mb，格式为JPG、JPEG、PNG或BMP");
			return result;
		}
	}
	
	@ApiOperation(value = "一体机登图片上传")
	@PostMapping(value = "/upload/record", consumes = "multipart/form-data")
	public ResponseContent recordPic(@RequestParam MultipartFile file) {
		ResponseContent result = new ResponseContent();
		try {
			if(file==null || file.isEmpty() || StringUtils.isBlank(file.getOriginalFilename())) {
				result = setErrorResult("文件为空");
				return result;
            } 
			//取得源文件名  
	        String oldName = file.getOriginalFilename();
	        
	        if(oldName==null || oldName.isEmpty()) {
				result = setErrorResult("文件名为空");
				return result;
	        }
	        if(this.checkFileSize(file, 1, "m")) {
	        	//校验图片
	            String picStr = com.branotia.common.Base64.encode(file.getBytes());
	    		JSONObject jsonObject = thirdPartService.getFaceDetectResult(picStr);
	    		ThirdPartResult<ThirdPartBean> tpResult = jsonObject.toJavaObject(new TypeReference<ThirdPartResult<ThirdPartBean>>(){});
	    		if(tpResult.isSucceed()) {
	    			ThirdPartBean bean = tpResult.getBean();
	    			if(bean!=null) {
	    				String state = bean.getState();
	    				if(state.equals(ThirdPartPicState.OK.getCode())){
	    					// 截取类型  
				            String fileType = oldName.substring(oldName.lastIndexOf(".")+1);
				            String newName = fastFileStorageClient.uploadFile(file.getInputStream(), file.getSize(), fileType, null).getFullPath();
				            Thread.sleep(500);
				            result = setSuccessResult("图片上传成功",newName);
				            return result;
	    				}else {
	    					result = setErrorResult("图片校验失败，"+ThirdPartPicState.codeOf(state).getDesc());
						    return result;
	    				}
	    			}else {
	    				result = setErrorResult("图片校验失接口请求失败。");
					    return result;
	    			}
	    		}else {
	    			result = setErrorResult(tpResult.getReturnMessage());
				    return result;
	    		}
	        }else {
	        	result = setErrorResult("请使用一寸白底免冠正脸照片，大小不要超过1Mb。");
			    return result;
	        }
		} catch (MaxUploadSizeExceededException e) {
			log.error(e.getMessage());
			result = setErrorResult("请使用一寸白底免冠正脸照片，大小不要超过1Mb，格式为JPG、JPEG、PNG或BMP。");
			return result;
		}catch (Exception e) {
			log.error(e.getMessage(),e);
			result = setErrorResult("系统异常。请使用一寸白底免冠正脸照片，大小不要超过1Mb，格式为JPG、JPEG、PNG或BMP。");
			return result;
		}
	}
	
	/**
	 * Case-insensitive whitelist of jpg, jpeg, png and bmp; null gives false.
	 */
	private boolean isImageType(String fileType) {
		return fileType != null && Arrays.asList("jpg", "jpeg", "png", "bmp").contains(fileType.toLowerCase());
	}
	
	/**
	 * 校验大小
	 * @param multipartFile 要校验的文件
	 * @param size 大小
	 * @param unit 单位：B，K，M，G
	 * @return 不超过指定大小时为true
	 */
	private boolean checkFileSize(MultipartFile multipartFile, int size,  String unit) {
	    // MultipartFile.getSize() is in bytes, and it is converted to the requested unit before
	    // the comparison.
	    long len = multipartFile.getSize();  
	    double fileSize = 0;  
	    // The unit is uppercased, so callers may pass "m" as well as "M"; a null unit throws
	    // NullPointerException.
	    if ("B".equals(unit.toUpperCase())) {  
	            fileSize = (double) len;  
	    } else if ("K".equals(unit.toUpperCase())) {  
	            fileSize = (double) len / 1024;  
	    } else if ("M".equals(unit.toUpperCase())) {  
	            fileSize = (double) len / (1024 * 1024);  
	    } else if ("G".equals(unit.toUpperCase())) {  
	            // 1024 * 1024 * 1024 is 1,073,741,824, which still fits in an int, so the divisor
	            // does not overflow.
	            fileSize = (double) len / (1024 * 1024 * 1024);  
	    }  
	    // An unknown unit leaves fileSize at 0, so the check passes for any length; the comparison
	    // is strict, so a file exactly at the limit passes.
	    if (fileSize > size) {  
	            return false;  
	    }  
	    return true;  
	}
}
