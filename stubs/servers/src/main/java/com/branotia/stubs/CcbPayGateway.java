package com.branotia.stubs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the CCB wallet (建行钱包) behind the service's CCBPayService: JSON POSTs to /cutpay,
 * /queryBalance, /payback and /transFlow, and GET /wallet, the page that CCBPayService.toThirdPart links to.
 * A billing stand-in: a wallet holds what it was funded with ({@link #funds}: nothing) less what it paid
 * plus its refunds, so a balance query answers 0.00 and a cut payment is refused for want of balance.
 * Only a test funds a wallet, by overriding {@link #funds} in a subclass among the tests.
 * <ul>
 * <li>cutpay {merchantid, posid, operatorid, certid, password, employeeno, amount (yuan), orderid}:
 * {result "Y" | "N", errmsg, orderid}, its own order number when none is given;</li>
 * <li>queryBalance {employeeno}: {result "Y", errmsg, AVL_BAL};</li>
 * <li>payback {merchant fields, orderid, amount}: {request_sn, cust_id, tx_code, return_code "000000",
 * return_msg, languge, order_num, pay_amount, amount}, for at most what the merchant's order still holds;</li>
 * <li>transFlow {merchant fields, start, end (yyyyMMdd)}: the merchant's orders of those days as list
 * {tran_date, acc_date, order, account, payment_money, refund_money, pos_id, employeeno, order_status}.</li>
 * </ul>
 * A request without merchantid and posid is refused ("N", or a return_code other than "000000").
 */
public class CcbPayGateway extends HttpStub {

    private final Map<String, BigDecimal> spent = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> orders = new ConcurrentHashMap<>();

    protected CcbPayGateway(int port) throws IOException {
        super(port);
        route("/cutpay", (ex, body) -> Reply.json(cutpay(JSON.parseObject(new String(body, StandardCharsets.UTF_8))).toJSONString()));
        route("/queryBalance", (ex, body) -> Reply.json(new JSONObject(true).fluentPut("result", "Y").fluentPut("errmsg", "")
                .fluentPut("AVL_BAL", balance(JSON.parseObject(new String(body, StandardCharsets.UTF_8)).getString("employeeno")).toPlainString()).toJSONString()));
        route("/payback", (ex, body) -> Reply.json(payback(JSON.parseObject(new String(body, StandardCharsets.UTF_8))).toJSONString()));
        route("/transFlow", (ex, body) -> Reply.json(transFlow(JSON.parseObject(new String(body, StandardCharsets.UTF_8))).toJSONString()));
        route("/wallet", this::wallet);
        begin();
    }

    public static CcbPayGateway start(int port) throws IOException {
        return new CcbPayGateway(port);
    }

    /** What the wallet was funded with. */
    protected BigDecimal funds(String employeeno) {
        return BigDecimal.ZERO;
    }

    private BigDecimal balance(String employeeno) {
        return funds(employeeno).subtract(spent.getOrDefault(String.valueOf(employeeno), BigDecimal.ZERO)).setScale(2, java.math.RoundingMode.DOWN);
    }

    private synchronized JSONObject cutpay(JSONObject req) {
        String employeeno = req.getString("employeeno");
        String orderid = req.getString("orderid");
        BigDecimal amount = amount(req);
        String refused = !merchant(req) ? "商户信息不全"
                : employeeno == null || employeeno.isEmpty() ? "员工号为空"
                : amount == null ? "金额不合法"
                : orderid != null && orders.containsKey(orderid) ? "订单号重复"
                : balance(employeeno).compareTo(amount) < 0 ? "余额不足" : null;
        if (refused != null) {
            return new JSONObject(true).fluentPut("result", "N").fluentPut("errmsg", refused).fluentPut("orderid", orderid);
        }
        String id = orderid == null || orderid.isEmpty() ? UUID.randomUUID().toString().replace("-", "") : orderid;
        spent.merge(employeeno, amount, BigDecimal::add);
        orders.put(id, new JSONObject(true).fluentPut("order", id).fluentPut("merchantid", req.getString("merchantid"))
                .fluentPut("pos_id", req.getString("posid")).fluentPut("employeeno", employeeno).fluentPut("account", employeeno)
                .fluentPut("payment_money", amount).fluentPut("refund_money", BigDecimal.ZERO.setScale(2))
                .fluentPut("tran_date", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()))
                .fluentPut("acc_date", new SimpleDateFormat("yyyyMMdd").format(new Date())).fluentPut("order_status", "成功"));
        return new JSONObject(true).fluentPut("result", "Y").fluentPut("errmsg", "").fluentPut("orderid", id);
    }

    private synchronized JSONObject payback(JSONObject req) {
        JSONObject out = outer(req, "payback");
        JSONObject order = orders.get(String.valueOf(req.getString("orderid")));
        BigDecimal amount = amount(req);
        String refused = !merchant(req) ? "商户信息不全"
                : order == null || !order.getString("merchantid").equals(req.getString("merchantid")) ? "订单不存在"
                : amount == null || order.getBigDecimal("payment_money").subtract(order.getBigDecimal("refund_money")).compareTo(amount) < 0
                ? "退款金额大于可退款金额" : null;
        if (refused != null) {
            return out.fluentPut("return_code", "100001").fluentPut("return_msg", refused);
        }
        order.put("refund_money", order.getBigDecimal("refund_money").add(amount));
        order.put("order_status", "退款");
        spent.merge(order.getString("employeeno"), amount.negate(), BigDecimal::add);
        return out.fluentPut("return_code", "000000").fluentPut("return_msg", "成功").fluentPut("order_num", order.getString("order"))
                .fluentPut("pay_amount", amount.toPlainString()).fluentPut("amount", amount.toPlainString());
    }

    private JSONObject transFlow(JSONObject req) {
        JSONObject out = outer(req, "transFlow");
        if (!merchant(req)) {
            return out.fluentPut("return_code", "100001").fluentPut("return_msg", "商户信息不全");
        }
        String start = String.valueOf(req.getString("start"));
        String end = String.valueOf(req.getString("end"));
        JSONArray list = new JSONArray();
        orders.values().stream().filter(o -> o.getString("merchantid").equals(req.getString("merchantid"))
                && o.getString("acc_date").compareTo(start) >= 0 && o.getString("acc_date").compareTo(end) <= 0).forEach(list::add);
        long refunds = list.stream().filter(o -> ((JSONObject) o).getBigDecimal("refund_money").signum() > 0).count();
        return out.fluentPut("return_code", "000000").fluentPut("return_msg", "成功").fluentPut("cur_page", "1")
                .fluentPut("page_count", "1").fluentPut("totalPayment", String.valueOf(list.size()))
                .fluentPut("totalRefund", String.valueOf(refunds)).fluentPut("list", list);
    }

    private Reply wallet(HttpExchange exchange, byte[] body) {
        Map<String, String> q = query(exchange);
        return Reply.text(q.getOrDefault("username", "") + " " + q.getOrDefault("employeeno", "") + " 余额 " + balance(q.get("employeeno")).toPlainString());
    }

    private static JSONObject outer(JSONObject req, String txCode) {
        return new JSONObject(true).fluentPut("request_sn", UUID.randomUUID().toString().replace("-", ""))
                .fluentPut("cust_id", req.getString("merchantid")).fluentPut("tx_code", txCode).fluentPut("languge", "CN");
    }

    private static boolean merchant(JSONObject req) {
        return req.getString("merchantid") != null && !req.getString("merchantid").isEmpty()
                && req.getString("posid") != null && !req.getString("posid").isEmpty();
    }

    /** The positive amount in yuan, to the fen, or null. */
    private static BigDecimal amount(JSONObject req) {
        try {
            BigDecimal a = new BigDecimal(req.getString("amount"));
            return a.signum() > 0 && a.scale() <= 2 ? a.setScale(2) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
