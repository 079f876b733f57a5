package com.branotia.pojo;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * A car as the console sends it, with the page asked for.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class TbCarinfoVo extends TbCarinfo {
    private Integer pageIndex;
    private Integer pageSize;
}
