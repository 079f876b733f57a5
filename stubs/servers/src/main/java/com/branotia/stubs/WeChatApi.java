package com.branotia.stubs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the WeChat official-account and mini-program API. It holds apps (appid and secret),
 * followers and one-time login codes, and does what the service calls:
 * GET cgi-bin/token issues an access token (7200 s) to a known app, its app id and expiry signed
 * with the app's secret (HMAC-SHA256), so that any running instance that knows the app takes it; POST
 * cgi-bin/message/template/send takes a template message for a follower with a valid token and
 * records it; GET cgi-bin/user/get pages the followers' openids; GET cgi-bin/user/info answers a
 * follower; GET sns/jscode2session turns a login code into the follower's openid and a session key.
 * Errors carry WeChat's errcode/errmsg. The app of the service's settings (wechat.appId/appSecret)
 * is known from the start (-Dstub.wechat.app=appid:secret to change it); POST /stub/follower
 * (openid, unionid, nickname) and /stub/code (code, openid) add followers and codes, GET
 * /stub/messages lists the messages taken.
 */
public final class WeChatApi extends HttpStub {

    /** Largest page of cgi-bin/user/get, as WeChat pages. */
    static final int PAGE = 10000;

    private final Map<String, String> apps = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> followers = new ConcurrentSkipListMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final List<JSONObject> messages = new CopyOnWriteArrayList<>();
    private final AtomicLong msgids = new AtomicLong(1000);
    private final SecureRandom random = new SecureRandom();

    private WeChatApi(int port) throws IOException {
        super(port);
        String[] app = System.getProperty("stub.wechat.app", "wx0000000000000001:campus-wechat-secret").split(":", 2);
        app(app[0], app[1]);
        route("/cgi-bin/token", (ex, body) -> token(query(ex)));
        route("/cgi-bin/message/template/send", this::send);
        route("/cgi-bin/user/get", (ex, body) -> userGet(query(ex)));
        route("/cgi-bin/user/info", (ex, body) -> userInfo(query(ex)));
        route("/sns/jscode2session", (ex, body) -> session(query(ex)));
        route("/stub/follower", (ex, body) -> {
            Map<String, String> p = form(ex, body);
            follower(p.get("openid"), p.get("unionid"), p.get("nickname"));
            return error(0, "ok");
        });
        route("/stub/code", (ex, body) -> {
            Map<String, String> p = form(ex, body);
            code(p.get("code"), p.get("openid"));
            return error(0, "ok");
        });
        route("/stub/messages", (ex, body) -> Reply.json(JSON.toJSONString(messages)));
    }

    public static WeChatApi start(int port) throws IOException {
        return (WeChatApi) new WeChatApi(port).begin();
    }

    /** An app (official account or mini program) that may ask for tokens and sessions. */
    public WeChatApi app(String appid, String secret) {
        apps.put(appid, secret);
        return this;
    }

    /** A user who follows the official account. */
    public WeChatApi follower(String openid, String unionid, String nickname) {
        JSONObject user = new JSONObject(true);
        user.put("subscribe", 1);
        user.put("openid", openid);
        user.put("nickname", nickname);
        user.put("sex", 0);
        user.put("language", "zh_CN");
        user.put("subscribe_time", System.currentTimeMillis() / 1000);
        user.put("unionid", unionid);
        user.put("remark", "");
        user.put("groupid", 0);
        followers.put(openid, user);
        return this;
    }

    /** A one-time login code that the mini program of {@code openid} got from wx.login. */
    public WeChatApi code(String code, String openid) {
        codes.put(code, openid);
        return this;
    }

    /** The template messages taken so far, as sent, each with its msgid. */
    public List<JSONObject> messages() {
        return new ArrayList<>(messages);
    }

    private Reply token(Map<String, String> q) {
        if (!"client_credential".equals(q.get("grant_type"))) {
            return error(40002, "invalid grant_type");
        }
        Reply bad = checkApp(q);
        if (bad != null) {
            return bad;
        }
        byte[] raw = new byte[12];
        random.nextBytes(raw);
        String claims = q.get("appid") + "." + (System.currentTimeMillis() + 7200_000L) + "."
                + Base64.getUrlEncoder().withoutPadding().encodeToString(raw);
        String token = claims + "." + sign(apps.get(q.get("appid")), claims);
        JSONObject rsp = new JSONObject(true);
        rsp.put("access_token", token);
        rsp.put("expires_in", 7200);
        return Reply.json(rsp.toJSONString());
    }

    private Reply checkApp(Map<String, String> q) {
        String appid = q.get("appid");
        if (appid == null || !apps.containsKey(appid)) {
            return error(40013, "invalid appid");
        }
        if (!apps.get(appid).equals(q.get("secret"))) {
            return error(40125, "invalid appsecret");
        }
        return null;
    }

    /** null when the token was signed for a known app and is still valid. */
    private Reply checkToken(Map<String, String> q) {
        String[] part = String.valueOf(q.get("access_token")).split("\\.");
        String secret = part.length == 4 ? apps.get(part[0]) : null;
        if (secret == null || !MessageDigest.isEqual(
                sign(secret, part[0] + "." + part[1] + "." + part[2]).getBytes(StandardCharsets.US_ASCII),
                part[3].getBytes(StandardCharsets.US_ASCII)) || !part[1].matches("\\d{1,18}")) {
            return error(40001, "invalid credential, access_token is invalid or not latest");
        }
        if (Long.parseLong(part[1]) < System.currentTimeMillis()) {
            return error(42001, "access_token expired");
        }
        return null;
    }

    private Reply send(HttpExchange ex, byte[] body) {
        Reply bad = checkToken(query(ex));
        if (bad != null) {
            return bad;
        }
        JSONObject msg;
        try {
            msg = JSON.parseObject(new String(body, StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            return error(47001, "data format error");
        }
        if (msg == null || SmsGateway.blank(msg.getString("template_id"))) {
            return error(40037, "invalid template_id");
        }
        if (!followers.containsKey(String.valueOf(msg.getString("touser")))) {
            return error(43004, "require subscribe");
        }
        long msgid = msgids.incrementAndGet();
        msg.put("msgid", msgid);
        messages.add(msg);
        JSONObject rsp = new JSONObject(true);
        rsp.put("errcode", 0);
        rsp.put("errmsg", "ok");
        rsp.put("msgid", msgid);
        return Reply.json(rsp.toJSONString());
    }

    private Reply userGet(Map<String, String> q) {
        Reply bad = checkToken(q);
        if (bad != null) {
            return bad;
        }
        String next = q.get("next_openid");
        List<String> all = new ArrayList<>(followers.keySet());
        int from = next == null || next.isEmpty() ? 0 : all.indexOf(next) + 1;
        if (next != null && !next.isEmpty() && from == 0) {
            return error(40003, "invalid openid");
        }
        List<String> page = all.subList(from, Math.min(all.size(), from + PAGE));
        JSONObject rsp = new JSONObject(true);
        rsp.put("total", all.size());
        rsp.put("count", page.size());
        if (!page.isEmpty()) {
            JSONObject data = new JSONObject();
            data.put("openid", new JSONArray(new ArrayList<>(page)));
            rsp.put("data", data);
        }
        rsp.put("next_openid", page.isEmpty() ? "" : page.get(page.size() - 1));
        return Reply.json(rsp.toJSONString());
    }

    private Reply userInfo(Map<String, String> q) {
        Reply bad = checkToken(q);
        if (bad != null) {
            return bad;
        }
        JSONObject user = followers.get(String.valueOf(q.get("openid")));
        return user == null ? error(40003, "invalid openid") : Reply.json(user.toJSONString());
    }

    private Reply session(Map<String, String> q) {
        if (!"authorization_code".equals(q.get("grant_type"))) {
            return error(40002, "invalid grant_type");
        }
        Reply bad = checkApp(q);
        if (bad != null) {
            return bad;
        }
        String openid = q.get("js_code") == null ? null : codes.remove(q.get("js_code"));
        if (openid == null) {
            return error(40029, "invalid code");
        }
        byte[] raw = new byte[16];
        random.nextBytes(raw);
        JSONObject rsp = new JSONObject(true);
        rsp.put("openid", openid);
        rsp.put("session_key", Base64.getEncoder().encodeToString(raw));
        JSONObject user = followers.get(openid);
        if (user != null) {
            rsp.put("unionid", user.getString("unionid"));
        }
        return Reply.json(rsp.toJSONString());
    }

    private static String sign(String secret, String claims) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(
                    mac.doFinal(claims.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> form(HttpExchange ex, byte[] body) {
        Map<String, String> p = query(ex);
        p.putAll(params(new String(body, StandardCharsets.UTF_8), "UTF-8"));
        return p;
    }

    private static Reply error(int errcode, String errmsg) {
        JSONObject rsp = new JSONObject(true);
        rsp.put("errcode", errcode);
        rsp.put("errmsg", errmsg);
        return Reply.json(rsp.toJSONString());
    }
}
