/*
 * Reads the ticket dictionary table, returning only entries whose isdelete is 0.
 */
package com.branotia.mapper;

import com.branotia.pojo.TicketDic;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Select;

/**
 * ticket_DIC mapper接口
 *
 */
@Mapper
public interface TicketDicMapper {


    /**
     * The quoted alias maps the isdelete column onto the isDelete property.
     */
    String baseColumn = "id,name,isdelete as 'isDelete'";

    /**
     * 获取所有未删除的字典项
     */
    @Select("select " + baseColumn + " from tb_ticketdic where isdelete=0")
    List<TicketDic> getAllTicketDicList();

}
