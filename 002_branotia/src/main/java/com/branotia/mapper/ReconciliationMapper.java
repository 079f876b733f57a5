/*
 * Lists records for a filter object; the SQL lives outside this interface.
 */
package com.branotia.mapper;

import com.branotia.pojo.Reconciliation;
import com.branotia.pojo.ReconciliationVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ReconciliationMapper{

    List<Reconciliation> getReconciliationList(ReconciliationVo reconciliationVo);
}
