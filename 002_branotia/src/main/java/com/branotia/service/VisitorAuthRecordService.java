package com.branotia.service;

import com.branotia.pojo.VisitorAuthRecord;
import com.github.pagehelper.PageInfo;

import java.util.Map;

/**
 * Visitor authorization records; both the list query and the door check are scoped by schoolId.
 */
public interface VisitorAuthRecordService {

    /**
     * 分页查询访客授权记录
     *
     * @param vo 查询参数
     * @return PageInfo
     */
    PageInfo<VisitorAuthRecord > getList(VisitorAuthRecord vo, String schoolId);

    /**
     * 判断访客是否有开门权限
     * @param visitorCarId
     * @param deviceId
     * @param schoolId
     * @return
     */
    public Map<String , Object> judgeAuthority(String visitorCarId, String deviceId, String schoolId);

}
