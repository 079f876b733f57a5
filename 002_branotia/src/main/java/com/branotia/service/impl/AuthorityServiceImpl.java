/*
 * Grants a visitor, found by phone number, gate access from now until the end of the current day.
 * authorityLowerHair loads the visitor record and the office zone's door device names. It hands
 * them with the time window to addVisitor, which fetches the face photo from FastDFS,
 * Base64-encodes it and sends everything to the third-party service. The JSON reply becomes a
 * result map whose code is "0" on success or "-1" with a message.
 */
package com.branotia.service.impl;

import com.branotia.common.Base64;
import com.branotia.common.IDUtils;
import com.branotia.common.ServiceException;
import com.branotia.mapper.VisitorcarMapper;
import com.branotia.mapper.VisitorinfoMapper;
import com.branotia.pojo.ThirdPartBean;
import com.branotia.pojo.ThirdPartResult;
import com.branotia.pojo.Visitor;
import com.branotia.pojo.Visitorinfo;
import com.branotia.service.AuthorityService;
import com.branotia.service.FaceDeviceService;
import com.branotia.service.ThirdPartService;
import com.branotia.service.VisitorcarService;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.github.tobato.fastdfs.domain.proto.storage.DownloadByteArray;
import com.github.tobato.fastdfs.service.FastFileStorageClient;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service
public class AuthorityServiceImpl implements AuthorityService {

    private static final Logger log = LoggerFactory.getLogger(AuthorityServiceImpl.class);

    @Autowired
    private VisitorinfoMapper visitorinfoMapper;
    @Autowired
    private VisitorcarMapper visitorcarMapper;
    @Autowired
    private ThirdPartService thirdPartService;
    @Autowired
    private FaceDeviceService faceDeviceService;
    @Autowired
    private VisitorcarService visitorcarService;
    @Autowired
    private FastFileStorageClient fastFileStorageClient;

    @Override
    public Map<String, Object> authorityLowerHair(String phoneNumber) {
        Map<String, Object> resMap = new HashMap<>();
        // Collects failure outcomes so that a single result map is built at the end instead of
        // returning from each branch.
        Boolean isSuccessFlag = true;
        StringBuffer sb = new StringBuffer();
        if (StringUtils.isBlank(phoneNumber)) {
            log.debug("authorityLowerHair异常：电话号码为空");
            throw new ServiceException("电话号码为空");
        }
        Visitorinfo visitorinfo = visitorinfoMapper.selectByPhone(phoneNumber);
        if (null == visitorinfo){
            log.debug("authorityLowerHair异常：未查询到相关的联系人");
            throw new ServiceException("未查询到相关的联系人");
        }
        //获取办公区域所有的大门设备名×多个
        String gateDeviceStr = faceDeviceService.findAllDoorDevicesByOfficeZoneStr(visitorinfo.getOfficezone());
        //授权至当天结束
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String beginTime = sdf.format(new Date());
        String endTime = sdf.format(getEndOfDay(new Date()));
        JSONObject jsonObject = addVisitor(beginTime, endTime, visitorinfo, gateDeviceStr);
        // A null or empty reply is treated as a failure. currentTransactionStatus needs an active
        // Spring transaction around this call, or it throws instead of marking the rollback.
        if (jsonObject == null || jsonObject.isEmpty()){
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            log.debug("authorityLowerHair异常：大门权限授权失败");
            sb.append("大门权限授权失败，");
            isSuccessFlag = false;
        } else {
            // The reply is only converted when non-empty; isSucceed on the typed result decides
            // success.
            ThirdPartResult<ThirdPartBean> tpResult = jsonObject.toJavaObject(new TypeReference<ThirdPartResult<ThirdPartBean>>(){});

            if (!tpResult.isSucceed()){
                log.debug("authorityLowerHair异常：大门权限授权失败");
                sb.append("大门权限授权失败，");
                isSuccessFlag = false;
            }
        }
        if (isSuccessFlag){
            resMap.put("code", "0");
            resMap.put("message", "授权成功");
        } else {
            resMap.put("code", "-1");
            // Each failure message ends with a full-width comma, so dropping the last character
            // removes the trailing separator. This branch runs only after an append, so sb is
            // never empty here.
            resMap.put("message", sb.substring(0,sb.length()-1).toString());
        }
        return resMap;
    }



    /**
     * The date is converted through the system default zone both ways, so "end of day" is local
     * midnight minus the smallest step, not UTC.
     */
    private Date getEndOfDay(Date date) {
        LocalDateTime localDateTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(date.getTime()), ZoneId.systemDefault());
        // LocalTime.MAX is 23:59:59.999999999. Date keeps only milliseconds, giving 23:59:59.999,
        // which the caller's pattern prints as 23:59:59.
        LocalDateTime endOfDay = localDateTime.with(LocalTime.MAX);
        return Date.from(endOfDay.atZone(ZoneId.systemDefault()).toInstant());
    }

    //创建访客信息
    private JSONObject addVisitor(String beginTime, String endTime, Visitorinfo visitorinfo, String deviceStr) {
        log.debug("addVisitor方法参数：beginTime:{},endTime:{},visitorinfo:{},deviceStr:{}",beginTime,endTime,JSON.toJSONString(visitorinfo),deviceStr);
        //创建三方对象
        Visitor visitor = new Visitor();
        // A fresh random ID is generated on every call, so repeated grants for the same person
        // send distinct visitor IDs.
        visitor.setVisiId(IDUtils.randomID())
                .setVisiName(visitorinfo.getVisitorname())
                .setVisiIdCard(visitorinfo.getVisitoridcard())
                .setVisiPhone(visitorinfo.getVisitortelphone())
                .setVisiBeginTime(beginTime)
                .setVisiFinishTime(endTime)
                .setDevices(deviceStr);
        //从FastDFS下载人脸照片并转为Base64
        String picsrc = visitorinfo.getFacepic();
        // The stored path must be at least 7 characters. The first six are taken as the group, and
        // index 6 is skipped as the separator: "group1/M00/a.jpg" gives group "group1" and path
        // "M00/a.jpg".
        String group = picsrc.substring(0, 6);
        String path = picsrc.substring(7);
        // Any failure to download propagates out of this method before the third party is called.
        byte[] bytes = fastFileStorageClient.downloadFile(group, path, new DownloadByteArray());
        String visiphoto = Base64.encode(bytes);
        //调用三方接口
        return thirdPartService.addVisitor(visitor, visiphoto);
    }

}
