/*
 * CRUD for repair handling records, keyed by String id. Writes take the view object, and deletes
 * work on one id or a list.
 */
package com.branotia.mapper;

import com.branotia.pojo.RepairHandle;
import com.branotia.pojo.RepairHandleVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface RepairHandleMapper {

    List<RepairHandle> getRepairHandleList(RepairHandleVo repairHandleVo);

    RepairHandle getRepairHandleByPrimaryKey(String id);

    int insertRepairHandle(RepairHandleVo repairHandleVo);

    int updateRepairHandle(RepairHandleVo repairHandleVo);

    int deleteRepairHandleById(String id);

    int deleteRepairHandleByIdList(List<String> ids);
}
