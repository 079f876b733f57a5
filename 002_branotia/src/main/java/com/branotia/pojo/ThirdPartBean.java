package com.branotia.pojo;

import lombok.Data;

/**
 * One result row of the face-device platform: the state of a person or face, and the person's key.
 */
@Data
public class ThirdPartBean {
    private String state;
    private String staffKey;
}
