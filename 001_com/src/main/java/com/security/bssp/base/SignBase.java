package com.security.bssp.base;

import com.security.bssp.bean.CERT_INFO;
import com.security.bssp.ex.CrypException;
import com.security.bssp.util.PrivateKeyFromDER;

import java.security.Signature;
import java.security.interfaces.RSAPublicKey;

/**
 * 有关签名和验签的基类,供java和其他子类使用
 *
 */
public class SignBase {
    /**
     * 签名
     *
     * @param EncryptAlgID 签名算法名称，传给{@link Signature#getInstance(String)}
     * @param key 签名私钥 </br>
     *           格式：DER格式
     * @param data 被签名的数据
     * @return 签名结果
     * @throws CrypException
     */
    public static byte[] sign(String EncryptAlgID, byte[] key, byte[] data)
            throws CrypException {
        java.security.interfaces.RSAPrivateKey prvK;
        try {
            prvK = PrivateKeyFromDER.getRPKS(key);
        } catch (Exception e) {
            throw new CrypException(-2147450878, "A error input key! "
                    + e.getMessage());
        }
        Signature sig;
        try {
            sig = Signature.getInstance(EncryptAlgID);
            sig.initSign(prvK);
            sig.update(data);
            return sig.sign();

        } catch (Exception e) {

            throw new CrypException(-2147450878, "Sign failed! "
                    + e.getMessage());
        }

    }

    /**
     * 验签
     *
     * @param EncryptAlgID 验签算法名称，传给{@link Signature#getInstance(String)}
     * @param Publickey    验签公钥
     *                     格式：DER格式
     * @param SignValue       被验签的的数据
     * @param ver          待验证的签名
     * @return int 0:验签成功 </br>
     * -2147483647 : 验签失败</br>
     * @throws CrypException key不合法或验签过程出错
     */
    public static int verify(String EncryptAlgID, byte[] Publickey, byte[] SignValue,
                             byte[] ver) throws CrypException {
        int verify_result = -1;
        RSAPublicKey publicKey;
        try {
            publicKey = PrivateKeyFromDER.getPublicKey(Publickey);
        } catch (Exception e) {
            throw new CrypException(-2147483641,
                    "A error input key! " + e.getMessage());
        }
        java.security.Signature sig;
        boolean ret;
        try {
            sig = Signature.getInstance(EncryptAlgID);
            sig.initVerify(publicKey);
            sig.update(SignValue);
            ret = sig.verify(ver);

        } catch (Exception e) {
            throw new CrypException(-2147483641, "Verify failed! "
                    + e.getMessage());
        }

        if (ret) {
            verify_result = 0;
        } else {
            verify_result = -2147483647;
        }
        return verify_result;
    }

    /** 带证书的验签
     * @param EncryptAlgID 验签算法名称，传给{@link Signature#getInstance(String)}
     * @param Cert      证书信息内容 </br>
     *                  格式：DER编码
     * @param SignValue SignValue       被验签的的数据
     * @param ver       待验证的的签名
     * @return int 0:验签成功</br>
     * -2147483647 : 验签失败</br>
     * @throws CrypException
     */
    public static int verifyWithCert(String EncryptAlgID, byte[] Cert, byte[] SignValue,
                                     byte[] ver) throws CrypException {
        CERT_INFO cInfo = new CERT_INFO(Cert);
        byte[] k = cInfo.getPublicKey();
        return verify(EncryptAlgID, k, SignValue, ver);

    }
}
