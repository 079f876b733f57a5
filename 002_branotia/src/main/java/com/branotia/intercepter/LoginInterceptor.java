/*
 * Authenticates each request before it reaches a controller and puts the resolved caller into
 * SysUserContext for the rest of the request. Web clients are recognised by a "token" header whose
 * Redis value holds a serialized SysUser. App clients send an "openid" header, which is resolved
 * first from a Redis cache, then from user records with that openid, and last from visitor
 * accounts. Each app path writes the built CurrentUser back to Redis under the openid, so later
 * requests take the cached path. A request matched by none of these gets a JSON UNAUTHORIZED body
 * and is stopped.
 */
package com.branotia.intercepter;

import com.branotia.common.Constants;
import com.branotia.common.RedisUtil;
import com.branotia.common.ResultCode;
import com.branotia.common.SysUserContext;
import com.branotia.common.enums.CurrentUserType;
import com.branotia.common.enums.PersonType;
import com.branotia.mapper.VisitorAccountMapper;
import com.branotia.pojo.CurrentUser;
import com.branotia.pojo.ResponseContent;
import com.branotia.pojo.SysUser;
import com.branotia.pojo.UserRole;
import com.branotia.pojo.Userinfo;
import com.branotia.pojo.VisitorAccount;
import com.branotia.service.UserInfoService;
import com.branotia.service.UserRoleService;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.PrintWriter;
import java.util.List;
import java.util.Optional;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

/**
 * Declared as a Spring bean so WebMvcConf can inject it with its collaborators already wired; it
 * keeps no per-request fields, only the injected services.
 */
@Component
public class LoginInterceptor extends HandlerInterceptorAdapter {
    private static final Logger log= LoggerFactory.getLogger(LoginInterceptor.class);

    @Autowired
    private RedisUtil redisUtil;
    @Autowired
    private UserInfoService userInfoService;
    @Autowired
    private UserRoleService userRoleService;
    @Autowired
    private VisitorAccountMapper visitorAccountMapper;
    /**
     * Returns true to let the request continue, or false after writing the rejection itself. The
     * checks run in a fixed order: preflight, web token, cached openid, openid user records,
     * visitor account.
     */
    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {
        String method = request.getMethod();
        //跨域中预检请求不需要携带token
        if("OPTIONS".equals(method)){
            return true;
        }
        // With no Redis helper the request fails with an exception instead of the JSON rejection.
        if(redisUtil==null){
            throw new Exception("redisTemplate is null");
        }
        String token = request.getHeader("token");
        //web端登录的用户通过token来验证
        if(token!=null&&redisUtil.hasKey(token)){
            // Sliding expiry: each authenticated web request renews the token's lifetime to
            // Constants.LOGIN_USER_EXPIRED_TIME, so an active session does not lapse.
            redisUtil.expire(token,Constants.LOGIN_USER_EXPIRED_TIME);
            Object currentUserObj=redisUtil.get(token);
            // The cached value is a JSON string of a SysUser; toString() hands that text to
            // fastjson.
            SysUser sysUser=JSONObject.parseObject(currentUserObj.toString(),SysUser.class);
            CurrentUser currentUser=new CurrentUser();
            currentUser.setUserId(sysUser.getId());
            // Web users get their SysUser id as both userId and employeenum.
            currentUser.setEmployeenum(sysUser.getId());
            currentUser.setUserName(sysUser.getUsername());
            currentUser.setTelephone(sysUser.getTelphone());
            currentUser.setOfficeZone(sysUser.getOfficezone());
            // For web users the manage level becomes the user type, while the app paths use
            // CurrentUserType codes.
            currentUser.setUserType(sysUser.getManagelevel());
            currentUser.setRoleId(sysUser.getRoleid());
            // A null service type becomes 0 and is stored as the string "0".
            currentUser.setServicetype(Optional.ofNullable(sysUser.getServicetype()).orElse(0).toString());
            //将当前用户的信息放入当前线程里
            SysUserContext.setCurrentSysUser(currentUser);
            return true;
        }else {
            //app端登录的用户通过openId来验证
            String appOpenId = request.getHeader("openid");
            // A missing or blank header becomes "", so the zone filters below can call equals on
            // it without a null check.
            String officeZone = StringUtils.isBlank(request.getHeader("officeZone"))?"":request.getHeader("officeZone");
            if(StringUtils.isNotBlank(appOpenId)){
                //先从redis里获取当前用户
                String userStr=redisUtil.get(appOpenId);
                if (StringUtils.isNotBlank(userStr)) {
                    CurrentUser currentUser = JSON.parseObject(userStr, CurrentUser.class);
                    // A switch happens only when the header names a zone that differs from the
                    // cached one. For example, a cached zone A with header B triggers a lookup,
                    // but header A or a blank header does not.
                    if(StringUtils.isNotBlank(officeZone)&&!officeZone.equals(currentUser.getOfficeZone())){
                        log.debug("{} 切换活动园区：{} -> {}",appOpenId,currentUser.getOfficeZone(),officeZone);
                        List<Userinfo> users = userInfoService.selectByAppOpenid(appOpenId);
                        if(!CollectionUtils.isEmpty(users)){
                            // One openid can map to several user records, each with its own zone;
                            // the first record whose zone equals the requested one is used.
                            Userinfo userT = users.stream()
                                    .filter(user->officeZone.equals(user.getOfficezone()))
                                    .findFirst().orElse(null);
                            if(userT!=null){
                                List<UserRole> userRoles = userRoleService.selectUserRoleByUserId(userT.getUserid());
                                // The role is overwritten only when role rows exist, so otherwise
                                // the role from the cache is kept.
                                if (!CollectionUtils.isEmpty(userRoles))
                                    currentUser.setRoleId(userRoles.get(0).getRoleId());
                                currentUser.setUserId(userT.getUserid());
                                currentUser.setEmployeenum(userT.getEmployeenum());
                                currentUser.setUserName(userT.getUsername());
                                currentUser.setTelephone(userT.getTelphone());
                                currentUser.setOpenId(userT.getOpenid());
                                currentUser.setAppOpenId(appOpenId);
                                currentUser.setUserType(CurrentUserType.APPUSER.getCode());
                                currentUser.setOfficeZone(userT.getOfficezone());
                                //覆盖redis中的当前用户缓存
                                redisUtil.set(appOpenId, JSONObject.toJSONString(currentUser));
                            } else {
                                // On either failure the cached user is left unchanged, and the
                                // request still proceeds in the old zone.
                                log.error("{} 切换活动园区失败：{} 园区非可用。", appOpenId, officeZone);
                            }
                        } else {
                            log.error("{} 切换活动园区失败：已无可用园区。", appOpenId);
                        }
                    }
                    SysUserContext.setCurrentSysUser(currentUser);
                    return true;
                }
                // Cache miss: all user records for the openid are loaded and one is chosen to act
                // as.
                List<Userinfo> users = userInfoService.selectByAppOpenid(appOpenId);
                if(!CollectionUtils.isEmpty(users)){
                    Userinfo userT = users.stream()
                            .filter(user->officeZone.equals(user.getOfficezone()))
                            .findFirst().orElse(null);
                    // 查找在编身份的用户
                    Userinfo userZ = users.stream()
                            .filter(user -> PersonType.ZAIBIAN.getCode().equals(user.getPersontype()))
                            .findFirst().orElse(null);
                    Userinfo actUser;
                    // The requested zone's record wins, then the first ZAIBIAN record, then the
                    // first record. For example, records in zone A (ZAIBIAN) and zone B resolve to
                    // A for header C and to B for header B.
                    if (userT!=null){
                        actUser = userT;
                    } else if (userZ!=null) {
                        actUser = userZ;
                    }else {
                        log.error("当前人员在编身份丢失：{}", appOpenId);
                        actUser = users.get(0);
                    }

                    CurrentUser currentUser=new CurrentUser();
                    // A fresh CurrentUser has no role when the user has no role rows, unlike the
                    // cached path, which keeps its old role.
                    List<UserRole> userRoles = userRoleService.selectUserRoleByUserId(actUser.getUserid());
                    if (!CollectionUtils.isEmpty(userRoles))
                        currentUser.setRoleId(userRoles.get(0).getRoleId());
                    currentUser.setUserId(actUser.getUserid());
                    currentUser.setEmployeenum(actUser.getEmployeenum());
                    currentUser.setUserName(actUser.getUsername());
                    currentUser.setTelephone(actUser.getTelphone());
                    currentUser.setOpenId(actUser.getOpenid());
                    currentUser.setAppOpenId(appOpenId);
                    currentUser.setUserType(CurrentUserType.APPUSER.getCode());
                    currentUser.setOfficeZone(actUser.getOfficezone());
                    //写入redis中的当前用户缓存
                    redisUtil.set(appOpenId,JSONObject.toJSONString(currentUser));
                    //将当前app用户的信息放入当前线程里
                    SysUserContext.setCurrentSysUser(currentUser);
                    return true;
                }else {
                    //当前用户为临时用户（游客）
                    VisitorAccount visitorAccount = visitorAccountMapper.getVisitorAccountByAppOpenId(appOpenId);
                    // A visitor row counts only with a non-blank id; otherwise control falls
                    // through to the rejection below.
                    if(visitorAccount!=null&&StringUtils.isNotBlank(visitorAccount.getId())){
                        CurrentUser currentUser=new CurrentUser();
                        currentUser.setUserId(visitorAccount.getId());
                        currentUser.setEmployeenum("");
                        currentUser.setUserName(visitorAccount.getName());
                        currentUser.setTelephone(visitorAccount.getTelPhone());
                        currentUser.setOpenId(visitorAccount.getOpenId());
                        currentUser.setOfficeZone(visitorAccount.getOfficeZone());
                        currentUser.setAppOpenId(appOpenId);
                        currentUser.setOpenId(visitorAccount.getOpenId());
                        // Visitors are marked APPTEMUSER, which sets them apart from APPUSER
                        // members.
                        currentUser.setUserType(CurrentUserType.APPTEMUSER.getCode());
                        //写入redis中的当前用户缓存
                        redisUtil.set(appOpenId,JSONObject.toJSONString(currentUser));
                        //将当前app用户的临时信息放入当前线程里
                        SysUserContext.setCurrentSysUser(currentUser);
                        return true;
                    }
                }
            }
            // Reached when no identity was resolved. The message tells a missing token apart from
            // one absent in Redis, and every branch removes any user held in SysUserContext for
            // this thread.
            String msg="";
            if(token==null){
                msg ="未登录，请先登录！";
                SysUserContext.remove();
            }else if(!redisUtil.hasKey(token)){
                msg ="登录已超时，请重新登录！";
                SysUserContext.remove();
            }else {
                SysUserContext.remove();
            }

            // The rejection is written here directly, so CORS headers echoing the request's Origin
            // are added by hand. The allowed headers include token and openid so a browser client
            // can read this reply.
            response.setContentType("application/json;charset=UTF-8");
            response.setHeader("Access-Control-Allow-Origin", request.getHeader("Origin"));
            response.setHeader("Access-Control-Allow-Methods", "*");
            response.setHeader("Access-Control-Allow-Credentials", "true");
            response.setHeader("Access-Control-Allow-Headers",
                    "Content-Type,XFILENAME,XFILECATEGORY,XFILESIZE,token,openid");

            PrintWriter writer = response.getWriter();
            // The body holds ResultCode.UNAUTHORIZED, the message above and an empty object as
            // data, serialized with fastjson.
            ResponseContent res = new ResponseContent<>(ResultCode.UNAUTHORIZED, msg, new Object());
            writer.print(JSON.toJSONString(res));
            writer.close();
            response.flushBuffer();
            // Returning false ends the chain, so no controller runs for this request.
            return false;
        }
    }
}
