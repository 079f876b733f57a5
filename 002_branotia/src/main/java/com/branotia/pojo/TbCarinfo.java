/*
 * Lombok's @Data generates getters, setters, equals, hashCode and toString for the car columns
 * below. createTime is written to and read from JSON as yyyy-MM-dd HH:mm:ss in GMT+8, and
 * TbCarinfoVo adds paging fields to this class.
 */
package com.branotia.pojo;

import java.util.Date;

import com.fasterxml.jackson.annotation.JsonFormat;

import lombok.Data;

/**
 * A staff or unit car with its monthly card (tb_carinfo); belongType 1 person, 2 unit.
 */
@Data
public class TbCarinfo {
    private String cardId;
    private String carNumber;
    private String carLicense;
    private String brand;
    private String carColour;
    private Integer belongType;
    private String belongto;
    private String belongtoName;
    private String contacts;
    private String contactsName;
    private String phone;
    private String officeZone;
    private Integer isDelete;
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date createTime;
    private String operator;
    private String monthlyCardId;
}
