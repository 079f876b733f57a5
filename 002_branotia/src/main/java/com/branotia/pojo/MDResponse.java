package com.branotia.pojo;

import java.io.Serializable;

import lombok.Data;

/**
 * A middle-platform answer: {@link MDHeader} and {@link MDBody}.
 */
@Data
public class MDResponse<T> implements Serializable {

    private MDHeader header;

    private MDBody<T> body;
}
