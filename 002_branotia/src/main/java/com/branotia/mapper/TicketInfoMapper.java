/*
 * Ticket reads filtered by a TicketInfoVo, returned as plain TicketInfo or as TicketInfoVo, a
 * lookup by ticket id, a map-driven list for a claiming user, and insert.
 */
package com.branotia.mapper;

import com.branotia.pojo.TicketInfo;
import com.branotia.pojo.TicketInfoVo;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * ticket_info mapper接口
 *
 */
@Mapper
public interface TicketInfoMapper {

    List<TicketInfo> getTicketInfoList(TicketInfoVo ticketInfo);

    List<TicketInfoVo> getTicketInfoVoList(TicketInfoVo ticketInfoVo);

    TicketInfo findTicketInfoByTicketId(String id);

    List<TicketInfoVo> getTicketInfoVoListByClaimLoginUserId(Map<String, Object> map);

    int insertTicketInfo(TicketInfo ticketInfo);
}
