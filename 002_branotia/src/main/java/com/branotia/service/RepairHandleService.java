/*
 * Declares create, read, update and delete for repair handling records. It also lists records for
 * the current login through a method that takes no arguments, so the caller does not pass the user
 * in.
 */
package com.branotia.service;

import com.branotia.pojo.RepairHandle;
import com.branotia.pojo.RepairHandleVo;

import java.util.List;

public interface RepairHandleService {
    List<RepairHandle> getRepairHandleList(RepairHandleVo repairHandleVO);

    RepairHandle getRepairHandleByPrimaryKey(String handleid);

    RepairHandleVo insertRepairHandle(RepairHandleVo repairhandleVo);

    void updateRepairHandle(RepairHandleVo repairhandleVo);

    void deleteRepairHandleById(String handleid);

    List<RepairHandleVo> getRepairHandleListByCurrentLoginId();
}
