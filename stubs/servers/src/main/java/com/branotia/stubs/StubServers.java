package com.branotia.stubs;

/**
 * Starts every stand-in for the outside hosts on this machine's local ports, as the service's
 * settings (002_branotia application.properties) expect them:
 * <pre>
 *   18001 SMS gateway          18002 WeChat API          18003 CMPay (IPS and SSO)
 *   18004 CCB pay              18006 CMOS face platform  18007 LPR parking platform
 *   18008 SSO server           18009 OCSP responder      22122/23000 FastDFS tracker/storage
 *   9092  Kafka broker (9093 its controller)
 * </pre>
 * A port can be moved with -Dstub.&lt;name&gt;.port=N; the settings they share with the service are in
 * stubs.properties, each of which -Dstub.&lt;key&gt;=value overrides.
 */
public final class StubServers {

    private StubServers() {
    }

    public static int port(String name, int defaultPort) {
        return Integer.getInteger("stub." + name + ".port", defaultPort);
    }

    /** A setting shared with the service: -Dstub.&lt;key&gt;, else stubs.properties. */
    public static String setting(String key) {
        return System.getProperty("stub." + key, SETTINGS.getProperty(key));
    }

    private static final java.util.Properties SETTINGS = new java.util.Properties();

    static {
        try (java.io.InputStream in = StubServers.class.getResourceAsStream("/stubs.properties")) {
            SETTINGS.load(in);
        } catch (java.io.IOException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public static void main(String[] args) throws Exception {
        startAll();
        System.out.println("stand-ins started");
        Thread.currentThread().join();
    }

    public static void startAll() throws Exception {
        OcspResponder.start(port("ocsp", 18009));
        SsoServer.start(port("sso", 18008));
        SmsGateway.start(port("sms", 18001));
        WeChatApi.start(port("wechat", 18002));
        FastDfsServer.start(port("fdfs.tracker", 22122), port("fdfs.storage", 23000));
        KafkaBroker.start(port("kafka", 9092), port("kafka.controller", 9093));
        CmosPlatform.start(port("cmos", 18006), setting("cmos.key"));
        LprPlatform.start(port("lpr", 18007), setting("lpr.key"));
        CmpayGateway.start(port("cmpay", 18003), setting("cmpay.merchantId"), setting("cmpay.merchantKey"), setting("cmpay.ssoCoopId"), setting("cmpay.ssoSigKey"));
        CcbPayGateway.start(port("ccbpay", 18004));
    }
}
