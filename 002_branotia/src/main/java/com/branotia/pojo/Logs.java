/*
 * Holds one operation-log row of tb_logs, with @Data giving the accessors.
 */
package com.branotia.pojo;

import java.util.Date;

import com.fasterxml.jackson.annotation.JsonFormat;

import lombok.Data;

/**
 * An operation log row (tb_logs).
 */
@Data
public class Logs {
    private String id;
    private Integer moduleid;
    private String modulename;
    private String logdesc;
    private String operator;
    private String operatorname;
    private String officezone;
    /**
     * Written to JSON in GMT+8 as yyyy-MM-dd HH:mm:ss.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date createtime;
}
