/*
 * Drives the meeting-room, booking, participant and repair endpoints through MockMvc and checks
 * both the JSON answers and the stored rows. Helpers insert rooms, bookings, participants, staff
 * and repair requests directly with JdbcTemplate. Administrators are identified by the token from
 * login(), and app users by the openid header that staff() returns. SMS checks poll the gateway's
 * messages until a matching text arrives. Tests that change the face platform's key restore it in
 * a finally block, and most use a fresh zone code and random ids, so rows left by other tests do
 * not change totals.
 */
package com.branotia;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.branotia.common.enums.InterfaceUserType;
import com.branotia.stubs.SmsGateway;
import com.branotia.stubs.StubServers;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/**
 * Meetings and repairs through their endpoints, with the face and parking
 * platforms, FastDFS, the SMS gateway and the WeChat API standing in on free ports.
 */
class MeetingRepairTest extends HostsTest {

    /**
     * Takes the first 16 hex characters of a dashless UUID, e.g. "3f2a9c0e1b7d4a55".
     */
    static String uid() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 16);
    }

    static String phone() {
        // nextInt(89999999) gives 0..89999998, so the suffix runs from 10000000 to 99999998 and
        // the number always has 11 digits.
        return "139" + (10000000 + ThreadLocalRandom.current().nextInt(89999999));
    }

    /** A staff member of the zone who signs in to the app with the answered openid. */
    String staff(String userid, String zone, String tel) {
        // The returned id is stored as appopenid, the id the app endpoints take in the openid
        // header, while openid gets "wx-" plus the user id. The user name is "员工" plus the first
        // four characters of the id, which repairViews relies on for the handler's name.
        String openid = "app-" + uid();
        jdbc.update("insert into tb_userinfo (userid, username, telphone, idcardno, deptno, openid, appopenid, officezone, isdelete, persontype)"
                + " values (?, ?, ?, '110101199003077777', ?, ?, ?, ?, 0, 1)", userid, "员工" + userid.substring(0, 4), tel, zone, "wx-" + userid, openid, zone);
        return openid;
    }

    /** The zone's repairs contact person (tb_sysinterface_user of type BAOXIU); answers the contact's openid. */
    String repairContact(String userid, String zone) {
        // The contact is a normal staff member, plus a tb_sysinterface_user row with the BAOXIU
        // code in the same zone.
        String openid = staff(userid, zone, phone());
        jdbc.update("insert into tb_sysinterface_user (userid, name, officezone, type) values (?, '维修', ?, ?)", userid, zone, InterfaceUserType.BAOXIU.getCode());
        return openid;
    }

    JSONObject call(MockHttpServletRequestBuilder request) throws Exception {
        return json(mvc.perform(request));
    }

    MockHttpServletRequestBuilder postJson(String url, Object body) {
        // A String body is sent unchanged (e.g. "{}"); anything else is serialized by fastjson,
        // which leaves out entries whose value is null.
        return post(url).contentType(MediaType.APPLICATION_JSON).content(body instanceof String ? (String) body : JSONObject.toJSONString(body));
    }

    static void ok(JSONObject r) {
        assertEquals(0, r.getIntValue("code"), r.toJSONString());
    }

    /**
     * A refusal must have code -1, and its message must contain the given fragment.
     */
    static void refused(String message, JSONObject r) {
        assertEquals(-1, r.getIntValue("code"), r.toJSONString());
        assertTrue(r.getString("message").contains(message), r.toJSONString());
    }

    /**
     * Waits up to 100 × 100 ms = 10 s. A message matches only when its mobiles field equals the
     * one number exactly, so a message sent to several numbers at once would not match.
     */
    static SmsGateway.Message sms(String mobile, String text) throws Exception {
        for (int i = 0; i < 100; i++) {
            for (SmsGateway.Message m : SMS.messages()) {
                if (mobile.equals(m.mobiles) && m.content.contains(text)) {
                    return m;
                }
            }
            Thread.sleep(100);
        }
        // fail always throws; its generic return type lets it stand as the method's return value.
        return fail("no SMS to " + mobile + " with " + text);
    }

    /**
     * queryForMap needs exactly one row and throws on none or several.
     */
    Map<String, Object> row(String sql, Object... args) {
        return jdbc.queryForMap(sql, args);
    }

    String room(String zone, int capacity) {
        String id = uid();
        // The room number is the first four characters of the id.
        jdbc.update("insert into tb_meetingroom (meetingrid, meetingroomname, roomnumber, capacity, createtime, isdelete, officezone) values (?, ?, ?, ?, now(), 0, ?)",
                id, "会议室" + id, id.substring(0, 4), capacity, zone);
        return id;
    }

    String booking(int booktype, String operator, String zone, String begin, String end) {
        String id = uid();
        // No meeting room is set; freeRooms assigns one afterwards. Theme, address and advance
        // time are fixed.
        jdbc.update("insert into tb_meetingbooking (bookid, meetingtheme, begintime, endtime, operator, createtime, isdelete, meetingaddress, booktype, officezone, advancetime)"
                + " values (?, '周会', ?, ?, ?, now(), 0, '501', ?, ?, 60)", id, begin, end, operator, booktype, zone);
        return id;
    }

    /** A participant row as the booking endpoints write it; userid null makes the id its userid (visit invitations). */
    String participant(String bookid, String userid, String tel) {
        String id = uid();
        // With a null userid the participant's own id becomes its userid, which is how the
        // visit-invitation endpoint links a visitor.
        jdbc.update("insert into tb_participants (id, bookid, name, telphone, ismeal, isthrough, userid, createtime) values (?, ?, '王五', ?, 1, 2, ?, now())",
                id, bookid, tel, userid == null ? id : userid);
        return id;
    }

    String picture() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An all-black 16×16 PNG encoded in memory; the upload's data field is the stored path
        // that later goes in as pic.
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "png", png);
        return call(multipart("/pic/upload/other").file(new MockMultipartFile("file", "face.png", "image/png", png.toByteArray()))).getString("data");
    }

    JSONObject confirm(String endpoint, String bookid, String userid, String pic, String car) throws Exception {
        // The name, id card and phone are fixed, and a null car number drops out of the serialized
        // body.
        JSONObject p = new JSONObject().fluentPut("bookid", bookid).fluentPut("userid", userid).fluentPut("name", "王五")
                .fluentPut("idcard", "11010519491231002X").fluentPut("telphone", "13900000003").fluentPut("pic", pic).fluentPut("carnumber", car);
        return call(postJson("/participants/" + endpoint, p));
    }

    // ---------------------------------------------------------------- meetings

    /** A room is added, changed, read and listed; deleting it only marks it, and lists leave it out. */
    @Test
    void rooms() throws Exception {
        String token = login();
        String zone = "Z" + uid();
        JSONObject added = call(postJson("/meetingroom/addMeetingRoom", new JSONObject().fluentPut("meetingroomname", "党员活动室")
                .fluentPut("roomnumber", "501").fluentPut("capacity", 10).fluentPut("officezone", zone)).header("token", token));
        ok(added);
        String id = added.getJSONObject("data").getString("meetingrid");
        // Only the capacity is sent; the name check after it shows the other fields stay as they
        // were.
        ok(call(postJson("/meetingroom/updateMeetingRoom", new JSONObject().fluentPut("meetingrid", id).fluentPut("capacity", 20)).header("token", token)));
        assertEquals(20, call(get("/meetingroom/findById").param("id", id).header("token", token)).getJSONObject("data").getIntValue("capacity"));
        assertEquals("党员活动室", row("select meetingroomname from tb_meetingroom where meetingrid = ?", id).get("meetingroomname"));

        // "活动" matches the room's name, and 15 people fit into 20 seats, so total 1; 21 people
        // exceed 20 seats, so total 0.
        JSONObject list = call(get("/meetingroom/getMeetingRoomList").param("officezone", zone).param("name", "活动").param("personnumber", "15").header("token", token));
        assertEquals(1, list.getJSONObject("data").getIntValue("total"), list.toJSONString());
        assertEquals(0, call(get("/meetingroom/getMeetingRoomList").param("officezone", zone).param("personnumber", "21").header("token", token))
                .getJSONObject("data").getIntValue("total"));

        // Deleting only sets isdelete to 1, and the list leaves the row out from then on.
        ok(call(post("/meetingroom/deleteMeetingRoom").contentType(MediaType.APPLICATION_FORM_URLENCODED).param("id", id).header("token", token)));
        assertEquals(1, row("select isdelete from tb_meetingroom where meetingrid = ?", id).get("isdelete"));
        assertEquals(0, call(get("/meetingroom/getMeetingRoomList").param("officezone", zone).header("token", token)).getJSONObject("data").getIntValue("total"));
    }

    /** With a start and an end only the zone's rooms free in that window are listed; one bound alone is refused. */
    @Test
    void freeRooms() throws Exception {
        String token = login();
        String zone = "Z" + uid();
        String busy = room(zone, 10);
        String free = room(zone, 10);
        String bookid = booking(1, "U1", zone, "2031-03-01 09:00:00", "2031-03-01 10:00:00");
        // The busy room is taken from 09:00 to 10:00.
        jdbc.update("update tb_meetingbooking set meetingrid = ? where bookid = ?", busy, bookid);

        // The window 09:30–10:30 overlaps that booking, so only the free room is listed.
        JSONObject r = call(get("/meetingroom/getMeetingRoomList").param("officezone", zone)
                .param("starttime", "2031-03-01 09:30:00").param("endtime", "2031-03-01 10:30:00").header("token", token));
        JSONArray rooms = r.getJSONObject("data").getJSONArray("list");
        assertEquals(1, r.getJSONObject("data").getIntValue("total"), r.toJSONString());
        assertEquals(free, rooms.getJSONObject(0).getString("meetingrid"));
        // The window 10:00–11:00 starts exactly when the booking ends, which is not an overlap, so
        // both rooms are free.
        assertEquals(2, call(get("/meetingroom/getMeetingRoomList").param("officezone", zone)
                .param("starttime", "2031-03-01 10:00:00").param("endtime", "2031-03-01 11:00:00").header("token", token))
                .getJSONObject("data").getIntValue("total"));
        // Both rooms have 10 seats, so asking for 11 people lists none, even in a free window.
        assertEquals(0, call(get("/meetingroom/getMeetingRoomList").param("officezone", zone).param("personnumber", "11")
                .param("starttime", "2031-03-01 10:00:00").param("endtime", "2031-03-01 11:00:00").header("token", token))
                .getJSONObject("data").getIntValue("total"));
        // A start without an end is refused with "必须同时传".
        refused("必须同时传", call(get("/meetingroom/getMeetingRoomList").param("starttime", "2031-03-01 09:30:00").header("token", token)));
    }

    /** Room equipment is added, renamed and listed; a deleted piece is only marked and leaves the list. */
    @Test
    void roomEquipment() throws Exception {
        String token = login();
        String name = "投影仪" + uid();
        // The uid suffix makes the name unique, so the containment check on findAll finds exactly
        // this piece.
        JSONObject added = call(postJson("/meetingroomdevice/addMeetingRoomDevice", new JSONObject().fluentPut("devicename", name)).header("token", token));
        ok(added);
        String id = added.getJSONObject("data").getString("id");
        assertTrue(call(get("/meetingroomdevice/findAll").header("token", token)).getString("data").contains(id));
        ok(call(postJson("/meetingroomdevice/updateMeetingRoomDevice", new JSONObject().fluentPut("id", id).fluentPut("devicename", name + "2")).header("token", token)));
        assertEquals(name + "2", call(get("/meetingroomdevice/findById").param("id", id).header("token", token)).getJSONObject("data").getString("devicename"));

        ok(call(post("/meetingroomdevice/deleteMeetingRoomDevice").contentType(MediaType.APPLICATION_FORM_URLENCODED).param("id", id).header("token", token)));
        assertEquals(1, row("select isdelete from tb_meetingroomdevice where id = ?", id).get("isdelete"));
        assertFalse(call(get("/meetingroomdevice/findAll").header("token", token)).getString("data").contains(id));
    }

    /** A booking stores the meeting and its participants (staff with their id card, an outsider as a new visitor account) and invites them by SMS. */
    @Test
    void bookAndInvite() throws Exception {
        String token = login();
        // A capacity of 2 is just enough for the two participants in the request.
        String room = room("0", 2);
        String staffId = uid();
        String staffTel = phone();
        String guestTel = phone();
        // staff() stores the id card 110101199003077777, which the booking copies onto this
        // participant's row.
        staff(staffId, "10", staffTel);
        JSONObject booking = new JSONObject().fluentPut("meetingrid", room).fluentPut("meetingtheme", "需求评审").fluentPut("meetinghost", "主持" + room)
                .fluentPut("begintime", "2031-04-01 09:00:00").fluentPut("endtime", "2031-04-01 10:00:00").fluentPut("meetingaddress", "501")
                .fluentPut("participantsList", new JSONArray().fluentAdd(new JSONObject().fluentPut("name", "张三").fluentPut("telphone", staffTel).fluentPut("userid", staffId))
                        .fluentAdd(new JSONObject().fluentPut("name", "李四").fluentPut("telphone", guestTel)));
        JSONObject r = call(postJson("/meetingBooking/addMeetingBooking", booking).header("token", token));
        ok(r);
        String bookid = r.getJSONObject("data").getString("bookid");
        Map<String, Object> stored = row("select booktype, operator, officezone, isdelete, meetingrid from tb_meetingbooking where bookid = ?", bookid);
        assertEquals(1, stored.get("booktype"));
        // The operator is taken from the logged-in administrator, not from the request body.
        assertEquals("admin-0001", stored.get("operator"));
        assertEquals(room, stored.get("meetingrid"));
        assertEquals("110101199003077777", row("select idcard from tb_participants where bookid = ? and userid = ?", bookid, staffId).get("idcard"));
        // The participant without a userid gets a new visitor account, and that account's id is
        // stored as the participant's userid.
        String guest = (String) row("select userid from tb_participants where bookid = ? and telphone = ?", bookid, guestTel).get("userid");
        assertEquals("李四", row("select name from tb_visitoraccount where id = ?", guest).get("name"));
        sms(staffTel, "邀请您参加会议");
        sms(guestTel, "需求评审");

        // the room is taken in that hour; a booking beyond the room's capacity or in the past is refused
        refused("已被预订", call(postJson("/meetingBooking/addMeetingBooking", booking.fluentPut("meetinghost", "另一位")).header("token", token)));
        // A fresh host and a one-seat room leave capacity as the only reason for the refusal.
        booking.fluentPut("meetingrid", room("0", 1)).fluentPut("meetinghost", "主持" + uid());
        refused("超出所选会议室容量", call(postJson("/meetingBooking/addMeetingBooking", booking).header("token", token)));
        // A five-seat room avoids the capacity rule, so only the past date can cause this refusal.
        booking.fluentPut("meetingrid", room("0", 5)).fluentPut("begintime", "2020-01-01 09:00:00").fluentPut("endtime", "2020-01-01 10:00:00");
        refused("不能早于当前时间", call(postJson("/meetingBooking/addMeetingBooking", booking).header("token", token)));
        // Exactly one stored booking has the first host; the refused requests used other hosts.
        assertEquals(1, jdbc.queryForObject("select count(*) from tb_meetingbooking where meetingtheme = '需求评审' and meetinghost = ?", Integer.class, "主持" + room));

        // meetings without a host may share an hour in two rooms
        booking.fluentPut("meetinghost", null).fluentPut("begintime", "2031-04-02 09:00:00").fluentPut("endtime", "2031-04-02 10:00:00");
        ok(call(postJson("/meetingBooking/addMeetingBooking", booking.fluentPut("meetingrid", room("0", 5))).header("token", token)));
        ok(call(postJson("/meetingBooking/addMeetingBooking", booking.fluentPut("meetingrid", room("0", 5))).header("token", token)));
    }

    /** An app user lists only the bookings they made; the state parameter picks booked or cancelled ones. */
    @Test
    void bookingLists() throws Exception {
        String me = uid();
        String openid = staff(me, "10", phone());
        // Three bookings: an active one of mine, a cancelled one of mine, and an active one of
        // another operator.
        String mine = booking(1, me, "10", "2031-05-01 09:00:00", "2031-05-01 10:00:00");
        String cancelled = booking(1, me, "10", "2031-05-02 09:00:00", "2031-05-02 10:00:00");
        jdbc.update("update tb_meetingbooking set isdelete = 1 where bookid = ?", cancelled);
        booking(1, uid(), "10", "2031-05-01 09:00:00", "2031-05-01 10:00:00");

        // The openid limits the list to bookings this user made; state 0 keeps the active one, so
        // total is 1.
        JSONObject r = call(get("/meetingBooking/getList").param("booktype", "1").param("state", "0").header("openid", openid));
        assertEquals(1, r.getJSONObject("data").getIntValue("total"), r.toJSONString());
        JSONObject first = r.getJSONObject("data").getJSONArray("list").getJSONObject(0);
        assertEquals(mine, first.getString("bookid"));
        // The zone code "10" is answered as its name.
        assertEquals("一号园区", first.getString("officezone"));
        assertEquals(cancelled, call(get("/meetingBooking/getList").param("booktype", "1").param("state", "1").header("openid", openid))
                .getJSONObject("data").getJSONArray("list").getJSONObject(0).getString("bookid"));
        // Without a state both own bookings count; total is 2 even though the page holds one.
        assertEquals(2, call(get("/meetingBooking/getList").param("booktype", "1").param("pageSize", "1").header("openid", openid))
                .getJSONObject("data").getIntValue("total"));
    }

    /** A booking with its participants, its participants by page, and one participant's view (no login needed for the latter two). */
    @Test
    void bookingDetail() throws Exception {
        String token = login();
        String bookid = booking(1, "admin-0001", "10", "2031-06-01 09:00:00", "2031-06-01 10:00:00");
        String userid = uid();
        participant(bookid, userid, phone());
        String partId = participant(bookid, null, phone());

        JSONObject detail = call(get("/meetingBooking/findById").param("id", bookid).header("token", token)).getJSONObject("data");
        assertEquals("周会", detail.getString("meetingtheme"));
        assertEquals(2, detail.getJSONArray("participantsList").size());
        // Two participants at one per page: page 2 holds one row, and total still counts both.
        JSONObject page = call(get("/meetingBooking/findParticipantsById").param("id", bookid).param("pageSize", "1").param("pageIndex", "2")
                .header("token", token)).getJSONObject("data");
        assertEquals(2, page.getIntValue("total"));
        assertEquals(1, page.getJSONArray("list").size());
        // This call and the next send no token, and both are answered.
        JSONObject own = call(get("/meetingBooking/findByBookidAndUserId").param("bookid", bookid).param("userid", userid)).getJSONObject("data");
        assertEquals(userid, own.getJSONArray("participantsList").getJSONObject(0).getString("userid"));
        // Here the participant's id is passed as userid, as in a visit link.
        JSONObject visit = call(get("/meetingBooking/findDetailByBookidAndUserId").param("bookid", bookid).param("userid", partId)).getJSONObject("data");
        assertEquals("王五", visit.getString("name"));
        assertEquals("501", visit.getString("meetingaddress"));
    }

    /** A visit invitation (booktype 2) makes each guest a visitor account and texts them a link with the participant's id. */
    @Test
    void visitInvitation() throws Exception {
        String token = login();
        String tel = phone();
        JSONObject invite = new JSONObject().fluentPut("meetingtheme", "来访洽谈").fluentPut("meetingaddress", "大厅")
                .fluentPut("begintime", "2031-07-01 09:00:00").fluentPut("endtime", "2031-07-01 11:00:00")
                .fluentPut("participantsList", new JSONArray().fluentAdd(new JSONObject().fluentPut("name", "王五").fluentPut("telphone", tel)));
        JSONObject r = call(postJson("/meetingBooking/addvisitorinvite", invite).header("token", token));
        ok(r);
        String bookid = r.getJSONObject("data").getString("bookid");
        assertEquals(2, row("select booktype from tb_meetingbooking where bookid = ?", bookid).get("booktype"));
        Map<String, Object> p = row("select id, userid from tb_participants where bookid = ?", bookid);
        // The participant's id and userid are equal, and the visitor account is stored under that
        // id.
        assertEquals(p.get("id"), p.get("userid"));
        assertEquals(tel, row("select telphone from tb_visitoraccount where id = ?", p.get("id")).get("telphone"));
        // The text must contain the link with the participant id and the booking id.
        sms(tel, "visit-invitation?userid=" + p.get("id") + "&bookid=" + bookid);

        // The end lies a day before the start.
        invite.fluentPut("begintime", "2031-07-02 09:00:00").fluentPut("endtime", "2031-07-01 09:00:00");
        refused("结束时间不能早于开始时间", call(postJson("/meetingBooking/addvisitorinvite", invite).header("token", token)));
    }

    /** Cancelling marks the booking deleted and tells each participant by SMS. */
    @Test
    void cancelBooking() throws Exception {
        String token = login();
        String bookid = booking(1, "admin-0001", "10", "2031-08-01 09:00:00", "2031-08-01 10:00:00");
        String tel = phone();
        participant(bookid, uid(), tel);
        // Another staff member, identified by openid, may not cancel a booking made by admin-0001.
        refused("只能取消自己的预约", call(post("/meetingBooking/deleteMeetingBooking").contentType(MediaType.APPLICATION_FORM_URLENCODED)
                .param("id", bookid).header("openid", staff("U" + uid(), "10", phone()))));
        ok(call(post("/meetingBooking/deleteMeetingBooking").contentType(MediaType.APPLICATION_FORM_URLENCODED).param("id", bookid).header("token", token)));
        assertEquals(1, row("select isdelete from tb_meetingbooking where bookid = ?", bookid).get("isdelete"));
        // The participant added above gets the cancellation text.
        sms(tel, "会议已取消");
    }

    /** An outside invitee confirms with picture and car: registered as a visitor on the face platform, the row confirmed; once only. */
    @Test
    void inviteeConfirms() throws Exception {
        String zone = "Z" + uid();
        // A face device in the booking's zone, so the confirmation has a device of that zone to
        // use.
        jdbc.update("insert into tb_facedevice (device_no, device_name, officezone, type) values (?, '东门', ?, '1')", "FD" + uid(), zone);
        String bookid = booking(1, "admin-0001", zone, "2031-09-01 09:00:00", "2031-09-01 10:00:00");
        String userid = uid();
        String id = participant(bookid, userid, phone());
        String pic = picture();

        ok(confirm("commit", bookid, userid, pic, "京A12345"));
        Map<String, Object> p = row("select confirm, isthrough, carnumber, idcard, pic from tb_participants where id = ?", id);
        // Confirming sets confirm to 1 and changes isthrough from the 2 written by participant()
        // to 1.
        assertEquals(1, p.get("confirm"));
        assertEquals(1, p.get("isthrough"));
        assertEquals("京A12345", p.get("carnumber"));
        assertEquals(pic, p.get("pic"));
        // A second confirmation is refused as not needed again.
        refused("无需重复确认", confirm("commit", bookid, userid, pic, null));
    }

    /** Rules: form checks, an unknown invitee, a cancelled meeting, and a face platform that cannot read the request (nothing kept). */
    @Test
    void inviteeConfirmRefusals() throws Exception {
        String bookid = booking(1, "admin-0001", "10", "2031-09-02 09:00:00", "2031-09-02 10:00:00");
        String userid = uid();
        String id = participant(bookid, userid, phone());
        String pic = picture();
        refused("姓名不能为空", call(postJson("/participants/commit", new JSONObject().fluentPut("bookid", bookid).fluentPut("userid", userid)
                .fluentPut("idcard", "11010519491231002X").fluentPut("telphone", "13900000003").fluentPut("pic", pic))));
        // This id card differs from the valid one only in its last character, so the check fails.
        refused("不是有效的身份证号码", call(postJson("/participants/commit", new JSONObject().fluentPut("bookid", bookid).fluentPut("userid", userid)
                .fluentPut("name", "王五").fluentPut("idcard", "110105194912310021").fluentPut("telphone", "13900000003").fluentPut("pic", pic))));
        // "A1" fails the plate format check.
        refused("车牌号码格式错误", confirm("commit", bookid, userid, pic, "A1"));
        // A random userid is not among the booking's participants.
        refused("未邀请您参加该会议", confirm("commit", bookid, uid(), pic, null));

        // With a different key the face platform cannot read the request, so the confirmation
        // fails. The key is restored in finally so later tests reach the platform again.
        CMOS.key("another-key-0016");
        try {
            refused("确认失败", confirm("commit", bookid, userid, pic, null));
        } finally {
            CMOS.key(StubServers.setting("cmos.key"));
        }
        // After the failed confirmation confirm is still 0.
        assertEquals(0, row("select confirm from tb_participants where id = ?", id).get("confirm"));

        // Cancelling the booking after that makes any confirmation fail with "该会议已取消".
        jdbc.update("update tb_meetingbooking set isdelete = 1 where bookid = ?", bookid);
        refused("该会议已取消", confirm("commit", bookid, userid, pic, null));
    }

    /** A visitor accepts a visit invitation by the participant id of the link; the inviter gets an SMS. */
    @Test
    void visitorAccepts() throws Exception {
        String inviter = uid();
        String inviterTel = phone();
        staff(inviter, "10", inviterTel);
        // booktype 2 is a visit invitation, and the inviter is its operator, who receives the
        // acceptance text.
        String bookid = booking(2, inviter, "10", "2031-10-01 09:00:00", "2031-10-01 10:00:00");
        String id = participant(bookid, null, phone());
        String pic = picture();

        // The visitor is identified by the participant id, which is also its userid.
        ok(confirm("accept", bookid, id, pic, null));
        Map<String, Object> p = row("select confirm, isthrough, idcard from tb_participants where id = ?", id);
        assertEquals(1, p.get("confirm"));
        // Unlike commit, accept leaves isthrough at the 2 written by participant() and stores the
        // id card.
        assertEquals(2, p.get("isthrough"));
        assertEquals("11010519491231002X", p.get("idcard"));
        sms(inviterTel, "受邀人 王五 已接受邀请");
        refused("无需重复确认", confirm("accept", bookid, id, pic, null));
        // An unknown booking id is refused even for a known participant.
        refused("该会议不存在", confirm("accept", uid(), id, pic, null));
    }

    // ---------------------------------------------------------------- repairs

    JSONObject repairRequest(int method, int urgent, String repairTime) {
        // Position, description and picture are fixed; type, urgency and repair time vary between
        // cases.
        return new JSONObject().fluentPut("repairMethod", method).fluentPut("position", "501室").fluentPut("descs", "水管漏水")
                .fluentPut("pic", "group1/M00/00/00/leak.png").fluentPut("repairTime", repairTime).fluentPut("urgent", urgent);
    }

    /** A stored repair request of the user in the zone, with the given state. */
    String repair(String userid, String zone, int state, String createtime) {
        String id = uid();
        // Type and urgency are 1, the repair time is in 2031, and deptno and officezone are both
        // the zone.
        jdbc.update("insert into tb_bookingrepair (id, repairmethod, position, descs, pic, officezone, repairtime, userid, deptno, urgent, state, createtime)"
                + " values (?, 1, '501室', '水管漏水', 'group1/M00/00/00/leak.png', ?, '2031-01-01 10:00:00', ?, ?, 1, ?, ?)", id, zone, userid, zone, state, createtime);
        return id;
    }

    /** A staff member reports a repair: stored as reported, the zone's contact person and the reporter are texted. */
    @Test
    void submitRepair() throws Exception {
        String zone = "Z" + uid();
        String me = uid();
        String myTel = phone();
        String openid = staff(me, zone, myTel);
        String contact = uid();
        // Without this contact the zone would refuse the request (see submitRepairRefusals).
        repairContact(contact, zone);
        String contactTel = (String) row("select telphone from tb_userinfo where userid = ?", contact).get("telphone");

        JSONObject r = call(postJson("/bookingRepair/addBookingRepair", repairRequest(1, 2, "2031-01-05 10:00:00")).header("openid", openid));
        ok(r);
        Map<String, Object> stored = row("select * from tb_bookingrepair where id = ?", r.getJSONObject("data").getString("id"));
        // A new request is stored with state 1, the reporter's user id and zone, and the sent
        // urgency 2.
        assertEquals(1, stored.get("state"));
        assertEquals(me, stored.get("userid"));
        assertEquals(zone, stored.get("officezone"));
        assertEquals(2, stored.get("urgent"));
        assertTrue(stored.get("createtime") != null);
        sms(contactTel, "您有新的物业报修工单需要处理");
        sms(myTel, "您的物业报修工单已生成");
    }

    /** Rules: type, urgency and time are checked, and a zone without a repairs contact person takes no request. */
    @Test
    void submitRepairRefusals() throws Exception {
        String zone = "Z" + uid();
        String me = uid();
        String openid = staff(me, zone, phone());
        // Type 9 and urgency 3 fail the range checks, and a 2020 time fails the time check.
        refused("报修类型错误", call(postJson("/bookingRepair/addBookingRepair", repairRequest(9, 1, "2031-01-05 10:00:00")).header("openid", openid)));
        refused("报修缓急未选择", call(postJson("/bookingRepair/addBookingRepair", repairRequest(1, 3, "2031-01-05 10:00:00")).header("openid", openid)));
        refused("报修时间错误", call(postJson("/bookingRepair/addBookingRepair", repairRequest(1, 1, "2020-01-05 10:00:00")).header("openid", openid)));
        // A request that passes every field check is still refused, because this fresh zone has no
        // repairs contact.
        refused("未找到相应办公区域的报修接口人", call(postJson("/bookingRepair/addBookingRepair", repairRequest(1, 1, "2031-01-05 10:00:00")).header("openid", openid)));
        // No refused request was stored.
        assertEquals(0, jdbc.queryForObject("select count(*) from tb_bookingrepair where userid = ?", Integer.class, me));
    }

    /** An app user lists their own requests, the administrator every request, filtered by state. */
    @Test
    void repairLists() throws Exception {
        String zone = "Z" + uid();
        String me = uid();
        String openid = staff(me, zone, phone());
        // The two requests have different states and owners, so the state filter and the owner
        // filter can each be seen.
        String mine = repair(me, zone, 1, "2026-01-01 10:00:00");
        String other = repair(uid(), zone, 2, "2026-01-02 10:00:00");

        // An empty body with an openid lists only this user's requests.
        JSONObject own = call(postJson("/bookingRepair/getBookingRepairList", "{}").header("openid", openid)).getJSONObject("data");
        assertEquals(1, own.getIntValue("total"));
        assertEquals(mine, own.getJSONArray("list").getJSONObject(0).getString("id"));
        // With the admin token every user's requests are listed, state 2 keeps the other user's
        // and drops mine, and a page of 100 keeps the row on the first page.
        JSONObject all = call(postJson("/bookingRepair/getBookingRepairList", new JSONObject().fluentPut("state", 2).fluentPut("pageSize", 100))
                .header("token", login())).getJSONObject("data");
        assertTrue(all.getString("list").contains(other));
        assertFalse(all.getString("list").contains(mine));
    }

    /** The views join handling and feedback and name the codes; the contact person pages the zone's requests, others may not. */
    @Test
    void repairViews() throws Exception {
        String zone = "Z" + uid();
        String me = uid();
        String openid = staff(me, zone, phone());
        String contact = uid();
        String contactOpenid = repairContact(contact, zone);
        // The older request is in state 3 with a handling record and a feedback; the newer one is
        // in state 1 with neither.
        String older = repair(me, zone, 3, "2026-01-01 10:00:00");
        String newer = repair(me, zone, 1, "2026-01-02 10:00:00");
        jdbc.update("insert into tb_repairhandle (id, repairid, repairuserid, repairtime, processingresult, createtime) values (?, ?, ?, now(), 1, now())", uid(), older, contact);
        jdbc.update("insert into tb_repairfeedback (id, repairid, userid, servicerating, createtime) values (?, ?, ?, 2, now())", uid(), older, me);

        // Type 1, state 3, urgency 1 and rating 2 are answered as names, and the handler's name
        // comes from the contact's user row.
        JSONObject one = call(get("/bookingRepair/getSingleBookingRepair").param("repairId", older).header("openid", openid)).getJSONObject("data");
        assertEquals("水电", one.getString("bookingRepairMethodName"));
        assertEquals("已完成", one.getString("bookingRepairStateName"));
        assertEquals("正常", one.getString("bookingRepairUrgentName"));
        assertEquals("满意", one.getString("repairFeedBackServiceRatingName"));
        assertEquals("员工" + contact.substring(0, 4), one.getString("repairHandleUserName"));
        // The state filter 1 returns only the newer request; with no handling row its handler name
        // is a placeholder text.
        JSONObject byState = call(postJson("/bookingRepair/getEquipmentRepairList", new JSONObject().fluentPut("bookingRepairState", 1)).header("openid", openid))
                .getJSONObject("data");
        assertEquals(newer, byState.getJSONArray("list").getJSONObject(0).getString("bookingRepairId"));
        assertEquals("暂无维修人员修理", byState.getJSONArray("list").getJSONObject(0).getString("repairHandleUserName"));
        assertEquals(2, call(get("/bookingRepair/getBookingRepairListByOpenId").param("pageIndex", "1").param("pageSize", "5").header("openid", openid))
                .getJSONObject("data").getIntValue("total"));

        // Pages are ordered newest first: with one row per page, page 1 holds the 01-02 request
        // and page 2 the older one, out of a total of 2.
        JSONObject page2 = call(get("/bookingRepair/getBookingRepairListForInterfaceUser").param("pageIndex", "2").param("pageSize", "1")
                .header("openid", contactOpenid)).getJSONObject("data");
        assertEquals(2, page2.getIntValue("total"), page2.toJSONString());
        assertEquals(older, page2.getJSONArray("list").getJSONObject(0).getString("bookingRepairId"));
        // The reporter is not the zone's repairs contact, so the contact's list is refused.
        refused("不是报修处理接口人", call(get("/bookingRepair/getBookingRepairListForInterfaceUser").param("pageIndex", "1").param("pageSize", "1")
                .header("openid", openid)));
    }

    /** An update writes only the fields sent, and not a time in the past; a delete removes the request once. */
    @Test
    void updateAndDeleteRepair() throws Exception {
        String token = login();
        String id = repair(uid(), "10", 1, "2026-01-01 10:00:00");
        // Only the position is sent; the description and state stay as stored.
        ok(call(postJson("/bookingRepair/updateBookingRepair", new JSONObject().fluentPut("id", id).fluentPut("position", "502室")).header("token", token)));
        Map<String, Object> stored = row("select position, descs, state from tb_bookingrepair where id = ?", id);
        assertEquals("502室", stored.get("position"));
        assertEquals("水管漏水", stored.get("descs"));
        assertEquals(1, stored.get("state"));
        // A repair time in the past is refused.
        refused("预约时间不能小于当前时间", call(postJson("/bookingRepair/updateBookingRepair",
                new JSONObject().fluentPut("id", id).fluentPut("repairTime", "2020-01-01 10:00:00")).header("token", token)));

        // Unlike rooms, a request is really deleted, so a second delete finds nothing and is
        // refused.
        ok(call(get("/bookingRepair/deleteBookingRepair").param("repairId", id).header("token", token)));
        assertEquals(0, jdbc.queryForObject("select count(*) from tb_bookingrepair where id = ?", Integer.class, id));
        refused("物业预约报修删除失败", call(get("/bookingRepair/deleteBookingRepair").param("repairId", id).header("token", token)));
    }

    /** The repair types of the dictionary. */
    @Test
    void repairTypes() throws Exception {
        JSONArray types = call(get("/bookingRepair/getAllRepairTypeDicList").header("token", login())).getJSONArray("data");
        // The dictionary has three repair types, and "水电" comes first.
        assertEquals("水电", types.getJSONObject(0).getString("name"));
        assertEquals(3, types.size());
    }

    /** The contact person records a repair done: the record is stored, the request becomes handled with its other fields kept, the reporter is texted. */
    @Test
    void recordRepairDone() throws Exception {
        String zone = "Z" + uid();
        String reporter = uid();
        String reporterTel = phone();
        staff(reporter, zone, reporterTel);
        String contact = uid();
        String openid = repairContact(contact, zone);
        String id = repair(reporter, zone, 1, "2026-01-01 10:00:00");

        // The contact's openid identifies the repairer, whose user id is stored on the handling
        // record.
        JSONObject r = call(postJson("/repairHandle/addRepairHandle", new JSONObject().fluentPut("repairId", id).fluentPut("processingResult", 1)
                .fluentPut("pic", "group1/M00/00/00/done.png")).header("openid", openid));
        ok(r);
        Map<String, Object> handle = row("select * from tb_repairhandle where id = ?", r.getJSONObject("data").getString("id"));
        assertEquals(contact, handle.get("repairuserid"));
        assertEquals(id, handle.get("repairid"));
        Map<String, Object> request = row("select state, position, descs, pic from tb_bookingrepair where id = ?", id);
        // The request moves from state 1 to 2, and its position and picture stay; the handling
        // picture is stored on the handling record instead.
        assertEquals(2, request.get("state"));
        assertEquals("501室", request.get("position"));
        assertEquals("group1/M00/00/00/leak.png", request.get("pic"));
        // The reporter's text joins the type name and the description.
        sms(reporterTel, "水电-----水管漏水问题已经维修完成");

        // A handling without a picture is refused.
        refused("图片未上传", call(postJson("/repairHandle/addRepairHandle", new JSONObject().fluentPut("repairId", id)).header("openid", openid)));
        String unknown = uid();
        // When the request does not exist its state cannot change, and no handling record is left
        // for it.
        refused("变更物业预约报修状态失败", call(postJson("/repairHandle/addRepairHandle", new JSONObject().fluentPut("repairId", unknown)
                .fluentPut("pic", "group1/M00/00/00/done.png")).header("openid", openid)));
        assertEquals(0, jdbc.queryForObject("select count(*) from tb_repairhandle where repairid = ?", Integer.class, unknown));
    }

    /** Handling records are listed, paged for the repairer with the request's fields and the full total, read, changed and deleted. */
    @Test
    void handlingRecords() throws Exception {
        String zone = "Z" + uid();
        String contact = uid();
        String openid = repairContact(contact, zone);
        String token = login();
        String first = repair(uid(), zone, 2, "2026-01-01 10:00:00");
        String second = repair(uid(), zone, 2, "2026-01-02 10:00:00");
        String handle = uid();
        jdbc.update("insert into tb_repairhandle (id, repairid, repairuserid, repairtime, processingresult, createtime) values (?, ?, ?, now(), 1, '2026-01-01 12:00:00')", handle, first, contact);
        jdbc.update("insert into tb_repairhandle (id, repairid, repairuserid, repairtime, processingresult, createtime) values (?, ?, ?, now(), 1, '2026-01-02 12:00:00')", uid(), second, contact);

        // One record per page, while the total counts both of the repairer's records, each joined
        // with its request's type and position.
        JSONObject mine = call(get("/repairHandle/getRepairHandleListByOpenId").param("pageIndex", "1").param("pageSize", "1").header("openid", openid)).getJSONObject("data");
        assertEquals(2, mine.getIntValue("total"), mine.toJSONString());
        assertEquals("水电", mine.getJSONArray("list").getJSONObject(0).getString("bookingRepairMethodName"));
        assertEquals("501室", mine.getJSONArray("list").getJSONObject(0).getString("bookingPosition"));
        // Filtering by repair id returns the handling record of the first request.
        JSONObject list = call(postJson("/repairHandle/getRepairHandleList", new JSONObject().fluentPut("repairId", first)).header("token", token)).getJSONObject("data");
        assertEquals(handle, list.getJSONArray("list").getJSONObject(0).getString("id"));
        assertEquals(first, call(get("/repairHandle/getSingleRepairHandle").param("id", handle).header("token", token)).getJSONObject("data").getString("repairId"));

        ok(call(postJson("/repairHandle/updateRepairHandle", new JSONObject().fluentPut("id", handle).fluentPut("processingResult", 2)).header("token", token)));
        assertEquals(2, row("select processingresult from tb_repairhandle where id = ?", handle).get("processingresult"));
        ok(call(get("/repairHandle/deleteRepairHandle").param("id", handle).header("token", token)));
        // The record is gone, so a second delete is refused.
        refused("物业报修处理删除失败", call(get("/repairHandle/deleteRepairHandle").param("id", handle).header("token", token)));
    }

    /** Feedback on a repair is stored and makes the request fed back; it is listed, read, changed and deleted; a rating is required. */
    @Test
    void feedback() throws Exception {
        String zone = "Z" + uid();
        String me = uid();
        String openid = staff(me, zone, phone());
        String id = repair(me, zone, 2, "2026-01-01 10:00:00");
        String token = login();

        // The rating and content come from the body, and the user id from the openid.
        JSONObject r = call(postJson("/repairFeedBack/addRepairFeedBack", new JSONObject().fluentPut("repairId", id).fluentPut("serviceRating", 1)
                .fluentPut("content", "很及时")).header("openid", openid));
        ok(r);
        String fb = r.getJSONObject("data").getString("id");
        assertEquals(me, row("select userid from tb_repairfeedback where id = ?", fb).get("userid"));
        // Feedback moves the request from state 2 to 3.
        assertEquals(3, row("select state from tb_bookingrepair where id = ?", id).get("state"));
        assertEquals(fb, call(postJson("/repairFeedBack/getRepairFeedBackList", new JSONObject().fluentPut("repairId", id)).header("token", token))
                .getJSONObject("data").getJSONArray("list").getJSONObject(0).getString("id"));
        assertEquals("很及时", call(get("/repairFeedBack/getSingleRepairFeedBack").param("id", fb).header("token", token)).getJSONObject("data").getString("content"));
        // Only the rating is sent, so the content stays.
        ok(call(postJson("/repairFeedBack/updateRepairFeedBack", new JSONObject().fluentPut("id", fb).fluentPut("serviceRating", 4)).header("token", token)));
        assertEquals(4, row("select servicerating from tb_repairfeedback where id = ?", fb).get("servicerating"));
        assertEquals("很及时", row("select content from tb_repairfeedback where id = ?", fb).get("content"));
        ok(call(get("/repairFeedBack/deleteRepairFeedBack").param("id", fb).header("token", token)));
        assertEquals(0, jdbc.queryForObject("select count(*) from tb_repairfeedback where id = ?", Integer.class, fb));

        // Rating 9 is outside the accepted range and counts as not filled in.
        refused("服务评级未填写", call(postJson("/repairFeedBack/addRepairFeedBack", new JSONObject().fluentPut("repairId", id).fluentPut("serviceRating", 9))
                .header("openid", openid)));
    }
}
