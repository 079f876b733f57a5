/*
 * Reads and writes dining device rows through DiningdeviceinfoMapper using generated Example
 * criteria. Every query path adds an isdelete = IsDelete.NO condition, so logically deleted
 * devices never show up in lists, counts or lookups. getList and count share addFilter, so a page
 * and its total are computed over the same rows. add and update re-read the row by configid after
 * writing.
 */
package com.branotia.service;

import com.branotia.common.enums.IsDelete;
import com.branotia.mapper.DiningdeviceinfoMapper;
import com.branotia.pojo.Diningdeviceinfo;
import com.branotia.pojo.DiningdeviceinfoExample;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 设备信息Service
 */
@Service
public class DiningdeviceinfoService {
    @Autowired
    private DiningdeviceinfoMapper diningdeviceinfoMapper;

    /**
     * 取所有信息
     *
     * @return 所有信息集合
     */
    public List<Diningdeviceinfo> getAll() {
        DiningdeviceinfoExample example = new DiningdeviceinfoExample();
        DiningdeviceinfoExample.Criteria criteria = example.or();
        criteria.andIsdeleteEqualTo(IsDelete.NO.getCode());
        return diningdeviceinfoMapper.selectByExample(example);
    }

    /**
     * 根据设备编号取设备信息
     *
     * @param deviceNo 设备编号
     * @return 设备信息，没有时为null
     */
    public Diningdeviceinfo getByDeviceno(String deviceNo) {
        DiningdeviceinfoExample example = new DiningdeviceinfoExample();
        DiningdeviceinfoExample.Criteria criteria = example.or();
        criteria.andIsdeleteEqualTo(IsDelete.NO.getCode());
        criteria.andDevicenoEqualTo(deviceNo);
        List<Diningdeviceinfo> list = diningdeviceinfoMapper.selectByExample(example);
        // Matches the device number exactly among undeleted rows. If several rows match, the first
        // one the mapper returns wins; null means no match.
        if (list != null && !list.isEmpty()) {
            return list.get(0);
        }
        return null;
    }

    public List<Diningdeviceinfo> getAllList(Diningdeviceinfo param) {
        DiningdeviceinfoExample example = new DiningdeviceinfoExample();
        this.addFilter(example, param);
        return diningdeviceinfoMapper.selectByExample(example);
    }

    public List<Diningdeviceinfo> getList(Diningdeviceinfo param, Integer pageSize, Integer pageIndex) {
        DiningdeviceinfoExample example = new DiningdeviceinfoExample();
        this.addFilter(example, param);
        // Paging is appended to the ORDER BY clause and pageIndex counts from 1, so pageIndex 3
        // with pageSize 10 yields "configid desc LIMIT 20, 10".
        example.setOrderByClause("configid desc LIMIT " + (pageIndex - 1) * pageSize + ", " + pageSize);
        return diningdeviceinfoMapper.selectByExample(example);
    }

    public Long count(Diningdeviceinfo param) {
        DiningdeviceinfoExample example = new DiningdeviceinfoExample();
        this.addFilter(example, param);
        return diningdeviceinfoMapper.countByExample(example);
    }

    /**
     * param must not be null because its getters are read. A blank deviceno or diningroomid adds
     * no condition.
     */
    private void addFilter(DiningdeviceinfoExample example, Diningdeviceinfo param) {
        DiningdeviceinfoExample.Criteria criteria = example.createCriteria();
        criteria.andIsdeleteEqualTo(IsDelete.NO.getCode());
        if (StringUtils.isNotBlank(param.getDeviceno())) {
            // The device number is a substring match, so "01" becomes LIKE "%01%"; the dining room
            // id must match exactly.
            criteria.andDevicenoLike("%" + param.getDeviceno() + "%");
        }
        if (StringUtils.isNotBlank(param.getDiningroomid())) {
            criteria.andDiningroomidEqualTo(param.getDiningroomid());
        }
    }

    public Diningdeviceinfo add(Diningdeviceinfo param) {
        // The row is read back by param's configid only when the insert reported at least one
        // affected row; otherwise null is returned.
        if (diningdeviceinfoMapper.insertSelective(param) > 0) {
            return diningdeviceinfoMapper.selectByPrimaryKey(param.getConfigid());
        }
        return null;
    }

    public Diningdeviceinfo update(Diningdeviceinfo param) {
        if (diningdeviceinfoMapper.updateByPrimaryKeySelective(param) > 0) {
            return diningdeviceinfoMapper.selectByPrimaryKey(param.getConfigid());
        }
        return null;
    }

    public Boolean delete(Diningdeviceinfo param, Integer configid) {
        DiningdeviceinfoExample example = new DiningdeviceinfoExample();
        DiningdeviceinfoExample.Criteria criteria = example.or();
        criteria.andIsdeleteEqualTo(IsDelete.NO.getCode());
        criteria.andConfigidEqualTo(configid);
        // Deletion here is an update: param's values are written to the undeleted row with that
        // configid, so the caller must set the fields that mark it deleted. Returns true when at
        // least one row changed.
        if (diningdeviceinfoMapper.updateByExample(param, example) > 0) {
            return true;
        }
        return false;
    }

}
