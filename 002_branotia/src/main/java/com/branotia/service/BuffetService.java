/*
 * Contract for adding and deleting Buffet records and listing them paged by key, office zone and
 * come-time range.
 */
package com.branotia.service;

import com.branotia.pojo.Buffet;
import com.github.pagehelper.PageInfo;

public interface BuffetService {
    Integer addBuffet(Buffet buffet);


    Integer delBuffet(String id);
    
    PageInfo<Buffet> findAll(String key, String officezone, String startComeTime, String endComeTime);
}
