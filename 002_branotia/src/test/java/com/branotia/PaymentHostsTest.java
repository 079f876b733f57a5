/*
 * Drives the payment endpoints through MockMvc as a logged-in user. Form posts to /ccbpay read a
 * wallet balance and cut a payment from it, and posts to /cmpay set and read a password-free flag,
 * build a sign-on link and accept a signed top-up callback. Each test gets its token from login()
 * and uses the inherited mvc, jdbc and json helpers. A dining room row is seeded before every test
 * so that cut payments have a room to name. The callback test signs its own field map with a fresh
 * RSA key, sends the public key along, and reads the resulting balance straight from the database.
 */
package com.branotia;

import com.alibaba.fastjson.JSONObject;
import com.branotia.stubs.StubServers;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/**
 * The payment gateways through the service: the CCB wallet pass-through and the CMPay wallet.
 */
class PaymentHostsTest extends HostsTest {

    /**
     * Dining room id used by every cut payment in this class.
     */
    private static final String ROOM = "DR-HOSTS-TEST";

    @BeforeEach
    void diningRoom() {
        // insert ignore lets this seed run before every test: when the row already exists, MariaDB
        // skips it instead of failing on the duplicate key.
        jdbc.update("insert ignore into tb_diningroom (id, diningname, type, officezone, isdelete, businessid, counterid, operaterid, certid, password)"
                + " values (?, '一号餐厅', 1, '10', 0, '105000000000001', '000000001', 'OP01', 'CERT01', 'pw')", ROOM);
    }

    /**
     * Params are read as name/value pairs, so ("amount", "12.50", "employeeno", "E-0001") becomes
     * two form fields. An odd count throws ArrayIndexOutOfBoundsException on the last name.
     */
    private JSONObject form(String token, String path, String... params) throws Exception {
        MockHttpServletRequestBuilder req = post(path).header("token", token).contentType("application/x-www-form-urlencoded");
        for (int i = 0; i < params.length; i += 2) {
            req.param(params[i], params[i + 1]);
        }
        return json(mvc.perform(req));
    }

    /**
     * Prefixes the path, so ccb(token, "cutpay", ...) posts to /ccbpay/cutpay.
     */
    private JSONObject ccb(String token, String path, String... params) throws Exception {
        return form(token, "/ccbpay/" + path, params);
    }

    /**
     * A new 1024-bit key pair on each call. It serves both as a key the service does not hold and
     * as the signing key of a callback.
     */
    private static KeyPair rsa() throws Exception {
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(1024);
        return gen.generateKeyPair();
    }

    /** An unfunded wallet has a zero balance, and a cut payment from it is refused. */
    @Test
    void unfundedWalletRefusesPayment() throws Exception {
        String token = login();
        assertEquals("余额为:0.00", ccb(token, "queryBalance", "employeeno", "E-0001").getString("message"));
        JSONObject cut = ccb(token, "cutpay", "amount", "12.50", "diningroomid", ROOM, "employeeno", "E-0001");
        assertEquals("扣款失败:余额不足", cut.getString("message"));
    }

    /** A funded wallet pays, and its balance drops by the payment. */
    @Test
    void fundedWalletPays() throws Exception {
        String token = login();
        // The later expected balance of 87.50 after a 12.50 cut implies the funded wallet starts
        // at 100.00.
        JSONObject cut = ccb(token, "cutpay", "amount", "12.50", "diningroomid", ROOM, "employeeno", FUNDED);
        // The third argument prints the whole response if the assertion fails.
        assertEquals("Y", cut.getJSONObject("data").getString("result"), cut.toJSONString());
        assertEquals("余额为:87.50", ccb(token, "queryBalance", "employeeno", FUNDED).getString("message"));
    }

    /** The password-free flag is set and read at CMPay through signed requests. */
    @Test
    void passwordFreeFlag() throws Exception {
        String token = login();
        // The flag is written as 1 and then as 2, and each query must return the value last
        // written, so a fixed answer would fail.
        JSONObject open = form(token, "/cmpay/signExpressOpen", "pswdParFlg", "1");
        assertEquals(0, open.getIntValue("code"), open.toJSONString());
        assertEquals(1, form(token, "/cmpay/signExpressQue").getIntValue("data"));
        form(token, "/cmpay/signExpressOpen", "pswdParFlg", "2");
        assertEquals(2, form(token, "/cmpay/signExpressQue").getIntValue("data"));
    }

    /** The wallet sign-on link comes from CMPay's token and sign-on answers. */
    @Test
    void walletSignOn() throws Exception {
        JSONObject r = form(login(), "/cmpay/sso");
        String link = r.getString("data");
        assertTrue(link != null && link.startsWith("https://p.10086.cn/ptw/small_homepage.xhtml?SERVICE=")
                && link.contains("&PARTNER=" + StubServers.setting("cmpay.ssoCoopId") + "&"), r.toJSONString());
    }

    /** A request that CMPay cannot verify with the merchant's key is refused. */
    @Test
    void requestWithWrongSignatureRefused() throws Exception {
        String token = login();
        // Makes the hex of an unrelated public key the merchant key used for verification, so the
        // service's signatures stop matching and the answer carries the IPS0008 code.
        CMPAY.merchantKey(HexFormat.of().formatHex(rsa().getPublic().getEncoded()));
        try {
            String message = form(token, "/cmpay/signExpressQue").getString("message");
            assertTrue(message.contains("IPS0008"), message);
        } finally {
            // Restored in finally so that later tests verify against the configured key even when
            // the assertion fails.
            CMPAY.merchantKey(StubServers.setting("cmpay.merchantKey"));
        }
    }

    /** A top-up callback signed by CMPay credits the account once; a tampered hmac or an unpaid status credits nothing. */
    @Test
    void topUpCallback() throws Exception {
        jdbc.update("insert ignore into tb_userinfo (userid, username, employeenum, telphone, officezone, isdelete)"
                + " values ('U-HOSTS-CMPAY', '充值人', 'E-HOSTS-CMPAY', '13800000001', '10', 0)");
        jdbc.update("insert ignore into tb_useraccount (accountid, userid, cardnumber, cardbalance, isdelete)"
                + " values ('A-HOSTS-CMPAY', 'U-HOSTS-CMPAY', 'E-HOSTS-CMPAY', 0, 0)");
        // Forces the balance to zero because insert ignore keeps a row, and any credit on it, from
        // an earlier run.
        jdbc.update("update tb_useraccount set cardbalance = 0 where accountid = 'A-HOSTS-CMPAY'");
        // sign() joins the values in iteration order, so a LinkedHashMap fixes the signed order to
        // the order of insertion below.
        Map<String, String> f = new LinkedHashMap<>();
        // payNo and orderId take System.nanoTime(), so each run posts new numbers. The final check
        // expects this amount of 1000 to show up as a balance of 10.00.
        String[] values = {"merchantId", "888009941110001", "payNo", "P" + System.nanoTime(), "returnCode", "000000",
                "message", "成功", "signType", "RSA", "type", "DirectPayConfirm", "version", "2.0.0", "amount", "1000",
                "amtItem", "", "bankAbbr", "CMPAY", "mobile", "13800000001", "orderId", "O" + System.nanoTime(),
                "payDate", "20240101", "accountDate", "20240101", "reserved1", "U-HOSTS-CMPAY", "reserved2", "U-HOSTS-CMPAY",
                "status", "SUCCESS", "orderDate", "20240101", "fee", "0"};
        for (int i = 0; i < values.length; i += 2) {
            f.put(values[i], values[i + 1]);
        }
        KeyPair cmpay = rsa();
        // Copied before serverCert is added, so neither signature covers the certificate field.
        Map<String, String> unpaid = new LinkedHashMap<>(f);
        unpaid.put("status", "FAILED");
        String unpaidHmac = sign(cmpay, unpaid);
        String hmac = sign(cmpay, f);
        // The hex-encoded public key travels with the callback; both maps get it only after
        // signing.
        f.put("serverCert", HexFormat.of().formatHex(cmpay.getPublic().getEncoded()));
        unpaid.put("serverCert", f.get("serverCert"));

        // Flips the first hex digit of a valid hmac between 0 and 1: "a3f…" becomes "03f…" and
        // "0b2…" becomes "1b2…". The signature then fails to verify.
        assertEquals("FAILED", callback(f, (hmac.charAt(0) == '0' ? "1" : "0") + hmac.substring(1)));
        // Correctly signed but with status FAILED, this notice must not credit anything either.
        assertEquals("FAILED", callback(unpaid, unpaidHmac));
        assertEquals(0, BigDecimal.ZERO.compareTo(balance()));
        // The same valid callback is sent twice. Both calls answer SUCCESS, yet the balance rises
        // only once, from 0 to 10.00.
        assertEquals("SUCCESS", callback(f, hmac));
        assertEquals("SUCCESS", callback(f, hmac));
        assertEquals(0, new BigDecimal("10.00").compareTo(balance()));
    }

    /**
     * Signs the UTF-8 bytes of all values joined with no keys and no separator (the empty amtItem
     * adds nothing) using SHA1withRSA, and returns lowercase hex.
     */
    private static String sign(KeyPair key, Map<String, String> fields) throws Exception {
        Signature sig = Signature.getInstance("SHA1withRSA");
        sig.initSign(key.getPrivate());
        sig.update(String.join("", fields.values()).getBytes(StandardCharsets.UTF_8));
        return HexFormat.of().formatHex(sig.sign());
    }

    /**
     * Sends no login token. Returns the raw response body, which the test compares with SUCCESS or
     * FAILED.
     */
    private String callback(Map<String, String> fields, String hmac) throws Exception {
        MockHttpServletRequestBuilder req = post("/cmpay/callback").contentType("application/x-www-form-urlencoded").param("hmac", hmac);
        fields.forEach((k, v) -> req.param(k, v));
        return mvc.perform(req).andReturn().getResponse().getContentAsString();
    }

    private BigDecimal balance() {
        // queryForObject throws if the account row is missing.
        return jdbc.queryForObject("select cardbalance from tb_useraccount where accountid = 'A-HOSTS-CMPAY'", BigDecimal.class);
    }
}
