/*
 * Holds one parking record as a Lombok bean with entry, exit, billing time, amounts, status and
 * shift-handover fields. Lombok generates accessors, chained setters that return this, equals,
 * hashCode, toString, and no-arg and all-args constructors. The all-args constructor takes
 * parameters in field declaration order, so reordering fields changes its signature.
 */
package com.branotia.pojo;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

/**
 * 停车记录
 */
@Data
@Accessors(chain = true)
@NoArgsConstructor
@AllArgsConstructor
public class CarRecord implements Serializable {

    private String fBusID;
    private String fOpLastTime;		//记录最后操作时间
    private String fOpUserID;		//最后操作的用户ID
    private String fCarTypeID;		//车型
    private String fCardID;
    private String fIsCard;			//是否刷卡的记录
    private String fPlateCode;
    private String fPlateColor;		//车牌颜色
    private String fConfidence;		//车牌置信度
    private String fCarNumber;		//识别车牌号数量

    //入场记录
    private String fInParkID;
    private String fInChnlID;		//入场通道
    private String fInTime;
    private String fInPlate;        //入场车牌
    private String fInConfidence;	//入场车牌置信度
    private String fInUserID;       //入场操作员
    private String fInCapMode;      //入场拍摄模式
    private String fInRemark;       //入场备注

    //出场记录
    private String fOutParkID;	//车出停车场ID
    private String fOutChnlID;	//车出的通道ID
    private String fOutTime;
    private String fOutPlate;
    private String fOutConfidence;
    private String fOutUserID;   //手动放行操作员
    private String fOutCapMode;  //出场拍摄模式
    //计费记录
    private String fPayTime;	//最后计费时间
    //计时记录
    private String fRateGroupID;
    private String fCommRateID;
    private String fHoliRateID;
    /**
     * Second counts are kept as strings, so callers must parse them before doing arithmetic.
     */
    private String fTotalSecs;
    private String fFreeSecs;
    private String fDedSecs;
    private String fPaySecs;
    /**
     * These three amounts are primitive doubles, so an unset amount reads as 0.0, not null, unlike
     * every other field.
     */
    private double fCalcAmt;
    private double fDedAmt;
    private double fPayAmt;
    //出入场状态
    private String fInStatus;
    private String fOutStatus;
    private String fPayStatus;  //结算状态

    //交班记录
    private String fExgID;
    private String fExgDate;
    private String fExgUserID;
    /**
     * Declared after the handover fields, so it is the last all-args constructor argument, not
     * grouped with the other exit fields.
     */
    private String fOutRemark;	//出场备注


}
