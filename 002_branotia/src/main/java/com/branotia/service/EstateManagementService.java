package com.branotia.service;

import com.branotia.pojo.EstateManagement;
import com.branotia.pojo.EstateManagementVo;

import java.util.List;

/**
 * <p>
 * 物业管理表 服务类
 * </p>
 *
 */
public interface EstateManagementService {

    /**
     * 查询物业管理列表
     * @param estateManagementVo
     */
    List<EstateManagement> getEstateManagementList(EstateManagementVo estateManagementVo);

    /**
     * 增加物业管理
     * @param estateManagementVo
     */
    EstateManagement insertEstateManagement(EstateManagementVo estateManagementVo);

    /**
     * 修改物业管理
     * @param estateManagementVo
     */
    void updateEstateManagement(EstateManagementVo estateManagementVo);

    /**
     * 删除物业管理
     * @param id
     */
    void deleteEstateManagementById(String id);

}
