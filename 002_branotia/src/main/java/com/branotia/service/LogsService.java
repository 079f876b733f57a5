/*
 * Declares the log service contract: querying logs and counting them with the same LogsRequest
 * filter, and storing a log entry with its operation type and operation.
 */
package com.branotia.service;

import com.branotia.pojo.Logs;
import com.branotia.pojo.LogsRequest;
import com.branotia.pojo.LogsVO;

import java.util.List;

public interface LogsService {

    /**
     * 日志查询
     * */
    public List<Logs> findAll(LogsRequest logsRequest);
    /**
     * 返回日志总数
     * */
    public Long count(LogsRequest logsRequest);
    /**
     * 日志入库
     * */
    public void insertLogs(LogsVO logsVO, String operationtype, String operation);
}
