package com.branotia.common;

import lombok.Data;

/**
 * The request envelope of the face-device platform.
 */
@Data
public class InputObject {
    private String busiCode;
    private String requestSource;
    private String version;
    private String coCode;
    private String transactionID;
    private String reqParam;
    private String visiPhoto;
}
