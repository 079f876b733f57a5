/*
 * Describes one row of table tb_facedevice, keyed by device number. Type, direction, status,
 * switch and use are held as coded strings. Lombok supplies getters, a no-argument constructor and
 * an all-field constructor. Its setters return the object itself, so setter calls can be chained.
 */
package com.branotia.pojo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * These Swagger annotations only feed generated API docs: position orders the fields there, and
 * each example is a sample value, not a default.
 */
@ApiModel(value = "设备信息", description = "设备详情")
@Data
@Table(name = "tb_facedevice")
@AllArgsConstructor
@NoArgsConstructor
@Accessors(chain = true)
public class Device {
    /**
     * 设备类型
     */
    @ApiModelProperty(value = "设备类型,1-摄像头，2-门禁机", position = 1, example = "1")
    private String deviceType;
    /**
     * 经度
     */
    @ApiModelProperty(value = "经度", position = 2, example = "1")
    private String longiTude;
    /**
     * 纬度
     */
    @ApiModelProperty(value = "纬度", position = 3, example = "1")
    private String latiTude;
    /**
     * 进出标识
     */
    @ApiModelProperty(value = "进出标识，0-入，1-出，-1-不区分", position = 4, example = "-1")
    private String derectionFlag;
    /**
     * 设备编号
     */
    @Id
    @ApiModelProperty(value = "设备编号", position = 5, example = "04201812001351")
    private String deviceNo;
    /**
     * 设备名称
     */
    @ApiModelProperty(value = "设备名称", position = 6, example = "省直机关事务管理局")
    private String deviceName;
    /**
     * 设备位置
     */
    @ApiModelProperty(value = "设备位置", position = 7, example = "省直机关事务管理局-西门-入口")
    private String deviceLocation;
    /**
     * 设备状态
     */
    @ApiModelProperty(value = "设备状态，0-异常，1-正常，-1-未接入", position = 8, example = "1")
    private String deviceStatus;
    /**
     * 设备开关
     */
    @ApiModelProperty(value = "设备开关，0-关闭，1-开启", position = 9, example = "1")
    private String deviceSwitch;
    /**
     * Name of the third-level location the device is bound to. Like the other coded fields it is a
     * String, so a value such as "1" must be compared as text, not as a number.
     */
    @ApiModelProperty(value = "设备绑定的第三级位置名称", position = 10, example = "1")
    private String pstnNm;
    /**
     * 所属办公区
     */
    @ApiModelProperty(value = "办公区", position = 11, example = "1")
    private String officezone;
    /**
     * 设备用途
     */
    @ApiModelProperty(value = "设备用途，1-大门，2-餐厅", position = 11, example = "1")
    private String type;

}
