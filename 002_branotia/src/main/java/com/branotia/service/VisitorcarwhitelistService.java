package com.branotia.service;

import com.branotia.pojo.Visitorcarwhitelist;
import com.branotia.pojo.VisitorcarwhitelistRequest;

import java.text.ParseException;
import java.util.List;

/**
 * 车辆模块：访客车辆白名单管理
 * 车辆模块：访客车辆黑名单管理
 */
public interface VisitorcarwhitelistService {

    /**
     * 根据访客车辆信息查询id
     *
     * @param carNumber 车辆车牌
     * @param officezone  小区编号
     * @return 返回车辆id
     */
    Integer findByName(String carNumber, String name, String officezone);

    /**
     * 新增访客车辆白名单
     *
     * @param visitorCarWhiteList 访客车辆白名单实体
     * @return 返回车辆id
     * @throws ParseException
     */
    Integer addVisitorcarwhitelist(Visitorcarwhitelist visitorCarWhiteList) throws ParseException;

    /**
     * 根据id删除访客车辆白名单
     *
     * @param carId 车辆id
     * @return 0、失败 ； 1、成功
     * @throws ParseException
     */
    Integer delVisitorcarwhitelist(String carId) throws ParseException;

    /**
     * 查询所有访客车辆白名单
     *
     * @param visitorCarRequest
     * @return 访客车辆信息
     */
    List<Visitorcarwhitelist> findAll(VisitorcarwhitelistRequest visitorCarRequest);

    /**
     * 查询所有访客车辆黑名单
     *
     * @param visitorCarRequest
     * @return 访客车辆信息
     */
    List<Visitorcarwhitelist> findBlackListCarList(VisitorcarwhitelistRequest visitorCarRequest);

    /**
     * 查询所有访客车辆(白/黑名单)数量
     *
     * @param visitorCarRequest 访客车辆(白/黑名单)查询条件
     * @return 总数信息
     */
    Long count(VisitorcarwhitelistRequest visitorCarRequest);
}
