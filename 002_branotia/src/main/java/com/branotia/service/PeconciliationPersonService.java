/*
 * Contract for listing per-person reconciliation entries filtered by a query object.
 */
package com.branotia.service;

import com.branotia.pojo.PeconciliationPerson;
import com.branotia.pojo.PeconciliationPersonVo;

import java.util.List;

/**
 * 人员消费对账
 */
public interface PeconciliationPersonService {
    List<PeconciliationPerson> getPeconciliationPersonList(PeconciliationPersonVo peconciliationPersonVo);

}
