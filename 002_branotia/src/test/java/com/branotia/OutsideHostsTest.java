package com.branotia;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.branotia.common.SmsFeignClient;
import com.branotia.common.config.SmsConfiguration;
import com.branotia.common.wechat.TemplateType;
import com.branotia.common.wechat.WeChatTMessage;
import com.branotia.common.wechat.WeChatTemplate;
import com.branotia.common.wechat.WeChatUtil;
import com.branotia.pojo.NormalSms;
import com.branotia.pojo.SmsRecord;
import com.branotia.pojo.SmsRequest;
import com.branotia.pojo.SmsResponse;
import com.branotia.service.impl.NormalSmsService;
import com.branotia.stubs.FastDfsServer;
import com.branotia.stubs.SmsGateway;
import com.branotia.stubs.WeChatApi;
import com.github.tobato.fastdfs.domain.proto.storage.DownloadByteArray;
import com.github.tobato.fastdfs.exception.FdfsServerException;
import com.github.tobato.fastdfs.service.FastFileStorageClient;
import org.apache.commons.codec.digest.DigestUtils;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Callable;

import static org.junit.jupiter.api.Assertions.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;

/**
 * The SMS gateway, the WeChat API and FastDFS, each through the service's own clients to its
 * stand-in started here on free ports.
 */
class OutsideHostsTest extends ServiceTest {

    static final SmsGateway SMS;
    static final WeChatApi WECHAT;
    static final FastDfsServer FDFS;

    static {
        // Starting in a static block makes the real ports exist before the property suppliers
        // below are read. Port 0 asks for any free port, and a startup failure is wrapped so the
        // class fails to load.
        try {
            SMS = SmsGateway.start(0);
            WECHAT = WeChatApi.start(0);
            // Only the tracker port is put into configuration below.
            FDFS = FastDfsServer.start(0, 0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @DynamicPropertySource
    static void hosts(DynamicPropertyRegistry r) {
        r.add("sms.api.url", () -> "http://127.0.0.1:" + SMS.port());
        r.add("wechat.api.url", () -> "http://127.0.0.1:" + WECHAT.port());
        r.add("fdfs.tracker-list", () -> "127.0.0.1:" + FDFS.trackerPort());
    }

    @Autowired
    NormalSmsService normalSmsService;
    @Autowired
    SmsFeignClient smsFeignClient;
    @Autowired
    SmsConfiguration smsConfiguration;
    @Autowired
    WeChatUtil weChatUtil;
    @Autowired
    FastFileStorageClient fastFileStorageClient;

    /**
     * Polls up to 100 times, 100 ms apart (about 10 seconds), and returns the first non-null
     * result. The generic fail both ends the test and lets the timeout read as a return.
     */
    static <T> T await(Callable<T> until) throws Exception {
        for (int i = 0; i < 100; i++) {
            T t = until.call();
            if (t != null) {
                return t;
            }
            Thread.sleep(100);
        }
        return fail("timed out");
    }

    static SmsGateway.Message sentTo(String mobile) {
        // Matches the whole mobiles string exactly. Null means nothing yet, which keeps await
        // polling.
        return SMS.messages().stream().filter(m -> mobile.equals(m.mobiles)).findFirst().orElse(null);
    }

    /** SMS: a notice (the template text filled in) reaches the gateway with a valid mac; its extension code is kept for the reply. */
    @Test
    void noticeSmsReachesGatewayAndIsRecorded() throws Exception {
        WeChatTemplate template = weChatUtil.getTemplate(TemplateType.TONGZHIGONGGAO);
        String text = new WeChatTMessage(null, template, "紧急通知", "", "停水", "明日停水", "2025-03-05 12:00:00", "示例服务中心").toString();
        // The expected text shows how toString works: the first line, then each field under its
        // label, every line ending in a newline.
        assertEquals("紧急通知\n标题：停水\n内容：明日停水\n发布时间：2025-03-05 12:00:00\n发布单位：示例服务中心\n", text);
        NormalSms sms = new NormalSms();
        sms.setPhoneNumber("13900000001");
        sms.setSenderPhoneNumber("13900000002");
        sms.setContent(text);
        normalSmsService.send(sms);

        SmsGateway.Message m = await(() -> sentTo("13900000001"));
        assertEquals(text, m.content);
        assertEquals(smsConfiguration.getSign(), m.sign);
        // The gateway echoes a six-digit extension code, which later keys the record.
        assertTrue(m.addSerial.matches("\\d{6}"));
        // The record key is the extension code followed by the mobile, for example "123456" +
        // "13900000001".
        SmsRecord record = await(() -> redis.hasKey(m.addSerial + "13900000001")
                ? JSON.parseObject(redis.opsForValue().get(m.addSerial + "13900000001"), SmsRecord.class) : null);
        assertEquals("13900000002", record.getSenderPhone());
    }

    /** The gateway refuses a request whose mac does not match, and a refused message leaves no record. */
    @Test
    void badMacAndRefusedMessage() throws Exception {
        SmsRequest req = new SmsRequest();
        req.setEcName(smsConfiguration.getCorpName());
        req.setApId(smsConfiguration.getAccount());
        req.setSecretKey(smsConfiguration.getPassword());
        req.setMobiles("13900000003");
        req.setContent("x");
        req.setSign(smsConfiguration.getSign());
        req.setMac(DigestUtils.md5Hex("tampered"));
        SmsResponse rsp = smsFeignClient.norsubmit(java.util.Base64.getEncoder().encodeToString(JSON.toJSONString(req).getBytes(StandardCharsets.UTF_8)));
        assertFalse(rsp.isSuccess());
        assertEquals("IllegalMac", rsp.getRspcod());
        assertNull(sentTo("13900000003"));

        String sign = smsConfiguration.getSign();
        // A blank sign makes the gateway refuse the message. The sign is restored in finally
        // because the configuration bean is shared by every test.
        smsConfiguration.setSign("");
        try {
            NormalSms sms = new NormalSms();
            sms.setPhoneNumber("13900000004");
            sms.setSenderPhoneNumber("13900000005");
            sms.setContent("y");
            normalSmsService.send(sms);
            // Absence cannot be awaited, so a fixed wait gives the send time to happen before
            // checking that nothing arrived.
            Thread.sleep(1500);
        } finally {
            smsConfiguration.setSign(sign);
        }
        assertNull(sentTo("13900000004"));
        // The key pattern matches any extension code before the mobile, so no record of any kind
        // was written.
        assertTrue(redis.keys("*13900000004").isEmpty());
    }

    /** WeChat: a template message goes out with a token the API issued, and the follower list pages through user/get. */
    @Test
    void templateMessageSentWithIssuedToken() throws Exception {
        redis.delete("WECHAT_ACCESS_TOKEN_KEY");
        WECHAT.follower("oFollower1", "uUnion1", "张三").follower("oFollower2", "uUnion2", "李四");
        WeChatTMessage msg = new WeChatTMessage("oFollower1", weChatUtil.getTemplate(TemplateType.XIAOFEIJILU),
                "您有一笔交易信息如下：", "", "2025-03-05 12:00:00", "5.00元", "食堂消费", "95.00元");
        weChatUtil.send(msg);

        JSONObject sent = await(() -> WECHAT.messages().stream().filter(m -> "oFollower1".equals(m.getString("touser"))).findFirst().orElse(null));
        assertEquals("tpl-xiaofeijilu", sent.getString("template_id"));
        // Fields fill keywords in order after the first line and the empty second value:
        // "2025-03-05 12:00:00" is keyword1 and "5.00元" is keyword2.
        assertEquals("5.00元", sent.getJSONObject("data").getJSONObject("keyword2").getString("value"));
        assertNotNull(redis.opsForValue().get("WECHAT_ACCESS_TOKEN_KEY"));

        Set<String> all = weChatUtil.userGetAll();
        assertTrue(all.containsAll(List.of("oFollower1", "oFollower2")));
        assertEquals("uUnion2", weChatUtil.userInfoByOpenId("oFollower2").getUnionid());
        assertEquals("40003", assertThrows(Exception.class, () -> weChatUtil.userInfoByOpenId("oStranger")).getMessage());
    }

    /** A template with no row in tb_systemplate cannot be built; a token the API never issued is refused. */
    @Test
    void missingTemplateAndForeignToken() throws Exception {
        // ZAOCANTIXING has no template row, so building it throws NullPointerException.
        assertThrows(NullPointerException.class, () -> weChatUtil.getTemplate(TemplateType.ZAOCANTIXING));
        redis.opsForValue().set("WECHAT_ACCESS_TOKEN_KEY", "not-issued-here");
        try {
            WECHAT.follower("oFollower3", "uUnion3", "王五");
            assertEquals("40001", assertThrows(Exception.class, () -> weChatUtil.userInfoByOpenId("oFollower3")).getMessage());
        } finally {
            redis.delete("WECHAT_ACCESS_TOKEN_KEY");
        }
    }

    /** FastDFS: a picture uploaded through /pic/upload/other downloads again byte for byte; an unknown file is refused. */
    @Test
    void uploadedPictureDownloadsAgain() throws Exception {
        byte[] picture = new byte[300_000];
        // A fixed seed keeps the 300,000 bytes the same on every run.
        new Random(7).nextBytes(picture);
        JSONObject rsp = json(mvc.perform(multipart("/pic/upload/other").file(new MockMultipartFile("file", "face.jpg", "image/jpeg", picture))));
        String full = rsp.getString("data");
        assertTrue(full.startsWith("group1/M00/") && full.endsWith(".jpg"), full);
        // "group1/M00/..." splits at index 6, giving the group "group1" and the path after the
        // slash.
        byte[] back = fastFileStorageClient.downloadFile(full.substring(0, 6), full.substring(7), new DownloadByteArray());
        assertArrayEquals(picture, back);

        assertThrows(FdfsServerException.class,
                () -> fastFileStorageClient.downloadFile("group1", "M00/00/00/none.jpg", new DownloadByteArray()));
        // A 3 MiB all-zero upload must come back with a non-zero code.
        JSONObject big = json(mvc.perform(multipart("/pic/upload/other").file(new MockMultipartFile("file", "big.jpg", "image/jpeg", new byte[3 * 1024 * 1024]))));
        assertNotEquals(0, big.getIntValue("code"));
    }
}
