/*
 * Wraps the WeChat HTTP calls made through a Feign client: exchanging a mini-program login code,
 * sending template messages, listing followers and looking up user info. It also builds template
 * definitions from database rows. Every call except the login exchange first gets an access token
 * from getToken, which reads it from Redis and fetches and caches a new one when it is absent.
 * Only a positive errcode in a response becomes an exception. userInfo combines the mapper with
 * the follower list: it checks the database for a unionid first, then fetches, stores and scans
 * every follower not yet saved.
 */
package com.branotia.common.wechat;

import com.branotia.common.Constants;
import com.branotia.common.RedisUtil;
import com.branotia.mapper.WeChatUserMapper;
import com.branotia.pojo.SysTemplate;
import com.branotia.service.SysTemplateService;
import com.alibaba.fastjson.JSONObject;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DuplicateKeyException;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Component;

@Component
public class WeChatUtil {

    private static final Logger log = LoggerFactory.getLogger(WeChatUtil.class);

    //微信小程序appid
    private static final String APPID = "YOUR_APP_ID";
    private static final String APPSECRET = "YOUR_APP_SECRET";

    @Autowired
    private RedisUtil redisUtil;

    @Autowired
    private WeChatConfiguration weChatConfiguration;

    @Autowired
    private WeChatFeignClient weChatFeignClient;

    @Autowired
    private SysTemplateService sysTemplateService;

    @Autowired
    private WeChatUserMapper weChatUserMapper;

    /**
     * 小程序登录接口
     * @param code
     * @return
     */
    public WeChatSnsResponse jscode2session(String code){
        // Uses the class's own app id and secret rather than weChatConfiguration, and needs no
        // access token.
        WeChatSnsResponse response = weChatFeignClient.jscode2session(APPID,APPSECRET,code,"authorization_code");
        // A null, zero or non-positive errcode counts as success, and the response is returned as
        // is.
        if(response.getErrcode() != null && response.getErrcode().compareTo(0) > 0){
            throw new WeChatException(response.getErrcode(),response.getErrmsg());
        }
        return response;
    }

    /**
     * 发送微信消息
     * @param message
     */
    @Async
    public void send(WeChatTMessage message) {

        // Under Spring's @Async proxy this runs on another thread, so for callers going through
        // the proxy a WeChatException thrown below goes to Spring's async uncaught-exception
        // handler instead of back to them.
        log.debug("发送微信消息：" + JSONObject.toJSONString(message));
        // isBlank already covers null, so a missing or whitespace-only recipient makes the send a
        // silent no-op.
        if(message.getTouser() == null || StringUtils.isBlank(message.getTouser())) return;
        String token = getToken();
        WeChatTMessageResponse response = weChatFeignClient.sendTMessage(token,message);
        if(response.getErrcode() != null && response.getErrcode().compareTo(0) > 0){
            throw new WeChatException(response.getErrcode(),response.getErrmsg());
        }
        log.debug("发送微信消息结果：" + JSONObject.toJSONString(response));
    }

    /**
     * 获取用户列表
     * @param nextOpenid
     * @return
     */
    public Set<String> userGet(String nextOpenid) throws Exception {

        // A null nextOpenid starts from the first page. Only this one page is read, unlike
        // userGetAll.
        WeChatUserInfoResponse response = weChatFeignClient.userGet(getToken(),nextOpenid);
        if(response.getErrcode() != null && response.getErrcode().compareTo(0) > 0){
            throw new Exception(response.getErrcode()+"");
        }
        //返回结果为0的情况
        if(response.getCount().compareTo(0L) > 0 && response.getData() != null){
            // The openid entry of data is cast unchecked to a Set.
            return (Set<String>)response.getData().get("openid");
        }
        // An empty set is returned when the count is zero or data is absent.
        return new HashSet<>();
    }

    /**
     * 获取全部用户
     * @return
     * @throws Exception
     */
    public Set<String> userGetAll() throws Exception {

        Set<String> set = new HashSet<>();
        // A single token is reused for every page request.
        String token = getToken();
        WeChatUserInfoResponse response = weChatFeignClient.userGet(token,null);
        if(response.getErrcode() != null && response.getErrcode().compareTo(0) > 0){
            throw new Exception(response.getErrcode()+"");
        }
        // count accumulates the openids fetched so far and the loop runs until it reaches total;
        // e.g. total 25000 read in pages of 10000, 10000 and 5000 moves count 10000→20000→25000.
        Long total = response.getTotal();//关注用户总量
        Long count = response.getCount();//拉取用户量
        String nextOpenid = response.getNext_openid();
        //返回结果为0的情况
        if(count.compareTo(0L) > 0 && response.getData() != null){
            set.addAll((Collection)response.getData().get("openid"));
            //在关注用户未全部读入的情况下，循环读入数据
            while(total.compareTo(count) > 0){
                WeChatUserInfoResponse re = weChatFeignClient.userGet(token,nextOpenid);
                //返回结果为0的情况
                if(re.getCount().compareTo(0L) > 0 && re.getData() != null){
                    count = count + re.getCount();
                    nextOpenid = re.getNext_openid();
                    set.addAll((Collection)re.getData().get("openid"));
                } else {
                    // An empty page ends the loop, so a total that count never reaches cannot make
                    // it spin forever.
                    break;
                }
            }
        }
        return set;
    }

    /**
     * 根据openId获取微信用户信息
     * @param openid
     * @return
     */
    public WeChatUser userInfoByOpenId(String openid) throws Exception {

        String token = getToken();
        // The third query parameter is passed as null.
        WeChatUser weChatUser = weChatFeignClient.userInfo(token,openid,null);
        if(weChatUser.getErrcode() != null && weChatUser.getErrcode().compareTo(0) > 0){
            throw new Exception(weChatUser.getErrcode()+"");
        }
        return weChatUser;
    }

    /**
     * 根据unionId获取微信用户信息
     * @param unionid
     * @return
     */
    public WeChatUser userInfo(String unionid) throws Exception {

        WeChatUser ret = null;
        //优先从数据库获取
        WeChatUser weChatUser = weChatUserMapper.selectByUnionId(unionid);
        if(weChatUser != null){
            return weChatUser;
        }
        //如果数据库没有，从微信获取用户的openid
        Set<String> existOpenids = weChatUserMapper.selectAllOpenids();
        Set<String> openids = userGetAll();
        openids.removeAll(existOpenids);
        // The loop does not stop at a match: every unsaved follower is fetched and stored, and ret
        // holds the last user whose unionid equals the argument, or null if none did.
        for(String openid : openids){
            //根据openid获取用户信息
            WeChatUser user = userInfoByOpenId(openid);
            if(user != null){
                //判断是否返回想要的unionid
                if(user.getUnionid() != null && user.getUnionid().equals(unionid)){
                    ret = user;
                }
                //微信用户保存到数据库
                try{
                    // Duplicate keys are ignored and other insert errors are only logged, so one
                    // failing row doesn't abort the scan.
                    weChatUserMapper.insert(user);
                }catch (DuplicateKeyException e){
                    //已保存过的用户忽略
                }catch (Exception e){
                    log.error(e.getMessage(),e);
                }
            }
        }
        return ret;
    }

    /**
     * 获取微信的私用模板
     * @return
     */
    private List<WeChatTemplate> getAllPrivateTemplate() {

        // A positive errcode raises WeChatException; otherwise the template list is returned as
        // given.
        WeChatTListResponse response = weChatFeignClient.getAllPrivateTemplate(getToken());
        if(response.getErrcode() != null && response.getErrcode().compareTo(0) > 0){
            throw new WeChatException(response.getErrcode(),response.getErrmsg());
        }
        return response.getTemplate_list();
    }

    /**
     * 根据类型从数据库一获取微信的模版定义
     * @param templateType
     * @return
     */
    public WeChatTemplate getTemplate(TemplateType templateType){
        // The row is looked up by the enum's toString value, and its WeChat template id, title and
        // content are copied into a new WeChatTemplate.
        SysTemplate sysTemplate = sysTemplateService.selectByName(templateType.toString());
        WeChatTemplate weChatTemplate = new WeChatTemplate();
        weChatTemplate.setTemplate_id(sysTemplate.getWechatTid());
        weChatTemplate.setTitle(sysTemplate.getTitle());
        weChatTemplate.setContent(sysTemplate.getContent());
        return weChatTemplate;
    }

    /**
     * 获取公众号授权码
     * @return
     */
    private String getToken(){

        // The token is cached in Redis under WECHAT_ACCESS_TOKEN_KEY. Failures are logged; a failed
        // remote fetch that leaves no token is rethrown.
        String token = null;
        try {
            //从redis获取公众号授权码
            token = redisUtil.get("WECHAT_ACCESS_TOKEN_KEY");
        } catch (NullPointerException e) {
            // A NullPointerException from Redis is taken to mean the key expired; token stays null
            // and the remote fetch below runs.
            log.error("Redis key:WECHAT_ACCESS_TOKEN_KEY expired.");
        } catch (Exception e) {
            log.error(e.getMessage(),e);
        }

        //redis没有，远程获取公众号授权码
        if (StringUtils.isBlank(token)) {
            try {
                // Unlike jscode2session, this uses the app id and secret from weChatConfiguration.
                WeChatTokenResponse response = weChatFeignClient.token("client_credential", weChatConfiguration.getAppId(), weChatConfiguration.getAppSecret());
                if(response.getErrcode() != null && response.getErrcode().compareTo(0) > 0){
                    // This exception is caught just below, logged and rethrown.
                    throw new WeChatException(response.getErrcode(),response.getErrmsg());
                }
                token = response.getAccess_token();
                // The new token is cached for Constants.WECHAT_ACCESS_TOKEN_EXPIRED_TIME.
                redisUtil.set("WECHAT_ACCESS_TOKEN_KEY", token, Constants.WECHAT_ACCESS_TOKEN_EXPIRED_TIME.intValue());
            } catch (Exception e) {
                log.error(e.getMessage(),e);
                // token is non-blank here only when WeChat returned one and the Redis write
                // failed, in which case that token is still returned.
                if (StringUtils.isBlank(token)) {
                    // Checked exceptions are wrapped, since the method declares none.
                    throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
                }
            }
        }
        return token;
    }
}
