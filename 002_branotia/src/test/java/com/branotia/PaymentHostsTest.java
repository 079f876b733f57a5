package com.branotia;

import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/**
 * The payment gateways through the service: the CCB wallet pass-through (MON-11).
 */
class PaymentHostsTest extends HostsTest {

    private static final String ROOM = "DR-HOSTS-TEST";

    @BeforeEach
    void diningRoom() {
        jdbc.update("insert ignore into tb_diningroom (id, diningname, type, officezone, isdelete, businessid, counterid, operaterid, certid, password)"
                + " values (?, '一号餐厅', 1, '10', 0, '105000000000001', '000000001', 'OP01', 'CERT01', 'pw')", ROOM);
    }

    private JSONObject ccb(String token, String path, String... params) throws Exception {
        org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder req = post("/ccbpay/" + path)
                .header("token", token).contentType("application/x-www-form-urlencoded");
        for (int i = 0; i < params.length; i += 2) {
            req.param(params[i], params[i + 1]);
        }
        return json(mvc.perform(req));
    }

    /** MON-11: an unfunded wallet has a zero balance, and a cut payment from it is refused. */
    @Test
    void unfundedWalletRefusesPayment() throws Exception {
        String token = login();
        assertEquals("余额为:0.00", ccb(token, "queryBalance", "employeeno", "E-0001").getString("message"));
        JSONObject cut = ccb(token, "cutpay", "amount", "12.50", "diningroomid", ROOM, "employeeno", "E-0001");
        assertEquals("扣款失败:余额不足", cut.getString("message"));
    }

    /** A funded wallet pays, and its balance drops by the payment. */
    @Test
    void fundedWalletPays() throws Exception {
        String token = login();
        JSONObject cut = ccb(token, "cutpay", "amount", "12.50", "diningroomid", ROOM, "employeeno", FUNDED);
        assertEquals("Y", cut.getJSONObject("data").getString("result"), cut.toJSONString());
        assertEquals("余额为:87.50", ccb(token, "queryBalance", "employeeno", FUNDED).getString("message"));
    }
}
