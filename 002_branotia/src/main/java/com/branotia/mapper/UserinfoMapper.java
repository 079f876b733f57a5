/*
 * User records in tb_userinfo: criteria-based and key-based CRUD beside inline lookups by phone,
 * ID card number, employee number and office zone, and a photo path update keyed by employee
 * number. Methods without an SQL annotation need a mapped statement bound under the same name.
 */
package com.branotia.mapper;

import com.branotia.pojo.Userinfo;
import com.branotia.pojo.UserinfoExample;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;
import org.springframework.stereotype.Repository;

@Mapper
@Repository
public interface UserinfoMapper {
    long countByExample(UserinfoExample example);

    int deleteByExample(UserinfoExample example);

    int deleteByPrimaryKey(String id);

    int insert(Userinfo record);

    int insertSelective(Userinfo record);

    List<Userinfo> selectByExample(UserinfoExample example);

    Userinfo selectByPrimaryKey(String id);

    /**
     * Only live rows, and LIMIT 1 keeps the single-object return from failing when a phone is
     * shared.
     */
    @Select("select * from tb_userinfo where telphone = #{telphone} and isdelete = 0 LIMIT 1")
    Userinfo getUserByPhone(@Param("telphone") String telphone);

    int updateByExampleSelective(@Param("record") Userinfo record, @Param("example") UserinfoExample example);

    int updateByExample(@Param("record") Userinfo record, @Param("example") UserinfoExample example);

    int updateByPrimaryKeySelective(Userinfo record);

    int updateByPrimaryKey(Userinfo record);

    /**
     * No wildcards are added here, so the argument must carry its own percent signs for a partial
     * match; deleted rows are included.
     */
    @Select("select * from tb_userinfo where telphone like #{telphone}")
    List<Userinfo> selectByPhone(@Param("telphone")String telphone);

    /**
     * Like getUserByPhone, this reads only live rows and caps the result at one row.
     */
    @Select("select * from tb_userinfo where idcardno = #{idCardNo} and isdelete = 0 LIMIT 1")
    Userinfo selectByIdCardNo(@Param("idCardNo") String idCardNo);
    /**
     * Needs both the user id and the office zone to match a live row.
     */
    @Select("select * from tb_userinfo where userid=#{userid} and officezone=#{officezone} and isdelete = 0  LIMIT 1")
    Userinfo selectByUseridAndOfficezone(@Param("userid") String userid,@Param("officezone") String officezone);
    /**
     * Matches only rows whose persontype is 2, taking at most one.
     */
    @Select("select * from tb_userinfo where employeenum=#{employeenum} and persontype = 2 and isdelete = 0  LIMIT 1")
    Userinfo selectByEmployeenumAndPersontype(@Param("employeenum") String employeenum);

    /**
     * Returns every row, deleted ones included.
     */
    @Select("select * from tb_userinfo")
    List<Userinfo> findAll();

    /**
     * Returns all live rows matching both the office zone and the employee number.
     */
    @Select("select * from tb_userinfo where officezone=#{officezone} and employeenum = #{employeenum} and isdelete = 0")
    List<Userinfo> selectPerUseId(@Param("officezone") String officezone,@Param("employeenum")String employeenum);

    List<Userinfo> selectByUserInfo(Userinfo userinfoVO);

    /**
     * 按工号更新照片路径
     * @param employeeNum
     */
    @Update("update tb_userinfo set picsrc=#{pic} where employeenum =#{employeenum}")
    void updatePicByemployeenum(@Param("employeenum") String employeeNum,@Param("pic") String pic);
}
