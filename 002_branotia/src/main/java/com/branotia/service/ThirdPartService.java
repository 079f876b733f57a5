/*
 * Connects the application to two remote HTTP services. Envelope-style calls (accounts, devices,
 * people, visitors, face detection) build an InputObject through getInputObject. They AES-encrypt
 * personal fields or the whole reqParam with KEY, then post the JSON to URL through
 * doPostWithJSONData; most of these log and swallow failures and return null. Parking and plate
 * calls instead build a map keyed by fMethod and pass it to doDefault, which Base64-encodes it,
 * signs it with an MD5 digest and posts it to PLRPATH, letting errors propagate. Beyond injected
 * settings and collaborators no state is shared between calls, so no call order is required.
 */
package com.branotia.service;

import com.branotia.common.AesUtil;
import com.branotia.common.CommonUtils;
import com.branotia.common.IDUtils;
import com.branotia.common.InitAccount;
import com.branotia.common.InputObject;
import com.branotia.common.ServiceException;
import com.branotia.mapper.CarDeviceMapper;
import com.branotia.mapper.DepMapper;
import com.branotia.pojo.CarDo;
import com.branotia.pojo.CarResult;
import com.branotia.pojo.Department;
import com.branotia.pojo.GeneralCarResult;
import com.branotia.pojo.ParkChnlSettings;
import com.branotia.pojo.ParkSettings;
import com.branotia.pojo.Personnel;
import com.branotia.pojo.TbCarinfo;
import com.branotia.pojo.Userinfo;
import com.branotia.pojo.Visitor;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.util.DigestUtils;
import org.springframework.web.reactive.function.BodyInserters;
import org.springframework.web.reactive.function.client.WebClient;

/**
 * Spring singleton bean. Every field is either a constant or injected once at startup, and methods
 * keep their working data in locals.
 */
@Service
public class ThirdPartService {
    private static final Logger log = LoggerFactory.getLogger(ThirdPartService.class);

    /**
     * Base address for every envelope request posted by doPostWithJSONData.
     */
    @Value("${cmos.api.address}")
    private String URL;

    /**
     * Read only by getparentno, to walk department parents.
     */
    @Autowired
    private DepMapper depMapper;

    /**
     * Copied into requestSource of every envelope built by getInputObject.
     */
    public static final String CHNL_CODE = "HA085";  //渠道
    /**
     * Copied into the version of every envelope built by getInputObject.
     */
    public static final String VERSION = "1.0.0";   //版本
    /**
     * Sent as custId in the bind, delete, device-edit and modify-person requests.
     */
    public static final String CUST_ID = "000737";   //子系统编号
    public static final String initialKey = "YOUR_INITIAL_KEY";  //第三方加密key
    /**
     * Passed with length argument 6 to CommonUtils.getTransNum, so each envelope gets a fresh
     * transactionID starting from this prefix.
     */
    public static final String PREFIX = "1085";  //流水号前缀

    /**
     * AES key for AesUtil.encrypt: personal fields, whole reqParam payloads and the face-detection
     * credentials are all encrypted with it.
     */
    @Value("${cmos.api.key}")
    private String KEY; //为子系统统一密钥

    /**
     * coCode of every envelope except the one built by initParameters, which passes null.
     */
    @Value("${cmos.api.coCode}")
    private String CO_CODE; //cmos发放的公司码

    /**
     * Encrypted with KEY and sent as userAcct inside the face-detection reqParam; it never travels
     * in plain text.
     */
    @Value("${cmos.api.userAcct}")
    private String USER_ACCT; //为子系统登录账号

    @Value("${cmos.api.userPw}")
    private String USER_PW; //为子系统登录密码

    // lpr 播报分离
    @Value("${lpr.in.vocmsg}")
    private String IN_VOC_MSG;

    /**
     * The in/out voice and LED texts are copied into fBaseData of each card request. The two voice
     * texts get a fixed literal prefix there, while the LED texts go as configured.
     */
    @Value("${lpr.in.ledmsg}")
    private String IN_LED_MSG;

    @Value("${lpr.out.vocmsg}")
    private String OUT_VOC_MSG;

    @Value("${lpr.out.ledmsg}")
    private String OUT_LED_MSG;

    /**
     * Base address used by doPostWithString, so every doDefault call lands here.
     */
    @Value("${lpr.api.path}")
    private String PLRPATH; //lpr接口

    /**
     * Prepended to the plain request text before hashing in doDefault. Only the digest is sent,
     * never this value.
     */
    @Value("${lpr.api.key}")
    private String LPRKEY;

    /**
     * Shared prototype for both post helpers; each request works on a clone of it.
     */
    @Autowired
    private WebClient.Builder builder;

    /**
     * Used only by inOutRecord, to look up the local owner of each plate.
     */
    @Autowired
    private TbCarinfoService tbCarinfoService;

    /**
     * Maps a channel ID to its park ID when building card bindings.
     */
    @Autowired
    private CarDeviceMapper carDeviceMapper;

    /**
     * 账户初始化
     *
     * @param account
     * @return
     */
    public JSONObject initialize(InitAccount account) {
        // The account is serialized as plain JSON into reqParam, with a null coCode.
        String input = initParameters(account);

        log.debug("账户初始化,入参：{}", input);

        JSONObject jsonObject = null;
        // A network or HTTP error is only logged at debug level, so the caller receives null
        // rather than an exception.
        try {
            jsonObject = doPostWithJSONData(input);
        } catch (Exception e) {
            log.debug("调用第三方接口失败：{}", e.toString());
        }
        log.debug("账户初始化,出参：{}", jsonObject);
        return jsonObject;
    }


    /**
     * 设备列表
     *
     * @return
     */
    public JSONArray getDevice() {
        // No reqParam is set; the envelope fields alone identify the request.
        InputObject inputObject = getInputObject("GET_DEVICES", CO_CODE);
        String input = JSON.toJSONString(inputObject);
        log.debug("设备列表,入参：{}", input);
        JSONObject jsonObject = null;
        try {
            jsonObject = doPostWithJSONData(input);
        } catch (Exception e) {
            log.debug("调用第三方接口失败：{}", e.toString());
        }
        log.debug("设备列表,出参：{}", jsonObject);
        // A swallowed call failure leaves jsonObject null, and this turns it into a
        // ServiceException with message "-1".
        if (jsonObject == null) {
            throw new ServiceException("-1");
        }
        String returnCode = jsonObject.getString("returnCode");
        JSONArray beans = jsonObject.getJSONArray("beans");
        // Only returnCode "0000" counts as success. Any other code, such as "9999", raises the
        // same "-1" error, so callers cannot tell a transport failure from a remote rejection.
        if (StringUtils.equals(returnCode, "0000")) {
            return beans;
        } else {
            throw new ServiceException("-1");
        }
    }

    /**
     * 新增人员
     *
     * @param personnels
     * @return
     */
    public JSONObject addPersonnels(List<Personnel> personnels) {
        //1.数据脱敏
        ArrayList<Personnel> arrayList = new ArrayList<Personnel>();
        // The caller's Personnel objects are changed in place. After the call they hold
        // ciphertext, so sending the same list again would encrypt already-encrypted values.
        for (Personnel personnel : personnels) {
            // ID number and phone are encrypted only when present. The name is encrypted
            // unconditionally.
            if (null != personnel.getPrsnIddocNum()) {
                personnel.setPrsnIddocNum(AesUtil.encrypt(personnel.getPrsnIddocNum(), KEY));
            }
            if (null != personnel.getTelnum()) {
                personnel.setTelnum(AesUtil.encrypt(personnel.getTelnum(), KEY));
            }
            personnel.setPrsnName(AesUtil.encrypt(personnel.getPrsnName(), KEY));
            arrayList.add(personnel);
        }

        InputObject inputObject = getInputObject("ADD_MEMBER", CO_CODE);
        Map<String, Object> map = new HashMap<>();
        map.put("beans", arrayList);
        // Here reqParam stays plain JSON of the form {"beans":[...]}, and only individual fields
        // are encrypted. Binding, visitor, delete and device-edit calls encrypt the whole reqParam
        // instead.
        inputObject.setReqParam(JSON.toJSONString(map));
        String input = JSON.toJSONString(inputObject);
        log.debug("新增人员,入参：{}", input);
        JSONObject jsonObject = null;
        try {
            jsonObject = doPostWithJSONData(input);
        } catch (Exception e) {
            log.debug("调用第三方接口失败：{}", e.toString());
        }
        log.debug("新增人员,出参：{}", jsonObject);
        return jsonObject;
    }

    /**
     * 人员-设备绑定
     *
     * @param map
     * @return
     */
    public JSONObject bindingPersonnelsDevices(Map<String, String> map) {
        // Adds custId to the caller's own map, so the map is changed by this call.
        map.put("custId", CUST_ID);
        InputObject input = getInputObject("ADD_PERSON_DEVICE", CO_CODE);
        //1.数据脱敏
        input.setReqParam(AesUtil.encrypt(JSON.toJSONString(map), KEY));
        String string = JSON.toJSONString(input);
        // Logs the plain map, not the encrypted envelope actually sent.
        log.debug("人员-设备绑定,入参：{}", JSON.toJSONString(map));
        JSONObject jsonObject = null;
        try {
            jsonObject = doPostWithJSONData(string);
        } catch (Exception e) {
            log.debug("调用第三方接口失败：{}", e.toString());
        }
        log.debug("人员-设备绑定,出参：{}", jsonObject);
        return jsonObject;
    }

    /**
     * 新增访客
     *
     * @param visitor
     * @param visiPhoto
     * @return
     */
    public JSONObject addVisitor(Visitor visitor, String visiPhoto) {
        InputObject inputObject = getInputObject("ADD_VISITOR", CO_CODE);
        // Fastjson drops null map values by default, so visitor fields left null are simply absent
        // from the encrypted payload.
        Map<String, String> map = new HashMap<>();
        map.put("visiName", visitor.getVisiName());
        map.put("visiPhone", visitor.getVisiPhone());
        map.put("visiIdCard", visitor.getVisiIdCard());
        map.put("visiBeginTime", visitor.getVisiBeginTime());
        map.put("visiFinishTime", visitor.getVisiFinishTime());
        map.put("devices", visitor.getDevices());
        map.put("visiId", visitor.getVisiId());

        inputObject.setReqParam(AesUtil.encrypt(JSON.toJSONString(map), KEY));
        // The photo is set on the envelope itself, outside the encrypted reqParam, and goes
        // unencrypted.
        inputObject.setVisiPhoto(visiPhoto);
        String input = JSON.toJSONString(inputObject);
        log.debug("新增访客，入参：{}", JSON.toJSONString(map));
        JSONObject jsonObject = null;
        try {
            jsonObject = doPostWithJSONData(input);
        } catch (Exception e) {
            log.debug("调用第三方接口失败：{}", e.toString());
        }
        log.debug("新增访客,出参：{}", jsonObject);
        return jsonObject;
    }

    /**
     * 删除人员
     *
     * @param staffKeys
     * @return
     */
    public JSONObject deletePersonnels(String staffKeys) {
        InputObject inputObject = getInputObject("DELETE_MEMBER", CO_CODE);
        Map<String, String> map = new HashMap<>();
        map.put("custId", CUST_ID);
        // The staffKeys argument is sent unchanged as one string under staffKey; whatever
        // separator the caller uses is passed through untouched.
        map.put("staffKey", staffKeys);
        inputObject.setReqParam(AesUtil.encrypt(JSON.toJSONString(map), KEY));
        String input = JSON.toJSONString(inputObject);
        log.debug("删除人员，入参：{}", JSON.toJSONString(map));
        JSONObject jsonObject = null;
        try {
            jsonObject = doPostWithJSONData(input);
        } catch (Exception e) {
            log.debug("调用第三方接口失败：{}", e.toString());
        }
        log.debug("删除人员,出参：{}", jsonObject);
        return jsonObject;
    }

    /**
     * 编辑人员
     *
     * @param personnel
     * @return
     */
    public JSONObject modifyPersonnels(Personnel personnel) {
        // modifyPersonnelsParameters also encrypts the caller's Personnel in place before this
        // post.
        String input = modifyPersonnelsParameters(personnel);
        log.debug("编辑人员，入参：{}", input);
        JSONObject jsonObject = null;
        try {
            jsonObject = doPostWithJSONData(input);
        } catch (Exception e) {
            log.debug("调用第三方接口失败：{}", e.toString());
        }
        log.debug("编辑人员,出参：{}", jsonObject);
        return jsonObject;
    }

    /**
     * 编辑设备
     *
     * @param pstnNm
     * @param deviceName
     * @param deviceNo
     * @param deviceType
     * @return
     */
    public JSONObject deviceEdit(String pstnNm, String deviceName, String deviceNo, String deviceType) {

        InputObject inputObject = getInputObject("DEVICE_EDIT", CO_CODE);
        Map<String, String> map = new HashMap<>();
        // custId is always sent. Each other argument is included only when non-blank, so null, ""
        // or "  " leave that key out.
        map.put("custId", CUST_ID);
        if (StringUtils.isNotBlank(pstnNm)) {
            map.put("pstnNm", pstnNm);
        }
        if (StringUtils.isNotBlank(deviceName)) {
            map.put("deviceName", deviceName);
        }
        if (StringUtils.isNotBlank(deviceNo)) {
            map.put("deviceNo", deviceNo);
        }
        if (StringUtils.isNotBlank(deviceType)) {
            map.put("deviceType", deviceType);
        }
        inputObject.setReqParam(AesUtil.encrypt(JSON.toJSONString(map), KEY));
        String input = JSON.toJSONString(inputObject);
        log.debug("编辑设备，入参：{}", map);
        JSONObject jsonObject = null;
        try {
            jsonObject = doPostWithJSONData(input);
        } catch (Exception e) {
            log.debug("调用第三方接口失败：{}", e.toString());
        }
        log.debug("编辑设备,出参：{}", jsonObject);
        return jsonObject;
    }

    /**
     * 人像检测
     *
     * @param pic
     * @return
     */
    public JSONObject getFaceDetectResult(String pic) {
        InputObject inputObject = getInputObject("FACE_DETECT", CO_CODE);
        // reqParam is plain JSON. Only the account credentials inside it are encrypted, and the
        // photo data is sent as given.
        inputObject.setReqParam(faceDetectParameters(pic));
        String input = JSON.toJSONString(inputObject);
        JSONObject jsonObject = null;
        log.debug("人像检测,入参：{}", input);
        try {
            jsonObject = doPostWithJSONData(input);
        } catch (Exception e) {
            log.debug("调用第三方接口失败：{}", e.toString());
        }
        log.debug("人像检测,出参：{}", jsonObject);
        return jsonObject;
    }

    /**
     * 删除月卡
     *
     * @param id
     * @return
     */
    public JSONObject deleteCardData(String id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("fMethod", "DeleteCardData");
        // A blank id still sends the request, just without fCardID.
        if (StringUtils.isNotBlank(id)) {
            map.put("fCardID", id);
        }
        // doDefault does not catch exceptions, so transport or HTTP errors reach the caller of
        // every parking method.
        JSONObject jsonObject = doDefault(JSON.toJSONString(map));
        log.debug("删除月卡,出参:{}", jsonObject.toString());
        return jsonObject;
    }

    /**
     * 获取通道列表
     *
     * @param parkid
     * @return
     */
    public JSONObject parkChnlList(String parkid) {
        HashMap<String, String> map = new HashMap<>();
        map.put("fMethod", "ParkChnlList");
        if (StringUtils.isNotBlank(parkid)) {
            map.put("fParkID", parkid);
        }
        JSONObject jsonObject = doDefault(JSON.toJSONString(map));
        log.debug("获取通道列表,出参:{}", jsonObject.toString());
        return jsonObject;
    }

    /**
     * 新增通道
     *
     * @return
     */
    public String addParkChnl(ParkChnlSettings parkChnlSettings) {

        // Uses the same EditParkChnl method as editParkChnl and differs only by clearing fChnlID
        // first. The setters return the object, which lets them chain.
        parkChnlSettings.setFChnlID(null).setFMethod("EditParkChnl").setFOpUserNo("90001");
        JSONObject jsonObject = doDefault(JSON.toJSONString(parkChnlSettings));
        GeneralCarResult r = jsonObject.toJavaObject(GeneralCarResult.class);
        log.debug("添加通道,出参:{}", r.toString());

        // Success is judged only by fStatus. On success the new ID is read from fData.fChnlID;
        // otherwise the remote message becomes the ServiceException text.
        if (r.getFStatus()) {
            return jsonObject.getJSONObject("fData").getString("fChnlID");
        } else {
            throw new ServiceException("新增通道失败：" + r.getFResponseMessage());
        }
    }

    /**
     * 修改通道信息
     *
     * @param parkChnlSettings
     * @return
     * @throws ServiceException
     */
    public String editParkChnl(ParkChnlSettings parkChnlSettings) throws ServiceException {

        // Sets fMethod and fOpUserNo on the caller's settings object before serializing it, so the
        // object is changed by this call.
        JSONObject jsonObject = doDefault(JSON.toJSONString(parkChnlSettings.setFMethod("EditParkChnl").setFOpUserNo("90001")));
        GeneralCarResult r = jsonObject.toJavaObject(GeneralCarResult.class);
        log.debug("修改通道信息,出参:{}", r.toString());

        if (r.getFStatus()) {
            return jsonObject.getJSONObject("fData").getString("fChnlID");
        } else {
            throw new ServiceException("修改通道失败：" + r.getFResponseMessage());
        }
    }

    /**
     * 删除通道
     *
     * @param id
     * @throws ServiceException
     */
    public void deleteParkChnl(String id) throws ServiceException {
        HashMap<String, String> map = new HashMap<>();
        map.put("fMethod", "DeleteParkChnl");

        // A blank ID is rejected locally, before any request is sent.
        if (StringUtils.isNotBlank(id)) {
            map.put("fChnlID", id);
            JSONObject jsonObject = doDefault(JSON.toJSONString(map));
            GeneralCarResult r = jsonObject.toJavaObject(GeneralCarResult.class);
            log.debug("删除通道,出参:{}", r.toString());
            if (!r.getFStatus()) {
                throw new ServiceException("删除通道失败：" + r.getFResponseMessage());
            }
        } else {
            throw new ServiceException("通道编号不能为空");
        }
    }

    /**
     * 获取停车场列表
     *
     * @return
     */
    public JSONObject parkList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("fMethod", "ParkList");
        return doDefault(JSON.toJSONString(map));
    }

    /**
     * 卡片群组列表
     *
     * @return
     */
    public JSONObject cardGroupList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("fMethod", "CardGroupList");
        return doDefault(JSON.toJSONString(map));
    }

    /**
     * 获取车辆进场图片
     *
     * @param fBusID
     * @return
     */
    public JSONObject vehiclePicInfo(String fBusID) {
        HashMap<String, String> map = new HashMap<>();
        // fBusID is put even when null; fastjson then omits it from the JSON.
        map.put("fMethod", "VehiclePicInfo");
        map.put("fBusID", fBusID);
        return doDefault(JSON.toJSONString(map));
    }

    /**
     * 获取卡片数据列表
     *
     * @param startTime
     * @param endTime
     * @param carNum
     * @param groupId
     * @param parkId
     * @param cardType
     * @param custName
     * @param custInfo
     * @return
     */
    public JSONObject cardDataList(String startTime, String endTime, String carNum, String groupId, String parkId, String cardType, String custName, String custInfo) {
        HashMap<String, String> map = new HashMap<>();
        map.put("fMethod", "CardDataList");
        // Each filter is sent only when non-blank, renamed to the remote key. For example, carNum
        // becomes fPlateCode and cardType becomes fCardTypeID.
        if (StringUtils.isNotBlank(startTime)) {
            map.put("fStartTime", startTime);
        }
        if (StringUtils.isNotBlank(endTime)) {
            map.put("fEndTime", endTime);
        }
        if (StringUtils.isNotBlank(carNum)) {
            map.put("fPlateCode", carNum);
        }
        if (StringUtils.isNotBlank(groupId)) {
            map.put("fGroupID", groupId);
        }
        if (StringUtils.isNotBlank(parkId)) {
            map.put("fParkID", parkId);
        }
        if (StringUtils.isNotBlank(cardType)) {
            map.put("fCardTypeID", cardType);
        }
        if (StringUtils.isNotBlank(custName)) {
            map.put("fCustName", custName);
        }
        if (StringUtils.isNotBlank(custInfo)) {
            map.put("fCustInfo", custInfo);
        }
        return doDefault(JSON.toJSONString(map));
    }

    /**
     * 车牌授权
     *
     * @param carId
     * @param chnList
     * @param userinfo
     * @param beginTime
     * @param endTime
     * @return
     */
    public JSONObject editCardData(String carId, String chnList, Userinfo userinfo, String beginTime, String endTime, String fCardID) {
        // Delegates to addCardData with card type 0, so the request goes out as AddCardData.
        return addCardData(carId, chnList, userinfo, beginTime, endTime, fCardID, 0);
    }

    /**
     * 车牌授权
     *
     * @param carId
     * @param chnList
     * @param userinfo
     * @param beginTime
     * @param endTime
     * @return
     */
    public JSONObject editCardDataWithUnitCar(String carId, String chnList, Userinfo userinfo, String beginTime, String endTime, String fCardID) {
        // Same delegation as editCardData, but with card type 20.
        return addCardData(carId, chnList, userinfo, beginTime, endTime, fCardID, 20);
    }

    /**
     * Builds the same payload as addCardData but uses method EditCardData and sends fCardID,
     * replacing a blank value with "".
     */
    private JSONObject carAuth(String carId, String chnList, Userinfo userinfo, String beginTime, String endTime, String fCardID, Integer cardType){
        HashMap<String, Object> fBaseData = new HashMap<>();
        // Each call generates a new random card number, so two requests never reuse an fCardNo.
        fBaseData.put("fCardNo", IDUtils.randomID());
        fBaseData.put("fCustName", userinfo.getUsername());
        fBaseData.put("fCustPhone", userinfo.getTelphone());
        if (null != userinfo.getIdcardno()) {
            fBaseData.put("fCustCreNo", userinfo.getIdcardno());
        }
        fBaseData.put("fCardTypeID", cardType);
        fBaseData.put("fBatStartTime", beginTime);
        fBaseData.put("fBatEndTime", endTime);
        fBaseData.put("fOpUserNo", "90001");
        // Group ID and operator number are fixed literals sent unchanged on every authorization.
        fBaseData.put("fGroupID", "231173116607332352");
        fBaseData.put("fInVocMsg", "@车牌" + IN_VOC_MSG);
        fBaseData.put("fInLedMsg", IN_LED_MSG);
        fBaseData.put("fOutVocMsg","@车牌" + OUT_VOC_MSG);
        fBaseData.put("fOutLedMsg", OUT_LED_MSG);

        ArrayList<HashMap<String, Object>> fBindChnlLists = new ArrayList<>();
        // Channels are comma-separated, and each one becomes an fBindChnlList entry. Its park ID
        // is looked up and collected in a set, so "c1,c2" in the same park P produce one park
        // entry {fParkID:P, fParkNum:"1"}.
        String[] split = chnList.split(",");
        Set<String> parkids = new HashSet<>();
        for (String s : split) {
            HashMap<String, Object> fBindChnlList = new HashMap<>();
            fBindChnlList.put("fChnlID", s);
            fBindChnlLists.add(fBindChnlList);
            String id = carDeviceMapper.selectParkIDBydeviceID(s);
            parkids.add(id);
        }
        ArrayList<HashMap<String, Object>> hashMaps = new ArrayList<>();
        for (String s : parkids) {
            HashMap<String, Object> fBindParkList = new HashMap<>();
            fBindParkList.put("fParkID", s);
            fBindParkList.put("fParkNum", "1");
            hashMaps.add(fBindParkList);
        }
        HashMap<String, Object> parms = new HashMap<>();
        parms.put("fMethod", "EditCardData");
        if (StringUtils.isBlank(fCardID)) {
            parms.put("fCardID", "");
        } else {
            parms.put("fCardID", fCardID);
        }
        parms.put("fBindParkList", hashMaps);
        parms.put("fBaseData", fBaseData);
        // Plates are comma-separated as well, so "A1,B2" becomes the array ["A1","B2"] in
        // fPlateList.
        String[] carIds = carId.split(",");
        parms.put("fPlateList", carIds);
        parms.put("fBindChnlList", fBindChnlLists);
        JSONObject jsonObject = doDefault(JSON.toJSONString(parms));
        log.debug("车牌授权出参：{}", jsonObject);
        return jsonObject;
    }


    /**
     * Resolves channels to parks and splits plates exactly as carAuth does, but sends AddCardData.
     * fCardID is not placed in the request.
     */
    public JSONObject addCardData(String carId, String chnList, Userinfo userinfo, String beginTime, String endTime, String fCardID, Integer cardType) {
        HashMap<String, Object> fBaseData = new HashMap<>();
        fBaseData.put("fCardNo", IDUtils.randomID());
        fBaseData.put("fCustName", userinfo.getUsername());
        fBaseData.put("fCustPhone", userinfo.getTelphone());
        if (null != userinfo.getIdcardno()) {
            fBaseData.put("fCustCreNo", userinfo.getIdcardno());
        }
        fBaseData.put("fCardTypeID", cardType);
        fBaseData.put("fBatStartTime", beginTime);
        fBaseData.put("fBatEndTime", endTime);
        fBaseData.put("fOpUserNo", "90001");
        fBaseData.put("fGroupID", "231173116607332352");
        fBaseData.put("fInVocMsg", "@车牌" + IN_VOC_MSG);
        fBaseData.put("fInLedMsg", IN_LED_MSG);
        fBaseData.put("fOutVocMsg", "@车牌" + OUT_VOC_MSG);
        fBaseData.put("fOutLedMsg", OUT_LED_MSG);

        ArrayList<HashMap<String, Object>> fBindChnlLists = new ArrayList<>();
        String[] split = chnList.split(",");
        Set<String> parkids = new HashSet<>();
        // One mapper query runs per channel, in the order given. Duplicate parks collapse in the
        // HashSet, which also gives the fBindParkList order no meaning.
        for (String s : split) {
            HashMap<String, Object> fBindChnlList = new HashMap<>();
            fBindChnlList.put("fChnlID", s);
            fBindChnlLists.add(fBindChnlList);
            String id = carDeviceMapper.selectParkIDBydeviceID(s);
            parkids.add(id);
        }
        ArrayList<HashMap<String, Object>> hashMaps = new ArrayList<>();
        for (String s : parkids) {
            HashMap<String, Object> fBindParkList = new HashMap<>();
            fBindParkList.put("fParkID", s);
            fBindParkList.put("fParkNum", "1");
            hashMaps.add(fBindParkList);
        }
        HashMap<String, Object> parms = new HashMap<>();
        parms.put("fMethod", "AddCardData");
        parms.put("fBindParkList", hashMaps);
        parms.put("fBaseData", fBaseData);
        String[] carIds = carId.split(",");
        parms.put("fPlateList", carIds);
        parms.put("fBindChnlList", fBindChnlLists);
        JSONObject jsonObject = doDefault(JSON.toJSONString(parms));
        log.debug("车牌授权出参：{}", jsonObject);
        return jsonObject;
    }

    /**
     * 设备车辆道闸车辆进出列表
     *
     * @param carNo
     * @param btime
     * @param etime
     * @param pageIndex
     * @param pageSize
     * @param chnlNo
     * @return
     */
    public JSONObject gateOpeningVehicleList(String carNo, String btime, String etime, int pageIndex, int pageSize, String chnlNo) {

        // Time range and paging are always sent. Plate and channel filters are added only when
        // non-blank.
        HashMap<String, Object> parms = new HashMap<>();
        parms.put("fMethod", "GateOpeningVehicleList");
        parms.put("fStartTime", btime);
        parms.put("fEndTime", etime);
        parms.put("fPageIndex", pageIndex);
        parms.put("fPageSize", pageSize);

        if (StringUtils.isNotBlank(carNo)) {
            parms.put("fPlateCode", carNo);
        }

        if (StringUtils.isNotBlank(chnlNo)) {
            parms.put("fChnlNo", chnlNo);
        }
        return doDefault(JSON.toJSONString(parms));
    }

    /**
     * 在场车辆记录列表
     *
     * @param carNo
     * @param btime
     * @param etime
     * @param pageIndex
     * @param pageSize
     * @param chnlNo
     * @return
     */
    public JSONObject presentVehicleList(String carNo, String btime, String etime, int pageIndex, int pageSize, String chnlNo) {
        // Same parameter shape as gateOpeningVehicleList, but with the PresentVehicleList method.
        HashMap<String, Object> parms = new HashMap<>();
        parms.put("fMethod", "PresentVehicleList");
        parms.put("fStartTime", btime);
        parms.put("fEndTime", etime);
        parms.put("fPageIndex", pageIndex);
        parms.put("fPageSize", pageSize);
        if (StringUtils.isNotBlank(carNo)) {
            parms.put("fPlateCode", carNo);
        }

        if (StringUtils.isNotBlank(chnlNo)) {
            parms.put("fChnlNo", chnlNo);
        }
        return doDefault(JSON.toJSONString(parms));
    }


    /**
     * 设置厂库车位总数
     *
     * @param parkId
     * @param num
     * @param resNum
     */
    public void setParkGarageNum(String parkId, Integer num, Integer resNum) throws ServiceException {
        HashMap<String, Object> parms = new HashMap<>();
        parms.put("fMethod", "SetParkGarageNum");
        parms.put("fParkID", parkId);
        parms.put("fParkCount", num);
        // The reserved count is optional and is omitted when null; the total count is always sent.
        if (null != resNum) {
            parms.put("fResCount", resNum);
        }
        GeneralCarResult generalCarResult = doDefault(JSON.toJSONString(parms)).toJavaObject(GeneralCarResult.class);
        log.debug("设置厂库车位总数,出参:{}", generalCarResult.toString());
        if (!generalCarResult.getFStatus()) {
            throw new ServiceException("修改停车位数量失败：" + generalCarResult.getFResponseMessage());
        }
    }

    /**
     * 设置停车场详细信息
     *
     * @param parkSettins
     * @throws ServiceException
     */
    public void setParkSettins(ParkSettings parkSettins) throws ServiceException {
        // The settings object is serialized as-is, so the caller must already have set its
        // fMethod. Only the success flag is checked.
        GeneralCarResult generalCarResult = doDefault(JSON.toJSONString(parkSettins)).toJavaObject(GeneralCarResult.class);
        log.debug("厂库车位数详细设置,出参:{}", generalCarResult.toString());
        if (!generalCarResult.getFStatus()) {
            throw new ServiceException("修改厂库设置失败，" + generalCarResult.getFResponseMessage());
        }
    }

    private InputObject getInputObject(String busiCode, String coCode) {
        InputObject input = new InputObject();
        input.setBusiCode(busiCode);
        input.setRequestSource(CHNL_CODE);
        input.setVersion(VERSION);
        input.setCoCode(coCode);
        // A new transaction ID is generated for every envelope, so a retry of the same business
        // call gets a different ID.
        input.setTransactionID(CommonUtils.getTransNum(PREFIX, 6));
        return input;
    }

    /**
     * 初始化参数
     *
     * @param account
     * @return
     */
    private String initParameters(InitAccount account) {
        // The account JSON goes into reqParam unencrypted.
        InputObject input = getInputObject("GET_USER_ACCT", null);
        input.setReqParam(JSON.toJSONString(account));
        return JSON.toJSONString(input);
    }

    /**
     * 修改人员参数
     *
     * @param personnel
     * @return
     */
    private String modifyPersonnelsParameters(Personnel personnel) {
        InputObject input = getInputObject("EDIT_MEMBER", CO_CODE);
        personnel.setCustId(CUST_ID);
        //1.数据脱敏
        personnel.setPrsnIddocNum(AesUtil.encrypt(personnel.getPrsnIddocNum(), KEY));
        personnel.setPrsnName(AesUtil.encrypt(personnel.getPrsnName(), KEY));
        personnel.setTelnum(AesUtil.encrypt(personnel.getTelnum(), KEY));

        //2.将personnel对象转成加密后的json字符串
        Map<String, Object> map = new HashMap<>();
        // Wraps the single person in a one-element beans list, matching the request shape used by
        // addPersonnels.
        List<Personnel> personnels = Arrays.asList(personnel);
        map.put("beans", personnels);
        input.setReqParam(JSON.toJSONString(map));
        return JSON.toJSONString(input);
    }

    /**
     * 人像检测参数
     *
     * @param pic
     * @return
     */
    private String faceDetectParameters(String pic) {
        Map<String, Object> reqParam = new HashMap<>();
        reqParam.put("photoRawData", pic);
        // Login account and password are AES-encrypted with KEY; the raw photo string sits beside
        // them in plain form.
        reqParam.put("userAcct", AesUtil.encrypt(USER_ACCT, KEY));
        reqParam.put("userPw", AesUtil.encrypt(USER_PW, KEY));
        return JSON.toJSONString(reqParam);
    }


    /**
     * 通过WebClient发送post请求,入参是String字符串,出参返回JSON类型
     *
     * @param jsonString
     * @return
     */
    private JSONObject doPostWithJSONData(String jsonString) {
        //注入webClient,设置请求根路径,设置传输请求类型
        WebClient build = builder.clone().baseUrl(URL).build();
        // The base URL is set on a copy of the injected builder, so a concurrent doPostWithString
        // (PLRPATH) cannot swap it. block() makes the call synchronous, and retrieve() turns an
        // HTTP error status into an exception here.
        return build.post().header("Content-Type", "application/json").body(BodyInserters.fromObject(jsonString)).retrieve().bodyToMono(JSONObject.class).block();
    }

    /**
     * Same synchronous post as doPostWithJSONData but against PLRPATH. It returns null when the
     * response body is empty.
     */
    private JSONObject doPostWithString(String string) {
        WebClient build = builder.clone().baseUrl(PLRPATH).build();
        return build.post().header("Content-Type", "application/json").body(BodyInserters.fromObject(string)).retrieve().bodyToMono(JSONObject.class).block();
    }

    /**
     * 车牌识别默认请求
     *
     * @param reqParm
     * @return
     */
    private JSONObject doDefault(String reqParm) {
        // Logs the plain request text, which shows the parameters before encoding.
        log.debug("车牌识别入参：{}", reqParm);
        // Example: {"fMethod":"ParkList"} is Base64-encoded as parm. getBytes uses the platform
        // default charset, so non-ASCII text depends on it.
        String parm = Base64.getEncoder().encodeToString(reqParm.getBytes());
        // The key is the uppercase hex MD5 of LPRKEY followed by the same plain text, not the
        // Base64 form. Both sides must use identical bytes for the digest to match.
        String key = DigestUtils.md5DigestAsHex((LPRKEY + reqParm).getBytes()).toUpperCase();
        HashMap<String, String> map = new HashMap<>();
        map.put("parm", parm);
        map.put("key", key);
        // The final body holds only the two entries parm and key.
        return doPostWithString(JSON.toJSONString(map));
    }

    /**
     * 车辆进场出场记录
     *
     * @return
     */
    public JSONObject record(String chnlNo, String btime, String etime, int pageIndex, int pageSize) {

        HashMap<String, Object> parms = new HashMap<>();
        // Same remote method as inOutRecord, but with no direction or plate filter and the raw
        // response returned.
        parms.put("fMethod", "DepartureVehicleList");
        boolean bfIsOut = false;
        parms.put("fStartTime", btime);
        parms.put("fEndTime", etime);
        parms.put("fPageIndex", pageIndex);
        parms.put("fPageSize", pageSize);

        if (StringUtils.isNotBlank(chnlNo)) {
            parms.put("fChnlNo", chnlNo);
        }

        return doDefault(JSON.toJSONString(parms));
    }

    /**
     * 车辆进出场历史记录查询
     *
     * @param chnlNo
     * @param btime
     * @param etime
     * @param pageIndex
     * @param pageSize
     * @param fIsOut
     * @param fPlateCode
     * @return
     */
    public Map<String, Object> inOutRecord(String chnlNo, String btime, String etime, int pageIndex, int pageSize, int fIsOut, String fPlateCode) {

        Map<String, Object> map = new HashMap<>();

        HashMap<String, Object> parms = new HashMap<>();

        // Stays "0" unless a kept record supplies a count.
        String total = "0";

        parms.put("fMethod", "DepartureVehicleList");
        boolean bfIsOut = false;
        // fIsOut 1 sends true and 2 sends false. Any other value, such as 0, omits the flag.
        if (fIsOut == 1) {
            bfIsOut = true;
            parms.put("fIsOut", bfIsOut);
        } else if (fIsOut == 2) {
            parms.put("fIsOut", bfIsOut);
        }
        parms.put("fStartTime", btime);
        parms.put("fEndTime", etime);
        parms.put("fPageIndex", pageIndex);
        parms.put("fPageSize", pageSize);
        // fPlateCode is always put: null is dropped by fastjson, while "" is sent as an empty
        // filter.
        parms.put("fPlateCode", fPlateCode);

        if (StringUtils.isNotBlank(chnlNo)) {
            parms.put("fChnlNo", chnlNo);
        }

        //远程调用
        log.debug("查询车辆进出场记录参数: " + parms);

        JSONObject object = doDefault(JSON.toJSONString(parms));

        //返回值
        log.debug("获取车辆进出场记录参数: " + object);

        List<CarDo> carDos = new ArrayList<>();

        //获取返回值
        if (object != null && !object.isEmpty()) {
            JSONObject fData = object.getJSONObject("fData");
            if (fData != null && !fData.isEmpty()) {
                JSONArray data = fData.getJSONArray("data");
                if (data != null && !data.isEmpty()) {

                    List<CarResult> cars = JSONObject.parseArray(data.toJSONString(), CarResult.class);

                    if (cars != null && !cars.isEmpty()) {

                        for (CarResult car : cars) {

                            CarDo carDo = new CarDo();

                            // Records with a blank plate are skipped entirely and never reach
                            // carDos.
                            if (StringUtils.isNotBlank(car.getFPlateCode())) {

                                //获取车辆信息
                                TbCarinfo carinfo = tbCarinfoService.findCarByCarNUmber(car.getFPlateCode());

                                //车辆车牌号
                                carDo.setFPlateCode(car.getFPlateCode());

                                //车辆时间
                                carDo.setFOpLastTime(car.getFOpLastTime());

                                // With no local car record, name, phone and type stay unset, while
                                // the plate and time are still returned.
                                if (carinfo != null) {
                                //车辆所属人姓名
                                carDo.setName(carinfo.getBelongtoName());

                                //车辆所属人联系方式
                                carDo.setTelphone(carinfo.getPhone());

                                //车辆所属人类型
                                carDo.setType(carinfo.getBelongType());
                                }

                                //车辆进出记录次数
                                if (fData.getString("count") != null && StringUtils.isNotBlank(fData.getString("count"))) {
                                    total = fData.getString("count");
                                }

                                carDos.add(carDo);

                            }

                        }

                    }


                }

            }
        }


        // Callers receive two keys: "data", the list of CarDo, and "total", the count as a string.
        map.put("data", carDos);
        map.put("total", total);

        log.debug("查询车辆进出记录成功: " + object);
        return map;

    }


    /**
     * 车辆进出场历史记录查询
     *
     * @param chnlNo
     * @param btime
     * @param etime
     * @param pageIndex
     * @param pageSize
     * @param fIsOut
     * @param fPlateCode
     * @return
     */
    public JSONObject cardeivce(String chnlNo, String btime, String etime, int pageIndex, int pageSize, int fIsOut, String fPlateCode) {

        Map<String, Object> map = new HashMap<>();

        HashMap<String, Object> parms = new HashMap<>();

        parms.put("fMethod", "DepartureVehicleList");
        boolean bfIsOut = false;
        // Builds the same request as inOutRecord but returns the raw response, without local
        // enrichment or counting.
        if (fIsOut == 1) {
            bfIsOut = true;
            parms.put("fIsOut", bfIsOut);
        } else if (fIsOut == 2) {
            parms.put("fIsOut", bfIsOut);
        }
        parms.put("fStartTime", btime);
        parms.put("fEndTime", etime);
        parms.put("fPageIndex", pageIndex);
        parms.put("fPageSize", pageSize);
        parms.put("fPlateCode", fPlateCode);

        if (StringUtils.isNotBlank(chnlNo)) {
            parms.put("fChnlNo", chnlNo);
        }

        //远程调用
        log.debug("查询车辆进出场记录参数: " + parms);

        JSONObject object = doDefault(JSON.toJSONString(parms));

        return object;

    }

    /**
     * 查询组织机构信息父级组织织编号
     */
    public String getparentno(String deptno){
        Department parentno = depMapper.getParentno(deptno);
        // Level 2 returns its own deptno, and level above 2 recurses to the parent. Example: a
        // level-4 department whose parent is level 3, whose parent is level 2, returns that
        // level-2 department's deptno. Levels below 2 return their own deptno.
        if (parentno.getLevel()==2) {
        }else if(parentno.getLevel()>2){
            return getparentno(parentno.getParentId());
        }
        return parentno.getDeptno();
    }
}
