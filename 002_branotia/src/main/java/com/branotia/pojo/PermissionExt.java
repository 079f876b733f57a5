/*
 * Carries one role's permission settings in three groups: gate passage, dining and vehicle
 * passage. Every field is a nullable wrapper or string, and each one is marked to be left out of
 * JSON when null, so a serialized instance shows only the groups that were filled in. Device lists
 * and meal phases stay as comma-separated strings, for example "A01,A02" or "1,2", and are not
 * split or checked here. Nothing in this class links the start and end time strings to a
 * passing-time value of 2.
 */
package com.branotia.pojo;

import com.fasterxml.jackson.annotation.JsonInclude;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;

/**
 * Lombok builds equals, hashCode and toString from all eleven fields, so two instances are equal
 * only when every field matches, with nulls counted. Each field gets its own getter and setter. No
 * constructor is declared, so the implicit no-arg one leaves all fields null.
 */
@ApiModel(value="权限信息", description = "角色权限部分")
@EqualsAndHashCode
@ToString
public class PermissionExt implements Serializable {

    /**
     * 设备id列表，逗号分隔
     */
    @ApiModelProperty(value = "设备id，以逗号分隔", example = "A01,A02")
    @Getter @Setter
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private String deviceIds;

    /**
     * 大门通行权限部分：通行时间，1：长期，2：登记自定义
     */
    @ApiModelProperty("大门通行权限部分：通行时间，1：长期，2：登记自定义")
    @Getter @Setter
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private Integer passingTime;

    /**
     * 大门通行权限部分：通行时间段描述，通行时间为“登记自定义”时使用
     */
    @ApiModelProperty("大门通行权限部分：通行时间段描述，通行时间为“登记自定义”时使用")
    @Getter @Setter
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private String passingStartTime;

    /**
     * 大门通行权限部分：通行时间段描述，通行时间为“登记自定义”时使用
     */
    @ApiModelProperty("大门通行权限部分：通行时间段描述，通行时间为“登记自定义”时使用")
    @Getter @Setter
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private String passingEndTime;

    /**
     * 就餐权限部分：同一时间是否允许多次消费，1：是，0：否
     */
    @ApiModelProperty("就餐权限部分：同一时间是否允许多次消费，1：是，0：否")
    @Getter @Setter
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private Integer multiConsume;

    /**
     * 就餐权限部分：就餐时段：（1：早餐:2：午餐；3：晚餐，以逗号分隔）
     */
    @ApiModelProperty(value = "就餐权限部分：就餐时段，（1：早餐:2：午餐；3：晚餐，以逗号分隔）", example = "1,2")
    @Getter @Setter
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private String dinnerPhases;

    /**
     * 车辆通行权限部分：通行时间，1：长期，2：登记自定义
     */
    @ApiModelProperty("车辆通行权限部分：通行时间，1：长期，2：登记自定义")
    @Getter @Setter
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private Integer carPassingTime;

    /**
     * 车辆通行权限部分：通行时间段描述，通行时间为“登记自定义”时使用
     */
    @ApiModelProperty("车辆通行权限部分：通行时间段描述，通行时间为“登记自定义”时使用")
    @Getter @Setter
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private String carPassingStartTime;

    /**
     * 车辆通行权限部分：通行时间段描述，通行时间为“登记自定义”时使用
     */
    @ApiModelProperty("车辆通行权限部分：通行时间段描述，通行时间为“登记自定义”时使用")
    @Getter @Setter
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private String carPassingEndTime;

    /**
     * 车辆/就餐通行权限部分：入口设备id列表，逗号分隔
     */
    @ApiModelProperty("车辆/就餐通行权限部分：入口设备id，以逗号分隔")
    @Getter @Setter
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private String deviceInIds;

    /**
     * 车辆/就餐通行权限部分：出口设备id列表，逗号分隔
     */
    @ApiModelProperty("车辆/就餐通行权限部分：出口设备id，以逗号分隔")
    @Getter @Setter
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private String deviceOutIds;
}
