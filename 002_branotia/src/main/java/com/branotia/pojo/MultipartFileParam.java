/*
 * Carries a chunk's order number and size; @Data supplies the accessors.
 */
package com.branotia.pojo;

import lombok.Data;

@Data
public class MultipartFileParam{
    //当前块的次序
    private Integer chunkNumber;
    //分块大小
    private Integer chunkSize;


}
