/*
 * Enumerates the result codes that the payment service returns, each with a code string and a
 * Chinese description, and resolves a received code to its constant, with UNKOWN as the fallback.
 */
package com.branotia.common.cmpay.enums;

public enum  ResultCode {

	SUCCESS("000000","请求成功"),
	
	/**
	 * 第三方返回码
	 */
	TIMEOUT("900001","交易超时"),
	FAILED("900002","请求失败"),
	UNREGISTERED("900003","尚未开通和包账户"),
	COOPIDERROR("900004","合作方唯一编号输入有误"),
	OTHER("900000","其它错误"),
	MD5ERROR("999999","MD5校验不通过"),
    /**
     * Its code is the literal string UNKOWN, so valueOfCode("UNKOWN") also lands on this constant.
     */
    UNKOWN("UNKOWN","未知错误"),
	
	/**
	 * 接口返回码
	 */
	C01088("C01088","退货金额域非法"),
	C01081("C01081","产品名称域越界"),
	C01033("C01033","产品名称域为空"),
	C01030("C01030","有效期单位域不合法"),
	C01028("C01028","有效期数量域为 0"),
	C01027("C01027","有效期数量域为空"),
	C01025("C01025","订单日期域不合法"),
	C01024("C01024","订单日期域为空"),
	C01019("C01019","币种域取值不合法"),
	C01018("C01018","币种域为空"),
	C01014("C01014","订单金额域为空"),
	
	D99981("D99981","订单已过期"),
	D23190("D23190","退款日期超过最大有效期"),
	D22407("D22407","退款金额大于可退款金额"),
	D22401("D22401","退货金额大于可退货金额"),
	D22208("D22208","订单状态异常，详询 cmpay 网站"),
	D22201("D22201","订单不存在"),
	D22224("D22224","账户支付方式不正确，请联 CMPAY 网站,没开权限网银网关，检查 type 值及 bankAbbr"),
	D77040("D77040","商户没有开通此类交易的权限"),
	
	IPS0008("IPS0008","签名不符，一般都是由于中文编码引起"),
	IPS0001("IPS0001","一般都是因为商户编号或者密钥不对引起的"),
	;
	
	 
	private ResultCode(String code,String desc){
		this.code=code;
		this.desc=desc;
	}
	
	private String desc;
	private String code;
	
	
	
	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * Scans the constants in declaration order and compares code strings exactly; the codes are
	 * distinct, so "D22201" gives D22201, while null or an unlisted code such as "123" gives
	 * UNKOWN.
	 */
	public static ResultCode valueOfCode(String code){
		for(ResultCode value:ResultCode.values()){
			if(value.getCode().equals(code)){
				return value;
			}
		}
		return UNKOWN;
	}

}
