/*
 * Repository for CarDeviceRecord with generic CRUD inherited from tk.mybatis Mapper.
 */
package com.branotia.mapper;

import com.branotia.pojo.CarDeviceRecord;

import org.springframework.stereotype.Repository;

import tk.mybatis.mapper.common.Mapper;

@Repository
public interface CarDeviceRecodMapper extends Mapper<CarDeviceRecord> {

}
