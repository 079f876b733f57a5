/*
 * Spring service that reads and writes person recharge records through the recharge mapper. Paged
 * queries turn a 1-based page index and a page size into a "LIMIT offset, size" string for the
 * mapper. Inserts first fill in user and unit fields from user info and department lookups, then
 * read the stored row back.
 */
package com.branotia.service;

import com.branotia.mapper.PersonrechargeMapper;
import com.branotia.mapper.UserinfoMapper;
import com.branotia.pojo.Department;
import com.branotia.pojo.Personrecharge;
import com.branotia.pojo.PersonrechargeDO;
import com.branotia.pojo.PersonrechargeExample;
import com.branotia.pojo.Userinfo;

import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PersonrechargeService {

    @Autowired
    private PersonrechargeMapper personrechargeMapper;
    @Autowired
    private UserinfoMapper userinfoMapper;
    @Autowired
    private DepartmentService departmentService;

    public List<PersonrechargeDO> selectByWhere(PersonrechargeDO personrecharge, String begintime, String endtime, Integer pageSize, Integer pageIndex) {
        String limit = null;
        if(pageIndex != null && pageSize != null) {
            // Offset is (pageIndex - 1) * pageSize, so page 3 of size 20 gives "LIMIT 40, 20"; if
            // either value is null, limit stays null and the mapper gets no paging.
            limit = "LIMIT " + (pageIndex - 1) * pageSize + ", " + pageSize;
        }
        List<PersonrechargeDO> pd = personrechargeMapper.selectByWhere(personrecharge, limit, begintime, endtime);
        return pd;
    }

    public List<PersonrechargeDO> middleSelectByParam(PersonrechargeDO personrecharge) {
        List<PersonrechargeDO> pd = personrechargeMapper.selectByWhere(personrecharge, null, null, null);
        if (pd != null && !pd.isEmpty()) {
            return pd;
        }
        // Empty and null mapper results both become the shared immutable empty list, so callers
        // must not add to the result.
        return Collections.EMPTY_LIST;
    }

    public List<Personrecharge> selectByOperator(String operator, Integer pageSize, Integer pageIndex) {
        PersonrechargeExample example = new PersonrechargeExample();
        example.createCriteria().andOperatorEqualTo(operator);
        // The limit rides on the order clause so rows sort newest recharge first before paging;
        // unlike selectByWhere, both Integer arguments are unboxed here, so a null throws
        // NullPointerException.
        example.setOrderByClause("rechargetime desc LIMIT " + (pageIndex - 1) * pageSize + ", "+ pageSize);
        return personrechargeMapper.selectByExample(example);
    }

    /**
     * Whether a recharge with this order id is booked already.
     */
    public boolean hasOrder(String orderid) {
        PersonrechargeExample example = new PersonrechargeExample();
        example.createCriteria().andOrderidEqualTo(orderid);
        return !personrechargeMapper.selectByExample(example).isEmpty();
    }

    public Long count(PersonrechargeDO personrechargeDO, String begintime, String endtime) {
        return personrechargeMapper.count(personrechargeDO, begintime, endtime);
    }

    public Personrecharge add(Personrecharge reduce) {
        // The lookup runs only when both office zone and card number are non-blank; otherwise the
        // record is inserted as given.
        if (StringUtils.isNotBlank(reduce.getOfficezone()) && StringUtils.isNotBlank(reduce.getCardno())){
            List<Userinfo> list = userinfoMapper.selectPerUseId(reduce.getOfficezone(), reduce.getCardno());
            if (!list.isEmpty()){
                reduce.setUserid(list.get(0).getUserid());
                // The first matched user's department number is passed to getparentno, and if a
                // department comes back, its number and name become the unit id and unit name.
                Department department = departmentService.getparentno(list.get(0).getDeptno());
                if (department != null){
                    reduce.setUnitid(department.getDeptno());
                    reduce.setUnitname(department.getDeptName());
                }
            }
        }
        // The row is re-read by reduce.getChargeid() after the insert, and null is returned when
        // no row was inserted.
        if (personrechargeMapper.insertSelective(reduce) > 0){
            return personrechargeMapper.selectByPrimaryKey(reduce.getChargeid());
        }else {
            return null;
        }
    }

    public Long cardnoCount(PersonrechargeDO personrecharge) {
        return personrechargeMapper.cardnoCount(personrecharge);
    }

    public List<PersonrechargeDO> selectByCardno(PersonrechargeDO personrecharge, Integer pageIndex, Integer pageSize) {
        String limit = null;
        if(pageIndex != null && pageSize != null) {
            // Takes pageIndex before pageSize, the reverse of selectByWhere, with the same offset
            // rule.
            limit = "LIMIT " + (pageIndex - 1) * pageSize + ", " + pageSize;
        }
        List<PersonrechargeDO> pd = personrechargeMapper.selectByCardno(personrecharge,limit);
        return pd;
    }
}
