/*
 * Manages parking-space records, one per office zone: it lists, counts, inserts, updates and
 * soft-deletes them, and pushes space counts to an external parking service. Each public method
 * reads the current user from SysUserContext and allows only user types "1" and "2"; type "2" is
 * held to its own office zone, while type "1" may name a zone in the request. Listing and counting
 * build their conditions through addFilter, so a page and its total use the same filters. Insert
 * and update call useThirdInterface after the row is written, and the class-level transaction
 * rolls back on any exception, so if the external call throws, the row change is undone too.
 */
package com.branotia.service.impl;

import com.branotia.common.IDUtils;
import com.branotia.common.ServiceException;
import com.branotia.common.SysUserContext;
import com.branotia.mapper.CarparkingMapper;
import com.branotia.pojo.Carparking;
import com.branotia.pojo.CarparkingExample;
import com.branotia.pojo.CarparkingVo;
import com.branotia.pojo.CurrentUser;
import com.branotia.pojo.ParkSettings;
import com.branotia.service.CarParkingService;
import com.branotia.service.ThirdPartService;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(rollbackFor = Exception.class)
public class CarParkingServiceImpl implements CarParkingService {

    private final static Logger log = LoggerFactory.getLogger(CarParkingServiceImpl.class);

    @Autowired private CarparkingMapper carparkingMapper;

    @Autowired private ThirdPartService thirdPartService;

    @Override
    public List<Carparking> getCarParkingList(CarparkingVo carparkingVo) {
        if (carparkingVo == null) {
            throw new ServiceException("车位管理参数为空");
        }

        //get current user info
        CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
        // Only user types "1" and "2" pass; any other value, including null, is refused before any
        // query runs.
        if(!"1".equals(currentSysUser.getUserType())&& !"2".equals(currentSysUser.getUserType())){
            throw new ServiceException("暂无权限查看车位信息");
        }

        Integer pageIndex = carparkingVo.getPageIndex();
        Integer pageSize = carparkingVo.getPageSize();
        // A missing or non-positive page index falls back to 1 and a missing or non-positive page
        // size falls back to 10.
        if(pageIndex==null ||pageIndex<=0) {
            pageIndex =1;
        }
        if(pageSize==null ||pageSize<=0) {
            pageSize =10;
        }

        CarparkingExample carparkingExample = new CarparkingExample();
        addFilter(carparkingVo, carparkingExample);

        // Paging is appended to the order-by text, so the generated SQL ends in an offset and
        // count: page 3 of size 10 gives "createtime desc LIMIT 20, 10", which returns rows 21 to
        // 30, newest first.
        carparkingExample.setOrderByClause(" createtime desc LIMIT " + (pageIndex - 1) * pageSize + ", " + pageSize);
        List<Carparking> carparkingList = carparkingMapper.selectByExample(carparkingExample);
        if (carparkingList != null && !carparkingList.isEmpty()) {
            return carparkingList;
        }
        // Collections.EMPTY_LIST is immutable, so callers must not add to the list returned for a
        // null or empty result.
        return Collections.EMPTY_LIST;
    }


    @Override
    public Long countByCarParking(CarparkingVo carparkingVo) {
        if (carparkingVo == null) {
            throw new ServiceException("车位管理参数为空");
        }

        //get current user info
        CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
        if(!"1".equals(currentSysUser.getUserType())&& !"2".equals(currentSysUser.getUserType())){
            throw new ServiceException("暂无权限查看车位管理信息");
        }

        CarparkingExample example = new CarparkingExample();
        addFilter(carparkingVo, example);

        // The same filters as the list are used, but without LIMIT, so the count is the total
        // across all pages.
        return carparkingMapper.countByExample(example);
    }

    @Override
    public Carparking insertCarParking(CarparkingVo carparkingVo) {
        if (carparkingVo == null) {
            throw new ServiceException("插入车位管理数据失败，参数未传入");
        }

        //get current user info
        CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
        if(!"1".equals(currentSysUser.getUserType())&& !"2".equals(currentSysUser.getUserType())){
            throw new ServiceException("暂无权限添加车位信息");
        }

        //set officeZone
        String offceZone="";
        // A type "2" user always uses their own zone and any zone in the request is ignored; a
        // type "1" user must supply one.
        if("2".equals(currentSysUser.getUserType())) {
            offceZone = currentSysUser.getOfficeZone();
        } else {
            offceZone = carparkingVo.getOfficezone();
        }

        if(StringUtils.isBlank(offceZone)) {
            throw new ServiceException("办公区域错误");
        }

        //vali: officeZone repeat or not.
        Carparking resCarParking = carparkingMapper.findCarparkingByOfficezone(offceZone);
        // Only one record may exist per office zone, so a second insert for the same zone is
        // rejected.
        if(resCarParking!=null){
            throw new ServiceException("已经存在对应的办公区的车位信息，不能重复添加。");
        }

        //get FParkId using officeZone id!
        String fParkId = carparkingMapper.findParkingIdByOfficeZone(offceZone);

        // The external parking id is looked up from the zone; without it the external push could
        // not be addressed, so the insert stops here.
        if(StringUtils.isBlank(fParkId)) {
            throw new ServiceException("当前办公区未找到对应的厂库信息，请联系管理员");
        }

        //vali: parkingLot
        Integer parkingLot = carparkingVo.getParkinglot();
        // The space count must be positive; null or zero leads to the "required" error below.
        if(parkingLot != null && parkingLot > 0) {

            Carparking carparking=new Carparking();

            //insert parkingLot
            BeanUtils.copyProperties(carparkingVo,carparking);
            carparking.setParkingid(IDUtils.randomID());
            carparking.setCreatetime(new Date());
            carparking.setIsdelete((byte)0);
            carparking.setOperator(currentSysUser.getUserId());
            carparking.setOfficezone(offceZone);
            carparking.setSurplus(parkingLot);
            carparking.setFparkid(fParkId);
            int i = carparkingMapper.insert(carparking);
            if(i <= 0) {
                throw new ServiceException("停车位信息添加失败");
            }

            //use third api:
            useThirdInterface(parkingLot, fParkId);
            return carparking;
        } else {
            throw new ServiceException("停车位数量必填");
        }
    }

    /**
     * Pushes the space count to the external service twice: once as the garage number, passing 0
     * as the third argument, and once as the card count in the park settings. The settings allow
     * card entry and disallow temporary entry.
     */
    private void useThirdInterface(Integer parkingLot, String fParkId) {
        //reset cars num
        thirdPartService.setParkGarageNum(fParkId, parkingLot,0);

        //reset card
        ParkSettings parkSettings = new ParkSettings();
        parkSettings.setFParkID(fParkId);
        parkSettings.setFIsAllowCard(true);
        parkSettings.setFIsAllowTemp(false);
        parkSettings.setFIsVIPNoPlaces(false);
        parkSettings.setFCardCount(parkingLot);
        thirdPartService.setParkSettins(parkSettings);

    }

    @Override
    public void updateCarParking(CarparkingVo carparkingVo) {
        if (carparkingVo == null) {
            throw new ServiceException("更新车位信息失败，参数未传入");
        }

        String parkingId = carparkingVo.getParkingid();
        if(StringUtils.isBlank(parkingId)) {
            throw new ServiceException("更新车位信息失败，未传入指定的更新记录ID");
        }

        // The stored zone and external id are read before any checks; the external push later uses
        // this stored id, not one looked up from the new zone.
        Carparking resCarParking = carparkingMapper.findCarparkingByID(parkingId);
        String resOfficeZone = resCarParking.getOfficezone();
        String fParkId = resCarParking.getFparkid();



        //get current user info
        CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
        if (!"1".equals(currentSysUser.getUserType()) && !"2".equals(currentSysUser.getUserType())) {
            throw new ServiceException("暂无权限更新车位信息");
        }

        //set officeZone
        String offceZone = "";
        if ("2".equals(currentSysUser.getUserType())) {
            offceZone = currentSysUser.getOfficeZone();
        } else {
            offceZone = carparkingVo.getOfficezone();
        }

        if (StringUtils.isBlank(offceZone)) {
            throw new ServiceException("办公区域错误");
        }

        //vali: parking exist or not.
        Carparking valiCarParking = carparkingMapper.findCarparkingByOfficezone(offceZone);
        // This blocks moving a record onto a zone that already has one. For example, a record in
        // zone A moved to zone B, where B already has a record, is refused. Keeping zone A passes,
        // even though A's own record is found.
        if(valiCarParking != null && ! resOfficeZone.equals(offceZone)){
            throw new ServiceException("已经存在相应办公区的停车位信息，不允许覆盖其他办公区的停车位信息");
        }
        // A type "2" user may only change the record that already belongs to their own zone.
        if ("2".equals(currentSysUser.getUserType()) && !offceZone.equals(resOfficeZone)) {
            throw new ServiceException("暂无权限更新其他办公区的停车位信息");
        }

        //vali: parkingLot
        Integer parkingLot = carparkingVo.getParkinglot();
        if (parkingLot != null && parkingLot > 0) {

            //update parkingLot
            Carparking carparking = new Carparking();
            BeanUtils.copyProperties(carparkingVo, carparking);
            if (StringUtils.isBlank(offceZone)) {
                carparking.setOfficezone(null);
            } else {
                carparking.setOfficezone(offceZone);
            }
            // Operator and delete flag are cleared so that the selective update leaves those
            // columns unchanged; only non-null fields are written.
            carparking.setOperator(null);
            carparking.setIsdelete(null);

            CarparkingExample carparkingExample = new CarparkingExample();

            CarparkingExample.Criteria c = carparkingExample.createCriteria();
            // The row is matched only by its parking id.
            c.andParkingidEqualTo(parkingId);

            int i = carparkingMapper.updateByExampleSelective(carparking, carparkingExample);

            if(i <= 0) {
                throw new ServiceException("更新车位信息失败");
            }
            //use third api:
            useThirdInterface(parkingLot, fParkId);
        } else {
            throw new ServiceException("停车位数量必填");
        }
    }

    @Override
    public void deleteCarParking(String carParkingId) {
        if (StringUtils.isBlank(carParkingId)) {
            throw new ServiceException("未传入车位信息参数");
        }
        CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
        if (!"1".equals(currentSysUser.getUserType()) && !"2".equals(currentSysUser.getUserType())) {
            throw new ServiceException("暂无权限删除车位信息");
        }
        // Deletion is soft: only the delete flag is set to 1, and the selective update leaves the
        // other columns as they are.
        Carparking carparking = new Carparking();
        carparking.setIsdelete((byte)1);

        CarparkingExample carparkingExample = new CarparkingExample();
        CarparkingExample.Criteria c = carparkingExample.createCriteria();
        c.andParkingidEqualTo(carParkingId);
        int i = carparkingMapper.updateByExampleSelective(carparking, carparkingExample);
        // Zero updated rows, e.g. for an unknown id, is reported as a failure.
        if(i <= 0) {
            throw new ServiceException("停车位信息删除失败");
        }
    }

    /**
     * Adds every condition to a single criteria, so all of them are combined with AND. Both the
     * list and the count depend on this.
     */
    private void addFilter(CarparkingVo carparkingVo, CarparkingExample carparkingExample) {
        CarparkingExample.Criteria criteria = carparkingExample.createCriteria();
        CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
        String officeZone = currentSysUser.getOfficeZone();
        // For type "2" the user's own zone always applies; otherwise the request's zone narrows
        // the results only when it is non-blank.
        if (currentSysUser.getUserType().equals("2")) {
            criteria.andOfficezoneEqualTo(officeZone);
        }else if (!StringUtils.isBlank(carparkingVo.getOfficezone())) {
            criteria.andOfficezoneEqualTo(carparkingVo.getOfficezone());
        }

        // Soft-deleted rows are always excluded, whatever the request asks for.
        criteria.andIsdeleteEqualTo((byte)0);//false
        if(StringUtils.isNotBlank(carparkingVo.getParkingid())){
            criteria.andParkingidEqualTo(carparkingVo.getParkingid());
        }

        if(carparkingVo.getParkinglot()!=null){
            criteria.andParkinglotEqualTo(carparkingVo.getParkinglot());
        }

        if(carparkingVo.getCreatetime()!=null){
            criteria.andCreatetimeEqualTo(carparkingVo.getCreatetime());
        }

        if(StringUtils.isNotBlank(carparkingVo.getOperator())){
            criteria.andOperatorEqualTo(carparkingVo.getOperator());
        }

        if(StringUtils.isNotBlank(carparkingVo.getFparkid())){
            criteria.andFParkIdEqualTo(carparkingVo.getFparkid());
        }

        if(carparkingVo.getSurplus() !=null) {
            criteria.andSurPlusEqualTo(carparkingVo.getSurplus());
        }
    }

}
