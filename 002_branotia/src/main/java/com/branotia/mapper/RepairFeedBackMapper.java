/*
 * CRUD for repair feedback, keyed by String id. Insert and update take the view object, and
 * deletes work on one id or a list of ids.
 */
package com.branotia.mapper;

import com.branotia.pojo.RepairFeedBack;
import com.branotia.pojo.RepairFeedBackVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface RepairFeedBackMapper {

    List<RepairFeedBack> getRepairFeedBackList(RepairFeedBackVo repairFeedBackVo);

    RepairFeedBack getRepairFeedBackByPrimaryKey(String id);

    int insertRepairFeedBack(RepairFeedBackVo repairFeedBackVo);

    int updateRepairFeedBack(RepairFeedBackVo repairFeedBackVo);

    int deleteRepairFeedBackById(String id);

    int deleteRepairFeedBackByIdList(List<String> ids);
}
