/*
 * Plain record of a site's identity, address, contact and capacity fields. Lombok generates both
 * constructors and all accessors, and chained accessors make each setter return this, so calls can
 * be strung together on one line.
 */
package com.branotia.pojo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Accessors(chain = true)
public class Park {
    //主键id
    private String fParkID;
    private String fParkNo;
    private String fCompanyID;
    private String fOpLastTime;
    private String fOpUserID;
    private String fParkName;
    private String fParkTypeID;
    private String fProvinceID;
    private String fCityID;
    private String fDistID;
    private String fAddress;
    private String fLinkman;
    private String fLinkPhone;
    /**
     * Counts are held as strings, so they must be parsed before any arithmetic.
     */
    private String fParkCount;
    private String fFreeCount;
    private String fResCount;
    private String fIsSysData;
    private String fCurTblName;
    private String fHisTblName;
    /**
     * Primitive doubles default to 0.0, never null, on a no-args instance.
     */
    private double fLongitude;
    private double fLatitude;
    private double fHigh;
    private String fMapSvrID;
}
