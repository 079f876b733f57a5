/*
 * Maps one row of table tb_cardevicerecord to a Java object, with one String field for each column
 * named in its @Column annotation. Lombok generates the getters, setters, equals, hashCode,
 * toString, a no-argument constructor and an all-arguments constructor. Because chain=true is set,
 * each setter returns this, so several values can be set in one chained expression.
 */
package com.branotia.pojo;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * @Project: com.branotia.pojo
 * @ClassName: CarDeviceRecord
 */
@lombok.Data
@Table(name = "tb_cardevicerecord")
@lombok.AllArgsConstructor
@lombok.NoArgsConstructor
@lombok.experimental.Accessors(chain=true)
public class CarDeviceRecord implements Serializable {
    @Id
    @Column(name = "fBusID")
    private String fBusID;

    @Column(name="fOpLastTime")
    private String fOpLastTime;

    @Column(name="fOpUserID")
    private String fOpUserID;

    @Column(name="fCarTypeID")
    private String fCarTypeID;

    @Column(name="fCardID")
    private String fCardID;

    @Column(name="fIsCard")
    private String fIsCard;

    @Column(name="fPlateCode")
    private String fPlateCode;

    @Column(name="fPlateColor")
    private String fPlateColor;

    @Column(name="fConfidence")
    private String fConfidence;

    @Column(name="fCarNumber")
    private String fCarNumber;

    @Column(name="fInParkID")
    private String fInParkID;

    @Column(name="fInChnlID")
    private String fInChnlID;

    /**
     * Times such as this one are held as plain String, so this class does no parsing or format
     * checking of them.
     */
    @Column(name="fInTime")
    private String fInTime;

    @Column(name="fInPlate")
    private String fInPlate;

    @Column(name="fInConfidence")
    private String fInConfidence;

    @Column(name="fInUserID")
    private String fInUserID;

    @Column(name="fInCapMode")
    private String fInCapMode;

    @Column(name="fInRemark")
    private String fInRemark;

    @Column(name="fOutParkID")
    private String fOutParkID;

    @Column(name="fOutChnlID")
    private String fOutChnlID;

    @Column(name="fOutTime")
    private String fOutTime;

    @Column(name="fOutPlate")
    private String fOutPlate;

    @Column(name="fOutConfidence")
    private String fOutConfidence;

    @Column(name="fOutUserID")
    private String fOutUserID;

    @Column(name="fOutCapMode")
    private String fOutCapMode;

    @Column(name="fPayTime")
    private String fPayTime;

    @Column(name="fRateGroupID")
    private String fRateGroupID;

    @Column(name="fCommRateID")
    private String fCommRateID;

    @Column(name="fHoliRateID")
    private String fHoliRateID;

    /**
     * Second counts are Strings too, and this class does no arithmetic on them, so a caller must
     * parse them first.
     */
    @Column(name="fTotalSecs")
    private String fTotalSecs;

    @Column(name="fFreeSecs")
    private String fFreeSecs;

    @Column(name="fDedSecs")
    private String fDedSecs;

    @Column(name="fPaySecs")
    private String fPaySecs;

    /**
     * Amounts are kept as text, so any rounding or numeric handling happens outside this class.
     */
    @Column(name="fCalcAmt")
    private String fCalcAmt;

    @Column(name="fDedAmt")
    private String fDedAmt;

    @Column(name="fPayAmt")
    private String fPayAmt;

    @Column(name="fInStatus")
    private String fInStatus;

    @Column(name="fOutStatus")
    private String fOutStatus;

    @Column(name="fPayStatus")
    private String fPayStatus;

    @Column(name="fExgID")
    private String fExgID;

    @Column(name="fExgDate")
    private String fExgDate;

    @Column(name="fExgUserID")
    private String fExgUserID;

    /**
     * The all-arguments constructor takes its parameters in field declaration order and ends with
     * this field, so adding or reordering fields changes its signature for every caller.
     */
    @Column(name="fOutRemark")
    private String fOutRemark;
}
