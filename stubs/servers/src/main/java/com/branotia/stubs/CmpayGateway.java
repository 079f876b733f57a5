package com.branotia.stubs;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the CMPay (和包支付) gateway, for one merchant: IPS at POST /ips/cmpayService (the
 * service's CMPayFeignClient) and the wallet sign-on at GET /sysmng/pug/CPUGPUB1/4440074.dow and
 * 4440084.dow (CMPaySSOFeignClient).
 * <p>IPS: a request's hmac is checked with the merchant's public key given in its settings: hex SHA1withRSA
 * over the UTF-8 text of the type's fields joined in their order. It keeps each mobile's password-free
 * payment flag (SignExpressAgrOpen sets it, "1" open, "2" closed, at first "2"; SignExpressQue reads it)
 * and answers a k=v&amp;… text: merchantId, requestId, signType, type, version, returnCode ("000000"),
 * message (URL-encoded), the type's fields, PUB_CERT (the hex of its own public key) and hmac, its own
 * signature over the fields' values before PUB_CERT joined in order (message decoded), the way the
 * service checks CMPay's callbacks. Another merchant answers IPS0001, a wrong hmac IPS0008, a type it
 * does not offer D77040. A top-up order (DirectAgrPayConfirm, WAPDirectPayConfirm) is taken and kept unpaid:
 * the WAP order's payUrl shows it unpaid, and nobody pays it. Only a test pays one, with {@link #paid}, which
 * answers the signed payment notice CMPay would post to the order's notifyUrl.
 * <p>SSO: SIG_VAL is the upper-case MD5 hex of the parameters joined in order with the MD5 key of the
 * settings; a token is issued for a mobile and taken back by the sign-on, which answers the fields of the
 * wallet link. Answers are JSON {RSP_CD "000000", RSP_MSG, …}; a wrong SIG_VAL answers "999999", another
 * partner "900004", an unknown token "900002".
 */
public final class CmpayGateway extends HttpStub {

    private final String merchantId;
    private final String coopId;
    private final String sigKey;
    private volatile PublicKey merchantKey;
    private final KeyPair own;
    private final Map<String, String> pswdParFlg = new ConcurrentHashMap<>();
    private final Map<String, String> userNo = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, Map<String, String>> orders = new ConcurrentHashMap<>();

    private static final Map<String, String[]> FIELDS = new LinkedHashMap<>();

    static {
        FIELDS.put("SignExpressQue", new String[]{"mobile"});
        FIELDS.put("SignExpressAgrOpen", new String[]{"mobile", "rrcCtrTyp", "pswdParFlg"});
        FIELDS.put("DirectAgrPayConfirm", new String[]{"mobile", "amount", "currency", "orderDate", "orderId", "merAcDate",
                "agrReqId", "period", "periodUnit", "merchantAbbr", "productDesc", "productId", "productName", "productNum",
                "reserved1", "reserved2"});
        FIELDS.put("WAPDirectPayConfirm", new String[]{"amount", "bankAbbr", "currency", "orderDate", "orderId", "merAcDate",
                "period", "periodUnit", "merchantAbbr", "productDesc", "productId", "productName", "productNum", "reserved1",
                "reserved2", "userToken", "showUrl", "couponsFlag"});
    }

    private CmpayGateway(int port, String merchantId, String merchantKeyHex, String coopId, String sigKey)
            throws IOException, GeneralSecurityException {
        super(port);
        this.merchantId = merchantId;
        this.coopId = coopId;
        this.sigKey = sigKey;
        merchantKey(merchantKeyHex);
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(1024);
        own = gen.generateKeyPair();
        route("/ips/cmpayService", this::ips);
        route("/ips/pay", (ex, body) -> {
            Map<String, String> order = orders.get(String.valueOf(query(ex).get("orderId")));
            return Reply.text(order == null ? "订单不存在" : order.get("orderId") + " " + order.get("amount") + "分 " + order.get("status"));
        });
        route("/sysmng/pug/CPUGPUB1/4440074.dow", this::token);
        route("/sysmng/pug/CPUGPUB1/4440084.dow", this::sso);
    }

    public static CmpayGateway start(int port, String merchantId, String merchantKeyHex, String coopId, String sigKey)
            throws IOException, GeneralSecurityException {
        return (CmpayGateway) new CmpayGateway(port, merchantId, merchantKeyHex, coopId, sigKey).begin();
    }

    /** The merchant's public key (hex DER SubjectPublicKeyInfo) that its requests are checked with. */
    public CmpayGateway merchantKey(String hex) throws GeneralSecurityException {
        merchantKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(HexFormat.of().parseHex(hex)));
        return this;
    }

    /** The hex of the public key its answers are signed with. */
    public String serverCert() {
        return HexFormat.of().formatHex(own.getPublic().getEncoded());
    }

    private Reply ips(HttpExchange exchange, byte[] body) throws Exception {
        Map<String, String> in = query(exchange);
        in.putAll(params(new String(body, StandardCharsets.UTF_8), "UTF-8"));
        String type = String.valueOf(in.get("type"));
        String[] fields = FIELDS.get(type);
        StringBuilder signed = new StringBuilder();
        for (String f : new String[]{"characterSet", "callbackUrl", "notifyUrl", "ipAddress", "merchantId", "requestId", "signType", "type", "version"}) {
            signed.append(in.getOrDefault(f, ""));
        }
        for (String f : fields == null ? new String[0] : fields) {
            signed.append(in.getOrDefault(f, ""));
        }
        Map<String, String> out = new LinkedHashMap<>();
        for (String f : new String[]{"merchantId", "requestId", "signType", "type", "version"}) {
            out.put(f, in.getOrDefault(f, ""));
        }
        String mobile = in.getOrDefault("mobile", in.getOrDefault("userToken", ""));
        if (!merchantId.equals(in.get("merchantId"))) {
            return answer(out, "IPS0001", "商户编号或者密钥不对");
        } else if (fields == null) {
            return answer(out, "D77040", "商户没有开通此类交易的权限");
        } else if (!verify(signed.toString(), in.get("hmac"))) {
            return answer(out, "IPS0008", "签名不符");
        } else if (!mobile.matches("1\\d{10}")) {
            return answer(out, "900003", "尚未开通和包账户");
        } else if (type.endsWith("PayConfirm")) {
            if (!in.getOrDefault("amount", "").matches("[1-9]\\d*")) {
                return answer(out, "C01014", "订单金额域为空");
            } else if (orders.containsKey(in.getOrDefault("orderId", ""))) {
                return answer(out, "D22208", "订单状态异常");
            }
            Map<String, String> order = new LinkedHashMap<>(in);
            order.put("mobile", mobile);
            order.put("status", "UNPAID");
            orders.put(in.get("orderId"), order);
            if (type.startsWith("WAP")) {
                out.put("payUrl", URLEncoder.encode("http://127.0.0.1:" + port() + "/ips/pay?orderId=" + in.get("orderId"), "UTF-8"));
            }
        } else if (type.equals("SignExpressAgrOpen")) {
            pswdParFlg.put(mobile, "1".equals(in.get("pswdParFlg")) ? "1" : "2");
            out.put("userNo", userNo.computeIfAbsent(mobile, m -> String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits()))));
        } else {
            out.put("pswdParFlg", pswdParFlg.getOrDefault(mobile, "2"));
        }
        return answer(out, "000000", "成功");
    }

    private Reply answer(Map<String, String> fields, String returnCode, String message) throws Exception {
        Map<String, String> out = new LinkedHashMap<>();
        fields.forEach((k, v) -> {
            out.put(k, v);
            if (k.equals("version")) {
                out.put("returnCode", returnCode);
                out.put("message", message);
            }
        });
        Signature s = Signature.getInstance("SHA1withRSA");
        s.initSign(own.getPrivate());
        s.update(String.join("", out.values()).getBytes(StandardCharsets.UTF_8));
        String hmac = HexFormat.of().formatHex(s.sign());
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : out.entrySet()) {
            text.append(e.getKey()).append('=').append(e.getKey().equals("message") ? URLEncoder.encode(e.getValue(), "UTF-8") : e.getValue()).append('&');
        }
        return Reply.text(text.append("PUB_CERT=").append(serverCert()).append("&hmac=").append(hmac).toString());
    }

    private boolean verify(String text, String hmac) {
        try {
            Signature s = Signature.getInstance("SHA1withRSA");
            s.initVerify(merchantKey);
            s.update(text.getBytes(StandardCharsets.UTF_8));
            return s.verify(HexFormat.of().parseHex(hmac));
        } catch (Exception e) {
            return false;
        }
    }

    /** The ids of the top-up orders taken and not paid, in no order. */
    public java.util.List<String> unpaid() {
        return orders.values().stream().filter(o -> "UNPAID".equals(o.get("status"))).map(o -> o.get("orderId")).collect(java.util.stream.Collectors.toList());
    }

    /**
     * Marks an order taken paid and answers the payment notice for its notifyUrl: its fields in CMPay's order,
     * then serverCert (this gateway's key) and hmac over the values joined; null for an unknown order.
     */
    public Map<String, String> paid(String orderId) throws GeneralSecurityException {
        Map<String, String> order = orders.get(orderId);
        if (order == null) {
            return null;
        }
        order.put("status", "SUCCESS");
        String day = new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date());
        Map<String, String> notice = new LinkedHashMap<>();
        String[] values = {"merchantId", merchantId, "payNo", UUID.randomUUID().toString().replace("-", ""), "returnCode", "000000",
                "message", "成功", "signType", "RSA", "type", order.get("type"), "version", order.get("version"),
                "amount", order.get("amount"), "amtItem", "", "bankAbbr", "CMPAY", "mobile", order.get("mobile"),
                "orderId", orderId, "payDate", day, "accountDate", day, "reserved1", order.getOrDefault("reserved1", ""),
                "reserved2", order.getOrDefault("reserved2", ""), "status", "SUCCESS", "orderDate", order.get("orderDate"), "fee", "0"};
        for (int i = 0; i < values.length; i += 2) {
            notice.put(values[i], values[i + 1]);
        }
        Signature s = Signature.getInstance("SHA1withRSA");
        s.initSign(own.getPrivate());
        s.update(String.join("", notice.values()).getBytes(StandardCharsets.UTF_8));
        notice.put("serverCert", serverCert());
        notice.put("hmac", HexFormat.of().formatHex(s.sign()));
        return notice;
    }

    /** 4440074: a token for the mobile. */
    private Reply token(HttpExchange exchange, byte[] body) {
        Map<String, String> q = query(exchange);
        Reply refused = refused(q, "MBL_NO", "REQ_TM", "REQ_TYP", "COOP_ID");
        if (refused != null) {
            return refused;
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, q.get("MBL_NO"));
        return Reply.json(sso("000000", "成功").fluentPut("ACCESS_TOKEN", token).toJSONString());
    }

    /** 4440084: the sign-on, with a token issued for the same mobile. */
    private Reply sso(HttpExchange exchange, byte[] body) {
        Map<String, String> q = query(exchange);
        Reply refused = refused(q, "MBL_NO", "REQ_TM", "COOP_ID", "ACCESS_TOKEN");
        if (refused != null) {
            return refused;
        }
        if (!q.get("MBL_NO").equals(tokens.remove(q.get("ACCESS_TOKEN")))) {
            return Reply.json(sso("900002", "请求失败").toJSONString());
        }
        String credential = UUID.randomUUID().toString().replace("-", "");
        JSONObject out = sso("000000", "成功").fluentPut("SERVICE", "walletHome").fluentPut("VERSION", "1.0.0")
                .fluentPut("PARTNER", coopId).fluentPut("SIGN_TYPE", "MD5").fluentPut("CREDTENTIAL", credential);
        out.put("SIGN_DATA", md5Upper("walletHome" + "1.0.0" + coopId + "MD5" + credential + sigKey));
        return Reply.json(out.toJSONString());
    }

    /** The answer refusing a sign-on request with another partner or a wrong SIG_VAL, or null. */
    private Reply refused(Map<String, String> q, String... signed) {
        StringBuilder text = new StringBuilder();
        for (String name : signed) {
            text.append(q.getOrDefault(name, ""));
        }
        if (!coopId.equals(q.get("COOP_ID"))) {
            return Reply.json(sso("900004", "合作方唯一编号输入有误").toJSONString());
        }
        if (!md5Upper(text.append(sigKey).toString()).equals(q.get("SIG_VAL"))) {
            return Reply.json(sso("999999", "MD5校验不通过").toJSONString());
        }
        return null;
    }

    private static JSONObject sso(String code, String message) {
        return new JSONObject(true).fluentPut("RSP_CD", code).fluentPut("RSP_MSG", message);
    }
}
