/*
 * Contract for adding and deleting Buffetdetail records and listing them as a PageInfo page
 * filtered by a BuffetdetailDO.
 */
package com.branotia.service;

import com.branotia.pojo.Buffetdetail;
import com.branotia.pojo.BuffetdetailDO;
import com.github.pagehelper.PageInfo;

public interface BuffetdetailService {
    Integer addBuffetdetail(Buffetdetail buffetdetail);

    Integer delBuffetdetail(String id);

    PageInfo<Buffetdetail> findAll(BuffetdetailDO buffetdetailDO);
}
