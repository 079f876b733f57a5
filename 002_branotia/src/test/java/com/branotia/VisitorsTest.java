/*
 * Exercises the visitor flows through MockMvc on a fixed port. These cover kiosk, H5 and
 * mini-program registration, approval and rejection, list queries, the black/white list, device
 * pushes with their Kafka and meeting effects, record listings, car entry checks and approval
 * records. A static block starts a Kafka broker and picks a free HTTP port before Spring reads its
 * properties, and visitorHosts passes both into the context along with a per-run topic. Before
 * each test, seed logs in and creates a new random zone whose host user is that zone's FANGKE
 * interface user, so tests do not see each other's rows. Effects that land later (SMS, Redis,
 * device records, attendance) are polled with await instead of read once.
 */
package com.branotia;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.branotia.common.AesUtil;
import com.branotia.common.enums.InterfaceUserType;
import com.branotia.stubs.KafkaBroker;
import com.branotia.stubs.SmsGateway;
import com.github.tobato.fastdfs.service.FastFileStorageClient;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.apache.kafka.common.serialization.StringDeserializer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.annotation.DirtiesContext;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import static org.junit.jupiter.api.Assertions.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/**
 * Visitors, their approval, the visitor black/white list, recognition records and the device
 * push, the car entry check. The service listens on a port of its own, since the black/white list checks
 * its pictures over HTTP at /pic/show/face; every outside host is a stand-in started here.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT, properties = {
        "spring.datasource.url=jdbc:mariadb://127.0.0.1:3306/branotia_test?createDatabaseIfNotExist=true&useUnicode=true&characterEncoding=utf8&sessionVariables=time_zone='+08:00'",
        "spring.kafka.listener.auto-startup=false"})
@DirtiesContext
class VisitorsTest extends HostsTest {

    // Static so that both exist before the Spring context reads its properties; the static block
    // below assigns them.
    static final KafkaBroker KAFKA;
    static final int PORT;
    // Unique per run, so the consumer in devicePush never reads messages left on an earlier topic.
    static final String TOPIC = "visitors-" + System.nanoTime();
    static final Random RND = new Random();

    static {
        try {
            // A static initializer cannot throw checked exceptions, so failures are wrapped. The
            // class then fails to load and none of its tests run.
            KAFKA = KafkaBroker.start(freePort(), freePort());
            PORT = freePort();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // Binding port 0 lets the OS choose a free port; the socket is closed before returning, so the
    // number is only known free at the moment of the check.
    static int freePort() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    // Suppliers are evaluated when the context starts, after the static block has set PORT and
    // KAFKA.
    @DynamicPropertySource
    static void visitorHosts(DynamicPropertyRegistry r) {
        r.add("server.port", () -> PORT);
        r.add("spring.kafka.bootstrap-servers", KAFKA::bootstrapServers);
        r.add("kafka.topic", () -> TOPIC);
    }

    @Autowired
    FastFileStorageClient fdfs;
    // devicePush expects the stored user name in plain text, so this must be the key the service
    // decrypts with.
    @Value("${cmos.api.key}")
    String cmosKey;

    // Reassigned by seed before every test.
    String token;
    String zone;
    String host;
    String hostPhone;

    @BeforeEach
    void seed() throws Exception {
        token = login();
        // Random zone and host ids keep each test's rows apart in the shared database.
        zone = "VZ" + digits(6);
        host = "VHOST" + digits(11);
        hostPhone = phone();
        jdbc.update("INSERT INTO tb_userinfo (userid, username, telphone, officezone, isdelete, deptno) VALUES (?, '接口人', ?, ?, 0, '10')",
                host, hostPhone, zone);
        // Registers the host as the zone's FANGKE interface user. selfRegistration expects this
        // user as coverid and sends its SMS to hostPhone.
        jdbc.update("INSERT INTO tb_sysinterface_user (userid, name, telphone, officezone, type) VALUES (?, '接口人', ?, ?, ?)",
                host, hostPhone, zone, InterfaceUserType.FANGKE.getCode());
    }

    // Returns n random decimal digits with leading zeros allowed, so digits(3) may give "042".
    // Collisions between ids are unlikely but possible.
    static String digits(int n) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < n; i++) {
            s.append(RND.nextInt(10));
        }
        return s.toString();
    }

    // Eleven digits starting with 13.
    static String phone() {
        return "13" + digits(9);
    }

    // Eighteen random digits. kioskRegistration shows these are accepted, while kioskRefusals
    // shows "12345" is refused.
    static String idcard() {
        return digits(18);
    }

    // A 30x40 black image with one random pixel set to white, so two calls usually give different
    // bytes.
    static byte[] png() throws Exception {
        BufferedImage img = new BufferedImage(30, 40, BufferedImage.TYPE_INT_RGB);
        img.setRGB(RND.nextInt(30), RND.nextInt(40), 0xffffff);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    String pic() throws Exception {
        byte[] b = png();
        // Uploads through the application's FastDFS client and returns the full path, which is
        // stored as facepic or picurl.
        return fdfs.uploadFile(new ByteArrayInputStream(b), b.length, "png", null).getFullPath();
    }

    // Headers are name/value pairs; with none, the request carries no token, as addH5 and
    // deviceRecord are called here.
    JSONObject postJson(String url, Object body, String... headers) throws Exception {
        MockHttpServletRequestBuilder b = post(url).contentType(MediaType.APPLICATION_JSON).content(JSON.toJSONString(body));
        for (int i = 0; i < headers.length; i += 2) {
            b.header(headers[i], headers[i + 1]);
        }
        return json(mvc.perform(b));
    }

    // Always sends the login token taken in seed.
    JSONObject postForm(String url, String... params) throws Exception {
        MockHttpServletRequestBuilder b = post(url).header("token", token).contentType(MediaType.APPLICATION_FORM_URLENCODED);
        for (int i = 0; i < params.length; i += 2) {
            b.param(params[i], params[i + 1]);
        }
        return json(mvc.perform(b));
    }

    // Polls up to 100 times with 100 ms sleeps, about 10 s in all. A result counts when it is
    // neither null nor Boolean.FALSE. After the loop it calls once more and returns that value as
    // it is, possibly null or false, so the caller's assertion reports the timeout.
    static <T> T await(Callable<T> until) throws Exception {
        for (int i = 0; i < 100; i++) {
            T t = until.call();
            if (t != null && !Boolean.FALSE.equals(t)) {
                return t;
            }
            Thread.sleep(100);
        }
        return until.call();
    }

    List<SmsGateway.Message> smsTo(String mobile) throws Exception {
        return await(() -> {
            // An empty match becomes null so that await keeps polling. On timeout the caller gets
            // null, and a following get(0) or isEmpty() throws.
            List<SmsGateway.Message> l = SMS.messages().stream().filter(m -> mobile.equals(m.mobiles)).collect(Collectors.toList());
            return l.isEmpty() ? null : l;
        });
    }

    Map<String, Object> visitorRow(String name) {
        // queryForMap throws unless exactly one row matches; the random digits in each name keep
        // it to one.
        return jdbc.queryForMap("SELECT * FROM tb_visitorinfo WHERE visitorname = ?", name);
    }

    /** A visitor as the H5 page or the mini-program sends it. */
    JSONObject h5(String name, String idcard, String phone) throws Exception {
        // No begintime or endtime is sent, unlike the kiosk body.
        return new JSONObject().fluentPut("visitorname", name).fluentPut("visitoridcard", idcard).fluentPut("visitortelphone", phone)
                .fluentPut("facepic", pic()).fluentPut("deviceid", "KIOSK-" + zone).fluentPut("officezone", zone)
                .fluentPut("visitorcause", "送货").fluentPut("unit", "后勤处");
    }

    /** A stored visitor waiting for approval. */
    String pending(String name, String phone) throws Exception {
        String id = digits(8);
        // state 2 is the waiting state that approve and reject start from. The visitor's own id
        // serves as operator, matching what selfRegistration sees after addH5.
        jdbc.update("INSERT INTO tb_visitorinfo (visitorid, visitorname, visitortelphone, visitoridcard, facepic, begintime, endtime, "
                        + "officezone, coverid, operator, unit, visitorcause, createtime, state) "
                        + "VALUES (?, ?, ?, ?, ?, NOW(), NOW() + INTERVAL 3 HOUR, ?, ?, ?, '后勤处', '送货', NOW(), 2)",
                id, name, phone, idcard(), pic(), zone, host, id);
        return id;
    }

    /** A kiosk registration is stored in the user's zone and registered at once with the face platform. */
    @Test
    void kioskRegistration() throws Exception {
        String name = "亭" + digits(6);
        long now = System.currentTimeMillis();
        // No officezone is sent. The stored row takes zone "0" and the logged-in user as operator,
        // as asserted below.
        JSONObject v = new JSONObject().fluentPut("visitorname", name).fluentPut("visitoridcard", idcard())
                .fluentPut("visitortelphone", phone()).fluentPut("facepic", pic()).fluentPut("deviceid", "GATE-1")
                .fluentPut("begintime", now).fluentPut("endtime", now + 3_600_000).fluentPut("coverid", host);
        JSONObject r = postJson("/visitor/add", v, "token", token);
        assertEquals("第三方接口添加访客返回成功", r.getString("message"), r.toJSONString());
        Map<String, Object> row = visitorRow(name);
        assertEquals("0", row.get("officezone"));
        assertEquals("admin-0001", row.get("operator"));
        assertEquals("GATE-1", row.get("deviceid"));
    }

    /** Rules: picture, id card, times and cause are checked, and a blacklisted id card is refused. */
    @Test
    void kioskRefusals() throws Exception {
        long now = System.currentTimeMillis();
        String black = idcard();
        // type 2 marks the entry as blacklisted, in zone "0".
        jdbc.update("INSERT INTO tb_visitorwhitelist (id, name, idcard, type, officezone, isdelete) VALUES (?, '黑', ?, 2, '0', 0)", digits(16), black);
        JSONObject v = new JSONObject().fluentPut("visitorname", "亭" + digits(6)).fluentPut("visitoridcard", idcard())
                .fluentPut("visitortelphone", phone()).fluentPut("deviceid", "GATE-1")
                .fluentPut("begintime", now).fluentPut("endtime", now + 3_600_000);
        // Each step clears the previous refusal and reaches the next check. The order runs
        // picture, id card, end not after begin, span too long, and finally the blacklist.
        // fluentPut changes v in place, so every edit carries into the later posts.
        assertEquals("请先上传图片", postJson("/visitor/add", v, "token", token).getString("message"));
        v.put("facepic", pic());
        assertEquals("身份证号码错误", postJson("/visitor/add", v.fluentPut("visitoridcard", "12345"), "token", token).getString("message"));
        v.put("visitoridcard", black);
        assertEquals("访问结束时间不能等于或小于访问开始时间",
                postJson("/visitor/add", v.fluentPut("endtime", now), "token", token).getString("message"));
        // 15 * 86_400_000L is fifteen days in milliseconds, and the span is refused as too long.
        assertEquals("来访时间过长", postJson("/visitor/add", v.fluentPut("endtime", now + 15 * 86_400_000L), "token", token).getString("message"));
        v.put("endtime", now + 3_600_000);
        assertTrue(postJson("/visitor/add", v, "token", token).getString("message").contains("被列入黑名单"));
        // No refused attempt may leave a row behind.
        assertEquals(0, jdbc.queryForObject("SELECT count(*) FROM tb_visitorinfo WHERE visitoridcard = ?", Integer.class, black));
    }

    /** An H5 registration (no login) is left pending for the zone's visitor contact, who gets an SMS that can be answered; its car is kept under the visitor's id. */
    @Test
    void selfRegistration() throws Exception {
        String name = "访" + digits(6);
        String phone = phone();
        // Posted without a token; the plate follows the 京A plus five digits shape that passes the
        // check in selfRegistrationRefusals.
        JSONObject r = postJson("/visitor/addH5", h5(name, idcard(), phone).fluentPut("carnumber", "京A" + digits(5)));
        assertEquals("成功", r.getString("message"), r.toJSONString());
        Map<String, Object> row = visitorRow(name);
        // Pending (state 2), assigned to the zone's interface user, with the visitor's own id as
        // operator; the car row is keyed by that same visitorid.
        assertEquals(2, row.get("state"));
        assertEquals(host, row.get("coverid"));
        assertEquals(row.get("visitorid"), row.get("operator"));
        assertEquals(1, jdbc.queryForObject("SELECT count(*) FROM tb_visitorcar WHERE visitorcarid = ?", Integer.class, row.get("visitorid")));
        SmsGateway.Message sms = smsTo(hostPhone).get(0);
        assertTrue(sms.content.contains(name) && sms.content.contains(phone), sms.content);
        // The Redis key is the SMS serial followed by the host's phone, and the record holds the
        // visitor's phone.
        String record = await(() -> redis.opsForValue().get(sms.addSerial + hostPhone));
        assertTrue(record != null && record.contains(phone), record);
    }

    /** The host answers the registration SMS with 同意; the visitor is approved and told by SMS. */
    @Test
    void smsReplyApproves() throws Exception {
        String name = "复" + digits(6);
        String phone = phone();
        assertEquals("成功", postJson("/visitor/addH5", h5(name, idcard(), phone)).getString("message"));
        // Picks the SMS for this visitor only, since the host phone may receive several.
        SmsGateway.Message sms = await(() -> smsTo(hostPhone).stream().filter(m -> m.content.contains(name)).findFirst().orElse(null));
        // The reply's addSerial is the service number followed by the message serial. The response
        // is not checked; the stored state shows the outcome.
        mvc.perform(post("/mas/sms/reply").contentType(MediaType.APPLICATION_JSON).content(JSON.toJSONString(Map.of(
                "mobile", hostPhone, "smsContent", "同意", "addSerial", SmsGateway.SERVICE_NUMBER + sms.addSerial))));
        // Read with no polling, so the approval is done by the time the reply request returns.
        assertEquals(1, visitorRow(name).get("state"));
        assertFalse(smsTo(phone).isEmpty());
    }

    /** From the mini-program, the logged-in app user is the operator. */
    @Test
    void miniProgram() throws Exception {
        String openid = "app-" + digits(10);
        String user = "VAPP" + digits(12);
        jdbc.update("INSERT INTO tb_userinfo (userid, username, telphone, officezone, appopenid, isdelete) VALUES (?, '员工', ?, ?, ?, 0)",
                user, phone(), zone, openid);
        String name = "程" + digits(6);
        // Identified by the openid header instead of a token, so the app user stored with that
        // openid becomes operator.
        JSONObject r = postJson("/visitor/addWechat", h5(name, idcard(), phone()), "openid", openid);
        assertEquals("成功", r.getString("message"), r.toJSONString());
        assertEquals(user, visitorRow(name).get("operator"));
    }

    static JSONObject with(JSONObject v, String key, Object value) {
        // Deep copy through JSON text, so each refusal case changes one field without leaking into
        // v or into the next case.
        return JSON.parseObject(v.toJSONString()).fluentPut(key, value);
    }

    /** Rules: a zone without a visitor contact, a bad plate, a blacklisted id card and missing fields are refused. */
    @Test
    void selfRegistrationRefusals() throws Exception {
        JSONObject v = h5("访" + digits(6), idcard(), phone());
        // Each case alters one field of an otherwise valid body; NOZONE has no interface user.
        assertEquals("未找到该园区的访客接口人", postJson("/visitor/addH5", with(v, "officezone", "NOZONE")).getString("message"));
        assertEquals("车牌号格式错误", postJson("/visitor/addH5", with(v, "carnumber", "X")).getString("message"));
        assertEquals("请填写来访事由", postJson("/visitor/addH5", with(v, "visitorcause", "")).getString("message"));
        assertEquals("姓名不能包含除中英文数字外的其他字符", postJson("/visitor/addH5", with(v, "visitorname", "a#b")).getString("message"));
        // Blacklists this visitor's id card in the test's own zone.
        jdbc.update("INSERT INTO tb_visitorwhitelist (id, name, idcard, type, officezone, isdelete) VALUES (?, '黑', ?, 2, ?, 0)",
                digits(16), v.getString("visitoridcard"), zone);
        assertTrue(postJson("/visitor/addH5", v).getString("message").contains("被列入黑名单"));
        // None of the refused bodies may have stored a row.
        assertEquals(0, jdbc.queryForObject("SELECT count(*) FROM tb_visitorinfo WHERE visitorname = ?", Integer.class, v.getString("visitorname")));
    }

    /** Approval registers the visitor with the zone's gate devices, tells the visitor by SMS, records who approved, and hands the car to the parking platform. */
    @Test
    void approve() throws Exception {
        String phone = phone();
        String id = pending("批" + digits(6), phone);
        // A gate device with device_type '2' in the zone, the kind approval registers the visitor
        // with.
        jdbc.update("INSERT INTO tb_facedevice (device_no, device_type, officezone, type) VALUES (?, '2', ?, '1')", "G" + zone, zone);
        jdbc.update("INSERT INTO tb_visitorcar (visitorcarid, visitorcardno, begintime, endtime, officezone) "
                + "VALUES (?, '京A12345', NOW(), NOW() + INTERVAL 3 HOUR, ?)", id, zone);
        // Clears deviceid on the car row after the insert.
        jdbc.update("UPDATE tb_visitorcar SET deviceid = '' WHERE visitorcarid = ?", id);
        JSONObject r = postForm("/visitor/accept", "visitorid", id);
        assertEquals("成功！", r.getString("message"), r.toJSONString());
        // state 1 is the approved state; the check reads the row directly after accept returns.
        assertEquals(1, jdbc.queryForObject("SELECT state FROM tb_visitorinfo WHERE visitorid = ?", Integer.class, id));
        // The approval record is found by the visitor's phone, which phone() makes unique to this
        // test.
        Map<String, Object> rec = jdbc.queryForMap("SELECT * FROM tb_visitor_auth_record WHERE visitor_telephone = ?", phone);
        assertEquals("同意", rec.get("auth_content"));
        assertEquals("系统管理员", rec.get("auth_name"));
        assertTrue(smsTo(phone).get(0).content.contains("您的来访申请已通过审核"));
        // An unknown visitor id gets a failure message instead of an error status.
        assertEquals("访客授权失败", postForm("/visitor/accept", "visitorid", "NOSUCHID").getString("message"));
    }

    /** A rejection is stored and recorded, and the visitor is told by SMS. */
    @Test
    void reject() throws Exception {
        String phone = phone();
        String id = pending("驳" + digits(6), phone);
        assertEquals("驳回成功", postForm("/visitor/reject", "id", id).getString("message"));
        assertEquals(3, jdbc.queryForObject("SELECT state FROM tb_visitorinfo WHERE visitorid = ?", Integer.class, id));
        assertEquals("驳回", jdbc.queryForObject("SELECT auth_content FROM tb_visitor_auth_record WHERE visitor_telephone = ?", String.class, phone));
        assertEquals("来访申请状态提示：您好！您的来访申请已被拒绝。", smsTo(phone).get(0).content);
    }

    /** The lists filter, page newest first and count; an app user sees the zone's visitors only as its visitor contact. */
    @Test
    void lists() throws Exception {
        String prefix = "列" + digits(5);
        for (int i = 0; i < 3; i++) {
            pending(prefix + i, phone());
            // createtime is set i seconds ahead, so prefix+"2" is the newest. Its state is 1 and
            // the other two stay at 2.
            jdbc.update("UPDATE tb_visitorinfo SET createtime = NOW() + INTERVAL ? SECOND, state = ? WHERE visitorname = ?", i, i == 2 ? 1 : 2, prefix + i);
        }
        // pageSize 2 on page 1 returns two rows, newest first, while total still counts all three.
        JSONObject page = postForm("/visitor/getList", "visitorname", prefix, "pageSize", "2", "pageIndex", "1").getJSONObject("data");
        assertEquals(3, page.getIntValue("total"));
        assertEquals(prefix + "2", page.getJSONArray("list").getJSONObject(0).getString("visitorname"));
        assertEquals(2, page.getJSONArray("list").size());
        assertEquals(1, postForm("/visitor/getList", "visitorname", prefix, "state", "1").getJSONObject("data").getIntValue("total"));

        String openid = "app-" + digits(10);
        jdbc.update("INSERT INTO tb_userinfo (userid, username, telphone, officezone, appopenid, isdelete) VALUES (?, '员工', ?, ?, ?, 0)",
                "VAPP" + digits(12), phone(), zone, openid);
        MockHttpServletRequestBuilder asApp = post("/visitor/getList").header("openid", openid).contentType(MediaType.APPLICATION_FORM_URLENCODED);
        // An app user in the zone who is not its interface user sees none of the zone's visitors.
        assertEquals(0, json(mvc.perform(asApp)).getJSONObject("data").getIntValue("total"));
        String contactOpenid = "app-" + digits(10);
        // Giving the host an openid lets the same query run as the zone's interface user, who sees
        // all three.
        jdbc.update("UPDATE tb_userinfo SET appopenid = ? WHERE userid = ?", contactOpenid, host);
        MockHttpServletRequestBuilder asContact = post("/visitor/getList").header("openid", contactOpenid).contentType(MediaType.APPLICATION_FORM_URLENCODED);
        assertEquals(3, json(mvc.perform(asContact)).getJSONObject("data").getIntValue("total"));
        // The handle list filtered by state 2 counts the two visitors still waiting.
        MockHttpServletRequestBuilder handle = post("/visitor/getMyHandleList").header("openid", contactOpenid).param("state", "2")
                .contentType(MediaType.APPLICATION_FORM_URLENCODED);
        assertEquals(2, json(mvc.perform(handle)).getJSONObject("data").getIntValue("total"));

        String mine = "我" + digits(6);
        long now = System.currentTimeMillis();
        // A kiosk registration by the logged-in user, which getMyList must then include.
        postJson("/visitor/add", new JSONObject().fluentPut("visitorname", mine).fluentPut("visitoridcard", idcard())
                .fluentPut("visitortelphone", phone()).fluentPut("facepic", pic()).fluentPut("deviceid", "GATE-1")
                .fluentPut("begintime", now).fluentPut("endtime", now + 3_600_000), "token", token);
        JSONArray my = postForm("/visitor/getMyList", "pageSize", "100").getJSONObject("data").getJSONArray("list");
        assertTrue(my.stream().anyMatch(o -> mine.equals(((JSONObject) o).getString("visitorname"))));
    }

    /** A visitor's detail carries the plate of the car registered with it, or "" without one. */
    @Test
    void detailWithCar() throws Exception {
        String id = pending("详" + digits(6), phone());
        // The same id is used as visitorid and carid, since pending keys the car by visitor id.
        // With no car row, carnumber is "" rather than absent.
        assertEquals("", postForm("/visitor/getvisitorinfo", "visitorid", id, "carid", id).getJSONObject("data").getString("carnumber"));
        jdbc.update("INSERT INTO tb_visitorcar (visitorcarid, visitorcardno) VALUES (?, '京B54321')", id);
        JSONObject d = postForm("/visitor/getvisitorinfo", "visitorid", id, "carid", id).getJSONObject("data");
        assertEquals("京B54321", d.getString("carnumber"));
        assertEquals(id, d.getString("visitorid"));
    }

    /** A whitelist entry is stored, registered on the face platform and bound to its devices; switching it to black removes it there; deleting is soft. */
    @Test
    void whiteAndBlackList() throws Exception {
        String idcard = idcard();
        String name = "白" + digits(6);
        // type 1 is a whitelist entry and is bound to device GATE-1.
        JSONObject entry = new JSONObject().fluentPut("name", name).fluentPut("idcard", idcard).fluentPut("telphone", phone())
                .fluentPut("picurl", pic()).fluentPut("type", 1).fluentPut("deviceno", "GATE-1").fluentPut("officezone", "0");
        assertEquals("绑定设备成功", postJson("/visitorwhitelist/addVisitorwhitelist", entry, "token", token).getString("message"));
        Map<String, Object> row = jdbc.queryForMap("SELECT * FROM tb_visitorwhitelist WHERE idcard = ?", idcard);
        assertEquals(0, ((Number) row.get("isdelete")).intValue());
        assertEquals("admin-0001", row.get("operator"));
        // A second add with the same id card is refused while the first entry exists.
        assertEquals("该人员已经在黑白名单中，不能重复添加。",
                postJson("/visitorwhitelist/addVisitorwhitelist", entry, "token", token).getString("message"));

        JSONObject list = postJson("/visitorwhitelist/visitorwhitelistList",
                new JSONObject().fluentPut("name", name).fluentPut("type", 1), "token", token).getJSONObject("data");
        assertEquals(1, list.getIntValue("total"));
        assertEquals(idcard, list.getJSONArray("list").getJSONObject(0).getString("idcard"));

        // Switching the same id to type 2 through update answers with the deletion message and
        // keeps the row.
        entry.fluentPut("id", row.get("id")).fluentPut("type", 2);
        assertEquals("删除成功", postJson("/visitorwhitelist/updateVisitorwhitelist", entry, "token", token).getString("message"));
        assertEquals(2, jdbc.queryForObject("SELECT type FROM tb_visitorwhitelist WHERE id = ?", Integer.class, row.get("id")));

        // Deletion only sets isdelete to 1, and the list then stops counting the entry.
        postForm("/visitorwhitelist/delVisitorwhitelist", "id", (String) row.get("id"));
        assertEquals(1, jdbc.queryForObject("SELECT isdelete FROM tb_visitorwhitelist WHERE id = ?", Integer.class, row.get("id")));
        assertEquals(0, postJson("/visitorwhitelist/visitorwhitelistList", new JSONObject().fluentPut("name", name), "token", token)
                .getJSONObject("data").getIntValue("total"));
    }

    /** Rules: fields are validated, the picture must be reachable at its address, a whitelist entry needs devices. */
    @Test
    void whiteListRefusals() throws Exception {
        JSONObject entry = new JSONObject().fluentPut("picurl", pic());
        // All missing-field errors come back at once, joined with ';' in name, type, id card
        // order.
        assertEquals("姓名不能为空;类型不得为空;身份证号不能为空",
                postJson("/visitorwhitelist/addVisitorwhitelist", entry, "token", token).getString("message"));
        entry.fluentPut("name", "白" + digits(6)).fluentPut("idcard", idcard()).fluentPut("type", 1);
        // A type-1 entry without deviceno is refused before the picture is checked.
        assertEquals("请绑定权限", postJson("/visitorwhitelist/addVisitorwhitelist", entry, "token", token).getString("message"));
        entry.fluentPut("deviceno", "GATE-1");
        // A path with no stored file and a relative path reaching outside the store both get the
        // same picture-missing refusal.
        for (String bad : new String[]{"group1/M00/00/00/none.png", "../../upload/x.png"}) {
            assertEquals("图片不存在", postJson("/visitorwhitelist/addVisitorwhitelist", entry.fluentPut("picurl", bad), "token", token).getString("message"));
        }
        // Update needs an id; none of these attempts stores a row.
        assertEquals("id不得为空", postJson("/visitorwhitelist/updateVisitorwhitelist", entry, "token", token).getString("message"));
        assertEquals(0, jdbc.queryForObject("SELECT count(*) FROM tb_visitorwhitelist WHERE idcard = ?", Integer.class, entry.getString("idcard")));
    }

    String encrypted(String plain) {
        // Encrypts with the configured key, as the device pushes below expect.
        return AesUtil.encrypt(plain, cmosKey);
    }

    /** A device push is answered at once; the record is stored with the names decrypted and the picture in FastDFS, and a scan on a dining device goes to Kafka with its dining room. */
    @Test
    void devicePush() throws Exception {
        String device = "DIN" + digits(8);
        String room = "ROOM" + digits(6);
        String user = "VUSR" + digits(12);
        // device_type '1' with type '2' in the zone; the next insert binds the device to a dining
        // room.
        jdbc.update("INSERT INTO tb_facedevice (device_no, device_type, officezone, type) VALUES (?, '1', ?, '2')", device, zone);
        jdbc.update("INSERT INTO tb_diningdeviceinfo (diningroomid, deviceno, isdelete) VALUES (?, ?, 0)", room, device);
        byte[] face = png();
        JSONObject push = new JSONObject().fluentPut("userId", encrypted(user)).fluentPut("userName", encrypted("刷脸人"))
                .fluentPut("capturedImage", Base64.getEncoder().encodeToString(face)).fluentPut("reqId", "REQ-" + user)
                .fluentPut("userType", "3").fluentPut("deviceType", "1").fluentPut("deviceNo", device).fluentPut("derectionFlag", "0");
        JSONObject r = postJson("/api/deviceRecord", push);
        // The answer carries returnCode 0000 and echoes reqId, before the record is stored; the
        // row is awaited next.
        assertEquals("0000", r.getString("returnCode"));
        assertEquals("REQ-" + user, r.getJSONObject("bean").getString("reqId"));

        Map<String, Object> row = await(() -> jdbc.queryForList("SELECT * FROM tb_devicerecord WHERE userId = ?", user)
                .stream().findFirst().orElse(null));
        assertEquals("刷脸人", row.get("userName"));
        // The record keeps no zone even though the device has one.
        assertNull(row.get("officeZone"));
        // The picture sent as Base64 is stored in FastDFS under the returned path and must read
        // back byte for byte.
        assertArrayEquals(face, FDFS.file((String) row.get("capturedImage")));

        Properties p = new Properties();
        p.put("bootstrap.servers", KAFKA.bootstrapServers());
        p.put("group.id", "visitors-test");
        // earliest lets a new consumer group see messages published before it subscribed.
        p.put("auto.offset.reset", "earliest");
        try (KafkaConsumer<String, String> consumer = new KafkaConsumer<>(p, new StringDeserializer(), new StringDeserializer())) {
            consumer.subscribe(Collections.singletonList(TOPIC));
            JSONObject msg = null;
            // Polls up to 30 times at 500 ms, about 15 s. It keeps only the message whose userId
            // is the decrypted user, since the topic may carry other records.
            for (int i = 0; i < 30 && msg == null; i++) {
                for (ConsumerRecord<String, String> rec : consumer.poll(Duration.ofMillis(500))) {
                    JSONObject m = JSON.parseObject(rec.value());
                    if (user.equals(m.getString("userId"))) {
                        msg = m;
                    }
                }
            }
            assertNotNull(msg);
            assertEquals(room, msg.getString("diningroomid"));
            // The Kafka message must carry the same capturedTime and id as the stored row.
            assertEquals(row.get("capturedTime"), msg.getString("capturedTime"));
            assertEquals(row.get("id"), msg.getString("id"));
        }
    }

    /** A staff scan at a gate on the day of a meeting signs its participant in. */
    @Test
    void meetingSignIn() throws Exception {
        String gate = "GATE" + digits(8);
        String user = "VMTG" + digits(12);
        String book = "BK" + digits(10);
        jdbc.update("INSERT INTO tb_facedevice (device_no, device_type, officezone, type) VALUES (?, '2', ?, '1')", gate, zone);
        jdbc.update("INSERT INTO tb_userinfo (userid, username, telphone, officezone, isdelete) VALUES (?, '与会人', ?, ?, 0)", user, phone(), zone);
        // A booking running from now for an hour in the zone. The participant row uses the booking
        // id as its own id and starts with attended '0'.
        jdbc.update("INSERT INTO tb_meetingbooking (bookid, meetingrid, meetingtheme, begintime, endtime, operator, createtime, isdelete, booktype, officezone) "
                + "VALUES (?, 'R1', '评审', NOW(), NOW() + INTERVAL 1 HOUR, ?, NOW(), 0, 1, ?)", book, user, zone);
        jdbc.update("INSERT INTO tb_participants (id, bookid, name, userid, attended, createtime) VALUES (?, ?, '与会人', ?, '0', NOW())", book, book, user);
        // A staff push (userType "3") on a gate device in the zone is what marks the participant.
        postJson("/api/deviceRecord", new JSONObject().fluentPut("userId", encrypted(user)).fluentPut("userName", encrypted("与会人"))
                .fluentPut("capturedImage", Base64.getEncoder().encodeToString(png())).fluentPut("userType", "3")
                .fluentPut("deviceType", "2").fluentPut("deviceNo", gate));
        // await only counts a non-null result, so '0' becomes null and polling continues until
        // attended is '1'.
        assertEquals("1", await(() -> jdbc.queryForObject("SELECT attended FROM tb_participants WHERE id = ?", String.class, book).equals("1") ? "1" : null));
    }

    /** Lists: door-machine records by the visitor's phone, with the phone attached and the zone of the visit device; a kiosk's records are listed once, then removed. */
    @Test
    void recordLists() throws Exception {
        String door = "DOOR" + digits(8);
        String idcard = idcard();
        String phone = phone();
        jdbc.update("INSERT INTO tb_facedevice (device_no, device_type, officezone, type) VALUES (?, '2', ?, '1')", door, zone);
        jdbc.update("INSERT INTO tb_visitorinfo (visitorid, visitorname, visitortelphone, visitoridcard, createtime) VALUES (?, '门访', ?, ?, NOW())",
                digits(8), phone, idcard);
        // userType "5" with the id card as userId; the list below finds the record through the
        // visitor row with that id card.
        postJson("/api/deviceRecord", new JSONObject().fluentPut("userId", encrypted(idcard)).fluentPut("userName", encrypted("门访"))
                .fluentPut("capturedImage", Base64.getEncoder().encodeToString(png())).fluentPut("userType", "5")
                .fluentPut("deviceType", "2").fluentPut("deviceNo", door));
        // Waits until the push is stored before listing.
        await(() -> jdbc.queryForObject("SELECT count(*) FROM tb_devicerecord WHERE userId = ?", Integer.class, idcard) > 0);
        JSONArray list = postJson("/deviceRecord/list", new JSONObject().fluentPut("phone", phone), "token", token)
                .getJSONObject("data").getJSONArray("list");
        assertEquals(1, list.size());
        assertEquals(phone, list.getJSONObject(0).getString("phone"));
        // officeZone in the list comes from the device's zone, although the stored record has
        // none.
        assertEquals(zone, list.getJSONObject(0).getString("officeZone"));

        String kiosk = "KIOSK" + digits(8);
        // A record from a deviceType '3' device, inserted directly with no push.
        jdbc.update("INSERT INTO tb_devicerecord (id, userName, userId, capturedTime, userType, deviceType, deviceNo) "
                + "VALUES (?, '亭访', ?, '2026-01-01 10:00:00', '5', '3', ?)", digits(16), idcard(), kiosk);
        // Called without a token. It lists the record once, and the rows are then deleted, which
        // is awaited because it happens after the answer.
        JSONObject once = postJson("/deviceRecord/listbyOne", new JSONObject().fluentPut("deviceNo", kiosk));
        assertEquals(1, once.getJSONObject("data").getIntValue("total"));
        assertEquals(Integer.valueOf(0), await(() -> {
            Integer n = jdbc.queryForObject("SELECT count(*) FROM tb_devicerecord WHERE deviceNo = ?", Integer.class, kiosk);
            return n == 0 ? n : null;
        }));
    }

    /** A car enters only when whitelisted in the zone, bound to the lane and the zone has free spaces; the approvals are listed by zone. */
    @Test
    void carEntryAndAuthRecords() throws Exception {
        String plate = "京C" + digits(5);
        // The whitelist entry binds the plate to two lanes given as one comma-separated string.
        jdbc.update("INSERT INTO tb_visitorcarwhitelist (id, cardnumber, officezone, isdelete, type, deviceno) VALUES (?, ?, ?, 0, 1, 'LANE-1,LANE-2')",
                digits(16), plate, zone);
        // Each case fails one more check in order: an unknown plate, a lane not bound, then a zone
        // with no parking row. Every refusal answers with code -1.
        String[][] cases = {{"京Z00000", "LANE-1", "不在白名单"}, {plate, "LANE-9", "没有绑定此设备"}, {plate, "LANE-2", "此办公区没有设置总停车位数量"}};
        for (String[] c : cases) {
            JSONObject denied = postForm("/visitor/auth/record/getJudgeAuthority", "officezone", zone, "cardno", c[0], "deviceno", c[1]);
            assertEquals(c[2], denied.getString("message"));
            assertEquals(-1, denied.getIntValue("code"));
        }
        // A parking row with zero spaces is refused for lack of space; 1000 spaces lets the car
        // in.
        jdbc.update("INSERT INTO tb_carparking (parkingid, officezone, parkinglot, isdelete) VALUES (?, ?, 0, 0)", digits(16), zone);
        assertEquals("没有车位", postForm("/visitor/auth/record/getJudgeAuthority", "officezone", zone, "cardno", plate, "deviceno", "LANE-2").getString("message"));
        jdbc.update("UPDATE tb_carparking SET parkinglot = 1000 WHERE officezone = ?", zone);
        assertEquals("查询成功", postForm("/visitor/auth/record/getJudgeAuthority", "officezone", zone, "cardno", plate, "deviceno", "LANE-2").getString("message"));

        String phone = phone();
        // With an auto-increment id, inserting 0 makes MariaDB generate the next id under the
        // default SQL mode.
        jdbc.update("INSERT INTO tb_visitor_auth_record (id, visitor_telephone, auth_content, visitor_name, auth_time, office_zone) VALUES (0, ?, '同意', '甲', NOW(), ?)", phone, zone);
        jdbc.update("INSERT INTO tb_visitor_auth_record (id, visitor_telephone, auth_content, visitor_name, auth_time, office_zone) VALUES (0, ?, '驳回', '乙', NOW(), 'OTHER')", phone);
        JSONObject query = new JSONObject().fluentPut("visitorTelephone", phone);
        // The officezone header limits the list to that zone, so only one of the two records
        // counts; with "0", both count.
        assertEquals(1, postJson("/visitor/auth/record/list", query, "token", token, "officezone", zone).getJSONObject("data").getIntValue("total"));
        assertEquals(2, postJson("/visitor/auth/record/list", query, "token", token, "officezone", "0").getJSONObject("data").getIntValue("total"));
        // authContent narrows the all-zone list to the rejection from the other zone.
        JSONArray rejected = postJson("/visitor/auth/record/list", query.fluentPut("authContent", "驳回"), "token", token, "officezone", "0")
                .getJSONObject("data").getJSONArray("list");
        assertEquals("乙", rejected.getJSONObject(0).getString("visitorName"));
    }
}
