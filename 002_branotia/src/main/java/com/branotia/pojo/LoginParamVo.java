/*
 * Carries login request input, per the Swagger property descriptions: an account name, a password,
 * an identifier and a verification code. Its setters return this, so values can be chained, as in
 * new LoginParamVo().setUseraccount(a).setPasswd(p). equals, hashCode and toString all cover the
 * four fields.
 */
package com.branotia.pojo;

import io.swagger.annotations.ApiModelProperty;

/**
 * Unlike the other beans in this package, this class has no ApiModel annotation and does not
 * implement Serializable.
 */
public class LoginParamVo {
    @ApiModelProperty("账户名称")
    private String useraccount;

    /**
     * Kept as a plain String; toString below includes it in its text along with every other field.
     */
    @ApiModelProperty("密码")
    private String passwd;

    @ApiModelProperty("唯一标识")
    private String cid;

    @ApiModelProperty("验证码")
    private String code;

    public String getUseraccount() {
        return useraccount;
    }

    public String getPasswd() {
        return passwd;
    }

    public String getCid() {
        return cid;
    }

    public String getCode() {
        return code;
    }

    /**
     * Returns this after assigning, which allows chaining. A framework that expects void setters
     * may not recognise these as properties.
     */
    public LoginParamVo setUseraccount(final String useraccount) {
        this.useraccount = useraccount;
        return this;
    }

    public LoginParamVo setPasswd(final String passwd) {
        this.passwd = passwd;
        return this;
    }

    public LoginParamVo setCid(final String cid) {
        this.cid = cid;
        return this;
    }

    public LoginParamVo setCode(final String code) {
        this.code = code;
        return this;
    }

    /**
     * Compares the four fields in declaration order after the identity, type and canEqual checks;
     * a null field equals only null.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof LoginParamVo)) return false;
        final LoginParamVo other = (LoginParamVo) o;
        if (!other.canEqual(this)) return false;
        final Object this$useraccount = this.getUseraccount();
        final Object other$useraccount = other.getUseraccount();
        if (this$useraccount == null ? other$useraccount != null : !this$useraccount.equals(other$useraccount))
            return false;
        final Object this$passwd = this.getPasswd();
        final Object other$passwd = other.getPasswd();
        if (this$passwd == null ? other$passwd != null : !this$passwd.equals(other$passwd)) return false;
        final Object this$cid = this.getCid();
        final Object other$cid = other.getCid();
        if (this$cid == null ? other$cid != null : !this$cid.equals(other$cid)) return false;
        final Object this$code = this.getCode();
        final Object other$code = other.getCode();
        if (this$code == null ? other$code != null : !this$code.equals(other$code)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof LoginParamVo;
    }

    /**
     * Multiply-by-59 hash over the four fields in equals order, adding 43 for each null field.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $useraccount = this.getUseraccount();
        result = result * PRIME + ($useraccount == null ? 43 : $useraccount.hashCode());
        final Object $passwd = this.getPasswd();
        result = result * PRIME + ($passwd == null ? 43 : $passwd.hashCode());
        final Object $cid = this.getCid();
        result = result * PRIME + ($cid == null ? 43 : $cid.hashCode());
        final Object $code = this.getCode();
        result = result * PRIME + ($code == null ? 43 : $code.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "LoginParamVo(useraccount=" + this.getUseraccount() + ", passwd=" + this.getPasswd() + ", cid=" + this.getCid() + ", code=" + this.getCode() + ")";
    }

    /**
     * Leaves all four fields null until they are set.
     */
    public LoginParamVo() {
    }

    /**
     * Parameters are assigned in declaration order: account, password, identifier, code.
     */
    public LoginParamVo(final String useraccount, final String passwd, final String cid, final String code) {
        this.useraccount = useraccount;
        this.passwd = passwd;
        this.cid = cid;
        this.code = code;
    }
}
