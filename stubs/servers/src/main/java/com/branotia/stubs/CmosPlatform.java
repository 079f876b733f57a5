package com.branotia.stubs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * Stand-in for the CMOS face-device platform (the service's ThirdPartService.doPostWithJSONData), at
 * POST /cmos/api. A request is the envelope {busiCode, requestSource, version, coCode, transactionID,
 * reqParam, visiPhoto}. reqParam is AES/ECB/PKCS5 in Base64 under the key shared with the service
 * (cmos.api.key) for ADD_PERSON_DEVICE, ADD_VISITOR, DELETE_MEMBER and DEVICE_EDIT; it is plain JSON for
 * the others, where ADD_MEMBER and EDIT_MEMBER carry the name, id number and phone encrypted, and
 * FACE_DETECT the subsystem account. It keeps the accounts, members, device bindings, devices and
 * visitors it is given and answers {returnCode "0000", returnMessage, bean | beans}; a bean carries the
 * person's state ("0" done, codes of the service's ThirdPartBeanState otherwise) and staffKey, a face
 * check the state "1" for a readable picture, "0" for none. A request it cannot read answers "9999",
 * one that lacks a required field "1001".
 */
public final class CmosPlatform extends HttpStub {

    private volatile String key;
    private final Map<String, JSONObject> accounts = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> members = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> devices = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> visitors = new ConcurrentHashMap<>();
    private final Map<String, String> bindings = new ConcurrentHashMap<>();

    private CmosPlatform(int port, String key) throws IOException {
        super(port);
        this.key = key;
        route("/cmos/api", this::answer);
    }

    public static CmosPlatform start(int port, String key) throws IOException {
        return (CmosPlatform) new CmosPlatform(port, key).begin();
    }

    /** The AES key shared with the service. */
    public CmosPlatform key(String key) {
        this.key = key;
        return this;
    }

    public JSONObject device(String deviceNo) {
        return devices.get(deviceNo);
    }

    /** How many members it keeps. */
    public int memberCount() {
        return members.size();
    }

    private Reply answer(HttpExchange exchange, byte[] body) {
        JSONObject in;
        String reqParam;
        try {
            in = JSON.parseObject(new String(body, StandardCharsets.UTF_8));
            reqParam = in.getString("reqParam");
        } catch (RuntimeException e) {
            return result("9999", "报文无法解析", null);
        }
        String busiCode = String.valueOf(in.getString("busiCode"));
        try {
            switch (busiCode) {
                case "GET_USER_ACCT": {
                    JSONObject acct = JSON.parseObject(reqParam);
                    accounts.put(String.valueOf(acct.getString("custId")), acct);
                    return result("0000", "成功", acct);
                }
                case "GET_DEVICES":
                    return result("0000", "成功", new JSONArray(new ArrayList<>(devices.values())));
                case "ADD_MEMBER":
                case "EDIT_MEMBER":
                    return members(JSON.parseObject(reqParam).getJSONArray("beans"), busiCode.equals("EDIT_MEMBER"));
                case "DELETE_MEMBER": {
                    JSONArray beans = new JSONArray();
                    for (String staffKey : required(decrypt(reqParam), "staffKey").split(",")) {
                        beans.add(bean(members.remove(staffKey) != null ? "0" : "3", staffKey));
                    }
                    return result("0000", "成功", beans);
                }
                case "ADD_PERSON_DEVICE": {
                    JSONObject p = decrypt(reqParam);
                    String staffKey = required(p, "staffKey");
                    bindings.put(staffKey, required(p, "devices"));
                    return result("0000", "成功", bean("0", staffKey));
                }
                case "ADD_VISITOR": {
                    JSONObject p = decrypt(reqParam);
                    String visiId = required(p, "visiId");
                    required(p, "visiName");
                    p.put("visiPhoto", in.getString("visiPhoto"));
                    visitors.put(visiId, p);
                    return result("0000", "成功", bean("0", visiId));
                }
                case "DEVICE_EDIT": {
                    JSONObject p = decrypt(reqParam);
                    JSONObject device = devices.computeIfAbsent(required(p, "deviceNo"), no -> new JSONObject());
                    device.putAll(p);
                    return result("0000", "成功", device);
                }
                case "FACE_DETECT": {
                    JSONObject p = JSON.parseObject(reqParam);
                    plain(required(p, "userAcct"));
                    plain(required(p, "userPw"));
                    boolean picture = ImageIO.read(new ByteArrayInputStream(
                            Base64.getMimeDecoder().decode(required(p, "photoRawData")))) != null;
                    return result("0000", "成功", bean(picture ? "1" : "0", null));
                }
                default:
                    return result("9999", "未知业务：" + busiCode, null);
            }
        } catch (MissingField e) {
            return result("1001", e.getMessage() + "不能为空", null);
        } catch (Exception e) {
            return result("9999", "reqParam无法解析", null);
        }
    }

    /** ADD_MEMBER, EDIT_MEMBER: one bean per person, its name, id number and phone decrypted when kept. */
    private Reply members(JSONArray people, boolean edit) {
        JSONArray beans = new JSONArray();
        for (int i = 0; i < people.size(); i++) {
            JSONObject person = people.getJSONObject(i);
            String staffKey = person.getString("staffKey");
            beans.add(bean(member(person, edit), staffKey));
        }
        return result("0000", "成功", beans);
    }

    private String member(JSONObject person, boolean edit) {
        String staffKey = person.getString("staffKey");
        if (isBlank(staffKey) || isBlank(person.getString("prsnName"))) {
            return "2";
        }
        if (edit && !members.containsKey(staffKey)) {
            return "3";
        }
        String[][] secret = {{"prsnName", "8"}, {"prsnIddocNum", "9"}, {"telnum", "10"}};
        for (String[] field : secret) {
            String value = person.getString(field[0]);
            try {
                if (value != null) {
                    person.put(field[0], plain(value));
                }
            } catch (Exception e) {
                return field[1];
            }
        }
        members.put(staffKey, person);
        return "0";
    }

    private JSONObject decrypt(String reqParam) throws Exception {
        return JSON.parseObject(plain(reqParam));
    }

    /** The text of an AES cipher text under the shared key. */
    private String plain(String cipherText) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(cipherText)), StandardCharsets.UTF_8);
    }

    private static final class MissingField extends Exception {
        MissingField(String field) {
            super(field);
        }
    }

    private static String required(JSONObject p, String field) throws MissingField {
        String value = p.getString(field);
        if (isBlank(value)) {
            throw new MissingField(field);
        }
        return value;
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static JSONObject bean(String state, String staffKey) {
        JSONObject bean = new JSONObject();
        bean.put("state", state);
        bean.put("staffKey", staffKey);
        return bean;
    }

    private static Reply result(String code, String message, Object beanOrBeans) {
        JSONObject out = new JSONObject(true);
        out.put("returnCode", code);
        out.put("returnMessage", message);
        if (beanOrBeans instanceof List) {
            out.put("beans", beanOrBeans);
        } else if (beanOrBeans != null) {
            out.put("bean", beanOrBeans);
        }
        return Reply.json(out.toJSONString());
    }
}
