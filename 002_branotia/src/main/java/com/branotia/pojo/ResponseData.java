package com.branotia.pojo;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One page of a list with the total row count.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ResponseData<T> {

    private Long total;
    private List<T> list;
}
