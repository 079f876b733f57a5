/*
 * Serves order queries and writes: filtered, paged order lists with their detail lines attached,
 * matching counts, single lookups, inserts, updates, and a walk up the department tree. orderList
 * and count both build their criteria through addFilter, so a page and its total use the same
 * conditions, including defaults taken from the user returned by SysUserContext. Writes use
 * selective mapper calls and then re-read the row by key.
 */
package com.branotia.service;

import com.branotia.common.SysUserContext;
import com.branotia.common.enums.CurrentUserType;
import com.branotia.mapper.DepartmentMapper;
import com.branotia.mapper.OrderMapper;
import com.branotia.mapper.OrderdetailMapper;
import com.branotia.pojo.CurrentUser;
import com.branotia.pojo.Department;
import com.branotia.pojo.Order;
import com.branotia.pojo.OrderExample;
import com.branotia.pojo.OrderParams;
import com.branotia.pojo.OrderResponse;
import com.branotia.pojo.Orderdetail;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OrderService {

    @Autowired
    private OrderMapper orderMapper;
    @Autowired
    private OrderdetailMapper orderdetailMapper;
    @Autowired
    private DepartmentMapper departmentMapper;

    /**
     * Inserts only the non-null fields, then reads the row back by order id so the caller sees
     * what the table now holds; returns null when nothing was inserted.
     */
    public Order add(Order order){
        if (orderMapper.insertSelective(order) > 0){
            return orderMapper.selectByPrimaryKey(order.getOrderid());
        }else {
            return null;
        }
    }

    /**
     * Finds the order by its order id, copies the matching properties into a response and attaches
     * the detail lines fetched for that id.
     */
    public OrderResponse getByOrderId(String orderId){
        Order order = orderMapper.findByOrderid(orderId);
        OrderResponse orderResponse = new OrderResponse();
        BeanUtils.copyProperties(order,orderResponse);
        List<Orderdetail> orderdetails = orderdetailMapper.findAllByOrderid(order.getOrderid());
        orderResponse.setOrderdetails(orderdetails);
        return orderResponse;
    }

    public List<OrderResponse> orderList(OrderParams orderParams){
        List<OrderResponse> list = new ArrayList<>();
        // 订单明细按订单号分组
        List<Orderdetail> orderdetails = orderdetailMapper.findAll();
        // All detail rows are loaded once and grouped by order id, so each order on the page takes
        // its lines from the map instead of running one query per order.
        Map<String, List<Orderdetail>> orderMap = orderdetails.stream().collect(Collectors.groupingBy(Orderdetail::getOrderid));
        Integer pageIndex = Integer.valueOf(orderParams.getPageIndex());
        Integer pageSize = Integer.valueOf(orderParams.getPageSize());
        OrderExample example = new OrderExample();
        addFilter(example,orderParams);
        // Newest orders come first, and the offset is (pageIndex - 1) * pageSize, so pageIndex 3
        // with pageSize 10 gives LIMIT 20, 10.
        example.setOrderByClause("create_time desc LIMIT " + (pageIndex - 1) * pageSize + ", "+ pageSize);
        List<Order> orders = orderMapper.selectByExample(example);
        for (Order order:orders) {
            OrderResponse orderResponse = new OrderResponse();
            BeanUtils.copyProperties(order,orderResponse);
            List<Orderdetail> orderdetails1 = orderMap.get(order.getOrderid());
            // An order with no detail rows gets no list set here and is still added to the page.
            if (orderdetails1!=null){
                orderResponse.setOrderdetails(orderdetails1);
            }
            list.add(orderResponse);
        }
        return list;
    }

    /**
     * Applies the same filter as orderList without paging, which gives the total for the pager.
     */
    public Long count(OrderParams orderParams){
        OrderExample example = new OrderExample();
        addFilter(example,orderParams);
        return orderMapper.countByExample(example);
    }

    private void addFilter(OrderExample example,OrderParams orderParams){
        CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
        String officezone = orderParams.getOfficezone();
        OrderExample.Criteria criteria = example.createCriteria();
        // Users of type ADMIN or BUSINESS who pass no office zone are limited to their own zone; a
        // zone given in the parameters takes precedence.
        if (currentSysUser != null && (currentSysUser.getUserType().equals(CurrentUserType.ADMIN.getCode()) || currentSysUser.getUserType().equals(CurrentUserType.BUSINESS.getCode())) && StringUtils.isBlank(officezone)){
            officezone = currentSysUser.getOfficeZone();
        }
        // Buyer name, phone and address match as substrings, and blank values add no condition.
        if (StringUtils.isNotBlank(orderParams.getBuyername())){
            criteria.andBuyernameLike("%"+orderParams.getBuyername()+"%");
        }
        if (StringUtils.isNotBlank(orderParams.getBuyerphone())){
            criteria.andBuyerphoneLike("%"+orderParams.getBuyerphone()+"%");
        }
        if (StringUtils.isNotBlank(orderParams.getBuyeraddress())){
            criteria.andBuyeraddressLike("%"+orderParams.getBuyeraddress()+"%");
        }
        if (StringUtils.isNotBlank(officezone)){
            criteria.andOfficezoneEqualTo(officezone);
        }
        // Users of type APPUSER or APPTEMUSER see only orders carrying their own user id, whatever
        // other filters are set.
        if (currentSysUser != null && (currentSysUser.getUserType().equals(CurrentUserType.APPUSER.getCode()) || currentSysUser.getUserType().equals(CurrentUserType.APPTEMUSER.getCode())) && StringUtils.isNotBlank(currentSysUser.getUserId())){
            criteria.andUseridEqualTo(currentSysUser.getUserId());
        }
        if (orderParams.getOrderstatus() != null){
            criteria.andOrderstatusEqualTo(orderParams.getOrderstatus());
        }
        if (orderParams.getPaystatus() != null){
            criteria.andPaystatusEqualTo(orderParams.getPaystatus());
        }
    }

    public Order getByID(String oid) {
        return orderMapper.selectByPrimaryKey(oid);
    }

    /**
     * Updates only the non-null fields by primary key and returns the reloaded row, or null if no
     * row matched.
     */
    public Order update(Order order) {
        if (orderMapper.updateByPrimaryKeySelective(order) > 0){
            return orderMapper.selectByPrimaryKey(order.getOrderid());
        }
        return null;
    }

    /**
     * Climbs parent ids recursively until it reaches a department at level 2 or below. For
     * example, a level-4 department resolves through its level-3 parent to the level-2 ancestor,
     * which is returned.
     */
    public Department getUnit(String deptno){
        Department department = departmentMapper.getParentno(deptno);
        if (department.getLevel() != 2 && department.getLevel() > 2){
            return getUnit(department.getParentId());
        }else {
            return department;
        }
    }
}
