/*
 * MyBatis mapper for menu detail rows in tb_foodmenudetail, offering lookup of one detail or a
 * batch of details by detailid, plus inserts and updates.
 */
package com.branotia.mapper;

import com.branotia.pojo.Foodmenudetail;
import com.branotia.pojo.FoodmenudetailExample;
import com.branotia.pojo.FoodmenudetailRequest;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

@Mapper
public interface FoodmenudetailMapper {

    /**
     * Returns null when the id matches nothing.
     */
    @Select("select * from tb_foodmenudetail where detailid =#{detailid}")
    Foodmenudetail findBydetailId(@Param("detailid") String detailid);

    /**
     * The foreach expands the list into an IN clause, e.g. ["a","b"] becomes where detailid in
     * (?,?); rows come back in database order rather than list order, and a repeated id does not
     * repeat a row.
     */
    @Select({"<script>",
            "select *",
            "from tb_foodmenudetail",
            "where detailid in",
            "<foreach collection='detailids' item='detailid' open='(' separator=',' close=')'>",
            "#{detailid}",
            "</foreach>",
            "</script>"})
    List<Foodmenudetail> findBydetailIds(@Param("detailids") List<String> detailids);


    long countByExample(FoodmenudetailExample example);

    int deleteByExample(@Param("detailid") String detailid);

    int insert(Foodmenudetail record);

    int insertSelective(Foodmenudetail record);

    List<Foodmenudetail> selectByExample(FoodmenudetailRequest foodmenudetailRequest);


    int updateByExampleSelective(@Param("record") Foodmenudetail record);

    int updateByExample(@Param("record") Foodmenudetail record, @Param("example") FoodmenudetailExample example);
}
