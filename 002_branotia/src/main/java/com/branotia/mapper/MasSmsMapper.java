/*
 * Looks up the receiving phone number for a linkman type in tb_sms_linkman.
 */
package com.branotia.mapper;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Select;
import org.springframework.stereotype.Component;

/**
 * Returns a single String, so MyBatis throws when a type has several rows and returns null when it
 * has none.
 */
@Mapper
@Component
public interface MasSmsMapper {

    /**
     * 根据不同类别查找不同接收人号码
     * @param type
     * @return
     */
    @Select("select telphone from tb_sms_linkman where type = #{type}")
    String getLinkmanByType(Integer type);

}
