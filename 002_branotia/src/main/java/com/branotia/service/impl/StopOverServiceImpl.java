/*
 * Lists every stop-over dictionary entry through the generated mapper.
 */
package com.branotia.service.impl;

import com.branotia.mapper.StopOverDicMapper;
import com.branotia.pojo.StopOverDic;
import com.branotia.pojo.StopOverDicExample;
import com.branotia.service.StopOverService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("stopOverService")
public class StopOverServiceImpl implements StopOverService {

    @Autowired
    StopOverDicMapper stopOverDicMapper;

    @Override
    public List<StopOverDic> getList() {
        // An example with no criteria set selects all rows of the table, with no ordering clause.
        StopOverDicExample example = new StopOverDicExample();
        return stopOverDicMapper.selectByExample(example);
    }
}
