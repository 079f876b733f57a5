/*
 * Holds one stop of the bus-stop dictionary: an integer id and a display name.
 */
package com.branotia.pojo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import java.io.Serializable;
import lombok.Data;

/**
 * A bus stop of the dictionary (tb_stopoverdic).
 */
@Data
@ApiModel(value = "车辆经停站字典", description = "实体")
public class StopOverDic implements Serializable {
    @ApiModelProperty(value = "站点id", position = 1)
    private Integer id;

    @ApiModelProperty(value = "站点名称", position = 2)
    private String name;
}
