/*
 * Reads and writes access records in tb_devicerecord through tk.mybatis generic CRUD plus
 * annotated SQL. list returns every row with the userType and deviceType codes turned into display
 * labels, and add inserts one record. countMealTimesBetween counts a user's captures on any device
 * listed in tb_diningdeviceinfo from startTime inclusive to endTime exclusive, so back-to-back
 * windows never count a capture twice. countDaysOfThisMonth counts distinct capture dates in the
 * current month on those devices: three captures on the 3rd and one on the 5th give 2.
 */
package com.branotia.mapper;

import com.branotia.pojo.DeviceRecord;

import java.util.List;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.springframework.stereotype.Repository;

import tk.mybatis.mapper.common.Mapper;

/**
 * Both coutTimes queries use BETWEEN, which includes both ends of the window. The userId form
 * matches userType '3' and the card form matches userType '5'.
 */
@Repository
public interface DeviceRecordMapper extends Mapper<DeviceRecord>{
    /**
     * Interface fields are implicitly public static final. This column list repeats the
     * code-to-label CASE expressions used in list.
     */
    String baseColumn = "id," +
            "capturedMessageType," +
            "visiId," +
            "userName, " +
            "userId, " +
            "capturedTime, " +
            "capturedImage, " +
            "reqId, " +
            "case userType when '1' then '教师' when '2' then '住校生' when '3' then '人员' when '4' then '走读生' when '5' then '访客' when '10' then '学员' end as userType, " +
            "case deviceType when '1' then '摄像头' when '2' then '门禁机' end as deviceType, " +
            "deviceNo, " +
            "derectionFlag," +
            "officeZone";
    /**
     * Reads all rows with no filter or paging. A userType other than 1-5 or 10, or a deviceType
     * other than 1 or 2, falls through the CASE and comes back null.
     */
    @Select("select id,capturedMessageType,visiId,userName, userId, capturedTime, capturedImage, reqId, case userType when '1' then '教师' when '2' then '住校生' when '3' then '人员' when '4' then '走读生' when '5' then '访客' when '10' then '学员' end as userType, case deviceType when '1' then '摄像头' when '2' then '门禁机' end as deviceType, deviceNo, derectionFlag,officeZone from tb_devicerecord")
    List<DeviceRecord> list();

    /**
     * This method has no annotation, so its filter SQL comes from a mapped statement matched by
     * name.
     */
    List<DeviceRecord> listByParam(DeviceRecord record);

    /**
     * Stores userType and deviceType as raw codes, which list later turns into labels. MySQL
     * accepts 'value' as a synonym for 'values'.
     */
    @Insert("insert into tb_devicerecord (id,userName,userId,capturedTime,capturedImage,reqId,userType,deviceType,deviceNo,derectionFlag,capturedMessageType,visiId,officeZone)" +
            "value(#{id},#{userName},#{userId},#{capturedTime},#{capturedImage},#{reqId},#{userType},#{deviceType},#{deviceNo},#{derectionFlag},#{capturedMessageType},#{visiId},#{officeZone})")
    void add(DeviceRecord record);


    /**
     * 根据校外人员id以及记录开始时间和记录结束时间的段统计出此校外人员出入的总次数
     * @param userId
     * @param begintime
     * @param endtime
     * @return
     */
    @Select("select count(0) from tb_devicerecord where capturedTime between #{begintime} and #{endtime} and userid=#{userId} and userType='3'")
    int coutTimesByUserid(@Param("userId") String userId, @Param("begintime") String begintime, @Param("endtime") String endtime);

    /**
     * 根据卡ID以及记录的开始时间和记录结束时间的段统计出此访客卡的总次数
     * @param cardid
     * @param begintime
     * @param endtime
     * @return
     */
    @Select("select count(0) from tb_devicerecord where capturedTime between #{begintime} and #{endtime} and userid=#{cardid} and userType='5'")
    int coutTimesByCardid(@Param("cardid") String cardid, @Param("begintime") String begintime, @Param("endtime") String endtime);

    /**
     * Removes every record of the device that has deviceType '3'. The CASE in list has no label
     * for that code, so such rows show a null deviceType there.
     */
    @Delete("delete from tb_devicerecord where deviceNo=#{deviceid} and deviceType='3'")
    void deleteByDeviceid(@Param("deviceid") String deviceid);

    /**
     * 查询时间段内在就餐设备上的记录次数
     *
     * @param userId
     * @param startTime
     * @param endTime
     * @return
     */
    @Select("SELECT COUNT(*) FROM tb_devicerecord " +
            "WHERE userId = #{userId} AND capturedTime >= #{startTime} AND capturedTime < #{endTime} " +
            "AND deviceNo IN ( " +
            "SELECT DISTINCT deviceno FROM tb_diningdeviceinfo " +
            ")")
    Integer countMealTimesBetween(
            @Param("userId") String userId,
            @Param("startTime") String startTime,
            @Param("endTime") String endTime);


    /**
     * 查询本月在就餐设备上有记录的天数
     *
     * @param userId
     * @return
     */
    @Select("SELECT COUNT(DISTINCT(DATE_FORMAT(capturedTime, '%Y%m%d'))) " +
            "FROM tb_devicerecord " +

            "WHERE userId = #{userId} " +
            "AND DATE_FORMAT(capturedTime, '%Y%m') = DATE_FORMAT(CURDATE(), '%Y%m') " +
            "AND deviceNo IN ( " +
            "SELECT DISTINCT deviceno FROM tb_diningdeviceinfo " +
            ")")
    Integer countDaysOfThisMonth(@Param("userId") String userId);
}
