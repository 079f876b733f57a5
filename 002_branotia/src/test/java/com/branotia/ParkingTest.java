/*
 * Drives the parking and vehicle endpoints through MockMvc and checks three things: the JSON
 * replies, the rows left in the database through jdbc, and the channels and monthly cards that LPR
 * reports. SMS is checked for owners' notices as well. The helpers sign in console users by
 * writing a JSON session under a random token in Redis, add lanes and staff with role rights, and
 * post JSON or form requests carrying that token. The reply code decides success: ok expects 0,
 * and refused expects -1 plus a message fragment. Each test makes its own zone, plate and ids from
 * uid(), so rows from other tests don't change its counts. Where a row or message may appear after
 * the reply, the test polls with short sleeps.
 */
package com.branotia;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.branotia.stubs.SmsGateway;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/**
 * Vehicles and parking through the endpoints, with the parking platform stand-in and
 * the SMS gateway's for the owners' notices. Adding a lane camera, the parks and the face devices are in DeviceHostsTest.
 */
class ParkingTest extends HostsTest {

    /**
     * Takes the first 10 hex characters of a random UUID with its dashes removed, for example
     * "3f2a9c1b7e". It is used as a suffix for zones, plates, tokens and ids, so tests sharing one
     * database don't find each other's rows.
     */
    private static String uid() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 10);
    }

    /** A console user of another type and zone, signed in as the login would keep it in Redis. */
    private String user(String type, String zone) {
        // The token itself is the Redis key, so the "token" header alone lets the endpoints find
        // this session. The stored id is "S-" plus the token. In these tests managelevel "2" acts
        // as a zone user, and "3" is refused by the quota endpoints.
        String token = "T-" + uid();
        redis.opsForValue().set(token, new JSONObject().fluentPut("id", "S-" + token).fluentPut("useraccount", token)
                .fluentPut("managelevel", type).fluentPut("officezone", zone).toJSONString());
        return token;
    }

    /**
     * A String body is sent exactly as written, which lets a test post raw JSON with nested arrays
     * as in busesWithStops. Any other body is serialized by fastjson first.
     */
    private JSONObject json(String token, String url, Object body) throws Exception {
        return json(mvc.perform(post(url).header("token", token).contentType(MediaType.APPLICATION_JSON)
                .content(body instanceof String ? (String) body : JSONObject.toJSONString(body))));
    }

    /**
     * The builder passed in is changed in place: the token header and form content type are added
     * before the parameters.
     */
    private JSONObject form(String token, MockHttpServletRequestBuilder request, String... params) throws Exception {
        request.header("token", token).contentType(MediaType.APPLICATION_FORM_URLENCODED);
        // Parameters come as name/value pairs, so params must have an even length; an odd count
        // makes params[i + 1] throw.
        for (int i = 0; i < params.length; i += 2) {
            request.param(params[i], params[i + 1]);
        }
        return json(mvc.perform(request));
    }

    /**
     * The whole reply is the failure message, so a refused call shows its reason in the test
     * output.
     */
    private static void ok(JSONObject r) {
        assertEquals(0, r.getIntValue("code"), r.toJSONString());
    }

    /**
     * Only a fragment of the message is matched, so the check holds for any text around the
     * fragment.
     */
    private static void refused(String message, JSONObject r) {
        assertEquals(-1, r.getIntValue("code"), r.toJSONString());
        assertTrue(r.getString("message").contains(message), r.toJSONString());
    }

    /**
     * Adds a lane with a fresh number, a name built from that number, and park "P-" plus the zone.
     * It returns the fChnlID from the reply. In lanePickList, type "200" comes back as an entry
     * lane and "201" as an exit lane.
     */
    private String lane(String token, String type, String zone) throws Exception {
        String no = uid();
        JSONObject r = json(token, "/carDevice/add", new JSONObject().fluentPut("fChnlNo", no).fluentPut("fChnlName", "西大门" + no)
                .fluentPut("fParkID", "P-" + zone).fluentPut("fChnlTypeID", type).fluentPut("officezone", zone));
        ok(r);
        return r.getJSONObject("data").getString("fChnlID");
    }

    /** A staff member of the zone whose role grants the car right "3" on the given lane. */
    private String staff(String zone, String lane) {
        // Writes three linked rows: the user, a user-role row with role "R-" plus the id, and a
        // role-right row granting right "3". The permissionInfo lists the lane as the only entry
        // device and no exit devices. staffCars expects that lane on the monthly card, and
        // staffCarRules shows that an owner without these rows is refused.
        String id = "U-" + uid();
        jdbc.update("insert into tb_userinfo (userid, username, telphone, deptno, officezone, openid, isdelete) values (?, '王五', '13700000001', ?, ?, ?, 0)",
                id, zone, zone, "openid-" + id);
        jdbc.update("insert into tb_userrole (id, userid, roleid) values (?, ?, ?)", "UR-" + id, id, "R-" + id);
        jdbc.update("insert into tb_roleright (id, roleid, rightid, permissionInfo) values (?, ?, '3', ?)", "RR-" + id, "R-" + id,
                new JSONObject().fluentPut("deviceInIds", lane).fluentPut("deviceOutIds", "").toJSONString());
        return id;
    }

    /**
     * Every car is added with belongType 1 and the same name and phone; only the plate and the
     * owner vary.
     */
    private JSONObject car(String token, String plate, String owner) throws Exception {
        return json(token, "/carinfo/addCarInfo", new JSONObject().fluentPut("carNumber", plate).fluentPut("carLicense", "lic.jpg")
                .fluentPut("belongType", 1).fluentPut("belongto", owner).fluentPut("belongtoName", "王五").fluentPut("phone", "13700000001"));
    }

    /**
     * queryForMap throws unless exactly one row matches, so each use also asserts that the row
     * exists and is unique.
     */
    private Map<String, Object> row(String sql, Object... args) {
        return jdbc.queryForMap(sql, args);
    }

    /** Lane cameras listed by zone and type, changed on the platform, looked up, deleted; numbers and names stay unique. */
    @Test
    void laneCameras() throws Exception {
        String token = login();
        String zone = "Z" + uid();
        String id = lane(token, "200", zone);
        // The number is read back from LPR rather than kept locally, which also checks that lane()
        // created the channel there.
        String no = LPR.channel(id).getString("fChnlNo");
        // The list is filtered by the fresh zone and type, so exactly the one lane just added is
        // expected.
        JSONObject list = json(mvc.perform(get("/carDevice/getList").header("token", token).param("officezone", zone).param("type", "200")));
        assertEquals(1, list.getJSONObject("data").getIntValue("total"), list.toJSONString());

        // The number taken by the first lane is refused even though the name differs.
        refused("通道编号已存在", json(token, "/carDevice/add", new JSONObject().fluentPut("fChnlNo", no).fluentPut("fChnlName", "x" + no)));
        // The update changes the type to "201" and the name. Both are then checked, on LPR and
        // through findById.
        ok(json(token, "/carDevice/update", new JSONObject().fluentPut("fChnlID", id).fluentPut("fChnlNo", no)
                .fluentPut("fChnlName", "东大门" + no).fluentPut("fParkID", "P-" + zone).fluentPut("fChnlTypeID", "201")));
        assertEquals("东大门" + no, LPR.channel(id).getString("fChnlName"));
        JSONObject found = json(mvc.perform(get("/carDevice/findById").header("token", token).param("id", id)));
        assertEquals("201", found.getJSONObject("data").getString("fChnlTypeID"));
        // A second lane in the same zone tries to take the first lane's new name, which is refused
        // even though its number is new.
        String other = lane(token, "200", zone);
        refused("通道名称已存在", json(token, "/carDevice/update", new JSONObject().fluentPut("fChnlID", other)
                .fluentPut("fChnlNo", uid()).fluentPut("fChnlName", "东大门" + no)));

        // After the delete the channel must be gone from LPR and from tb_cardevice alike.
        ok(form(token, post("/carDevice/delete"), "id", id));
        assertNull(LPR.channel(id));
        assertEquals(0, jdbc.queryForObject("select count(*) from tb_cardevice where f_chnl_i_d = ?", Integer.class, id));
        // The fixed zone "10" is queried rather than the fresh zone, and its park is expected to
        // be "P-10".
        JSONObject park = json(mvc.perform(get("/carDevice/findParkByOfficeZone").header("token", token).param("officezone", "10")));
        assertEquals("P-10", park.getJSONObject("data").getString("parkid"));
    }

    /** The lanes for pickers, entries or exits by direction, only the user's zone for a zone user. */
    @Test
    void lanePickList() throws Exception {
        String token = login();
        String zone = "Z" + uid();
        String in = lane(token, "200", zone);
        String out = lane(token, "201", zone);
        // A zone user of the fresh zone sees only that zone's lanes, so the counts below are exact
        // even with lanes from other tests in the database.
        String zoneUser = user("2", zone);
        // Direction "0" returns only the type "200" lane, and "-1" returns both lanes.
        JSONArray entries = form(zoneUser, post("/api/getCarDevices"), "derection", "0").getJSONArray("data");
        assertEquals(1, entries.size(), entries.toJSONString());
        assertEquals(in, entries.getJSONObject(0).getString("deviceNo"));
        JSONArray all = form(zoneUser, post("/api/getCarDevices"), "derection", "-1").getJSONArray("data");
        assertEquals(2, all.size());
        // The administrator token is not limited to one zone and sees exit lanes from other tests
        // as well, so only containment is checked.
        assertTrue(form(token, post("/api/getCarDevices"), "derection", "1").getJSONArray("data").toJSONString().contains(out));
    }

    /** Face devices by status, gates and dining-room entrances by direction, and the full list. */
    @Test
    void faceDeviceLists() throws Exception {
        String zone = "Z" + uid();
        // Three devices in one fresh zone: device 1 has direction "0" and status "1", device 2 has
        // "1" and "0", and device 3 has "-1" and "1" and is the dining-room one.
        jdbc.update("insert into tb_facedevice (device_no, device_name, device_location, derection_flag, device_status, officezone) values "
                + "(?, '东门入口', '东门', '0', '1', ?), (?, '南门出口', '南门', '1', '0', ?), (?, '餐厅入口2', '二楼餐厅', '-1', '1', ?)",
                zone + "-1", zone, zone + "-2", zone, zone + "-3", zone);
        String token = user("2", zone);
        // Without deviceStatus all three come back; with "0" only device 2 does.
        assertEquals(3, form(token, post("/api/getAllDevice")).getJSONArray("data").size());
        assertEquals(1, form(token, post("/api/getAllDevice"), "deviceStatus", "0").getJSONArray("data").size());
        JSONArray in = form(token, post("/api/getGateDevices"), "derection", "0").getJSONArray("data");
        assertEquals(1, in.size());
        assertEquals(zone + "-1", in.getJSONObject(0).getString("deviceNo"));
        // The deviceName in this reply equals the row's device_location ("东门"), not its
        // device_name.
        assertEquals("东门", in.getJSONObject(0).getString("deviceName"));
        // Without a direction the gate list holds two devices, 1 and 2, and leaves out device 3.
        assertEquals(2, form(token, post("/api/getGateDevices")).getJSONArray("data").size());
        // Device 3 comes first even though its flag is "-1" and the request asks for "1".
        JSONArray dining = form(token, post("/api/getRestaurantDevices"), "derection", "1").getJSONArray("data");
        assertEquals(zone + "-3", dining.getJSONObject(0).getString("deviceNo"));
        assertEquals(3, json(mvc.perform(get("/api/devices").header("token", token))).getJSONArray("data").size());
    }

    /** A plate record pushed by the parking platform is stored, without a login. */
    @Test
    void plateRecordStored() throws Exception {
        String bus = "B-" + uid();
        // No token header is sent. The record goes as one JSON string in the form parameter
        // carRecord.
        JSONObject r = json(mvc.perform(post("/pushCarRecord").param("carRecord", new JSONObject().fluentPut("fBusID", bus)
                .fluentPut("fPlateCode", "晋A12345").fluentPut("fInChnlID", "C-1").fluentPut("fInTime", "1797504200").toJSONString())));
        ok(r);
        // Polls for up to 50 × 100 ms, five seconds, until the row appears. If it never does,
        // row() below fails.
        for (int i = 0; i < 50 && jdbc.queryForObject("select count(*) from tb_cardevicerecord where fBusID = ?", Integer.class, bus) == 0; i++) {
            Thread.sleep(100);
        }
        Map<String, Object> row = row("select fPlateCode, fInChnlID, fInTime from tb_cardevicerecord where fBusID = ?", bus);
        assertEquals("晋A12345", row.get("fPlateCode"));
        // fInTime is kept as the same string it was pushed as.
        assertEquals("1797504200", row.get("fInTime"));
    }

    /** A zone's parking places set on the zone's park, one quota per zone, changed, listed and deleted softly. */
    @Test
    void parkingQuota() throws Exception {
        String token = login();
        String zone = "Z" + uid();
        String park = "P-" + zone;
        // A park configuration row for the fresh zone, without which addCarParking refuses the
        // zone (see parkingQuotaRules).
        jdbc.update("insert into tb_parkconfig (id, parkid, parkname, officezone) values (?, ?, '停车场', ?)", zone, park, zone);
        JSONObject r = json(token, "/carparking/addCarParking", new JSONObject().fluentPut("officezone", zone).fluentPut("parkinglot", 50));
        ok(r);
        String id = r.getJSONObject("data").getString("parkingid");
        // The quota's park id is taken from that configuration, so it is "P-" plus the zone.
        assertEquals(park, row("select fparkid from tb_carparking where parkingid = ?", id).get("fparkid"));
        // A second quota for the same zone is refused whatever its count.
        refused("不能重复添加", json(token, "/carparking/addCarParking", new JSONObject().fluentPut("officezone", zone).fluentPut("parkinglot", 5)));

        ok(json(token, "/carparking/updateCarParking", new JSONObject().fluentPut("parkingid", id).fluentPut("officezone", zone).fluentPut("parkinglot", 80)));
        assertEquals(80, row("select parkinglot from tb_carparking where parkingid = ?", id).get("parkinglot"));
        // Looks for this park in the platform's park list; get() throws if the park is not listed
        // there.
        JSONObject remote = json(mvc.perform(post("/api/cardevice/parklist").header("token", token))).getJSONObject("data").getJSONArray("data")
                .toJavaList(JSONObject.class).stream().filter(p -> park.equals(p.getString("fParkID"))).findFirst().get();
        // Both the park count and the card count on the platform follow the new quota of 80.
        assertEquals(80, remote.getIntValue("fParkCount"));
        assertEquals(80, remote.getIntValue("fCardCount"));

        // The zone user asks for zone "10" but gets its own zone's single quota, so the requested
        // zone is not what filters the list.
        JSONObject list = json(user("2", zone), "/carparking/getCarParkingList", new JSONObject().fluentPut("officezone", "10"));
        assertEquals(1, list.getJSONObject("data").getIntValue("total"));
        assertEquals(id, list.getJSONObject("data").getJSONArray("list").getJSONObject(0).getString("parkingid"));
        ok(json(mvc.perform(get("/carparking/delCarParking").header("token", token).param("carParkingId", id))));
        // The row is still there after the delete with isdelete set to 1. Number is used because
        // the driver's integer type for the column is not fixed.
        assertEquals(1, ((Number) row("select isdelete from tb_carparking where parkingid = ?", id).get("isdelete")).intValue());
    }

    /** Quotas: a zone without a park, a missing count, and users other than administrators are refused. */
    @Test
    void parkingQuotaRules() throws Exception {
        String token = login();
        // A fresh zone has no park configuration, so adding a quota for it is refused.
        refused("未找到对应的厂库信息", json(token, "/carparking/addCarParking", new JSONObject().fluentPut("officezone", "Z" + uid()).fluentPut("parkinglot", 5)));
        // A zone user with an empty body is refused for the missing count.
        refused("停车位数量必填", json(user("2", "10"), "/carparking/addCarParking", new JSONObject()));
        // Type "3" is refused for lack of permission even with a count given, and the same holds
        // for the list.
        refused("暂无权限", json(user("3", "10"), "/carparking/addCarParking", new JSONObject().fluentPut("parkinglot", 5)));
        refused("暂无权限", json(user("3", "10"), "/carparking/getCarParkingList", new JSONObject()));
    }

    /** The stop dictionary, a bus with its stops named from it, listed by plate and weekday. */
    @Test
    void busesWithStops() throws Exception {
        String token = login();
        JSONArray stops = form(token, post("/stopOver/list")).getJSONArray("data");
        // Stop 3 is expected in the dictionary under the name "火车站". The bus below refers to it
        // only by id.
        assertTrue(stops.toJavaList(JSONObject.class).stream().anyMatch(x -> x.getIntValue("id") == 3 && "火车站".equals(x.getString("name"))));
        String plate = "晋" + uid().substring(0, 6);
        // commute "1,3,5" is the set of weekdays the bus runs. The stop is given by id with its
        // own time.
        ok(json(token, "/businfo/addBusinfo", "{\"officezone\":\"10\",\"carno\":\"" + plate + "\",\"startaddress\":1,\"starttime\":\"07:30:00\","
                + "\"endaddress\":2,\"endtime\":\"08:30:00\",\"commute\":\"1,3,5\",\"stopoverDOS\":[{\"stopoverid\":\"3\",\"stopovertime\":\"07:50:00\"}]}"));
        JSONObject list = json(token, "/businfo/businfoList", new JSONObject().fluentPut("carno", plate).fluentPut("weekday", "3"));
        assertEquals(1, list.getJSONObject("data").getIntValue("total"));
        JSONObject bus = list.getJSONObject("data").getJSONArray("list").getJSONObject(0);
        JSONObject stop = bus.getJSONArray("stopoverinfos").getJSONObject(0);
        // The stop name in the list is resolved from the dictionary by id.
        assertEquals("火车站", stop.getString("stopovername"));
        assertEquals("07:50:00", stop.getString("stopovertime"));
        // The operator stored is the id of the login() user.
        assertEquals("admin-0001", row("select operator from tb_businfo where id = ?", bus.getString("id")).get("operator"));
        // Weekday 2 is not in "1,3,5", so the same plate finds nothing.
        assertEquals(0, json(token, "/businfo/businfoList", new JSONObject().fluentPut("carno", plate).fluentPut("weekday", "2"))
                .getJSONObject("data").getIntValue("total"));

        refused("终点时间不得大于始发时间", json(token, "/businfo/addBusinfo", new JSONObject().fluentPut("carno", plate).fluentPut("startaddress", 1)
                .fluentPut("starttime", "09:00:00").fluentPut("endaddress", 2).fluentPut("endtime", "08:00:00").fluentPut("commute", "1")));
        // The start "9:00" is both badly formatted and after the end, and the format error is the
        // one reported, so the format check comes first.
        refused("始发时间格式不正确", json(token, "/businfo/addBusinfo", new JSONObject().fluentPut("carno", plate).fluentPut("startaddress", 1)
                .fluentPut("starttime", "9:00").fluentPut("endaddress", 2).fluentPut("endtime", "08:00:00").fluentPut("commute", "1")));
    }

    /** A violation of a registered car names its owner; it is listed, set to be put right (the owner is told), put right and deleted softly. */
    @Test
    void violations() throws Exception {
        String token = login();
        String plate = "晋V" + uid().substring(0, 5).toUpperCase();
        // The owner's lane id is random and exists nowhere; only the user row matters here.
        String owner = staff("10", "C-" + uid());
        // "139" plus eight digits of nanoTime gives an 11-digit number unique to this run, so the
        // notice below can be picked out from other messages.
        String phone = "139" + String.valueOf(System.nanoTime()).substring(0, 8);
        jdbc.update("update tb_userinfo set telphone = ? where userid = ?", phone, owner);
        // The car row is written directly with belongtype 1, so the violation must find the owner
        // from the plate.
        jdbc.update("insert into tb_carinfo (cardid, carnumber, belongtype, belongto, belongtoname, phone, officezone, isdelete) values (?, ?, 1, ?, '王五', '13700000001', '10', 0)",
                uid(), plate, owner);
        JSONObject r = json(token, "/carviolation/add", new JSONObject().fluentPut("carno", plate).fluentPut("location", "东门消防通道")
                .fluentPut("type", 0).fluentPut("status", 0));
        ok(r);
        String id = r.getJSONObject("data").getString("id");
        assertEquals(owner, r.getJSONObject("data").getString("userid"));
        assertEquals("王五", r.getJSONObject("data").getString("username"));

        ok(json(token, "/carviolation/add", new JSONObject().fluentPut("carno", plate).fluentPut("location", "北门").fluentPut("type", 1).fluentPut("status", 0)));
        // The plate without its first two characters still matches. With page size 1 and page 2,
        // the total stays 2 while one item is returned.
        JSONObject list = form(token, post("/carviolation/list"), "carno", plate.substring(2), "status", "0", "pageSize", "1", "pageIndex", "2");
        assertEquals(2, list.getJSONObject("data").getIntValue("total"), list.toJSONString());
        assertEquals(1, list.getJSONObject("data").getJSONArray("list").size());
        // Setting status 0 triggers the owner's notice, which is sent after the reply.
        ok(form(token, post("/carviolation/update"), "id", id, "status", "0"));
        SmsGateway.Message notice = null;
        // Polls up to five seconds for a message to this phone.
        for (int i = 0; i < 50 && notice == null; i++) {
            Thread.sleep(100);
            notice = SMS.messages().stream().filter(m -> phone.equals(m.mobiles)).findFirst().orElse(null);
        }
        assertTrue(notice != null && notice.content.contains("东门消防通道") && notice.content.contains(plate), String.valueOf(notice));
        // Status 1 with a picture marks the violation put right and records the login user as
        // manager.
        ok(form(token, post("/carviolation/update"), "id", id, "status", "1", "revisepic", "fixed.jpg"));
        Map<String, Object> row = row("select status, revisepic, manageid, updatetime from tb_carviolation where id = ?", id);
        assertEquals(1, ((Number) row.get("status")).intValue());
        assertEquals("fixed.jpg", row.get("revisepic"));
        assertEquals("admin-0001", row.get("manageid"));
        assertTrue(row.get("updatetime") != null);
        assertEquals(id, form(token, post("/carviolation/getById"), "id", id).getJSONObject("data").getString("id"));
        assertTrue(json(mvc.perform(post("/carviolation/mymanage").header("token", token))).getJSONArray("data").toJSONString().contains(id));

        ok(form(token, post("/carviolation/delete"), "id", id));
        // After the soft delete one violation remains for the plate, and getById returns no data
        // for the deleted one.
        assertEquals(1, form(token, post("/carviolation/list"), "carno", plate).getJSONObject("data").getIntValue("total"));
        assertNull(form(token, post("/carviolation/getById"), "id", id).get("data"));
        refused("请输入违规车辆所在位置", json(token, "/carviolation/add", new JSONObject().fluentPut("carno", plate)));
        // The location is present here, so only the short plate "晋A1" causes the refusal.
        refused("请输入正确的车牌号", json(token, "/carviolation/add", new JSONObject().fluentPut("carno", "晋A1").fluentPut("location", "东门")));

        // a plate that no staff car has: its owner is the meeting invitee who came in it
        String guest = "京D" + (10000 + new java.util.Random().nextInt(90000));
        // The guest plate is "京D" plus a number from 10000 to 99999. It exists only as a
        // participant's car, and that participant's name is expected on the violation.
        jdbc.update("insert into tb_participants (id, bookid, name, telphone, carnumber, userid) values (?, 'B', '赵六', '13700000002', ?, ?)", uid(), guest, "P" + guest);
        JSONObject v = json(token, "/carviolation/add", new JSONObject().fluentPut("carno", guest).fluentPut("location", "西门").fluentPut("type", 0).fluentPut("status", 0));
        assertEquals("赵六", v.getJSONObject("data").getString("username"), v.toJSONString());
    }

    /** A zone's threshold set once and changed; cars parked longer than it are listed, a zone without one is refused. */
    @Test
    void overtimeParking() throws Exception {
        String token = login();
        String zone = "Z" + uid();
        // The first threshold for the fresh zone is 3.
        JSONObject r = json(token, "/illegalParking/addIllegalParking", new JSONObject().fluentPut("officeZone", zone).fluentPut("interval", 3));
        ok(r);
        String id = r.getJSONObject("data").getString("id");
        // A second threshold for the same zone is refused.
        refused("不能新增", json(token, "/illegalParking/addIllegalParking", new JSONObject().fluentPut("officeZone", zone).fluentPut("interval", 4)));
        // A new zone is used with interval 0, so the refusal comes from the value and not from the
        // duplicate check.
        refused("请输入正确的违停时间", json(token, "/illegalParking/addIllegalParking", new JSONObject().fluentPut("officeZone", "Z" + uid()).fluentPut("interval", 0)));
        ok(json(token, "/illegalParking/updateIllegalParking", new JSONObject().fluentPut("id", id).fluentPut("officeZone", zone).fluentPut("interval", 2)));
        // interval is quoted because it is a reserved word in MySQL.
        assertEquals(2, row("select `interval` from tb_illegalparking where id = ?", id).get("interval"));
        JSONObject list = json(user("2", zone), "/illegalParking/getIllegalParkingList", new JSONObject());
        assertEquals(1, list.getJSONObject("data").getIntValue("total"));

        // Two cars in the fresh zone, one in for 3 days and one for 1 day. With the threshold now
        // 2, only the first is expected in the list.
        jdbc.update("insert into tb_carinparking (id, officezone, carnumber, contactsname, intime) values "
                + "(?, ?, '晋A11111', '王五', date_format(now() - interval 3 day, '%Y-%m-%d %H:%i:%s')), "
                + "(?, ?, '晋A22222', '赵六', date_format(now() - interval 1 day, '%Y-%m-%d %H:%i:%s'))", uid(), zone, uid(), zone);
        JSONArray late = form(token, post("/carviolation/timeout"), "officezone", zone).getJSONObject("data").getJSONArray("list");
        assertEquals(1, late.size(), late.toJSONString());
        assertEquals("晋A11111", late.getJSONObject(0).getString("carnumber"));
        // A zone user gives no zone, only a contact-name filter "王", and still gets the one
        // overdue car of its zone.
        assertEquals(1, form(user("2", zone), post("/carviolation/timeout"), "linkman", "王").getJSONObject("data").getJSONArray("list").size());
        // A zone without a threshold is refused rather than listed empty.
        refused("获取超时时间设置失败", form(token, post("/carviolation/timeout"), "officezone", "Z" + uid()));
    }

    /** A staff car gets a monthly card on the person's lanes; a second car shares a new card, one with a taken plate keeps the first's; a third is refused; deleting one re-issues the other's; a new plate takes a new card; a unit car of a gone department is listed. */
    @Test
    void staffCars() throws Exception {
        String token = login();
        // A lane in zone "10" and a staff member with right on it, so the first card must be bound
        // to that lane and to park "P-10".
        String lane = lane(token, "200", "10");
        String owner = staff("10", lane);
        String first = "晋S" + uid().substring(0, 5).toUpperCase();
        String second = "晋T" + uid().substring(0, 5).toUpperCase();
        JSONObject r = car(token, first, owner);
        ok(r);
        String firstId = r.getJSONObject("data").getString("cardId");
        String card = r.getJSONObject("data").getString("monthlyCardId");
        JSONObject remote = LPR.card(card);
        assertEquals("[\"" + first + "\"]", remote.getJSONArray("fPlateList").toJSONString());
        assertEquals(lane, remote.getJSONArray("fBindChnlList").getJSONObject(0).getString("fChnlID"));
        assertEquals("P-10", remote.getJSONArray("fBindParkList").getJSONObject(0).getString("fParkID"));
        // The car's zone is filled from its owner, zone "10".
        assertEquals("10", row("select officezone from tb_carinfo where cardid = ?", firstId).get("officezone"));
        String taken = "晋R" + uid().substring(0, 5).toUpperCase();
        // A live row from another owner holds this plate, so adding it is refused and the first
        // card keeps only its own plate.
        jdbc.update("insert into tb_carinfo (cardid, carnumber, belongtype, belongto, isdelete) values (?, ?, 1, 'someone', 0)", uid(), taken);
        refused("已经存在" + taken, car(token, taken, owner));
        assertEquals("[\"" + first + "\"]", LPR.card(card).getJSONArray("fPlateList").toJSONString());

        // The second car does not join the first card: the old card is removed and a new one holds
        // both plates, newest first. The first car's row is moved to it.
        r = car(token, second, owner);
        ok(r);
        String shared = r.getJSONObject("data").getString("monthlyCardId");
        assertNull(LPR.card(card));
        assertEquals("[\"" + second + "\",\"" + first + "\"]", LPR.card(shared).getJSONArray("fPlateList").toJSONString());
        assertEquals(shared, row("select monthlycardid from tb_carinfo where cardid = ?", firstId).get("monthlycardid"));
        // A third car for the same owner is refused.
        refused("只能绑定两辆车", car(token, "晋U" + uid().substring(0, 5), owner));
        JSONObject list = json(token, "/carinfo/getCardInfoList", new JSONObject().fluentPut("belongto", owner));
        assertEquals(2, list.getJSONObject("data").getIntValue("total"));

        // A soft-deleted row with the same plate and card "OLD" does not stop the first car's
        // update, and the first car keeps the shared card.
        jdbc.update("insert into tb_carinfo (cardid, carnumber, belongtype, belongto, isdelete, monthlycardid) values (?, ?, 1, 'someone', 1, 'OLD')", uid(), first);
        ok(json(token, "/carinfo/updateCardInfo", new JSONObject().fluentPut("cardId", firstId).fluentPut("carNumber", first).fluentPut("brand", "红旗")));
        assertEquals(shared, row("select monthlycardid from tb_carinfo where cardid = ?", firstId).get("monthlycardid"));
        assertEquals("红旗", json(mvc.perform(get("/carinfo/getSingleCarinfo").header("token", token).param("cardId", firstId)))
                .getJSONObject("data").getString("brand"));
        // r is still the second car's reply, so it is the second car that is deleted. The shared
        // card goes, and the first car gets a reissued card holding only its plate.
        ok(json(mvc.perform(get("/carinfo/deleteCardInfo").header("token", token).param("cardId", r.getJSONObject("data").getString("cardId")))));
        assertNull(LPR.card(shared));
        String reissued = (String) row("select monthlycardid from tb_carinfo where cardid = ?", firstId).get("monthlycardid");
        assertEquals("[\"" + first + "\"]", LPR.card(reissued).getJSONArray("fPlateList").toJSONString());
        assertEquals(1, json(token, "/carinfo/getCardInfoList", new JSONObject().fluentPut("belongto", owner)).getJSONObject("data").getIntValue("total"));
        String third = "晋V" + uid().substring(0, 5).toUpperCase();
        // Changing the plate gives the car yet another card, which holds only the new plate.
        ok(json(token, "/carinfo/updateCardInfo", new JSONObject().fluentPut("cardId", firstId).fluentPut("carNumber", third)));
        String moved = (String) row("select monthlycardid from tb_carinfo where cardid = ?", firstId).get("monthlycardid");
        assertEquals("[\"" + third + "\"]", LPR.card(moved).getJSONArray("fPlateList").toJSONString());

        String unit = "D-" + uid();
        // A unit car (belongtype 2) whose owner id is in no table is still listed by that id.
        jdbc.update("insert into tb_carinfo (cardid, carnumber, belongtype, belongto, belongtoname, isdelete) values (?, ?, 2, ?, '某单位', 0)", uid(), "晋W" + uid().substring(0, 5), unit);
        assertEquals(1, json(token, "/carinfo/getCardInfoList", new JSONObject().fluentPut("belongto", unit)).getJSONObject("data").getIntValue("total"));
    }

    /** Staff cars: a registered plate, an unknown owner, a missing field and an owner without lanes are refused, and nothing is stored. */
    @Test
    void staffCarRules() throws Exception {
        String token = login();
        String owner = staff("10", lane(token, "200", "10"));
        String plate = "晋R" + uid().substring(0, 5).toUpperCase();
        // A live car row from another owner makes this plate taken.
        jdbc.update("insert into tb_carinfo (cardid, carnumber, belongtype, belongto, isdelete) values (?, ?, 1, 'someone', 0)", uid(), plate);
        refused("已经存在" + plate, car(token, plate, owner));
        refused("未查询到该归属人信息", car(token, "晋Q" + uid().substring(0, 5), "U-nobody"));
        refused("行车证必填", json(token, "/carinfo/addCarInfo", new JSONObject().fluentPut("carNumber", "晋Q12345")));
        String noLanes = "U-" + uid();
        // A user with no role rows has no lanes, so the car is refused and no row is written for
        // that user.
        jdbc.update("insert into tb_userinfo (userid, username, officezone, isdelete) values (?, '无权限', '10', 0)", noLanes);
        refused("人员查询相关角色错误", car(token, "晋Q" + uid().substring(0, 5), noLanes));
        assertEquals(0, jdbc.queryForObject("select count(*) from tb_carinfo where belongto = ?", Integer.class, noLanes));
    }

    /** A visitor's cars each get a card on the chosen lanes for the visit; listed by plate; black-listed plates and bad input are refused. */
    @Test
    void visitorCars() throws Exception {
        String token = login();
        String lane = lane(token, "200", "10");
        String a = "晋W" + uid().substring(0, 5).toUpperCase();
        String b = "晋X" + uid().substring(0, 5).toUpperCase();
        // Two plates in one comma-separated field, one lane, and a visit of nine hours on one day.
        JSONObject visit = new JSONObject().fluentPut("visitorcardno", a + "," + b).fluentPut("visitortelphone", "13500000001")
                .fluentPut("begintime", "2030-01-02 09:00:00").fluentPut("endtime", "2030-01-02 18:00:00").fluentPut("deviceid", lane)
                .fluentPut("visitorname", "访客甲").fluentPut("unit", "机关事务管理局");
        JSONObject r = json(token, "/visitorcar/addVisitorcar", visit);
        // Success here is judged by the exact message rather than the code.
        assertEquals("访车添加成功", r.getString("message"), r.toJSONString());
        Map<String, Object> row = row("select monthlycardid, visitorunit, officezone from tb_visitorcar where visitorcardno = ?", a + "," + b);
        // The card ids are stored comma-separated in plate order, so cards[0] is for a and
        // cards[1] for b.
        String[] cards = ((String) row.get("monthlycardid")).split(",");
        assertEquals("[\"" + b + "\"]", LPR.card(cards[1]).getJSONArray("fPlateList").toJSONString());
        assertEquals("[\"" + a + "\"]", LPR.card(cards[0]).getJSONArray("fPlateList").toJSONString());
        assertEquals("机关事务管理局", row.get("visitorunit"));
        // Dropping the first character of the plate still finds the visit.
        JSONObject list = json(token, "/visitorcar/visitorcarList", new JSONObject().fluentPut("visitorcardno", b.substring(1)));
        assertEquals(1, list.getJSONObject("data").getIntValue("total"));

        String black = "晋K" + uid().substring(0, 5).toUpperCase();
        // Type 2 puts the plate on the black list, which the next add refuses.
        ok(json(token, "/visitorcarwhitelist/addVisitorcarwhitelist", new JSONObject().fluentPut("cardnumber", black)
                .fluentPut("type", 2).fluentPut("cartype", 1).fluentPut("officezone", "0")));
        refused("进入黑名单", json(token, "/visitorcar/addVisitorcar", visit.fluentPut("visitorcardno", black)));
        refused("车牌号有重复值", json(token, "/visitorcar/addVisitorcar", visit.fluentPut("visitorcardno", a + "," + a)));
        refused("结束时间不得大于开始时间14天", json(token, "/visitorcar/addVisitorcar", visit.fluentPut("visitorcardno", a)
                .fluentPut("endtime", "2030-01-20 09:00:00")));
        refused("手机号格式不正确", json(token, "/visitorcar/addVisitorcar", visit.fluentPut("visitortelphone", "123")));
        refused("设备不得为空", json(token, "/visitorcar/addVisitorcar", visit.fluentPut("deviceid", "")));
    }

    /** A white-listed car gets a card on its lanes, is changed, listed and deleted softly with its card; duplicates and missing lanes are refused. */
    @Test
    void whiteAndBlackList() throws Exception {
        String token = login();
        String lane = lane(token, "201", "10");
        String plate = "晋J" + uid().substring(0, 5).toUpperCase();
        // Type 1 puts the plate on the white list, with a card bound to the given exit lane.
        JSONObject white = new JSONObject().fluentPut("name", "白车").fluentPut("cardnumber", plate).fluentPut("type", 1)
                .fluentPut("cartype", 2).fluentPut("officezone", "0").fluentPut("deviceno", lane).fluentPut("unit", "公安局");
        ok(json(token, "/visitorcarwhitelist/addVisitorcarwhitelist", white));
        Map<String, Object> row = row("select id, monthlycardid from tb_visitorcarwhitelist where cardnumber = ?", plate);
        String id = (String) row.get("id");
        JSONObject card = LPR.card((String) row.get("monthlycardid"));
        assertEquals(lane, card.getJSONArray("fBindChnlList").getJSONObject(0).getString("fChnlID"));
        // The same plate again is refused as a duplicate.
        refused("不能重复添加", json(token, "/visitorcarwhitelist/addVisitorcarwhitelist", white));
        // Clones keep white unchanged for the calls after them. The empty deviceno is refused, and
        // so is type 3.
        refused("请绑定权限", json(token, "/visitorcarwhitelist/addVisitorcarwhitelist", ((JSONObject) white.clone()).fluentPut("cardnumber", "晋J00000")
                .fluentPut("deviceno", "")));
        refused("类型错误", json(token, "/visitorcarwhitelist/addVisitorcarwhitelist", ((JSONObject) white.clone()).fluentPut("type", 3)));

        ok(json(token, "/visitorcarwhitelist/updateVisitorcarwhitelist", ((JSONObject) white.clone()).fluentPut("id", id).fluentPut("name", "白车二")));
        // The card id is read again after the update, and it is that id that must be gone from LPR
        // after the delete.
        String newCard = (String) row("select monthlycardid from tb_visitorcarwhitelist where id = ?", id).get("monthlycardid");
        assertEquals("白车二", row("select name from tb_visitorcarwhitelist where id = ?", id).get("name"));
        JSONObject list = json(token, "/visitorcarwhitelist/visitorcarwhitelistList", new JSONObject().fluentPut("cardnumber", plate).fluentPut("type", 1));
        assertEquals(1, list.getJSONObject("data").getIntValue("total"));

        ok(form(token, post("/visitorcarwhitelist/delVisitorcarwhitelist"), "id", id));
        assertEquals(1, ((Number) row("select isdelete from tb_visitorcarwhitelist where id = ?", id).get("isdelete")).intValue());
        assertNull(LPR.card(newCard));
        // The soft-deleted entry no longer shows in the list.
        assertEquals(0, json(token, "/visitorcarwhitelist/visitorcarwhitelistList", new JSONObject().fluentPut("cardnumber", plate))
                .getJSONObject("data").getIntValue("total"));
    }

    /** Pass records by plate (an unset 1970 exit shown as the end of the entry day), and the cars now parked, only the zone's for a zone user. */
    @Test
    void passRecordsAndParkedCars() throws Exception {
        String zone = "Z" + uid();
        String plate = "晋P" + uid().substring(0, 5).toUpperCase();
        // The first record's exit is the 1970 value, which counts as unset. The second has a real
        // exit.
        jdbc.update("insert into tb_passthroughinfo (officezone, carno, name, fIntime, fouttime) values (?, ?, '王五', '2030-01-02 08:00:00', '1970-01-01 08:00:00'), "
                + "(?, ?, '王五', '2030-01-03 08:00:00', '2030-01-03 18:00:00')", zone, plate, zone, plate);
        JSONObject r = json(login(), "/passrecord/inOutRecord", new JSONObject().fluentPut("carno", plate).fluentPut("beginTime", "2030-01-02 00:00:00"));
        List<JSONObject> rows = r.getJSONObject("data").getJSONArray("list").toJavaList(JSONObject.class);
        assertEquals(2, rows.size(), r.toJSONString());
        // Newest entry first. The unset exit is shown as 23:59:59 on its entry day, 2030-01-02.
        assertEquals("2030-01-03 18:00:00", rows.get(0).getString("fouttime"));
        assertEquals("2030-01-02 23:59:59", rows.get(1).getString("fouttime"));
        // A zone user of "10" sees none of these, since both records are in the fresh zone.
        assertEquals(0, json(user("2", "10"), "/passrecord/inOutRecord", new JSONObject().fluentPut("carno", plate)).getJSONObject("data").getIntValue("total"));

        // One car in the fresh zone with the plate, and one in zone "10" with the plate plus "X".
        jdbc.update("insert into tb_carinparking (id, officezone, carnumber, intime) values (?, ?, ?, '2030-01-02 08:00:00'), (?, ?, ?, '2030-01-02 09:00:00')",
                uid(), zone, plate, uid(), "10", plate + "X");
        // carNum matches plates that contain it, so both rows match. The zone user keeps only its
        // own zone's row, while the administrator sees both.
        JSONObject parked = form(user("2", zone), post("/passrecord/isParking"), "pageIndex", "1", "pageSize", "10", "carNum", plate);
        assertEquals(1, parked.getJSONObject("data").getIntValue("total"), parked.toJSONString());
        assertEquals(2, form(login(), post("/passrecord/isParking"), "pageIndex", "1", "pageSize", "10", "carNum", plate)
                .getJSONObject("data").getIntValue("total"));
        // With btime 08:30 the 08:00 entry drops out. The quoted plate is checked because the "X"
        // plate, in at 09:00, may still be listed.
        assertFalse(form(login(), post("/passrecord/isParking"), "pageIndex", "1", "pageSize", "10", "carNum", plate, "btime", "2030-01-02 08:30:00")
                .toJSONString().contains("\"" + plate + "\""));
    }
}
