/*
 * Holds an SSO reply with its response code, message, access token and signature fields; Lombok
 * supplies accessors, an empty constructor and one taking all nine fields in declaration order,
 * and isSucceed tests the response code.
 */
package com.branotia.common.cmpay.pojo;

import com.branotia.common.cmpay.enums.ResultCode;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import org.apache.commons.lang.StringUtils;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class CMPaySSOResponse {
    /**
     * 响应代码
     */
    private String RSP_CD;
    /**
     * 响应信息
     */
    private String RSP_MSG;
    /**
     * Token
     */
    private String ACCESS_TOKEN;

    private String SERVICE;

    private String VERSION;

    private String PARTNER;
    private String SIGN_TYPE;
    private String CREDTENTIAL;

    /**
     * 签名
     */
    private String SIGN_DATA;

    /**
     * 业务成功
     */
    public Boolean isSucceed() {
        // The blank check runs first so a null RSP_CD yields false instead of throwing; null or "
        // " gives false, and only an exact match of ResultCode.SUCCESS's code gives true.
        return StringUtils.isNotBlank(RSP_CD) && RSP_CD.equals(ResultCode.SUCCESS.getCode());
    }

}
