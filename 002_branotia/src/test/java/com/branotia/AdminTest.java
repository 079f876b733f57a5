package com.branotia;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.branotia.stubs.SmsGateway;
import org.apache.poi.hssf.usermodel.HSSFClientAnchor;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Workbook;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;

import static org.junit.jupiter.api.Assertions.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/**
 * The administration area through its endpoints, with the face and parking platforms
 * (HostsTest) and the SMS gateway, WeChat API and FastDFS stand-ins started in-process.
 */
class AdminTest extends HostsTest {

    /**
     * Ten hex characters from a random UUID with its dashes removed; callers prefix a letter or
     * word, so "Z" + uid() is an eleven-character key.
     */
    static String uid() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 10);
    }

    /**
     * Polls up to 100 times, 100 ms apart, so it gives up after about ten seconds. A result counts
     * as ready when it is non-null and not Boolean.FALSE, so the callback may return either an
     * object or a boolean.
     */
    static <T> T await(Callable<T> until) throws Exception {
        for (int i = 0; i < 100; i++) {
            T t = until.call();
            if (t != null && !Boolean.FALSE.equals(t)) {
                return t;
            }
            Thread.sleep(100);
        }
        // fail always throws, so this return is never reached; its generic type only lets the
        // method compile.
        return fail("timed out");
    }

    /**
     * Sends the session id in the token header and reads the MockMvc result back as a JSONObject
     * through json.
     */
    JSONObject call(MockHttpServletRequestBuilder req, String token) throws Exception {
        return json(mvc.perform(req.header("token", token)));
    }

    /**
     * A String body is sent as it is, so a test can pass raw JSON text; any other body, usually a
     * Map, is serialised by fastjson.
     */
    JSONObject postJson(String url, String token, Object body) throws Exception {
        return call(post(url).contentType("application/json").content(body instanceof String ? (String) body : JSONObject.toJSONString(body)), token);
    }

    /**
     * kv holds alternating names and values, for example ("pageSize", "100", "pageNum", "1") sets
     * two parameters; an odd count throws ArrayIndexOutOfBoundsException on the last name.
     */
    JSONObject postForm(String url, String token, String... kv) throws Exception {
        MockHttpServletRequestBuilder req = post(url).contentType("application/x-www-form-urlencoded");
        for (int i = 0; i < kv.length; i += 2) {
            req.param(kv[i], kv[i + 1]);
        }
        return call(req, token);
    }

    /**
     * Logs in with a fresh captcha pair, c[0] sent as cid and c[1] as code, and returns
     * userSessionId for use as a token.
     */
    String loginAs(String account, String password) throws Exception {
        String[] c = captcha();
        return json(mvc.perform(get("/sysUser/login").param("useraccount", account).param("passwd", password)
                .param("cid", c[0]).param("code", c[1]))).getString("userSessionId");
    }

    /** An office zone of its own (a child of the root) with one staff member in a department of it. */
    String[] zoneWithStaff(String phone, String openid) {
        // The zone row has parent_id '0' and level 1, and the department row points at the zone
        // with level 2. This gives the shape organisation() checks: the root '0', then the zone,
        // then the department.
        String zone = "Z" + uid(), dept = zone + "D", user = "U" + uid();
        jdbc.update("insert into tb_department (deptno, dept_name, parent_id, level, `order`, isdelete) values (?, ?, '0', 1, 9, '0'), (?, ?, ?, 2, 1, '0')",
                zone, "园区" + zone, dept, "部门" + dept, zone);
        // The staff row is live (isdelete 0). appopenid is "app-" plus the openid, which notices()
        // sends as its openid header, and it stays null when openid is null.
        jdbc.update("insert into tb_userinfo (userid, username, employeenum, telphone, deptno, officezone, isdelete, persontype, openid, appopenid) values (?, '测试员', ?, ?, ?, ?, 0, 1, ?, ?)",
                user, "E" + user, phone, dept, zone, openid, openid == null ? null : "app-" + openid);
        // Returned as {zone, dept, user}; tests read them as z[0], z[1] and z[2].
        return new String[]{zone, dept, user};
    }

    /**
     * A 32x32 all-black RGB image encoded as JPEG. It gives the upload and import tests real image
     * bytes, which they compare byte for byte after storage.
     */
    static byte[] jpeg() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB), "jpg", out);
        return out.toByteArray();
    }

    /** System accounts are added, listed, read, changed and deleted. */
    @Test
    void accounts() throws Exception {
        // managelevel and officezone are sent as strings. The reply does not carry the new id, so
        // it is read back from tb_sysuser by the unique account name.
        String t = login(), account = "acc" + uid();
        assertEquals(0, postJson("/sysUser/add", t, Map.of("useraccount", account, "password", "pw", "username", "甲", "managelevel", "2", "officezone", "10")).getIntValue("code"));
        String id = jdbc.queryForObject("select id from tb_sysuser where useraccount = ?", String.class, account);
        assertEquals(0, postJson("/sysUser/update", t, Map.of("id", id, "username", "乙")).getIntValue("code"));
        assertEquals("乙", postForm("/sysUser/getById/" + id, t).getJSONObject("data").getString("username"));
        JSONObject page = postForm("/sysUser/list", t, "pageSize", "100", "pageNum", "1").getJSONObject("data");
        assertTrue(page.getJSONArray("list").stream().anyMatch(u -> account.equals(((JSONObject) u).getString("useraccount"))));
        // This delete removes the row outright, unlike the role delete below, which only sets
        // isdelete.
        assertEquals(0, postForm("/sysUser/deleteById/" + id, t).getIntValue("code"));
        assertEquals(0, jdbc.queryForObject("select count(*) from tb_sysuser where id = ?", Integer.class, id));
    }

    /** System roles are added, renamed, listed and soft-deleted (the SQL reads SysRole's names). */
    @Test
    void roles() throws Exception {
        String t = login(), id = "R" + uid();
        // The caller chooses the role id, so the test can look it up directly without reading it
        // back.
        assertEquals(0, postJson("/sysRole/add", t, Map.of("roleId", id, "roleName", "值班")).getIntValue("code"));
        assertEquals(0, postJson("/sysRole/update", t, Map.of("roleId", id, "roleName", "值班长")).getIntValue("code"));
        assertEquals("值班长", postForm("/sysRole/getById/" + id, t).getJSONObject("data").getString("roleName"));
        assertTrue(postForm("/sysRole/list", t).getJSONObject("data").getJSONArray("list").toString().contains(id));
        assertEquals(0, postForm("/sysRole/deleteById/" + id, t).getIntValue("code"));
        // The delete is soft: the row stays with isdelete 1, yet the paged list no longer contains
        // the id.
        assertEquals(1, jdbc.queryForObject("select isdelete from tb_sysrole where roleid = ?", Integer.class, id));
        assertFalse(postForm("/sysRole/list", t, "pageSize", "100", "pageNum", "1").toString().contains(id));
    }

    /** Menus are added and linked to the admin's role; the tree shows them; a deleted menu loses its links. */
    @Test
    void menusAndLinks() throws Exception {
        String t = login(), top = "顶" + uid(), leaf = "叶" + uid();
        // pid 0 makes a top-level menu. Its generated id is read back by its unique name so the
        // leaf can use it as pid.
        postJson("/sysmenu/add", t, Map.of("menuName", top, "pid", 0, "sort", 1));
        Integer topId = jdbc.queryForObject("select id from tb_sysmenu where menu_name = ?", Integer.class, top);
        postJson("/sysmenu/add", t, Map.of("menuName", leaf, "pid", topId, "sort", 1, "path", "/x"));
        Integer leafId = jdbc.queryForObject("select id from tb_sysmenu where menu_name = ?", Integer.class, leaf);
        // Both ids are given as one comma list with role 1, which must produce exactly two rows in
        // tb_sysmenu_role.
        assertEquals("添加成功", postForm("/sysMenuRole/add", t, "menuIds", topId + "," + leafId, "roleIds", "1").getString("message"));
        assertEquals(2, jdbc.queryForObject("select count(*) from tb_sysmenu_role where role_id = '1' and menu_id in (?, ?)", Integer.class, topId, leafId));

        // getList answers a tree. The top menu is found by name, and its first child must be the
        // leaf.
        JSONObject node = call(get("/sysmenu/getList"), t).getJSONArray("data").stream().map(o -> (JSONObject) o)
                .filter(m -> top.equals(m.getString("menuName"))).findFirst().orElseThrow();
        assertEquals(leaf, node.getJSONArray("children").getJSONObject(0).getString("menuName"));

        postJson("/sysmenu/update", t, Map.of("id", leafId, "menuName", leaf + "改"));
        assertEquals(leaf + "改", call(get("/sysmenu/getById/" + leafId), t).getJSONObject("data").getString("menuName"));
        // Deleting a menu also removes its role links, and getById then answers with null data.
        assertEquals(0, call(get("/sysmenu/delete/" + leafId), t).getIntValue("code"));
        assertEquals(0, jdbc.queryForObject("select count(*) from tb_sysmenu_role where menu_id = ?", Integer.class, leafId));
        assertNull(call(get("/sysmenu/getById/" + leafId), t).get("data"));
        // A menu id of "x", which is not a number, is refused with the message 添加失败.
        assertEquals("添加失败", postForm("/sysMenuRole/add", t, "menuIds", "x", "roleIds", "1").getString("message"));
    }

    /** User-role links are added for every pair, replaced per user, read and deleted. */
    @Test
    void userRoleLinks() throws Exception {
        String t = login(), a = "ua" + uid(), b = "ub" + uid();
        // userIds and roleIds are comma lists and every user gets every role, so two users and one
        // role give two rows.
        assertEquals("添加成功", postForm("/sysUserRole/add", t, "userIds", a + "," + b, "roleIds", "1").getString("message"));
        assertEquals(2, jdbc.queryForObject("select count(*) from tb_sysuserrole where userid in (?, ?) and roleid = '1'", Integer.class, a, b));
        // update replaces all of user a's roles: after "2,3" it holds exactly those two, and after
        // "1" only role 1.
        assertEquals("修改成功", postForm("/sysUserRole/update", t, "userIds", a, "roleIds", "2,3").getString("message"));
        JSONArray roles = postForm("/sysUserRole/getByUserId/" + a, t).getJSONArray("data");
        assertEquals(List.of("2", "3"), roles.stream().map(r -> ((JSONObject) r).getString("roleId")).sorted().toList());
        // The urRoleId values in the reply must equal the uroleid column. Both sides are ordered
        // by role id so that the two lists line up.
        assertEquals(jdbc.queryForList("select uroleid from tb_sysuserrole where userid = ? order by roleid", String.class, a),
                roles.stream().map(r -> (JSONObject) r).sorted((x, y) -> x.getString("roleId").compareTo(y.getString("roleId"))).map(r -> r.getString("urRoleId")).toList());
        assertEquals("修改成功", postForm("/sysUserRole/update", t, "userIds", a, "roleIds", "1").getString("message"));
        assertEquals(List.of("1"), jdbc.queryForList("select roleid from tb_sysuserrole where userid = ?", String.class, a));
        // Only the database is checked: no tb_sysuserrole row may remain for b. The reply is
        // ignored.
        postForm("/sysUserRole/deleteByUserId/" + b, t);
        assertEquals(0, jdbc.queryForObject("select count(*) from tb_sysuserrole where userid = ?", Integer.class, b));
    }

    String addRole(String t, String zone, String name, Map<String, Object> permissions) throws Exception {
        // The officezone goes both in a header and in the body. The reply has no role id, so it is
        // read back by rolename, which callers make unique with uid.
        JSONObject r = call(post("/role/add").contentType("application/json").header("officezone", zone)
                .content(JSONObject.toJSONString(Map.of("rolename", name, "officezone", zone, "unifiedAuth", "0", "permissions", permissions))), t);
        // The reply is the assertion message, so a failure shows what the server answered.
        assertEquals(0, r.getIntValue("code"), r.toString());
        return jdbc.queryForObject("select roleid from tb_role where rolename = ?", String.class, name);
    }

    /** Business roles carry their rights; update replaces them; a role without rights is refused. */
    @Test
    void businessRoles() throws Exception {
        String t = login(), zone = "Z" + uid(), name = "门禁" + uid();
        // permissions maps a right id to its device lists: right 1 with deviceIds "D1,D2" and
        // right 3 with in and out ids. That gives one tb_roleright row per right, two in all.
        String id = addRole(t, zone, name, Map.of("1", Map.of("deviceIds", "D1,D2"), "3", Map.of("deviceInIds", "C1", "deviceOutIds", "C2")));
        assertEquals(2, jdbc.queryForObject("select count(*) from tb_roleright where roleid = ?", Integer.class, id));
        JSONObject list = call(post("/role/list").contentType("application/x-www-form-urlencoded").header("officezone", zone), t);
        // The zone is new to this test, so its list holds this role alone and the role must be the
        // first entry.
        assertEquals(name, list.getJSONObject("data").getJSONArray("list").getJSONObject(0).getString("rolename"));
        JSONObject vo = call(post("/role/getById/" + id).contentType("application/x-www-form-urlencoded").header("officezone", zone), t).getJSONObject("data");
        assertEquals("C2", vo.getJSONObject("permissions").getJSONObject("3").getString("deviceOutIds"));

        // update replaces the rights rather than adding to them; afterwards only right 2 remains.
        call(post("/role/update").contentType("application/json").header("officezone", zone).content(JSONObject.toJSONString(
                Map.of("roleid", id, "rolename", name, "officezone", zone, "permissions", Map.of("2", Map.of("deviceIds", "D9"))))), t);
        assertEquals(List.of("2"), jdbc.queryForList("select rightid from tb_roleright where roleid = ?", String.class, id));

        // Empty permissions are refused with 权限不能为空 and no role is stored, so the zone still
        // counts a single role.
        JSONObject none = call(post("/role/add").contentType("application/json").header("officezone", zone)
                .content(JSONObject.toJSONString(Map.of("rolename", "空" + uid(), "permissions", Map.of()))), t);
        assertEquals("权限不能为空", none.getString("message"));
        assertEquals(1, jdbc.queryForObject("select count(*) from tb_role where officeZone = ?", Integer.class, zone));
        // Deleting the role also removes its rights.
        call(post("/role/deleteById/" + id).contentType("application/x-www-form-urlencoded").header("officezone", zone), t);
        assertEquals(0, jdbc.queryForObject("select count(*) from tb_roleright where roleid = ?", Integer.class, id));
    }

    /** Staff are assigned to a role and bound to its face devices, also to a role without them; a role in use is not deleted. */
    @Test
    void assignStaff() throws Exception {
        String t = login(), zone = "Z" + uid(), a = "S" + uid(), b = "S" + uid();
        String role = addRole(t, zone, "刷脸" + uid(), Map.of("1", Map.of("deviceIds", "GATE-1")));
        // a already holds a link to old-role. After batchUpdate, a and b must hold exactly one row
        // each, both with the new role, so the old link is replaced rather than kept.
        jdbc.update("insert into tb_userrole (id, userid, roleid) values (?, ?, 'old-role')", uid(), a);
        JSONObject r = postJson("/userRole/batchUpdate", t, Map.of("roleId", role, "staffId", a + "," + b));
        assertEquals("修改成功", r.getString("message"));
        assertEquals(List.of(role, role), jdbc.queryForList("select roleid from tb_userrole where userid in (?, ?)", String.class, a, b));
        // The role now has staff, so its delete is refused with a message and the role stays.
        JSONObject del = call(post("/role/deleteById/" + role).contentType("application/x-www-form-urlencoded").header("officezone", zone), t);
        assertEquals("角色已绑定人员，无法删除", del.getString("message"));

        // This role carries only in and out ids under right 3 and no deviceIds. Assigning staff to
        // it still succeeds and leaves one link for c.
        String carOnly = addRole(t, zone, "车辆" + uid(), Map.of("3", Map.of("deviceInIds", "C1", "deviceOutIds", "C2")));
        String c = "S" + uid();
        assertEquals("修改成功", postJson("/userRole/batchUpdate", t, Map.of("roleId", carOnly, "staffId", c)).getString("message"));
        assertEquals(1, jdbc.queryForObject("select count(*) from tb_userrole where userid = ?", Integer.class, c));
    }

    /** The permission catalogue: add, update (a number field), delete an unused one, refuse an unknown one. */
    @Test
    void permissions() throws Exception {
        // uid gives ten characters, so the id is "P" plus eight of them, nine characters in all.
        String t = login(), id = "P" + uid().substring(0, 8);
        // Right 3 must already exist in the catalogue with moduleName 车辆.
        assertEquals("车辆", call(get("/permission/getById/3"), t).getJSONObject("data").getString("moduleName"));
        postJson("/permission/add", t, Map.of("rightid", id, "moduleName", "会议", "moduleType", 1, "isdelete", 0));
        postJson("/permission/update", t, Map.of("rightid", id, "moduleName", "会议室", "moduleType", 2));
        // queryForMap is compared with Map.of, so moduleType must come back as an Integer 2; a
        // Long or another number type would not be equal.
        assertEquals(Map.of("moduleName", "会议室", "moduleType", 2), jdbc.queryForMap("select moduleName, moduleType from tb_permission where rightid = ?", id));
        assertTrue(postForm("/permission/list", t).getJSONArray("data").toString().contains(id));
        // The first delete succeeds with code 0. A second delete of the same id answers 权限不存在.
        assertEquals(0, call(get("/permission/deleteById/" + id), t).getIntValue("code"));
        assertEquals(0, jdbc.queryForObject("select count(*) from tb_permission where rightid = ?", Integer.class, id));
        assertEquals("权限不存在", call(get("/permission/deleteById/" + id), t).getString("message"));
    }

    /** The organisation tree and the office zones, all for a super administrator, the own zone for a zone administrator. */
    @Test
    void organisation() throws Exception {
        String t = login();
        String[] z = zoneWithStaff("13911110000", null);
        // The root is deptno "0". The new zone is found among its children by deptno, and its
        // first child must be the department.
        JSONObject root = call(get("/department/getDepartmentTree"), t).getJSONObject("data");
        assertEquals("0", root.getString("deptno"));
        JSONObject zone = root.getJSONArray("children").stream().map(o -> (JSONObject) o).filter(d -> z[0].equals(d.getString("deptno"))).findFirst().orElseThrow();
        assertEquals(z[1], zone.getJSONArray("children").getJSONObject(0).getString("deptno"));
        // With the login token, the new zone appears among all zones, and findAll lists its
        // department.
        assertTrue(call(get("/department/officezone"), t).getJSONArray("data").toString().contains(z[0]));
        assertTrue(call(get("/department/findAll"), t).getJSONArray("data").toString().contains(z[1]));

        String account = "za" + uid();
        // A zone administrator is inserted with managelevel '2' and officezone set to the new
        // zone, then logs in with its own account and password.
        jdbc.update("insert into tb_sysuser (id, useraccount, password, roleid, officezone, username, managelevel) values (?, ?, 'pw', '1', ?, '园区管理员', '2')", uid(), account, z[0]);
        String zt = loginAs(account, "pw");
        // This administrator sees exactly one zone, its own.
        JSONArray own = call(get("/department/officezone"), zt).getJSONArray("data");
        assertEquals(1, own.size());
        assertEquals(z[0], own.getJSONObject(0).getString("deptno"));
        // getDepartmentTreeNew wraps the administrator's zone under a root "0", with the zone as
        // the root's first child.
        JSONObject wrapped = call(get("/department/getDepartmentTreeNew"), zt).getJSONObject("data");
        assertEquals("0", wrapped.getString("deptno"));
        assertEquals(z[0], wrapped.getJSONArray("children").getJSONObject(0).getString("deptno"));
    }

    /** One interface person per zone and type: added with the staff's names, listed, changed; a duplicate and deleting the last one are refused. */
    @Test
    void interfacePersons() throws Exception {
        String t = login();
        String[] z = zoneWithStaff("13911112222", null);
        String other = "U" + uid();
        // A second live staff member in the same department, used first as a duplicate candidate
        // and later as the replacement.
        jdbc.update("insert into tb_userinfo (userid, username, telphone, deptno, officezone, isdelete, persontype) values (?, '替补', '13911113333', ?, ?, 0, 1)", other, z[1], z[0]);
        // The stored deptname is "部门" plus the deptno, the name zoneWithStaff gave the staff
        // member's department.
        JSONObject added = postJson("/interfaceUser/addInterfaceUser", t, Map.of("userid", z[2], "type", 2));
        assertEquals("新增成功", added.getString("message"));
        int id = added.getJSONObject("data").getIntValue("id");
        assertEquals("部门" + z[1], jdbc.queryForObject("select deptname from tb_sysinterface_user where id = ?", String.class, id));
        // A second person for the same zone and type 2 is refused, and so is the unknown type 9.
        assertEquals("该园区该类型的接口人已经存在", postJson("/interfaceUser/addInterfaceUser", t, Map.of("userid", other, "type", 2)).getString("message"));
        assertEquals("接口人类型未知", postJson("/interfaceUser/addInterfaceUser", t, Map.of("userid", other, "type", 9)).getString("message"));

        JSONObject list = call(get("/interfaceUser/getList").param("officezone", z[0]), t).getJSONObject("data");
        assertEquals(1, list.getIntValue("total"));
        assertEquals(z[2], call(get("/interfaceUser/findById").param("id", "" + id), t).getJSONObject("data").getString("userid"));
        // The interface person is switched to the other staff member; the zone lookup afterwards
        // must name 替补.
        assertEquals("接口人更新成功", postJson("/interfaceUser/updateInterfaceUser", t, Map.of("id", id, "userid", other, "type", 2, "officezone", z[0])).getString("message"));
        JSONArray byZone = call(get("/department/getInterfaceList").param("officezone", z[0]).param("type", "2"), t).getJSONArray("data");
        assertEquals("替补", byZone.getJSONObject(0).getString("name"));
        // The only person of a zone and type cannot be deleted, so the row stays.
        assertEquals("该园区该类型的接口人只此一人，请勿删除。", postForm("/interfaceUser/deleteInterfaceUser", t, "id", "" + id).getString("message"));
    }

    /** The dictionaries list live rows, filtered by exact code and name part; results are cached. */
    @Test
    void dictionaries() throws Exception {
        String t = login();
        // code 01 must select 处长 as the first entry.
        assertEquals("处长", postForm("/job/list", t, "code", "01").getJSONArray("data").getJSONObject(0).getString("name"));
        assertTrue(postForm("/joblevel/list", t).getJSONArray("data").size() >= 4);
        assertEquals("大学本科", postForm("/education/list", t, "name", "本科").getJSONArray("data").getJSONObject(0).getString("name"));
        String name = "族" + uid();
        // The name is new, so this first query returns nothing, and the same filter is asked again
        // after the insert. Because results are cached, the two rows inserted next are not seen
        // under this filter.
        assertEquals(0, postForm("/nation/list", t, "name", name).getJSONArray("data").size());
        jdbc.update("insert into tb_nation (code, name, isdelete) values ('98', ?, 0), ('97', ?, 1)", name, name + "删");
        assertEquals(0, postForm("/nation/list", t, "name", name).getJSONArray("data").size());
        // A different filter, the name without its first character, is not in the cache. It
        // matches both inserted names but returns only the live row, because the row with isdelete
        // 1 is left out.
        JSONArray fresh = postForm("/nation/list", t, "name", name.substring(1)).getJSONArray("data");
        assertEquals(1, fresh.size());
    }

    /** The operation log lists the logins; a start without an end and a start after the end are refused. */
    @Test
    void operationLogs() throws Exception {
        String t = login();
        // moduleid 1 with operator admin-0001 selects login records such as the one left by
        // login(), so the total is at least one and the first entry is 登录模块.
        JSONObject page = postJson("/logs/logsList", t, Map.of("moduleid", 1, "operator", "admin-0001", "pageSize", 5)).getJSONObject("data");
        assertTrue(page.getLongValue("total") >= 1);
        assertEquals("登录模块", page.getJSONArray("list").getJSONObject(0).getString("modulename"));
        // The times are sent as raw JSON text. A start without an end, an end without a start, or
        // a start after the end each give their own message.
        assertEquals("结束时间不得为空", postJson("/logs/logsList", t, "{\"starttime\":\"2026-01-01 00:00:00\"}").getString("message"));
        assertEquals("开始时间不得为空", postJson("/logs/logsList", t, "{\"endtime\":\"2026-01-01 00:00:00\"}").getString("message"));
        assertEquals("开始时间不得大于结束时间", postJson("/logs/logsList", t, "{\"starttime\":\"2026-02-01 00:00:00\",\"endtime\":\"2026-01-01 00:00:00\"}").getString("message"));
    }

    /** A notice reaches the zone's staff by SMS and WeChat; app users list their zone's notices; delete is soft; bad input refused. */
    @Test
    void notices() throws Exception {
        // System.nanoTime() % 100000000 is below 100000000, so adding 100000000 gives nine digits
        // and substring(1) keeps the last eight, zero padded. For example, a remainder of 42 gives
        // 100000042, then 00000042, so the phone is 13700000042.
        String t = login(), phone = "137" + String.valueOf(System.nanoTime() % 100000000 + 100000000).substring(1), openid = "o" + uid();
        String[] z = zoneWithStaff(phone, openid);
        WECHAT.follower(openid, "u" + openid, "员工");
        // Removed before the notice is added, so no token value stored in Redis by an earlier test
        // is there when the notice is sent.
        redis.delete("WECHAT_ACCESS_TOKEN_KEY");
        String title = "停水" + uid();
        JSONObject added = postJson("/information/addInformation", t, Map.of("title", title, "content", "明日停水", "messageType", 1, "officeZone", z[0]));
        assertEquals("添加信息成功", added.getString("message"));
        String id = added.getJSONObject("data").getString("id");
        assertEquals(z[0], jdbc.queryForObject("select office_zone from tb_information where id = ?", String.class, id));
        SmsGateway.Message sms = await(() -> SMS.messages().stream().filter(m -> phone.equals(m.mobiles)).findFirst().orElse(null));
        assertTrue(sms.content.contains("标题：" + title));
        JSONObject wx = await(() -> WECHAT.messages().stream().filter(m -> openid.equals(m.getString("touser"))).findFirst().orElse(null));
        // The WeChat template carries the notice title in keyword1.
        assertEquals(title, wx.getJSONObject("data").getJSONObject("keyword1").getString("value"));

        // This call sends no token. It names the staff member by the openid header "app-" plus the
        // openid, the appopenid set by zoneWithStaff.
        JSONObject app = json(mvc.perform(post("/information/getInformationList").header("openid", "app-" + openid).contentType("application/json").content("{}")));
        assertEquals(title, app.getJSONObject("data").getJSONArray("list").getJSONObject(0).getString("title"));
        // The delete is soft: is_delete becomes 1, and the zone's list total drops to 0.
        assertEquals("删除信息成功", call(get("/information/delInformation").param("informationId", id), t).getString("message"));
        assertEquals(1, jdbc.queryForObject("select is_delete from tb_information where id = ?", Integer.class, id));
        assertEquals(0, postJson("/information/getInformationList", t, Map.of("officeZone", z[0])).getJSONObject("data").getIntValue("total"));

        // Refusals answer with a prefix followed by the cause. messageType 9 and a missing title
        // each give their own cause.
        assertEquals("添加信息失败:新增信息失败，消息类型错误", postJson("/information/addInformation", t, Map.of("title", "x", "content", "y", "messageType", 9)).getString("message"));
        assertEquals("添加信息失败:新增信息失败，标题未填写", postJson("/information/addInformation", t, Map.of("content", "y", "messageType", 1)).getString("message"));
    }

    /** The repair SMS goes to the repair linkman, the overtime SMS to the given phone; a reply without a sent SMS is answered as an error. */
    @Test
    void smsMessages() throws Exception {
        String t = login(), text = "漏水" + uid();
        // The caller gives no number for the repair SMS; it must reach 13800000001.
        assertEquals("发送成功", postForm("/mas/sms/repairMessage", t, "message", text).getString("message"));
        assertEquals("13800000001", await(() -> SMS.messages().stream().filter(m -> text.equals(m.content)).findFirst().orElse(null)).mobiles);
        String car = "超时" + uid();
        assertEquals("发送成功", postJson("/mas/sms/sendMsg", t, Map.of("id", "c1", "message", car, "phoneNum", "13922223333")).getString("message"));
        assertEquals("13922223333", await(() -> SMS.messages().stream().filter(m -> car.equals(m.content)).findFirst().orElse(null)).mobiles);
        // sendMsg without phoneNum is refused, and so is a repair message made of a single space.
        assertEquals("手机号码不能为空", postJson("/mas/sms/sendMsg", t, Map.of("id", "c1", "message", "m")).getString("message"));
        assertEquals("短信内容为空", postForm("/mas/sms/repairMessage", t, "message", " ").getString("message"));

        // addSerial is SmsGateway.SERVICE_NUMBER followed by 999999, and the request carries no
        // token.
        JSONObject reply = json(mvc.perform(post("/mas/sms/reply").contentType("application/json").content(JSONObject.toJSONString(
                Map.of("mobile", "13922224444", "smsContent", "同意", "addSerial", SmsGateway.SERVICE_NUMBER + "999999")))));
        assertEquals("短信回复错误", reply.getString("message"));
    }

    /** Pictures go to FastDFS, face pictures only when the face platform finds a face. */
    @Test
    void pictures() throws Exception {
        byte[] img = jpeg();
        // A real JPEG passes the face check and is stored unchanged. data is its FastDFS path, and
        // FDFS.file reads the bytes back.
        String path = json(mvc.perform(multipart("/pic/upload/face").file(new MockMultipartFile("file", "a.jpg", "image/jpeg", img)))).getString("data");
        assertArrayEquals(img, FDFS.file(path));
        // The other type accepts bytes that are not an image, and its stored path begins with
        // group1/.
        assertTrue(json(mvc.perform(multipart("/pic/upload/other").file(new MockMultipartFile("file", "a.png", "image/png", "x".getBytes())))).getString("data").startsWith("group1/"));
        // The record type checks for a face, so the two bytes "no" are refused with this message.
        assertEquals("图片校验失败，未检测到人脸", json(mvc.perform(multipart("/pic/upload/record").file(new MockMultipartFile("file", "b.jpg", "image/jpeg", "no".getBytes())))).getString("message"));
        // The base64 upload decodes the file parameter and must store exactly the original JPEG
        // bytes.
        String b64 = json(mvc.perform(post("/pic/upload/base64").contentType("application/x-www-form-urlencoded").param("file", java.util.Base64.getEncoder().encodeToString(img)).param("type", "jpg"))).getString("data");
        assertArrayEquals(img, FDFS.file(b64));
    }

    /** The test bench reaches the face platform, the parking platform and FastDFS, and imports staff photos from Excel. */
    @Test
    void testBench() throws Exception {
        String key = "K" + uid();
        assertEquals("0000", json(mvc.perform(post("/test/1").param("custId", key).param("userNm", "张").param("userPhone", "13900000000"))).getString("returnCode"));
        JSONObject add = json(mvc.perform(post("/test/3").contentType("application/json").content("[{\"staffKey\":\"" + key + "\",\"prsnName\":\"张三\"}]")));
        assertEquals("0", add.getJSONArray("beans").getJSONObject(0).getString("state"));
        assertEquals("0", json(mvc.perform(post("/test/4").contentType("application/json").content("{\"staffKey\":\"" + key + "\",\"devices\":\"G1\"}"))).getJSONObject("bean").getString("state"));
        assertEquals("0", json(mvc.perform(post("/test/6").param("staffKeys", key))).getJSONArray("beans").getJSONObject(0).getString("state"));

        String park = "P" + uid();
        String chnl = mvc.perform(post("/test/15").contentType("application/json").content("{\"fparkID\":\"" + park + "\",\"fchnlNo\":\"CH1\",\"fchnlName\":\"东门\",\"fchnlTypeID\":\"1\"}"))
                .andReturn().getResponse().getContentAsString();
        assertEquals(park, LPR.channel(chnl).getString("fParkID"));
        assertEquals(chnl, json(mvc.perform(post("/test/9").param("parkid", park))).getJSONObject("fData").getJSONArray("data").getJSONObject(0).getString("fChnlID"));

        // /test/26 stores the uploaded file and answers its path as plain text.
        String stored = mvc.perform(multipart("/test/26").file(new MockMultipartFile("file", "c.jpg", "image/jpeg", jpeg()))).andReturn().getResponse().getContentAsString();
        assertNotNull(FDFS.file(stored));

        String emp = "E" + uid();
        // Only employeenum links this staff row to the sheet; picsrc starts unset.
        jdbc.update("insert into tb_userinfo (userid, username, employeenum, isdelete) values (?, '导入', ?, 0)", "U" + uid(), emp);
        HSSFWorkbook wb = new HSSFWorkbook();
        HSSFSheet sheet = wb.createSheet();
        // Row 0 holds the header 人员照片, row 1 holds 工号, and row 2 column 0 holds the employee
        // number.
        sheet.createRow(0).createCell(0).setCellValue("人员照片");
        sheet.createRow(1).createCell(0).setCellValue("工号");
        sheet.createRow(2).createCell(0).setCellValue(emp);
        // The picture is anchored from column 1, row 2 to column 2, row 3, which puts it beside
        // the employee number in the same row.
        sheet.createDrawingPatriarch().createPicture(new HSSFClientAnchor(0, 0, 0, 0, (short) 1, 2, (short) 2, 3), wb.addPicture(jpeg(), Workbook.PICTURE_TYPE_JPEG));
        ByteArrayOutputStream xls = new ByteArrayOutputStream();
        wb.write(xls);
        mvc.perform(multipart("/test/27").file(new MockMultipartFile("file", "p.xls", "application/vnd.ms-excel", xls.toByteArray())));
        // queryForObject returns null while picsrc is unset, so await keeps polling until the
        // import writes a path, which must then exist in FDFS.
        String pic = await(() -> jdbc.queryForObject("select picsrc from tb_userinfo where employeenum = ?", String.class, emp));
        assertNotNull(FDFS.file(pic));
    }
}
