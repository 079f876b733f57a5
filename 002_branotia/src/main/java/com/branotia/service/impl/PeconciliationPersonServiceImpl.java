/*
 * Fetches reconciliation person records matching the filter object and never returns null, because
 * a null or empty mapper result is replaced by Collections.emptyList().
 */
package com.branotia.service.impl;

import com.branotia.mapper.PeconciliationPersonMapper;
import com.branotia.pojo.PeconciliationPerson;
import com.branotia.pojo.PeconciliationPersonVo;
import com.branotia.service.PeconciliationPersonService;

import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PeconciliationPersonServiceImpl implements PeconciliationPersonService {

    private static final Logger log = LoggerFactory.getLogger(PeconciliationPersonServiceImpl.class);

    @Autowired
    private PeconciliationPersonMapper peconciliationPersonMapper;

    @Override
    public List<PeconciliationPerson> getPeconciliationPersonList(PeconciliationPersonVo peconciliationPersonVo) {
        List<PeconciliationPerson> peconciliationPersonList = peconciliationPersonMapper.getPeconciliationPersonList(peconciliationPersonVo);
        // That empty list is immutable, so a caller adding to a no-match result gets
        // UnsupportedOperationException, while a non-empty list is returned as the mapper gave it.
        if(peconciliationPersonList == null || peconciliationPersonList.isEmpty()){
            peconciliationPersonList = Collections.emptyList();
        }
        return peconciliationPersonList;
    }
}
