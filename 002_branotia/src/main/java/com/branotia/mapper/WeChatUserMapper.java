/*
 * Maps tb_syswechatuser, combining example-based insert, select and update with a lookup by
 * unionid and a scan of all openids.
 */
package com.branotia.mapper;

import com.branotia.common.wechat.WeChatUser;
import com.branotia.pojo.WeChatUserExample;

import java.util.List;
import java.util.Set;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface WeChatUserMapper {
    long countByExample(WeChatUserExample example);

    int deleteByExample(WeChatUserExample example);

    int insert(WeChatUser record);

    int insertSelective(WeChatUser record);

    List<WeChatUser> selectByExample(WeChatUserExample example);

    int updateByExampleSelective(@Param("record") WeChatUser record, @Param("example") WeChatUserExample example);

    int updateByExample(@Param("record") WeChatUser record, @Param("example") WeChatUserExample example);

    /**
     * LIMIT 1 keeps duplicate unionids from making MyBatis throw for too many results. Without
     * ORDER BY, which duplicate is returned is unspecified; null when none exists.
     */
    @Select("SELECT * FROM tb_syswechatuser WHERE unionid = #{unionid} LIMIT 1")
    WeChatUser selectByUnionId(@Param("unionid") String unionid);

    /**
     * Scans the whole table; DISTINCT together with the Set return type collapses repeated
     * openids.
     */
    @Select("SELECT DISTINCT openid FROM tb_syswechatuser")
    Set<String> selectAllOpenids();
}
