/*
 * User account record marked with the javax.persistence table name tb_sysuser, with id as its key.
 * Lombok supplies chainable setters, both constructors, equals, hashCode and toString.
 */
package com.branotia.pojo;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)//具备链式编程功能
@NoArgsConstructor
@AllArgsConstructor
@ToString
@EqualsAndHashCode
@Table(name = "tb_sysuser")
public class SysUser implements Serializable {

    @Id
    private String id;

    private String useraccount;

    private String password;

    private String roleid;

    private String remark;

    private Integer isdelete;

    private String officezone;

    private String username;

    private Integer accountstate;

    private String telphone;

    private String managelevel;

    /**
     * 服务类型
     */
    private Integer servicetype;

}
