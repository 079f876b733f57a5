/*
 * Holds one meeting-room device record as a Serializable bean whose accessors, equals, hashCode
 * and toString come from Lombok's @Data; Swagger annotations document each field.
 */
package com.branotia.pojo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@Data
@ApiModel(value = "会议室设备", description = "用于记录会议室设备")
public class MeetingRoomDevice implements Serializable {

    @ApiModelProperty(value = "会议室设备id",position = 1,example = "1111")
    private String id;

    @ApiModelProperty(value = "会议室设备名称",position = 2,example = "投影仪")
    private String devicename;

    @ApiModelProperty(value = "是否已删除",position = 3,example = "0")
    private Integer isdelete;
}
