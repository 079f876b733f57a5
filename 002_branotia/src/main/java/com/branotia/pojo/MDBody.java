package com.branotia.pojo;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * The body of a middle-platform answer: its code and message, the data and the answering system.
 */
@Data
@Accessors(chain = true)
public class MDBody<T> implements Serializable {

    private Integer code;

    private String msg;

    private T data;

    private String sysCode;
}
