/*
 * Returns reconciliation records for the filter and maps a null or empty mapper result to an
 * immutable empty list, so callers never receive null; it runs in a transaction rolled back on any
 * exception.
 */
package com.branotia.service.impl;

import com.branotia.mapper.ReconciliationMapper;
import com.branotia.pojo.Reconciliation;
import com.branotia.pojo.ReconciliationVo;
import com.branotia.service.ReconciliationService;

import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(rollbackFor = Exception.class)
public class ReconciliationServiceImpl implements ReconciliationService {

    private static final Logger log = LoggerFactory.getLogger(ReconciliationServiceImpl.class);

    @Autowired
    private ReconciliationMapper reconciliationMapper;

    @Override
    public List<Reconciliation> getReconciliationList(ReconciliationVo reconciliationVo) {
        List<Reconciliation> reconciliationList = reconciliationMapper.getReconciliationList(reconciliationVo);
        // An empty mapper list is also swapped, so every no-match result is the same shared
        // instance that rejects modification.
        if(reconciliationList == null || reconciliationList.isEmpty()){
            reconciliationList = Collections.emptyList();
        }
        return reconciliationList;
    }
}
