/*
 * Common CMPay reply fields plus the user number this reply returns.
 */
package com.branotia.common.cmpay.pojo;

import lombok.Data;

@Data
public class CMPaySignExpressOpenResponse extends CMPayResponse {
    private String userNo;
}
