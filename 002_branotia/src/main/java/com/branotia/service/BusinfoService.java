/*
 * Contract for Businfo records: add one from a BusinfoDO, count and list responses for a
 * BusinfoRequest, and list plain Businfo entities for the middle platform.
 */
package com.branotia.service;

import com.branotia.pojo.Businfo;
import com.branotia.pojo.BusinfoDO;
import com.branotia.pojo.BusinfoRequest;
import com.branotia.pojo.BusinfoResponse;

import java.util.List;

public interface BusinfoService {

	Integer addBusinfo(BusinfoDO businfoDO);

	Long count(BusinfoRequest businfoRequest);

	List<BusinfoResponse> findAll(BusinfoRequest businfoRequest);

	List<Businfo> findAllBusinfoForMiddlePlatform(BusinfoRequest businfoRequest);

}
