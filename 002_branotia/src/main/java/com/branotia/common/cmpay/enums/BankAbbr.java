/*
 * Lists bank abbreviations, each paired with a Chinese bank name, and maps an incoming
 * abbreviation string to its constant, falling back to UNKOWN instead of throwing.
 */
package com.branotia.common.cmpay.enums;

/**
 * 银行缩写
 */
public enum  BankAbbr {

    UNKOWN("未知"),

    ICBC("工商银行"),

    HSB("徽商银行"),

    CMB("招商银行"),

    HUNRCU("湖南农村信用社"),

    CCB("建设银行"),

    JJB("九江银行"),

    ABC("农业银行"),

    JSB("江苏银行"),

    BOC("中国银行"),

    NBB("宁波银行"),

    SPDB("上海浦东发展银行"),

    NXB("宁夏银行"),

    BCOM("交通银行"),

    QLB("齐鲁银行"),

    CMBC("民生银行"),

    QSB("齐商银行"),

    CEBB("光大银行"),

    RZB("日照银行"),

    GDB("广东发展银行"),

    SCB("渣打银行"),

    ECITIC("中信银行"),

    SDRCB("顺德农村商业银行"),

    HXB("华夏银行"),

    SHRCB("上海农村商业银行"),

    CIB("兴业银行"),

    SJB("盛京银行"),

    PSBC("邮政储蓄银行"),

    SPABANK("平安银行"),

    SDB("深圳发展银行"),

    SRB("上饶银行"),

    BBGB("广西北部湾银行"),

    SZB("苏州银行"),

    BEA("东亚银行"),

    SZRCB("深圳农村商业银行"),

    CBHB("渤海银行"),

    TACCB("泰安市商业银行"),

    CDRCB("成都农村商业银行"),

    WHCCB("威海市商业银行"),

    CQRCB("重庆农村商业银行"),

    WLMQCCB("乌鲁木齐市商业银行"),

    DGB("东莞银行"),

    WZB("温州银行"),

    DLB("大连银行"),

    XMB("厦门银行"),

    DYCCB("东营市商业银行"),

    YCCCB("宜昌市商业银行"),

    FDB("富滇银行"),

    ZHRCU("珠海市农村信用合作社"),

    GZB("广州银行"),

    ZJCCB("浙商银行"),

    HBB("河北银行"),

    ZJGRCB("张家港农商银行"),

    HKB("汉口银行"),

    NCB("南洋商业银行"),

    HZB("杭州银行"),

    LTCCB("浙江泰隆商业银行"),

    NJCB("南京银行"),

    BJRCB("北京农商银行"),

    BOB("北京银行")


    ;

    BankAbbr(String desc){
        this.desc=desc;
    }

    /**
     * Each enum constant exists once per JVM, so calling setDesc changes the name that every user
     * of that constant sees.
     */
    private String desc;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Compares the input with each constant's exact, case-sensitive name in declaration order;
     * unlike valueOf, an unmatched or null input yields UNKOWN, so "icbc" returns UNKOWN while
     * "ICBC" returns ICBC.
     */
    public static BankAbbr valueOfBank(String bank){
        for(BankAbbr abbr:BankAbbr.values()){
            if(abbr.name().equals(bank)){
                return abbr;
            }
        }
        return UNKOWN;
    }

}
