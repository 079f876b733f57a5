/*
 * Adds booker and participant data to a booking. Only getters and setters are generated here, so
 * the inherited equals and hashCode ignore the three added fields.
 */
package com.branotia.pojo;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class MeetingBookingDO extends MeetingBooking{


    /*预定人的openid*/
    private String openid;

    @JsonProperty(value = "participantsList")
    @ApiModelProperty(value = "参会者信息", position = 10)
    private List<Participants> participantsList;

    @ApiModelProperty(value = "预订人姓名",position = 11,example = "李四")
    private String operatorname;

}
