/*
 * Spring service for CarDevice records, which reads and writes them through CarDeviceMapper using
 * example queries. countByParams and getList share addFilter, so a count and its pages agree.
 * getListByNOOrName uses exact matches on channel number and name instead. findByOfficezoneStr
 * turns the mapper's results into one comma-separated string. FChnlID serves as the key: add reads
 * the row back by it and delete removes rows by it.
 */
package com.branotia.service;

import com.branotia.mapper.CarDeviceMapper;
import com.branotia.pojo.CarDevice;
import com.branotia.pojo.CarDeviceExample;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CarDeviceService {
    private static final Logger log= LoggerFactory.getLogger(CarDeviceService.class);

    @Autowired
    private CarDeviceMapper carDeviceMapper;

    public List<CarDevice> findAll(){
        // An example with no criteria adds no where clause, so every device is returned.
        CarDeviceExample example=new CarDeviceExample();
        List<CarDevice> carDeviceList=carDeviceMapper.selectByExample(example);
        return carDeviceList;
    }

    public CarDevice findById(String id){
        return carDeviceMapper.selectByPrimaryKey(id);
    }

    public List<CarDevice> findByOfficezone(String officezone){
        CarDeviceExample example=new CarDeviceExample();
        example.createCriteria().andOfficezoneEqualTo(officezone);
        List<CarDevice> carDeviceList=carDeviceMapper.selectByExample(example);
        return carDeviceList;
    }

    public String findByOfficezoneStr(String officezone){
        // Results are joined with commas, e.g. three values a, b and c become "a,b,c".
        return StringUtils.join(carDeviceMapper.selectByOfficezoneStr(officezone),",");
    }

    public List<CarDevice> getListByNOOrName(CarDevice carDevice) {
        CarDeviceExample example=new CarDeviceExample();
        // Each non-blank field adds its condition to one shared criteria; when both are
        // blank, every device is returned.
        CarDeviceExample.Criteria criteria = example.createCriteria();
        if(StringUtils.isNotBlank(carDevice.getFChnlNo())){
            criteria.andFChnlNoEqualTo(carDevice.getFChnlNo());
        }
        if(StringUtils.isNotBlank(carDevice.getFChnlName())){
            criteria.andFChnlNameEqualTo(carDevice.getFChnlName());
        }
        return carDeviceMapper.selectByExample(example);

    }
    public Long countByParams(CarDevice carDevice) {
        CarDeviceExample example = new CarDeviceExample();
        addFilter(example, carDevice);
        return carDeviceMapper.countByExample(example);
    }

    public List<CarDevice> getList(CarDevice carDevice, Integer pageSize, Integer pageIndex) {
        CarDeviceExample example = new CarDeviceExample();
        addFilter(example, carDevice);
        // Sorts by last operation time, newest first. pageIndex 2 with pageSize 15 gives (2-1)*15
        // = 15, so the clause ends in "LIMIT 15, 15".
        example.setOrderByClause("f_op_last_time DESC LIMIT "+(pageIndex-1)*pageSize+", "+pageSize);
        return carDeviceMapper.selectByExample(example);
    }

    /**
     * Linkman and channel name match as substrings. Phone, channel number, park id, channel type
     * and officezone match exactly. Blank fields are skipped, and the conditions present are
     * ANDed.
     */
    private void addFilter(CarDeviceExample example, CarDevice carDevice) {
        CarDeviceExample.Criteria criteria = example.createCriteria();
        if(StringUtils.isNotBlank(carDevice.getFLinkman())){
            criteria.andFLinkmanLike("%"+carDevice.getFLinkman()+"%");
        }

        if(StringUtils.isNotBlank(carDevice.getFLinkPhone())){
            criteria.andFLinkPhoneEqualTo(carDevice.getFLinkPhone());
        }
        if(StringUtils.isNotBlank(carDevice.getFChnlNo())){
            criteria.andFChnlNoEqualTo(carDevice.getFChnlNo());
        }
        if(StringUtils.isNotBlank(carDevice.getFParkID())){
            criteria.andFParkIDEqualTo(carDevice.getFParkID());
        }
        if(StringUtils.isNotBlank(carDevice.getFChnlTypeID())){
            criteria.andFChnlTypeIDEqualTo(carDevice.getFChnlTypeID());
        }
        if(StringUtils.isNotBlank(carDevice.getFChnlName())){
            criteria.andFChnlNameLike("%"+carDevice.getFChnlName()+"%");
        }
        if(StringUtils.isNotBlank(carDevice.getOfficezone())){
            criteria.andOfficezoneEqualTo(carDevice.getOfficezone());
        }
    }

    /**
     * Reads the inserted row back by FChnlID, so the caller must supply that key. Returns null
     * when the insert affected no rows.
     */
    public CarDevice add(CarDevice carDevice) {
        if(carDeviceMapper.insertSelective(carDevice)>0){
            return  carDeviceMapper.selectByPrimaryKey(carDevice.getFChnlID());
        }
        return null;
    }
    public Boolean update(CarDevice  carDevice) {
        // Only the non-null fields are written. The result is false when no row has the given key.
        return carDeviceMapper.updateByPrimaryKeySelective(carDevice)>0;
    }

    public Boolean delete(String id ) {
        // Removes rows by an FChnlID condition and returns true when at least one row was deleted.
        CarDeviceExample example=new CarDeviceExample();
        example.createCriteria().andFChnlIDEqualTo(id);
        return carDeviceMapper.deleteByExample(example)>0;
    }


}
