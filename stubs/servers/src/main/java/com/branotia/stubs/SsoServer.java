package com.branotia.stubs;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Stand-in for the single sign-on server, a sign-in service: it holds one RSA key pair it generated and
 * hands it to the application (getKey, hex modulus and exponents), signs a user in by sending the browser
 * to the application with the user name encrypted under that key, and pushes users and organisations to
 * the application's sync endpoints (authcode and DES-encrypted lists, as the application checks them).
 */
public final class SsoServer extends HttpStub {

    private final RSAPublicKey publicKey;
    private final RSAPrivateKey privateKey;

    private SsoServer(int port) throws IOException, GeneralSecurityException {
        super(port);
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        java.security.KeyPair pair = generator.generateKeyPair();
        publicKey = (RSAPublicKey) pair.getPublic();
        privateKey = (RSAPrivateKey) pair.getPrivate();
        route("/sso/getKey", (exchange, body) -> Reply.json(key().toJSONString()));
        route("/sso/login", this::login);
        route("/sso/push", this::push);
    }

    public static SsoServer start(int port) throws IOException, GeneralSecurityException {
        return (SsoServer) new SsoServer(port).begin();
    }

    /** What getKey answers. */
    public JSONObject key() {
        JSONObject key = new JSONObject();
        key.put("modulus", publicKey.getModulus().toString(16));
        key.put("publicexponent", publicKey.getPublicExponent().toString(16));
        key.put("privateexponent", privateKey.getPrivateExponent().toString(16));
        return key;
    }

    /** Raw RSA of the text under the public key, Base64. */
    public String encrypt(String text) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("RSA/ECB/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    /** GET /sso/login?username=&amp;appid=&amp;redirect=&lt;the application's SSOLoginSuccess URL&gt;: 302 there. */
    private Reply login(HttpExchange exchange, byte[] body) throws Exception {
        Map<String, String> q = query(exchange);
        String redirect = q.get("redirect") + "?username=" + URLEncoder.encode(encrypt(q.get("username")), "UTF-8")
                + "&checkfreetime=" + URLEncoder.encode(encrypt(String.valueOf(System.currentTimeMillis())), "UTF-8")
                + "&uid=" + URLEncoder.encode(q.get("username"), "UTF-8")
                + "&sign=" + URLEncoder.encode(encrypt(q.get("username")), "UTF-8")
                + "&appid=" + URLEncoder.encode(q.getOrDefault("appid", ""), "UTF-8");
        exchange.getResponseHeaders().set("Location", redirect);
        return new Reply(302, "text/plain;charset=UTF-8", new byte[0]);
    }

    /** POST /sso/push (form target, appid, kind users|orgs, data = JSON list): pushes it and answers the reply. */
    private Reply push(HttpExchange exchange, byte[] body) throws Exception {
        Map<String, String> f = params(new String(body, StandardCharsets.UTF_8), "UTF-8");
        return Reply.json(push(f.get("target"), f.get("appid"), "orgs".equals(f.get("kind")), f.get("data")));
    }

    /**
     * Pushes a JSON list of users (or organisations) to the application at {@code target}, e.g.
     * http://127.0.0.1:8083/Service/system/syncinterface/syncAllUser, and answers its reply.
     */
    public String push(String target, String appId, boolean orgs, String json) throws Exception {
        String requestTime = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String form = "appid=" + URLEncoder.encode(appId, "UTF-8")
                + "&requestTime=" + requestTime
                + "&authcode=" + authcode(appId, requestTime)
                + "&" + (orgs ? "organmsgstr" : "usermsgstr") + "=" + URLEncoder.encode(des(json), "UTF-8");
        HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = conn.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return new String(conn.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** The pushes' proof: lower-case hex MD5 of the Base64 raw-RSA cipher text of appid + requestTime. */
    public String authcode(String appId, String requestTime) throws GeneralSecurityException {
        byte[] md5 = MessageDigest.getInstance("MD5").digest(encrypt(appId + requestTime).getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, md5));
    }

    /** DES of the text keyed by the first 32 characters of the private exponent, Base64: how pushed lists travel. */
    public String des(String text) throws GeneralSecurityException {
        String key = privateKey.getPrivateExponent().toString(16).substring(0, 32);
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }
}
