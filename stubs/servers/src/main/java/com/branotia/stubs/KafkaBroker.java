package com.branotia.stubs;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Properties;
import java.util.UUID;
import java.util.stream.Stream;

/**
 * Stand-in for the Kafka cluster: one real Kafka broker (org.apache.kafka kafka_2.13, KRaft mode,
 * broker and controller in one node) on 127.0.0.1, with a fresh log directory in the temp folder.
 * The broker's jars travel inside this module under kafka-broker/ and run in a class loader of
 * their own, so the broker's version does not meet the service's Kafka clients on a class path.
 * Topics are created when first used, one partition each. The broker stops and its log
 * directory goes when the JVM ends, unless stop() came first.
 */
public final class KafkaBroker {

    private static Path lib;

    private final Object server;
    private final Path dir;
    private final int port;

    private KafkaBroker(int port, int controllerPort) throws Exception {
        this.port = port;
        dir = Files.createTempDirectory("stub-kafka");
        Path logs = Files.createDirectories(dir.resolve("logs"));
        Files.write(logs.resolve("meta.properties"),
                ("version=1\ncluster.id=" + clusterId() + "\nnode.id=1\n").getBytes(StandardCharsets.ISO_8859_1));
        Properties p = new Properties();
        p.put("process.roles", "broker,controller");
        p.put("node.id", "1");
        p.put("controller.quorum.voters", "1@127.0.0.1:" + controllerPort);
        p.put("listeners", "PLAINTEXT://127.0.0.1:" + port + ",CONTROLLER://127.0.0.1:" + controllerPort);
        p.put("advertised.listeners", "PLAINTEXT://127.0.0.1:" + port);
        p.put("controller.listener.names", "CONTROLLER");
        p.put("inter.broker.listener.name", "PLAINTEXT");
        p.put("listener.security.protocol.map", "PLAINTEXT:PLAINTEXT,CONTROLLER:PLAINTEXT");
        p.put("log.dirs", logs.toString());
        p.put("num.partitions", "1");
        p.put("auto.create.topics.enable", "true");
        p.put("offsets.topic.replication.factor", "1");
        p.put("offsets.topic.num.partitions", "1");
        p.put("transaction.state.log.replication.factor", "1");
        p.put("transaction.state.log.min.isr", "1");
        p.put("group.initial.rebalance.delay.ms", "0");

        ClassLoader loader = new URLClassLoader(jars(), ClassLoader.getPlatformClassLoader());
        Thread thread = Thread.currentThread();
        ClassLoader before = thread.getContextClassLoader();
        thread.setContextClassLoader(loader);
        try {
            Object config = loader.loadClass("kafka.server.KafkaConfig").getMethod("fromProps", Properties.class).invoke(null, p);
            Object time = loader.loadClass("org.apache.kafka.common.utils.Time").getField("SYSTEM").get(null);
            Constructor<?> make = null;
            for (Constructor<?> c : loader.loadClass("kafka.server.KafkaRaftServer").getConstructors()) {
                if (c.getParameterCount() == 2) {
                    make = c;
                }
            }
            server = make.newInstance(config, time);
            server.getClass().getMethod("startup").invoke(server);
        } finally {
            thread.setContextClassLoader(before);
        }
    }

    /** Starts a broker answering clients on {@code port}; its controller listens on {@code controllerPort}. */
    public static KafkaBroker start(int port, int controllerPort) throws Exception {
        KafkaBroker broker = new KafkaBroker(port, controllerPort);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            try {
                broker.stop();
            } catch (Exception e) {
                // the JVM is leaving anyway
            }
        }));
        return broker;
    }

    public String bootstrapServers() {
        return "127.0.0.1:" + port;
    }

    public synchronized void stop() throws Exception {
        if (!Files.exists(dir)) {
            return;
        }
        server.getClass().getMethod("shutdown").invoke(server);
        server.getClass().getMethod("awaitShutdown").invoke(server);
        try (Stream<Path> walk = Files.walk(dir)) {
            walk.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
        }
    }

    /** The broker's jars, copied once from this module's resources into a temp folder. */
    private static synchronized URL[] jars() throws IOException {
        ClassLoader own = KafkaBroker.class.getClassLoader();
        String list;
        try (InputStream in = own.getResourceAsStream("kafka-broker/jars.txt")) {
            if (in == null) {
                throw new IOException("kafka-broker/jars.txt is not on the class path");
            }
            list = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        }
        boolean fresh = lib == null;
        if (fresh) {
            lib = Files.createTempDirectory("stub-kafka-lib");
            lib.toFile().deleteOnExit();
        }
        List<URL> urls = new ArrayList<>();
        for (String entry : list.split(",")) {
            Path jar = lib.resolve(entry.substring(entry.lastIndexOf('/') + 1));
            if (fresh) {
                try (InputStream in = own.getResourceAsStream(entry.trim())) {
                    Files.copy(in, jar, StandardCopyOption.REPLACE_EXISTING);
                }
                jar.toFile().deleteOnExit();
            }
            urls.add(jar.toUri().toURL());
        }
        return urls.toArray(new URL[0]);
    }

    /** A cluster id as Kafka writes one: 16 random bytes, URL-safe Base64 without padding. */
    private static String clusterId() {
        UUID u = UUID.randomUUID();
        byte[] b = ByteBuffer.allocate(16).putLong(u.getMostSignificantBits()).putLong(u.getLeastSignificantBits()).array();
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }
}
