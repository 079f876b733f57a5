/*
 * Carries one parking quota as the console sends it, plus pageIndex and pageSize, so one object
 * serves both as the edit form and as the list query.
 */
package com.branotia.pojo;

import com.fasterxml.jackson.annotation.JsonFormat;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import java.io.Serializable;
import java.util.Date;
import lombok.Data;

/**
 * A parking quota (tb_carparking) as the console sends it, with the page asked for.
 */
@Data
@ApiModel(value = "车位管理", description = "车位管理查询与编辑")
public class CarparkingVo implements Serializable {
    @ApiModelProperty(value = "主键ID")
    private String parkingid;

    @ApiModelProperty(value = "办公区域", example = "10")
    private String officezone;

    @ApiModelProperty(value = "操作人")
    private String operator;

    @ApiModelProperty(value = "创建时间", example = "2019-12-12 12:12:12")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date createtime;

    @ApiModelProperty(value = "车位数量", example = "10")
    private Integer parkinglot;

    /**
     * isdelete is a Byte flag, 0 in the example, the same type
     * CarparkingExample.andIsdeleteEqualTo takes.
     */
    @ApiModelProperty(value = "是否删除", example = "0")
    private Byte isdelete;

    @ApiModelProperty(value = "厂库ID")
    private String fparkid;

    /**
     * surplus holds the free places, 0 in the example, beside the parkinglot total.
     */
    @ApiModelProperty(value = "剩余车位数", example = "0")
    private Integer surplus;

    /**
     * The example asks for page 1 with 10 rows per page.
     */
    @ApiModelProperty(value = "第几页", example = "1")
    private Integer pageIndex;

    @ApiModelProperty(value = "每页多少条", example = "10")
    private Integer pageSize;
}
