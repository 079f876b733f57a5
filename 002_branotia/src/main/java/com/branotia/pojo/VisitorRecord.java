/*
 * Carries one visitor record: who the visitor is, whom and which department they visit, the visit
 * times, the state and an application number. Every value, the times included, is a plain String.
 */
package com.branotia.pojo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

/**
 * Lombok generates the accessors, and chain = true makes each setter return this, so calls can
 * chain, as in new VisitorRecord().setUserName(n).setTelnum(t).
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@Accessors(chain = true)
public class VisitorRecord {
    /**
     * 人员ID --可为空
     */
    private String userId;

    /**
     * 姓名
     */
    private String userName;

    /**
     * 人员类型
     */
    private String userType;

    /**
     * 证件类型编码
     */
    private String custId;

    /**
     * 证件号码
     */
    private String capturedImage;

    /**
     * 联系电话
     */
    private String telnum;

    /**
     * 受访人id
     */
    private String memberId;

    /**
     * 受访人员
     */
    private String staffKey;

    /**
     * 受访人员姓名
     */
    private String memberName;

    /**
     * 受访人部门ID
     */
    private String memberDeptId;

    /**
     * 受访人部门名称
     */
    private String memberDeptName;


    /**
     * 受访日期
     */
    private String beginTime;

    /**
     * 离开日期
     */
    private String endTime;

    /**
     * 访客状态
     */
    private String emvryState;

    /**
     * 创建时间
     */
    private String crtTime;

    /**
     * 申请编码(出入申请编码)
     */
    private String ApplyNum;

    private String InputModeCd;

}
