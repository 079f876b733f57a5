/*
 * Extends CMPayResponse with one Integer pswdParFlg field, accessors generated by Lombok.
 */
package com.branotia.common.cmpay.pojo;

import lombok.Data;

@Data
public class CMPaySignExpressQueResponse extends CMPayResponse {
    private Integer pswdParFlg;
}
