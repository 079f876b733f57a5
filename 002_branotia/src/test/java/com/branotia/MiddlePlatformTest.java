/*
 * Drives each /middleplatform feed through MockMvc against rows written by JDBC under a zone fresh
 * for every test. Each test seeds tables with the zone as both key and office zone, then calls ids
 * or feed. These post the request envelope through answer: header appID TEST, and a body with page
 * 1, a page size and officeZone. They then check the answering envelope and pull out the data's
 * list. errorAnswers posts malformed envelopes straight through answer and looks only at the code
 * in the body.
 */
package com.branotia;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/** The middle platform's feeds, each answering its page of rows in the MDResponse envelope. */
class MiddlePlatformTest extends ServiceTest {

    /** A zone of this run's own, so that the zone's feeds hold only the rows written here. */
    private String zone;

    @BeforeEach
    void zone() {
        // Taking nanoTime modulo 100000000 leaves at most eight digits, so a nanoTime of
        // 123456789012 gives "MZ56789012". Drawing it before each test keeps one test's rows out
        // of another test's feeds.
        zone = "MZ" + System.nanoTime() % 100000000;
    }

    /**
     * Posts the raw text as JSON and checks nothing, so errorAnswers can read the error codes that
     * feed would reject.
     */
    private JSONObject answer(String feed, String body) throws Exception {
        return json(mvc.perform(post("/middleplatform/" + feed).contentType("application/json").content(body)));
    }

    /** The body of a feed's answer for this zone, after the envelope is checked. */
    private JSONObject feed(String feed, int pageSize) throws Exception {
        // The page index is always 1, and officeZone narrows the feed to this test's zone.
        JSONObject answer = answer(feed, "{\"header\":{\"appID\":\"TEST\"},\"body\":{\"pageIndex\":1,\"pageSize\":"
                + pageSize + ",\"officeZone\":\"" + zone + "\"}}");
        // Every answer must carry SYS_LOGISTIC as its own appID, whatever appID was sent.
        assertEquals("SYS_LOGISTIC", answer.getJSONObject("header").getString("appID"));
        JSONObject body = answer.getJSONObject("body");
        // The feed name and the platform's msg go into the failure text, so a failing feed says
        // which one failed and why.
        assertEquals(200, body.getIntValue("code"), feed + ": " + body.getString("msg"));
        return body.getJSONObject("data");
    }

    private List<String> ids(String feed, String key) throws Exception {
        // A page size of 1000 lets all of a zone's rows fit on the one page asked for. With a
        // fresh zone, the list then holds just the rows this test wrote.
        JSONArray list = feed(feed, 1000).getJSONArray("list");
        // Each list element is cast to JSONObject, and a row lacking the key yields a null entry
        // rather than an error.
        return list.stream().map(o -> ((JSONObject) o).getString(key)).collect(Collectors.toList());
    }

    @Test
    void zonesUsersAndCars() throws Exception {
        JSONObject answer = json(mvc.perform(get("/middleplatform/officezones")));
        // Needs a department with deptno 10 already present, since this test writes none.
        assertTrue(answer.getJSONObject("body").getJSONArray("data").toJSONString().contains("\"deptno\":\"10\""));
        // The zone serves as userid as well as officezone, so the id read back from the users feed
        // must equal the zone.
        jdbc.update("insert into tb_userinfo(userid, username, officezone, isdelete, createdtime) values (?, '中台甲', ?, 0, now())", zone, zone);
        jdbc.update("insert into tb_carinfo(cardid, carnumber, officezone, isdelete, createtime) values (?, '冀A0MID1', ?, 0, now())", zone, zone);
        assertTrue(ids("users", "userid").contains(zone));
        // The cars feed answers the id under cardId, not the column's name cardid.
        assertTrue(ids("cars", "cardId").contains(zone));
    }

    @Test
    void meetingAndVisitInvitationsAndRooms() throws Exception {
        jdbc.update("insert into tb_meetingroom(meetingrid, meetingroomname, createtime, isdelete, officezone) values (?, '一号会议室', now(), 0, ?)", zone, zone);
        // One booking of booktype 1 (id zone+"M") and one of booktype 2 (id zone+"V") in the same
        // room and zone.
        jdbc.update("insert into tb_meetingbooking(bookid, meetingrid, begintime, endtime, createtime, isdelete, booktype, officezone) "
                + "values (?, ?, now(), now() + interval 1 hour, now(), 0, 1, ?), (?, ?, now(), now() + interval 1 hour, now(), 0, 2, ?)",
                zone + "M", zone, zone, zone + "V", zone, zone);
        // Each invitation feed must show only its own booktype: 1 for meetings here, 2 for visits
        // on the next line.
        assertEquals(List.of(zone + "M"), ids("meetingInvitationList", "bookid"));
        assertEquals(List.of(zone + "V"), ids("visitInvitationList", "bookid"));
        assertEquals(List.of(zone), ids("meetingRoomList", "meetingrid"));
    }

    @Test
    void repairsBusesAndNotices() throws Exception {
        jdbc.update("insert into tb_bookingrepair(id, position, officezone, state, createtime, urgent, repairmethod) values (?, '一楼', ?, 1, now(), 1, 1)", zone, zone);
        jdbc.update("insert into tb_businfo(id, officezone, carno, createtime) values (?, ?, '冀A0BUS1', now())", zone, zone);
        // The information table spells its zone column office_zone, unlike the other tables.
        jdbc.update("insert into tb_information(id, title, content, message_type, office_zone, is_delete, create_time) values (?, '通知', '内容', 1, ?, 0, now())", zone, zone);
        assertEquals(List.of(zone), ids("bookingRepairs", "id"));
        assertEquals(List.of(zone), ids("busInfoList", "id"));
        assertEquals(List.of(zone), ids("informationList", "id"));
    }

    /** The visitor-car and pass-record feeds page by the page asked for; a staff pass record carries the phone. */
    @Test
    void visitorsTheirCarsAndPassRecords() throws Exception {
        jdbc.update("insert into tb_visitorinfo(visitorid, visitorname, officezone, createtime, state) values (?, '访客甲', ?, now(), 1)", zone, zone);
        // Writes three visitor cars and three pass records, with ids zone+"0", zone+"1" and
        // zone+"2".
        for (int i = 0; i < 3; i++) {
            jdbc.update("insert into tb_visitorcar(visitorcarid, visitorcardno, officezone, createtime) values (?, '冀A0VC01', ?, now())", zone + i, zone);
            jdbc.update("insert into tb_devicerecord(id, userName, userId, capturedTime, officeZone, deviceType) values (?, '访客甲', ?, now(), ?, '2')", zone + i, zone, zone);
        }
        // A deviceType '1' record in the same zone. The totals of 3 below show it is left out of
        // the pass records, which count only the three deviceType '2' rows.
        jdbc.update("insert into tb_devicerecord(id, userName, capturedTime, officeZone, deviceType) values (?, '就餐', now(), ?, '1')", zone + "D", zone);
        assertEquals(List.of(zone), ids("visitorList", "visitorid"));
        JSONObject cars = feed("middleVisitorCarList", 2);
        // The total counts every matching row, while the list holds just the page of 2 asked for.
        assertEquals(3, cars.getIntValue("total"));
        assertEquals(2, cars.getJSONArray("list").size());
        JSONObject records = feed("userThroughRecordList", 2);
        assertEquals(3, records.getIntValue("total"));
        assertEquals(2, records.getJSONArray("list").size());
        // A staff member's record carries the phone, even when the staff before him fill the page asked for.
        jdbc.update("insert into tb_userinfo(userid, username, telphone, officezone, isdelete) values (?, '员工甲', null, ?, 0), (?, '员工乙', '13900000018', ?, 0)",
                "A" + zone, zone, "Z" + zone, zone);
        // Captured a minute after the others, of userType '1' and naming the Z staff member. The
        // check below relies on this record coming first on a page of one.
        jdbc.update("insert into tb_devicerecord(id, userName, userId, userType, capturedTime, officeZone, deviceType) values (?, '员工乙', ?, '1', now() + interval 1 minute, ?, '2')",
                zone + "S", "Z" + zone, zone);
        // Only the Z staff row has a phone, so reading 13900000018 shows the record was matched to
        // that person, not to the phoneless A row.
        assertEquals("13900000018", feed("userThroughRecordList", 1).getJSONArray("list").getJSONObject(0).getString("phone"));
    }

    @Test
    void diningRoomsBookingsAndCoupons() throws Exception {
        jdbc.update("insert into tb_diningroom(id, diningname, officezone, isdelete) values (?, '一号餐厅', ?, 0)", zone, zone);
        // The meal booking points at the dining room through diningroomid = zone.
        jdbc.update("insert into tb_mealbook(mealbookid, diningroomid, menudate, mealtimes, createtime, officezone, state) values (?, ?, curdate(), 2, now(), ?, 1)", zone, zone, zone);
        jdbc.update("insert into tb_meetingbooking(bookid, meetingrid, meetingtheme, begintime, createtime, isdelete, booktype, officezone) values (?, ?, '会', now(), now(), 0, 1, ?)", zone, zone, zone);
        // The ticket links to the meeting booking through bookid = zone.
        jdbc.update("insert into tb_ticketinfo(id, ticketname, officezone, createtime, isdelete, bookid) values (?, '餐券', ?, now(), 0, ?)", zone, zone, zone);
        assertEquals(List.of(zone), ids("diningRoomList", "id"));
        assertEquals(List.of(zone), ids("mealBookList", "mealbookid"));
        assertEquals(List.of(zone), ids("ticketInfoList", "id"));
    }

    @Test
    void passagesOvertimeCarsAndViolations() throws Exception {
        // This table gets no id column here, so the feed is checked by car number. fIntime is
        // given as fixed text.
        jdbc.update("insert into tb_passthroughinfo(officezone, carno, fIntime, createtime) values (?, '冀A0MID1', '2026-12-17 09:00:00', now())", zone);
        // interval is quoted with backticks because it is a MySQL keyword. This row is the zone's
        // overtime setting that errorAnswers shows the overtime feed needs.
        jdbc.update("insert into tb_illegalparking(id, officezone, `interval`, createtime) values (?, ?, 1, now())", zone, zone);
        // One car entered three days ago (id zone) and one just now (id zone+"N"). The overtime
        // list below must hold only the old one.
        jdbc.update("insert into tb_carinparking(id, officezone, carnumber, intime) values (?, ?, '冀A0MID1', now() - interval 3 day), (?, ?, '冀A0MID2', now())",
                zone, zone, zone + "N", zone);
        jdbc.update("insert into tb_carviolation(id, carno, officezone, createtime, isdelete, status) values (?, '冀A0MID1', ?, now(), 0, 0)", zone, zone);
        assertEquals(List.of("冀A0MID1"), ids("carPassThroughInfoList", "carno"));
        assertEquals(List.of(zone), ids("illegalParkingList", "id"));
        assertEquals(List.of(zone), ids("carviolationTimeOutList", "id"));
        assertEquals(List.of(zone), ids("carviolationList", "id"));
    }

    @Test
    void recharges() throws Exception {
        // A recharge row of status 2 and type 1, the same pair an offline top-up writes in
        // MoneyTest.
        jdbc.update("insert into tb_personrecharge(chargeid, userid, rechargemount, rechargetime, officezone, status, type) values (?, 'U', 10, now(), ?, 2, 1)", zone, zone);
        assertEquals(List.of(zone), ids("personreChargeList", "chargeid"));
    }

    /** No header, no body, a page that is no number, and a body that is no JSON, as the controller answers them. */
    @Test
    void errorAnswers() throws Exception {
        // An envelope without a header answers -1 in the body's code.
        assertEquals(-1, answer("users", "{\"body\":{\"pageIndex\":1}}").getJSONObject("body").getIntValue("code"));
        assertEquals(100, answer("cars", "{\"header\":{\"appID\":\"TEST\"}}").getJSONObject("body").getIntValue("code"));
        assertEquals(101, answer("users", "{\"header\":{\"appID\":\"TEST\"},\"body\":{\"pageIndex\":\"x\"}}").getJSONObject("body").getIntValue("code"));
        // an overtime list for a zone that has no overtime setting fails inside the feed
        assertEquals(101, answer("carviolationTimeOutList", "{\"header\":{\"appID\":\"TEST\"},\"body\":{\"officeZone\":\"" + zone + "\"}}")
                .getJSONObject("body").getIntValue("code"));
        // Truncated JSON answers 111, and the answer's header still carries a token.
        JSONObject broken = answer("users", "{\"header\":");
        assertEquals(111, broken.getJSONObject("body").getIntValue("code"));
        assertNotNull(broken.getJSONObject("header").getString("token"));
    }
}
