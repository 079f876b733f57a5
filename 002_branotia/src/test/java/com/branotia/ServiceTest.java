package com.branotia;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.TestConfiguration;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Import;
import org.springframework.http.client.reactive.ReactorResourceFactory;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

/**
 * The service as it starts, on the test database branotia_test (MariaDB) and Redis, driven through MockMvc.
 */
@SpringBootTest(properties = {
        "spring.datasource.url=jdbc:mariadb://127.0.0.1:3306/branotia_test?createDatabaseIfNotExist=true&useUnicode=true&characterEncoding=utf8&sessionVariables=time_zone='+08:00'",
        "spring.kafka.listener.auto-startup=false"})
@AutoConfigureMockMvc
@Import(ServiceTest.OwnHttpClientLoops.class)
public abstract class ServiceTest {

    /** Each test's service keeps its own HTTP client loops: closing one (@DirtiesContext) leaves the others working. */
    @TestConfiguration
    static class OwnHttpClientLoops {
        @Bean
        ReactorResourceFactory reactorResourceFactory() {
            ReactorResourceFactory factory = new ReactorResourceFactory();
            factory.setUseGlobalResources(false);
            return factory;
        }
    }

    @Autowired
    protected MockMvc mvc;
    @Autowired
    protected StringRedisTemplate redis;
    @Autowired
    protected JdbcTemplate jdbc;

    protected static JSONObject json(org.springframework.test.web.servlet.ResultActions result) throws Exception {
        return JSON.parseObject(result.andReturn().getResponse().getContentAsString(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** A fresh captcha: its cid and the text kept in Redis. */
    protected String[] captcha() throws Exception {
        String cid = json(mvc.perform(get("/sysUser/getImageCode"))).getString("cid");
        return new String[]{cid, redis.opsForValue().get(cid)};
    }

    /** Logs the seeded administrator in through the captcha and answers the token. */
    protected String login() throws Exception {
        String[] c = captcha();
        return json(mvc.perform(get("/sysUser/login").param("useraccount", "admin").param("passwd", "admin123")
                .param("cid", c[0]).param("code", c[1]))).getString("userSessionId");
    }
}
