/*
 * Carries the optional filters and paging for the official card list. Card number, unit, unit name
 * and office zone narrow the rows, and pageIndex with pageSize pick which page comes back. It is
 * not Serializable, unlike the entity it queries.
 */
package com.branotia.pojo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 公务卡列表的查询条件与分页
 */
@Data
@ApiModel(value = "公务卡查询", description = "公务卡列表查询")
public class OfficialCardVo {
    @ApiModelProperty(value = "卡号", example = "123456789")
    private String cardNo;
    @ApiModelProperty(value = "单位ID", example = "10101")
    private String unit;
    @ApiModelProperty(value = "单位名称", example = "省委组织部")
    private String deptname;
    @ApiModelProperty(value = "办公区", example = "10")
    private String officezone;
    /**
     * Page number; the sample value 1 marks the first page.
     */
    @ApiModelProperty(value = "当前页", example = "1")
    private Integer pageIndex;
    @ApiModelProperty(value = "每页显示条数", example = "10")
    private Integer pageSize;
}
