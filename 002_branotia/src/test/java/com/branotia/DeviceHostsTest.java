package com.branotia;

import com.alibaba.fastjson.JSONObject;
import com.branotia.stubs.StubServers;

import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/**
 * The device platforms through the service: lane cameras on the parking platform, face devices on
 * the face platform.
 */
class DeviceHostsTest extends HostsTest {

    private JSONObject addLane(String token, String no) throws Exception {
        String lane = new JSONObject().fluentPut("fChnlNo", no).fluentPut("fChnlName", "西大门入口" + no)
                .fluentPut("fParkID", "P-1").fluentPut("fChnlTypeID", "200").fluentPut("officezone", "10").toJSONString();
        return json(mvc.perform(post("/carDevice/add").header("token", token).contentType(MediaType.APPLICATION_JSON).content(lane)));
    }

    private long lanes(String no) {
        return jdbc.queryForObject("select count(*) from tb_cardevice where f_chnl_no = ?", Long.class, no);
    }

    /** A new lane camera becomes a channel of the platform and is stored under the platform's id. */
    @Test
    void addLaneCamera() throws Exception {
        String no = UUID.randomUUID().toString().substring(0, 8);
        JSONObject r = addLane(login(), no);
        assertEquals(0, r.getIntValue("code"), r.toJSONString());
        String id = r.getJSONObject("data").getString("fChnlID");
        assertEquals(no, LPR.channel(id).getString("fChnlNo"));
        assertEquals(id, jdbc.queryForObject("select f_chnl_i_d from tb_cardevice where f_chnl_no = ?", String.class, no));
    }

    /** The parks of the parking platform, among them the park of a lane added before. */
    @Test
    void parkList() throws Exception {
        String token = login();
        addLane(token, UUID.randomUUID().toString().substring(0, 8));
        JSONObject r = json(mvc.perform(post("/api/cardevice/parklist").header("token", token)));
        assertTrue(r.getJSONObject("data").getJSONArray("data").toJSONString().contains("\"fParkID\":\"P-1\""), r.toJSONString());
    }

    /** A request signed with another key is refused by the platform, and no lane is stored. */
    @Test
    void wrongKeyStoresNoLane() throws Exception {
        String no = UUID.randomUUID().toString().substring(0, 8);
        String token = login();
        LPR.salt("another-salt");
        try {
            JSONObject r = addLane(token, no);
            assertTrue(r.getString("message").contains("签名错误"), r.toJSONString());
            assertEquals(0, lanes(no));
        } finally {
            LPR.salt(StubServers.setting("lpr.key"));
        }
    }

    private JSONObject editFaceDevice(String token, String name) throws Exception {
        jdbc.update("insert ignore into tb_facedevice (device_no, device_name, officezone, type) values ('FD-HOSTS-TEST', '东门入口', '10', '1')");
        return json(mvc.perform(post("/api/device/edit").header("token", token).contentType(MediaType.APPLICATION_FORM_URLENCODED)
                .param("deviceNo", "FD-HOSTS-TEST").param("deviceName", name)));
    }

    private String faceDeviceName() {
        return jdbc.queryForObject("select device_name from tb_facedevice where device_no = 'FD-HOSTS-TEST'", String.class);
    }

    /** A face device's new name reaches the face platform, and on its answer the service stores it. */
    @Test
    void editFaceDevice() throws Exception {
        String name = "东门入口" + UUID.randomUUID().toString().substring(0, 4);
        JSONObject r = editFaceDevice(login(), name);
        assertEquals(0, r.getIntValue("code"), r.toJSONString());
        assertEquals(name, CMOS.device("FD-HOSTS-TEST").getString("deviceName"));
        assertEquals(name, faceDeviceName());
    }

    /** A request the face platform cannot read (encrypted with another key) fails, and the stored name stays. */
    @Test
    void unreadableEditKeepsName() throws Exception {
        String token = login();
        editFaceDevice(token, "东门入口");
        CMOS.key("another-key-0016");
        try {
            JSONObject r = editFaceDevice(token, "西门入口");
            assertEquals("修改失败", r.getString("message"), r.toJSONString());
            assertEquals("东门入口", faceDeviceName());
        } finally {
            CMOS.key(StubServers.setting("cmos.key"));
        }
    }
}
