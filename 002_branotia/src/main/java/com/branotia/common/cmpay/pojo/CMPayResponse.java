package com.branotia.common.cmpay.pojo;

import com.branotia.common.cmpay.enums.ResultCode;

import lombok.Data;

/**
 * The fields every CMPay IPS answer carries; serverCert and hmac are CMPay's key and signature.
 */
@Data
public class CMPayResponse {
    private String merchantId;
    private String requestId;
    private String signType;
    private String type;
    private String version;
    private ResultCode returnCode;
    private String message;
    private String serverCert;
    private String hmac;

    /**
     * 业务成功
     */
    public Boolean isSucceed() {
        return ResultCode.SUCCESS == returnCode;
    }
}
