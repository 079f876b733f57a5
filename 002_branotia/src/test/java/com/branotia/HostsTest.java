package com.branotia;

import com.branotia.stubs.CcbPayGateway;
import com.branotia.stubs.CmosPlatform;
import com.branotia.stubs.CmpayGateway;
import com.branotia.stubs.FastDfsServer;
import com.branotia.stubs.LprPlatform;
import com.branotia.stubs.SmsGateway;
import com.branotia.stubs.StubServers;
import com.branotia.stubs.WeChatApi;

import java.math.BigDecimal;

import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

/**
 * The service with the stand-ins for the face platform, the parking platform, the CMPay and CCB gateways,
 * the SMS gateway, WeChat and FastDFS started in-process on free ports. The CCB wallet of employee
 * {@link #FUNDED} holds 100.00, and so does every employee number that starts with it: this funding is the tests' own, the stand-in itself funds nobody.
 */
public abstract class HostsTest extends ServiceTest {

    protected static final String FUNDED = "E-FUNDED";
    protected static final CmosPlatform CMOS;
    protected static final LprPlatform LPR;
    protected static final CmpayGateway CMPAY;
    protected static final CcbPayGateway CCB;
    protected static final SmsGateway SMS;
    protected static final WeChatApi WECHAT;
    protected static final FastDfsServer FDFS;

    static {
        try {
            SMS = SmsGateway.start(0);
            WECHAT = WeChatApi.start(0);
            FDFS = FastDfsServer.start(0, 0);
            CMOS = CmosPlatform.start(0, StubServers.setting("cmos.key"));
            LPR = LprPlatform.start(0, StubServers.setting("lpr.key"));
            CMPAY = CmpayGateway.start(0, StubServers.setting("cmpay.merchantId"), StubServers.setting("cmpay.merchantKey"),
                    StubServers.setting("cmpay.ssoCoopId"), StubServers.setting("cmpay.ssoSigKey"));
            CCB = new CcbPayGateway(0) {
                @Override
                protected BigDecimal funds(String employeeno) {
                    return employeeno != null && employeeno.startsWith(FUNDED) ? new BigDecimal("100.00") : BigDecimal.ZERO;
                }
            };
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    @DynamicPropertySource
    static void hosts(DynamicPropertyRegistry r) {
        r.add("cmos.api.address", () -> "http://127.0.0.1:" + CMOS.port() + "/cmos/api");
        r.add("lpr.api.path", () -> "http://127.0.0.1:" + LPR.port() + "/lpr/api");
        r.add("cmpay.ips.url", () -> "http://127.0.0.1:" + CMPAY.port() + "/");
        r.add("cmpay.sso.url", () -> "http://127.0.0.1:" + CMPAY.port() + "/sysmng");
        r.add("ccbpay.api.url", () -> "http://127.0.0.1:" + CCB.port());
        r.add("sms.api.url", () -> "http://127.0.0.1:" + SMS.port());
        r.add("wechat.api.url", () -> "http://127.0.0.1:" + WECHAT.port());
        r.add("fdfs.tracker-list", () -> "127.0.0.1:" + FDFS.trackerPort());
    }
}
