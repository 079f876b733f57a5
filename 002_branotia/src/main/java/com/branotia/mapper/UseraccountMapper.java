/*
 * Maps tb_useraccount for account CRUD, balance changes and paged listing. The lookup by card
 * number and the debit by card number see only rows with isdelete = 0. getList and count take the
 * same UseraccountDo parameter under the name useraccount, so a page and its total can be built
 * from one object.
 */
package com.branotia.mapper;

import com.branotia.pojo.Useraccount;
import com.branotia.pojo.UseraccountDo;
import com.branotia.pojo.UseraccountExample;

import java.math.BigDecimal;
import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

public interface UseraccountMapper {
    long countByExample(UseraccountExample example);

    int deleteByExample(UseraccountExample example);

    int deleteByPrimaryKey(String id);

    int insert(Useraccount record);

    int insertSelective(Useraccount record);

    List<Useraccount> selectByExample(UseraccountExample example);

    @Select("select * from tb_useraccount where cardnumber = #{cardnumber} and isdelete = 0")
    List<Useraccount> selectByCardNumber(@Param("cardnumber")String cardNumber);

    Useraccount selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") Useraccount record, @Param("example") UseraccountExample example);

    int updateByExample(@Param("record") Useraccount record, @Param("example") UseraccountExample example);

    int updateByPrimaryKeySelective(Useraccount record);

    int addBalance(@Param("accountid") String accountid, @Param("amount") BigDecimal amount);

    int updateByPrimaryKey(Useraccount record);

    /**
     * The subtraction runs in the database on the stored value, so no earlier read is needed: a
     * balance of 100.00 with an amount of 30.50 becomes 69.50. Every row of the user is hit,
     * deleted or not, and the return is the affected count.
     */
    @Update("<script>" +
            "update tb_useraccount " +
            "<set>" +
                "cardbalance = cardbalance - #{amount, jdbcType=DECIMAL}" +
            "</set>" +
            "where userid = #{userId}" +
            "</script>")
    int doConsume(@Param("userId") String userId, @Param("amount") BigDecimal amount);

    /**
     * Makes the same debit keyed on card number but limited to active rows. A return of zero means
     * no active card matched.
     */
    @Update("<script>" +
            "update tb_useraccount " +
            "<set>" +
            "cardbalance = cardbalance - #{amount, jdbcType=DECIMAL}" +
            "</set>" +
            "where cardnumber = #{cardnumber} and isdelete = 0" +
            "</script>")
    int doConsumeByCardnumber(@Param("cardnumber")String cardnumber, @Param("amount") BigDecimal amount);

    List<UseraccountDo> getList(@Param("useraccount")UseraccountDo useraccountDo, @Param("limit")String limit);

    Long count(@Param("useraccount")UseraccountDo useraccountDo);

    List<UseraccountDo> getCardnumber(@Param("useraccount")UseraccountDo useraccountDo);
}
