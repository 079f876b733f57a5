/*
 * Looks up sub-accounts in tb_secondaccount by owning user, by id or by card number, aliasing
 * columns to SecondAccount property names. Inserts go through a statement defined in mapper XML.
 */
package com.branotia.mapper;

import com.branotia.pojo.SecondAccount;
import com.branotia.pojo.SecondAccountVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * 子账户
 */
@Mapper
public interface SecondAccountMapper {
    /**
     * userid, cardnumber and createtime are aliased to userId, cardNumber and createTime.
     */
    String baseColumns = "id,userid as userId,cardnumber as cardNumber,createtime as createTime,operator,pic,officezone";

    int insertSecondAccount(SecondAccountVo secondAccountVo);

    @Select("select " + baseColumns + " from tb_secondaccount where userid = #{userId,jdbcType=VARCHAR} ")
    List<SecondAccount> getList(SecondAccount secondAccount);

    @Select("select " + baseColumns + " from tb_secondaccount where id = #{id,jdbcType=VARCHAR} ")
    SecondAccount getById(String id);

    @Select("select "+baseColumns +" from tb_secondaccount where cardnumber = #{cardNumber,jdbcType=VARCHAR} ")
    SecondAccount getSecondAccountByCardNumber(@Param("cardNumber") String cardNumber);
}
