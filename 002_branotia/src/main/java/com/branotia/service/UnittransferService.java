/*
 * Declares unit transfer creation, which returns a result map, together with listing and counting
 * under the same request criteria.
 */
package com.branotia.service;

import com.branotia.pojo.Unittransfer;
import com.branotia.pojo.UnittransferResquest;

import java.util.List;
import java.util.Map;

public interface UnittransferService {

    Map<String, Object> addUnittransfer(Unittransfer unittransferRequestVo);

    List<Unittransfer> findAll(UnittransferResquest unittransferResquest);

    Long count(UnittransferResquest unittransferResquest);
}
