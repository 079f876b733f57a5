/*
 * Carries one parking lot's space counts as a serializable bean with chained Lombok setters.
 */
package com.branotia.pojo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

@Data
@Accessors(chain = true)
public class ParkGarageNum implements Serializable{
    //业务ID
    @ApiModelProperty("业务ID")
    private String fParkID;
    //场库车位数
    @ApiModelProperty(value = "场库车位数",example = "10")
    private Integer fParkCount;
    //场库保留数,暂定为0
    @ApiModelProperty("场库保留数,暂定为0")
    private Integer fResCount;
    //场库可用车位数,场库车位数-场库保留数
    @ApiModelProperty("场库可用车位数,场库车位数-场库保留数")
    private Integer fFreeCount;

    public ParkGarageNum() {
    }

    public ParkGarageNum(String fParkID, Integer fParkCount, Integer fResCount, Integer fFreeCount) {
        this.fParkID = fParkID;
        this.fParkCount = fParkCount;
        this.fResCount = fResCount;
        this.fFreeCount = fFreeCount;
    }

}
