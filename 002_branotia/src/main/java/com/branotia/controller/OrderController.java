package com.branotia.controller;

import com.branotia.common.DateTimeUtil;
import com.branotia.common.IDUtils;
import com.branotia.common.SysUserContext;
import com.branotia.common.ccbpay.pojo.CCBPayBackResponse;
import com.branotia.common.ccbpay.pojo.CCBPayBalanceResponse;
import com.branotia.common.ccbpay.pojo.CCBPayResponse;
import com.branotia.common.ccbpay.service.CCBPayService;
import com.branotia.common.enums.CurrentUserType;
import com.branotia.common.enums.InterfaceUserType;
import com.branotia.common.enums.OrderStatus;
import com.branotia.common.enums.PayStatus;
import com.branotia.common.enums.ReduceType;
import com.branotia.common.wechat.TemplateType;
import com.branotia.common.wechat.WeChatTMessage;
import com.branotia.common.wechat.WeChatTemplate;
import com.branotia.common.wechat.WeChatUtil;
import com.branotia.mapper.UserinfoMapper;
import com.branotia.pojo.BaseController;
import com.branotia.pojo.CurrentUser;
import com.branotia.pojo.Department;
import com.branotia.pojo.Diningroom;
import com.branotia.pojo.GoodsStock;
import com.branotia.pojo.InterfaceUser;
import com.branotia.pojo.NormalSms;
import com.branotia.pojo.Order;
import com.branotia.pojo.OrderParams;
import com.branotia.pojo.OrderRequest;
import com.branotia.pojo.OrderRequestList;
import com.branotia.pojo.OrderResponse;
import com.branotia.pojo.Orderdetail;
import com.branotia.pojo.Reduce;
import com.branotia.pojo.ResponseContent;
import com.branotia.pojo.ResponseData;
import com.branotia.pojo.Useraccount;
import com.branotia.pojo.Userinfo;
import com.branotia.service.DepartmentService;
import com.branotia.service.DiningroomService;
import com.branotia.service.GoodsStockService;
import com.branotia.service.InterfaceUserService;
import com.branotia.service.OrderService;
import com.branotia.service.OrderdetailService;
import com.branotia.service.ReduceService;
import com.branotia.service.UserInfoService;
import com.branotia.service.UseraccountService;
import com.branotia.service.impl.NormalSmsService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.http.MediaType;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.transaction.support.TransactionSynchronizationAdapter;
import org.springframework.transaction.support.TransactionSynchronizationManager;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Api(value = "订单", tags = "订单记录")
@CrossOrigin
public class OrderController extends BaseController {
    private static final Logger log = LoggerFactory.getLogger(OrderController.class);

    @Autowired
    private OrderService orderService;
    @Autowired
    private OrderdetailService orderdetailService;
    @Autowired
    private ReduceService reduceService;
    @Autowired
    private UseraccountService useraccountService;
    @Autowired
    private UserInfoService userInfoService;
    @Autowired
    private GoodsStockService goodsStockService;
    @Autowired
    private InterfaceUserService interfaceUserService;
    @Autowired
    private WeChatUtil weChatUtil;
    @Autowired
    private DepartmentService departmentService;
    @Autowired
    private NormalSmsService normalSmsService;
    @Autowired
    private UserinfoMapper userinfoMapper;
    @Autowired
    private CCBPayService ccbPayService;
    @Autowired
    @Qualifier("redisObjectTemplate")
    private RedisTemplate<Object, Object> redisTemplate;
    @Autowired
    private DiningroomService diningroomService;

    @Transactional
    @PostMapping(value = "/order/add", consumes = MediaType.APPLICATION_JSON_VALUE)
    @ApiOperation(value = "添加订单", notes = "添加订单")
    @ResponseBody
    public ResponseContent<Order> add(HttpServletRequest request, @RequestBody OrderRequestList orderRequestList) {
        CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
        String officezone = request.getHeader("officeZone");
        ResponseContent<Order> result = null;

        String clientUuid = IDUtils.randomID();
        String lock = orderRequestList.getDiningroomid() + "REDIS_ORDER_LOCK_GOODSTOCKID";
        try {
            if (orderRequestList.getList().isEmpty() || StringUtils.isBlank(orderRequestList.getDiningroomid())) {
                result = setErrorResult("订餐失败,请检查您的订单");
            } else {
//            判断执行锁一定时间
                for (OrderRequest orderRequest : orderRequestList.getList()) {
                    //判断key是否存在，如果存在设置失败
                    Boolean flag = redisTemplate.opsForValue().setIfAbsent(lock + orderRequest.getProductid(), clientUuid, 5, TimeUnit.SECONDS);
                    if (!flag) {
                        result = setErrorResult("系统繁忙,请稍后再试");
                        return result;
                    }
                }
                result = orderS(orderRequestList, officezone, currentSysUser);
                if (!result.isSucceed()) {
                    TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                }
            }

        } catch (Exception e) {
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            log.debug("订餐失败", e);
            result = setErrorResult("系统错误");
        } finally {
            List<String> keys = new ArrayList<>();
            for (OrderRequest orderRequest : orderRequestList.getList()) {
                keys.add(lock + orderRequest.getProductid());
            }
            releaseAfterCompletion(keys, clientUuid);
        }
        return result;
    }

    @Transactional
    @PostMapping(value = "/order/del", consumes = MediaType.APPLICATION_FORM_URLENCODED_VALUE)
    @ApiOperation(value = "取消订单", notes = "取消订单")
    @ResponseBody
    public ResponseContent<Order> del(@ApiParam("订单ID") @RequestParam(required = true) String orderid) {
        ResponseContent<Order> result = null;
        String lock = "REDIS_ORDER_LOCK_GOODSTOCKID";
        String clientUuid = IDUtils.randomID();
        List<Orderdetail> list = new ArrayList<>();
        try {
            Order order = orderService.getByID(orderid);
            CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
            if (order == null || StringUtils.isBlank(order.getOrderid())) {
                result = setErrorResult("请确认订单");
            } else if ((CurrentUserType.APPUSER.getCode().equals(currentSysUser.getUserType())
                    || CurrentUserType.APPTEMUSER.getCode().equals(currentSysUser.getUserType()))
                    && !currentSysUser.getUserId().equals(order.getUserid())) {
                result = setErrorResult("只能取消自己的订单");
            } else {
                if (!order.getOrderstatus().equals(OrderStatus.NEW.getCode().byteValue())) {
                    result = setErrorResult("当前订单不能取消");
                    if (order.getOrderstatus().equals(OrderStatus.COMPLETE.getCode().byteValue()))
                        result = setErrorResult("当前订单已完成,不能取消");
                    if (order.getOrderstatus().equals(OrderStatus.CANCEL.getCode().byteValue()))
                        result = setErrorResult("当前订单已取消,不能重复取消");
                } else {
                    if (order.getOrderstatus().equals(OrderStatus.NEW.getCode().byteValue())) {
                        if (StringUtils.isNotBlank(order.getTaketime())) {
                            SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            long time = spf.parse(order.getTaketime()).getTime() - new Date().getTime();
                            if (time / 1000 - 30 * 60 < 0) {
                                result = setErrorResult("取餐前30分钟内或已过取餐时间不能取消");
                                return result;
                            }
                        }
                    }
                    lock = order.getDiningroomid() + lock;
                    list = orderdetailService.getByOrderId(orderid);
                    for (Orderdetail orderdetail : list) {
                        Boolean flag = redisTemplate.opsForValue().setIfAbsent(lock + orderdetail.getProductid(), clientUuid, 5, TimeUnit.SECONDS);
                        if (!flag) {
                            result = setErrorResult("系统繁忙,请稍后再试");
                            return result;
                        }
                    }
                    result = delOrder(orderid, order, list);
                    if (!result.isSucceed()) {
                        TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                    }
                }
            }

        } catch (Exception e) {
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            log.debug("取消订单失败", e);
            result = setErrorResult("系统错误");
        } finally {
            List<String> keys = new ArrayList<>();
            for (Orderdetail orderdetail : list) {
                keys.add(lock + orderdetail.getProductid());
            }
            releaseAfterCompletion(keys, clientUuid);
        }
        return result;
    }


    @ApiOperation("根据订单id获取订单详情")
    @PostMapping(value = "/order/getByOrderId", consumes = MediaType.APPLICATION_FORM_URLENCODED_VALUE)
    public ResponseContent<OrderResponse> getByOrderId(@ApiParam("订单id") @RequestParam String orderid) {
        ResponseContent<OrderResponse> responseContent = null;
        try {
            OrderResponse list = orderService.getByOrderId(orderid);
            responseContent = setSuccessResult("查询成功", list);
        } catch (Exception e) {
            responseContent = setErrorResult("查询失败");
            log.warn("查询失败", e);
        }
        return responseContent;
    }

    @ApiOperation(value = ("订单列表"))
    @PostMapping(value = "/order/orderList", consumes = MediaType.APPLICATION_JSON_VALUE)
    public ResponseContent<List<OrderResponse>> FoodmenudetailList(@RequestBody OrderParams orderParams) {
        ResponseContent<List<OrderResponse>> responseContent = null;
        try {
            Long total = orderService.count(orderParams);
            List<OrderResponse> list = orderService.orderList(orderParams);
            responseContent = setSuccessResult("查询成功", new ResponseData(total, list));
        } catch (Exception e) {
            responseContent = setErrorResult("查询失败");
            log.warn("查询失败", e);
        }
        return responseContent;
    }


    @PostMapping(value = "/order/confirm", consumes = MediaType.APPLICATION_FORM_URLENCODED_VALUE)
    @ApiOperation(value = "确认领取订单", notes = "确认领取订单")
    @ResponseBody
    public ResponseContent<Order> confirm(@ApiParam("订单ID") @RequestParam(required = true) String orderid) {
        ResponseContent<Order> result = null;
        try {
            Order order = orderService.getByID(orderid);
            if (order.getOrderid() == null) {
                result = setErrorResult("订单不存在");
            } else {
                if (order.getOrderstatus().equals(OrderStatus.COMPLETE.getCode().byteValue())) {
                    result = setErrorResult("订单已被领取,不能重复领取");
                } else {
                    if (order.getOrderstatus().equals(OrderStatus.CANCEL.getCode().byteValue())) {
                        result = setErrorResult("订单已被取消,不能领取");
                    } else {
                        String taketime = order.getTaketime();
                        SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        //判断订单不能提前领取
                        if ((new Date().getTime() - spf.parse(taketime).getTime()) < 0) {
                            result = setErrorResult("取餐时间未到,请于" + taketime + "后取餐");
                        } else {
                            order.setOrderstatus(OrderStatus.COMPLETE.getCode().byteValue());
                            Order update = orderService.update(order);
                            if (update != null) {
                                result = setSuccessResult("订单已完成", update);
                            } else {
                                result = setErrorResult("操作失败,请重试");
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            result = setErrorResult("系统错误");
        }
        return result;
    }

    /**
     * 下单
     */
    private ResponseContent orderS(OrderRequestList orderRequestList, String officezone, CurrentUser currentSysUser) throws Exception {
        ResponseContent result = new ResponseContent<>();

        String diningroomid = orderRequestList.getDiningroomid();

        Userinfo userinfo = userInfoService.selectByPrimaryKey(currentSysUser.getUserId());

        List<Userinfo> userinfos = userinfoMapper.selectPerUseId(officezone, userinfo.getEmployeenum());
        if (userinfos.isEmpty()) {
            log.debug("未查询到人员信息", currentSysUser);
            result = setErrorResult("未查询到人员信息");
            return result;
        }
        Userinfo user = userinfos.get(0);
        if (user != null && StringUtils.isBlank(user.getOpenid())) {
            if (StringUtils.isBlank(user.getOpenid())) {
                log.debug("订餐微信号不存在", user);
                result = setErrorResult("请输入微信号");
                return result;
            }
            currentSysUser.setOpenId(user.getOpenid());
        }

        //判断orderRequest是不是有值,没有不能添加
        List<OrderRequest> list = orderRequestList.getList();
        if (list.isEmpty()) {
            result = setErrorResult("请选择要购买的商品");
            return result;
        }

        if (StringUtils.isBlank(user.getUserid())) {
            result = setErrorResult("请填写买家信息");
            return result;
        }

        if (StringUtils.isBlank(diningroomid)) {
            result = setErrorResult("请选择有效的餐厅");
            return result;
        }

        BigDecimal mount = null;
        StringBuilder ddan = new StringBuilder();
        StringBuilder ddan2 = new StringBuilder();
        String taketime = null;
        String takingperiod = null;
        String createtime = null;

        for (OrderRequest orderRequest : list) {
            if (StringUtils.isBlank(orderRequest.getProductid()) || orderRequest.getProductquantity() == null) {
                log.debug("订餐失败,参数校验失败");
                result = setErrorResult("参数错误,请选择正确的商品和数量");
                return result;
            }

            if (orderRequest.getProductquantity() < 1) {
                result = setErrorResult("购买商品数量不能为零");
                return result;
            }

            //判断商品是否为空
            if (StringUtils.isBlank(orderRequest.getProductid())) {
                result = setErrorResult("购买商品ID不能为空");
                return result;
            }

            //判断菜品是否存在，并且是否已经下架
            if (StringUtils.isNotBlank(orderRequest.getProductid())) {
                GoodsStock goodsstock = goodsStockService.findById(orderRequest.getProductid());
                if (goodsstock == null || StringUtils.isBlank(goodsstock.getProductid())) {
                    result = setErrorResult("信息过期请刷新");
                    return result;
                } else {
                    if (goodsstock.getProductstatus().byteValue() == 2) {
                        result = setErrorResult("您要购买的商品" + goodsstock.getProductname() + "已下架");
                        return result;
                    }

                    takingperiod = goodsstock.getTakingperiod();
                    createtime = goodsstock.getCreatetime();

                        /*
                          带取报餐时间： 创建时间 +预约开始时间
                         */
                    taketime = goodsstock.getCreatetime() + " " + takingperiod.substring(0, takingperiod.lastIndexOf("-")) + ":00";

                    //订单详情打印
                    ddan = ddan.append(goodsstock.getProductname() + "（" + orderRequest.getProductquantity() + "袋） " + goodsstock.getProductidprice().multiply(new BigDecimal(orderRequest.getProductquantity())) + "元").append("\n");
                    ddan2 = ddan2.append(goodsstock.getProductname() + "（" + orderRequest.getProductquantity() + "袋）").append("\n");

                    //订单金额计算
                    if (mount == null) {
                        mount = goodsstock.getProductidprice().multiply(new BigDecimal(orderRequest.getProductquantity()));
                    } else {
                        mount = mount.add(goodsstock.getProductidprice().multiply(new BigDecimal(orderRequest.getProductquantity())));
                    }
                }
            }
        }

        SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // 取报餐时间
        String time = createtime + " " + takingperiod.substring(0, takingperiod.lastIndexOf("-"));
        String time1 = spf.format(new Date());

        //如果预订餐次时间小于当前时间
        if (StringUtils.isNotBlank(time)) {
            if (spf.parse(time).getTime() < spf.parse(time1).getTime()) {
                result = setErrorResult("可预订餐次时间已过,请重新选择");
                return result;
            }
        }
        ddan.deleteCharAt(ddan.lastIndexOf("\n"));
        ddan2.deleteCharAt(ddan2.lastIndexOf("\n"));

        Order order = new Order();
        String orderId = IDUtils.randomID();
        order.setOrderid(orderId);
        order.setBuyername(user.getUsername());
        order.setBuyerphone(user.getTelphone());
        order.setUserid(user.getUserid());
        order.setOrderamount(mount);
        order.setOfficezone(user.getOfficezone());

        if (StringUtils.isNotBlank(time)) {
            long everymin = spf.parse(time).getTime() - spf.parse(time1).getTime();
            if (everymin <= 1800000) {
                order.setOrderstatus(OrderStatus.LOCK.getCode().byteValue());
            } else {
                order.setOrderstatus(OrderStatus.NEW.getCode().byteValue());
            }
        } else {
            order.setOrderstatus(OrderStatus.NEW.getCode().byteValue());
        }
        order.setPaystatus(PayStatus.YES.getCode().byteValue());
        order.setCreateTime(new Date());
        order.setTaketime(taketime);
        order.setWxopenid(user.getOpenid());
        order.setDiningroomid(diningroomid);
        String buyerAddress = "";
        Diningroom diningroomById = diningroomService.findDiningroomById(diningroomid);
        if (diningroomById != null) {
            buyerAddress = diningroomById.getDiningname();
        }
        order.setBuyeraddress(buyerAddress);
        Department department = departmentService.getparentno(user.getDeptno());
        order.setSubsidy(user.getSubsidy().toString());
        order.setUnitid(department.getDeptno());
        order.setUnitname(department.getDeptName());

        CCBPayBalanceResponse ccbPayBalanceResponse = ccbPayService.queryBalance(userinfo.getEmployeenum());
        if ("N".equals(ccbPayBalanceResponse.getResult())) {
            log.error("查询余额失败：" + ccbPayBalanceResponse.getErrmsg());
            result = setErrorResult(ccbPayBalanceResponse.getErrmsg());
            return result;
        }
        if ("Y".equals(ccbPayBalanceResponse.getResult())) {
            if (new BigDecimal(ccbPayBalanceResponse.getAVL_BAL()).compareTo(mount) < 0) {
                log.error("余额不足！");
                result = setErrorResult("余额不足！");
                return result;
            }
        }

        Order add = orderService.add(order);
        if (add != null) {
            for (OrderRequest orderRequest : list) {
                if (StringUtils.isNotBlank(orderRequest.getProductid())) {
                    GoodsStock goodsstock = goodsStockService.findById(orderRequest.getProductid());

                    // 库存计算
                    int count = goodsstock.getProductstock() - orderRequest.getProductquantity();

                    //库存是否充足
                    if (count < 0) {
                        TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                        result = setErrorResult("您所选的商品" + goodsstock.getProductname() + "库存不足");
                        return result;
                    }

                    //保存订单详情
                    Orderdetail orderdetail = new Orderdetail();
                    orderdetail.setDetailid(IDUtils.randomID());
                    orderdetail.setOrderid(add.getOrderid());
                    orderdetail.setProductid(orderRequest.getProductid());
                    orderdetail.setProductname(goodsstock.getProductname());
                    orderdetail.setProductprice(goodsstock.getProductidprice());
                    orderdetail.setProductquantity(orderRequest.getProductquantity());
                    orderdetail.setProducticon(orderRequest.getProducticon());
                    orderdetail.setCreatetime(new Date());
                    orderdetailService.add(orderdetail);

                    //更改库存
                    goodsstock.setProductstock(count);
                    goodsStockService.update(goodsstock);
                }
            }

            Reduce reduce = new Reduce();
            reduce.setReduceid(IDUtils.randomID());
            reduce.setCardnumber(user.getEmployeenum());
            reduce.setUserid(user.getUserid());
            reduce.setDeductiontime(new Date());
            reduce.setDeductionamount(mount.negate());
            reduce.setReducetype(ReduceType.ADDORDER.getCode());
            reduce.setUsername(user.getUsername());
            reduce.setOfficezone(user.getOfficezone());
            reduce.setDiningroomname("在线消费");
            reduce.setDiningroomid("0");

            if (department != null) {
                reduce.setUnitid(department.getDeptno());
                reduce.setUnitname(department.getDeptName());
            }
            reduceService.add(reduce);

            CCBPayResponse ccbPayResponse = ccbPayService.cutpay(diningroomid, mount.toString(), userinfo.getEmployeenum(), orderId);
            if ("N".equals(ccbPayResponse.getResult())) {
                log.error("扣款失败:" + ccbPayResponse.getErrmsg());
                result = setErrorResult("扣款失败:" + ccbPayResponse.getErrmsg());
                return result;
            }
            if ("Y".equals(ccbPayResponse.getResult())) {
                log.debug("扣款成功");
            } else {
                CCBPayResponse response = ccbPayService.cutpay(diningroomid, mount.toString(), userinfo.getEmployeenum(), orderId);
                int i = 1;
                while (!"Y".equals(response.getResult()) && !"N".equals(response.getResult()) && i < 5) {
                    response = ccbPayService.cutpay(diningroomid, mount.toString(), userinfo.getEmployeenum(), orderId);
                    i++;
                }
                if ("Y".equals(response.getResult())) {
                    log.debug("扣款成功");
                } else {
                    if ("N".equals(response.getResult())) {
                        log.error("扣款失败:" + response.getErrmsg());
                        result = setErrorResult("扣款失败:" + response.getErrmsg());
                        return result;
                    } else if ("U".equals(response.getResult())) {
                        log.error("扣款状态不确定");
                        result = setErrorResult("扣款状态不确定");
                        return result;
                    } else if ("Q".equals(response.getResult())) {
                        log.error("扣款状态待查询");
                        result = setErrorResult("扣款状态待查询");
                        return result;
                    } else {
                        log.error("扣款状态未知");
                        result = setErrorResult("扣款状态未知");
                        return result;
                    }
                }
            }


            /* 模板：支付完成提醒 */
            try {
                WeChatTemplate template = weChatUtil.getTemplate(TemplateType.ZHIFUWANCHENG);
                String first = "您已成功预订菜品，请及时前往 " + buyerAddress + " 取走。";
                String remark = "";
                WeChatTMessage tMessage = new WeChatTMessage(user.getOpenid(), template,
                        first,
                        remark, ddan.toString(), mount.setScale(2, BigDecimal.ROUND_HALF_UP).toString() + "元", orderId);
                weChatUtil.send(tMessage);
                NormalSms sms = new NormalSms();
                sms.setPhoneNumber(user.getTelphone());
                sms.setContent(tMessage.toString());
                normalSmsService.send(sms);
            } catch (Exception e) {
                log.error(e.getMessage(), e);
            }


            /* 模板：订单确认消息提醒 */
            try {
                InterfaceUser interfaceUser = interfaceUserService.getInterfaceUser(user.getOfficezone(), InterfaceUserType.SHITANG);
                Userinfo jiekouren = userInfoService.selectByPrimaryKey(interfaceUser.getUserid());
                WeChatTemplate template = weChatUtil.getTemplate(TemplateType.DINGDANQUEREN);
                String first = "新收到 " + order.getBuyername() + " 于 " + taketime + "的食堂外带商品请求";
                String remark = "";
                WeChatTMessage tMessage = new WeChatTMessage(jiekouren.getOpenid(), template,
                        first,
                        remark, orderId, ddan2.toString(), order.getBuyername(), order.getBuyeraddress());
                weChatUtil.send(tMessage);
                NormalSms sms = new NormalSms();
                sms.setPhoneNumber(jiekouren.getTelphone());
                sms.setContent(tMessage.toString());
                normalSmsService.send(sms);
            } catch (Exception e) {
                log.error(e.getMessage(), e);
            }

            result = setSuccessResult("下单成功", add);
        } else {
            result = setErrorResult("下单失败");
        }
        return result;
    }


    /**
     * 订单取消时调用
     */
    private ResponseContent delOrder(String orderid, Order order, List<Orderdetail> list) {
        ResponseContent<Order> result = new ResponseContent<>();
        //获取订单中的消费金额
        BigDecimal mount = order.getOrderamount();

        StringBuilder ddan = new StringBuilder();
        StringBuilder ddan2 = new StringBuilder();

        for (Orderdetail orderdetail : list) {
            if (StringUtils.isNotBlank(orderdetail.getProductid())) {
                GoodsStock goodsstock = goodsStockService.findById(orderdetail.getProductid());
                ddan = ddan.append("\n" + goodsstock.getProductname() + "：" + orderdetail.getProductquantity() + "袋," + goodsstock.getProductidprice().multiply(new BigDecimal(orderdetail.getProductquantity())) + "元");
                ddan2 = ddan2.append("\n" + goodsstock.getProductname() + "：" + orderdetail.getProductquantity() + "袋");
            }
        }

        order.setPaystatus(PayStatus.TD.getCode().byteValue());
        order.setOrderstatus(OrderStatus.CANCEL.getCode().byteValue());
        Order upd = orderService.update(order);
        if (upd != null) {
            for (Orderdetail orderdetail : list) {
                if (StringUtils.isNotBlank(orderdetail.getProductid())) {
                    GoodsStock goodsstock = goodsStockService.findById(orderdetail.getProductid());
                    goodsstock.setProductstock(goodsstock.getProductstock() + orderdetail.getProductquantity());
                    goodsStockService.update(goodsstock);
                }
            }

            //获取用户账户信息
            Useraccount useraccount = useraccountService.getByUserId(order.getUserid());

            //记录退款流水
            Reduce rebetas = new Reduce();
            rebetas.setReduceid(IDUtils.randomID());
            rebetas.setCardnumber(useraccount.getCardnumber());
            rebetas.setUserid(order.getUserid());
            rebetas.setDeductiontime(new Date());
            //退款
            rebetas.setDeductionamount(mount);
            rebetas.setReducetype(ReduceType.DELORDER.getCode());
            Userinfo userinfo = userInfoService.selectByPrimaryKey(order.getUserid());
            rebetas.setOfficezone(userinfo.getOfficezone());
            rebetas.setUsername(userinfo.getUsername());
            rebetas.setDiningroomname("在线消费");
            rebetas.setDiningroomid("0");
            Department department = departmentService.getparentno(userinfo.getDeptno());
            if (department != null) {
                rebetas.setUnitid(department.getDeptno());
                rebetas.setUnitname(department.getDeptName());
            }
            reduceService.add(rebetas);

            CCBPayBackResponse ccbPayResponse = ccbPayService.payback(order.getDiningroomid(), orderid, mount.toString());
            if (!"000000".equals(ccbPayResponse.getReturn_code())) {
                result = setErrorResult("退款失败：" + ccbPayResponse.getReturn_msg());
                return result;
            }

            try {
                WeChatTemplate template = weChatUtil.getTemplate(TemplateType.DINGDANQUXIAO);
                String first = "您已成功取消订单。";
                String remark = ddan.toString();
                OrderStatus orderStatus = OrderStatus.valueOf(order.getOrderstatus().intValue());
                WeChatTMessage tMessage = new WeChatTMessage(order.getWxopenid(), template,
                        first, remark, orderid, order.getOrderamount().setScale(2, BigDecimal.ROUND_HALF_UP).toString() + "元", orderStatus.getMsg(), DateTimeUtil.getNowStr(null));
                weChatUtil.send(tMessage);
                NormalSms normalSms = new NormalSms();
                normalSms.setPhoneNumber(order.getBuyerphone());
                normalSms.setContent(tMessage.toString());
                normalSmsService.send(normalSms);
            } catch (Exception e) {
                log.error(e.getMessage(), e);
            }

            try {
                InterfaceUser interfaceUser = interfaceUserService.getInterfaceUser(order.getOfficezone(), InterfaceUserType.SHITANG);
                Userinfo jiekouren = userInfoService.selectByPrimaryKey(interfaceUser.getUserid());
                WeChatTemplate template = weChatUtil.getTemplate(TemplateType.DINGDANQUXIAO);
                String first = order.getBuyername() + "已取消订单。";
                String remark = ddan2.toString();
                OrderStatus orderStatus = OrderStatus.valueOf(order.getOrderstatus().intValue());
                WeChatTMessage tMessage = new WeChatTMessage(jiekouren.getOpenid(), template,
                        first, remark, orderid, order.getOrderamount().setScale(2, BigDecimal.ROUND_HALF_UP).toString() + "元", orderStatus.getMsg(), DateTimeUtil.getNowStr(null));
                weChatUtil.send(tMessage);
                NormalSms sms = new NormalSms();
                sms.setPhoneNumber(jiekouren.getTelphone());
                sms.setContent(tMessage.toString());
                normalSmsService.send(sms);
            } catch (Exception e) {
                log.error(e.getMessage(), e);
            }

            result = setSuccessResult("订单取消成功", order);
        } else {
            result = setErrorResult("未知错误");
        }
        return result;
    }

    private void releaseAfterCompletion(final List<String> keys, final String clientUuid) {
        final Runnable release = () -> {
            for (String key : keys) {
                if (clientUuid.equals(redisTemplate.opsForValue().get(key))) {
                    redisTemplate.delete(key);
                }
            }
        };
        if (TransactionSynchronizationManager.isSynchronizationActive()) {
            TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronizationAdapter() {
                @Override
                public void afterCompletion(int status) {
                    release.run();
                }
            });
        } else {
            release.run();
        }
    }
}
