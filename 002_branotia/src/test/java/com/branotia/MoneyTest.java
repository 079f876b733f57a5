/*
 * Exercises the money endpoints end to end. It covers personal accounts and their top-ups,
 * consumption and deduction records, and orders paid from and refunded to the wallet. It also
 * covers /cmpay top-ups credited by their callback, official cards and transfers, second accounts,
 * and the report and dashboard queries. Before each test, seed logs in for a token, draws an id
 * that every test folds into its keys, and ensures department 1001 and dining room ROOM exist.
 * Tests write rows by JDBC, call endpoints through form, app, body or query, and check both the
 * answers and the rows left behind, comparing money with same.
 */
package com.branotia;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.branotia.service.KafkaMessageHandler;
import com.github.tobato.fastdfs.service.FastFileStorageClient;

import java.io.ByteArrayInputStream;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/**
 * Accounts, payments and reports through their endpoints, with the CCB and CMPay stand-ins.
 * Wallets of employee numbers starting with {@link #FUNDED} hold 100.00 (see HostsTest).
 */
class MoneyTest extends HostsTest {

    /**
     * Inserted with insert ignore before every test and shared by all of them as the dining room
     * of orders, payments and reports.
     */
    private static final String ROOM = "DR-MONEY-TEST";
    /**
     * Tomorrow's ISO date followed by 11:30:00, the start of the taking period '11:30-12:30' given
     * to goods. The expected taketime of orders, and a pickup time that is still in the future.
     */
    private static final String TOMORROW = LocalDate.now().plusDays(1) + " 11:30:00";

    /**
     * Called directly with a message text, so a dining swipe is processed without a broker.
     */
    @Autowired
    private KafkaMessageHandler kafkaMessageHandler;
    /**
     * Used to upload a real image, whose stored path becomes the pic of a second account.
     */
    @Autowired
    private FastFileStorageClient fdfs;

    /**
     * Obtained by login before each test and sent as the token header by form, body and query.
     */
    private String token;
    private String id;

    @BeforeEach
    void seed() throws Exception {
        token = login();
        // nanoTime written in base 36 and upper-cased, so 1234567890 gives "KF12OI" and keys such
        // as "E-ACC-KF12OI". Every test's rows are therefore distinct from other tests and runs.
        id = Long.toString(System.nanoTime(), 36).toUpperCase();
        // insert ignore lets the department and dining room rows written by an earlier test stay
        // without a duplicate-key failure.
        jdbc.update("insert ignore into tb_department (deptno, dept_name, parent_id, level, isdelete) values ('1001', '一号单位', '10', 2, '0')");
        jdbc.update("insert ignore into tb_diningroom (id, diningname, type, officezone, isdelete, businessid, counterid, operaterid, certid, password)"
                + " values (?, '一号餐厅', 1, '10', 0, '105000000000001', '000000001', 'OP01', 'CERT01', 'pw')", ROOM);
        // Deleting the alldepartment key right after the insert means the next read of that key
        // cannot return a copy made before 1001 existed.
        redis.delete("alldepartment");
    }

    /** A staff member of zone 10 (subsidised, in unit 1001) with an account of card number = employee number; answers the userid. */
    private String staff(String employeenum, BigDecimal balance) {
        // Keys follow from the employee number: userid "U"+e, account "A"+e, ID card "ID"+e,
        // openid "oid-"+e and appopenid "app-"+e. The appopenid is what app sends.
        String userid = "U" + employeenum;
        jdbc.update("insert into tb_userinfo (userid, username, employeenum, telphone, idcardno, deptno, officezone, isdelete, persontype, subsidy, openid, appopenid)"
                + " values (?, ?, ?, '13800000011', ?, '1001', '10', 0, 1, 2, ?, ?)", userid, "员工" + employeenum, employeenum, "ID" + employeenum, "oid-" + employeenum, "app-" + employeenum);
        // The card number equals the employee number, so endpoints keyed by card and by employee
        // number find the same account.
        jdbc.update("insert into tb_useraccount (accountid, userid, cardnumber, cardbalance, createtime, isdelete) values (?, ?, ?, ?, now(), 0)",
                "A" + employeenum, userid, employeenum, balance);
        return userid;
    }

    private JSONObject form(String path, String... params) throws Exception {
        // Authenticates as the logged-in user through the token header and sends form-encoded
        // parameters.
        return send(post(path).header("token", token), params);
    }

    private JSONObject app(String employeenum, String path, String... params) throws Exception {
        // Sends no token and names the person through the openid header "app-"+employeenum plus
        // office zone 10, as the mobile app calls do.
        return send(post(path).header("openid", "app-" + employeenum).header("officeZone", "10"), params);
    }

    private JSONObject send(MockHttpServletRequestBuilder req, String... params) throws Exception {
        req.contentType("application/x-www-form-urlencoded");
        // Parameters come as name, value pairs, so ("cardnumber", "E1", "amount", "5") sets two of
        // them. An odd count throws on the missing value.
        for (int i = 0; i < params.length; i += 2) {
            req.param(params[i], params[i + 1]);
        }
        return json(mvc.perform(req));
    }

    private JSONObject body(String path, String json) throws Exception {
        // Like form but with a JSON body, for the endpoints that read one.
        return json(mvc.perform(post(path).header("token", token).contentType("application/json").content(json)));
    }

    private JSONObject query(String path) throws Exception {
        return json(mvc.perform(get(path).header("token", token)));
    }

    private BigDecimal one(String sql, Object... args) {
        // queryForObject throws unless exactly one row comes back, which doubles as a check that
        // one row exists.
        return jdbc.queryForObject(sql, BigDecimal.class, args);
    }

    private String wallet(String employeenum) throws Exception {
        // The /ccbpay/queryBalance answer puts the balance in its message text with two decimals,
        // so tests compare the whole string.
        return form("/ccbpay/queryBalance", "employeeno", employeenum).getString("message");
    }

    private static void same(String expected, Object actual) {
        // compareTo ignores scale, so "50" matches 50.00, and String.valueOf lets the actual be a
        // BigDecimal, a number or a JSON string. The failure text shows the actual value.
        assertEquals(0, new BigDecimal(expected).compareTo(new BigDecimal(String.valueOf(actual))), String.valueOf(actual));
    }

    /** An account is listed, topped up offline, its balance read, and the top-up listed. */
    @Test
    void accountTopUpAndHistory() throws Exception {
        String e = "E-ACC-" + id;
        staff(e, BigDecimal.ZERO);
        JSONObject list = form("/useraccount/list", "cardnumber", e).getJSONObject("data");
        assertEquals(1, list.getIntValue("total"));
        assertEquals("员工" + e, list.getJSONArray("list").getJSONObject(0).getString("username"));

        // An offline top-up of 50 to a zero balance.
        assertEquals("充值成功", form("/useraccount/recharge", "cardnumber", e, "amount", "50").getString("message"));
        same("50", one("select cardbalance from tb_useraccount where cardnumber = ?", e));
        Map<String, Object> row = jdbc.queryForMap("select * from tb_personrecharge where cardno = ?", e);
        // An offline top-up is booked as type 1 with status 2, whereas a /cmpay top-up in
        // cmpayTopUp is type 2.
        assertEquals(1, row.get("type"));
        assertEquals(2, row.get("status"));
        same("50", row.get("rechargemount"));

        // begintime sets a lower bound on the recharge time, here far enough back to include the
        // row just written.
        assertEquals(1, form("/personrecharge/list", "cardno", e, "begintime", "2020-01-01 00:00:00").getJSONObject("data").getIntValue("total"));
        JSONArray one = form("/personrecharge/listone", "cardno", e).getJSONObject("data").getJSONArray("list");
        assertEquals("员工" + e, one.getJSONObject(0).getString("username"));
        same("50", form("/useraccount/getamount", "cardnumber", e).getJSONObject("data").get("cardbalance"));
        // The app path reads the same balance through the appopenid header instead of a card
        // number.
        same("50", app(e, "/useraccount/get").getJSONObject("data").get("cardbalance"));
        // Four concurrent top-ups of 1 must all succeed, and 50 + 4 = 54 afterwards shows no
        // update was lost between them.
        assertEquals(List.of("充值成功", "充值成功", "充值成功", "充值成功"), atOnce(4, () -> form("/useraccount/recharge", "cardnumber", e, "amount", "1")));
        same("54", one("select cardbalance from tb_useraccount where cardnumber = ?", e));
    }

    /** Runs the call n times at once and answers the messages. */
    private List<String> atOnce(int n, Callable<JSONObject> call) throws Exception {
        // One thread per call lets all n calls be in flight together.
        ExecutorService pool = Executors.newFixedThreadPool(n);
        try {
            List<String> messages = new ArrayList<>();
            // invokeAll waits for every call, and get rethrows any call's failure as an
            // ExecutionException. Messages keep the order of the submitted calls.
            for (Future<JSONObject> answer : pool.invokeAll(Collections.nCopies(n, call))) {
                messages.add(answer.get().getString("message"));
            }
            return messages;
        } finally {
            // The pool is shut down even when a call failed, so its threads do not outlive the
            // test.
            pool.shutdown();
        }
    }

    /** The rules of the personal accounts: unknown card, deleted person, no amount, soft delete. */
    @Test
    void accountRules() throws Exception {
        String e = "E-ACR-" + id;
        String userid = staff(e, BigDecimal.TEN);
        // A card number no account holds.
        assertEquals("人员不存在", form("/useraccount/recharge", "cardnumber", e + "X", "amount", "5").getString("message"));
        // An amount of 0 is refused with its own message before anything is booked.
        assertEquals("请输入要充值的金额", form("/useraccount/recharge", "cardnumber", e, "amount", "0").getString("message"));
        jdbc.update("update tb_userinfo set isdelete = 1 where userid = ?", userid);
        // Removing the Redis entry keyed by the userid means the next lookup cannot serve the
        // person as cached before isdelete was set.
        redis.delete(userid);
        assertEquals("已删除人员不能充值", form("/useraccount/recharge", "cardnumber", e, "amount", "5").getString("message"));
        // Deleting an account only sets isdelete to 1, as the next lines check.
        assertEquals("删除成功", form("/useraccount/delete", "accountid", "A" + e).getString("message"));
        assertEquals(1, jdbc.queryForObject("select isdelete from tb_useraccount where accountid = ?", Integer.class, "A" + e));
        assertEquals("人员账号不存在", form("/useraccount/getamount", "cardnumber", e).getString("message"));
        // The balance of 10 survives the delete untouched.
        same("10", one("select cardbalance from tb_useraccount where accountid = ?", "A" + e));
    }

    /** Consumption records are added, changed and deleted. */
    @Test
    void consumptionRecords() throws Exception {
        String e = "E-CON-" + id;
        // The answer's data carries the consumeid the server gave the new record.
        JSONObject added = body("/consumerecord/add", "{\"userid\":\"U" + e + "\",\"username\":\"食客\",\"cardnumber\":\"" + e
                + "\",\"consumeamount\":5,\"mealtimes\":2,\"officezone\":\"10\",\"diningroomid\":\"" + ROOM + "\"}").getJSONObject("data");
        String consumeid = added.getString("consumeid");
        body("/consumerecord/update", "{\"consumeid\":\"" + consumeid + "\",\"consumeamount\":6}");
        same("6", one("select consumeamount from tb_consumerecord where consumeid = ?", consumeid));
        // The parameter is plural, consumeids, and here names just one record.
        assertEquals("删除成功", form("/consumerecord/delete", "consumeids", consumeid).getString("message"));
        // Unlike accounts, a consumption record is removed outright, leaving no row with that card
        // number.
        assertEquals(0, jdbc.queryForObject("select count(*) from tb_consumerecord where cardnumber = ?", Integer.class, e));
    }

    /** The list filters records and names their dining room. */
    @Test
    void consumptionList() throws Exception {
        String e = "E-COL-" + id;
        body("/consumerecord/add", "{\"userid\":\"U" + e + "\",\"username\":\"食客\",\"cardnumber\":\"" + e
                + "\",\"consumeamount\":5,\"mealtimes\":2,\"officezone\":\"10\",\"diningroomid\":\"" + ROOM + "\"}");
        // The meal filter must separate records: mealtimes 2 matches the record written, while 1
        // on the next line finds none.
        JSONObject data = form("/consumerecord/list", "cardnumber", e, "mealtimes", "2").getJSONObject("data");
        assertEquals(1, data.getIntValue("total"));
        assertEquals("一号餐厅", data.getJSONArray("list").getJSONObject(0).getString("diningroomname"));
        assertEquals(0, form("/consumerecord/list", "cardnumber", e, "mealtimes", "1").getJSONObject("data").getIntValue("total"));
    }

    /** The deduction ledger is added to, filtered, changed and deleted from. */
    @Test
    void deductionLedger() throws Exception {
        String e = "E-RED-" + id;
        // A deduction is stored with a negative amount; reducetype 1 is the type a dining swipe
        // books later in this class.
        String reduceid = body("/reduce/add", "{\"userid\":\"U" + e + "\",\"username\":\"食客\",\"cardnumber\":\"" + e
                + "\",\"deductionamount\":-5,\"reducetype\":1,\"officezone\":\"10\",\"diningroomid\":\"0\"}").getJSONObject("data").getString("reduceid");
        assertEquals(1, form("/reduce/list", "cardnumber", e, "reducetype", "1").getJSONObject("data").getIntValue("total"));
        assertEquals(0, form("/reduce/list", "cardnumber", e, "reducetype", "2").getJSONObject("data").getIntValue("total"));
        body("/reduce/update", "{\"reduceid\":\"" + reduceid + "\",\"deductionamount\":-6}");
        same("-6", one("select deductionamount from tb_reduce where reduceid = ?", reduceid));
        form("/reduce/delete", "reduceids", reduceid);
        // As with consumption records, deletion removes the row itself.
        assertEquals(0, jdbc.queryForObject("select count(*) from tb_reduce where cardnumber = ?", Integer.class, e));
    }

    /** An order of goods is paid from the CCB wallet; an unfunded wallet is refused. */
    @Test
    void orderPaidFromWallet() throws Exception {
        // The FUNDED prefix gives this person a wallet of 100.00.
        String e = FUNDED + "-ORD-" + id;
        String userid = staff(e, BigDecimal.ZERO);
        // Without the prefix this person's wallet holds nothing, so the same order must be
        // refused.
        String poor = "E-ORD-" + id;
        staff(poor, BigDecimal.ZERO);
        // Goods priced 12.50 with a stock of 10, dated tomorrow and collected from 11:30 to 12:30.
        jdbc.update("insert into tb_goodsstock (productid, productname, productidprice, pic, productstock, productdescription, productstatus, categorytype,"
                + " createtime, takingperiod, specifications, officezone, diningroomid) values (?, '包子', 12.50, 'group1/M00/00/00/a.jpg', 10, '肉包', 1, 1, ?, '11:30-12:30', '个', '10', ?)",
                "G" + id, LocalDate.now().plusDays(1).toString(), ROOM);
        String order = "{\"diningroomid\":\"" + ROOM + "\",\"list\":[{\"productid\":\"G" + id + "\",\"productquantity\":2}]}";
        JSONObject placed = json(mvc.perform(post("/order/add").header("openid", "app-" + e).header("officeZone", "10")
                .contentType("application/json").content(order)));
        assertEquals("下单成功", placed.getString("message"), placed.toJSONString());
        String orderid = placed.getJSONObject("data").getString("orderid");
        Map<String, Object> row = jdbc.queryForMap("select * from tb_order where orderid = ?", orderid);
        assertEquals(userid, row.get("userid"));
        // 2 × 12.50 = 25.
        same("25", row.get("orderamount"));
        // The taketime is tomorrow's date joined to the start of the taking period.
        assertEquals(TOMORROW, row.get("taketime"));
        // Stock drops from 10 to 8 by the quantity ordered.
        assertEquals(8, jdbc.queryForObject("select productstock from tb_goodsstock where productid = ?", Integer.class, "G" + id));
        assertEquals(2, jdbc.queryForObject("select productquantity from tb_orderdetail where orderid = ?", Integer.class, orderid));
        // The order is booked as a reduce row of type 2 with -25; swipes use type 1 and refunds
        // type 3.
        same("-25", one("select deductionamount from tb_reduce where userid = ? and reducetype = 2", userid));
        // 100.00 − 25.00 = 75.00 left in the wallet.
        assertEquals("余额为:75.00", wallet(e));

        JSONObject refused = json(mvc.perform(post("/order/add").header("openid", "app-" + poor).header("officeZone", "10")
                .contentType("application/json").content(order)));
        assertEquals("余额不足！", refused.getString("message"));
        // The refusal leaves no order row behind.
        assertEquals(0, jdbc.queryForObject("select count(*) from tb_order where userid = ?", Integer.class, "U" + poor));
    }

    /** Cancelling a new order refunds it at CCB, books the refund and marks the order; a second cancel is refused. */
    @Test
    void cancelRefundsWallet() throws Exception {
        String e = FUNDED + "-CAN-" + id;
        String userid = staff(e, BigDecimal.ZERO);
        // The 12.50 is paid at /ccbpay/cutpay first. Its orderid then becomes the id of the order
        // row, so cancelling that order refunds this payment.
        String orderid = form("/ccbpay/cutpay", "amount", "12.50", "diningroomid", ROOM, "employeeno", e).getJSONObject("data").getString("orderid");
        // 100.00 − 12.50 = 87.50.
        assertEquals("余额为:87.50", wallet(e));
        // A new (orderstatus 0), paid (paystatus 1) order whose pickup is tomorrow, well outside
        // the 30-minute limit checked at the end.
        jdbc.update("insert into tb_order (orderid, buyername, buyerphone, userid, orderamount, orderstatus, paystatus, create_time, officezone, taketime, diningroomid)"
                + " values (?, '员工', '13800000011', ?, 12.50, 0, 1, now(), '10', ?, ?)", orderid, userid, TOMORROW, ROOM);
        staff("E-CAO-" + id, BigDecimal.ZERO);
        // Another staff member calling through the app may not cancel someone else's order.
        assertEquals("只能取消自己的订单", app("E-CAO-" + id, "/order/del", "orderid", orderid).getString("message"));
        // The token user cancels it instead.
        assertEquals("订单取消成功", form("/order/del", "orderid", orderid).getString("message"));
        // The refund brings the wallet back from 87.50 to 100.00.
        assertEquals("余额为:100.00", wallet(e));
        Map<String, Object> row = jdbc.queryForMap("select orderstatus, paystatus from tb_order where orderid = ?", orderid);
        // Read through Number so the check holds whatever integer type the driver returns for the
        // column.
        assertEquals(3, ((Number) row.get("orderstatus")).intValue());
        assertEquals(2, ((Number) row.get("paystatus")).intValue());
        // The refund is booked as a reduce row of type 3 with +12.50.
        same("12.50", one("select deductionamount from tb_reduce where userid = ? and reducetype = 3", userid));
        assertEquals("当前订单已取消,不能重复取消", form("/order/del", "orderid", orderid).getString("message"));

        // A second paid order whose pickup is ten minutes away, written in the yyyy-MM-dd HH:mm:ss
        // form the column holds.
        jdbc.update("insert into tb_order (orderid, userid, orderamount, orderstatus, paystatus, create_time, officezone, taketime, diningroomid)"
                + " values (?, ?, 5, 0, 1, now(), '10', ?, ?)", "O2" + id, userid,
                LocalDateTime.now().plusMinutes(10).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")), ROOM);
        // Ten minutes lies within the 30 minutes before pickup, so cancelling is refused.
        assertEquals("取餐前30分钟内或已过取餐时间不能取消", form("/order/del", "orderid", "O2" + id).getString("message"));
    }

    /** Pickup is confirmed once its time has come; orders are read one by one and listed, an app user sees only its own. */
    @Test
    void confirmAndQueries() throws Exception {
        String e = "E-CNF-" + id;
        String userid = staff(e, BigDecimal.ZERO);
        String other = staff("E-CNO-" + id, BigDecimal.ZERO);
        // Every order here is new and paid; only id, buyer, owner and pickup time differ.
        String sql = "insert into tb_order (orderid, buyername, userid, orderamount, orderstatus, paystatus, create_time, officezone, taketime, diningroomid)"
                + " values (?, ?, ?, 12.50, 0, 1, now(), '10', ?, ?)";
        // OP's pickup time is long past, so it may be confirmed.
        jdbc.update(sql, "OP" + id, "买家" + id, userid, "2020-01-01 11:30:00", ROOM);
        jdbc.update(sql, "OF" + id, "买家" + id, userid, TOMORROW, ROOM);
        // OO belongs to the other person and carries a buyer name of its own for the name filter.
        jdbc.update(sql, "OO" + id, "他人" + id, other, TOMORROW, ROOM);
        // Only OP gets a detail row, which getByOrderId returns below.
        jdbc.update("insert into tb_orderdetail (detailid, orderid, productid, productname, productprice, productquantity, createtime)"
                + " values (?, ?, 'G1', '包子', 12.50, 1, now())", "D" + id, "OP" + id);

        // Confirming marks the order done with orderstatus 1.
        assertEquals("订单已完成", form("/order/confirm", "orderid", "OP" + id).getString("message"));
        assertEquals(1, jdbc.queryForObject("select orderstatus from tb_order where orderid = ?", Integer.class, "OP" + id));
        assertEquals("订单已被领取,不能重复领取", form("/order/confirm", "orderid", "OP" + id).getString("message"));
        // OF's pickup is tomorrow, and the refusal quotes that time.
        assertEquals("取餐时间未到,请于" + TOMORROW + "后取餐", form("/order/confirm", "orderid", "OF" + id).getString("message"));

        JSONObject one = form("/order/getByOrderId", "orderid", "OP" + id).getJSONObject("data");
        assertEquals("包子", one.getJSONArray("orderdetails").getJSONObject(0).getString("productname"));
        // The app user sends an empty filter and gets its own two orders, OP and OF, but not OO.
        JSONObject mine = json(mvc.perform(post("/order/orderList").header("openid", "app-" + e).header("officeZone", "10")
                .contentType("application/json").content("{}"))).getJSONObject("data");
        assertEquals(2, mine.getIntValue("total"));
        // The token user filters by buyer name and gets only OO; paging values go as strings.
        JSONObject byName = body("/order/orderList", "{\"buyername\":\"他人" + id + "\",\"pageIndex\":\"1\",\"pageSize\":\"10\"}").getJSONObject("data");
        assertEquals(1, byName.getIntValue("total"));
        assertEquals("OO" + id, byName.getJSONArray("list").getJSONObject(0).getString("orderid"));
    }

    /** A top-up order goes to CMPay with beneficiary and operator; CMPay's signed notice of its payment credits the account once recorded. */
    @Test
    void cmpayTopUp() throws Exception {
        String e = "E-CMP-" + id;
        String userid = staff(e, BigDecimal.ZERO);
        // Snapshot of unpaid /cmpay orders, so the one this charge adds can be told apart from any
        // already waiting.
        List<String> before = CMPAY.unpaid();
        JSONObject wap = form("/cmpay/charge", "employeenum", e, "amount", "10");
        assertEquals("WAPDirectPayConfirm", wap.getJSONObject("data").getString("type"), wap.toJSONString());
        assertTrue(wap.getJSONObject("data").getString("submitUrl").contains("/ips/pay?orderId="));
        // Whatever is unpaid now but was not before is this charge's order, and there must be
        // exactly one.
        List<String> taken = new ArrayList<>(CMPAY.unpaid());
        taken.removeAll(before);
        assertEquals(1, taken.size());
        // A second charge is answered with the success message as well; only the first order is
        // paid below.
        assertEquals("下单成功", form("/cmpay/charge", "employeenum", e, "amount", "10").getString("message"));
        // The balance stays 0 until the payment notice arrives.
        same("0", one("select cardbalance from tb_useraccount where userid = ?", userid));

        // The signed notice of payment carries the beneficiary's userid in reserved1.
        Map<String, String> notice = CMPAY.paid(taken.get(0));
        assertEquals(userid, notice.get("reserved1"));
        MockHttpServletRequestBuilder callback = post("/cmpay/callback").contentType("application/x-www-form-urlencoded");
        // Every field of the notice goes to the callback as a form parameter.
        notice.forEach((k, v) -> callback.param(k, v));
        // The callback answers the plain text SUCCESS.
        assertEquals("SUCCESS", mvc.perform(callback).andReturn().getResponse().getContentAsString());
        // The account is credited with the 10 only now.
        same("10", one("select cardbalance from tb_useraccount where userid = ?", userid));
        Map<String, Object> row = jdbc.queryForMap("select * from tb_personrecharge where userid = ?", userid);
        assertEquals(2, row.get("type"));
        assertEquals(taken.get(0), row.get("orderid"));
        // The top-up row records the logged-in user, admin-0001, as operator.
        assertEquals("admin-0001", row.get("operator"));

        // With pswdParFlg set to 1, a charge without employeenum answers a DirectAgrPayConfirm
        // form instead of the WAP one.
        form("/cmpay/signExpressOpen", "pswdParFlg", "1");
        try {
            assertEquals("DirectAgrPayConfirm", form("/cmpay/charge", "amount", "5").getJSONObject("data").getString("type"));
        } finally {
            // Set back to 2 even if the assertion fails, so the setting does not leak into the
            // other tests.
            form("/cmpay/signExpressOpen", "pswdParFlg", "2");
        }
        // An unknown employee number is refused before any order is made.
        assertEquals("人员不存在，请确认人员编号。", form("/cmpay/charge", "employeenum", e + "X", "amount", "5").getString("message"));
    }

    /** A CCB payment shows in the merchant's flow and is refunded; the wallet page link names the user. */
    @Test
    void ccbFlowRefundAndWalletLink() throws Exception {
        String e = FUNDED + "-CCB-" + id;
        staff(e, BigDecimal.ZERO);
        String orderid = form("/ccbpay/cutpay", "amount", "10", "diningroomid", ROOM, "employeeno", e).getJSONObject("data").getString("orderid");
        // BASIC_ISO_DATE gives the eight-digit yyyyMMdd form that transFlow's start and end take.
        String today = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
        JSONArray flow = form("/ccbpay/transFlow", "diningroomid", ROOM, "start", today, "end", today).getJSONObject("data").getJSONArray("list");
        // The merchant's flow names each payment's order under the key order.
        assertTrue(flow.stream().anyMatch(o -> orderid.equals(((JSONObject) o).getString("order"))), flow.toJSONString());
        JSONObject back = form("/ccbpay/payback", "amount", "10", "diningroomid", ROOM, "orderid", orderid).getJSONObject("data");
        // A refund answers return_code 000000.
        assertEquals("000000", back.getString("return_code"));
        // Paid 10 and refunded 10, the wallet is back at 100.00.
        assertEquals("余额为:100.00", wallet(e));
        // The wallet page link carries the caller's appopenid.
        assertTrue(app(e, "/ccbpay/jumpToThirdPart").getString("data").contains("/wallet?appopenid=app-" + e));
    }

    /** Official cards are added, listed, changed, topped up, transferred between and deleted. */
    @Test
    void officialCards() throws Exception {
        String a = "OC-A-" + id;
        String b = "OC-B-" + id;
        // Card a starts at 100, card b at 0.
        body("/officialCard/addOfficialCard", "{\"cardNo\":\"" + a + "\",\"balance\":100,\"state\":1,\"officezone\":\"10\",\"unit\":\"1001\",\"deptname\":\"一号单位\"}");
        body("/officialCard/addOfficialCard", "{\"cardNo\":\"" + b + "\",\"balance\":0,\"state\":1,\"officezone\":\"10\",\"unit\":\"1001\",\"deptname\":\"一号单位\"}");
        // A second card with a's number is refused.
        assertEquals("此卡号已存在", body("/officialCard/addOfficialCard", "{\"cardNo\":\"" + a + "\"}").getString("message"));
        // The filter "-"+id is part of both card numbers, so both cards are counted.
        JSONObject list = body("/officialCard/getOfficialCardList", "{\"cardNo\":\"-" + id + "\",\"pageIndex\":1,\"pageSize\":5}").getJSONObject("data");
        assertEquals(2, list.getIntValue("total"));
        // The cardid is the server's, so it is read back from the table.
        String cardB = jdbc.queryForObject("select cardid from tb_officialcard where cardno = ?", String.class, b);
        body("/officialCard/updateOfficialCard", "{\"cardId\":\"" + cardB + "\",\"deptname\":\"二号单位\"}");

        // b: 0 + 30 = 30, and the answer carries the new balance.
        same("30", form("/officialCard/recharge", "cardNo", b, "rechargetype", "1", "amount", "30").getJSONObject("data").get("balance"));
        // Four concurrent top-ups of 1 take a from 100 to 104 only if none is lost.
        atOnce(4, () -> form("/officialCard/recharge", "cardNo", a, "rechargetype", "1", "amount", "1"));
        same("104", one("select balance from tb_officialcard where cardno = ?", a));
        Map<String, Object> recharge = jdbc.queryForMap("select * from tb_officialrecharge where cardno = ?", b);
        // The recharge row copies the card's unit name as just changed and its unit 1001 into
        // deptno1.
        assertEquals("二号单位", recharge.get("unitname"));
        assertEquals("1001", recharge.get("deptno1"));
        assertEquals(1, form("/officialrecharge/list", "cardno", b, "begintime", "2020-01-01 00:00:00").getJSONObject("data").getIntValue("total"));
        assertEquals(1, form("/officialrecharge/listone", "cardno", b).getJSONObject("data").getIntValue("total"));

        // Four concurrent transfers of 10 from a to b must all succeed.
        assertEquals(Collections.nCopies(4, "转账成功"), atOnce(4, () -> body("/unittransfer/addUnittransfer", "{\"cardnumber\":\"" + a + "\",\"receiptcardnumber\":\"" + b + "\",\"amount\":10}")));
        // 400 exceeds a's remaining 64, so this transfer is refused.
        assertEquals("余额不足", body("/unittransfer/addUnittransfer", "{\"cardnumber\":\"" + a + "\",\"receiptcardnumber\":\"" + b + "\",\"amount\":400}").getString("message"));
        // a: 104 − 4 × 10 = 64, and b on the next line: 30 + 40 = 70.
        same("64", form("/officialCard/getamount", "cardNo", a).getJSONObject("data").get("balance"));
        same("70", one("select balance from tb_officialcard where cardno = ?", b));
        JSONObject transfers = body("/unittransfer/unittransferList", "{\"cardnumber\":\"" + a + "\"}").getJSONObject("data");
        assertEquals(4, transfers.getIntValue("total"));
        // The transfers record the logged-in user as operator.
        assertEquals("admin-0001", transfers.getJSONArray("list").getJSONObject(0).getString("operator"));

        // Deletion takes the cardId as a GET parameter.
        assertEquals("删除公务卡信息成功", query("/officialCard/deleteOfficialCard?cardId=" + cardB).getString("message"));
        assertEquals("账号不存在", form("/officialCard/getamount", "cardNo", b).getString("message"));
        // The card is only flagged as deleted, yet getamount already treats it as absent.
        assertEquals(1, jdbc.queryForObject("select isdelete from tb_officialcard where cardid = ?", Integer.class, cardB));
    }

    /** A main account's second accounts are listed; an ID card of staff, a taken ID card and the eleventh account are refused. */
    @Test
    void secondAccountRules() throws Exception {
        String e = "E-SEC-" + id;
        String userid = staff(e, BigDecimal.ZERO);
        // Ten second accounts, SC0+id to SC9+id, fill the main account up to the limit.
        for (int i = 0; i < 10; i++) {
            jdbc.update("insert into tb_secondaccount (id, userid, cardnumber, createtime, officezone) values (?, ?, ?, now(), '10')",
                    "S" + i + id, userid, "SC" + i + id);
        }
        assertEquals(10, form("/officialCard/getSecondAccount", "userid", userid).getJSONArray("data").size());
        String open = "{\"userId\":\"%s\",\"cardNumber\":\"%s\",\"pic\":\"group1/M00/00/00/a.jpg\"}";
        // The eleventh is refused, so the limit is ten.
        assertTrue(body("/officialCard/openSecondAccount", String.format(open, userid, "X" + id)).getString("message").contains("达到上限"));
        String other = staff("E-SEO-" + id, BigDecimal.ZERO);
        // "ID"+e is the ID card of staff e, which may not back a second account.
        assertTrue(body("/officialCard/openSecondAccount", String.format(open, other, "ID" + e)).getString("message").contains("自有人员的身份信息"));
        // "SC0"+id is already the card number of a second account.
        assertTrue(body("/officialCard/openSecondAccount", String.format(open, other, "SC0" + id)).getString("message").contains("已经存在该身份证号"));
        // None of the refused attempts added a row.
        assertEquals(10, jdbc.queryForObject("select count(*) from tb_secondaccount where userid = ?", Integer.class, userid));
    }

    /** A second account opens on an ID card: the row is stored, the main account flagged, the face platform given the person; a main account without roles registers nobody. */
    @Test
    void secondAccountOpened() throws Exception {
        String userid = staff("E-SOK-" + id, BigDecimal.ZERO);
        // The user gets a role, and the role a right whose permissionInfo lists a device.
        jdbc.update("insert into tb_userrole (id, userid, roleid, createtime) values (?, ?, ?, now())", "UR" + id, userid, "RS" + id);
        jdbc.update("insert into tb_roleright (id, roleid, rightid, permissionInfo, createtime) values (?, ?, '1', ?, now())",
                "RR" + id, "RS" + id, "{\"deviceIds\":\"GATE-" + id + "\"}");
        // A real PNG is uploaded so the pic names a stored file.
        byte[] png = VisitorsTest.png();
        String pic = fdfs.uploadFile(new ByteArrayInputStream(png), png.length, "png", null).getFullPath();
        String open = "{\"userId\":\"%s\",\"cardNumber\":\"%s\",\"pic\":\"%s\",\"officezone\":\"10\"}";
        // The member count is taken before the refused call, which must not change it.
        int members = CMOS.memberCount();
        String noRoles = staff("E-SNR-" + id, BigDecimal.ZERO);
        assertTrue(body("/officialCard/openSecondAccount", String.format(open, noRoles, "SNR" + id, pic)).getString("message").contains("未查询到任何的角色"));
        assertEquals(members, CMOS.memberCount());
        assertEquals("开通附属账户成功", body("/officialCard/openSecondAccount", String.format(open, userid, "SOK" + id, pic)).getString("message"));
        assertEquals(userid, jdbc.queryForObject("select userid from tb_secondaccount where cardnumber = ?", String.class, "SOK" + id));
        assertEquals(1, jdbc.queryForObject("select open_second_account from tb_userinfo where userid = ?", Integer.class, userid));
    }

    /** The monthly reconciliation, its persons and the subsidy details are listed by their filters with the names joined. */
    @Test
    void reconciliationReports() throws Exception {
        // Values go in the table's column order, as no columns are named.
        jdbc.update("insert into tb_reconciliation values (?, '1001', ?, '2019', '11', '10', now(), 10, 20, 30, 5, 65)", "R" + id, ROOM);
        jdbc.update("insert into tb_reconciliation_person values (?, ?, '1001', '一号单位', '1001', ?, '张三', 2, '11', '2019', 12.5, now(), ?)", "P" + id, "R" + id, "E" + id, ROOM);
        jdbc.update("insert into tb_statistics_subsidy values (?, ?, '1001', '一号单位', '1001', '一号单位', ?, '张三', 2, '201911', 30, now())", "T" + id, "R" + id, "E" + id);
        JSONArray rec = body("/reconciliation/getReconciliationList", "{\"diningRoomId\":\"" + ROOM + "\",\"year\":\"2019\",\"month\":\"11\"}").getJSONObject("data").getJSONArray("list");
        assertTrue(rec.stream().anyMatch(o -> ("R" + id).equals(((JSONObject) o).getString("id")) && "一号餐厅".equals(((JSONObject) o).getString("diningName"))
                && "一号单位".equals(((JSONObject) o).getString("deptName"))), rec.toJSONString());
        // The name filter matches part of a name: 张 finds 张三.
        JSONObject person = body("/peconciliationperson/getPeconciliationPersonList", "{\"rid\":\"R" + id + "\",\"name\":\"张\"}").getJSONObject("data");
        assertEquals(1, person.getIntValue("total"));
        assertEquals("一号餐厅", person.getJSONArray("list").getJSONObject(0).getString("diningName"));
        JSONObject subsidy = body("/statisticssubsidy/getStatisticsSubsidyList", "{\"rid\":\"R" + id + "\",\"month\":\"201911\"}").getJSONObject("data");
        same("30", subsidy.getJSONArray("list").getJSONObject(0).get("amount"));
        // A month with no rows gives a total of 0.
        assertEquals(0, body("/statisticssubsidy/getStatisticsSubsidyList", "{\"rid\":\"R" + id + "\",\"month\":\"201912\"}").getJSONObject("data").getIntValue("total"));
    }

    /** A department's subsidised staff and subsidies, once for every month asked, and per person. */
    @Test
    void subsidyStatistics() throws Exception {
        String dept = "D" + id;
        jdbc.update("insert into tb_department (deptno, dept_name, parent_id, level, isdelete) values (?, '补贴处', '10', 2, '0')", dept);
        String e = "E-SUB-" + id;
        String userid = staff(e, BigDecimal.ZERO);
        jdbc.update("update tb_userinfo set deptno = ? where userid = ?", dept, userid);
        // The department's employee has subsidies of 30 for 201911 and 20 for 201912.
        jdbc.update("insert into tb_statistics_subsidy (id, dept_no, employee_num, month, amount) values (?, ?, ?, '201911', 30), (?, ?, ?, '201912', 20)",
                "T1" + id, dept, e, "T2" + id, dept, e);
        JSONArray all = body("/subsidyStats/getAll", "{\"deptNo\":\"" + dept + "\",\"subsidyStartTime\":\"2019-11\",\"subsidyEndTime\":\"2019-12\"}")
                .getJSONObject("data").getJSONArray("list");
        // One entry for each month of the range asked, in order.
        assertEquals(2, all.size());
        assertEquals(List.of("2019-11", "2019-12"), List.of(all.getJSONObject(0).getString("subsidyTime"), all.getJSONObject(1).getString("subsidyTime")));
        assertEquals(1, all.getJSONObject(0).getIntValue("personNum"));
        // The first entry's subsidy of 50 equals 30 + 20, both months' rows together.
        same("50", all.getJSONObject(0).get("subsidy"));
        assertEquals("补贴处", all.getJSONObject(0).getString("deptName"));
        JSONArray people = query("/subsidyStats/getByDept?deptNo=" + dept).getJSONObject("data").getJSONArray("list");
        assertEquals(userid, people.getJSONObject(0).getString("userId"));
    }

    /** The monthly summary with its meal details, the staff ratio and the meals by time of the dashboard. */
    @Test
    void summaryAndDashboard() throws Exception {
        String zone = "Z" + id;
        // Two summary rows for the zone, in units 1001 and 1002.
        jdbc.update("insert into tb_tjSummary values (?, ?, '1001', '2019', '11', 100.5, 200, 50, 20), (?, ?, '1002', '2019', '11', 10, 20, 5, 2)", "S1" + id, zone, "S2" + id, zone);
        jdbc.update("insert into tb_tjconsumedetail values (?, ?, '1', 5, 10, 5, 15, '2019', '11'), (?, ?, '2', 10, 50, 20, 70, '2019', '11'), (?, ?, '2', 2, 4, 2, 6, '2019', '11')",
                "C1" + id, "S1" + id, "C2" + id, "S1" + id, "C3" + id, "S2" + id);
        JSONObject summary = query("/summary/getSummary?officezone=" + zone + "&year=2019&month=11").getJSONObject("data");
        // 100.5 + 10 = 110.5, and the meals on the next line come to 20 + 2 = 22.
        same("110.5", summary.get("totalconsume"));
        assertEquals(22, summary.getIntValue("totalmeal"));
        JSONArray detail = summary.getJSONArray("diningdetail");
        assertEquals(3, detail.size());
        // 12 = 10 + 2 from the two rows of type '2', and 91 on the next line = 15 + 70 + 6 over
        // all three rows.
        assertEquals(12, detail.getJSONObject(1).getIntValue("totalmeals"));
        same("91", detail.getJSONObject(2).get("total"));

        // One person of persontype 1 and two of persontype 2.
        jdbc.update("insert into tb_userinfo (userid, username, officezone, isdelete, persontype) values (?, 'a', ?, 0, 1), (?, 'b', ?, 0, 2), (?, 'c', ?, 0, 2)",
                "UA" + id, zone, "UB" + id, zone, "UC" + id, zone);
        JSONObject ratio = query("/summary/indexPersonalRatio?officezone=" + zone).getJSONObject("data");
        assertEquals(3, ratio.getIntValue("personRatioTotal"));
        // The counts by person type: 1, then 2, then none of the other two.
        assertEquals("[1,2,0,0]", ratio.getJSONArray("yAxis").toJSONString());
        // Two meals eaten now, with mealtimes 2 and 1.
        jdbc.update("insert into tb_consumerecord (consumeid, userid, consumetime, mealtimes, consumeamount, officezone) values (?, ?, now(), 2, 5, ?), (?, ?, now(), 1, 5, ?)",
                "M1" + id, "UA" + id, zone, "M2" + id, "UB" + id, zone);
        JSONObject meals = query("/summary/indexHaveMealTimes?officezone=" + zone).getJSONObject("data");
        assertEquals(2, meals.getIntValue("total"));
        assertTrue(meals.getJSONArray("list").toJSONString().contains("午餐"));
        // The trend chart's value at index 6 must be the two meals just written.
        assertEquals(2, query("/summary/indexHaveMealTimesTrendChart?officezone=" + zone).getJSONObject("data").getJSONArray("yAxis").getIntValue(6));
    }

    /** The live counts (visitor cars from VISITORCAR_COUNT) and the parking spaces. */
    @Test
    void dashboardLiveCounts() throws Exception {
        String zone = "Z" + id;
        // Two visitor cars in the zone.
        jdbc.update("insert into tb_visitorcar (visitorcarid, visitorcardno, officezone) values (?, '京A12345', ?), (?, '京A54321', ?)", "V1" + id, zone, "V2" + id, zone);
        jdbc.update("insert into tb_userinfo (userid, username, officezone, isdelete, persontype) values (?, 'a', ?, 0, 1)", "UL" + id, zone);
        JSONObject live = query("/summary/indexStatisticsRealTimeData?officezone=" + zone).getJSONObject("data");
        assertEquals(2, live.getIntValue("visitorcar"), live.toJSONString());
        assertEquals(1, live.getIntValue("users"));
        // A lot of 100 with 30 spaces free.
        jdbc.update("insert into tb_carparking (parkingid, officezone, parkinglot, surplus, isdelete) values (?, ?, 100, 30, 0)", "P" + id, zone);
        JSONObject parking = query("/summary/indexParkingStatistics?officezone=" + zone).getJSONObject("data");
        assertEquals(100, parking.getIntValue("total"));
        // The second entry is the spaces taken: 100 − 30 = 70.
        assertEquals(70, parking.getJSONArray("list").getJSONObject(1).getIntValue("value"));
    }

    /** Batch tasks are listed by name or description, with the total over all pages. */
    @Test
    void batchTasks() throws Exception {
        for (int i = 0; i < 3; i++) {
            // Three tasks of the same name.
            jdbc.update("insert into tb_batchtask (name, desction, officezone, createtime) values (?, '导入', '10', now())", "任务" + id);
        }
        // With a page size of 2, the page holds 2 tasks while the total counts all 3.
        JSONObject page = form("/batchtask/list", "name", "任务" + id, "pageSize", "2", "pageIndex", "1").getJSONObject("data");
        assertEquals(3, page.getIntValue("total"));
        assertEquals(2, page.getJSONArray("list").size());
        // The desc parameter filters on the desction column.
        jdbc.update("insert into tb_batchtask (name, desction, officezone, createtime) values ('导入X', ?, '10', now())", "车辆导入" + id);
        assertEquals(1, form("/batchtask/list", "desc", "车辆导入" + id).getJSONObject("data").getIntValue("total"));
    }

    /** A dining swipe from the stream books the meal and is charged to the CCB wallet. */
    @Test
    void diningSwipeChargesWallet() throws Exception {
        String e = FUNDED + "-SWP-" + id;
        String userid = staff(e, BigDecimal.ZERO);
        // The handler is called as if the message came from the stream, and must report it
        // handled.
        assertTrue(kafkaMessageHandler.handle("topic", "{\"userId\":\"" + userid + "\",\"deviceNo\":\"D-1\",\"capturedTime\":\"2025-03-05 12:00:00\",\"diningroomid\":\"" + ROOM + "\"}"));
        Map<String, Object> record = jdbc.queryForMap("select * from tb_consumerecord where userid = ?", userid);
        // The swipe costs 5 and is booked against the card number, which equals the employee
        // number.
        same("5", record.get("consumeamount"));
        assertEquals(e, record.get("cardnumber"));
        // It is also booked as a reduce row of type 1 with -5.
        same("-5", one("select deductionamount from tb_reduce where userid = ? and reducetype = 1", userid));
        // 100.00 − 5.00 = 95.00.
        assertEquals("余额为:95.00", wallet(e));
    }
}
