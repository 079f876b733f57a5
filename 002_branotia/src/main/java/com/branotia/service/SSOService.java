/*
 * Synchronizes users and departments from a unified authentication platform into local tables
 * through the mappers. Each remote exchange starts with getSSOKey, which fetches the RSA modulus
 * and exponents for an app id. getAuthcode turns that key plus a request time into an authcode,
 * which getUsers sends and the two resultTo methods check on incoming pushes. The pushed or
 * fetched payload is decrypted with a DES key cut from the private exponent, parsed as JSON and
 * then inserted or updated row by row.
 */
package com.branotia.service;

import com.branotia.common.JsonUtils;
import com.branotia.common.ServiceException;
import com.branotia.common.utils.ssoutils.DESUtil;
import com.branotia.common.utils.ssoutils.Md5Util;
import com.branotia.common.utils.ssoutils.RSAUtil;
import com.branotia.mapper.DepMapper;
import com.branotia.mapper.SysUserMapper;
import com.branotia.pojo.Department;
import com.branotia.pojo.SSOKey;
import com.branotia.pojo.SSOOrg;
import com.branotia.pojo.SSOUser;
import com.branotia.pojo.SysRole;
import com.branotia.pojo.SysUser;
import com.alibaba.fastjson.JSONObject;

import java.net.URI;
import java.security.PublicKey;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;
import org.springframework.web.reactive.function.client.WebClient;

@Service
public class SSOService {
    private static final Logger log = LoggerFactory.getLogger(SSOService.class);
    @Value("${sso.api.address}")
    private String URL;
    @Value("${sso.api.appid}")
    private String APPID;

    /**
     * Shared Spring builder; callers that set a base URL clone it first so the URL does not stick
     * to later requests.
     */
    @Autowired
    private WebClient.Builder builder;
    @Value("${sso.api.address.getKey}")
    private String GETSSOKEYPATH;
    @Value("${sso.api.address.getTime}")
    private String GETSSOTIMEPATH;
    @Value("${sso.api.address.getAllUser:http://203.0.113.10:8080/sharedata/system/syncinterface/getAllUser}")
    private String GETALLUSERPATH;

    @Autowired
    private SysUserMapper sysUserMapper;
    @Autowired
    private DepMapper depMapper;
    @Autowired
    private RSAUtil rsaUtil;

    @Autowired
    private SysRoleService sysRoleService;

    /**
     * Blocks until the key response arrives; the result may be null, which getAuthcode checks but
     * getUsers does not.
     */
    public SSOKey getSSOKey(String appId) {
        SSOKey block = builder.clone().baseUrl(GETSSOKEYPATH+"?appId="+appId).build().get()
                .retrieve().bodyToMono(SSOKey.class).block();
        return block;
    }

    /**
     * Produces a 14-digit local timestamp, the form used as requestTime in the authcode input.
     */
    public String getSysdate(){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        return dateFormat.format(new Date());
    }

    /**
     * Encrypts appid followed by requestTime with the RSA public key, Base64-encodes the cipher
     * bytes, then MD5-hashes that text. Throws ServiceException when no key is returned.
     */
    public String getAuthcode(String requestTime,String appid) throws Exception {
        SSOKey key = getSSOKey(appid);
        if(null == key){
            throw new ServiceException("获取秘钥信息失败！");
        }
        PublicKey newpublickey = RSAUtil.getPublicKey(key.getModulus(),key.getPublicexponent());
        byte[] checkcodebyte = null;
        checkcodebyte = rsaUtil.encrypt(newpublickey,(appid+requestTime).getBytes());
        String authcode = Md5Util.toMd5(Base64.encodeBase64String(checkcodebyte));
        return authcode;

    }

    /**
     * Pulls the full user list, signing the request with a freshly computed time and authcode; a
     * blank data field ends with ServiceException.
     */
    public List<SSOUser> getUsers() throws Exception {
        String requestTime = getSysdate();
        JSONObject block = builder.build().get().uri(new URI(GETALLUSERPATH + "?appId=")
                +"YOUR_APP_ID&requestTime="+requestTime+"&authcode="+getAuthcode(requestTime,APPID))
                .retrieve().bodyToMono(JSONObject.class).block();
        String data = block.getString("data");
        if(StringUtils.isBlank(data)){
            throw new ServiceException("获取统一认证平台人员为空");
        }
        SSOKey ssoKey = getSSOKey(APPID);
        // The DES key is the first 32 characters of the private exponent; a shorter exponent makes
        // substring throw StringIndexOutOfBoundsException.
        String desKey = ssoKey.getPrivateexponent().substring(0, 32);
        String decString = DESUtil.decrypt(data,desKey);
        List<SSOUser> ssoUsers = JsonUtils.jsonToList(decString, SSOUser.class);
        return ssoUsers;
    }

    /**
     * Handles a pushed user list: authenticates, decrypts, and upserts each user. The authcode
     * check runs first, so a mismatch stops before any key fetch or decryption.
     */
    public void resultToUser(String appId,String requestTime,String authcode ,String ssoUser) throws Exception {
        if (!authcode.equals(getAuthcode(requestTime, appId))){
            throw new ServiceException("认证失败！");
        }
        SSOKey key = getSSOKey(appId);
        if(null == key){
            throw new ServiceException("获取秘钥信息失败！");
        }
        if(StringUtils.isBlank(ssoUser)){
            throw new ServiceException("人员信息为空！");
        }
        String desKey = key.getPrivateexponent().substring(0, 32);
        ssoUser = DESUtil.decrypt(ssoUser, desKey);
        log.debug("解析加密人员信息：{}",ssoUser);
        List<SSOUser> ssoUsers = JsonUtils.jsonToList(ssoUser, SSOUser.class);
        // A user whose role is not found is logged and skipped, so one bad entry does not abort
        // the rest of the list.
        for (SSOUser user : ssoUsers) {
            SysRole byId = sysRoleService.getById(user.getAuthIds());
            if(null == byId){
                log.warn("未找到人员角色，跳过：{}", user.getUsername());
                continue;
            }
            // Existence is decided by account name, while the built record also uses the username
            // as its id, so insert and update address the same user.
            SysUser user1 = sysUserMapper.selectOne(new SysUser().setUseraccount(user.getUsername()));
            SysUser sysUser = translateToSysUser(user, byId);
            if(null == user1){
                sysUserMapper.insert(sysUser);
            }else{
                sysUserMapper.updateByPrimaryKeySelective(sysUser);
            }
        }
    }


    /**
     * Runs through Spring's async executor when async support is enabled, so the exceptions below
     * do not reach the caller of this method.
     */
    @Async
    public void resultToOrg(String appId,String requestTime,String authcode ,String organmsgstr) throws Exception {
        if (!authcode.equals(getAuthcode(requestTime, appId))){
            throw new ServiceException("认证失败！");
        }
        SSOKey key = getSSOKey(appId);
        if(null == key){
            throw new ServiceException("获取秘钥信息失败！");
        }
        if(StringUtils.isBlank(organmsgstr)){
            throw new ServiceException("人员信息为空！");
        }
        String desKey = key.getPrivateexponent().substring(0, 32);
        organmsgstr = DESUtil.decrypt(organmsgstr, desKey);
        log.debug("解析组织信息：{}",organmsgstr);
        List<SSOOrg> orgs= JsonUtils.jsonToList(organmsgstr,SSOOrg.class);
        for (SSOOrg org : orgs) {
            // Departments are matched by primary key equal to the platform's orgId, then inserted
            // when absent or selectively updated.
            Department department = depMapper.selectByPrimaryKey(org.getOrgId());
            Department dep = translateToDep(org);
            if(null == department){
                depMapper.insert(dep);
            }else{
                depMapper.updateByPrimaryKeySelective(dep);
            }

        }
    }

    /**
     * Copies role name, manage level, office zone and service type from the role onto the user.
     * The service type must be numeric text or parseInt throws.
     */
    private SysUser translateToSysUser(SSOUser user ,SysRole sysRole){
        SysUser sysUser = new SysUser();
        sysUser.setUseraccount(user.getUsername());
        sysUser.setRemark(sysRole.getRoleName());
        sysUser.setRoleid("100");
        sysUser.setManagelevel(sysRole.getManagelevel());
        sysUser.setOfficezone(sysRole.getOfficezone());
        // The platform status becomes the delete flag; non-numeric status text throws
        // NumberFormatException and stops the whole loop.
        sysUser.setIsdelete(Integer.valueOf(user.getStatus()));
        sysUser.setId(user.getUsername());
        sysUser.setServicetype(Integer.parseInt(sysRole.getServicetype()));
        return sysUser;
    }

    /**
     * Maps the org id to the department number and the creator id to the operator, carrying status
     * straight into the delete flag.
     */
    private Department translateToDep(SSOOrg org){
        Department department = new Department();
        department.setDeptno(org.getOrgId())
                .setDeptName(org.getName())
                .setParentId(org.getParentId())
                .setOperator(org.getCreatorId())
                .setIsdelete(org.getStatus());
        return department;
    }
}
