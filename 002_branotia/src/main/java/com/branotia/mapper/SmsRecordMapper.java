/*
 * MyBatis mapper for SMS records tied to an add serial and a pair of phone numbers. It inserts a
 * record, finds one by serial and receiver phone, and deletes by serial and sender phone. The
 * insert fills id from the generated key, and delete returns the number of rows removed.
 */
package com.branotia.mapper;

import com.branotia.pojo.SmsRecord;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Options;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * 短信记录
 */
@Mapper
public interface SmsRecordMapper {

	/**
	 * The order must match the value list in add; get reuses it so columns map onto SmsRecord
	 * fields.
	 */
	String baseColumn = "id, add_serial, sender_phone, receiver_phone, create_time";
    
    /**
     * 新增短信记录
     * @param smsRecord
     */
    @Insert("insert into tb_sms_record (" + baseColumn + ") values (" +
        		"#{id, javaType=Integer, jdbcType=INTEGER}, " +
        		"#{addSerial, javaType=String, jdbcType=VARCHAR}, " +
        		"#{senderPhone, javaType=String, jdbcType=VARCHAR}, " +
                "#{receiverPhone, javaType=String, jdbcType=VARCHAR}, " +
                "#{createTime, javaType=Date, jdbcType=TIMESTAMP})")
    @Options(useGeneratedKeys=true,keyProperty="id",keyColumn="id")
    void add(SmsRecord smsRecord);
    
    /**
     * 根据加办流水号、收卡人手机号查询
     * @param addSerial 加办流水号
     * @param receiverPhone 收卡人手机
     */
    @Select("select "+baseColumn+" from tb_sms_record where add_serial=#{addSerial} and receiver_phone=#{receiverPhone}")
    SmsRecord get(@Param("addSerial")String addSerial,@Param("receiverPhone")String receiverPhone);
    
    /**
     * 根据加办流水号、申请人手机号删除
     * @param addSerial 加办流水号
     * @param senderPhone 申请人手机
     */
    @Delete("delete from tb_sms_record where add_serial=#{addSerial} and sender_phone=#{senderPhone}")
    int delete(@Param("addSerial")String addSerial,@Param("senderPhone")String senderPhone);
}
