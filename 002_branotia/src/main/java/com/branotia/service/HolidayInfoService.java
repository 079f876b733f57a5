package com.branotia.service;

import com.branotia.pojo.HolidayInfo;

import java.util.Date;
import java.util.List;

/**
 * 描述：节假日表
 */
public interface HolidayInfoService {

    /**
     * 查询所有数据
     *
     */
    List<HolidayInfo> findAll();

    List<HolidayInfo> findByYearAndName(String yearname, String holidayname);


    /**
     * 根据日期查询
     *
     * @param holidaydate
     */
    List<HolidayInfo> findByDate(Date holidaydate);

    /**
     * 增加节假日
     *
     * @param holidayInfo
     */
    HolidayInfo add(HolidayInfo holidayInfo);

    /**
     * 根据id查询
     *
     * @param id
     */
    HolidayInfo findById(int id);

    /**
     * 更新
     *
     * @param holidayInfo
     */
    Boolean update(HolidayInfo holidayInfo);

    /**
     * 删除
     *
     * @param id
     */
    Boolean delete(int id);

    /**
     * Declares a checked Exception, so callers must catch it or pass it on. findByDate returns a
     * list, since one date may match several rows.
     */
    Boolean isHoliday(Date holidaydate) throws Exception;


}
