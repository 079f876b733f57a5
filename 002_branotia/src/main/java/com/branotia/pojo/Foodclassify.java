/*
 * A serializable food category with an id, a name, an office zone and an enable flag, exposed
 * through plain getters and setters. Only the name setter changes its input.
 */
package com.branotia.pojo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

@ApiModel(value = "菜品分类管理",description = "实体")
public class Foodclassify implements Serializable {


    @ApiModelProperty(value = "菜品分类id",example = "1",position = 1)
    private Integer id;

    @ApiModelProperty(value = "分类名称",example = "热菜",position = 2)
    private String name;

    @ApiModelProperty(value = "办公区",position = 4)
    private String officezone;

    /**
     * The Swagger position values run 1, 2, 4, 3, so the docs list this flag before officezone.
     */
    @ApiModelProperty(value = "是否启用",example = "1",position = 3)
    private Byte isdelete;

    private static final long serialVersionUID = 1L;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    /**
     * Trims surrounding whitespace, so "  热菜 " is stored as "热菜", while null is kept as null
     * rather than causing an exception.
     */
    public void setName(String name) {
        this.name = name == null ? null : name.trim();
    }

    public String getOfficezone() {
        return officezone;
    }

    public void setOfficezone(String officezone) {
        this.officezone = officezone;
    }

    public Byte getIsdelete() {
        return isdelete;
    }

    public void setIsdelete(Byte isdelete) {
        this.isdelete = isdelete;
    }
}
