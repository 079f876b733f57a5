/*
 * Serializable account record; Lombok supplies getters, setters that return this for chaining, and
 * no-arg and all-args constructors.
 */
package com.branotia.common;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@NoArgsConstructor
@AllArgsConstructor
public class InitAccount implements Serializable {
    String custId;
    String userNm;
    String userPhone;
}
