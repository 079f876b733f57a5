/*
 * Lists string result codes with Chinese descriptions: "0" for success, "1" for an internal error,
 * then failures for empty or mismatched person fields, bad base64, photo quality, face count and
 * decryption of the name, ID number and phone number.
 */
package com.branotia.common.enums;

public enum ThirdPartBeanState {
    OK("0","成功"),
    SYSERROR("1","系统内部错误"),
    PERSONPARAMISNULL("2","人员参数不能为空"),
    PERSONPARAMNOTMATCH("3","人员参数不能匹配"),
    PERSONPICBASE64ERROR("4","头像照片base64串错误"),
    PERSONPICLOW("5","脸质量未达标"),
    PERSONPICISNULL("6","未检测到人脸"),
    PERSONPICTOOMANY("7","照片包含多张人脸"),
    PRSNNAMEERROR("8","prsnName解密失败"),
    PRSNIDDOCNUMERROR("9","prsnIddocNum解密失败"),
    TELNUMERROR("10","telnum解密失败");

    private String code;
    private String desc;

    ThirdPartBeanState(String code, String desc) {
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
     * Any unrecognised or null code maps to SYSERROR. So codeOf("7") gives PERSONPICTOOMANY, but
     * codeOf("11") reports an internal error.
     */
    public static ThirdPartBeanState codeOf(String code){
        for(ThirdPartBeanState e:ThirdPartBeanState.values()){
            if(e.getCode().equals(code)){
                return e;
            }
        }
        return SYSERROR;
    }
}
