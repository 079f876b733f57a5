/*
 * Declares participant operations for booked meetings: updates including an accept variant,
 * insert, delete by id, counting and paged listing by booking id, and lookups by condition, by
 * booking and user, or by id.
 */
package com.branotia.service;

import com.branotia.pojo.Participants;

import java.util.List;

public interface ParticipantsService {
    void updateInfo(Participants m);

    void updateInfoAccept(Participants m);

    void insertOne(Participants m);

    void deleteById(String id);

    Long countByBookid(String bookid);

    List<Participants> getList(String bookMeetingId,Integer pageSize,Integer pageIndex);

    List<Participants> selectByCondition(Participants participants);

    Participants selectByBookidAndUserid(Participants participants);

    Participants selectById(String id);
}
