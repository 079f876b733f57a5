/*
 * Holds one organisation unit as a node of a tree: each instance keeps its parent id and its child
 * units, so a whole hierarchy nests in one object. Jackson writes the name as "text" and the child
 * list as "children", and leaves out the bookkeeping fields.
 */
package com.branotia.pojo;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@ApiModel(value = "组织机构", description = "实体类，用于存储组织机构信息")
@Data
public class DepartmentDO implements Serializable {

    /**
     * 部门ID
     */
    @ApiModelProperty(value = "部门id", position = 1, example = "\"10000\"")
    private String deptno;

    /**
     * 部门名称
     */
    @ApiModelProperty(value = "部门名称", position = 2, example = "省委办公厅")
    @JsonProperty(value = "text")
    private String deptName;
    /**
     * 上级部门ID
     */
    @ApiModelProperty(value = "上级部门id", position = 3, example = "\"0\"")
    private String parentId;
    /**
     * Depth of this unit in the tree; the example gives 0 for a top-level unit.
     */
    @ApiModelProperty(value = "当前部门层级", position = 4, example = "0")
    private Integer level;
    @ApiModelProperty(value = "部门排序", position = 5, example = "1")
    private Integer order;
    /**
     * JsonIgnore here and on the next two fields keeps them out of JSON output and stops them
     * being read from JSON input.
     */
    @JsonIgnore
    private String operator;
    @JsonIgnore
    private String isdelete;
    @JsonIgnore
    private Date createtime;

    /**
     * 下级部门
     */
    @JsonProperty(value = "children")
    @ApiModelProperty(value = "当前部门的下级部门信息", position = 6)
    private List<DepartmentDO> nodes = new ArrayList<>();
}
