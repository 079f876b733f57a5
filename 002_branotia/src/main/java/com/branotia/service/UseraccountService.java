/*
 * Manages account records tied to users by card number, where a user's employee number serves as
 * the card number, looked up through UserInfoService. Lookups and consumption first resolve the
 * user id to user info, then query accounts by that number. Add, recharge and update write through
 * the mapper and re-read the row by account id only when at least one row was affected. Listing
 * builds a text LIMIT clause from 1-based page numbers and passes it with the filter object.
 */
package com.branotia.service;

import com.branotia.common.enums.IsDelete;
import com.branotia.mapper.UseraccountMapper;
import com.branotia.pojo.Useraccount;
import com.branotia.pojo.UseraccountDo;
import com.branotia.pojo.UseraccountExample;
import com.branotia.pojo.Userinfo;

import java.math.BigDecimal;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 授权(管理员和保安) 或者 资金账户(人员注册)
 */
@Service
public class UseraccountService {

    @Autowired
    private UseraccountMapper useraccountMapper;

    @Autowired
    private UserInfoService userInfoService;

    /**
     * 根据用户id进行消费
     * @param userId
     * @param admountOfCharge
     * @return
     */
    public Boolean doConsume(String userId, BigDecimal admountOfCharge) {
        Userinfo userinfo = userInfoService.selectByPrimaryKey(userId);
        // Consumption is attempted only for an existing user with a non-blank employee number;
        // success means the mapper reported more than zero affected rows, otherwise false is
        // returned.
        if (userinfo != null && StringUtils.isNotBlank(userinfo.getEmployeenum())) {
            return useraccountMapper.doConsumeByCardnumber(userinfo.getEmployeenum(), admountOfCharge) > 0;
        }
        return Boolean.FALSE;
    }

    /**
     * 查找员工卡记录
     * @param userId
     * @return
     */
    public Useraccount getByUserId(String userId) {
        Userinfo userinfo = userInfoService.selectByPrimaryKey(userId);
        if (userinfo != null) {
            UseraccountExample example = new UseraccountExample();
            // Matches only non-deleted accounts whose card number equals the user's employee
            // number; when several match, the first returned row is used.
            example.or()
                    .andIsdeleteEqualTo(IsDelete.NO.getCode())
                    .andCardnumberEqualTo(userinfo.getEmployeenum());
            List<Useraccount> list = useraccountMapper.selectByExample(example);

            if (list == null || list.isEmpty()) {
                return null;
            }
            return list.get(0);
        }
        return null;
    }

    public Useraccount add(Useraccount useraccount) {
        // Returns the record as re-read by its account id, or null when no row was inserted.
        if (useraccountMapper.insertSelective(useraccount) > 0) {
            return useraccountMapper.selectByPrimaryKey(useraccount.getAccountid());
        }
        return null;
    }

    /**
     * Adds amount to the stored balance in one statement, so top-ups at the same time all count.
     */
    public Useraccount recharge(String accountid, BigDecimal amount) {
        // A zero count returns null instead of a re-read account.
        if (useraccountMapper.addBalance(accountid, amount) > 0) {
            return useraccountMapper.selectByPrimaryKey(accountid);
        }
        return null;
    }

    public Useraccount update(Useraccount useraccount) {
        if (useraccountMapper.updateByPrimaryKeySelective(useraccount) > 0) {
            return useraccountMapper.selectByPrimaryKey(useraccount.getAccountid());
        }
        return null;
    }


    public Long count2(UseraccountDo useraccount) {
        return useraccountMapper.count(useraccount);
    }

    public List<UseraccountDo> List(UseraccountDo useraccount,Integer pageSize,Integer pageIndex) {
        String limit=null;
        if(pageIndex!=null&&pageSize!=null){
            // Pages are 1-based: pageIndex 3 and pageSize 10 give "LIMIT 20, 10"; if either is
            // null, limit stays null.
            limit= "LIMIT " + (pageIndex - 1) * pageSize + ", " + pageSize;
        }
       return useraccountMapper.getList(useraccount,limit);
    }

    public List<UseraccountDo> getCardnumber(UseraccountDo useraccount){
        return useraccountMapper.getCardnumber(useraccount);
    }

}
