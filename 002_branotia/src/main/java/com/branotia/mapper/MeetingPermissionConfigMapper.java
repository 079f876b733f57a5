/*
 * Looks up configuration values in the permission config table through the tk.mybatis generic
 * Mapper, which supplies the CRUD methods used here.
 */
package com.branotia.mapper;

import com.branotia.pojo.MeetingPermissionConfig;

import org.springframework.stereotype.Repository;

import tk.mybatis.mapper.common.Mapper;
import tk.mybatis.mapper.entity.Example;

@Repository
public interface MeetingPermissionConfigMapper extends Mapper<MeetingPermissionConfig> {
    /**
     * Builds an equality filter on configkey and returns the configvalue of the first matching
     * row. If no row matches, get(0) throws IndexOutOfBoundsException.
     */
    default String selectValueByKey(String key) {
        Example example = new Example(MeetingPermissionConfig.class);
        example.createCriteria().andEqualTo("configkey",key);
        return selectByExample(example).get(0).getConfigvalue();
    }
    ;
}
