/*
 * Manages dining rooms and the device numbers attached to them. Saves go through addDiningroom,
 * which inserts or updates the room and, for rooms of type 1, rebuilds its device rows from a
 * comma-separated deviceno string through addDiningRoomDevice. Reads build their criteria in
 * addFilter, which matches only IsDelete.NO rows and scopes by office zone using the current user
 * from SysUserContext. Device numbers are then joined back onto rooms by loading every device row
 * and grouping the rows by dining room id.
 */
package com.branotia.service.impl;

import com.branotia.common.IDUtils;
import com.branotia.common.SysUserContext;
import com.branotia.common.enums.IsDelete;
import com.branotia.mapper.DiningdeviceinfoMapper;
import com.branotia.mapper.DiningroomMapper;
import com.branotia.mapper.MealbookMapper;
import com.branotia.mapper.OrderMapper;
import com.branotia.pojo.CurrentUser;
import com.branotia.pojo.Diningdeviceinfo;
import com.branotia.pojo.Diningroom;
import com.branotia.pojo.DiningroomExample;
import com.branotia.service.DiningdeviceinfoService;
import com.branotia.service.DiningroomService;
import com.branotia.service.GoodsStockService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Service
@Transactional
public class DiningroomServiceImpl implements DiningroomService {
	@Autowired
	DiningroomMapper diningroomMapper;
	@Autowired
	DiningdeviceinfoMapper diningdeviceinfoMapper;
	@Autowired
	MealbookMapper mealbookMapper;
	@Autowired
    private DiningdeviceinfoService diningdeviceinfoService;
	@Autowired
	private GoodsStockService goodsStockService;
	@Autowired
	private OrderMapper orderMapper;

	/**
	 * A non-blank id means update. The room row is updated, then all of its device rows are
	 * deleted and, only for type 1, rebuilt from deviceno. A blank id means insert, with a fresh
	 * random id and IsDelete.NO. The result is the mapper's row count, or the 0 or 1 from
	 * addDiningRoomDevice when devices were written.
	 */
	@Override
	public Integer addDiningroom(Diningroom diningroom) {

		// The current user's id is recorded as operator, both on the room and on each device row.
		CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
		Integer result = 1;
		// 判断是新增还是更新
		if (StringUtils.isNotBlank(diningroom.getId())) {// update
			diningroom.setOperator(currentSysUser.getUserId());
			diningroom.setOfficezone(diningroom.getOfficezone());
			result = diningroomMapper.updateByExample(diningroom);
			// 用餐设备
            if (result > 0) {
                // Devices are replaced rather than merged, so a room whose type is no longer 1
                // ends with no device rows.
                diningdeviceinfoMapper.deleteBydiningroomid(diningroom.getId());
                if (diningroom.getType()== 1) {
                    result = addDiningRoomDevice(diningroom.getId(),
                            diningroom.getDeviceno(), currentSysUser.getUserId());
                }
            }
		} else {
			diningroom.setId(IDUtils.randomID());
			diningroom.setOperator(currentSysUser.getUserId());
			diningroom.setOfficezone(diningroom.getOfficezone());
			diningroom.setIsdelete(IsDelete.NO.getCode());
			result = diningroomMapper.insert(diningroom);
			// 用餐设备
            if (result > 0 && diningroom.getType() == 1) {
                result = addDiningRoomDevice(diningroom.getId(),
                        diningroom.getDeviceno(), currentSysUser.getUserId());
            }
		}
		return result;
	}

	@Override
	public Integer delDiningroom(String id) {
		Integer result = 0;
			result = diningroomMapper.updateById(id);
			if (result > 0) {
				diningdeviceinfoMapper.updateByDiningroomid(id);
			}
		return result;
	}

	@Override
	public Long count(String diningname,String officezons,Byte type) {
		DiningroomExample example = new DiningroomExample();
		addFilter(example, diningname,officezons,type);
		return diningroomMapper.countByExample(example);
	}

	@Override
	public Diningroom findDiningroomByOfficezone(String officezons,Byte type) {
		DiningroomExample example = new DiningroomExample();
		addFilter(example, null,officezons,type);
		List<Diningroom> list = diningroomMapper.selectByExample(example);
		if(CollectionUtils.isEmpty(list)) {
			return null;
		}
		return list.get(0);
	}

	/**
	 * Shared by count, findAll and findDiningroomByOfficezone. When the caller gives no zone,
	 * users whose type is not "1" are limited to their own office zone. Type "1" users with no
	 * zone get no zone criterion. The name is matched as a substring by wrapping it in % for LIKE.
	 */
	private void addFilter(DiningroomExample example, String diningname,String officezons, Byte type) {

		CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
		String officezone = officezons;
		DiningroomExample.Criteria criteria = example.createCriteria();
		criteria.andIsdeleteEqualTo(IsDelete.NO.getCode());

		if (!currentSysUser.getUserType().equals("1") && StringUtils.isBlank(officezone)) {
			officezone = currentSysUser.getOfficeZone();
		}
		if(StringUtils.isNotBlank(officezone)) {
			criteria.andOfficezoneEqualTo(officezone);
		}

		if (StringUtils.isNotBlank(diningname)) {
			criteria.andDiningnameLike("%" + diningname + "%");
		}
		if (type != null) {
			criteria.andTypeEqualTo(type);
		}
	}

	@Override
	public List<Diningroom> findAll(String diningname, String officezons,Byte type, String pageSize, String pageIndex) {

		Integer pageIndexs = Integer.valueOf(pageIndex);
		Integer pageSizes = Integer.valueOf(pageSize);
		DiningroomExample example = new DiningroomExample();
		addFilter(example, diningname, officezons,type);

		// pageIndex is 1-based, so pageIndex 3 with pageSize 10 gives LIMIT 20, 10. The limit is
		// passed through the order-by clause with no ordering column. Non-numeric page strings
		// make Integer.valueOf throw NumberFormatException.
		example.setOrderByClause("LIMIT " + (pageIndexs - 1) * pageSizes + ", " + pageSizes);

		List<Diningroom> buffets = diningroomMapper.selectByExample(example);
		// Loads every device row, not only those for this page, then groups them by dining room id
		// so each room needs one map lookup.
		List<Diningdeviceinfo> diningdeviceinfos= diningdeviceinfoService.getAllList(new Diningdeviceinfo());
		Map<String, List<Diningdeviceinfo>> diningdeviceinfoMap = diningdeviceinfos.stream()
				.collect(Collectors.groupingBy(diningdeviceinfo -> diningdeviceinfo.getDiningroomid()));
		for (Diningroom diningroom : buffets) {
				List<Diningdeviceinfo> diningdeviceinfoes = diningdeviceinfoMap.get(diningroom.getId());
					// Device numbers are joined with commas and the trailing comma is cut: devices
					// A1 and B2 give "A1,B2," and then "A1,B2". groupingBy never yields an empty
					// list, so there is always a comma to cut. Rooms with no devices keep whatever
					// deviceno the mapper returned.
					String deviceno="";
					if(diningdeviceinfoes!=null) {
						for (Diningdeviceinfo diningdeviceinfo : diningdeviceinfoes) {
							deviceno +=diningdeviceinfo.getDeviceno()+",";
						}
						diningroom.setDeviceno(deviceno.substring(0,deviceno.length()-1));
					}

		}
		return buffets;
	}

	@Override
	public Diningroom findDiningroomById(String id) {
		List<Diningdeviceinfo> diningdeviceinfos= diningdeviceinfoService.getAllList(new Diningdeviceinfo());
		Map<String, List<Diningdeviceinfo>> diningdeviceinfoMap = diningdeviceinfos.stream()
				.collect(Collectors.groupingBy(diningdeviceinfo -> diningdeviceinfo.getDiningroomid()));
		Diningroom diningroom= diningroomMapper.findDiningroomById(id);
		if (diningroom == null) {
			return null;
		}
		List<Diningdeviceinfo> diningdeviceinfo = diningdeviceinfoMap.get(diningroom.getId());
		String deviceno="";
		if(diningdeviceinfo!=null) {
			for (Diningdeviceinfo diningdeviceinfoes : diningdeviceinfo) {
				deviceno +=diningdeviceinfoes.getDeviceno()+",";
			}
			diningroom.setDeviceno(deviceno.substring(0,deviceno.length()-1));
		}
		return diningroom;
	}



	@Override
	public List<Diningroom> selectall() {
		return diningroomMapper.selectAll();
	}

    @Override
    public List<Diningroom> findAllDiningRoomForMiddlePlatform(Diningroom diningroom) {
        return diningroomMapper.findAllDiningRoomForMiddlePlatform(diningroom);
    }

    // 添加用餐设备
	public  Integer addDiningRoomDevice(String roomId, String deviceno,String userid) {
		Integer result = 0;
		for (String devicenos : deviceno.split(",")) {
			Diningdeviceinfo diningdeviceinfo = new Diningdeviceinfo();
			diningdeviceinfo.setIsdelete(IsDelete.NO.getCode());
			diningdeviceinfo.setDiningroomid(roomId);
			diningdeviceinfo.setDeviceno(devicenos);
			diningdeviceinfo.setOperator(userid);
			Diningdeviceinfo din = diningdeviceinfoService.add(diningdeviceinfo);
			if (din == null) {
				result = 0;
				break;
			} else {
				result = 1;
			}
		}
		return result;
	}
	//根据园区取设备编号
    @Override
    public List<String> getDevicesByOfficezone(String officezone) {
        // A blank zone falls back to the current user's office zone.
        if (StringUtils.isBlank(officezone)) {
            CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
            officezone = currentSysUser.getOfficeZone();
        }
        List<String> devices = new ArrayList<>();
        List<Diningdeviceinfo> diningdeviceinfos= diningdeviceinfoService.getAllList(new Diningdeviceinfo());
        Map<String, List<Diningdeviceinfo>> diningdeviceinfoMap = diningdeviceinfos.stream()
                .collect(Collectors.groupingBy(diningdeviceinfo -> diningdeviceinfo.getDiningroomid()));
        Diningroom diningroom = new Diningroom();
        diningroom.setOfficezone(officezone);
        List<Diningroom> diningrooms = diningroomMapper.findAllDiningRoomForMiddlePlatform(diningroom);
        // Only rooms of type 1 contribute. Their device numbers are collected in room order and
        // then in the order the devices were loaded.
        for (Diningroom diningroom1:diningrooms) {
            if (diningroom1.getType()==1) {
                List<Diningdeviceinfo> diningdeviceinfoList = diningdeviceinfoMap.get(diningroom1.getId());
                if (diningdeviceinfoList != null) {
                    for (Diningdeviceinfo diningdeviceinfo : diningdeviceinfoList) {
                        devices.add(diningdeviceinfo.getDeviceno());
                    }
                }
            }
        }

        return devices;
    }
}
