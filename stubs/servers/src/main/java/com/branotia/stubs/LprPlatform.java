package com.branotia.stubs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Stand-in for the LPR parking platform (the service's ThirdPartService.doDefault), at POST /lpr/api.
 * A request is {parm: Base64(json), key: upper-case MD5 hex of salt + json} with the salt shared with the
 * service (lpr.api.key); json.fMethod names the call, its f* fields the arguments. It keeps parks (made
 * when first named), lane channels, monthly cards and the vehicles in the park, and answers
 * {fStatus, fResponseMessage, fResponseTime, fData}: the new channel's or card's id as fData.fChnlID /
 * fCardID, lists as fData {data: [rows], count}, with times in epoch seconds. A wrong key, a parm it
 * cannot read or a call about an unknown channel or card answers fStatus false. Vehicles enter and leave
 * through {@link #enter} and {@link #leave}, as the lane cameras would report them.
 */
public final class LprPlatform extends HttpStub {

    private volatile String salt;
    private final AtomicLong ids = new AtomicLong(System.currentTimeMillis() * 1000);
    private final Map<String, JSONObject> parks = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> channels = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> cards = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> present = new ConcurrentHashMap<>();
    private final List<JSONObject> passages = new CopyOnWriteArrayList<>();

    private LprPlatform(int port, String salt) throws IOException {
        super(port);
        this.salt = salt;
        route("/lpr/api", this::answer);
    }

    public static LprPlatform start(int port, String salt) throws IOException {
        return (LprPlatform) new LprPlatform(port, salt).begin();
    }

    /** The signing salt shared with the service. */
    public LprPlatform salt(String salt) {
        this.salt = salt;
        return this;
    }

    public JSONObject channel(String fChnlID) {
        return channels.get(fChnlID);
    }

    /** A monthly card as it was sent (fBaseData, fPlateList, fBindChnlList, fBindParkList), or null. */
    public JSONObject card(String fCardID) {
        return cards.get(fCardID);
    }

    /** A vehicle enters through a channel; answers its passage id (fBusID). */
    public String enter(String plate, String fChnlID) {
        JSONObject chnl = channels.get(fChnlID);
        long now = System.currentTimeMillis() / 1000;
        JSONObject row = passage(plate, chnl, now, false);
        row.put("fCarNumber", plate);
        row.put("fInTime", String.valueOf(now));
        row.put("fInChnlID", fChnlID);
        row.put("fInParkID", chnl.getString("fParkID"));
        present.put(row.getString("fBusID"), row);
        return row.getString("fBusID");
    }

    /** A vehicle in the park leaves through a channel. */
    public void leave(String plate, String fChnlID) {
        present.values().removeIf(v -> plate.equals(v.getString("fPlateCode")));
        passage(plate, channels.get(fChnlID), System.currentTimeMillis() / 1000, true);
    }

    private JSONObject passage(String plate, JSONObject chnl, long time, boolean out) {
        JSONObject row = new JSONObject(true);
        row.put("fBusID", id());
        row.put("fPlateCode", plate);
        row.put("fChnlID", chnl.getString("fChnlID"));
        row.put("fChnlNo", chnl.getString("fChnlNo"));
        row.put("fIsOut", out);
        row.put("fOpLastTime", time);
        passages.add(row);
        return (JSONObject) row.clone();
    }

    private Reply answer(HttpExchange exchange, byte[] body) {
        JSONObject p;
        try {
            JSONObject in = JSON.parseObject(new String(body, StandardCharsets.UTF_8));
            String json = new String(Base64.getDecoder().decode(in.getString("parm")), StandardCharsets.UTF_8);
            if (!md5Upper(salt + json).equals(in.getString("key"))) {
                return fail("签名错误");
            }
            p = JSON.parseObject(json);
        } catch (RuntimeException e) {
            return fail("参数无法解析");
        }
        String method = String.valueOf(p.getString("fMethod"));
        switch (method) {
            case "EditParkChnl":
                return editChannel(p);
            case "DeleteParkChnl":
                return channels.remove(String.valueOf(p.getString("fChnlID"))) != null ? ok(null) : fail("通道不存在");
            case "ParkChnlList":
                return list(channels.values(), r -> matches(p, "fParkID", r.getString("fParkID")), p);
            case "ParkList":
                return list(parks.values(), r -> true, p);
            case "SetParkGarageNum":
            case "SetParkSettins":
                return park(p);
            case "CardGroupList":
                return list(cards.values().stream().map(c -> c.getJSONObject("fBaseData").getString("fGroupID"))
                        .distinct().map(g -> new JSONObject().fluentPut("fGroupID", g)).collect(Collectors.toList()), r -> true, p);
            case "AddCardData":
            case "EditCardData":
                return card(p, method.equals("AddCardData"));
            case "DeleteCardData":
                return cards.remove(String.valueOf(p.getString("fCardID"))) != null
                        ? ok(new JSONObject().fluentPut("fCardID", p.getString("fCardID"))) : fail("卡片不存在");
            case "CardDataList":
                return list(cards.values().stream().map(LprPlatform::cardRow).collect(Collectors.toList()), r ->
                        matches(p, "fPlateCode", r.getString("fPlateList")) && matches(p, "fParkID", r.getString("fBindParkList"))
                                && matches(p, "fGroupID", r.getString("fGroupID")) && matches(p, "fCardTypeID", r.getString("fCardTypeID"))
                                && matches(p, "fCustName", r.getString("fCustName")), p);
            case "VehiclePicInfo": {
                String busId = String.valueOf(p.getString("fBusID"));
                return passages.stream().filter(r -> busId.equals(r.getString("fBusID"))).findFirst()
                        .map(LprPlatform::ok).orElse(fail("记录不存在"));
            }
            case "PresentVehicleList":
                return list(present.values(), r -> inTime(p, r.getLongValue("fInTime")) && passes(p, r), p);
            case "GateOpeningVehicleList":
            case "DepartureVehicleList":
                return list(passages, r -> inTime(p, r.getLongValue("fOpLastTime")) && passes(p, r)
                        && (p.get("fIsOut") == null || p.getBoolean("fIsOut").equals(r.getBoolean("fIsOut"))), p);
            default:
                return fail("未知方法：" + method);
        }
    }

    /** EditParkChnl: a new channel without fChnlID, else a change of a known one. */
    private Reply editChannel(JSONObject p) {
        String id = p.getString("fChnlID");
        if (id != null && !channels.containsKey(id)) {
            return fail("通道不存在");
        }
        for (String field : new String[]{"fParkID", "fChnlNo", "fChnlName"}) {
            if (p.getString(field) == null || p.getString(field).trim().isEmpty()) {
                return fail(field + "不能为空");
            }
        }
        String chnlId = id != null ? id : id();
        p.remove("fMethod");
        p.put("fChnlID", chnlId);
        channels.put(chnlId, p);
        parks.computeIfAbsent(p.getString("fParkID"), LprPlatform::newPark);
        return ok(new JSONObject().fluentPut("fChnlID", chnlId));
    }

    /** SetParkGarageNum, SetParkSettins: the park's places and settings. */
    private Reply park(JSONObject p) {
        String parkId = p.getString("fParkID");
        if (parkId == null) {
            return fail("fParkID不能为空");
        }
        p.remove("fMethod");
        JSONObject park = parks.computeIfAbsent(parkId, LprPlatform::newPark);
        park.putAll(p);
        return ok(park);
    }

    /** AddCardData makes a monthly card, EditCardData changes a known one. */
    private Reply card(JSONObject p, boolean add) {
        String id = add ? id() : p.getString("fCardID");
        if (!add && !cards.containsKey(id)) {
            return fail("卡片不存在");
        }
        JSONArray plates = p.getJSONArray("fPlateList");
        if (p.getJSONObject("fBaseData") == null || plates == null || plates.isEmpty()) {
            return fail("卡片资料不全");
        }
        p.remove("fMethod");
        p.put("fCardID", id);
        cards.put(id, p);
        return ok(new JSONObject().fluentPut("fCardID", id));
    }

    private static JSONObject cardRow(JSONObject card) {
        JSONObject row = new JSONObject(true);
        row.putAll(card.getJSONObject("fBaseData"));
        row.put("fCardID", card.getString("fCardID"));
        row.put("fPlateList", card.getJSONArray("fPlateList"));
        row.put("fBindChnlList", card.getJSONArray("fBindChnlList"));
        row.put("fBindParkList", card.getJSONArray("fBindParkList"));
        return row;
    }

    private static JSONObject newPark(String parkId) {
        return new JSONObject(true).fluentPut("fParkID", parkId);
    }

    /** A filter left out of the request matches anything; a given one must occur in the row's value. */
    private static boolean matches(JSONObject p, String field, String value) {
        String wanted = p.getString(field);
        return wanted == null || wanted.isEmpty() || (value != null && value.contains(wanted));
    }

    private static boolean passes(JSONObject p, JSONObject row) {
        return matches(p, "fPlateCode", row.getString("fPlateCode")) && matches(p, "fChnlNo", row.getString("fChnlNo"));
    }

    private static boolean inTime(JSONObject p, long seconds) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String from = p.getString("fStartTime");
            String to = p.getString("fEndTime");
            return (from == null || seconds >= f.parse(from).getTime() / 1000) && (to == null || seconds <= f.parse(to).getTime() / 1000);
        } catch (ParseException e) {
            return false;
        }
    }

    /** fData {data, count}: the matching rows, one page of them when fPageIndex (from 1) and fPageSize are given. */
    private static Reply list(Collection<JSONObject> rows, Predicate<JSONObject> filter, JSONObject p) {
        List<JSONObject> all = rows.stream().filter(filter).collect(Collectors.toList());
        int size = p.getIntValue("fPageSize");
        int from = size > 0 ? Math.max(p.getIntValue("fPageIndex") - 1, 0) * size : 0;
        List<JSONObject> page = new ArrayList<>(all.subList(Math.min(from, all.size()), size > 0 ? Math.min(from + size, all.size()) : all.size()));
        return ok(new JSONObject(true).fluentPut("data", page).fluentPut("count", all.size()));
    }

    private String id() {
        return String.valueOf(ids.incrementAndGet());
    }

    private static Reply ok(Object data) {
        return reply(true, "成功", data);
    }

    private static Reply fail(String message) {
        return reply(false, message, null);
    }

    private static Reply reply(boolean status, String message, Object data) {
        JSONObject out = new JSONObject(true);
        out.put("fStatus", status);
        out.put("fResponseMessage", message);
        out.put("fResponseTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        out.put("fData", data);
        return Reply.json(JSON.toJSONString(out, com.alibaba.fastjson.serializer.SerializerFeature.WriteMapNullValue));
    }
}
