/*
 * Signs text with a key store file and its password, and checks signatures against a hex-encoded
 * server certificate, passing the actual cryptography to the external SystemOperation library.
 * Each constructor sets only some of the key store, password and server certificate fields. sign
 * needs the key store and password, and the two-argument verify needs the stored server
 * certificate. A successful sign also caches the certificate hex that the library returns, which
 * getCertInfo then exposes. Library exceptions are printed and turned into a null or false result
 * instead of being thrown.
 */
package com.brinofen.iposm;

import com.security.bssp.ex.SecurityException;
import com.security.bssp.ext.MobileData;
import com.security.bssp.ext.SystemOperation;

/**
 * com.brinofen.iposm.HiCASignUtil.java
 * 使用keyStore证书库中的证书进行签名和验签
 */
public class HiCASignUtil implements HiSignUtil {
    private String keyStore = null;
    private String password = null;
    /**
     * Set only by sign from the library's result, so it stays null until the first successful sign
     * and is overwritten by each later one.
     */
    private String hexCert = null;
    /**
     * Read only by the two-argument verify, and setServerCert can replace it at any time.
     */
    private String serverCert = null;

    /**
     * <p>Description : 构造方法</p>
     *
     * @param keyStore   keyStore证书库
     * @param password   证书密码
     * @param serverCert 服务器端公钥hex值
     */
    public HiCASignUtil(String keyStore, String password, String serverCert) {
        super();
        this.keyStore = keyStore;
        this.password = password;
        this.serverCert = serverCert;
    }

    /**
     * <p>Description : 构造方法</p>
     *
     * @param keyStore keyStore证书库
     * @param password 证书密码
     */
    public HiCASignUtil(String keyStore, String password) {
        super();
        this.keyStore = keyStore;
        this.password = password;
    }

    /**
     * <p>Description : 构造方法</p>
     *
     * @param serverCert 服务器端公钥hex值
     */
    public HiCASignUtil(String serverCert) {
        super();
        // Key store and password stay null, so this form only supports verification against the
        // given certificate.
        this.serverCert = serverCert;
    }

    /**
     * <p>Description : 获取证书Hex码</p>
     *
     * @return
     */
    public String getCertInfo() {
        return hexCert;
    }

    /**
     * <p>Description : 获取服务器端公钥hex码</p>
     *
     * @return
     */
    public String getServerCert() {
        return serverCert;
    }

    /**
     * <p>Description : 设置服务器端公钥hex码</p>
     *
     * @param serverCert
     */
    public void setServerCert(String serverCert) {
        this.serverCert = serverCert;
    }

    /* (non-Javadoc)
     * @see com.brinofen.iposm.HiSignUtil#sign(java.lang.String)
     */
    public String sign(String indata) {
        SystemOperation so = new SystemOperation();
        MobileData md = null;
        try {
            // The library builds the signed package from the text, the key store path and the
            // password; a SecurityException ends the call with null and leaves hexCert unchanged.
            md = so.getSignPack(indata, keyStore, password);
        } catch (SecurityException e) {
            e.printStackTrace();
            return null;
        }
        // The certificate is cached before returning so that getCertInfo describes the key that
        // made this signature.
        this.hexCert = md.getHexCert();
        String singData = md.getHexSignData();
        return singData;
    }

    /*
     * (non-Javadoc)
     * @see com.brinofen.iposm.HiSignUtil#verify(java.lang.String, java.lang.String)
     */
    public boolean verify(String oridata, String crypdata) {
        SystemOperation so = new SystemOperation();
        try {
            MobileData md = new MobileData();
            md.setIndata(oridata);
            md.setHexSignData(crypdata);
            md.setHexCert(getServerCert());
            // A library result of 0 means the signature matches; any other code, or an exception,
            // gives false.
            return so.verify(md) == 0;
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return false;
    }

    /*
     * (non-Javadoc)
     * @see com.brinofen.iposm.HiSignUtil#verify(java.lang.String,
     * java.lang.String, java.lang.String)
     */
    public boolean verify(String oridata, String cryptdata, String serverCert) {
        SystemOperation so = new SystemOperation();
        MobileData md = new MobileData();
        // The certificate comes from the argument, so the stored serverCert is neither used nor
        // changed by this overload.
        md.setHexSignData(cryptdata);
        md.setHexCert(serverCert);
        md.setIndata(oridata);
        try {
            return so.verify(md) == 0;
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return false;
    }

}
