/*
 * Reads repair type dictionary entries, returning only rows whose isdelete is 0.
 */
package com.branotia.mapper;

import com.branotia.pojo.RepairTypeDic;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

@Mapper
public interface RepairTypeDicMapper {


    /**
     * isdelete is returned under the column label isDelete, so results carry the camel-case name.
     */
    String baseColumn = "id,name,isdelete as 'isDelete'";

    @Select("select " + baseColumn + " from tb_repairtypedic where isdelete=0")
    List<RepairTypeDic> getAllRepairTypeDicList();

    /**
     * Returns nothing for an id whose row is marked deleted.
     */
    @Select("select " + baseColumn + " from tb_repairtypedic where id=#{typeId} and isdelete=0")
    RepairTypeDic getRepairTypeDicById(@Param("typeId") Integer typeId);
}
