/*
 * Declares a ticket listing filtered by a TicketInfoVo, insertion from a TicketInfoVo, and a
 * lookup of all ticket dictionary entries.
 */
package com.branotia.service;

import com.branotia.pojo.TicketDic;
import com.branotia.pojo.TicketInfo;
import com.branotia.pojo.TicketInfoVo;

import java.util.List;

public interface TicketInfoService {
    List<TicketInfoVo> getTicketInfoList(TicketInfoVo ticketInfoVo);

    TicketInfo insertTicketInfo(TicketInfoVo ticketInfoVo);

    List<TicketDic> getAllTicketDicList();
}
