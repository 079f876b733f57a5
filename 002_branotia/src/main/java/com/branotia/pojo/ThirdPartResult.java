/*
 * Generic reply from an outside service, with a code, a message, and a payload given either as a
 * list or as a single bean.
 */
package com.branotia.pojo;

import com.branotia.common.enums.ThirdPartResultCode;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class ThirdPartResult<T> implements Serializable {

    private String returnCode;

    private String returnMessage;

    private List<T> beans;

    private T bean;


    /**
     * Returns true only when returnCode is non-null and equals the OK code, so a null code gives
     * false instead of throwing.
     */
    public Boolean isSucceed() {
        return returnCode!=null && returnCode.equals(ThirdPartResultCode.OK.getCode());
    }

}
