/*
 * Inserts order detail lines and lists them by order id or by product id through generated example
 * queries. An insert re-reads the saved row by its detail id and returns null when nothing was
 * inserted.
 */
package com.branotia.service;

import com.branotia.mapper.OrderdetailMapper;
import com.branotia.pojo.Orderdetail;
import com.branotia.pojo.OrderdetailExample;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OrderdetailService {

    @Autowired
    private OrderdetailMapper orderdetailMapper;

    public Orderdetail add(Orderdetail order){
        if (orderdetailMapper.insertSelective(order) > 0){
            return orderdetailMapper.selectByPrimaryKey(order.getDetailid());
        }else {
            return null;
        }
    }

    public List<Orderdetail> getByOrderId(String oid) {
        OrderdetailExample example = new OrderdetailExample();
        // A single or() group holds one equality condition, so only rows for that order id come
        // back.
        example.or().andOrderidEqualTo(oid);
        return orderdetailMapper.selectByExample(example);
    }

    public List<Orderdetail> getByProductId(String proid) {
        OrderdetailExample example = new OrderdetailExample();
        example.or().andProductidEqualTo(proid);
        return orderdetailMapper.selectByExample(example);
    }
}
