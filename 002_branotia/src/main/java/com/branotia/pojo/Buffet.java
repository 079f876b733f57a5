/*
 * Describes a buffet plan by ID, name, office zone and operator, serialisable and documented for
 * Swagger.
 */
package com.branotia.pojo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

@ApiModel(value = "自助餐方案", description = "实体类")
public class Buffet implements Serializable {
    @ApiModelProperty(value = "主键id", position = 1)
    private String id;

    @ApiModelProperty(value = "自助餐方案名称", position = 2)
    private String programme;

    @ApiModelProperty(value = "办公区", position = 3)
    private String officezone;

    /**
     * Has no ApiModelProperty, so Swagger lists it without a description.
     */
    private String operator;

    private static final long serialVersionUID = 1L;

    public String getId() {
        return id;
    }

    /**
     * Trims surrounding spaces, so " b1 " is stored as "b1"; null stays null. The programme setter
     * does the same, but officezone and operator are stored as given.
     */
    public void setId(String id) {
        this.id = id == null ? null : id.trim();
    }

    public String getProgramme() {
        return programme;
    }

    public void setProgramme(String programme) {
        this.programme = programme == null ? null : programme.trim();
    }

    public String getOfficezone() {
        return officezone;
    }

    public void setOfficezone(String officezone) {
        this.officezone = officezone;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }
}
