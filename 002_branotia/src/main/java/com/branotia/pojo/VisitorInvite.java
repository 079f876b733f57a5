/*
 * Holds one visitor invitation sent by a client: theme, notes, headcount, time window, place,
 * operator, participant list and an advance time. Jackson reads and writes it as JSON, and Spring
 * binds it from request parameters. The class has plain getters and setters and no other logic.
 */
package com.branotia.pojo;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.List;

import org.springframework.format.annotation.DateTimeFormat;

/*
* 访客邀约实体
* */
public class VisitorInvite {

    /*
     * openid 邀约人员id
     * meetingtheme	来访主题
     * meetingnotes	来访说明
     * participantsamount	来访人数
     * begintime	开始时间
     * endtime	结束时间
     * operator	操作者
     * meetingaddress	来访地点
     * participantsList 参会者信息-List
     * advancetime 提前时间
     * */

    private String openid;

    @ApiModelProperty(value = "来访主题",position = 2,example = "1111")
    private String meetingtheme;

    @ApiModelProperty(value = "来访说明",position = 3,example = "选举")
    private String meetingnotes;

    @ApiModelProperty(value = "来访人数",position = 4,example = "5")
    private Integer participantsamount;


    /**
     * Two formats are needed because they cover different paths: DateTimeFormat applies when
     * Spring binds a request parameter or form field, and JsonFormat applies when Jackson reads or
     * writes a JSON body. Both expect a value like "2020-01-03 14:00:00", and the JSON side reads
     * that time as GMT+8 rather than in the server's zone.
     */
    @ApiModelProperty(value = "开始时间",position = 5,example = "2020-01-03 14:00:00")
    @DateTimeFormat(pattern="yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern="yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date begintime;

    /**
     * Binds the same way as begintime; nothing here checks that endtime comes after begintime.
     */
    @ApiModelProperty(value = "结束时间",position = 6,example = "2020-01-03 16:00:00")
    @DateTimeFormat(pattern="yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern="yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date endtime;

    @ApiModelProperty(value = "操作者",position = 7,example = "张三")
    private String operator;

    @ApiModelProperty(value = "来访地点",position = 9,example = "北京市海淀区北京理工大学")
    private String meetingaddress;

    /**
     * Fixes the JSON key as participantsList, so renaming the field or its accessors does not
     * change the wire format.
     */
    @JsonProperty("participantsList")
    @ApiModelProperty(value = "参会者信息",position = 10)
    private List<Participants> participantsList;

    /**
     * As a nullable Integer, a missing value stays null rather than 0.
     */
    @ApiModelProperty(value = "提前时间",position = 11,example = "60")
    private Integer advancetime;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getMeetingtheme() {
        return meetingtheme;
    }

    public void setMeetingtheme(String meetingtheme) {
        this.meetingtheme = meetingtheme;
    }

    public String getMeetingnotes() {
        return meetingnotes;
    }

    public void setMeetingnotes(String meetingnotes) {
        this.meetingnotes = meetingnotes;
    }

    public Integer getParticipantsamount() {
        return participantsamount;
    }

    public void setParticipantsamount(Integer Participantsamount) {
        this.participantsamount = Participantsamount;
    }

    public Date getBegintime() {
        return begintime;
    }

    public void setBegintime(Date begintime) {
        this.begintime = begintime;
    }

    public Date getEndtime() {
        return endtime;
    }

    public void setEndtime(Date endtime) {
        this.endtime = endtime;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getMeetingaddress() {
        return meetingaddress;
    }

    public void setMeetingaddress(String meetingaddress) {
        this.meetingaddress = meetingaddress;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this invite.
     */
    public List<Participants> getParticipantsList() {
        return participantsList;
    }

    public void setParticipantsList(List<Participants> participantsList) {
        this.participantsList = participantsList;
    }

    public Integer getAdvancetime() {
        return advancetime;
    }

    public void setAdvancetime(Integer advancetime) {
        this.advancetime = advancetime;
    }
}
