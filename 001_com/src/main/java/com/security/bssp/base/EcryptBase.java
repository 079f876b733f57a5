/*
 * Wraps JCE ciphers behind byte-array calls. An RSA-style path decodes a DER public key for
 * encryption or a DER private key for decryption through PrivateKeyFromDER. The DES and 3DES paths
 * build a SecretKey from raw key bytes and optionally initialise the cipher with IV parameters.
 * Two more methods delegate to Encrypt. Every method converts failures into CrypException code
 * -2147483640. Key decoding errors carry the "A error input key!" prefix, while cipher errors
 * carry an "encryption or decryption failed" prefix.
 */
package com.security.bssp.base;

import com.security.bssp.ex.CrypException;
import com.security.bssp.util.Encrypt;
import com.security.bssp.util.PrivateKeyFromDER;

import java.security.AlgorithmParameters;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 加密基类, 供java和其他子类使用
 */
public class EcryptBase {

    /**
     * 非对称算法加密或解密
     *
     * @param EncryptAlgId 算法名称，传给{@link Cipher#getInstance(String)}
     * @param key          加密时为DER格式公钥，解密时为DER格式私钥
     * @param encrypt      加密或解密：true：加密； false：解密
     * @param data         待加密或解密的数据
     * @return 结果
     * @throws CrypException
     */
    public static byte[] crypto(String EncryptAlgId, byte[] key, boolean encrypt,
                                byte[] data) throws CrypException {

        // Key decoding errors are thrown as CrypException inside this try and must reach the
        // caller unchanged through the first catch below.
        try {
            RSAPublicKey publickey;
            RSAPrivateKey privatekey;
            // 密钥
            Cipher cipher = Cipher.getInstance(EncryptAlgId);
            // 取公钥
            if (encrypt) {
                // Cipher.getInstance runs before the key is decoded. If both the algorithm name
                // and the key are bad, the algorithm error is what the caller sees.
                try {
                    publickey = PrivateKeyFromDER.getPublicKey(key);
                } catch (Exception e) {
                    throw new CrypException(-2147483640, "A error input key! "
                            + e.getMessage());
                }
                cipher.init(Cipher.ENCRYPT_MODE, publickey);
                byte result[] = new byte[cipher.getOutputSize(cipher.getBlockSize())];
                // doFinal processes data in a single call. For RSA the input must fit in one
                // block: for example, at most 245 bytes for a 2048-bit key with PKCS#1 v1.5
                // padding (256 minus 11). Larger input throws and is wrapped below.
                return cipher.doFinal(data);
            } else {
                try {
                    // Decryption takes a DER private key decoded by getRPKS; a decoding failure is
                    // reported before any cipher work.
                    privatekey = PrivateKeyFromDER.getRPKS(key);
                } catch (Exception e) {
                    throw new CrypException(-2147483640, "A error input key! "
                            + e.getMessage());
                }
                cipher.init(Cipher.DECRYPT_MODE, privatekey);
                byte result[] = new byte[cipher.getOutputSize(cipher.getBlockSize())];
                return cipher.doFinal(data);
            }

        } catch (CrypException cee) {
            throw cee;
        } catch (Exception e) {
            // Bad names, padding errors and size errors all share the same code with the
            // "encryption or decryption failed!" prefix.
            throw new CrypException(-2147483640, "encryption or decryption failed! " + e.getMessage());
        }


    }

    /**
     * 3DES加密或解密
     *
     * @param EncryptAlgId 算法名称，传给{@link Cipher#getInstance(String)}
     * @param key          加密密钥
     * @param encrypt      加密或解密：true：加密； false：解密
     * @param data         待加密或解密的数据
     * @param iv           初始化向量，可为null
     * @return 结果
     * @throws CrypException
     */
    public static byte[] symCrypto3DES(String EncryptAlgId, byte[] key,
                                       boolean encrypt, byte[] data, byte[] iv) throws CrypException {
        SecretKey deskey = null;
        try {
            // DESedeKeySpec rejects keys shorter than 24 bytes and uses only the first 24, so a
            // short key fails here as an input-key error.
            DESedeKeySpec spec = new DESedeKeySpec(key);
            SecretKeyFactory keyfactory = SecretKeyFactory.getInstance("DESede");
            deskey = keyfactory.generateSecret(spec);
        } catch (Exception e) {
            throw new CrypException(-2147483640, "A error input key! "
                    + e.getMessage());
        }


        Cipher cipher;
        try {
            cipher = Cipher.getInstance(EncryptAlgId);
            // The raw iv bytes become an IvParameterSpec, so for a mode such as CBC they must be
            // one block long, which is 8 bytes.
            if (iv != null) {
                AlgorithmParameters ap = AlgorithmParameters.getInstance("DESede");
                ap.init(new IvParameterSpec(iv));
                if (encrypt) {
                    cipher.init(Cipher.ENCRYPT_MODE, deskey, ap);
                    return cipher.doFinal(data);
                } else {
                    cipher.init(Cipher.DECRYPT_MODE, deskey, ap);
                    return cipher.doFinal(data);
                }

            } else {
                if (encrypt) {
                    cipher.init(Cipher.ENCRYPT_MODE, deskey);
                    return cipher.doFinal(data);
                } else {
                    cipher.init(Cipher.DECRYPT_MODE, deskey);
                    return cipher.doFinal(data);
                }

            }
        } catch (Exception e) {
            throw new CrypException(-2147483640, "Encryption or decryption failed!" + e.getMessage());
        }
    }

    /**
     * DES加解密
     *
     * @param EncryptAlgId  算法名称，传给{@link Cipher#getInstance(String)}
     * @param key		加密密钥
     * @param encrypt	加密或解密：true：加密； false：解密
     * @param data		待加密或解密的数据
     * @param iv		编码后的算法参数，可为null
     * @return 结果
     * @throws CrypException
     */
    public static byte[] symCryptoDES(String EncryptAlgId, byte[] key,
                                      boolean encrypt, byte[] data, byte[] iv) throws CrypException {

        SecretKey deskey = null;
        try {
            // DESKeySpec rejects keys shorter than 8 bytes and uses only the first 8.
            DESKeySpec spec = new DESKeySpec(key);
            SecretKeyFactory keyfactory = SecretKeyFactory.getInstance("DES");
            deskey = keyfactory.generateSecret(spec);
        } catch (Exception e) {
            throw new CrypException(-2147483640, "A error input key! "
                    + e.getMessage());
        }

        Cipher cipher;
        try {
            cipher = Cipher.getInstance(EncryptAlgId);
            if (iv != null) {
                AlgorithmParameters ap = AlgorithmParameters.getInstance("DES");
                // Unlike the 3DES path, iv here goes to AlgorithmParameters.init(byte[]) as
                // encoded parameters, the DER encoding of the IV. Raw IV bytes in the form the
                // 3DES method accepts are not equivalent here.
                ap.init(iv);
                if (encrypt) {
                    cipher.init(Cipher.ENCRYPT_MODE, deskey, ap);
                    return cipher.doFinal(data);
                } else {
                    cipher.init(Cipher.DECRYPT_MODE, deskey, ap);
                    return cipher.doFinal(data);
                }

            } else {
                if (encrypt) {
                    cipher.init(Cipher.ENCRYPT_MODE, deskey);
                    return cipher.doFinal(data);
                } else {
                    cipher.init(Cipher.DECRYPT_MODE, deskey);
                    return cipher.doFinal(data);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
            throw new CrypException(-2147483640, "Encryption or decryption failed!" + e.getMessage());
        }
    }

    /**
     * IDEA算法
     *
     * @param EncryptAlgId 算法标识（未使用）
     * @param key		加密密钥
     * @param encrypt	加密或解密：true：加密； false：解密
     * @param data		待加密或解密的数据
     * @return 结果
     * @throws CrypException
     */
    public static byte[] SymCryptoIDEA(String EncryptAlgId, byte[] key,
                                       boolean encrypt, byte[] data) throws CrypException {
        // EncryptAlgId is ignored. The work is done by Encrypt's byte-array-key methods, and any
        // exception is mapped to the shared failure code.
        Encrypt en = new Encrypt();
        byte[] result;
        try {
            if (encrypt)
                result = en.encrypt(key, data);
            else
                result = en.decrypt(key, data);
        } catch (Exception e) {
            throw new CrypException(-2147483640, "Encryption or decryption failed!" + e.getMessage());
        }
        return result;
    }

    /**
     * BI公式法
     *
     * @param EncryptAlgId 算法标识（未使用）
     * @param key		加密密钥
     * @param encrypt	加密或解密：true：加密； false：解密
     * @param data		待加密或解密的数据
     * @return 结果
     * @throws CrypException
     */
    public static byte[] SymCryptoSDBI(String EncryptAlgId, String key,
                                       boolean encrypt, byte[] data) throws CrypException {
        // Same as the IDEA path, but the String key goes unchanged to Encrypt's String-key
        // overloads.
        Encrypt en = new Encrypt();
        byte[] result;
        try {
            if (encrypt)
                result = en.encrypt(key, data);
            else
                result = en.decrypt(key, data);
        } catch (Exception e) {
            throw new CrypException(-2147483640, "Encryption or decryption failed!" + e.getMessage());
        }
        return result;

    }

	public static void main(String[] args) {
	}
}
