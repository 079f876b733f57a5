/*
 * Declares MyBatis queries and updates on official cards in tb_officialcard: listing, insertion,
 * edits, status changes, and reading and writing balances by card number. getbalance locks the row
 * it reads, so a caller that reads a balance and then writes it with updatebalance in the same
 * transaction keeps other transactions from changing that balance in between. addBalance instead
 * adds the amount inside the SQL, so it needs no prior read.
 */
package com.branotia.mapper;

import com.branotia.pojo.OfficialCard;
import com.branotia.pojo.OfficialCardRequest;
import com.branotia.pojo.OfficialCardVo;

import java.math.BigDecimal;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

@Mapper
public interface OfficialCardMapper {

    List<OfficialCard> getOfficialCardList(OfficialCardVo officialCardVo);

    int insertOfficialCard(OfficialCard officialCard);

    int updateOfficialCard(OfficialCardRequest officialCardRequest);

    int updateOfficialCardStatus(String ids);
    
    /**
     * Returns null when no card with this number is both active (state 1) and not deleted. The row
     * stays locked until the caller's transaction ends.
     */
    @Select("select balance from tb_officialcard where cardno = #{cardno} and isdelete=0 and state=1 for update")
    public BigDecimal getbalance(@Param("cardno")String cardno);

    /**
     * 根据cardNo获取OfficialCard
     * @param cardno
     * @return
     */
    @Select("select * from tb_officialcard where cardno = #{cardno} and isdelete=0")
    public List<OfficialCard> getBycardno(@Param("cardno")String cardno);

    //更新餐卡余额
    @Update("update tb_officialcard set balance = #{balance} WHERE cardno = #{cardno} and isdelete=0 and state=1")
    public Integer updatebalance(@Param("balance") BigDecimal balance, @Param("cardno")String cardno);

    /**
     * Unlike updatebalance, this matches on both card number and card id and does not check
     * isdelete or state, so it also writes inactive or deleted rows; it returns 0 when no row
     * matches.
     */
    @Update("UPDATE  tb_officialcard set balance = #{card.balance} WHERE cardno = #{card.cardNo} and cardid = #{card.cardId}")
    public Integer update(@Param("card") OfficialCard officialCard);

    //充值：在库中的余额上加上金额
    @Update("UPDATE tb_officialcard set balance = balance + #{amount} WHERE cardno = #{card.cardNo} and cardid = #{card.cardId}")
    public Integer addBalance(@Param("card") OfficialCard officialCard, @Param("amount") BigDecimal amount);

    List<OfficialCard> getOffList(OfficialCard record);
}
