/*
 * Read-only reporting queries over consumption, account, user, car, visitor and parking tables,
 * mostly dynamic scripts. Each zone or room filter is applied only when its value is non-null and
 * non-empty, after a WHERE 1=1 that lets every optional clause start with and. The time-range
 * queries compare consumetime with inclusive bounds. Most return scalars or maps. getVisitorCount
 * calls a stored procedure and hands back its result through the map passed in.
 */
package com.branotia.mapper;

import com.branotia.pojo.Consumerecord;
import com.branotia.pojo.Diningdetail;
import com.branotia.pojo.Summary;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Options;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Result;
import org.apache.ibatis.annotations.Results;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.mapping.StatementType;
import org.apache.ibatis.type.JdbcType;

/**
 * 报表统计
 */
@Mapper
public interface SummaryMapper {
    /**
     * Both filters are optional, and with neither set it sums the whole table. If no row matches,
     * the sum is 0.
     */
    @Select("<script>SELECT IFNULL(SUM(consumeamount), 0) as consumeamount FROM tb_consumerecord WHERE 1=1 " +
            "<if test=\"officezone !=null and officezone != ''\">and officezone = #{officezone} </if> " +
            "<if test=\"diningroomid !=null and diningroomid != ''\">and diningroomid = #{diningroomid} </if> " +
            "</script>")
    double getTotalconsume(@Param("officezone")String officezone,@Param("deptno") String deptno, @Param("diningroomid") String diningRoomId);

    @Select("")
    double getTotalrecharge(String officezone, String deptno, String diningRoomId);

    /**
     * Sums card balances from tb_useraccount joined to tb_userinfo on userid, so an account with
     * no user row is not counted; IFNULL turns an empty match into 0.
     */
    @Select("<script>SELECT IFNULL(SUM(cardbalance), 0) as cardbalance from tb_useraccount a INNER JOIN tb_userinfo u on a.userid=u.userid where 1=1 " +
            "<if test=\"officezone !=null and officezone != ''\">and u.officezone = #{officezone} </if> " +
            "<if test=\"diningroomid !=null and diningroomid != ''\">and diningroomid = #{diningroomid} </if> " +
            "</script>")
    double getTotalbalance(@Param("officezone")String officezone,@Param("deptno") String deptno, @Param("diningroomid") String diningRoomId);

    /**
     * Counts consumption records, not people, under the same optional filters as getTotalconsume.
     */
    @Select("<script>SELECT count(1) as count FROM tb_consumerecord WHERE 1=1 " +
    "<if test=\"officezone !=null and officezone != ''\">and officezone = #{officezone} </if> " +
    "<if test=\"diningroomid !=null and diningroomid != ''\">and diningroomid = #{diningroomid} </if> " +
    "</script>")
    int  getTotalmeal(@Param("officezone")String officezone, @Param("deptno") String deptno, @Param("diningroomid") String diningRoomId);

    /**
     * The foreach expands the list into in (?, ?, ...), one placeholder per id, for example two
     * ids give in (?, ?).
     */
    @Select("<script>select * from tb_tjconsumedetail where sumid in <foreach collection='sumids' item='sumid' open='(' separator=',' close=')'> #{sumid} </foreach> order by diningtype ASC </script>")
    List<Diningdetail> getDiningdetail(@Param("sumids") List<String> sumIds);

    /**
     * Each of the four filters is added only when set, so with none it returns every summary row.
     */
    @Select("<script>select * from tb_tjSummary where 1=1 " +
    "<if test=\"officezone !=null and officezone != ''\">and officezone = #{officezone} </if> " +
    "<if test=\"unit !=null and unit != ''\">and unit = #{unit} </if> " +
    "<if test=\"year !=null and year != ''\">and year = #{year} </if>" +
    "<if test=\"month !=null and month != ''\">and month = #{month} </if> " +
    "</script>")
    List<Summary> getSummarynew(@Param("officezone")String officezone, @Param("unit")String unit, @Param("year")String year, @Param("month")String month);

    /**
     * Stacks three counts with union all. Union columns take the first branch's names, so the
     * outer query reads usercount and the literal column users, giving rows of amount and name
     * labelled users, car and visitor. Visitors are counted by distinct ID card. The zone filter
     * applies to each branch.
     */
    @Select("<script>select a.usercount as \'amount\',a.users as \'name\' from\n" +
            "(select count(*) as \'usercount\',\'users\' from tb_userinfo  where isdelete=0 "+
              "<if test=\"officezone !=null and officezone != ''\">and officezone = #{officezone} </if>"+
            "union all\n" +
            "select count(*) as \'carcount\',\'car\' from tb_carinfo where isdelete=0 "+
        "<if test=\"officezone !=null and officezone != ''\">and officezone = #{officezone} </if>"+
            "union all\n" +
            "select count(*) as \'visitorcount\',\'visitor\' from (select DISTINCT visitoridcard from tb_visitorinfo where 1=1 "+
        "<if test=\"officezone !=null and officezone != ''\">and officezone = #{officezone} </if>"+
        ")  b\n" +
            ") a"+
            "</script>")
    List<Map<String,Object>> getIndexRealTimeData(@Param("officezone")String officeZone);

    /**
     * Runs as a callable statement. The OUT value total is written back into the given map under
     * total, so the caller reads the result from the map after the call.
     */
    @Select({
             "call VISITORCAR_COUNT(",
            "#{map.officezone,mode=IN,jdbcType=VARCHAR},",
            "#{map.total,mode=OUT,jdbcType=INTEGER})"
    })
    @Results(@Result(column="total", property="total", jdbcType=JdbcType.INTEGER))
    @Options(statementType = StatementType.CALLABLE)
    void getVisitorCount(@Param("map")Map map);

    /**
     * Counts distinct visitor ID cards, not visit rows, so one person with three visits counts
     * once.
     */
    @Select("<script>select count(*) from (select DISTINCT visitoridcard from tb_visitorinfo where 1=1 "+
                "<if test=\"officezone !=null and officezone != ''\">and officezone = #{officezone} </if>"+
            ") a"+
            "</script>")
    int getVisitorInfoCount(@Param("officezone")String officeZone);

    /**
     * Counts users whose isdelete is 0, optionally within one zone.
     */
    @Select("<script>select count(*) from tb_userinfo  where isdelete=0 "+
            "<if test=\"officezone !=null and officezone != ''\">and officezone = #{officezone} </if>"+
            "</script>")
    int getUserInfoCount(@Param("officezone")String officeZone);

    /**
     * Returns one map per persontype with its count under amount.
     */
    @Select("<script>select count(*) as \'amount\',persontype from tb_userinfo where isdelete=0  "+
            "<if test=\"officezone !=null and officezone != ''\">and officezone = #{officezone} </if> group by persontype"+
            "</script>")
    List<Map<String,Object>> getPersonTypeCount(@Param("officezone")String officeZone);

    /**
     * The bounds are inclusive and both optional. &gt; and &lt; are escaped because the script
     * body is parsed as XML. Counts consumption records, not distinct people.
     */
    @Select("<script>SELECT count(1) as count FROM tb_consumerecord WHERE 1=1 " +
            "<if test=\"officezone !=null and officezone != ''\">and officezone = #{officezone} </if>" +
            "<if test=\"beginTime !=null and beginTime != ''\">and consumetime &gt;= #{beginTime,jdbcType=TIMESTAMP} </if> " +
            "<if test=\"endTime !=null and endTime != ''\">and consumetime &lt;= #{endTime,jdbcType=TIMESTAMP} </if> " +
            "</script>")
    int getMealPersonTotal(@Param("officezone")String officeZone,@Param("beginTime") String beginTime ,@Param("endTime")  String endTime);

    /**
     * Groups consumption records by mealtimes, one map per value with its record count under
     * mealtimeintervaltotal, using the same optional zone and inclusive time bounds.
     */
    @Select("<script>select mealtimes,count(*) as mealtimeintervaltotal from tb_consumerecord  WHERE 1=1 " +
            "<if test=\"officezone !=null and officezone != ''\">and officezone = #{officezone} </if>" +
             "<if test=\"beginTime !=null and beginTime != ''\">and consumetime &gt;= #{beginTime,jdbcType=TIMESTAMP} </if> " +
             "<if test=\"endTime !=null and endTime != ''\">and consumetime &lt;= #{endTime,jdbcType=TIMESTAMP} </if> " +
            "group by mealtimes "+
            "</script>")
    List<Map<String,Object>> getTimeIntervalTotal(@Param("officezone")String officeZone,@Param("beginTime") String beginTime ,@Param("endTime")  String endTime);

    /**
     * Returns full consumption rows within the inclusive bounds; with no filters set it returns
     * the whole table.
     */
    @Select("<script>select * from tb_consumerecord where 1=1 " +
            "<if test=\"officezone !=null and officezone != ''\">and officezone = #{officezone} </if>" +
            "<if test=\"beginTime !=null and beginTime != ''\">and consumetime &gt;= #{beginTime,jdbcType=TIMESTAMP} </if> " +
            "<if test=\"endTime !=null and endTime != ''\">and consumetime &lt;= #{endTime,jdbcType=TIMESTAMP} </if>" +
            "</script>")
    List<Consumerecord> getConsumerecordByTime(@Param("officezone")String officeZone,@Param("beginTime") String beginTime ,@Param("endTime")  String endTime);


    /**
     * Sums capacity and free spaces over live car parks, and totalUseParking is their difference,
     * for example 100 and 30 give 70. There is no IFNULL here, so when no row matches the sums
     * come back as SQL NULL.
     */
    @Select("<script>select sum(parkinglot) as totalParkingLot,sum(surplus) as totalSurPlus, (sum(parkinglot)-sum(surplus)) as totalUseParking from tb_carparking where 1=1 and isdelete=0 "+
            "<if test=\"officezone !=null and officezone != ''\">and officezone = #{officezone} </if>"+
            "</script>")
    Map<String,Object> getParkingRealData(@Param("officezone")String officeZone);
}
