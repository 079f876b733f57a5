/*
 * Holds one management-console menu, and a whole menu tree when children is filled. A menu points
 * to its parent through pid, with 0 marking a top-level menu, and sort orders siblings. deleteFlag
 * hides a menu without removing the row, and the Swagger annotations document each field.
 */
package com.branotia.pojo;

import java.util.Date;
import java.util.List;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * A menu of the management console (tb_sysmenu); pid 0 marks a top menu, a menu with a path is a leaf.
 */
@ApiModel(value = "系统菜单", description = "系统菜单")
@Data
public class SysMenu {
    @ApiModelProperty(value = "菜单id", position = 1, example = "1")
    private Integer id;
    @ApiModelProperty(value = "菜单名称", position = 2)
    private String menuName;
    /**
     * 0 marks a top-level menu; any other value is the parent menu's id.
     */
    @ApiModelProperty(value = "上级菜单id，0为顶级菜单", position = 3, example = "0")
    private Integer pid;
    @ApiModelProperty(value = "菜单类型", position = 4)
    private String menuType;
    /**
     * Ascending sort order among menus that share a parent.
     */
    @ApiModelProperty(value = "排序", position = 5, example = "1")
    private Integer sort;
    @ApiModelProperty(value = "图标", position = 6)
    private String icon;
    @ApiModelProperty(value = "菜单状态", position = 7)
    private String menuState;
    /**
     * 0 keeps the menu; 1 marks it deleted while the row stays.
     */
    @ApiModelProperty(value = "删除标记（0：正常，1：删除）", position = 8, example = "0")
    private Integer deleteFlag;
    @ApiModelProperty(value = "创建时间", position = 9)
    private Date createTime;
    @ApiModelProperty(value = "操作人", position = 10)
    private String operator;
    @ApiModelProperty(value = "描述", position = 11)
    private String description;
    /**
     * A menu that has a path is a leaf that opens a page.
     */
    @ApiModelProperty(value = "路径", position = 12)
    private String path;
    /**
     * Nested menus of the same type, so a single object can hold a tree of any depth.
     */
    @ApiModelProperty(value = "子菜单", position = 13)
    private List<SysMenu> children;
}
