/*
 * Wraps a status flag, message, time text and an untyped payload for the travel side; chained
 * setters return the object itself.
 */
package com.branotia.pojo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * @title 向出行返回结果封装类
 */
@Data
@Accessors(chain = true)
@NoArgsConstructor
@AllArgsConstructor
public class GeneralCarResult implements Serializable {

    private Boolean fStatus;
    private String fResponseMessage;
    private String fResponseTime;
    private Object fData;
}
