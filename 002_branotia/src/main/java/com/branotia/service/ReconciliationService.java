/*
 * Contract for listing reconciliation entries that match a query object.
 */
package com.branotia.service;

import com.branotia.pojo.Reconciliation;
import com.branotia.pojo.ReconciliationVo;

import java.util.List;

public interface ReconciliationService {
    List<Reconciliation> getReconciliationList(ReconciliationVo reconciliationVo);
}
