package com.branotia.service;

import com.branotia.common.enums.Mealtimes;
import com.branotia.pojo.Mealbook;
import com.branotia.pojo.MealbookDO;
import com.branotia.pojo.MealbookRequest;

import java.util.Date;
import java.util.List;

/**
 * Meal bookings per meal period. checkMealtimes returns its result as a String holding 1, 0 or -1,
 * so callers compare strings rather than numbers.
 */
public interface MealbookService {
    /**
     * 查看用户在该就餐时间段是否有就餐预约
     * @param mealTime 就餐时间
     * @param mealtimes 就餐时间段，含义见 Mealtimes.java
     * @return 返回值：1 通过；0 为已预约取消后的二次预约用户； -1 在该时间段已预约；
     * @throws Exception
     */
    String checkMealtimes(Date mealTime, Mealtimes mealtimes) throws Exception;

    /**
     * 根据id查询数据
     */
    List<Mealbook> findById(String id);

    /**
     * 添加Mealbook信息
     */
    Integer addMealbook(MealbookRequest request) throws Exception;

    /**
     * 分页查询Mealbook信息列表
     */
    List<Mealbook> find(MealbookDO mealbook);

    /**
     * 查询Mealbook所有信息条数
     */
    Long count(MealbookDO mealbook);

    /**
     * 查询列表，中台使用
     * @param mealbook 查询条件
     * @return 列表
     */
    List<Mealbook> findAllMealBookForMiddlePlatform(MealbookDO mealbook);

    /**
     * 更新状态，用于取消就餐预约
     * @param id 预约记录id
     * @return 更新的记录数
     */
    int updateState(String id);
}
