/*
 * Declares a parameterless lookup that returns a list of StopOverDic entries.
 */
package com.branotia.service;

import com.branotia.pojo.StopOverDic;

import java.util.List;

public interface StopOverService {
    List<StopOverDic> getList();
}
