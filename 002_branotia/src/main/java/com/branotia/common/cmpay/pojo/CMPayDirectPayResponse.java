/*
 * Holds a direct-pay reply: whatever CMPayResponse carries plus payUrl and submitUrl, with Lombok
 * generating the accessors.
 */
package com.branotia.common.cmpay.pojo;

import lombok.Data;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Data
public class CMPayDirectPayResponse extends CMPayResponse {
    private static final Logger log = LoggerFactory.getLogger(CMPayDirectPayResponse.class);
    private String payUrl;
    private String submitUrl;
}
