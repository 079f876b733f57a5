/*
 * Exposes the HTTP endpoints for registering visitors, approving or rejecting registrations, and
 * listing them. The kiosk endpoint add stores a visitor and pushes it straight to the third-party
 * face service. addH5 and addWechat instead store the visitor with state 2 and notify an approver
 * by WeChat and SMS. acceptH5 then sets state 1 and pushes the visitor to the third party, while
 * reject sets state 3 and texts the visitor. All endpoints run in the class-wide transaction, and
 * the ones calling the third party mark it rollback-only on failure so their writes are undone;
 * the list endpoints derive their filters from the user held in SysUserContext.
 */
package com.branotia.controller;

import com.branotia.common.Base64;
import com.branotia.common.DateTimeUtil;
import com.branotia.common.IDUtils;
import com.branotia.common.JsonUtils;
import com.branotia.common.RegexUtils;
import com.branotia.common.SysUserContext;
import com.branotia.common.enums.CurrentUserType;
import com.branotia.common.enums.InterfaceUserType;
import com.branotia.common.wechat.MiniProgram;
import com.branotia.common.wechat.MiniProgramPagePath;
import com.branotia.common.wechat.TemplateType;
import com.branotia.common.wechat.WeChatTMessage;
import com.branotia.common.wechat.WeChatTemplate;
import com.branotia.common.wechat.WeChatUtil;
import com.branotia.mapper.VisitorAuthRecordMapper;
import com.branotia.pojo.BaseController;
import com.branotia.pojo.CurrentUser;
import com.branotia.pojo.Department;
import com.branotia.pojo.InterfaceUser;
import com.branotia.pojo.NormalSms;
import com.branotia.pojo.ResponseContent;
import com.branotia.pojo.ResponseData;
import com.branotia.pojo.ThirdPartBean;
import com.branotia.pojo.ThirdPartResult;
import com.branotia.pojo.Userinfo;
import com.branotia.pojo.Visitor;
import com.branotia.pojo.VisitorAuthRecord;
import com.branotia.pojo.Visitorcar;
import com.branotia.pojo.VisitorcarVO;
import com.branotia.pojo.Visitorinfo;
import com.branotia.pojo.VisitorinfoVo;
import com.branotia.pojo.Visitorwhitelist;
import com.branotia.pojo.VisitorwhitelistRequest;
import com.branotia.service.DepartmentService;
import com.branotia.service.DeviceRecordService;
import com.branotia.service.FaceDeviceService;
import com.branotia.service.InterfaceUserService;
import com.branotia.service.ThirdPartService;
import com.branotia.service.UserInfoService;
import com.branotia.service.VisitorcarService;
import com.branotia.service.VisitorinfoService;
import com.branotia.service.VisitorwhitelistService;
import com.branotia.service.impl.NormalSmsService;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.github.tobato.fastdfs.domain.proto.storage.DownloadByteArray;
import com.github.tobato.fastdfs.service.FastFileStorageClient;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Api(value = "访客登记",tags = {"访客登记"})
@CrossOrigin
@Transactional
public class VisitorController extends BaseController {

    private static final Logger log = LoggerFactory.getLogger(VisitorController.class);
    
    @Autowired
    private VisitorinfoService visitorinfoService;

    // Sends a Visitor plus its Base64 face photo to the external face service; the JSON reply is
    // converted into ThirdPartResult and checked with isSucceed.
    @Autowired
    private ThirdPartService thirdPartService;
    // Stores the optional car record under the same generated id as the visitor, and acceptH5
    // later forwards that record to the third party once the visitor is approved.
    @Autowired
    private VisitorcarService visitorcarService;

    // Sends the texts to the approver on submission, and to the visitor on approval or rejection.
    @Autowired
    private NormalSmsService normalSmsService;

    @Autowired
    private UserInfoService userInfoService;

    // Resolves the office zone's visitor contact (InterfaceUserType.FANGKE), who is the fallback
    // approver in addH5 and addWechat and the gate for app users in getPersonList.
    @Autowired
    private InterfaceUserService interfaceUserService;
    
    // Queried with type 2 through findBlackListVisitor; any hit blocks registration in add, addH5
    // and addWechat.
    @Autowired
    private  VisitorwhitelistService visitorwhitelistService;
    
    @Autowired
    private WeChatUtil weChatUtil;
    
    // Supplies the mini-program app id and the page constant that the approval request message
    // links to.
    @Autowired
    private  MiniProgramPagePath appPath;
    
    // Returns the door device string of a zone, which acceptH5 sends as the device list of the
    // authorisation.
    @Autowired
    private FaceDeviceService faceDeviceService;
    
    // Used only by add, to turn the visited user's department into the unit name shown on the
    // record.
    @Autowired
    private DepartmentService departmentService;
    
    // Used by addH5 to delete the record of the submitting device before the form is checked.
    @Autowired
	private DeviceRecordService  deviceRecordService;
    // Writes one audit row per approval or rejection, holding the visitor and the acting user's
    // name, phone and zone.
    @Autowired
    private VisitorAuthRecordMapper visitorAuthRecordMapper;
    // Reads stored face pictures back as bytes so add and acceptH5 can Base64-encode them for the
    // third-party call.
    @Autowired
    private FastFileStorageClient fastFileStorageClient;
    /**
     * 一体机访客登记
     * @param visitorinfo 访客信息
     * @return ResponseContent<Visitorinfo>
     */
    @PostMapping(value = "/visitor/add", consumes = MediaType.APPLICATION_JSON_VALUE)
    @ApiOperation(value = "一体机访客登记", notes = "一体机访客登记")
    @ResponseBody
    public ResponseContent<Visitorinfo> add(@RequestBody Visitorinfo visitorinfo) {
    	ResponseContent<Visitorinfo> result = null;
        // The current user supplies the office zone and operator of the record; if it is null, the
        // access at the office zone step throws inside the try and the catch returns 系统错误 with the
        // transaction rolled back.
        CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
        try {
            // SimpleDateFormat is not thread-safe, so a new one is made per request; it formats
            // the visit window sent to the third party.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String picSrc =visitorinfo.getFacepic();
            // Checks run in a fixed order and the first failure returns its message; nothing is
            // written until every check has passed.
            if (StringUtils.isBlank(picSrc)) {
                result = setErrorResult("请先上传图片");
                return result;
            }
            if(StringUtils.isBlank(visitorinfo.getVisitoridcard())||!RegexUtils.checkIdCard(visitorinfo.getVisitoridcard())){
                result = setErrorResult("身份证号码错误");
                return result;
            }
            if(StringUtils.isBlank(visitorinfo.getVisitortelphone())||!RegexUtils.checkMobile(visitorinfo.getVisitortelphone())){
                result = setErrorResult("电话号码错误或输入的号码为空");
                return result;
            }
            // Both times are required on this path, whereas addH5 and addWechat fill in defaults.
            if(visitorinfo.getBegintime() == null || visitorinfo.getEndtime() == null) {
            	result = setErrorResult("请填写访问时间");
            	 return result;
            }

            // The device id checked here becomes the device list of the third-party call further
            // down.
            if(StringUtils.isBlank(visitorinfo.getVisitorname())||StringUtils.isBlank(visitorinfo.getVisitoridcard())
            		||StringUtils.isBlank(visitorinfo.getDeviceid())){
                result = setErrorResult("请确认来访者信息");
                return result;
            }
            
            // Length is counted in Java chars: a 200-char cause passes, 201 is rejected; a blank
            // cause is allowed.
            if(!StringUtils.isBlank(visitorinfo.getVisitorcause()) && visitorinfo.getVisitorcause().length() > 200) {
            	result = setErrorResult("来访事由不超过200个字符");
                return result;
            }
            
            // 整除24*60*60*1000毫秒=86400000ms
            long diff =visitorinfo.getEndtime().getTime()-visitorinfo.getBegintime().getTime();
            // Integer division floors to whole days: a window of 14 days 23 hours gives 14 and
            // passes, exactly 15 days gives 15 and is rejected. A negative window gives zero or
            // less, passes here and is caught by the next check.
            long days = diff/(86400000);
            if(days>14){
                result = setErrorResult("来访时间过长");
                return result;
            }
            // Equal times are rejected too, so the window must be at least one millisecond long.
            if(visitorinfo.getEndtime().getTime() <= visitorinfo.getBegintime().getTime()) {
            	result = setErrorResult("访问结束时间不能等于或小于访问开始时间");
            	return result;
            }
            // Only an end time already past is refused; a start time in the past is still
            // accepted.
            if(visitorinfo.getEndtime().getTime() < new Date().getTime()) {
            	result = setErrorResult("访问结束时间在当前时间之前");
            	return result;
            }
            // The office zone always comes from the logged-in kiosk user, replacing any value sent
            // in the body.
            visitorinfo.setOfficezone(currentSysUser.getOfficeZone());
            
            VisitorwhitelistRequest visitorwhitelistRequest = new VisitorwhitelistRequest();
            visitorwhitelistRequest.setIdcard(visitorinfo.getVisitoridcard());
            // Type 2 together with the id card selects blacklist entries; a null or empty list
            // lets the visitor through.
            visitorwhitelistRequest.setType(2);
            List<Visitorwhitelist> visitorwhitelistList = visitorwhitelistService.findBlackListVisitor(visitorwhitelistRequest);
            if (visitorwhitelistList != null && visitorwhitelistList.size() > 0) {
                result = setErrorResult("该访客，身份证号为：" + visitorinfo.getVisitoridcard() +"被列入黑名单，请确认访客信息");
                return result;
			}           
            // With a visited user id, the unit becomes the department name that getparentno
            // returns for that user's department; a null department leaves the submitted unit
            // unchanged.
            if(StringUtils.isNotBlank(visitorinfo.getCoverid())){
                Userinfo userinfo = userInfoService.selectByPrimaryKey(visitorinfo.getCoverid());
                Department department = departmentService.getparentno(userinfo.getDeptno());
                if(department!=null){
                    visitorinfo.setUnit(department.getDeptName());
                }
            }
            // An 8-character random id keys the local record; the third party gets a separate id
            // from IDUtils.randomID() below.
            String visitorinfoid=IDUtils.randomID(8);
            visitorinfo.setVisitorid(visitorinfoid);
            visitorinfo.setCreatetime(new Date());
            visitorinfo.setOperator(currentSysUser.getUserId());
            // The insert runs inside the transaction, so the setRollbackOnly calls below remove it
            // again if the third-party call fails.
            Visitorinfo visitor = visitorinfoService.add(visitorinfo);
            if(visitor == null) {
            	result = setErrorResult("添加访客失败");
            	return result;
            }
            // The stored picture reference is split at fixed offsets: the first six characters are
            // the storage group and everything from index 7 on is the path, skipping one separator
            // char. A shorter value throws and ends in the catch below.
            String picsrc = visitor.getFacepic();
            String group = picsrc.substring(0,6);
            String path = picsrc.substring(7);
            byte[] bytes = fastFileStorageClient.downloadFile(group,path,new DownloadByteArray());
            Visitor visitoradd = new Visitor();
            visitoradd.setVisiName(visitor.getVisitorname());
            visitoradd.setVisiPhone(visitor.getVisitortelphone());
            visitoradd.setVisiIdCard(visitor.getVisitoridcard());
            visitoradd.setVisiBeginTime(sdf.format(visitor.getBegintime()));
            visitoradd.setVisiFinishTime(sdf.format(visitor.getEndtime()));
            visitoradd.setDevices(visitor.getDeviceid());
            visitoradd.setVisiId(IDUtils.randomID());
            // The picture bytes are Base64-encoded and passed alongside the Visitor as its photo.
            String visiphone = Base64.encode(bytes);
            log.debug("新增访客，入参：{}",visitor);
            JSONObject jsonObject = thirdPartService.addVisitor(visitoradd,visiphone);
            log.debug("新增访客，出参：{}",jsonObject);
            // A null or empty reply counts as a failed call. The method returns normally here, so
            // without setRollbackOnly Spring would commit the insert.
            if(jsonObject==null || jsonObject.isEmpty()){
                TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                result = setErrorResult("第三方接口调用失败");
                return result;
            }
            // The fastjson TypeReference keeps the generic bean typed as ThirdPartBean during
            // conversion.
            ThirdPartResult<ThirdPartBean> tpResult = jsonObject.toJavaObject(new TypeReference<ThirdPartResult<ThirdPartBean>>(){});
            if(tpResult.isSucceed()) {
            	result = setSuccessResult("第三方接口添加访客返回成功");
            	return result;
            } else {
            	TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            	// Three failure messages follow, all after the rollback mark: a blank return code
            	// means the call itself failed, a non-null bean is logged and its return message
            	// shown, otherwise a generic bean-is-empty error.
            	if(StringUtils.isBlank(tpResult.getReturnCode())) {
            		result = setErrorResult("第三方接口调用失败");
                    return result;
            	}
            	if(tpResult.getBean() != null) {            		
            		result = setErrorResult("第三方接口添加访客返回错误:" + tpResult.getReturnMessage());
            		log.error("错误信息:" + tpResult.getBean());
                    return result;
            	}
            	
            	result = setErrorResult("第三方接口添加访客返回错误，bean is empty");
                return result;
            }
            
        }catch(Exception e) {
        	// Any exception, such as a failed download or a missing current user, rolls back the
        	// insert and returns 系统错误.
        	TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
        	log.error(e.getMessage(),e);
            result = setErrorResult("系统错误");
            return result;
        }
    }

    /**
     * 访客登记H5
     * @param visitorinfo 访客信息
     * @return ResponseContent<Visitorinfo>
     */
    @PostMapping(value = "/visitor/addH5", consumes = MediaType.APPLICATION_JSON_VALUE)
    @ApiOperation(value = "访客登记H5", notes = "访客登记H5")
    @ResponseBody
    public ResponseContent<Visitorinfo> addH5(@RequestBody VisitorinfoVo visitorinfo) {
        ResponseContent<Visitorinfo> result = null;

		// Runs before validation and outside the try, so the device's record is deleted even when
		// the submission is later rejected, and an exception here leaves the method instead of
		// becoming 系统错误.
		deviceRecordService.deleteByDeviceid(visitorinfo.getDeviceid());

        // One id keys the visitor record, fills its operator field and links the car record passed
        // to saveVisitorcarH5.
        String id = IDUtils.randomID(8);

        try{
            // Checks return on the first failure. Name and unit must also pass
            // RegexUtils.regexString; limits are 15 chars for the name, 30 for the cause and 20
            // for the unit.
            String picSrc =visitorinfo.getFacepic();
            if (StringUtils.isBlank(picSrc)) {
                result = setErrorResult("请先上传图片");
                return result;
            }
            if(StringUtils.isBlank(visitorinfo.getVisitoridcard())||!RegexUtils.checkIdCard(visitorinfo.getVisitoridcard())){
                result = setErrorResult("身份证号码为空或错误");
                return result;
            }
            if(StringUtils.isBlank(visitorinfo.getVisitortelphone())||!RegexUtils.checkMobile(visitorinfo.getVisitortelphone())){
                result = setErrorResult("来访者电话号码错误或输入的号码为空");
                return result;
            }
            if(StringUtils.isBlank(visitorinfo.getVisitorname())){
                result = setErrorResult("姓名为空");
                return result;
            }
            if(visitorinfo.getVisitorname().length()>15){
                result = setErrorResult("姓名不能超过15个字符");
                return result;
            }
            if(!RegexUtils.regexString(visitorinfo.getVisitorname())){
                result = setErrorResult("姓名不能包含除中英文数字外的其他字符");
                return result;
            }
            if(StringUtils.isBlank(visitorinfo.getOfficezone())){
                result = setErrorResult("请选择办公区");
                return result;
            }
            if(StringUtils.isBlank(visitorinfo.getVisitorcause())){
                result = setErrorResult("请填写来访事由");
                return result;
            }
            if(visitorinfo.getVisitorcause().length()>30){
                result = setErrorResult("来访事由不能超过30个字符");
                return result;
            }
            if(StringUtils.isBlank(visitorinfo.getUnit())){
                result = setErrorResult("请填写被访单位");
                return result;
            }
            if(visitorinfo.getUnit().length()>20){
                result = setErrorResult("被访单位不能超过20个字符");
                return result;
            }
            if(!RegexUtils.regexString(visitorinfo.getUnit())){
                result = setErrorResult("被访单位不能包含除中英文数字外的其他字符");
                return result;
            }
            //开始时间默认为当前时间
            if (visitorinfo.getBegintime()==null){
                visitorinfo.setBegintime(new Date());
            }
            // A missing end time becomes 23:59:59 on the start date; for example a start at 14:00
            // yields 23:59:59 of that day. A supplied end time must not lie before now.
            if(visitorinfo.getEndtime()==null){
                //同一天具体到23:59:59 秒
                if(visitorinfo.getBegintime()==null){
                    visitorinfo.setEndtime( DateTimeUtil.getDate(DateTimeUtil.getDateStr(new Date(),"yyyy-MM-dd")+" 23:59:59"));
                }else{
                    visitorinfo.setEndtime( DateTimeUtil.getDate(DateTimeUtil.getDateStr(visitorinfo.getBegintime(),"yyyy-MM-dd")+" 23:59:59"));
                }
            }else{
                //结束时间小于当前时间
                if(visitorinfo.getEndtime().compareTo(new Date())<0){
                    result = setErrorResult("结束时间不能早于当前时间");
                    return result;
                }
            }
            //结束时间小于开始时间
            if(visitorinfo.getBegintime()!=null&&visitorinfo.getEndtime()!=null
                    &&visitorinfo.getEndtime().compareTo(visitorinfo.getBegintime())<0){
                result = setErrorResult("结束时间不能早于开始时间");
                return result;
            }
            // Same blacklist lookup as add: type 2 with the id card, any hit rejects.
            VisitorwhitelistRequest visitorwhitelistRequest = new VisitorwhitelistRequest();
            visitorwhitelistRequest.setIdcard(visitorinfo.getVisitoridcard());
            visitorwhitelistRequest.setType(2);
            List<Visitorwhitelist> visitorwhitelistList = visitorwhitelistService.findBlackListVisitor(visitorwhitelistRequest);
            if (visitorwhitelistList != null && visitorwhitelistList.size() > 0) {
                result = setErrorResult("该访客，身份证号为：" + visitorinfo.getVisitoridcard() +"被列入黑名单，请确认访客信息");
                return result;
            }
            String carId ="";
            //如果车辆不为空 保存车辆信息
            if(!StringUtils.isBlank(visitorinfo.getCarnumber())){
                // The car number is optional, but when present it must pass
                // RegexUtils.isCarNumber, and the car is saved before the visitor record.
                if(!RegexUtils.isCarNumber(visitorinfo.getCarnumber())){
                    result = setErrorResult("车牌号格式错误");
                    return result;
                }
                //存储车辆信息
                VisitorcarVO visitorcarVO=new VisitorcarVO();
                visitorcarVO.setVisitorcardno(visitorinfo.getCarnumber());
                visitorcarVO.setVisitortelphone(visitorinfo.getVisitortelphone());
                visitorcarVO.setVisitoridcard(visitorinfo.getVisitoridcard());
                visitorcarVO.setVisitorcause(visitorinfo.getVisitorcause());
                // The car record copies the visitor's window, with fallbacks of now and today's
                // 23:59:59 if either time is null.
                if(visitorinfo.getBegintime()!=null){
                    visitorcarVO.setBegintime(visitorinfo.getBegintime());
                }else{
                    visitorcarVO.setBegintime(new Date());
                }
                if(visitorinfo.getEndtime()!=null){
                    visitorcarVO.setEndtime(visitorinfo.getEndtime());
                }else{
                    visitorcarVO.setEndtime(DateTimeUtil.getDate(DateTimeUtil.getDateStr(new Date(),"yyyy-MM-dd")+" 23:59:59"));
                }
                visitorcarVO.setOfficezone(visitorinfo.getOfficezone());
                if(!StringUtils.isBlank(visitorinfo.getCovername())){
                    visitorcarVO.setCovername(visitorinfo.getCovername());
                }
                if(!StringUtils.isBlank(visitorinfo.getCovertelphone())){
                    visitorcarVO.setCovertelphone(visitorinfo.getCovertelphone());
                }
                if(!StringUtils.isBlank(visitorinfo.getOperator())){
                    visitorcarVO.setOperator(visitorinfo.getOperator());
                }
                // Id type 1 is fixed for every car stored through this endpoint.
                visitorcarVO.setIdtype(1);

                visitorcarVO.setDeviceid(visitorinfo.getDeviceid());

                // The car is saved under the id the visitor record receives below, which is how
                // acceptH5 later finds it by visitor id.
                visitorcarService.saveVisitorcarH5(visitorcarVO,id);
            }
            visitorinfo.setVisitorid(id);
            visitorinfo.setCreatetime(new Date());
            // H5 submissions record the new visitor id itself as operator.
            visitorinfo.setOperator(id);
            // Every zone needs a FANGKE contact with a user id; without one the request fails
            // before the visitor record is stored.
            InterfaceUser interfaceUser = interfaceUserService.getInterfaceUser(visitorinfo.getOfficezone(), InterfaceUserType.FANGKE);
            if (interfaceUser==null || StringUtils.isBlank(interfaceUser.getUserid())) {
                result = setErrorResult("未找到该园区的访客接口人");
                return result;
            }
            String openId = null;
            //采用默认接口人，弱无电话号码，找到接口人，发送短信到该电话号码
            Userinfo interUserInfo = userInfoService.selectByPrimaryKey(interfaceUser.getUserid());
            if(interUserInfo != null && !StringUtils.isBlank(interUserInfo.getOpenid())) {
            	openId = interUserInfo.getOpenid();
            } else {
            	log.error("未找到消息受体：" + visitorinfo.getCoverid());
            }
            // Recipient choice: when the visited phone matches users, the first one in the
            // submitted zone becomes coverid and WeChat recipient, and the SMS goes to that phone.
            // Otherwise the SMS goes to the contact's phone.
            String telephone = visitorinfo.getCovertelphone();
            if(StringUtils.isNotBlank(telephone)) {
                List<Userinfo> userinfoList = userInfoService.selectByTelephone(telephone);
                if(userinfoList!=null&&userinfoList.size()>0) {                	
                    int state=0;
                    // Example: the phone matches users in zones A and B and the request names zone
                    // B; the A user is skipped, the B user is chosen and the loop stops, even if
                    // that user's openid is blank.
                    for (Userinfo userinfo:userinfoList) {
                    	if(userinfo == null) continue;
                    	if(StringUtils.isNotBlank(userinfo.getOfficezone())) {
                    		if(visitorinfo.getOfficezone().equals(userinfo.getOfficezone())){
                    			state = 1;
                    			visitorinfo.setCoverid(userinfo.getUserid());
                    			openId = userinfo.getOpenid();
                    			if(StringUtils.isBlank(openId)) {
                    				log.error("未找到微信消息受体：" + visitorinfo.getCoverid());
                    			}
                    			break;
                    		}
                    	}
                    }
                    // The phone matched users only in other zones: SMS number and coverid both
                    // fall back to the contact.
                    if(state==0){
                        telephone = interfaceUser.getTelphone();
                        visitorinfo.setCoverid(interfaceUser.getUserid());
                    }
                }else{
                    // No user has that phone: only the SMS number falls back; coverid keeps the
                    // request's value and is filled below if blank.
                    telephone = interfaceUser.getTelphone();
                }
            } else {
                telephone = interfaceUser.getTelphone();
            }
            log.debug("接收短信电话为：" + telephone);
            // Guarantees a coverid: a blank one becomes the contact's user id, so the contact's
            // getMyHandleList can find the registration.
            if(StringUtils.isBlank(visitorinfo.getCoverid())) {
            	visitorinfo.setCoverid(interfaceUser.getUserid());
            }
            // State 2 is the value written at submission; acceptH5 later sets 1 and reject sets 3.
            visitorinfo.setState(2);
            // No third-party call happens on this path; the visitor is only pushed there when
            // acceptH5 approves it.
            visitorinfoService.addH5(visitorinfo);

            // Notification failures are only logged, so the registration still reports success
            // once the record is stored.
            try {
                //发送短信或微信
                WeChatTemplate template = weChatUtil.getTemplate(TemplateType.LAIFANGSHENQING);
                // The WeChat message links to the mini-program page appPath.DAICHULILAIFANG;
                // openId may still be null at this point.
                MiniProgram app = new MiniProgram(appPath.getAppId(),appPath.DAICHULILAIFANG);
                WeChatTMessage tMessage = new WeChatTMessage(openId,app,template,"您有一条来访申请待审核，请及时处理。",
                        "可以直接短信回复同意或驳回。", visitorinfo.getVisitorname(), visitorinfo.getVisitorcause(),
                        visitorinfo.getVisitortelphone(),
                        DateTimeUtil.getNowStr(null));
                weChatUtil.send(tMessage);
                // The SMS reuses the WeChat message text and goes to the resolved telephone with
                // the visitor's phone as sender. Because it shares the try with the WeChat send,
                // an exception from that send also skips the SMS.
                NormalSms normalSms = new NormalSms();
                normalSms.setPhoneNumber(telephone);
                normalSms.setSenderPhoneNumber(visitorinfo.getVisitortelphone());
                normalSms.setContent(tMessage.toString());
                normalSmsService.send(normalSms);
            }catch (Exception e) {
                log.error(e.getMessage(),e);
            }
            result = setSuccessResult("成功");
        }catch (Exception e){
            // Unlike add, this catch does not call setRollbackOnly, so writes completed before the
            // exception stay in the committed transaction.
            log.error(e.getMessage(), e);
            result = setErrorResult("系统错误");
        }
        return result;
    }
    
    @PostMapping(value = "/visitor/addWechat", consumes = MediaType.APPLICATION_JSON_VALUE)
    @ApiOperation(value = "访客登记小程序", notes = "访客登记小程序")
    @ResponseBody
    public ResponseContent<Visitorinfo> addWechat(@RequestBody VisitorinfoVo visitorinfo) {
    	// Same flow as addH5 with three differences: no device record is deleted, the car record
    	// also gets the visitor name, and the operator is the logged-in user when there is one,
    	// otherwise the new id.
    	ResponseContent<Visitorinfo> result = null;
        
        // Checked for null only when choosing the operator below; the rest of the flow does not
        // use it.
        CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
        log.debug("当前人员信息（访客登记小程序使用==）：" + JsonUtils.objectToJson(currentSysUser));

        // One id keys the visitor record and the linked car record, as in addH5.
        String id = IDUtils.randomID(8);

        try {
            String picSrc =visitorinfo.getFacepic();
            if (StringUtils.isBlank(picSrc)) {
                result = setErrorResult("请先上传图片");
                return result;
            }
            // Checks return on the first failure, with the same limits as addH5: 15 chars for
            // name, 30 for cause, 20 for unit.
            if(StringUtils.isBlank(visitorinfo.getVisitoridcard())||!RegexUtils.checkIdCard(visitorinfo.getVisitoridcard())){
                result = setErrorResult("身份证号码为空或错误");
                return result;
            }
            if(StringUtils.isBlank(visitorinfo.getVisitortelphone())||!RegexUtils.checkMobile(visitorinfo.getVisitortelphone())){
                result = setErrorResult("来访者电话号码错误或输入的号码为空");
                return result;
            }
            if(StringUtils.isBlank(visitorinfo.getVisitorname())){
                result = setErrorResult("姓名为空");
                return result;
            }
            if(visitorinfo.getVisitorname().length()>15){
                result = setErrorResult("姓名不能超过15个字符");
                return result;
            }
            if(!RegexUtils.regexString(visitorinfo.getVisitorname())){
                result = setErrorResult("姓名不能包含除中英文数字外的其他字符");
                return result;
            }
            if(StringUtils.isBlank(visitorinfo.getOfficezone())){
                result = setErrorResult("请选择办公区");
                return result;
            }
            if(StringUtils.isBlank(visitorinfo.getVisitorcause())){
                result = setErrorResult("请填写来访事由");
                return result;
            }
            if(visitorinfo.getVisitorcause().length()>30){
                result = setErrorResult("来访事由不能超过30个字符");
                return result;
            }
            if(StringUtils.isBlank(visitorinfo.getUnit())){
                result = setErrorResult("请填写被访单位");
                return result;
            }
            if(visitorinfo.getUnit().length()>20){
                result = setErrorResult("被访单位不能超过20个字符");
                return result;
            }
            if(!RegexUtils.regexString(visitorinfo.getUnit())){
                result = setErrorResult("被访单位不能包含除中英文数字外的其他字符");
                return result;
            }
            //开始时间默认为当前时间
            if (visitorinfo.getBegintime()==null){
                visitorinfo.setBegintime(new Date());
            }
            // A missing end time defaults to 23:59:59 on the start date; a supplied one must not
            // lie before now.
            if(visitorinfo.getEndtime()==null){
                //同一天具体到23:59:59 秒
                if(visitorinfo.getBegintime()==null){
                    visitorinfo.setEndtime( DateTimeUtil.getDate(DateTimeUtil.getDateStr(new Date(),"yyyy-MM-dd")+" 23:59:59"));
                }else{
                    visitorinfo.setEndtime( DateTimeUtil.getDate(DateTimeUtil.getDateStr(visitorinfo.getBegintime(),"yyyy-MM-dd")+" 23:59:59"));
                }
            }else{
                //结束时间小于当前时间
                if(visitorinfo.getEndtime().compareTo(new Date())<0){
                    result = setErrorResult("结束时间不能早于当前时间");
                    return result;
                }
            }
            //结束时间小于开始时间
            if(visitorinfo.getBegintime()!=null&&visitorinfo.getEndtime()!=null
                    &&visitorinfo.getEndtime().compareTo(visitorinfo.getBegintime())<0){
                result = setErrorResult("结束时间不能早于开始时间");
                return result;
            }
            VisitorwhitelistRequest visitorwhitelistRequest = new VisitorwhitelistRequest();
            visitorwhitelistRequest.setIdcard(visitorinfo.getVisitoridcard());
            visitorwhitelistRequest.setType(2);
            // Blacklist lookup with type 2; any hit rejects before anything is stored.
            List<Visitorwhitelist> visitorwhitelistList = visitorwhitelistService.findBlackListVisitor(visitorwhitelistRequest);
            if (visitorwhitelistList != null && visitorwhitelistList.size() > 0) {
                result = setErrorResult("该访客，身份证号为：" + visitorinfo.getVisitoridcard() +"被列入黑名单，请确认访客信息");
                return result;
            }
            String carId ="";
            //如果车辆不为空 保存车辆信息
            if(!StringUtils.isBlank(visitorinfo.getCarnumber())){
                // An optional car number must pass RegexUtils.isCarNumber before the car record is
                // built.
                if(!RegexUtils.isCarNumber(visitorinfo.getCarnumber())){
                    result = setErrorResult("车牌号格式错误");
                    return result;
                }
                //存储车辆信息
                VisitorcarVO visitorcarVO=new VisitorcarVO();
                // Only this endpoint copies the visitor name into the car record.
                visitorcarVO.setVisitorname(visitorinfo.getVisitorname());
                visitorcarVO.setVisitorcardno(visitorinfo.getCarnumber());
                visitorcarVO.setVisitortelphone(visitorinfo.getVisitortelphone());
                visitorcarVO.setVisitoridcard(visitorinfo.getVisitoridcard());
                visitorcarVO.setVisitorcause(visitorinfo.getVisitorcause());
                if(visitorinfo.getBegintime()!=null){
                    visitorcarVO.setBegintime(visitorinfo.getBegintime());
                }else{
                    visitorcarVO.setBegintime(new Date());
                }
                if(visitorinfo.getEndtime()!=null){
                    visitorcarVO.setEndtime(visitorinfo.getEndtime());
                }else{
                    visitorcarVO.setEndtime(DateTimeUtil.getDate(DateTimeUtil.getDateStr(new Date(),"yyyy-MM-dd")+" 23:59:59"));
                }
                visitorcarVO.setOfficezone(visitorinfo.getOfficezone());
                if(!StringUtils.isBlank(visitorinfo.getCovername())){
                    visitorcarVO.setCovername(visitorinfo.getCovername());
                }
                if(!StringUtils.isBlank(visitorinfo.getCovertelphone())){
                    visitorcarVO.setCovertelphone(visitorinfo.getCovertelphone());
                }
                if(!StringUtils.isBlank(visitorinfo.getOperator())){
                    visitorcarVO.setOperator(visitorinfo.getOperator());
                }
                visitorcarVO.setIdtype(1);
                visitorcarVO.setDeviceid(visitorinfo.getDeviceid());

                // Stored under the same id the visitor record receives below, so acceptH5 can find
                // it by visitor id.
                visitorcarService.saveVisitorcarH5(visitorcarVO,id);
            }
            visitorinfo.setVisitorid(id);
            visitorinfo.setCreatetime(new Date());
            // A logged-in user becomes the operator, so getMyList shows the registration to them;
            // anonymous submissions use the visitor id instead.
            if (currentSysUser==null || StringUtils.isBlank(currentSysUser.getUserId())) {
            	visitorinfo.setOperator(id);
			}else {
				visitorinfo.setOperator(currentSysUser.getUserId());
			}
            
            // Without a FANGKE contact for the zone, the request fails before the visitor record
            // is stored.
            InterfaceUser interfaceUser = interfaceUserService.getInterfaceUser(visitorinfo.getOfficezone(), InterfaceUserType.FANGKE);
            if (interfaceUser==null || StringUtils.isBlank(interfaceUser.getUserid())) {
                result = setErrorResult("未找到该园区的访客接口人");
                return result;
            }
            String openId = null;
            //采用默认接口人，弱无电话号码，找到接口人，发送短信到该电话号码
            Userinfo interUserInfo = userInfoService.selectByPrimaryKey(interfaceUser.getUserid());
            if(interUserInfo != null && !StringUtils.isBlank(interUserInfo.getOpenid())) {
            	openId = interUserInfo.getOpenid();
            } else {
            	log.error("未找到消息受体：" + visitorinfo.getCoverid());
            }
            // Same recipient choice as addH5: a user with the visited phone in the submitted zone
            // wins, otherwise the contact receives the SMS.
            String telephone = visitorinfo.getCovertelphone();
            if(StringUtils.isNotBlank(telephone)) {
                List<Userinfo> userinfoList = userInfoService.selectByTelephone(telephone);
                if(userinfoList!=null&&userinfoList.size()>0) {                	
                    int state=0;
                    for (Userinfo userinfo:userinfoList) {
                    	if(userinfo == null) continue;
                    	if(StringUtils.isNotBlank(userinfo.getOfficezone())) {
                    		if(visitorinfo.getOfficezone().equals(userinfo.getOfficezone())){
                    			state = 1;
                    			visitorinfo.setCoverid(userinfo.getUserid());
                    			openId = userinfo.getOpenid();
                    			if(StringUtils.isBlank(openId)) {
                    				log.error("未找到微信消息受体：" + visitorinfo.getCoverid());
                    			}
                    			break;
                    		}
                    	}
                    }
                    if(state==0){
                        telephone = interfaceUser.getTelphone();
                        visitorinfo.setCoverid(interfaceUser.getUserid());
                    }
                }else{
                    telephone = interfaceUser.getTelphone();
                }
            } else {
                telephone = interfaceUser.getTelphone();
            }
            log.debug("接收短信电话为：" + telephone);
            // A blank coverid falls back to the contact, so the registration reaches an approver.
            if(StringUtils.isBlank(visitorinfo.getCoverid())) {
            	visitorinfo.setCoverid(interfaceUser.getUserid());
            }
            // State 2 at submission; acceptH5 sets 1 and reject sets 3.
            visitorinfo.setState(2);
            visitorinfoService.addH5(visitorinfo);
            // Notification failures are only logged and do not change the success result.
            try {
                //发送短信或微信
                WeChatTemplate template = weChatUtil.getTemplate(TemplateType.LAIFANGSHENQING);
                MiniProgram app = new MiniProgram(appPath.getAppId(),appPath.DAICHULILAIFANG);
                WeChatTMessage tMessage = new WeChatTMessage(openId,app,template,"您有一条来访申请待审核，请及时处理。",
                        "可以直接短信回复同意或驳回。", visitorinfo.getVisitorname(), visitorinfo.getVisitorcause(),
                        visitorinfo.getVisitortelphone(),
                        DateTimeUtil.getNowStr(null));
                weChatUtil.send(tMessage);
                NormalSms normalSms = new NormalSms();
                normalSms.setPhoneNumber(telephone);
                normalSms.setSenderPhoneNumber(visitorinfo.getVisitortelphone());
                normalSms.setContent(tMessage.toString());
                normalSmsService.send(normalSms);
            }catch (Exception e) {
                log.error(e.getMessage(),e);
            }
            result = setSuccessResult("成功");
        }catch (Exception e) {
            // This catch returns 系统错误 without marking rollback, so completed writes are kept.
            log.error(e.getMessage(), e);
            result = setErrorResult("系统错误");
        }
        return result;
    }

    @PostMapping(value = "/visitor/reject", consumes = MediaType.APPLICATION_FORM_URLENCODED_VALUE)
    @ApiOperation(value = "驳回访客登记", notes = "驳回访客登记")
    @ResponseBody
    public ResponseContent<Visitorinfo> reject(@RequestParam(name = "id") String id) {
        ResponseContent<Visitorinfo> result = null;
        // The reviewer's phone, name and zone for the audit row come from this user.
        CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
        // Read and changed before the try: an unknown id makes the call throw out of the method
        // rather than return 驳回失败.
        Visitorinfo visitorinfo = visitorinfoService.selectById(id);
        visitorinfo.setState(3);
        try {
            // Update, audit row and SMS share one transaction; the catch does not roll back, so an
            // SMS failure after the update keeps the state change while returning 驳回失败.
            visitorinfoService.update(visitorinfo);
            //保存一条审核记录
            VisitorAuthRecord record = new VisitorAuthRecord();
            record.setVisitorName(visitorinfo.getVisitorname());
            record.setVisitorTelephone(visitorinfo.getVisitortelphone());
            record.setAuthContent("驳回");
            record.setAuthTelephone(currentSysUser.getTelephone());
            record.setAuthName(currentSysUser.getUserName());
            record.setOfficezone(currentSysUser.getOfficeZone());
            record.setAuthTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            visitorAuthRecordMapper.add(record);
            NormalSms normalSms = new NormalSms();
            // The visitor is told of the rejection by SMS on the phone they registered.
            normalSms.setPhoneNumber(visitorinfo.getVisitortelphone());
            normalSms.setContent("来访申请状态提示：您好！您的来访申请已被拒绝。");
            normalSmsService.send(normalSms);
            result = setSuccessResult("驳回成功");
        }catch (Exception e){
            log.error(e.getMessage(),e);
            result = setErrorResult("驳回失败");
        }
        return result;
    }

    @ApiOperation(value = "查询访客列表")
    @PostMapping(value = "/visitor/getList", consumes = MediaType.APPLICATION_FORM_URLENCODED_VALUE)
    public ResponseContent<ResponseData<Visitorinfo>> getPersonList(
            @ApiParam(value = "访客姓名，模糊匹配", example = "张三") @RequestParam(required = false) String visitorname,
            @ApiParam(value = "被访者id", example = "111") @RequestParam(required = false) String coverid,
            @ApiParam(value = "状态", example = "1") @RequestParam(required = false) Integer state,
            @ApiParam(value = "访客手机号码，模糊匹配", example = "13000000000") @RequestParam(required = false) String visitortelphone,
            @ApiParam(value = "创建开始时间", example = "2019-12-28 14:02:00") @RequestParam(required = false) String createbegintime,
            @ApiParam(value = "创建结束时间", example = "2019-12-29 14:02:00") @RequestParam(required = false) String createendtime,
            @ApiParam(value = "每页多少条", example = "5") @RequestParam(required = false, defaultValue = "5") Integer pageSize,
            @ApiParam(value = "第几页", example = "1") @RequestParam(required = false, defaultValue = "1") Integer pageIndex) {
        ResponseContent<ResponseData<Visitorinfo>> result = new ResponseContent<>();
        CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
        String officezone = currentSysUser.getOfficeZone();
        // The zone's FANGKE contact is fetched first because it decides whether app users may list
        // anything.
        InterfaceUser interfaceUser = interfaceUserService.getInterfaceUser(officezone,InterfaceUserType.FANGKE);
        // App users (APPTEMUSER or APPUSER) get an empty page with total 0 unless they are that
        // contact; for example an app user whose id differs from the contact's userid receives (0,
        // []).
        if(currentSysUser.getUserType().equals(CurrentUserType.APPTEMUSER.getCode())
                ||currentSysUser.getUserType().equals(CurrentUserType.APPUSER.getCode())){
            if(interfaceUser == null || StringUtils.isBlank(interfaceUser.getUserid())
                    ||!interfaceUser.getUserid().equals(currentSysUser.getUserId())) {
                result = setSuccessResult("成功", new ResponseData<>(0L, new ArrayList<>()));
                return result;
            }
        }
        try {
            Date time1 = null;
            Date time2 = null;
            SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The request parameters fill a probe Visitorinfo that count and list receive together
            // with the two creation-time bounds.
            Visitorinfo visitorinfo = new Visitorinfo();
            visitorinfo.setVisitorname(visitorname);
            visitorinfo.setVisitortelphone(visitortelphone);
            visitorinfo.setCoverid(coverid);
            visitorinfo.setState(state);
            // A missing bound stays null; a string not matching yyyy-MM-dd HH:mm:ss throws
            // ParseException, which becomes 查询失败.
            if (createbegintime != null) {
                time1 = spf.parse(createbegintime);
            }
            if (createendtime != null) {
                time2 = spf.parse(createendtime);
            }
            //除了超级管理员不根据园区筛选，其它人员根据所属园区筛选
            if(StringUtils.isNotBlank(currentSysUser.getUserType())
                    &&!currentSysUser.getUserType().equals(CurrentUserType.SUPERADMIN.getCode())){
                visitorinfo.setOfficezone(currentSysUser.getOfficeZone());
            }
            //超级管理员、管理员、BUSINESS以外的人员只查询被访者为自己的信息
            if (StringUtils.isNotBlank(currentSysUser.getUserType())
                    && !currentSysUser.getUserType().equals(CurrentUserType.SUPERADMIN.getCode())
                    && !currentSysUser.getUserType().equals(CurrentUserType.ADMIN.getCode())
                    && !currentSysUser.getUserType().equals(CurrentUserType.BUSINESS.getCode())){
                // This replaces the coverid request parameter, so these users only see visitors
                // registered for themselves; a blank user type skips both restrictions.
                visitorinfo.setCoverid(currentSysUser.getUserId());
            }
            // count and list get the same probe and bounds so the total matches the paged rows;
            // pageSize defaults to 5 and pageIndex to 1.
            Long total = visitorinfoService.count(visitorinfo, time1, time2);
            List<Visitorinfo> visitorinfos = visitorinfoService.list(visitorinfo, time1, time2, pageSize, pageIndex);
            result = setSuccessResult("成功", new ResponseData<>(total, visitorinfos));
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            result = setErrorResult("查询失败");
        }
        return result;
    }

    @ApiOperation(value = "查询待我处理的访客列表")
    @PostMapping(value = "/visitor/getMyHandleList", consumes = MediaType.APPLICATION_FORM_URLENCODED_VALUE)
    public ResponseContent<ResponseData<Visitorinfo>> getMyHandleList(
            @ApiParam(value = "状态", example = "1") @RequestParam(required = false) Integer state,
            @ApiParam(value = "每页多少条", example = "5") @RequestParam(required = false, defaultValue = "5") Integer pageSize,
            @ApiParam(value = "第几页", example = "1") @RequestParam(required = false, defaultValue = "1") Integer pageIndex) {
        ResponseContent<ResponseData<Visitorinfo>> result = new ResponseContent<>();
        CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
        try {
            Visitorinfo visitorinfo = new Visitorinfo();
            // Fixed to the current user as visited person, so it lists registrations routed to
            // them, including those that addH5 or addWechat assigned to the zone contact.
            visitorinfo.setCoverid(currentSysUser.getUserId());
            visitorinfo.setState(state);
            // No creation-time bounds apply here; count and list share the probe so the total
            // matches the page.
            Long total = visitorinfoService.count(visitorinfo, null, null);
            List<Visitorinfo> visitorinfos = visitorinfoService.list(visitorinfo, null, null, pageSize, pageIndex);
            result = setSuccessResult("成功", new ResponseData<>(total, visitorinfos));
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            result = setErrorResult("查询失败");
        }
        return result;
    }

    @ApiOperation(value = "查询我登记过的列表")
    @PostMapping(value = "/visitor/getMyList", consumes = MediaType.APPLICATION_FORM_URLENCODED_VALUE)
    public ResponseContent<ResponseData<Visitorinfo>> getMyList(
            @ApiParam(value = "状态", example = "1") @RequestParam(required = false) Integer state,
            @ApiParam(value = "每页多少条", example = "5") @RequestParam(required = false, defaultValue = "5") Integer pageSize,
            @ApiParam(value = "第几页", example = "1") @RequestParam(required = false, defaultValue = "1") Integer pageIndex) {
        ResponseContent<ResponseData<Visitorinfo>> result = new ResponseContent<>();
        CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
        // The user id recorded as operator by addWechat is what this list matches on.
        String operator = currentSysUser.getUserId();
        try {
            Visitorinfo visitorinfo = new Visitorinfo();
            visitorinfo.setState(state);
            // A blank user id leaves operator unset on the probe, so only the state parameter is
            // placed on it.
            if(StringUtils.isNotBlank(operator)) {
            	visitorinfo.setOperator(operator);
            }
            Long total = visitorinfoService.count(visitorinfo, null, null);
            List<Visitorinfo> visitorinfos = visitorinfoService.list(visitorinfo, null, null, pageSize, pageIndex);
            result = setSuccessResult("成功", new ResponseData<>(total, visitorinfos));
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            result = setErrorResult("查询失败");
        }
        return result;
    }

    @PostMapping(value = "/visitor/accept", consumes = MediaType.APPLICATION_FORM_URLENCODED_VALUE)
    @ApiOperation(value = "访客登记审核H5", notes="访客登记审核H5")
    public ResponseContent acceptH5(
            @RequestParam("visitorid") String visitorid,
            @RequestParam(value = "visitorcarid",required = false) String visitorcarid
    ) {
        // Approves a registration: sets state 1, pushes the visitor with its photo and all door
        // devices of its zone to the third party, then on success notifies the visitor, writes an
        // audit row and forwards any car record. A third-party failure rolls back the state
        // change.
        CurrentUser currentSysUser = SysUserContext.getCurrentSysUser();
        ResponseContent result = null;

        try {
            log.debug("审核，入参:{}", visitorid);
            Visitorinfo visitor = visitorinfoService.selectById(visitorid);
            log.debug("审核，人员:{}", visitor);
            // An unknown id returns 访客授权失败 before anything is changed.
            if(visitor == null) {
            	result = setErrorResult("访客授权失败");
            	return result;
            }
            visitor.setState(1);
       		// The state update happens before the third-party call and is undone by
       		// setRollbackOnly if that call fails.
       		visitorinfoService.update(visitor);

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Same fixed split as add: six-char group, one separator char, then the path from
            // index 7.
            String picsrc = visitor.getFacepic();
            String group = picsrc.substring(0,6);
            String path = picsrc.substring(7);
            byte[] bytes = fastFileStorageClient.downloadFile(group,path,new DownloadByteArray());
            //封装面部识别接口
            Visitor visitoradd = new Visitor();
            visitoradd.setVisiName(visitor.getVisitorname());
            visitoradd.setVisiPhone(visitor.getVisitortelphone());
            visitoradd.setVisiIdCard(visitor.getVisitoridcard());
            //开始时间往前推2个小时，但不早于当前时间
            long bt = visitor.getBegintime().getTime();
            long nw = System.currentTimeMillis();
			long time = 2*60*60*1000L;
			if((bt-nw)>time){
				visitoradd.setVisiBeginTime(sdf.format(bt-time));
			}else{
				visitoradd.setVisiBeginTime(sdf.format(new Date()));
			}
            // The end time is passed through unchanged.
            visitoradd.setVisiFinishTime(sdf.format(visitor.getEndtime()));
            // The device list is every door device of the visitor's zone, not the device stored on
            // the record.
            String gateDeviceStr = faceDeviceService.findAllDoorDevicesByOfficeZoneStr(visitor.getOfficezone());
            log.debug("授权大门设备：{}", gateDeviceStr);
            visitoradd.setDevices(gateDeviceStr);
            visitoradd.setVisiId(IDUtils.randomID());

            String visiphone = Base64.encode(bytes);
            log.debug("H5新增访客授权，入参：{}",visitor);
            JSONObject jsonObject = thirdPartService.addVisitor(visitoradd,visiphone);
            log.debug("H5新增访客授权，出参：{}",jsonObject);
            // An empty reply rolls back the state change, since the method returns normally.
            if(jsonObject==null || jsonObject.isEmpty()){
                TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                result = setErrorResult("确认失败");
                return result;
            }
            ThirdPartResult<ThirdPartBean> tpResult = jsonObject.toJavaObject(new TypeReference<ThirdPartResult<ThirdPartBean>>(){});
            if(tpResult.isSucceed()) {
                // The approval WeChat message is built with an empty openid string and no
                // mini-program link; its text also becomes the visitor's SMS.
                WeChatTemplate template = weChatUtil.getTemplate(TemplateType.LAIFANGSHENQINGTONGGUO);
                WeChatTMessage tMessage = new WeChatTMessage("",template, "您的来访申请已通过审核。","",
                        visitor.getUnit(), visitor.getCovername(),
                        DateTimeUtil.getBeginEndTime(visitor.getBegintime(), visitor.getEndtime(), null),
                        visitor.getVisitorcause(),
                        DateTimeUtil.getNowStr(null));
                // WeChat send and SMS each have their own try, so either failing is only logged
                // and approval goes on.
                try {
                    weChatUtil.send(tMessage);
                }catch (Exception e) {
                    log.error(e.getMessage(),e);
                }

                try {
                    NormalSms normalSms = new NormalSms();
                    normalSms.setPhoneNumber(visitor.getVisitortelphone());
                    normalSms.setContent(tMessage.toString());
                    normalSmsService.send(normalSms);
                }catch (Exception e) {
                    log.error(e.toString());
                }

                // The audit row records the approving user's name, phone and zone with the current
                // time.
                VisitorAuthRecord record = new VisitorAuthRecord();
                record.setVisitorName(visitor.getVisitorname());
                record.setVisitorTelephone(visitor.getVisitortelphone());
                record.setAuthContent("同意");
                record.setAuthTelephone(currentSysUser.getTelephone());
                record.setAuthName(currentSysUser.getUserName());
                record.setOfficezone(currentSysUser.getOfficeZone());
                record.setAuthTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                visitorAuthRecordMapper.add(record);

                result = setSuccessResult("确认成功");
                // A car row stored under the visitor id is forwarded to the third party and
                // changes the message to 成功！. An exception from sendToThird reaches the outer
                // catch, which rolls back the whole approval.
                Visitorcar visitorcar = visitorcarService.getcarinfoByid(visitorid);
                if(null != visitorcar) {
                    visitorcarService.sendToThird(visitorcar);
                	result = setSuccessResult("成功！");
                }
                return result;
            } else {
                // Every failure branch returns 确认失败 after marking rollback; they differ only in
                // what is logged.
                TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                if(StringUtils.isBlank(tpResult.getReturnCode())) {
                    result = setErrorResult("确认失败");
                    return result;
                }

                if(tpResult.getBean() != null) {
                    result = setErrorResult("确认失败");
                    log.error("错误信息:" + tpResult.getBean());
                    return result;
                }

                result = setErrorResult("确认失败");
                return result;
            }

        }catch (Exception e){
            // Any exception, such as a failed download or car forwarding, undoes the state update
            // and audit row.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            log.error(e.getMessage(),e);
            result = setErrorResult("系统错误");
            return result;
        }
    }
    @ApiOperation("查询H5访客详细信息")
    @PostMapping("/visitor/getvisitorinfo")
    public ResponseContent<VisitorinfoVo>	getvisitorinfo(@ApiParam(value = "访客id", example = "123")@RequestParam String visitorid
    ,@ApiParam(value = "访车id", example = "123")@RequestParam String carid){
        ResponseContent responseContent=null;
        log.debug("查询访客信息,入参：{}，{}",visitorid,carid);
        try {
            VisitorinfoVo visitorinfoVo=new VisitorinfoVo();
            // Visitor and car are looked up separately by their own ids; both parameters are
            // required.
            Visitorinfo visitorinfo = visitorcarService.getvisitorinfo(visitorid);
            Visitorcar visitorcar = visitorcarService.getcarinfo(carid);
            // Spring's BeanUtils copies matching properties into the VO and rejects a null source,
            // so an unknown visitor id ends as 查询失败.
            BeanUtils.copyProperties(visitorinfo,visitorinfoVo);
            // A missing car gives an empty car number rather than null.
            if(visitorcar!=null){
                visitorinfoVo.setCarnumber(visitorcar.getVisitorcardno());
            }else{
                visitorinfoVo.setCarnumber("");
            }
            responseContent = setSuccessResult("查询成功", visitorinfoVo);
        }catch (Exception e){
            responseContent=setErrorResult("查询失败");
            log.warn("查询失败",e);
        }
        return responseContent;
    }
}
