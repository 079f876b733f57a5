/*
 * Provides two independent, stateless helpers. sign concatenates its arguments, hashes them with
 * MD5 and renders the digest as uppercase hex. linkFromResponse fills a fixed page URL template
 * with fields of a CMPaySSOResponse plus an app number.
 */
package com.branotia.common.cmpay.utils;

import com.branotia.common.cmpay.pojo.CMPaySSOResponse;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class CMPayUtils {

    /**
     * Emits each byte as two uppercase hex digits, high nibble first. Adding 48 maps 0-9 to
     * '0'-'9', and adding 55 maps 10-15 to 'A'-'F'. For example, 0x3F gives d2=3 -> '3' and d1=15
     * -> 'F', so "3F". The masks keep negative bytes in range.
     */
    private static String byteArrayToHex(byte[] bytes)
    {
        String retorno = "";
        if (bytes == null || bytes.length == 0)
        {
            return retorno;
        }

        for (int i = 0; i < bytes.length; i++)
        {
            int d1 = (bytes[i] & 0x0f);
            d1 += (d1 < 10 ? 48 : 55);

            int d2 = (bytes[i] & 0xf0) >> 4;
            d2 += (d2 < 10 ? 48 : 55);
            retorno += (char) d2 + "" +(char)d1;
        }
        return retorno;
    }

    /**
     * Joins the parameters with no separator, so argument order matters and ("ab","c") signs the
     * same as ("a","bc"). The 16-byte digest always gives 32 characters.
     */
    public static String sign(String... params) throws Exception {
        MessageDigest md = MessageDigest.getInstance("MD5");
        md.reset();

        String argReq = String.join("", params);
        md.update(argReq.getBytes(StandardCharsets.UTF_8));
        byte[] md5 = md.digest();
        return byteArrayToHex(md5);
    }


    private static final String LINKFORMAT = "https://p.10086.cn/ptw/small_homepage.xhtml?SERVICE=%s&VERSION=%s&PARTNER=%s&SIGN_TYPE=%s&CREDTENTIAL=%s&SIGN_DATA=%s&INSTALL_FLAG=0&APP_NO=%s&QUES_STS=3&ADDR_BACK_FLG=1";
    /**
     * Fills the placeholders in the order SERVICE, VERSION, PARTNER, SIGN_TYPE, CREDTENTIAL,
     * SIGN_DATA, APP_NO. A null field appears as the text "null".
     */
    public static String linkFromResponse(CMPaySSOResponse response, String appNo) {
        return String.format(LINKFORMAT, response.getSERVICE(), response.getVERSION(), response.getPARTNER(), response.getSIGN_TYPE(), response.getCREDTENTIAL(), response.getSIGN_DATA(), appNo);
    }
}
