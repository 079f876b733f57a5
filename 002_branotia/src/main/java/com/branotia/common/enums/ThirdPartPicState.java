/*
 * Lists photo quality verdicts by string code. The codes do not follow declaration order: "1" is a
 * passing photo, "0" no face, "-1" low quality and "2" several faces.
 */
package com.branotia.common.enums;

public enum ThirdPartPicState {
    OK("1","图片质量合格"),
    NOFACE("0","未检测到人脸"),
    LOW("-1","图片质量不达标"),
    TWOFACE("2", "包含多张人脸");

    private String code;
    private String desc;

    ThirdPartPicState(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Unknown or null codes map to LOW, so any unexpected verdict counts as a failing photo.
     */
    public static ThirdPartPicState codeOf(String code){
        for(ThirdPartPicState e:ThirdPartPicState.values()){
            if(e.getCode().equals(code)){
                return e;
            }
        }
        return LOW;
    }
}
