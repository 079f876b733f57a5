/*
 * Ticket claims read by key or by a visitor id and ticket id pair carried in a map, plus insert
 * and update of a TicketClaim.
 */
package com.branotia.mapper;

import com.branotia.pojo.TicketClaim;

import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * ticket_claim mapper接口
 *
 */
@Mapper
public interface TicketClaimMapper {

    TicketClaim findTicketClaimByPrimaryKey(String id);

    TicketClaim findTicketClaimByVisitorIdAndTicketId(Map<String, Object> map);

    int insertTicketClaim(TicketClaim ticketClaim);

    int updateTicketClaim(TicketClaim ticketClaim);

}
