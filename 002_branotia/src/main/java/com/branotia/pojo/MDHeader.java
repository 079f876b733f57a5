package com.branotia.pojo;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * The header of a middle-platform message: the calling system, its organisation, the time and a token.
 */
@Data
@Accessors(chain = true)
public class MDHeader implements Serializable {

    private String appID;

    private String orgCode;

    private String timestamp;

    private String token;
}
