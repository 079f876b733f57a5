package com.branotia.stubs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the SMS gateway (enterprise SMS over HTTP). POST /sms/norsubmit (free text) and
 * /sms/tmpsubmit (template id and params) take the Base64 of a JSON request; the gateway decodes it,
 * checks the fields and the mac (MD5 hex of the fields joined in the gateway's order, absent ones as
 * "null"), records the message and answers {rspcod, msgGroup, success}. reply() posts an up-link SMS
 * to the service the way the gateway pushes one: {mobile, smsContent, sendTime, addSerial}, where
 * addSerial is the gateway's 12-character service number followed by the extension code the message
 * was sent with. GET /sms/messages lists what was recorded; POST /sms/reply?mobile&amp;content&amp;addSerial
 * sends such a reply to the reply url.
 */
public final class SmsGateway extends HttpStub {

    /** The gateway's service number that it puts before the extension code of a reply. */
    public static final String SERVICE_NUMBER = "106575000001";

    /** One accepted message. */
    public static final class Message {
        public final String kind;
        public final String mobiles;
        public final String content;
        public final String templateId;
        public final String params;
        public final String sign;
        public final String addSerial;
        public final String msgGroup;

        Message(String kind, JSONObject req, String msgGroup) {
            this.kind = kind;
            this.mobiles = req.getString("mobiles");
            this.content = req.getString("content");
            this.templateId = req.getString("templateId");
            this.params = req.getString("params");
            this.sign = req.getString("sign");
            this.addSerial = req.getString("addSerial");
            this.msgGroup = msgGroup;
        }
    }

    private final List<Message> messages = new CopyOnWriteArrayList<>();
    private final AtomicLong groups = new AtomicLong(System.currentTimeMillis());
    private volatile String replyUrl = System.getProperty("stub.sms.reply.url", "http://127.0.0.1:8083/Service/mas/sms/reply");

    private SmsGateway(int port) throws IOException {
        super(port);
        route("/sms/norsubmit", (ex, body) -> submit("norsubmit", body));
        route("/sms/tmpsubmit", (ex, body) -> submit("tmpsubmit", body));
        route("/sms/messages", (ex, body) -> Reply.json(JSON.toJSONString(messages)));
        route("/sms/reply", this::replyRoute);
    }

    public static SmsGateway start(int port) throws IOException {
        return (SmsGateway) new SmsGateway(port).begin();
    }

    /** The messages accepted so far, oldest first. */
    public List<Message> messages() {
        return new ArrayList<>(messages);
    }

    /** Where up-link replies are posted (the service's /mas/sms/reply). */
    public SmsGateway replyTo(String url) {
        replyUrl = url;
        return this;
    }

    private Reply submit(String kind, byte[] body) throws Exception {
        JSONObject req;
        try {
            String json = new String(Base64.getMimeDecoder().decode(new String(body, StandardCharsets.UTF_8).trim()), StandardCharsets.UTF_8);
            req = JSON.parseObject(json);
        } catch (RuntimeException e) {
            return answer("InvalidMessage", null);
        }
        if (req == null || blank(req.getString("ecName")) || blank(req.getString("apId")) || blank(req.getString("secretKey"))) {
            return answer("InvalidUsrOrPwd", null);
        }
        if (blank(req.getString("mobiles")) || ("norsubmit".equals(kind) ? blank(req.getString("content")) : blank(req.getString("templateId")))) {
            return answer("InvalidMessage", null);
        }
        if (blank(req.getString("sign"))) {
            return answer("IllegalSignId", null);
        }
        String[] order = "norsubmit".equals(kind)
                ? new String[]{"ecName", "apId", "secretKey", "mobiles", "content", "sign", "addSerial"}
                : new String[]{"ecName", "apId", "secretKey", "templateId", "mobiles", "params", "sign", "addSerial"};
        StringBuilder text = new StringBuilder();
        for (String key : order) {
            text.append(req.getString(key));
        }
        if (!md5Hex(text.toString()).equalsIgnoreCase(String.valueOf(req.getString("mac")))) {
            return answer("IllegalMac", null);
        }
        String msgGroup = Long.toHexString(groups.incrementAndGet());
        messages.add(new Message(kind, req, msgGroup));
        return answer("success", msgGroup);
    }

    private static Reply answer(String rspcod, String msgGroup) {
        JSONObject rsp = new JSONObject(true);
        rsp.put("rspcod", rspcod);
        rsp.put("msgGroup", msgGroup == null ? "" : msgGroup);
        rsp.put("success", msgGroup != null);
        return Reply.json(rsp.toJSONString());
    }

    private Reply replyRoute(HttpExchange ex, byte[] body) throws Exception {
        Map<String, String> q = query(ex);
        q.putAll(params(new String(body, StandardCharsets.UTF_8), "UTF-8"));
        return Reply.text(reply(q.get("mobile"), q.get("content"), q.get("addSerial")));
    }

    /**
     * Posts an up-link SMS from {@code mobile} answering a message sent with extension code
     * {@code addSerial}; answers the service's reply body.
     */
    public String reply(String mobile, String content, String addSerial) throws IOException {
        JSONObject up = new JSONObject(true);
        up.put("mobile", mobile);
        up.put("smsContent", content);
        SimpleDateFormat gatewayTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        gatewayTime.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        up.put("sendTime", gatewayTime.format(new Date()));
        up.put("addSerial", SERVICE_NUMBER + addSerial);
        HttpURLConnection c = (HttpURLConnection) new URL(replyUrl).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(up.toJSONString().getBytes(StandardCharsets.UTF_8));
        }
        int status = c.getResponseCode();
        byte[] rsp = (status < 400 ? c.getInputStream() : c.getErrorStream()).readAllBytes();
        return status + " " + new String(rsp, StandardCharsets.UTF_8);
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    static String md5Hex(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
