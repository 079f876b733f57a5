/*
 * Lists vehicle pass-through records and rewrites out times that fall in 1970. The current user's
 * office zone is written into the query object unless the user type is "1", so the mapper query is
 * scoped to that zone. Each returned record whose out time parses to year 1970 gets its out time
 * replaced by 23:59:59 on its entry day.
 */
package com.branotia.service.impl;

import com.branotia.common.ServiceException;
import com.branotia.common.SysUserContext;
import com.branotia.mapper.CarPassThroughInfoMapper;
import com.branotia.pojo.CarPassThroughInfo;
import com.branotia.pojo.CarPassThroughInfoVo;
import com.branotia.pojo.CurrentUser;
import com.branotia.service.CarPassThroughInfoService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(rollbackFor = Exception.class)
public class CarPassThroughInfoServiceImpl implements CarPassThroughInfoService {

    private final static Logger log = LoggerFactory.getLogger(CarPassThroughInfoServiceImpl.class);

    @Autowired
    private CarPassThroughInfoMapper carPassThroughInfoMapper;

    @Override
    public List<CarPassThroughInfo> getCarPassThroughInfoList(CarPassThroughInfoVo carPassThroughInfoVo) {
        if(carPassThroughInfoVo == null){
            throw new ServiceException("查询车辆通行记录列表失败");
        }

        CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
        // With no current user, or a blank user type, the request's own office zone is used
        // unchanged.
        if(currentSysUser != null){
            String userType = currentSysUser.getUserType();
            String officeZone = currentSysUser.getOfficeZone();
            if(StringUtils.isNotBlank(userType)){
                if("1".equals(userType)){

                } else {
                    // Overwrites the caller's object, so any zone the caller set is replaced by
                    // the user's zone.
                    carPassThroughInfoVo.setOfficezone(officeZone);
                }
            }

        }

        List<CarPassThroughInfo> carPassThroughInfoList = carPassThroughInfoMapper.getCarPassThroughInfoList(carPassThroughInfoVo);

        if(carPassThroughInfoList != null && carPassThroughInfoList.size()> 0){
            for(CarPassThroughInfo carPassThroughInfo:carPassThroughInfoList){
                if(carPassThroughInfo == null){
                    continue;
                }
                String fIntime = carPassThroughInfo.getFIntime();
                String fOutime = carPassThroughInfo.getFouttime();

                // Both times must be present; records missing either one are left as they are.
                if(!StringUtils.isBlank(fOutime) && !StringUtils.isBlank(fIntime) ){
                    try {
                        // Both strings must match yyyy-MM-dd HH:mm:ss. A parse failure only prints
                        // the stack trace and leaves that record unchanged.
                        Date fOutimeDt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(fOutime);
                        Date fIntimeDt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(fIntime);
                        if(fOutimeDt != null && fIntimeDt != null){
                            Calendar c = Calendar.getInstance();
                            c.setTime(fOutimeDt);
                            int fOutimeYear = c.get(Calendar.YEAR);
                            // Only a 1970 out year triggers the rewrite. For example, an entry at
                            // 08:15:00 gets an out time of 23:59:59 on the entry's date, while any
                            // other out year keeps its stored value.
                            if(fOutimeYear==1970){
                                String fIntimeEndDate = getDateDayEndTime(fIntimeDt);
                                carPassThroughInfo.setFouttime(fIntimeEndDate);
                            }


                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        if(carPassThroughInfoList != null && carPassThroughInfoList.size()> 0){
            return carPassThroughInfoList;
        } else {
            // Null or empty results become the shared immutable empty list.
            return Collections.EMPTY_LIST;
        }

    }


    /**
     * Moves the given time to 23:59:59 of the same day in the JVM default time zone. Milliseconds
     * are kept, but the seconds-precision format drops them.
     */
    private String getDateDayEndTime(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        cal.set(Calendar.HOUR_OF_DAY, 23);// 24小时
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);

        Date newDt = new Date(cal.getTime().getTime());
        String currentDayFinalDtStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(newDt);
        return currentDayFinalDtStr;
    }


}
