/*
 * Serializable role record holding the role's id, name, management level, meal-serving zone,
 * service type, creation time and delete flag. Lombok generates the constructors, equals, hashCode
 * and toString, and its setters return the object so calls can be chained.
 */
package com.branotia.pojo;

import java.io.Serializable;
import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * 系统角色
 *
 */
@Data
@Accessors(chain = true)//具备链式编程功能
@NoArgsConstructor
@AllArgsConstructor
@ToString
@EqualsAndHashCode
public class SysRole implements Serializable {

    /**
     * 角色ID
     */
    private String roleId;

    /**
     * 角色名称
     */
    private String roleName;

    /**
     * 管理级别
     */
    private String managelevel;


    /**
     * 发餐区域
     */
    private String officezone;


    private Date createTime;

    /**
     * 服务类型
     */
    private String servicetype;

    /**
     * 是否删除
     */
    private int isDelete;


}
