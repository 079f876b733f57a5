/*
 * Maps one row of tb_parkconfig, pairing a parking lot's id and name with an office zone code and
 * name; Lombok supplies the accessors.
 */
package com.branotia.pojo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import javax.persistence.Table;

@ApiModel(value = "车辆设备",description = "用于记录车辆设备信息")
@Table(name = "tb_parkconfig")
@Data
public class ParkConfig {

    @ApiModelProperty(value = "主键",position = 1 , example = "id")
    private String id;

    @ApiModelProperty(value = "场库id",position = 2 , example = "221128531797606400")
    private String parkid;

    @ApiModelProperty(value = "场库名称",position = 3 , example = "财政厅")
    private String parkname;

    @ApiModelProperty(value = "办公区",position = 4 , example = "50")
    private String officezone;

    @ApiModelProperty(value = "办公区名称",position = 5 , example = "学府集中办公区")
    private String officezonename;

}
