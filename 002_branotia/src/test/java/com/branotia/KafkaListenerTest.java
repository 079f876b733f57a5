/*
 * Checks that a face-scan record produced to Kafka is consumed and booked as a meal. Before the
 * Spring context loads, the static block starts an in-process broker and a local HTTP server that
 * answers every request with result "N". The dynamic property source then points the context's
 * Kafka client, listener topic and CCB pay URL at them. Each test run seeds two users, their
 * accounts and a dining room, sends messages through KafkaUtil and polls the consume table until
 * the listener has written a record. @DirtiesContext closes this context after the class, so no
 * other test class reuses one wired to these hosts.
 */
package com.branotia;

import com.branotia.common.kafka.KafkaUtil;
import com.branotia.stubs.KafkaBroker;
import com.sun.net.httpserver.HttpServer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.test.annotation.DirtiesContext;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Kafka: a face-scan record produced to kafka.topic reaches KafkaMessageListener, whose handler
 * books the meal; the broker is the stand-in's, in-process. The wallet (CCB) answers "not paid" from a
 * responder in this test, so the booked records stay and no notice is sent.
 */
@DirtiesContext
class KafkaListenerTest extends ServiceTest {

    static final KafkaBroker KAFKA;
    static final HttpServer WALLET;
    /**
     * The nanoTime suffix gives each JVM run its own topic, so the listener reads only the
     * messages sent here.
     */
    static final String TOPIC = "device-record-" + System.nanoTime();

    static {
        try {
            // Both ports come from freePort; each is free when probed and then handed to the
            // broker.
            KAFKA = KafkaBroker.start(freePort(), freePort());
            // Port 0 lets the OS choose a port; hosts() reads it back through getAddress to build
            // the pay URL.
            WALLET = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            // Every path gets the same 200 answer with result "N", so any payment call the service
            // makes comes back refused.
            WALLET.createContext("/", ex -> {
                byte[] body = "{\"result\":\"N\",\"errmsg\":\"余额不足\"}".getBytes(StandardCharsets.UTF_8);
                // The length must be the UTF-8 byte count, not the character count, because each
                // Chinese character in the body takes three bytes.
                ex.sendResponseHeaders(200, body.length);
                ex.getResponseBody().write(body);
                ex.close();
            });
            WALLET.start();
        } catch (Exception e) {
            // A static initializer cannot throw checked exceptions, so a failed start is wrapped,
            // and loading the class then fails.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Binds an ephemeral port, reads its number, and frees it again when try-with-resources closes
     * the socket.
     */
    static int freePort() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    /**
     * The suppliers registered here override the application's properties when the context is
     * built. Auto-startup is forced on so that the listener containers consume from the new topic.
     */
    @DynamicPropertySource
    static void hosts(DynamicPropertyRegistry r) {
        r.add("spring.kafka.bootstrap-servers", KAFKA::bootstrapServers);
        r.add("spring.kafka.listener.auto-startup", () -> "true");
        r.add("kafka.topic", () -> TOPIC);
        r.add("ccbpay.api.url", () -> "http://127.0.0.1:" + WALLET.getAddress().getPort());
    }

    @Autowired
    KafkaUtil kafkaUtil;
    @Value("${kafka.topic}")
    String topic;

    @BeforeEach
    void seed() {
        // Old consume and deduction rows of both users are cleared, so records() and the deduction
        // query see only this run's bookings.
        jdbc.update("DELETE FROM tb_consumerecord WHERE userid IN ('KAFKAUSER0000001', 'KAFKAUSER0000002')");
        jdbc.update("DELETE FROM tb_reduce WHERE userid IN ('KAFKAUSER0000001', 'KAFKAUSER0000002')");
        for (String id : new String[]{"KAFKAUSER0000001", "KAFKAUSER0000002"}) {
            jdbc.update("REPLACE INTO tb_userinfo (userid, username, employeenum, telphone, deptno, isdelete, officezone, subsidy, persontype) "
                    + "VALUES (?, '食客', ?, '13900000009', '10', 0, '10', 2, 1)", id, "E" + id);
            jdbc.update("REPLACE INTO tb_useraccount (accountid, userid, cardnumber, isdelete) VALUES (?, ?, ?, 0)", "A" + id, id, "E" + id);
            // Removes any Redis key named by the user id, so per-user state cached by earlier runs
            // does not change the booking.
            redis.delete(id);
        }
        jdbc.update("REPLACE INTO tb_diningroom (id, diningname, type, officezone, isdelete) VALUES ('R-KAFKA', '一食堂', 1, '10', 0)");
    }

    /**
     * Built by plain concatenation, so the user id and time must not contain quotes.
     */
    static String scan(String userId, String time) {
        return "{\"userId\":\"" + userId + "\",\"deviceNo\":\"D-1\",\"capturedTime\":\"" + time + "\",\"diningroomid\":\"R-KAFKA\"}";
    }

    List<Map<String, Object>> records(String userId) {
        return jdbc.queryForList("SELECT * FROM tb_consumerecord WHERE userid = ?", userId);
    }

    /** A lunch-time scan is consumed and booked (first subsidised lunch, 5 yuan); a broken message and a scan outside meal times book nothing and do not stop the listener. */
    @Test
    void scanReachesListenerAndIsBooked() throws Exception {
        // The unparseable message and the off-hours scan go first; the listener has to survive
        // both and still book the lunch scan after them.
        kafkaUtil.send(topic, "not json");
        kafkaUtil.send(topic, scan("KAFKAUSER0000002", "2025-03-05 15:00:00"));
        kafkaUtil.send(topic, scan("KAFKAUSER0000001", "2025-03-05 12:00:00"));
        // Polls for at most 300 × 100 ms = 30 s, and stops as soon as a record for user 1 exists.
        for (int i = 0; i < 300 && records("KAFKAUSER0000001").isEmpty(); i++) {
            Thread.sleep(100);
        }
        List<Map<String, Object>> booked = records("KAFKAUSER0000001");
        assertEquals(1, booked.size());
        assertEquals(2, ((Number) booked.get(0).get("mealtimes")).intValue());
        // compareTo ignores scale, so a stored 5.0 or 5.00 both match.
        assertEquals(0, new BigDecimal("5.00").compareTo((BigDecimal) booked.get(0).get("consumeamount")));
        assertEquals("R-KAFKA", booked.get(0).get("diningroomid"));
        BigDecimal deducted = jdbc.queryForObject("SELECT deductionamount FROM tb_reduce WHERE userid = 'KAFKAUSER0000001'", BigDecimal.class);
        // The deduction row holds the amount as a negative number, here -5.00 for the 5-yuan
        // lunch.
        assertEquals(0, new BigDecimal("-5.00").compareTo(deducted));
        // The 15:00 scan falls outside meal times, so user 2 has no consume record.
        assertTrue(records("KAFKAUSER0000002").isEmpty());
    }
}
