/*
 * Serves a REST API for visitor black and white list entries. Add and update validate the body,
 * confirm that the picture URL answers HTTP 200, check the ID card through the service and then
 * save the entry. For type 1 entries the saved id goes to a third-party platform as a personnel
 * record, with the picture fetched from FastDFS as Base64, and that personnel is then bound to the
 * requested devices. Deletes and type 2 updates remove the personnel record there. Third-party
 * replies are parsed into ThirdPartResult, and where beans are read only the first one is checked.
 */
package com.branotia.controller;

import com.branotia.common.Base64;
import com.branotia.common.BeanValidator;
import com.branotia.common.enums.PrsnType;
import com.branotia.common.enums.ThirdPartBeanState;
import com.branotia.mapper.VisitorwhitelistMapper;
import com.branotia.pojo.BaseController;
import com.branotia.pojo.Personnel;
import com.branotia.pojo.ResponseContent;
import com.branotia.pojo.ResponseData;
import com.branotia.pojo.ThirdPartBean;
import com.branotia.pojo.ThirdPartResult;
import com.branotia.pojo.Visitorwhitelist;
import com.branotia.pojo.VisitorwhitelistRequest;
import com.branotia.service.ThirdPartService;
import com.branotia.service.VisitorwhitelistService;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.github.pagehelper.PageInfo;
import com.github.tobato.fastdfs.domain.proto.storage.DownloadByteArray;
import com.github.tobato.fastdfs.service.FastFileStorageClient;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Api(value = "访客黑白名单", tags = "访客黑白名单")
@RestController
@RequestMapping("/visitorwhitelist")
@CrossOrigin
public class VisitorwhitelistController extends BaseController{
    private static final Logger log = LoggerFactory.getLogger(VisitorwhitelistController.class);

    private static final String CUST_ID = "YOUR_CUST_ID";

    /**
     * Base address that picture paths are appended to; imageUrl also uses its scheme, authority
     * and path as the bounds a built picture URL must stay within.
     */
    @Value("${visitor.whitelist.image.address:http://203.0.113.10:8083/Service/pic/show/face/}")
    private String image;

    @Autowired
    VisitorwhitelistService visitorwhitelistService;
    @Autowired
    private ThirdPartService thirdPartService;
    @Autowired
    private VisitorwhitelistMapper visitorwhitelistMapper;
    /**
     * Read only in addPersonnels, where it fetches the picture bytes by group and path.
     */
    @Autowired
    private FastFileStorageClient fastFileStorageClient;

    @ApiOperation("新增访客黑白名单")
    @PostMapping(value = "/addVisitorwhitelist", consumes = MediaType.APPLICATION_JSON_VALUE )
    public ResponseContent addVisitorwhitelist(@RequestBody Visitorwhitelist visitorwhitelist) throws IOException {
        ResponseContent responseContent = null;
        log.debug("addVisitorwhitelist新增访客黑白名单visitorwhitelist参数值为：{}", JSONObject.toJSONString(visitorwhitelist));
        String message = BeanValidator.validate(visitorwhitelist);
        if(StringUtils.isNotBlank(message)){
            responseContent = setErrorResult(message);
            return responseContent;
        }
        // picurl is appended to the base address, so it is a relative path; a null result means it
        // escapes the base or cannot be parsed.
        URL url = imageUrl(visitorwhitelist.getPicurl());
        if(url == null){
            responseContent = setErrorResult("图片不存在");
            return responseContent;
        }
        // The status call sends the request, and only an exact 200 passes, so a redirect (3xx)
        // counts as a missing picture. An IOException here is outside the try and propagates from
        // the method.
        URLConnection uc = url.openConnection();
        int responseCode = ((HttpURLConnection) uc).getResponseCode();
        ((HttpURLConnection) uc).disconnect();
        if(responseCode != 200){
            responseContent = setErrorResult("图片不存在");
            return responseContent;
        }
        // Type 1 entries must name devices, so addPersonnels, reached only for type 1, always has
        // a deviceno to bind.
        if(visitorwhitelist.getType() == 1 && StringUtils.isBlank(visitorwhitelist.getDeviceno())){
         responseContent = setErrorResult("请绑定权限");
        return responseContent;
        }

        //判断身份证信息是否在二级平台已存在
        Integer num = visitorwhitelistService.findByIdcard(visitorwhitelist.getIdcard(),visitorwhitelist.getId());
        // The request goes on only when findByIdcard returns a nonzero count; a count of 0 ends it
        // with the duplicate-entry message. The current id is passed along with the ID card.
        if(num ==0){
            responseContent = setErrorResult("该人员已经在黑白名单中，不能重复添加。");
            return responseContent;
        }
        try {
            // A blank id from the service is treated as a failed save; a non-blank id becomes the
            // staff key sent to the third party.
            String id = visitorwhitelistService.addVisitorwhitelist(visitorwhitelist);
            if(StringUtils.isNotBlank(id)){
                //白名单
                if(visitorwhitelist.getType()==1){
                    // The returned id overwrites the body's id, because addPersonnels uses
                    // record.getId() as the staffKey.
                    visitorwhitelist.setId(id);
                    responseContent = addPersonnels(visitorwhitelist);
                }else{
                    responseContent = setSuccessResult("新增访客黑白名单成功");
                }
            }else{
                responseContent = setErrorResult("新增访客黑白名单失败");
            }
        }catch(Exception e){
            responseContent = setErrorResult("新增失败");
            log.warn("新增失败", e);
        }
        return responseContent;
    }

    @ApiOperation("更新访客黑白名单")
    @PostMapping(value = "/updateVisitorwhitelist", consumes = MediaType.APPLICATION_JSON_VALUE )
    public ResponseContent updateVisitorwhitelist(@RequestBody Visitorwhitelist visitorwhitelist) throws IOException {
        ResponseContent responseContent = null;
        if( StringUtils.isBlank(visitorwhitelist.getId())){
            responseContent = setErrorResult("id不得为空");
            return responseContent;
        }
        String message = BeanValidator.validate(visitorwhitelist);
        if(StringUtils.isNotBlank(message)){
            responseContent = setErrorResult(message);
            return responseContent;
        }

        URL url = imageUrl(visitorwhitelist.getPicurl());
        if(url == null){
            responseContent = setErrorResult("图片不存在");
            return responseContent;
        }
        URLConnection uc = url.openConnection();
        int responseCode = ((HttpURLConnection) uc).getResponseCode();
        ((HttpURLConnection) uc).disconnect();
        if(responseCode != 200){
            responseContent = setErrorResult("图片不存在");
            return responseContent;
        }

        if(visitorwhitelist.getType() == 1 && StringUtils.isBlank(visitorwhitelist.getDeviceno())){
            responseContent = setErrorResult("请绑定权限");

            return responseContent;
        }
        //判断身份证信息是否在二级平台已存在
        Integer num = visitorwhitelistService.findByIdcard(visitorwhitelist.getIdcard(),visitorwhitelist.getId());
        if(num ==0){
            responseContent = setErrorResult("该人员已经在黑白名单中，不能重复添加。");
            return responseContent;
        }
        try {
            String id = visitorwhitelistService.addVisitorwhitelist(visitorwhitelist);
            if(StringUtils.isNotBlank(id)){
                //白名单
                if(visitorwhitelist.getType()==1){
                    visitorwhitelist.setId(id);
                    responseContent = addPersonnels(visitorwhitelist);
                }else if(visitorwhitelist.getType()==2){
                    // The personnel is removed under the id returned by the save, not the request
                    // id.
                    responseContent = delPersion(id);
                }else{
                    responseContent = setSuccessResult("更新访客黑白名单成功");
                }
            }else{
                responseContent = setErrorResult("更新访客黑白名单失败");
            }
        }catch(Exception e){
            responseContent = setErrorResult("更新失败");
            log.warn("更新失败", e);
        }
        return responseContent;
    }


    @ApiOperation("删除访客黑白名单")
    @PostMapping(value = "/delVisitorwhitelist", consumes = MediaType.APPLICATION_FORM_URLENCODED_VALUE )
    public ResponseContent delVisitorwhitelist(@ApiParam(value = "访客黑白名单id", example = "123") @RequestParam String id){
        ResponseContent responseContent = new ResponseContent();
        //先删除二级平台信息
        try{
            Integer result = visitorwhitelistService.delVisitorwhitelist(id);
            log.debug("访客黑白名单删除：{}",result);
            //若名单类型为“白名单”，则调用“删除人员”接口删除该人员信息
            if(result==1){
                // The entry is read after the service call, with flag 1; if this returns null, the
                // type check throws and the catch reports "删除失败".
                Visitorwhitelist visitorwhitelist = visitorwhitelistMapper.findById(id,(byte)1);
                if(visitorwhitelist.getType()==1){
                    responseContent = delPersion(id);
                }
            }else{
                responseContent = setErrorResult("删除访客黑白名单失败");
            }
        }catch(Exception e){
            responseContent = setErrorResult("删除失败");
            log.warn("删除失败", e);
        }
        return responseContent;
    }

    /**
     * Asks the third party to delete the personnel whose staff key is id. Success needs both the
     * top-level result and the first bean to succeed. A failed bean's state is mapped through
     * ThirdPartBeanState.codeOf for the message text.
     */
    public ResponseContent delPersion(String id){
        ResponseContent responseContent = new ResponseContent();
        JSONObject jsonObject = thirdPartService.deletePersonnels(id);
        // The anonymous TypeReference subclass keeps the generic type, so fastjson builds
        // ThirdPartBean elements instead of plain maps.
        ThirdPartResult<ThirdPartBean> tpResult = jsonObject.toJavaObject(new TypeReference<ThirdPartResult<ThirdPartBean>>(){});
        if(tpResult.isSucceed()) {
            List<ThirdPartBean> beans = tpResult.getBeans();
            if(beans != null && !beans.isEmpty()) {
                ThirdPartBean bean = beans.get(0);
                log.debug("访客黑白名单删除：",bean.getState());
                if (bean.isSucceed()) {
                    responseContent = setSuccessResult("删除成功");
                } else {
                    responseContent = setErrorResult("第三方接口新增人员返回错误，state: %s, message: %s ", bean.getState(), ThirdPartBeanState.codeOf(bean.getState()).getDesc());
                }
            } else {
                responseContent = setErrorResult("第三方接口删除人员返回错误，beans is empty");
            }
        } else {
            responseContent = setErrorResult("第三方接口删除人员请求失败");
        }
        return responseContent;
    }



    @ApiOperation("访客黑白名单列表管理")
    @PostMapping(value = "/visitorwhitelistList", consumes = MediaType.APPLICATION_JSON_VALUE )
    public ResponseContent<PageInfo<Visitorwhitelist>> visitorwhitelistList(@RequestBody VisitorwhitelistRequest visitorwhitelistRequest) {
        ResponseContent<PageInfo<Visitorwhitelist>> responseContent = null;
        try {
            // 查询数据库总记录数
            Long total = visitorwhitelistService.count(visitorwhitelistRequest);
            // 查询访客黑白名单列表信息
            List<Visitorwhitelist> list = visitorwhitelistService.findAll(visitorwhitelistRequest);

            responseContent = setSuccessResult("查询成功", new ResponseData(total,list));
        } catch (Exception e) {
            responseContent = setErrorResult("查询失败");
            log.warn("查询失败", e);
        }
        return responseContent;
    }

    /**
     * Builds the picture URL from the image base (a setting) and returns null unless the result keeps
     * the same scheme, host and port and stays under the base path. For example, "../x.jpg"
     * normalizes to "/Service/pic/show/x.jpg", which lacks the "/face/" prefix and is rejected.
     * Any syntax error also gives null instead of an exception.
     */
    private URL imageUrl(String picurl) {
        try {
            URI base = new URI(image);
            // normalize() folds "x/.." pairs before the prefix check. Without it, "../../x" would
            // still start with the base path and pass.
            URI uri = new URI(image + picurl).normalize();
            String path = uri.getPath();
            if (!base.getScheme().equalsIgnoreCase(uri.getScheme())
                    || !base.getRawAuthority().equalsIgnoreCase(uri.getRawAuthority())
                    || path == null || !path.startsWith(base.getPath())) {
                return null;
            }
            // A second guard: any "." or ".." segment that normalize leaves in the path, such as a
            // leading "..", rejects the URL.
            for (String segment : path.split("/")) {
                if ("..".equals(segment) || ".".equals(segment)) {
                    return null;
                }
            }
            return uri.toURL();
        } catch (URISyntaxException | MalformedURLException | IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Builds one Personnel from the saved entry, registers it with the third party and, on
     * success, binds it to the entry's devices. The area code and person type are fixed. staffKey
     * is the entry id, so later deletes by that id find the same personnel.
     */
    private ResponseContent addPersonnels(Visitorwhitelist record){
        ResponseContent result = new ResponseContent();
        Personnel personnel = new Personnel();
        personnel.setAreaCode("0312");
        String picsrc = record.getPicurl();
//        下载图片并转为Base64
        String group = picsrc.substring(0, 6);
        String path = picsrc.substring(7);
        byte[] bytes = fastFileStorageClient.downloadFile(group, path, new DownloadByteArray());
        String pic = Base64.encode(bytes);
        // The avatar field carries the Base64 picture content, not a URL.
        personnel.setPrsnAvtrUrlAddr(pic);
        personnel.setPrsnIddocNum(record.getIdcard());
        personnel.setPrsnName(record.getName());
        personnel.setPrsnTypeCd(PrsnType.YUANGONG.getCode());
        personnel.setStaffKey(record.getId());
        personnel.setTelnum(record.getTelphone());
        // 调用接口新增实名制人员
        JSONObject jsonObject = thirdPartService.addPersonnels(new ArrayList<Personnel>(){{add(personnel);}});

        // 新增现场实名制人员调用结果
        ThirdPartResult<ThirdPartBean> tpResult = jsonObject.toJavaObject(new TypeReference<ThirdPartResult<ThirdPartBean>>(){});
        if(tpResult.isSucceed()) {
            // 解析beans参数
            List<ThirdPartBean> beans = tpResult.getBeans();
            if(beans != null && !beans.isEmpty()) {
                ThirdPartBean bean = beans.get(0);
                if(bean.isSucceed()) {
                    log.debug("新增访客白名单下发权限：" + bean.getState());
                    result = setSuccessResult("新增访客黑白名单成功");
                    // When devices are given, the binding result replaces the success message, so
                    // a failed bind is reported even though the personnel was added.
                    if(StringUtils.isNotBlank(record.getDeviceno())){
                        // The staff key comes from the third-party reply bean rather than from
                        // record.getId().
                        result = bindingPersonnelsDevices(bean.getStaffKey(),record.getDeviceno());
                    }
                } else {
                    // 新增人员调用错误
                    result = setErrorResult("第三方接口新增人员返回错误，state: %s, message: %s ", bean.getState(), ThirdPartBeanState.codeOf(bean.getState()).getDesc());
                }
            } else {
                // 新增人员调用错误
                result = setErrorResult("第三方接口新增人员返回错误，beans is empty");
            }
        } else {
            result = setErrorResult("第三方接口新增访客失败， code: %s, message: %s", tpResult.getReturnCode(), tpResult.getReturnMessage());
        }
        return result;
    }
    /**
     * 实名制人员与设备进行绑定，进而为实名制人员赋权。
     */
    private ResponseContent bindingPersonnelsDevices(String userId, String deviceIds) {
        ResponseContent result = new ResponseContent();
        // 设置请求参数
        Map<String, String> map = new HashMap<>(3);
        map.put("staffKey", userId);
        map.put("devices", deviceIds);
        // 绑定实名制人员和设备
        JSONObject json =  thirdPartService.bindingPersonnelsDevices(map);
        // 绑定设备调用结果
        ThirdPartResult<ThirdPartBean> tpResult = json.toJavaObject(new TypeReference<ThirdPartResult<ThirdPartBean>>(){});
        if(tpResult.isSucceed()) {
            result = setSuccessResult("绑定设备成功");
        } else {
            // 绑定设备调用错误
            result = setErrorResult("第三方接口绑定设备失败， code: %s, message: %s", tpResult.getReturnCode(), tpResult.getReturnMessage());
        }
        return result;
    }

}
