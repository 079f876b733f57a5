/*
 * Carries one parking channel's settings as a serializable bean of strings; Lombok generates the
 * getters, setters, equals, hashCode and toString, and chained setters return the same object so
 * fields can be set in one expression.
 */
package com.branotia.pojo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

@Data
@Accessors(chain = true)
public class ParkChnlSettings implements Serializable{
    @ApiModelProperty("默认值，不要改")
    private String fMethod;
    @ApiModelProperty("通道ID")
    private String fChnlID;
    @ApiModelProperty("厂库ID")
    private String fParkID;
    @ApiModelProperty("通道编号")
    private String fChnlNo;
    @ApiModelProperty("通道名称")
    private String fChnlName;
    @ApiModelProperty("通道类型,200：进场通道, 201：出场通道")
    private String fChnlTypeID;
    @ApiModelProperty("办公区名称")
    private String fAddress;
    @ApiModelProperty("联系人")
    private String fLinkman;
    @ApiModelProperty("联系电话")
    private String fLinkPhone;
    @ApiModelProperty("操作人用户编号")
    private String fOpUserNo;

    public ParkChnlSettings() {
    }

    /**
     * Takes all ten fields in declaration order; because every parameter is a String, swapped
     * arguments still compile.
     */
    public ParkChnlSettings(String fMethod, String fChnlID, String fParkID, String fChnlNo, String fChnlName, String fChnlTypeID, String fAddress, String fLinkman, String fLinkPhone, String fOpUserNo) {
        this.fMethod = fMethod;
        this.fChnlID = fChnlID;
        this.fParkID = fParkID;
        this.fChnlNo = fChnlNo;
        this.fChnlName = fChnlName;
        this.fChnlTypeID = fChnlTypeID;
        this.fAddress = fAddress;
        this.fLinkman = fLinkman;
        this.fLinkPhone = fLinkPhone;
        this.fOpUserNo = fOpUserNo;
    }

}
