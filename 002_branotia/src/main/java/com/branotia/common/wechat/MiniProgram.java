/*
 * Lombok data object holding a mini program appid and page path.
 */
package com.branotia.common.wechat;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class MiniProgram {
    private String appid;
    private String pagepath;
}
