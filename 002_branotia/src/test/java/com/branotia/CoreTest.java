/*
 * Drives the service end to end through MockMvc, a JDBC template and Redis from the ServiceTest
 * base class, covering captcha login and logout, token and openid request checks, SSO sign-in with
 * user and organisation pushes, and the API documentation pages. A stub SSO server is started once
 * in the static initialiser, its port is fed into the Spring context as the key address, and it is
 * stopped after the last test. Seeded ids carry System.nanoTime() suffixes so each run writes
 * fresh rows.
 */
package com.branotia;

import com.alibaba.fastjson.JSONObject;
import com.branotia.stubs.SsoServer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

/** Captcha, login and logout, request authentication, SSO, API pages. */
class CoreTest extends ServiceTest {

    /**
     * Static so that the static property source method can read its port.
     */
    static final SsoServer SSO;

    static {
        try {
            SSO = SsoServer.start(0);
        } catch (Exception e) {
            // A checked exception cannot leave a static initialiser, so it is wrapped; the class
            // then fails to load and none of its tests run.
            throw new ExceptionInInitializerError(e);
        }
    }

    @DynamicPropertySource
    static void sso(DynamicPropertyRegistry registry) {
        // Sends the application's key lookup to the stub on loopback, resolved at context start
        // when the port is already known.
        registry.add("sso.api.address.getKey", () -> "http://127.0.0.1:" + SSO.port() + "/sso/getKey");
    }

    @AfterAll
    static void stop() {
        // Runs once after all tests; JUnit needs it static under the default per-method lifecycle.
        SSO.stop();
    }

    /**
     * Posts an empty JSON body to the log list with one credential header; in these tests a code
     * of 0 means the credential got in and 401 means it was refused.
     */
    private JSONObject logs(String header, String value) throws Exception {
        return json(mvc.perform(post("/logs/logsList").header(header, value)
                .contentType("application/json").content("{}")));
    }

    /** Captcha, login, the token opens a protected endpoint, logout ends it. */
    @Test
    void loginTokenLogout() throws Exception {
        // Counting rows for the login module first lets the later check expect exactly one more
        // row, whatever earlier runs left behind.
        int logsBefore = jdbc.queryForObject("select count(*) from tb_logs where modulename = '登录模块'", Integer.class);
        String token = login();
        assertNotNull(token);
        assertEquals(0, logs("token", token).getIntValue("code"));
        assertEquals(logsBefore + 1, jdbc.queryForObject("select count(*) from tb_logs where modulename = '登录模块'", Integer.class));

        // The web login needs a fresh captcha because any login attempt spends one; c[0] is the
        // captcha id and c[1] its text, sent lower-cased.
        String[] c = captcha();
        JSONObject web = json(mvc.perform(post("/sysUser/weblogin").contentType("application/json")
                .content("{\"useraccount\":\"admin\",\"passwd\":\"admin123\",\"cid\":\"" + c[0] + "\",\"code\":\"" + c[1].toLowerCase() + "\"}")));
        assertEquals("0", web.getString("code"));
        assertEquals("1", web.getString("usertype"));

        // The token goes both in the path and in the header.
        assertEquals("0", json(mvc.perform(get("/sysUser/logout/" + token).header("token", token))).getString("code"));
        // The same token is refused afterwards with the timed-out message, so logout removes the
        // session rather than only answering 0.
        JSONObject after = logs("token", token);
        assertEquals(401, after.getIntValue("code"));
        assertEquals("登录已超时，请重新登录！", after.getString("message"));
    }

    /** The rules of the password login: unknown account, wrong password, wrong and expired captcha. */
    @Test
    void loginRefusals() throws Exception {
        String[] c = captcha();
        // The second call still passes the captcha check, so this unknown-account refusal leaves
        // the captcha unspent.
        assertEquals("请输入正确的手机号！", json(mvc.perform(get("/sysUser/login").param("useraccount", "nobody")
                .param("passwd", "x").param("cid", c[0]).param("code", c[1]))).getString("message"));
        assertEquals("请输入正确的手机号和密码！", json(mvc.perform(get("/sysUser/login").param("useraccount", "admin")
                .param("passwd", "wrong").param("cid", c[0]).param("code", c[1]))).getString("message"));
        // a matched code is spent too, so one captcha gives one password try
        assertNull(redis.opsForValue().get(c[0]));
        c = captcha();
        assertEquals("请输入正确的验证码", json(mvc.perform(get("/sysUser/login").param("useraccount", "admin")
                .param("passwd", "admin123").param("cid", c[0]).param("code", "#####"))).getString("message"));
        // a wrong code spends the captcha
        assertNull(redis.opsForValue().get(c[0]));
        // Retrying the right text on the spent id gives the expired message, not the wrong-code
        // one.
        assertEquals("验证码已失效", json(mvc.perform(get("/sysUser/login").param("useraccount", "admin")
                .param("passwd", "admin123").param("cid", c[0]).param("code", c[1]))).getString("message"));
    }

    /** No credentials is 401; an app staff user and a visitor get in by openid. */
    @Test
    void openidUsersAndVisitors() throws Exception {
        JSONObject none = json(mvc.perform(post("/logs/logsList").contentType("application/json").content("{}")));
        assertEquals(401, none.getIntValue("code"));
        assertEquals("未登录，请先登录！", none.getString("message"));
        // An openid that matches no staff or visitor row is also 401.
        assertEquals(401, logs("openid", "nobody-" + System.nanoTime()).getIntValue("code"));

        String staff = "staff-" + System.nanoTime();
        // The staff row uses the same value as userid and appopenid, and is given role R9 through
        // tb_userrole.
        jdbc.update("insert into tb_userinfo (userid, username, telphone, appopenid, officezone, persontype, isdelete) values (?,?,?,?,?,?,0)",
                staff, "张三", "13900000001", staff, "10", 1);
        jdbc.update("insert into tb_userrole (id, userid, roleid, createtime) values (?,?,?,now())", "ur-" + staff, staff, "R9");
        assertEquals(0, logs("openid", staff).getIntValue("code"));
        // Openid authentication caches the profile in Redis under the openid itself: staff get
        // userType 11 and the role id from tb_userrole.
        JSONObject cached = JSONObject.parseObject(redis.opsForValue().get(staff));
        assertEquals("11", cached.getString("userType"));
        assertEquals("R9", cached.getString("roleId"));
        assertEquals(staff, cached.getString("userId"));

        String visitor = "visitor-" + System.nanoTime();
        jdbc.update("insert into tb_visitoraccount (id, name, appopenid, officezone) values (?,?,?,?)", "v-" + visitor, "李四", visitor, "10");
        assertEquals(0, logs("openid", visitor).getIntValue("code"));
        // A visitor account gets userType 12 instead.
        assertEquals("12", JSONObject.parseObject(redis.opsForValue().get(visitor)).getString("userType"));
    }

    /** An SSO sign-in through the SSO server, the test door, and the user and organisation pushes. */
    @Test
    void ssoSignIn() throws Exception {
        // Username, checkfreetime and sign are encrypted with the stub's cipher; the reply is a
        // 301 whose Location carries the new token.
        String location = mvc.perform(get("/SSOLoginSuccess").param("username", SSO.encrypt("admin"))
                        .param("checkfreetime", SSO.encrypt("0")).param("uid", "admin").param("sign", SSO.encrypt("admin"))
                        .param("appid", "campus-app"))
                .andExpect(status().is(301)).andReturn().getResponse().getHeader("Location");
        // For a Location such as x?token=abc&y=1 the pattern keeps abc; without a token parameter
        // the whole string would come back unchanged.
        String token = location.replaceAll(".*token=([^&]+).*", "$1");
        assertEquals(0, logs("token", token).getIntValue("code"));
        String test = mvc.perform(get("/sso/test").param("username", "admin")).andExpect(status().is(301))
                .andReturn().getResponse().getHeader("Location");
        assertTrue(test.contains("usertype=1"));

        String name = "sso" + System.nanoTime();
        // Status 0 with authIds 1 creates a sysuser row with roleid 100 and managelevel 1.
        assertEquals("200", push("/system/syncinterface/syncAllUser", "usermsgstr",
                "[{\"username\":\"" + name + "\",\"authIds\":\"1\",\"status\":\"0\"}]").getString("code"));
        Map<String, Object> user = jdbc.queryForMap("select * from tb_sysuser where id = ?", name);
        assertEquals("100", user.get("roleid"));
        assertEquals("1", user.get("managelevel"));
        // Pushing the same user with status 1 marks the row deleted rather than removing it.
        push("/system/syncinterface/syncAllUser", "usermsgstr", "[{\"username\":\"" + name + "\",\"authIds\":\"1\",\"status\":\"1\"}]");
        assertEquals(1, jdbc.queryForObject("select isdelete from tb_sysuser where id = ?", Integer.class, name));
        // a forged authcode is refused
        assertEquals("-1", json(mvc.perform(post("/system/syncinterface/syncAllUser").param("appid", "campus-app")
                .param("requestTime", "20260101000000").param("authcode", "0").param("usermsgstr", SSO.des("[]")))).getString("code"));

        String org = "org" + System.nanoTime();
        push("/system/syncinterface/syncAllOrg", "organmsgstr",
                "[{\"orgId\":\"" + org + "\",\"name\":\"二号园区\",\"parentId\":\"0\",\"creatorId\":\"admin\",\"status\":\"0\"}]");
        // The department row may appear after the reply, so the loop polls up to 50 times at 100
        // ms, about five seconds, before the assertion.
        for (int i = 0; i < 50 && jdbc.queryForObject("select count(*) from tb_department where deptno = ?", Integer.class, org) == 0; i++) {
            Thread.sleep(100);
        }
        assertEquals("二号园区", jdbc.queryForObject("select dept_name from tb_department where deptno = ?", String.class, org));
    }

    private JSONObject push(String path, String field, String list) throws Exception {
        // A fixed request time; the stub derives the authcode from the appid and this same time,
        // and DES-encrypts the payload.
        String time = "20261217120000";
        return json(mvc.perform(post(path).param("appid", "campus-app").param("requestTime", time)
                .param("authcode", SSO.authcode("campus-app", time)).param(field, SSO.des(list))));
    }

    /** The API pages answer without a login. */
    @Test
    void apiPages() throws Exception {
        // No credential header is sent, so these pages must be open to anonymous requests.
        mvc.perform(get("/swagger-ui.html")).andExpect(status().isOk());
        mvc.perform(get("/doc.html")).andExpect(status().isOk());
        String docs = mvc.perform(get("/v2/api-docs")).andExpect(status().isOk()).andReturn().getResponse()
                .getContentAsString(StandardCharsets.UTF_8);
        // On failure the message shows the decoded first 200 characters of the docs.
        assertTrue(docs.contains("/sysUser/weblogin"), URLDecoder.decode(docs.substring(0, 200), "UTF-8"));
    }
}
