/*
 * Declares ticket claiming: claiming tickets with claimant and time strings, listing the logged-in
 * user's claims, and updating a claim's state.
 */
package com.branotia.service;

import com.branotia.pojo.TicketInfoVo;

import java.util.List;

public interface TicketClaimService {
    String addManyTicketClaim(String ticketInfoId, String claimUser, String currentDateTime, String userName);

    List<TicketInfoVo> getTicketInfoVoListByLoginUser();

    void updateTicketClaimState(String id);
}
