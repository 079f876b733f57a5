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
 * The parking platform through the service: lane cameras (PRK-1).
 */
class ParkingHostTest extends HostsTest {

    private JSONObject addLane(String token, String no) throws Exception {
        String lane = new JSONObject().fluentPut("fChnlNo", no).fluentPut("fChnlName", "西大门入口" + no)
                .fluentPut("fParkID", "P-1").fluentPut("fChnlTypeID", "200").fluentPut("officezone", "10").toJSONString();
        return json(mvc.perform(post("/carDevice/add").header("token", token).contentType(MediaType.APPLICATION_JSON).content(lane)));
    }

    private long lanes(String no) {
        return jdbc.queryForObject("select count(*) from tb_cardevice where f_chnl_no = ?", Long.class, no);
    }

    /** PRK-1: a new lane camera becomes a channel of the platform and is stored under the platform's id. */
    @Test
    void addLaneCamera() throws Exception {
        String no = UUID.randomUUID().toString().substring(0, 8);
        JSONObject r = addLane(login(), no);
        assertEquals(0, r.getIntValue("code"), r.toJSONString());
        String id = r.getJSONObject("data").getString("fChnlID");
        assertEquals(no, LPR.channel(id).getString("fChnlNo"));
        assertEquals(id, jdbc.queryForObject("select f_chnl_i_d from tb_cardevice where f_chnl_no = ?", String.class, no));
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
}
