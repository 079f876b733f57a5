/*
 * Defines the operations for official card records: listing by view or entity filters, saving from
 * a request into a result map, updating, deleting by one ids string, and adding an amount to a
 * balance.
 */
package com.branotia.service;

import com.branotia.pojo.OfficialCard;
import com.branotia.pojo.OfficialCardRequest;
import com.branotia.pojo.OfficialCardVo;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * 公务卡统计Service
 */
public interface OfficialCardService {

    List<OfficialCard> getOfficialCardList(final OfficialCardVo officialCard);

    Map<String, Object> saveOfficialCard(final OfficialCardRequest officialCardRequest);

    Integer updateOfficialCard(OfficialCardRequest officialCard);

    Integer deleteOfficialCard(String ids);

    Integer update(OfficialCard record);

    Integer addBalance(OfficialCard record, BigDecimal amount);

    List<OfficialCard> getOffList(final OfficialCard params);
}
