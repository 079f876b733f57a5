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
 * A port can be moved with -Dstub.&lt;name&gt;.port=N.
 */
public final class StubServers {

    private StubServers() {
    }

    public static int port(String name, int defaultPort) {
        return Integer.getInteger("stub." + name + ".port", defaultPort);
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
    }
}
