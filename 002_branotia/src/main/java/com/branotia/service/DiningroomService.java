package com.branotia.service;

import com.branotia.pojo.Diningroom;

import java.util.List;

/**
 * Deletion is logical, per delDiningroom, so lookups take an isDelete flag to choose between live
 * and deleted rows.
 */
public interface DiningroomService {
    List<String> getDevicesByOfficezone(String officezone);

    /**
     * 添加食堂
     *
     */
    public Integer addDiningroom(Diningroom diningroom);

    /**
     * 删除食堂：逻辑删除
     *
     * @param diningroomid
     */
    Integer delDiningroom(String diningroomid);

    /**
     * 查询食堂
     *
     * @param diningroomid
     */
    Diningroom findDiningroomById(String diningroomid);

    /**
     * 计算总数
     *
     * @param officezone
     * @param name
     * @param isChild
     */
    Long count(String officezone, String name, Byte isChild);

    /**
     * 查询食堂
     *
     * @param officezone
     * @param isDelete
     */
    Diningroom findDiningroomByOfficezone(String officezone, Byte isDelete);

    /**
     * 查询所有公司食堂
     *
     * @param officezone
     * @param name       食堂名称
     * @param isDelete   是否删除
     * @param sort
     * @param orderBy
     */
    List<Diningroom> findAll(String officezone, String name, Byte isDelete, String sort, String orderBy);

    List<Diningroom> selectall();

    /**
     * 查询某个公司范围下的所有食堂
     *
     */
    List<Diningroom> findAllDiningRoomForMiddlePlatform(Diningroom diningroom);

}
