package com.branotia.pojo;

import com.branotia.common.enums.ThirdPartBeanState;

import lombok.Data;

/**
 * One result row of the face-device platform: the state of a person or face, and the person's key.
 */
@Data
public class ThirdPartBean {
    private String state;
    private String staffKey;

    /** The person or face was handled: state is ThirdPartBeanState.OK. */
    public boolean isSucceed() {
        return ThirdPartBeanState.OK.getCode().equals(state);
    }
}
