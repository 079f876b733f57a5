/*
 * Exposes REST endpoints under /mealbook to create, look up, list and cancel dining-room bookings,
 * and turns numeric service result codes into Chinese messages. Creating a booking runs these
 * steps in order: validate the request, turn the meal slot into a concrete date and time, and
 * check for existing bookings at that slot. When there are none, it takes a Redis lock keyed by
 * dining room id plus date before it calls the service. The lock stores its own expiry timestamp
 * as its value. lock and unlock share the injected RedisTemplate and the TIMEOUT constant, and
 * unlock runs only when a lock value was read back after locking.
 */
package com.branotia.controller;

import com.branotia.common.BeanValidator;
import com.branotia.common.RegexUtils;
import com.branotia.common.enums.Mealtimes;
import com.branotia.mapper.DiningroomMapper;
import com.branotia.mapper.MealbookMapper;
import com.branotia.pojo.BaseController;
import com.branotia.pojo.Diningroom;
import com.branotia.pojo.Mealbook;
import com.branotia.pojo.MealbookDO;
import com.branotia.pojo.MealbookRequest;
import com.branotia.pojo.ResponseContent;
import com.branotia.pojo.ResponseData;
import com.branotia.service.MealbookService;
import com.github.pagehelper.PageInfo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * @description: 餐厅预定管理API
 */


@Api(value = "餐厅预定管理", tags = {"餐厅预定管理"})
@RestController
@RequestMapping("/mealbook")
@CrossOrigin
public class MealbookController extends BaseController {

    // Shared by the endpoints to log caught failures with their stack traces.
    private static final Logger log = LoggerFactory.getLogger(MealbookController.class);

    @Autowired
    MealbookService mealbookService;

    @Autowired
    DiningroomMapper diningroomMapper;

    @Autowired
    private MealbookMapper mealbookMapper;


    // Raw template, and values read from it are cast to String, so the lock values written by lock
    // must stay strings for the get and getAndSet casts to work.
    @Resource
    private RedisTemplate redisTemplate;
    // 锁的超时时间(ms)为5秒
    private static final int TIMEOUT = 5 * 1000;




    /**
     * @description: 新增餐厅预定
     */
    @ApiOperation("新增餐厅预定")
    @PostMapping(value = "addMealbook",consumes = {MediaType.APPLICATION_JSON_VALUE})
    public ResponseContent addMealbook(@RequestBody MealbookRequest mealbook) throws Exception {
        // Stays null until a branch below assigns it; every path that reaches the end of the
        // method has set it.
        ResponseContent responseContent = null;
        // Stays empty, meaning no lock is taken, unless the requested slot has no existing
        // booking.
        String key = "";
        // Set only after a successful lock, so null at the end means there is nothing to release.
        String lockValue = null;
        //构造年月日格式类
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
        //构造年月日时分格式类
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        // A blank message means the request passed bean validation; otherwise the message itself
        // goes back to the caller.
        String message = com.branotia.common.BeanValidator.validate(mealbook);
        if (StringUtils.isNotBlank(message)) {
            responseContent = setErrorResult(message);
            return responseContent;
        } else if (!RegexUtils.check(mealbook.getMenudate())) {
            responseContent = setErrorResult("日期格式不合法");
            return responseContent;
        } else {
            //预定日期 格式化
            Date menuDate = sdf2.parse(mealbook.getMenudate());
            //判断是哪个时间段
            String num = mealbookService.checkMealtimes(menuDate, Mealtimes.getMealtime(mealbook.getMealtimes().intValue()));
            //日期格式化字符串
            String dateString = sdf2.format(menuDate);
            //具体时段 格式化
            Date newtime = sdf.parse(dateString+" "+num);
            //判断是否有 同时段 被预定
            List<Mealbook> mealbooks = mealbookMapper.findByDiningroomidAndMenudate(mealbook.getDiningroomid(), newtime);
            // The time from checkMealtimes was appended to the date and parsed as yyyy-MM-dd
            // HH:mm, so it must be an HH:mm string; a lock key is built only when no booking for
            // this dining room exists at that exact time.
            if(mealbooks.size() == 0){
                // The key is the dining room id followed by the yyyy-MM-dd text, so all attempts
                // for one room on one day contend for the same key whatever the meal slot.
                key = mealbook.getDiningroomid()+dateString;
            }
            // Looked up after the slot check but before locking, so an unknown dining room returns
            // its error without touching Redis.
            Diningroom diningroom = diningroomMapper.findDiningroomById(mealbook.getDiningroomid());
            if (diningroom == null) {
                responseContent = setErrorResult("没有找到此餐厅");
                return responseContent;
            } else {
                // Copies the dining room's name onto the request before the service stores it.
                mealbook.setMealname(diningroom.getDiningname());
                try {
                    //加锁，失败则提示刷新
                    if(StringUtils.isNotBlank(key)){
                        // With TIMEOUT of 5000 ms, a lock taken at time T holds until T+5000, and
                        // a second request in that window is told to refresh.
                        if (!lock(key,TIMEOUT)){
                            return setErrorResult("信息过期请刷新");
                        }
                        // Reads back the expiry string this request just wrote, so unlock can
                        // delete the key only while it still holds that value.
                        lockValue = (String) redisTemplate.opsForValue().get(key);
                    }
                    Integer result = mealbookService.addMealbook(mealbook);
                    // Service codes: 1 is success, -2 means the slot time has passed, -3 means the
                    // room is already booked, and any other value is a generic failure.
                    if (result == 1) {
                        responseContent=setSuccessResult("新增餐厅预定成功");
                    }else if (result == -2){
                        responseContent = setErrorResult("预定时间已过期");
                    }else if (result == -3){
                        responseContent = setErrorResult("此餐厅已被预订");
                    }else {
                        responseContent=setErrorResult("新增餐厅预定失败");
                    }
                } catch (Exception e) {
                    // Service failures are logged and reported, and control still falls through to
                    // the lock release below.
                    responseContent = setErrorResult("新增失败");
                    log.warn("新增失败",e);
                }
            }

        }

        //释放锁
        if(lockValue != null) {
            // Placed after the try block so the lock is released whether the service succeeded,
            // returned an error code or threw.
            unlock(key, lockValue);
        }
        return responseContent;
    }

    /**
     * 餐厅预定详情
     */
    @ApiOperation("餐厅预定详情")
    @PostMapping(value = "findById",consumes = MediaType.APPLICATION_FORM_URLENCODED_VALUE)
    public ResponseContent<Mealbook> findById(@ApiParam("主键id") @RequestParam String mealbookid){
        ResponseContent<Mealbook> responseContent= null;
        try{
            List<Mealbook> list = mealbookService.findById(mealbookid);
            responseContent = setSuccessResult("查询成功", list);
        } catch (Exception e) {
            responseContent = setErrorResult("查询失败");
            log.warn("查询失败",e);
        }
        return responseContent;
    }

    /**
     * 餐厅预定列表
     */
    @ApiOperation("餐厅预定列表管理")
    @PostMapping(value = "mealbookList",consumes = MediaType.APPLICATION_JSON_VALUE)
    public ResponseContent<PageInfo<Mealbook>> mealbookList(@RequestBody MealbookDO mealbookDO) {
        ResponseContent<PageInfo<Mealbook>> responseContent = null;
        try{
            Long total = mealbookService.count(mealbookDO);
            List<Mealbook> list = mealbookService.find(mealbookDO);
            responseContent = setSuccessResult("查询成功", new ResponseData(total, list));
        } catch (Exception e) {
            responseContent = setErrorResult("查询失败");
            log.warn("查询失败",e);
        }
        return responseContent;
    }

    /**
     * 取消餐厅预定
     */
    @ApiOperation("取消餐厅预定")
    @PostMapping(value = "cancelMealBook",consumes = MediaType.APPLICATION_FORM_URLENCODED_VALUE)
    public ResponseContent cancelMealBook(@ApiParam("餐厅预订ID") @RequestParam String mealbookid){
        ResponseContent responseContent=new ResponseContent();
        try {
           int i = mealbookService.updateState(mealbookid);
            if (i > 0) {
                responseContent=setSuccessResult("取消成功");
            }
            else if (i== -2){
                responseContent=setErrorResult("预订餐次前30分钟不可取消");
            }
            else if(i== -3){
                responseContent=setErrorResult("预订餐次已过期不可取消");
            }
            else if(i== -4){
                responseContent=setErrorResult("预订餐次已取消");
            }
            else {
                responseContent=setErrorResult("取消失败");
            }
        } catch (Exception e) {
            responseContent=setErrorResult("取消失败");
            log.warn("取消失败",e);
        }
        return responseContent;
    }


    // 加锁：key中保存锁的过期时间戳
    public boolean lock(String key,int expireTime) {
        //获取当前系统时间+超时时间
        long    time    = System.currentTimeMillis()    + expireTime;
        //将过期时间转换成字符串
        String currentValueStr = String.valueOf(time);
        //key不存在时写入成功，即获得锁
        if (redisTemplate.opsForValue().setIfAbsent(key, currentValueStr)) {
            // setIfAbsent succeeds only for the first writer, which then owns the lock until its
            // stored timestamp passes.
            return    true;
        }

        //key已存在，读取其中保存的过期时间
        String    currentValue = (String)   redisTemplate.opsForValue().get(key);
        //锁已过期
        if (currentValue != null && Long.parseLong(currentValue) < System.currentTimeMillis()) {
            //写入新的过期时间并取回旧值
            String    oldValue    = (String) redisTemplate.opsForValue().getAndSet(key, currentValueStr);
            //旧值与之前读取的值相同，说明没有被其他请求抢先，获得锁
            if (!StringUtils.isEmpty(oldValue) && oldValue.equals(currentValue)) {
                // Example: if the stored value is T+5000 and now is T+6000, getAndSet writes the
                // new expiry. Of two requests racing here, only the one whose getAndSet returns
                // exactly the value it read wins; the other gets the winner's new value and
                // returns false.
                return true;
            }
        }
        //未获得锁
        return false;
    }

    //解锁
    public void unlock(String key, String value) {

        // Comparing with the value read after locking keeps this request from deleting a key that
        // expired and was re-taken by another request with a different timestamp.
        try {
            //获取当前的value
            String currentValue = (String) redisTemplate.opsForValue().get(key);
            //值相同时才删除key
            if (!StringUtils.isEmpty(currentValue) && currentValue.equals(value)) {
                redisTemplate.delete(key);
            }

        } catch (Exception e) {
            // Errors are only printed, so a failed release never changes the response; a key left
            // behind counts as expired in lock once its timestamp passes.
            e.printStackTrace();
        }
    }
}
