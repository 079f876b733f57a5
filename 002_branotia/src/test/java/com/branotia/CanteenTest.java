/*
 * Drives the canteen endpoints through MockMvc and checks both the JSON answers and the rows they
 * leave in the database. It covers dining rooms and devices, dishes, menus, buffet prices, room
 * bookings, meal settings, the door check, pre-order goods, coupons and holidays. The helpers at
 * the top build every request: form and body attach a login token that token() fetches once and
 * keeps in a static field, and ok and refused read each answer's code and message. Most tests work
 * in a fresh zone named from uid(), so counts and lists only see rows the test made itself. Tests
 * that edit the shared meal-time and meal-amount rows restore them in finally blocks and delete
 * the related redis keys.
 */
package com.branotia;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.branotia.common.AesUtil;
import com.branotia.common.enums.InterfaceUserType;
import com.branotia.common.ccbpay.service.CCBPayService;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.util.DigestUtils;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static org.junit.jupiter.api.Assertions.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/**
 * The canteen area through its endpoints, with the WeChat, SMS and CCB stand-ins.
 */
class CanteenTest extends HostsTest {

    /**
     * Static, so one login serves every test method, since JUnit 5 builds a new instance for each
     * method by default.
     */
    static String token;

    /**
     * Used only by doorFaceCheck, to read the wallet balance that the door answer is compared
     * against.
     */
    @Autowired
    CCBPayService ccbPayService;

    /**
     * A random UUID without hyphens has 32 hex digits, so the result is 12 hex digits. The version
     * digit sits at index 12, so all 12 kept digits are random. Callers add a letter prefix, such
     * as Z for zones and U for users.
     */
    static String uid() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 12);
    }

    /**
     * Logs in on first use only. Every form and body call goes through here, so the first request
     * of a run performs the login.
     */
    String token() throws Exception {
        if (token == null) {
            token = login();
        }
        return token;
    }

    /**
     * kv alternates names and values, for example form(p, "id", "7") sends id=7. An odd count
     * throws ArrayIndexOutOfBoundsException on the last name. The request is form-encoded and
     * carries the admin token.
     */
    JSONObject form(String path, String... kv) throws Exception {
        MockHttpServletRequestBuilder req = post(path).header("token", token()).contentType("application/x-www-form-urlencoded");
        for (int i = 0; i < kv.length; i += 2) {
            req.param(kv[i], kv[i + 1]);
        }
        return json(mvc.perform(req));
    }

    /**
     * The admin-token form of the call below.
     */
    JSONObject body(String path, Object body) throws Exception {
        return body(path, body, "token", token());
    }

    /**
     * The header is a parameter so that app-user calls can send an openid header instead of a
     * token. A String body is sent unchanged, and any other object is serialized with fastjson
     * first.
     */
    JSONObject body(String path, Object body, String header, String value) throws Exception {
        return json(mvc.perform(post(path).header(header, value).contentType("application/json")
                .content(body instanceof String ? (String) body : JSON.toJSONString(body))));
    }

    /**
     * A GET with one header; any query string must already be in the path.
     */
    JSONObject getAs(String path, String header, String value) throws Exception {
        return json(mvc.perform(get(path).header(header, value)));
    }

    /**
     * Code 0 marks success. The whole answer is the failure text, so a mismatch shows what the
     * endpoint returned. The message must match exactly.
     */
    static void ok(JSONObject answer, String message) {
        assertEquals(0, answer.getIntValue("code"), answer.toJSONString());
        assertEquals(message, answer.getString("message"));
    }

    /**
     * Code -1 marks a refusal; the message check pins down which rule refused the request.
     */
    static void refused(JSONObject answer, String message) {
        assertEquals(-1, answer.getIntValue("code"), answer.toJSONString());
        assertEquals(message, answer.getString("message"));
    }

    /**
     * Inserts a room straight into the table, skipping the endpoint and its rules, so a buffet
     * room can exist without devices. The name is a fixed prefix plus the id, which
     * bookRoomAndCancel later expects as the booking's mealname. devices is split on commas into
     * one device row each; null gives a room with no device rows.
     */
    String room(String zone, int type, String devices) {
        String id = "R" + uid();
        jdbc.update("insert into tb_diningroom (id, diningname, type, officezone, isdelete) values (?, ?, ?, ?, 0)", id, "餐厅" + id, type, zone);
        if (devices != null) {
            for (String d : devices.split(",")) {
                jdbc.update("insert into tb_diningdeviceinfo (diningroomid, deviceno, isdelete) values (?, ?, 0)", id, d);
            }
        }
        return id;
    }

    /**
     * The remainder is 0 to 99999999. Adding 100000000 makes nine digits, and dropping the leading
     * 1 leaves eight zero-padded digits. For example, 42 becomes 100000042, then 00000042, then
     * 13900000042, which has 11 digits.
     */
    static String mobile() {
        return "139" + String.valueOf(System.nanoTime() % 100000000 + 100000000).substring(1);
    }

    /** A staff member of the zone who uses the app: userid, app openid, WeChat follower openid. */
    String[] staff(String zone, String mobile, int subsidy, String employeenum) {
        // The row is a person type 1 member of the zone; employeenum may be null, and only the
        // funded door user passes a real one.
        String id = "U" + uid();
        jdbc.update("insert into tb_userinfo (userid, username, telphone, openid, appopenid, officezone, persontype, subsidy, employeenum, isdelete)"
                + " values (?, ?, ?, ?, ?, ?, 1, ?, ?, 0)", id, "员工" + id, mobile, "wx-" + id, "app-" + id, zone, subsidy, employeenum);
        // Registers the wx- openid with the WECHAT helper; the booking checks later match WECHAT
        // messages on this openid as touser.
        WECHAT.follower("wx-" + id, "un-" + id, id);
        // Index 0 is the user id, 1 is the app openid sent as the openid header, and 2 is the
        // WeChat openid that notices are addressed to.
        return new String[]{id, "app-" + id, "wx-" + id};
    }

    /** A buffet room with its devices is added, listed by page, given new devices, read and soft-deleted. */
    @Test
    void diningRoomsWithDevices() throws Exception {
        // A fresh zone, so the totals below count only the two rooms added here.
        String zone = "Z" + uid();
        // Two device numbers joined by a comma; a type 1 room is refused without them, while the
        // type 2 room below needs none.
        ok(body("/diningroom/addDiningroom", Map.of("diningname", "一号食堂", "type", 1, "officezone", zone, "deviceno", "D1" + zone + ",D2" + zone)), "新增餐厅成功");
        ok(body("/diningroom/addDiningroom", Map.of("diningname", "小包间", "type", 2, "officezone", zone)), "新增餐厅成功");
        // The type filter leaves the buffet room, 1 of the zone's 2 rooms.
        JSONObject page = form("/diningroom/diningroomList", "officezone", zone, "type", "1", "pageSize", "10", "pageIndex", "1").getJSONObject("data");
        assertEquals(1, page.getIntValue("total"));
        JSONObject room = page.getJSONArray("list").getJSONObject(0);
        // Devices come back joined in the same comma form and order in which they were sent.
        assertEquals("D1" + zone + ",D2" + zone, room.getString("deviceno"));
        // Paging limits the list but not the total: with page size 1, page 2 still reports 2 rooms
        // and holds one.
        assertEquals(2, form("/diningroom/diningroomList", "officezone", zone, "pageSize", "1", "pageIndex", "2").getJSONObject("data").getIntValue("total"));
        assertEquals(1, form("/diningroom/diningroomList", "officezone", zone, "pageSize", "1", "pageIndex", "2").getJSONObject("data").getJSONArray("list").size());

        String id = room.getString("id");
        // The device list is replaced, not extended: afterwards only D3 remains in the device
        // table. officezone is not sent, and the read below shows it is kept.
        ok(body("/diningroom/updateDiningroom", Map.of("id", id, "diningname", "一号食堂新", "type", 1, "deviceno", "D3" + zone)), "更新餐厅成功");
        JSONObject read = form("/diningroom/findDiningroomById", "id", id).getJSONObject("data");
        assertEquals("一号食堂新", read.getString("diningname"));
        assertEquals("D3" + zone, read.getString("deviceno"));
        assertEquals(zone, read.getString("officezone"));
        assertEquals(List.of("D3" + zone), jdbc.queryForList("select deviceno from tb_diningdeviceinfo where diningroomid = ?", String.class, id));

        // The delete is soft. Both the room and its device rows get isdelete 1, and the zone list
        // drops to the private room.
        ok(form("/diningroom/delDiningroom", "id", id), "删除餐厅成功");
        assertEquals(1, jdbc.queryForObject("select isdelete from tb_diningroom where id = ?", Integer.class, id));
        assertEquals(1, jdbc.queryForObject("select isdelete from tb_diningdeviceinfo where diningroomid = ?", Integer.class, id));
        assertEquals(1, form("/diningroom/diningroomList", "officezone", zone).getJSONObject("data").getIntValue("total"));
        // An id with no room is refused, not ignored.
        refused(form("/diningroom/delDiningroom", "id", "none" + zone), "删除餐厅失败");
    }

    /** Rules: a name is needed, and a buffet room (type 1) needs devices. */
    @Test
    void diningRoomNeedsNameAndDevices() throws Exception {
        // Checked in this order: a missing name is reported before the device rule applies.
        refused(body("/diningroom/addDiningroom", Map.of("type", 2)), "餐厅名称不得为空");
        refused(body("/diningroom/addDiningroom", Map.of("diningname", "自助餐厅", "type", 1)), "餐厅设备不得为空");
        // An update without an id is refused, even when every other field is valid.
        refused(body("/diningroom/updateDiningroom", Map.of("diningname", "x", "type", 2)), "id不得为空");
    }

    /** The devices of a zone's buffet rooms, not of its private rooms or of deleted devices. */
    @Test
    void devicesOfBuffetRoomsInZone() throws Exception {
        // Three rooms: a buffet room with two devices, a private room with one, and a buffet room
        // in another zone whose device name still contains this zone.
        String zone = "Z" + uid();
        room(zone, 1, "A" + zone + ",B" + zone);
        room(zone, 2, "P" + zone);
        room("Z" + uid(), 1, "O" + zone);
        JSONArray devices = form("/diningroom/findDeviceByOfficezone", "officezone", zone).getJSONArray("data");
        // Only the two buffet devices of this zone remain. The result is sorted because the test
        // does not rely on the answer's order.
        assertEquals(List.of("A" + zone, "B" + zone), devices.toJavaList(String.class).stream().sorted().toList());
    }

    /** A dining device is added, listed, changed and deleted once. */
    @Test
    void diningDevices() throws Exception {
        String zone = "Z" + uid();
        // The room has no devices, so the list below counts only the device added here.
        String roomId = room(zone, 1, null);
        // The answer holds the saved row, with its generated configid and the operator taken from
        // the login.
        JSONObject added = body("/diningdevicein/add", Map.of("diningroomid", roomId, "deviceno", "DEV" + zone)).getJSONObject("data");
        int configid = added.getIntValue("configid");
        assertEquals("admin-0001", added.getString("operator"));
        // EV plus the zone matches DEV plus the zone, so the device filter matches on a substring.
        JSONObject page = form("/diningdevicein/list", "diningroomid", roomId, "deviceno", "EV" + zone).getJSONObject("data");
        assertEquals(1, page.getIntValue("total"));
        // Only the device number is sent; the answer shows the room link unchanged.
        JSONObject changed = body("/diningdevicein/update", Map.of("configid", configid, "deviceno", "NEW" + zone)).getJSONObject("data");
        assertEquals("NEW" + zone, changed.getString("deviceno"));
        assertEquals(roomId, changed.getString("diningroomid"));
        ok(form("/diningdevicein/delete", "configid", String.valueOf(configid)), "删除成功");
        assertEquals(0, form("/diningdevicein/list", "diningroomid", roomId).getJSONObject("data").getIntValue("total"));
        // A second delete of the same configid is refused, so a delete that finds no row reports
        // failure.
        refused(form("/diningdevicein/delete", "configid", String.valueOf(configid)), "删除失败");
    }

    /** Dishes are added once per name and zone, listed by price, picked by category without those of a menu detail, changed and deleted. */
    @Test
    void dishes() throws Exception {
        String zone = "Z" + uid();
        // Two type 1 dishes at 18.5 and 28 and one type 2 dish at 6, all in the fresh zone.
        ok(body("/dishes/addDishes", Map.of("dishesname", "回锅肉", "dishestype", 1, "price", 18.5, "officezone", zone)), "新增菜品信息成功");
        ok(body("/dishes/addDishes", Map.of("dishesname", "红烧肉", "dishestype", 1, "price", 28, "officezone", zone)), "新增菜品信息成功");
        ok(body("/dishes/addDishes", Map.of("dishesname", "拍黄瓜", "dishestype", 2, "price", 6, "officezone", zone)), "新增菜品信息成功");
        // A repeated name in the same zone is refused, even without a price.
        refused(body("/dishes/addDishes", Map.of("dishesname", "回锅肉", "dishestype", 1, "officezone", zone)), "此菜品已经存在");
        refused(body("/dishes/addDishes", Map.of("dishesname", "无类")), "菜品分类不得为空");

        // Only the 18.5 dish falls between 10 and 20, so id below is the first dish's.
        JSONObject page = body("/dishes/dishesList", Map.of("officezone", zone, "beginprice", 10, "endprice", 20)).getJSONObject("data");
        assertEquals(1, page.getIntValue("total"));
        String id = page.getJSONArray("list").getJSONObject(0).getString("dishesid");
        // A page size of 2 still reports all 3 dishes as the total while returning 2 in the list.
        assertEquals(3, body("/dishes/dishesList", Map.of("officezone", zone, "pageSize", "2")).getJSONObject("data").getIntValue("total"));
        assertEquals(2, body("/dishes/dishesList", Map.of("officezone", zone, "pageSize", "2")).getJSONObject("data").getJSONArray("list").size());

        String detail = "DT" + uid();
        // A menu detail that already holds the first dish, stored as comma-terminated ids, the
        // same form addFoodmenudetail writes.
        jdbc.update("insert into tb_foodmenudetail (detailid, foodid, mealtimes, classifyid, dishesids) values (?, 'F', 1, 1, ?)", detail, id + ",");
        // Dish type 1 is not limited by zone in the request below, so its answer is narrowed to
        // this zone's type 1 dishes.
        List<String> picked = jdbc.queryForList("select dishesid from tb_dishes where officezone = ? and dishestype = 1", String.class, zone);
        // Both type 1 dishes contain the name fragment, but the one already in the detail is left
        // out, so one remains.
        JSONArray byType = form("/dishes/dishesListByType", "dishestype", "1", "dishesname", "肉", "detailid", detail).getJSONArray("data");
        assertEquals(1, byType.stream().map(d -> ((JSONObject) d).getString("dishesid")).filter(picked::contains).count());
        assertEquals("红烧肉", byType.stream().map(d -> (JSONObject) d).filter(d -> picked.contains(d.getString("dishesid"))).findFirst().get().getString("dishesname"));

        // Keeping the dish's own name is allowed; the new price of 20 reads back as 20.00, so
        // compareTo is used to ignore scale.
        ok(body("/dishes/updateDishes", Map.of("dishesid", id, "dishesname", "回锅肉", "price", 20, "officezone", zone)), "更新菜品信息成功");
        assertEquals(0, new BigDecimal("20.00").compareTo(form("/dishes/findDishesById", "id", id).getJSONObject("data").getBigDecimal("price")));
        // Renaming to another dish's name in the zone is refused, like a duplicate add.
        refused(body("/dishes/updateDishes", Map.of("dishesid", id, "dishesname", "拍黄瓜", "officezone", zone)), "此菜品已经存在");
        ok(form("/dishes/delDishes", "id", id), "删除菜品信息成功");
        // A second delete of the same dish is refused.
        refused(form("/dishes/delDishes", "id", id), "删除菜品信息失败");
    }

    /** Dish categories, one name per zone. */
    @Test
    void dishCategories() throws Exception {
        String zone = "Z" + uid();
        ok(body("/foodclassify/addFoodclassify", Map.of("name", "热菜", "officezone", zone)), "新增菜品分类成功");
        ok(body("/foodclassify/addFoodclassify", Map.of("name", "凉菜", "officezone", zone)), "新增菜品分类成功");
        // One category name per zone: the repeat is refused.
        refused(body("/foodclassify/addFoodclassify", Map.of("name", "热菜", "officezone", zone)), "此分类名称已经添加");
        refused(body("/foodclassify/addFoodclassify", Map.of("officezone", zone)), "菜品分类名称不得为空");
        assertEquals(2, form("/foodclassify/foodclassifyList", "officezone", zone).getJSONArray("data").size());
        // The name filter matches a fragment, so one of the two categories comes back.
        JSONArray cold = form("/foodclassify/foodclassifyList", "officezone", zone, "name", "凉").getJSONArray("data");
        int id = cold.getJSONObject(0).getIntValue("id");
        assertEquals(0, cold.getJSONObject(0).getIntValue("isdelete"));

        // Renaming onto the other category's name is refused; a new name is accepted below.
        refused(body("/foodclassify/updateFoodclassify", Map.of("id", id, "name", "热菜", "officezone", zone)), "此分类名称已经添加");
        ok(body("/foodclassify/updateFoodclassify", Map.of("id", id, "name", "冷菜", "officezone", zone)), "更新菜品分类成功");
        assertEquals("冷菜", jdbc.queryForObject("select name from tb_foodclassify where id = ?", String.class, id));
        ok(form("/foodclassify/delFoodclassify", "id", String.valueOf(id)), "删除菜品分类成功");
        // After the delete, the zone list shows one category, so deleted ones are left out.
        assertEquals(1, form("/foodclassify/foodclassifyList", "officezone", zone).getJSONArray("data").size());
    }

    /** Food purchases with their total price. */
    @Test
    void foodPurchases() throws Exception {
        String zone = "Z" + uid();
        // totalprice is derived: 2.5 times 100 gives 250.
        ok(body("/foodmaterial/addFoodmaterial", Map.of("productname", "大米", "price", 2.5, "number", 100, "officezone", zone)), "新增食谱素材成功");
        refused(body("/foodmaterial/addFoodmaterial", Map.of("price", 1, "officezone", zone)), "品名不得为空");
        JSONObject page = body("/foodmaterial/foodmaterialList", Map.of("officezone", zone, "productname", "米")).getJSONObject("data");
        assertEquals(1, page.getIntValue("total"));
        JSONObject row = page.getJSONArray("list").getJSONObject(0);
        // compareTo, because the stored total may carry a scale such as 250.00.
        assertEquals(0, new BigDecimal("250").compareTo(row.getBigDecimal("totalprice")));
        assertNotNull(row.getString("createtime"));
        String id = row.getString("materialid");
        // The update recomputes the total: 3 times 10 gives 30.
        ok(body("/foodmaterial/updateFoodmaterial", Map.of("materialid", id, "productname", "大米", "price", 3, "number", 10)), "更新食谱素材成功");
        assertEquals(0, new BigDecimal("30").compareTo(jdbc.queryForObject("select totalprice from tb_foodmaterial where materialid = ?", BigDecimal.class, id)));
        ok(form("/foodmaterial/delFoodmaterial", "id", id), "删除食谱素材成功");
        // A second delete of the same material is refused.
        refused(form("/foodmaterial/delFoodmaterial", "id", id), "删除食谱素材失败");
    }

    /** A menu header per room and date. */
    @Test
    void menus() throws Exception {
        String zone = "Z" + uid();
        String roomId = room(zone, 2, null);
        // The room is checked before the date, so a request missing both reports the room.
        refused(body("/foodmenu/addFoodmenu", Map.of("menudate", "2030-01-03")), "餐厅不得为空");
        refused(body("/foodmenu/addFoodmenu", Map.of("diningroomid", roomId)), "日期不得为空");
        ok(body("/foodmenu/addFoodmenu", Map.of("diningroomid", roomId, "menudate", "2030-01-03")), "新增菜谱信息成功");
        JSONObject page = body("/foodmenu/foodmenuList", Map.of("diningroomid", roomId)).getJSONObject("data");
        assertEquals(1, page.getIntValue("total"));
        String foodid = page.getJSONArray("list").getJSONObject(0).getString("foodid");
        String other = room(zone, 2, null);
        // The update can move a menu to another room; the stored diningroomid follows.
        ok(body("/foodmenu/updateFoodmenu", Map.of("foodid", foodid, "diningroomid", other)), "更新菜谱信息成功");
        assertEquals(other, jdbc.queryForObject("select diningroomid from tb_foodmenu where foodid = ?", String.class, foodid));
        refused(body("/foodmenu/updateFoodmenu", Map.of("diningroomid", other)), "id不得为空");
        ok(form("/foodmenu/delFoodmenu", "id", foodid), "删除菜谱信息成功");
        // A second delete of the same menu is refused.
        refused(form("/foodmenu/delFoodmenu", "id", foodid), "删除菜谱信息失败");
    }

    /** Dishes go into a menu per meal and category; both views list them; a dish is taken out, and the emptied detail goes. */
    @Test
    void menuDetails() throws Exception {
        String zone = "Z" + uid();
        String roomId = room(zone, 2, null);
        // A detail request with only a room and date creates the menu header; the query below
        // expects exactly one header for the room.
        ok(body("/foodmenudetail/addFoodmenudetail", Map.of("diningroomid", roomId, "menudate", "2030-01-05")), "新增菜谱信息明细成功");
        String foodid = jdbc.queryForObject("select foodid from tb_foodmenu where diningroomid = ?", String.class, roomId);

        jdbc.update("insert into tb_foodclassify (name, officezone) values (?, ?)", "热菜" + zone, zone);
        jdbc.update("insert into tb_foodclassify (name, officezone) values (?, ?)", "凉菜" + zone, zone);
        // The test treats the first id as the hot category and the second as the cold one, in the
        // order inserted.
        List<Integer> cats = jdbc.queryForList("select id from tb_foodclassify where officezone = ? order by id", Integer.class, zone);
        String hot1 = "H1" + uid(), hot2 = "H2" + uid(), cold = "C" + uid();
        jdbc.update("insert into tb_dishes (dishesid, dishesname, dishestype, officezone) values (?, '回锅肉', ?, ?), (?, '红烧肉', ?, ?), (?, '拍黄瓜', ?, ?)",
                hot1, cats.get(0), zone, hot2, cats.get(0), zone, cold, cats.get(1), zone);
        // Dishes are grouped by category into one detail row each, storing the ids
        // comma-terminated in list order.
        ok(body("/foodmenudetail/addFoodmenudetail", Map.of("foodid", foodid, "mealtimes", 2, "dishList", List.of(
                Map.of("dishesid", hot1, "dishestype", cats.get(0)), Map.of("dishesid", hot2, "dishestype", cats.get(0)),
                Map.of("dishesid", cold, "dishestype", cats.get(1))))), "新增菜谱信息明细成功");
        assertEquals(hot1 + "," + hot2 + ",", jdbc.queryForObject("select dishesids from tb_foodmenudetail where foodid = ? and classifyid = ?", String.class, foodid, cats.get(0)));

        // A tree of meal, then category, then dishes: one lunch entry, the hot category first, and
        // its dishes in stored order.
        JSONArray meals = body("/foodmenudetail/foodmenudetailList", Map.of("diningroomid", roomId)).getJSONArray("data")
                .getJSONObject(0).getJSONArray("mealtimes");
        assertEquals(1, meals.size());
        assertEquals(2, meals.getJSONObject(0).getIntValue("mealType"));
        JSONArray classifys = meals.getJSONObject(0).getJSONArray("classifys");
        assertEquals("热菜" + zone, classifys.getJSONObject(0).getString("classifyName"));
        assertEquals("红烧肉", classifys.getJSONObject(0).getJSONArray("dishess").getJSONObject(1).getString("dishesname"));
        // The per-meal view returns two entries for lunch and none for breakfast.
        JSONArray wechat = body("/foodmenudetail/foodmenuByMealType", Map.of("diningroomid", roomId, "mealtimes", 2)).getJSONArray("data");
        assertEquals(2, wechat.size());
        assertEquals(0, body("/foodmenudetail/foodmenuByMealType", Map.of("diningroomid", roomId, "mealtimes", 1)).getJSONArray("data").size());

        String hotDetail = jdbc.queryForObject("select detailid from tb_foodmenudetail where foodid = ? and classifyid = ?", String.class, foodid, cats.get(0));
        // Removing one id leaves the other, still comma-terminated.
        ok(form("/foodmenudetail/delFoodmenudetail", "detailid", hotDetail, "dishesid", hot1), "删除菜谱信息明细成功");
        assertEquals(hot2 + ",", jdbc.queryForObject("select dishesids from tb_foodmenudetail where detailid = ?", String.class, hotDetail));
        // Removing the last dish deletes the detail row itself.
        ok(form("/foodmenudetail/delFoodmenudetail", "detailid", hotDetail, "dishesid", hot2), "删除菜谱信息明细成功");
        assertEquals(0, jdbc.queryForObject("select count(*) from tb_foodmenudetail where detailid = ?", Integer.class, hotDetail));
        // An update without a detail id is refused.
        refused(body("/foodmenudetail/updateFoodmenudetail", Map.of("foodid", foodid)), "id不得为空");
    }

    /** Buffet schemes and their price details. */
    @Test
    void buffetsAndPrices() throws Exception {
        String zone = "Z" + uid();
        // A scheme needs a name; the second add below lacks it and is refused.
        ok(body("/buffet/addBuffet", Map.of("programme", "工作日自助餐", "officezone", zone)), "新增自助餐方案成功");
        refused(body("/buffet/addBuffet", Map.of("officezone", zone)), "自助餐方案名称不得为空");
        // The programme filter matches a fragment of the name.
        JSONObject page = form("/buffet/buffetList", "programme", "自助", "officezone", zone).getJSONObject("data");
        assertEquals(1, page.getIntValue("total"));
        String id = page.getJSONArray("list").getJSONObject(0).getString("id");
        // Only the name is sent; the zone and the login's operator stay as stored.
        ok(body("/buffet/updateBuffet", Map.of("id", id, "programme", "节假日自助餐")), "更新自助餐方案成功");
        assertEquals(List.of(Map.of("programme", "节假日自助餐", "officezone", zone, "operator", "admin-0001")),
                jdbc.queryForList("select programme, officezone, operator from tb_buffet where id = ?", id));

        // A random dining type from 100 to 100099, so listing by type below is very likely to find
        // only this detail.
        int type = 100 + (int) (Math.random() * 100000);
        // The cost of 25 equals the unit subsidy of 15 plus the personal share of 10.
        ok(body("/buffetdetail/addBuffetdetail", Map.of("buffetid", id, "diningtype", type, "begintime", "2030-01-01 11:30:00",
                "firstbuffetcost", 25, "firstunitsubsidy", 15, "firstpersonal", 10)), "新增自助餐消费方案明细成功");
        JSONObject details = body("/buffetdetail/buffetListdetail", Map.of("diningtype", type)).getJSONObject("data");
        assertEquals(1, details.getIntValue("total"));
        JSONObject detail = details.getJSONArray("list").getJSONObject(0);
        // The begin time returns in the same text form it was sent in.
        assertEquals("2030-01-01 11:30:00", detail.getString("begintime"));
        // A partial update: the personal share becomes 12, and the cost stays 25 rather than being
        // recomputed.
        ok(body("/buffetdetail/updateBuffetdetail", Map.of("id", detail.getString("id"), "firstpersonal", 12)), "更新自助餐消费方案明细成功");
        assertEquals(0, new BigDecimal("12").compareTo(jdbc.queryForObject("select firstpersonal from tb_buffetdetail where id = ?", BigDecimal.class, detail.getString("id"))));
        assertEquals(0, new BigDecimal("25").compareTo(jdbc.queryForObject("select firstbuffetcost from tb_buffetdetail where id = ?", BigDecimal.class, detail.getString("id"))));
        ok(form("/buffetdetail/delBuffetdetail", "id", detail.getString("id")), "删除自助餐消费方案明细成功");
        ok(form("/buffet/delBuffet", "id", id), "删除自助餐方案成功");
        // Deleting the same scheme twice is refused.
        refused(form("/buffet/delBuffet", "id", id), "删除自助餐方案失败");
    }

    /** An app user books a room for lunch; the booker and the zone's canteen contact get WeChat and SMS notices; the list and detail show it; it is cancelled once. */
    @Test
    void bookRoomAndCancel() throws Exception {
        String zone = "Z" + uid();
        String roomId = room(zone, 2, null);
        String[] booker = staff(zone, mobile(), 1, null);
        String[] contact = staff(zone, mobile(), 1, null);
        // The second staff member is registered as the zone's canteen contact, so booking notices
        // also go to them.
        jdbc.update("insert into tb_sysinterface_user (userid, name, officezone, type) values (?, '接口人', ?, ?)", contact[0], zone, InterfaceUserType.SHITANG.getCode());
        // Removes this redis key before the booking that sends the WeChat notices.
        redis.delete("WECHAT_ACCESS_TOKEN_KEY");

        // Booked as an app user, through the openid header. 2030-01-04 is a Friday, and meal 2 is
        // lunch.
        ok(body("/mealbook/addMealbook", Map.of("diningroomid", roomId, "menudate", "2030-01-04", "mealtimes", 2, "peplenum", 8, "remark", "部门聚餐"), "openid", booker[1]), "新增餐厅预定成功");
        Map<String, Object> row = jdbc.queryForMap("select * from tb_mealbook where diningroomid = ?", roomId);
        // The date is stored with the slot time, 11:45 for this weekday lunch.
        assertEquals("2030-01-04 11:45:00.0", row.get("menudate").toString());
        // The operator is the user found by the openid, and the zone and room name come from the
        // room, not the request.
        assertEquals(booker[0], row.get("operator"));
        assertEquals(zone, row.get("officezone"));
        assertEquals("餐厅" + roomId, row.get("mealname"));
        assertEquals(1, ((Number) row.get("state")).intValue());
        String bookerMobile = jdbc.queryForObject("select telphone from tb_userinfo where userid = ?", String.class, booker[0]);
        String contactMobile = jdbc.queryForObject("select telphone from tb_userinfo where userid = ?", String.class, contact[0]);
        // The notices are checked with OutsideHostsTest.await, matched by mobile for SMS and by
        // openid for WeChat.
        assertTrue(OutsideHostsTest.await(() -> SMS.messages().stream().filter(m -> bookerMobile.equals(m.mobiles)).findFirst().orElse(null)).content.startsWith("您已成功预约餐厅。"));
        assertTrue(OutsideHostsTest.await(() -> SMS.messages().stream().filter(m -> contactMobile.equals(m.mobiles)).findFirst().orElse(null)).content.contains("2030-01-04 11:45"));
        assertEquals("tpl-yuyuecanting", OutsideHostsTest.await(() -> WECHAT.messages().stream().filter(m -> contact[2].equals(m.getString("touser"))).findFirst().orElse(null)).getString("template_id"));

        // Same room, date and meal is refused, whatever the headcount.
        refused(body("/mealbook/addMealbook", Map.of("diningroomid", roomId, "menudate", "2030-01-04", "mealtimes", 2, "peplenum", 3), "openid", booker[1]), "此餐厅已被预订");

        JSONObject page = body("/mealbook/mealbookList", Map.of("diningroomid", roomId, "mealtimes", 2), "openid", booker[1]).getJSONObject("data");
        assertEquals(1, page.getIntValue("total"));
        // The contact sees no bookings, so the list shows only bookings made by the caller.
        assertEquals(0, body("/mealbook/mealbookList", Map.of("diningroomid", roomId), "openid", contact[1]).getJSONObject("data").getIntValue("total"));
        String id = page.getJSONArray("list").getJSONObject(0).getString("mealbookid");
        assertEquals(8, form("/mealbook/findById", "mealbookid", id).getJSONArray("data").getJSONObject(0).getIntValue("peplenum"));

        ok(form("/mealbook/cancelMealBook", "mealbookid", id), "取消成功");
        // Cancelling sets state 3, and the booker then gets a cancel notice.
        assertEquals(3, jdbc.queryForObject("select state from tb_mealbook where mealbookid = ?", Integer.class, id));
        assertEquals("tpl-quxiaoyuyuecanting", OutsideHostsTest.await(() -> WECHAT.messages().stream()
                .filter(m -> booker[2].equals(m.getString("touser")) && m.getString("template_id").startsWith("tpl-quxiao")).findFirst().orElse(null)).getString("template_id"));
        // A second cancel is refused as already cancelled.
        refused(form("/mealbook/cancelMealBook", "mealbookid", id), "预订餐次已取消");
    }

    /** Rules: a weekend breakfast starts at the holiday time, past slots and unknown rooms are refused, and a booking closes 30 minutes before its slot. */
    @Test
    void bookingRules() throws Exception {
        String zone = "Z" + uid();
        String roomId = room(zone, 2, null);
        String[] booker = staff(zone, mobile(), 1, null);
        String[] contact = staff(zone, mobile(), 1, null);
        jdbc.update("insert into tb_sysinterface_user (userid, name, officezone, type) values (?, '接口人', ?, ?)", contact[0], zone, InterfaceUserType.SHITANG.getCode());

        // 2030-01-05 is a Saturday, so breakfast is stored at 07:45.
        ok(body("/mealbook/addMealbook", Map.of("diningroomid", roomId, "menudate", "2030-01-05", "mealtimes", 1, "peplenum", 2), "openid", booker[1]), "新增餐厅预定成功");
        assertEquals("2030-01-05 07:45:00.0", jdbc.queryForObject("select menudate from tb_mealbook where diningroomid = ?", Object.class, roomId).toString());
        // Another meal in the same room on the same day is not a conflict.
        ok(body("/mealbook/addMealbook", Map.of("diningroomid", roomId, "menudate", "2030-01-05", "mealtimes", 2, "peplenum", 2), "openid", booker[1]), "新增餐厅预定成功");
        // The checks run in this order: a past date, then an unknown room, then a missing
        // headcount.
        refused(body("/mealbook/addMealbook", Map.of("diningroomid", roomId, "menudate", "2020-01-06", "mealtimes", 3, "peplenum", 2), "openid", booker[1]), "预定时间已过期");
        refused(body("/mealbook/addMealbook", Map.of("diningroomid", "none" + zone, "menudate", "2030-01-06", "mealtimes", 3, "peplenum", 2), "openid", booker[1]), "没有找到此餐厅");
        refused(body("/mealbook/addMealbook", Map.of("diningroomid", roomId, "menudate", "2030-01-06", "mealtimes", 3), "openid", booker[1]), "人数不得为空");

        String soon = "MB" + uid(), past = "MB" + uid();
        long now = System.currentTimeMillis();
        // Inserted directly with slot times relative to now: one 600000 ms (10 minutes) ahead and
        // one 3600000 ms (1 hour) behind.
        jdbc.update("insert into tb_mealbook (mealbookid, diningroomid, menudate, mealtimes, officezone, state) values (?, ?, ?, 2, ?, 1), (?, ?, ?, 2, ?, 1)",
                soon, roomId, new java.sql.Timestamp(now + 600_000), zone, past, roomId, new java.sql.Timestamp(now - 3_600_000), zone);
        // Ten minutes is inside the 30-minute cutoff, so the cancel is refused.
        refused(form("/mealbook/cancelMealBook", "mealbookid", soon), "预订餐次前30分钟不可取消");
        refused(form("/mealbook/cancelMealBook", "mealbookid", past), "预订餐次已过期不可取消");
    }

    /** Meal windows and prices are read and set; unknown codes and empty values are refused. */
    @Test
    void mealSettings() throws Exception {
        // Saves the dinner window and amount first, so the finally block can put them back.
        List<Map<String, Object>> times = jdbc.queryForList("select starttime, endtime from tb_sysmealtime where workday = 2 and mealtimes = 3");
        BigDecimal amount = jdbc.queryForObject("select amount from tb_sysmealamount where subssidy = 1 and mealtimes = 3 and first = 2", BigDecimal.class);
        try {
            // Deleted so that the read below works from the table rows.
            redis.delete("MEALCONFIGSERVICE_GETALLMEALTIME");
            // Six windows: two workday values times three meals. The refusals below reject workday
            // 3 and meal 4.
            assertEquals(6, form("/mealconfig/time/get").getJSONArray("data").size());
            ok(form("/mealconfig/time/set", "workday", "2", "mealtimes", "3", "starttime", "17:30", "endtime", "19:30"), "成功");
            assertEquals(Map.of("starttime", "17:30", "endtime", "19:30"), jdbc.queryForMap("select starttime, endtime from tb_sysmealtime where workday = 2 and mealtimes = 3"));
            // A read right after the set already shows the new window, with no redis key deleted
            // in between.
            JSONObject dinner = form("/mealconfig/time/get").getJSONArray("data").stream().map(t -> (JSONObject) t)
                    .filter(t -> t.getIntValue("workday") == 2 && t.getIntValue("mealtimes") == 3).findFirst().get();
            assertEquals("17:30", dinner.getString("starttime"));
            refused(form("/mealconfig/time/set", "workday", "3", "mealtimes", "3", "starttime", "17:30"), "请先指定是否为工作日");
            refused(form("/mealconfig/time/set", "workday", "2", "mealtimes", "4", "starttime", "17:30"), "请先指定餐次");
            // A missing time is refused only after workday and meal have passed their checks.
            refused(form("/mealconfig/time/set", "workday", "2", "mealtimes", "3"), "请设定时间");

            ok(form("/mealconfig/amount/set", "subsidy", "1", "mealtimes", "3", "first", "2", "amount", "12.50"), "成功");
            assertEquals(0, new BigDecimal("12.50").compareTo(jdbc.queryForObject("select amount from tb_sysmealamount where subssidy = 1 and mealtimes = 3 and first = 2", BigDecimal.class)));
            JSONArray amounts = form("/mealconfig/amount/get").getJSONArray("data");
            // Twelve amounts: two subsidy values times three meals times two first-meal values.
            assertEquals(12, amounts.size());
            assertTrue(amounts.stream().map(a -> (JSONObject) a).anyMatch(a -> new BigDecimal("12.50").compareTo(a.getBigDecimal("amount")) == 0));
            refused(form("/mealconfig/amount/set", "subsidy", "3", "mealtimes", "3", "first", "2", "amount", "1"), "请先指定是否有补助");
            refused(form("/mealconfig/amount/set", "subsidy", "1", "mealtimes", "3", "first", "3", "amount", "1"), "请先指定是否首次就餐");
            // An amount of 0 is refused, like a missing one.
            refused(form("/mealconfig/amount/set", "subsidy", "1", "mealtimes", "3", "first", "2", "amount", "0"), "请设定消费金额");
        } finally {
            // Runs even after a failed assert, so later tests see the original values.
            jdbc.update("update tb_sysmealtime set starttime = ?, endtime = ? where workday = 2 and mealtimes = 3", times.get(0).get("starttime"), times.get(0).get("endtime"));
            jdbc.update("update tb_sysmealamount set amount = ? where subssidy = 1 and mealtimes = 3 and first = 2", amount);
            redis.delete(List.of("MEALCONFIGSERVICE_GETALLMEALTIME", "MEALCONFIGSERVICE_GETALLMEALAMOUNT"));
        }
    }

    /**
     * userId is AES-encrypted with AesUtil, and the request is signed with the MD5 hex of a fixed
     * prefix plus that cipher. Unsigned calls send 0 in place of a signature, and the endpoint
     * refuses them.
     */
    JSONObject door(String userId, String deviceNo, boolean signed) throws Exception {
        String cipher = AesUtil.encrypt(userId, "campusDoorUser16");
        String sign = signed ? DigestUtils.md5DigestAsHex(("campus-door-key" + cipher).getBytes()) : "0";
        return json(mvc.perform(post("/getDoorCommand").contentType("application/json")
                .content(JSON.toJSONString(Map.of("encryStr", sign, "deviceNo", deviceNo, "userId", cipher)))));
    }

    /** At the canteen door a funded, subsidised person may eat lunch at the first-meal price, then waits; others are told why not. */
    @Test
    void doorFaceCheck() throws Exception {
        // All windows are saved by id and restored one by one in finally.
        List<Map<String, Object>> saved = jdbc.queryForList("select id, starttime, endtime from tb_sysmealtime");
        try {
            // Every window is closed, then lunch is opened for the whole day, so the door sees
            // lunch whenever the test runs.
            jdbc.update("update tb_sysmealtime set starttime = '00:00', endtime = '00:00'");
            jdbc.update("update tb_sysmealtime set endtime = '23:59' where mealtimes = 2");
            redis.delete(List.of("MEALCONFIGSERVICE_GETALLMEALTIME", "MEALCONFIGSERVICE_GETALLMEALAMOUNT"));
            String zone = "Z" + uid();
            // The funded user has subsidy 2 and the FUNDED employee number, whose wallet balance
            // is read below.
            String funded = staff(zone, mobile(), 2, FUNDED)[0];
            String broke = staff(zone, mobile(), 1, "E" + uid())[0];
            String second = "S" + uid();
            // A second account pointing at the unfunded user, used below as the door id.
            jdbc.update("insert into tb_secondaccount (id, userid, cardnumber) values (?, ?, ?)", second, broke, "E2");

            JSONObject pass = door(funded, "DV" + zone, true);
            ok(pass, "请求成功");
            assertEquals(1, pass.getJSONObject("data").getIntValue("openDoor"));
            // The first pass opens with code 1 and charges 5 as the first-meal price.
            assertEquals(0, new BigDecimal("5").compareTo(pass.getJSONObject("data").getBigDecimal("amount")));
            BigDecimal wallet = new BigDecimal(ccbPayService.queryBalance(FUNDED).getAVL_BAL());
            // The answer's balance is 5 below the balance the pay service reports for that number.
            assertEquals(0, wallet.subtract(new BigDecimal("5")).compareTo(pass.getJSONObject("data").getBigDecimal("balance")));
            // Passing again at the same device answers 2, and so does another person there.
            assertEquals(2, door(funded, "DV" + zone, true).getJSONObject("data").getIntValue("openDoor"));
            assertEquals(2, door(broke, "DV" + zone, true).getJSONObject("data").getIntValue("openDoor"));
            // The wait key carries the device number; even after it is removed, a new device still
            // answers 2 for someone who has already passed this lunch.
            redis.delete("RESTAURANT_DOOR_WAIT_SECONDS_DV" + zone);
            assertEquals(2, door(funded, "DV2" + zone, true).getJSONObject("data").getIntValue("openDoor"));

            JSONObject poor = door(second, "DV3" + zone, true).getJSONObject("data");
            // A second account answers 6 and is reported under its owner's name.
            assertEquals(6, poor.getIntValue("openDoor"));
            assertEquals("员工" + broke, poor.getString("name"));
            // An unknown person answers 3, and an unsigned request is refused outright.
            assertEquals(3, door("nobody" + zone, "DV4" + zone, true).getJSONObject("data").getIntValue("openDoor"));
            refused(door(broke, "DV5" + zone, false), "无效的请求");

            // Closing lunch as well means no window is open, so the door answers 4.
            jdbc.update("update tb_sysmealtime set endtime = '00:00'");
            redis.delete("MEALCONFIGSERVICE_GETALLMEALTIME");
            assertEquals(4, door(broke, "DV6" + zone, true).getJSONObject("data").getIntValue("openDoor"));
        } finally {
            for (Map<String, Object> t : saved) {
                jdbc.update("update tb_sysmealtime set starttime = ?, endtime = ? where id = ?", t.get("starttime"), t.get("endtime"), t.get("id"));
            }
            redis.delete("MEALCONFIGSERVICE_GETALLMEALTIME");
        }
    }

    /** Goods to pre-order are added, listed per room and per day and pickup period, and changed; bad values are refused. */
    @Test
    void goodsStock() throws Exception {
        String zone = "Z" + uid();
        String roomId = room(zone, 2, null);
        // One object is reused and changed across the calls below, so each request differs from
        // the last only in the fields put.
        JSONObject goods = new JSONObject().fluentPut("productname", "包子").fluentPut("productidprice", 2.5).fluentPut("productstock", 100)
                .fluentPut("productstatus", 1).fluentPut("categorytype", 1).fluentPut("takingperiod", "17:00-18:00").fluentPut("specifications", "个")
                .fluentPut("officezone", zone).fluentPut("diningroomid", roomId).fluentPut("createtime", "2030-01-04");
        JSONObject added = body("/goodsStock/addGoodsStock", goods);
        ok(added, "添加订单商品库存信息成功");
        // The answer's data carries the generated productid used by the update.
        String id = added.getJSONObject("data").getString("productid");
        // A nine-character name is refused as too long.
        goods.put("productname", "九个字的商品名称呀");
        refused(body("/goodsStock/addGoodsStock", goods), "添加订单商品库存信息失败:商品名称过长");
        goods.put("productname", "馒头");
        // A date with slashes is refused; dashes are expected.
        goods.put("createtime", "2030/01/04");
        refused(body("/goodsStock/addGoodsStock", goods), "添加订单商品库存信息失败:上新时间格式不正确");

        assertEquals(1, form("/goodsStock/getList", "diningroomid", roomId).getJSONObject("data").getIntValue("total"));
        // The date list filters by day, pickup period and room: one row for 2030-01-04 and none
        // for the next day.
        assertEquals(1, form("/goodsStock/datelist", "date", "2030-01-04", "takingperiod", "17:00-18:00", "diningroomid", roomId).getJSONArray("data").size());
        assertEquals(0, form("/goodsStock/datelist", "date", "2030-01-05", "diningroomid", roomId).getJSONArray("data").size());

        goods.put("productid", id);
        goods.put("productname", "肉包子");
        goods.put("createtime", "2030-01-04");
        // Status 2 takes the goods out of the date list, as the check after the update shows.
        goods.put("productstatus", 2);
        ok(body("/goodsStock/updateGoodsStock", goods), "更新订单商品库存信息成功");
        assertEquals("肉包子", jdbc.queryForObject("select productname from tb_goodsstock where productid = ?", String.class, id));
        assertEquals(0, form("/goodsStock/datelist", "date", "2030-01-04", "diningroomid", roomId).getJSONArray("data").size());
        goods.put("productid", "none" + zone);
        // An update of an unknown productid is refused.
        refused(body("/goodsStock/updateGoodsStock", goods), "订单商品库存信息不存在");
    }

    /** The coupon types, and what a new coupon needs before its zone is looked up. */
    @Test
    void couponTypesAndRules() throws Exception {
        JSONArray types = json(mvc.perform(get("/ticketInfo/getAllTicketDicList").header("token", token()))).getJSONArray("data");
        assertEquals("餐券", types.getJSONObject(0).getString("name"));
        // Copied into a HashMap because Map.of is immutable and ticketName is put in later.
        Map<String, Object> coupon = new java.util.HashMap<>(Map.of("ticketDesc", "午餐抵扣", "ticketCount", 10, "ticketType", 1,
                "beginTime", "2030-02-01 00:00:00", "invalidTime", "2030-01-01 00:00:00", "amount", 10, "officeZone", "10"));
        // With no name, the name error comes first, before the reversed dates are looked at.
        refused(body("/ticketInfo/addTicketInfo", coupon), "添加优惠券信息失败:优惠券名称填写错误");
        coupon.put("ticketName", "午餐券");
        // The begin time is a month after the end time, so the date rule refuses it.
        refused(body("/ticketInfo/addTicketInfo", coupon), "添加优惠券信息失败:开始时间不能大于失效时间");
    }

    /** Goods with an order still open stay; once its orders are done or cancelled they are deleted. */
    @Test
    void deleteGoods() throws Exception {
        String zone = "Z" + uid();
        String id = "P" + uid(), order = "O" + uid();
        // The goods are linked through an order detail to an order in status 2.
        jdbc.update("insert into tb_goodsstock (productid, productname, productstatus, officezone, diningroomid, createtime) values (?, '包子', 1, ?, ?, '2030-01-04')", id, zone, room(zone, 2, null));
        jdbc.update("insert into tb_order (orderid, orderstatus) values (?, 2)", order);
        jdbc.update("insert into tb_orderdetail (detailid, orderid, productid) values (?, ?, ?)", "D" + uid(), order, id);
        // The delete is refused while the order is in status 2; status 1 lets it through.
        refused(getAs("/goodsStock/deleteGoodsStock?id=" + id, "token", token()), "该商品存在未完成的订单，无法删除");
        jdbc.update("update tb_order set orderstatus = 1 where orderid = ?", order);
        ok(getAs("/goodsStock/deleteGoodsStock?id=" + id, "token", token()), "删除订单商品库存信息成功");
        // The row is gone, so this delete is a hard delete, unlike the soft deletes above.
        assertEquals(0, jdbc.queryForObject("select count(*) from tb_goodsstock where productid = ?", Integer.class, id));
        refused(getAs("/goodsStock/deleteGoodsStock?id=" + id, "token", token()), "删除订单商品库存信息失败:删除的商品不存在");
    }

    /** A coupon is added for an office zone (a child of the root) and not for the root. */
    @Test
    void addCoupon() throws Exception {
        // A unique name, so the inserted row can be checked field by field.
        String name = "券" + uid().substring(0, 8);
        Map<String, Object> coupon = new java.util.HashMap<>(Map.of("ticketName", name, "ticketDesc", "午餐抵扣", "ticketCount", 10, "ticketType", 1,
                "beginTime", "2030-01-01 00:00:00", "invalidTime", "2030-02-01 00:00:00", "amount", 10, "officeZone", "10"));
        JSONObject added = body("/ticketInfo/addTicketInfo", coupon);
        ok(added, "添加优惠券信息成功");
        Map<String, Object> row = jdbc.queryForMap("select * from tb_ticketinfo where id = ?", added.getJSONObject("data").getString("id"));
        assertEquals(name, row.get("ticketname"));
        assertEquals("admin-0001", row.get("operator"));
        assertEquals(0, ((Number) row.get("isdelete")).intValue());
        // Zone 0 is refused because no office zone is found for it.
        coupon.put("officeZone", "0");
        refused(body("/ticketInfo/addTicketInfo", coupon), "添加优惠券信息失败:未查询到该办公区域数据");
    }

    /** Coupons of a meeting are listed with the meeting, and pushed to its visitors, each once, with a visitor account made for a new phone. */
    @Test
    void meetingCoupons() throws Exception {
        String zone = "Z" + uid(), book = "B" + uid(), ticket = "T" + uid(), phone = mobile(), staffId = staff(zone, mobile(), 1, null)[0];
        jdbc.update("insert into tb_meetingbooking (bookid, meetingtheme, meetingnotes, begintime, officezone, isdelete) values (?, '年度会议', '带笔记本', '2030-03-01 09:00:00', ?, 0)", book, zone);
        // Two participants: a visitor with no user id and a fresh phone number, and a staff
        // member.
        jdbc.update("insert into tb_participants (id, bookid, name, telphone, userid) values (?, ?, '访客甲', ?, null), (?, ?, '员工', ?, ?)", "P" + uid(), book, phone, "P" + uid(), book, mobile(), staffId);
        jdbc.update("insert into tb_ticketinfo (id, ticketname, ticketcount, tickettype, ticketdesc, officezone, begintime, invalidtime, amount, isdelete, bookid)"
                + " values (?, '会议餐券', 10, 1, '会议', ?, '2030-01-01', '2030-04-01', 20, 0, ?)", ticket, zone, book);

        // The coupon list carries the theme and begin time of the linked meeting.
        JSONObject listed = body("/ticketInfo/getTicketInfoList", Map.of("officeZone", zone)).getJSONObject("data").getJSONArray("list").getJSONObject(0);
        assertEquals("年度会议", listed.getString("meetingTheme"));
        assertEquals("2030-03-01 09:00:00", listed.getString("meetingBeginTime"));

        // pushType 2 pushes by meeting id.
        String path = "/ticketClaim/addManyTicketClaim?pushType=2&ticketId=" + ticket + "&bookId=";
        ok(getAs(path + book, "token", token()), "推送优惠券给参会访客成功");
        // The push creates a visitor account for the new phone; exactly one row is expected.
        String visitor = jdbc.queryForObject("select id from tb_visitoraccount where telphone = ?", String.class, phone);
        // Only the visitor gets a claim; the staff participant gets none.
        assertEquals(List.of(visitor), jdbc.queryForList("select visitorid from tb_ticketclaim where ticketid = ?", String.class, ticket));
        // A repeat push is refused by name when no one new receives it.
        refused(getAs(path + book, "token", token()), "推送优惠券给人员失败:访客甲已经拥有该优惠券信息，选择的所有人员均未推送成功");
        refused(getAs(path + "none", "token", token()), "推送优惠券给人员失败:未查询到相关会议预定信息");
    }

    /** A coupon is pushed to staff once each; the holder lists it (an expired one as 2) and uses it. */
    @Test
    void pushAndUseCoupons() throws Exception {
        String zone = "Z" + uid();
        String[] a = staff(zone, mobile(), 1, null), b = staff(zone, mobile(), 1, null);
        String live = "T" + uid(), old = "T" + uid();
        // One coupon valid in 2030 and one that expired in 2020.
        jdbc.update("insert into tb_ticketinfo (id, ticketname, ticketcount, tickettype, ticketdesc, officezone, begintime, invalidtime, amount, isdelete)"
                + " values (?, '午餐券', 10, 1, '午餐抵扣', ?, '2030-01-01', '2030-02-01', 10, 0), (?, '旧券', 10, 1, '过期', ?, '2020-01-01', '2020-02-01', 5, 0)", live, zone, old, zone);
        // pushType 1 pushes to a comma-separated list of user ids.
        String path = "/ticketClaim/addManyTicketClaim?ticketId=%s&pushType=1&userIds=%s";
        // The unknown id is skipped, so two claims are made and the push still succeeds.
        ok(getAs(String.format(path, live, a[0] + "," + b[0] + ",nobody"), "token", token()), "推送优惠券给人员信息成功");
        assertEquals(2, jdbc.queryForObject("select count(*) from tb_ticketclaim where ticketid = ?", Integer.class, live));
        refused(getAs(String.format(path, live, a[0]), "token", token()), "推送优惠券给人员失败:员工" + a[0] + "已经拥有该优惠券信息，选择的所有人员均未推送成功");
        refused(getAs(String.format(path, "none" + zone, a[0]), "token", token()), "推送优惠券给人员失败:未找到优惠券信息");
        // The push is refused when none of the ids is a known person.
        refused(getAs(String.format(path, live, "nobody"), "token", token()), "推送优惠券给人员失败:未找到相关人员信息");
        refused(getAs("/ticketClaim/addManyTicketClaim?ticketId=" + live + "&pushType=3", "token", token()), "推送优惠券给人员失败:传入的推送类型错误");
        // An expired coupon can still be pushed.
        ok(getAs(String.format(path, old, a[0]), "token", token()), "推送优惠券给人员信息成功");

        // Listed for the holder by app openid: both coupons come back.
        JSONArray mine = getAs("/ticketClaim/getTicketInfoListByLoginUserId?pageIndex=1&pageSize=10", "openid", a[1]).getJSONObject("data").getJSONArray("list");
        assertEquals(2, mine.size());
        JSONObject liveOne = mine.stream().map(t -> (JSONObject) t).filter(t -> live.equals(t.getString("id"))).findFirst().get();
        assertEquals(0, liveOne.getIntValue("isUse"));
        // The expired coupon is marked 2, and an unused live one 0.
        assertEquals(2, mine.stream().map(t -> (JSONObject) t).filter(t -> old.equals(t.getString("id"))).findFirst().get().getIntValue("isUse"));

        // Using a coupon sets isuse to 1 and records a use time.
        ok(getAs("/ticketClaim/updateTicketClaimState?ticketClaimId=" + liveOne.getString("ticketClaimId"), "openid", a[1]), "更新优惠券使用状态成功");
        assertEquals(1, jdbc.queryForObject("select isuse from tb_ticketclaim where id = ?", Integer.class, liveOne.getString("ticketClaimId")));
        assertNotNull(jdbc.queryForObject("select usetime from tb_ticketclaim where id = ?", Object.class, liveOne.getString("ticketClaimId")));
        // A second use of the same claim is refused.
        refused(getAs("/ticketClaim/updateTicketClaimState?ticketClaimId=" + liveOne.getString("ticketClaimId"), "openid", a[1]), "更新优惠券使用状态失败:该票券已使用");
        refused(getAs("/ticketClaim/updateTicketClaimState?ticketClaimId=none", "openid", a[1]), "更新优惠券使用状态失败:未查询到相应分配的票券认领信息");
    }

    /** Holidays are added once per date, found by year and name and by date, changed and soft-deleted. */
    @Test
    void holidays() throws Exception {
        // A random year from 3000 to 7999, so rows from other runs are unlikely to share it.
        String year = String.valueOf(3000 + (int) (Math.random() * 5000));
        JSONObject added = body("/holiday/addHoliday", Map.of("holidayname", "元旦", "holidayyear", year, "holidaymonth", "01", "holidayday", "01", "holidaydate", year + "-06-01"));
        ok(added, "新增成功！");
        // The answer returns the generated holidayid.
        int id = added.getJSONObject("data").getIntValue("holidayid");
        assertEquals(0, jdbc.queryForObject("select isdelete from tb_holidayinfo where holidayid = ?", Integer.class, id));
        // The same name, year and date are refused as a duplicate key.
        refused(body("/holiday/addHoliday", Map.of("holidayname", "元旦", "holidayyear", year, "holidaydate", year + "-06-01")), "节假日信息新增失败，主键重复");
        // A second holiday in the same year, inserted directly.
        jdbc.update("insert into tb_holidayinfo (holidayname, holidayyear, holidaymonth, holidayday, holidaydate) values ('春节', ?, '02', '10', ?)", year, year + "-02-10");

        // By year alone both holidays match; adding the name leaves one.
        assertEquals(2, getAs("/holiday/findByYearAndName?year=" + year, "token", token()).getJSONArray("data").size());
        JSONArray spring = json(mvc.perform(get("/holiday/findByYearAndName").param("year", year).param("holidayname", "春节").header("token", token()))).getJSONArray("data");
        assertEquals(1, spring.size());
        // Only the first 10 characters are compared, so any time part is ignored.
        assertEquals(year + "-02-10", getAs("/holiday/findByDate?date=" + year + "-02-10", "token", token()).getJSONArray("data").getJSONObject(0).getString("holidaydate").substring(0, 10));
        assertTrue(json(mvc.perform(get("/holiday/findAll").header("token", token()))).getJSONArray("data").stream()
                .anyMatch(h -> ((JSONObject) h).getIntValue("holidayid") == id));

        ok(body("/holiday/updateHoliday", Map.of("holidayid", id, "holidayname", "国庆")), "节假日信息更新成功");
        assertEquals("国庆", jdbc.queryForObject("select holidayname from tb_holidayinfo where holidayid = ?", String.class, id));
        // The delete is soft: isdelete becomes 1, and the year list drops to one.
        ok(form("/holiday/deleteHoliday", "holidayid", String.valueOf(id)), "删除成功");
        assertEquals(1, jdbc.queryForObject("select isdelete from tb_holidayinfo where holidayid = ?", Integer.class, id));
        assertEquals(1, getAs("/holiday/findByYearAndName?year=" + year, "token", token()).getJSONArray("data").size());
        // An id with no row is refused.
        refused(body("/holiday/updateHoliday", Map.of("holidayid", -1, "holidayname", "无")), "节假日信息更新失败");
    }
}
