/*
 * MyBatis mapper for bus info rows: example-based methods bound by name, plus one annotated
 * dynamic query.
 */
package com.branotia.mapper;

import com.branotia.pojo.Businfo;
import com.branotia.pojo.BusinfoExample;
import com.branotia.pojo.BusinfoRequest;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface BusinfoMapper {
    long countByExample(BusinfoExample example);

    int deleteByExample(BusinfoExample example);

    int insert(Businfo record);

    int insertSelective(Businfo record);

    List<Businfo> selectByExample(BusinfoExample example);

    int updateByExampleSelective(@Param("record") Businfo record, @Param("example") BusinfoExample example);

    int updateByExample(@Param("record") Businfo record, @Param("example") BusinfoExample example);

    /**
     * The officezone clause is added only when the request's officezone is non-null and non-empty,
     * so an empty value returns every row. Results come newest createtime first, and 'where 1=1'
     * lets the optional clause begin with 'and'.
     */
    @Select("<script>select * from tb_businfo where 1=1 " +
            "<if test=\"officezone != null and officezone != '' \">and officezone = #{officezone} </if>" +
            " order by createtime desc</script>")
    List<Businfo> findAllBusinfoForMiddlePlatform(BusinfoRequest request);
}
