package com.branotia.service;

import com.branotia.pojo.Visitorwhitelist;
import com.branotia.pojo.VisitorwhitelistRequest;

import java.util.List;

/**
 * 访客模块：访客白名单
 * 访客模块：访客黑名单
 */
public interface VisitorwhitelistService {

    /**
     * 根据访客信息查询id
     *
     * @param idcard 身份证
     * @param officezone  小区编号
     * @return 返回访客id
     */
    Integer findByIdcard(String idcard, String officezone);

    /**
     * 新增访客白名单
     *
     * @param visitorAddVO 访客登记实体
     * @return 返回访客id
     */
    String addVisitorwhitelist(Visitorwhitelist visitorAddVO);

    /**
     * 根据id删除访客白名单
     *
     * @param visitorId 访客id
     * @return 0、失败 ； 1、成功
     */
    Integer delVisitorwhitelist(String visitorId);

    /**
     * 查询所有访客白名单
     *
     * @param visitorRequest
     * @return 访客信息
     */
    List<Visitorwhitelist> findAll(VisitorwhitelistRequest visitorRequest);

    /**
     * 查询所有访客黑名单
     *
     * @param visitorRequest
     * @return 访客信息
     */
    List<Visitorwhitelist> findBlackListVisitor(VisitorwhitelistRequest visitorRequest);

    /**
     * 查询所有访客(白/黑名单)数量
     *
     * @param visitorRequest 访客(白/黑名单)查询条件
     * @return 总数信息
     */
    Long count(VisitorwhitelistRequest visitorRequest);
}
