/*
 * Declares create, read, update and delete for repair feedback records, with listing filtered by a
 * query object and an insert that returns a RepairFeedBackVo.
 */
package com.branotia.service;

import com.branotia.pojo.RepairFeedBack;
import com.branotia.pojo.RepairFeedBackVo;

import java.util.List;

public interface RepairFeedBackService {
    List<RepairFeedBack> getRepairFeedBackList(RepairFeedBackVo repairfeedbackVo);

    RepairFeedBack getRepairFeedBackByPrimaryKey(String feedbackid);

    RepairFeedBackVo insertRepairFeedBack(RepairFeedBackVo repairfeedbackVo);

    void updateRepairFeedBack(RepairFeedBackVo repairfeedbackVo);

    void deleteRepairFeedBackById(String feedbackid);
}
