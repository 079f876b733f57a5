/*
 * Lists visitor authorization records with paging and office-zone scoping, and decides whether a
 * visitor's card may enter through a given device. getList sets PageHelper paging and then runs
 * one mapper query, so the paging applies to that query. judgeAuthority first checks that the
 * device number is in the visitor's whitelisted device list. It then compares the zone's
 * configured parking spaces with the present-vehicle count reported by thirdPartService. Both
 * decisions are returned as "code"/"message" maps.
 */
package com.branotia.service.impl;

import com.branotia.mapper.CarparkingMapper;
import com.branotia.mapper.VisitorAuthRecordMapper;
import com.branotia.mapper.VisitorcarwhitelistMapper;
import com.branotia.pojo.VisitorAuthRecord;
import com.branotia.service.ThirdPartService;
import com.alibaba.fastjson.JSONObject;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class VisitorAuthRecordServiceImpl implements com.branotia.service.VisitorAuthRecordService {
    private static final Logger log = LoggerFactory.getLogger(VisitorAuthRecordServiceImpl.class);

    @Autowired
    private VisitorAuthRecordMapper authRecordMapper;
    @Autowired
    private CarparkingMapper carparkingMapper;
    @Autowired
    private VisitorcarwhitelistMapper visitorcarwhitelistMapper;
    @Autowired
    ThirdPartService thirdPartService;

    @Override
    public PageInfo<VisitorAuthRecord> getList(VisitorAuthRecord record, String officezone) {
        // Defaults are page 1 with size 10; a supplied value replaces them only when positive, so
        // a pageSize of 0 keeps 10.
        Integer pageNum = 1;
        Integer pageSize = 10;
        if (null != record) { //1: 添加查询条件
            log.debug("访客的短信审核记录，查询条件：{},办公区id：{}", record.toString(), officezone);
            pageSize = null != record.getPageSize() && record.getPageSize() > 0 ? record.getPageSize() : pageSize;
            pageNum = null != record.getPageNum() && record.getPageNum() > 0 ? record.getPageNum() : pageNum;
        }

        // PageHelper pages the next query run on this thread, so this call must stay directly
        // before authRecordMapper.list with no other query in between.
        PageHelper.startPage(pageNum, pageSize);
        // officezone must be non-null. "0" applies no zone filter; any other value overrides the
        // record's zone, creating an empty record if none was given.
        if (!officezone.equals("0")) { //2: 如果非管理员默认增加办公区域的筛选
            if (null == record) {
                record = new VisitorAuthRecord();
            }
            record.setOfficezone(officezone);
        }
        // With officezone "0" and no record, the mapper receives null.
        List<VisitorAuthRecord> list = authRecordMapper.list(record);
        PageInfo<VisitorAuthRecord> page = new PageInfo<>(list);

        return page;
    }

    /**
     * 访客上门前判断授权
     *
     * @param officezone
     * @param deviceno
     * @param cardno
     * @return
     */
    @Override
    public Map<String, Object> judgeAuthority(String officezone, String deviceno, String cardno) {
        Map<String, Object> resultMap = new HashMap<>();
        //1先查询访客的白名单车辆以及所授权进入的设备编号
        String devicenos = visitorcarwhitelistMapper.findByCardnumberAndOfficezone(cardno, officezone);
        //2判断该访客是否授予了该设备的权限
        if (StringUtils.isBlank(devicenos)) {
            resultMap.put("code", "-1");
            resultMap.put("message", "不在白名单");
            return resultMap;
        }
        //如果该车辆在表中所匹配的设备编号就代表有权限
        if (Arrays.asList(StringUtils.stripAll(StringUtils.split(devicenos, ","))).contains(deviceno)) {
            resultMap.put("code", "0");
            resultMap.put("message", "成功");

            // Always true at this point, since the code was just set to "0".
            if (resultMap.get("code").equals("0")) {
                //获取在场记录
                JSONObject jsonObject = thirdPartService.presentVehicleList("", "2020-01-01 00:00:00",
                        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), 1, 9999,
                        "");
                log.debug("获取在场车辆记录总数：{}", jsonObject.toJSONString());
                //获取在场车辆的总数
                Integer count = jsonObject.getJSONObject("fData").getInteger("count");
                log.debug("获取在场车辆记录总数：" + count);
                //根据办公区域判断该办公区域设置的总停车位数量
                Integer parkinglot = carparkingMapper.findByOfficezone(officezone);
                if (parkinglot == null) {
                    resultMap.put("code", "-1");
                    resultMap.put("message", "此办公区没有设置总停车位数量");
                    return resultMap;
                }
                //判断总停车位数量是否大于在停车辆的数量
                if (parkinglot <= count) {
                    resultMap.put("code", "-1");
                    resultMap.put("message", "没有车位");
                    return resultMap;
                }
                resultMap.put("code", "0");
                resultMap.put("message", "成功");
            }

        } else {
            // The visitor is whitelisted in this zone, but not for the requested device.
            resultMap.put("code", "-1");
            resultMap.put("message", "没有绑定此设备");
        }

        return resultMap;
    }
}
