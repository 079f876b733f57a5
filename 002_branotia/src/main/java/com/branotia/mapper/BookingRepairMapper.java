package com.branotia.mapper;

import com.branotia.pojo.BookingRepair;
import com.branotia.pojo.BookingRepairVo;
import com.branotia.pojo.DeviceRepairInfoVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * Booking repairs use String ids. The write methods return the affected row count, so 0 means no
 * row matched. getEquipmentRepairList looks up by device code and returns DeviceRepairInfoVo rows.
 */
@Mapper
public interface BookingRepairMapper {
    /**
     * 查询预约维修列表
     *
     * @return
     */
    List<BookingRepair> getBookingRepairList(BookingRepairVo bookingRepairVo);

    /**
     * 根据id查询预约维修信息
     *
     * @param id
     * @return
     */
    BookingRepair getBookingRepairById(String id);

    /**
     * 新增预约维修
     *
     * @param vo
     */
    int insertBookingRepair(BookingRepairVo vo);

    /**
     * 修改预约维修
     *
     * @param vo
     */
    int updateBookingRepair(BookingRepairVo vo);

    /**
     * 删除预约维修信息
     *
     * @param id
     */
    int deleteBookingRepairById(String id);

    /**
     * 批量删除预约维修内容
     *
     * @param list
     * @return
     */
    int deleteBookingRepairByIdList(List<String> list);

    /**
     * 根据设备编码查询设备信息
     *
     * @param deviceRepairInfoVo
     * @return
     */
    List<DeviceRepairInfoVo> getEquipmentRepairList(DeviceRepairInfoVo deviceRepairInfoVo);

}
