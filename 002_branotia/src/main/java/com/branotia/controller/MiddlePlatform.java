/*
 * Serves HTTP endpoints under middleplatform through which another platform pulls logistics data
 * page by page: office zones, users, cars, invitations, meeting rooms, repairs, buses, visitors,
 * dining, vehicle and access records, tickets, notices, parking and recharge records. Each POST
 * endpoint follows the same path: it checks that the JSON request holds a non-empty header object
 * and body object, then reads pageIndex, pageSize and usually officeZone from the body. It then
 * arms PageHelper paging (except for one endpoint), calls one injected service and returns the
 * result wrapped in an MDResponse. Every return is HTTP 200, and the outcome sits in the body
 * code: -1 for a missing header, 100 for a missing body, 101 for any exception inside the query
 * block, and 200 for success. Each response header carries the same fixed app ID and org code, the
 * current time in milliseconds and a fresh IDUtils.randomID() value. No mutable state is kept
 * between requests.
 */
package com.branotia.controller;

import com.branotia.common.IDUtils;
import com.branotia.pojo.BookingRepair;
import com.branotia.pojo.BookingRepairVo;
import com.branotia.pojo.Businfo;
import com.branotia.pojo.BusinfoRequest;
import com.branotia.pojo.CarPassThroughInfo;
import com.branotia.pojo.CarPassThroughInfoVo;
import com.branotia.pojo.CarTimeout;
import com.branotia.pojo.Carviolation;
import com.branotia.pojo.DepartmentDO;
import com.branotia.pojo.DeviceRecord;
import com.branotia.pojo.DeviceRecordDO;
import com.branotia.pojo.Diningroom;
import com.branotia.pojo.IllegalParking;
import com.branotia.pojo.IllegalParkingVo;
import com.branotia.pojo.Information;
import com.branotia.pojo.InformationVo;
import com.branotia.pojo.MDBody;
import com.branotia.pojo.MDHeader;
import com.branotia.pojo.MDResponse;
import com.branotia.pojo.Mealbook;
import com.branotia.pojo.MealbookDO;
import com.branotia.pojo.MeetingBooking;
import com.branotia.pojo.MeetingRoom;
import com.branotia.pojo.PersonrechargeDO;
import com.branotia.pojo.TbCarinfo;
import com.branotia.pojo.TicketInfoVo;
import com.branotia.pojo.Userinfo;
import com.branotia.pojo.Visitorcar;
import com.branotia.pojo.VisitorcarRequest;
import com.branotia.pojo.Visitorinfo;
import com.branotia.service.BookingRepairService;
import com.branotia.service.BusinfoService;
import com.branotia.service.CarPassThroughInfoService;
import com.branotia.service.CarviolationService;
import com.branotia.service.DepartmentService;
import com.branotia.service.DeviceRecordService;
import com.branotia.service.DiningroomService;
import com.branotia.service.IllegalParkingService;
import com.branotia.service.InformationService;
import com.branotia.service.MealbookService;
import com.branotia.service.MeetingBookingService;
import com.branotia.service.MeetingRoomService;
import com.branotia.service.PersonrechargeService;
import com.branotia.service.TbCarinfoService;
import com.branotia.service.TicketInfoService;
import com.branotia.service.UserInfoService;
import com.branotia.service.VisitorcarService;
import com.branotia.service.VisitorinfoService;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

@RestController
@RequestMapping("middleplatform")
@ApiIgnore
public class MiddlePlatform {
	/**
	 * Most endpoints log their parameters only at debug level, so the request content is invisible
	 * unless debug logging is switched on for this class.
	 */
	private static final Logger log = LoggerFactory.getLogger(MiddlePlatform.class);

	/**
	 * Written into MeetingBooking.booktype by the meeting-invitation endpoint, so that the shared
	 * booking query returns only that kind of booking.
	 */
	public static final Integer MEETING_INVITE = 1;// 会议邀请
	/**
	 * Used the same way by the visit-invitation endpoint. The two values must stay distinct, or
	 * both invitation endpoints would send identical filters and return the same rows.
	 */
	public static final Integer VISIT_INVITE = 2;// 来访邀请

	/**
	 * All services are field-injected by Spring. Most back exactly one endpoint;
	 * meetingBookingService and carviolationService are each called by two.
	 */
	@Autowired
	private DepartmentService departmentService;

	@Autowired
	private UserInfoService userInfoService;

	@Autowired
	private TbCarinfoService tbCarinfoService;

	/**
	 * Shared by the meeting and visit invitation endpoints, which call the same method and differ
	 * only in the booktype set on the filter.
	 */
	@Autowired
	private MeetingBookingService meetingBookingService;

	@Autowired
	private MeetingRoomService meetingRoomService;

	@Autowired
	private BookingRepairService bookingRepairService;

	@Autowired
	private BusinfoService businfoService;

	@Autowired
	private VisitorinfoService visitorinfoService;

	@Autowired
	private DiningroomService diningroomService;
	
	@Autowired
	private MealbookService mealbookService;
	
	/**
	 * Its list method receives the paging values as strings on the request object and returns a
	 * PageInfo itself, so the controller does not wrap its result.
	 */
	@Autowired
	private VisitorcarService visitorcarService;
	
	/**
	 * Called without PageHelper.startPage. Paging for this service travels only inside the
	 * DeviceRecordDO it receives.
	 */
	@Autowired
	private DeviceRecordService deviceRecordService;
	
	@Autowired
	private TicketInfoService ticketInfoService;
	
	@Autowired
	private InformationService informationService;

	@Autowired
	private CarPassThroughInfoService carPassThroughInfoService;
	
	@Autowired
	private IllegalParkingService illegalParkingService;
	
	/**
	 * Backs two endpoints through different methods: findTimeoutList for overtime parking and
	 * middleGetList for violations.
	 */
	@Autowired
	private CarviolationService carviolationService;
	
	@Autowired
	private PersonrechargeService personrechargeService;
	
	// 园区列表接口
	@GetMapping("officezones")
	public ResponseEntity findAllOfficeZones() {
		// This is the only GET endpoint. It reads no request, checks no header and applies no
		// paging, so the whole zone list goes out as a plain list rather than a PageInfo.
		List<DepartmentDO> list = departmentService.officezone();
		MDResponse<Object> mDResponse = new MDResponse<>();
		// The response header is rebuilt for each response: the fixed app ID and org code, the
		// current epoch milliseconds as a string, and a new IDUtils.randomID() value in the token
		// slot.
		mDResponse.setHeader(new MDHeader().setAppID("SYS_LOGISTIC").setOrgCode("10010")
				.setTimestamp(String.valueOf(System.currentTimeMillis())).setToken(IDUtils.randomID()));
		// Code 200 is set without a try block, so an exception from officezone() leaves this
		// method before any response body is built and is not turned into a body code.
		mDResponse.setBody(
				new MDBody<>().setCode(200).setMsg("success").setData(list).setSysCode("SYS_LOGISTIC"));
		return ResponseEntity.ok(mDResponse);
	}

	// 同步用户列表接口
	@PostMapping("users")
	public ResponseEntity findAllUsers(@RequestBody JSONObject jsonObject) {
		// The request must be a JSON object with a header object and a body object. Only the
		// header's presence and non-emptiness are checked; none of its fields are read. Spring
		// rejects a request with no body at all before this method runs, because @RequestBody is
		// required by default.
		JSONObject header = jsonObject.getJSONObject("header");
		// One response object is created up front and filled by whichever branch returns, so each
		// branch must set both header and body.
		MDResponse<Object> mDResponse = new MDResponse<>();
		// A missing header and an empty header {} are treated alike. This check runs first, so a
		// request lacking both header and body gets code -1, not 100.
		if (header == null || header.isEmpty()) {
			log.debug("未携带请求头,入参：{}", jsonObject);
			mDResponse.setHeader(new MDHeader().setAppID("SYS_LOGISTIC").setOrgCode("10010")
					.setTimestamp(String.valueOf(System.currentTimeMillis())).setToken(IDUtils.randomID()));
			// Errors are still sent with HTTP status 200, so callers must branch on the body code,
			// not on the HTTP status.
			mDResponse.setBody(new MDBody<>().setCode(-1).setMsg("未携带请求头").setData(null).setSysCode("SYS_LOGISTIC"));
			return ResponseEntity.ok(mDResponse);
		}
		JSONObject body = jsonObject.getJSONObject("body");
		// A missing body or an empty body {} gives code 100. These checks sit outside the try
		// block, so anything thrown while reading header or body is not converted to code 101.
		if (body == null || body.isEmpty()) {
			log.debug("未携带请求头,入参：{}", jsonObject);
			mDResponse.setHeader(new MDHeader().setAppID("SYS_LOGISTIC").setOrgCode("10010")
					.setTimestamp(String.valueOf(System.currentTimeMillis())).setToken(IDUtils.randomID()));
			mDResponse.setBody(new MDBody<>().setCode(100).setMsg("请求参数不能为空").setData(null).setSysCode("SYS_LOGISTIC"));
			return ResponseEntity.ok(mDResponse);
		}
		try {
			// This endpoint, like cars, takes pageIndex and pageSize exactly as sent, with no
			// defaults. startPage takes int arguments, so an absent value fails on unboxing, and a
			// non-numeric value makes getInteger throw; both reach the catch as code 101.
			Integer pageIndex = body.getInteger("pageIndex");
			Integer pageSize = body.getInteger("pageSize");
			// 开启分页查询
			PageHelper.startPage(pageIndex, pageSize);
			// PageHelper keeps the page request in a thread-local and applies it to the next
			// MyBatis query on this thread. startPage must therefore come immediately before
			// getAll(), with no other query in between, or that other query would be paged
			// instead.
			List<Userinfo> list = userInfoService.getAll();
			// PageInfo reads the totals from the page list the intercepted query returned. The
			// body therefore carries the page rows plus the total row count, page count and
			// current page number.
			PageInfo<Userinfo> pageInfo = new PageInfo<Userinfo>(list);
			mDResponse.setHeader(new MDHeader().setAppID("SYS_LOGISTIC").setOrgCode("10010")
					.setTimestamp(String.valueOf(System.currentTimeMillis())).setToken(IDUtils.randomID()));
			mDResponse.setBody(new MDBody<>().setCode(200).setMsg("success").setData(pageInfo).setSysCode("SYS_LOGISTIC"));
			return ResponseEntity.ok(mDResponse);
		} catch (Exception e) {
			// Any exception in the block ends here as code 101, including one raised by the query
			// itself, not only a bad parameter. This is the one endpoint that logs the failure at
			// error level together with the request.
			log.error("中台接口同步用户列表异常,入参：{}", jsonObject, e);
			mDResponse.setHeader(new MDHeader().setAppID("SYS_LOGISTIC").setOrgCode("10010")
					.setTimestamp(String.valueOf(System.currentTimeMillis())).setToken(IDUtils.randomID()));
			mDResponse.setBody(new MDBody<>().setCode(101).setMsg("请求参数不合法").setData(null).setSysCode("SYS_LOGISTIC"));
			return ResponseEntity.ok(mDResponse);
		}
	}

	// 同步车牌列表接口
	@PostMapping("cars")
	public ResponseEntity findAllCars(@RequestBody JSONObject jsonObject) {
		// Follows the users endpoint step for step: header check, body check, then raw paging
		// values with no defaults.
		JSONObject header = jsonObject.getJSONObject("header");
		MDResponse<Object> mDResponse = new MDResponse<>();
		if (header == null || header.isEmpty()) {
			log.debug("未携带请求头,入参：{}", jsonObject);
			mDResponse.setHeader(new MDHeader().setAppID("SYS_LOGISTIC").setOrgCode("10010")
					.setTimestamp(String.valueOf(System.currentTimeMillis())).setToken(IDUtils.randomID()));
			mDResponse.setBody(new MDBody<>().setCode(-1).setMsg("未携带请求头").setData(null).setSysCode("SYS_LOGISTIC"));
			return ResponseEntity.ok(mDResponse);
		}
		JSONObject body = jsonObject.getJSONObject("body");
		if (body == null || body.isEmpty()) {
			log.debug("未携带请求头,入参：{}", jsonObject);
			mDResponse.setHeader(new MDHeader().setAppID("SYS_LOGISTIC").setOrgCode("10010")
					.setTimestamp(String.valueOf(System.currentTimeMillis())).setToken(IDUtils.randomID()));
			mDResponse.setBody(new MDBody<>().setCode(100).setMsg("请求参数不能为空").setData(null).setSysCode("SYS_LOGISTIC"));
			return ResponseEntity.ok(mDResponse);
		}
		try {
			// With no defaults, pageIndex 2 and pageSize 20 ask for rows 21 to 40, while a missing
			// pageSize makes startPage fail on unboxing and yields code 101.
			Integer pageIndex = body.getInteger("pageIndex");
			Integer pageSize = body.getInteger("pageSize");
			// 开启分页查询
			PageHelper.startPage(pageIndex, pageSize);
			// findAll receives no filter from the request, so an officeZone field in the body has
			// no effect on this endpoint.
			List<TbCarinfo> list = tbCarinfoService.findAll();
			PageInfo<TbCarinfo> pageInfo = new PageInfo<TbCarinfo>(list);
			mDResponse.setHeader(new MDHeader().setAppID("SYS_LOGISTIC").setOrgCode("10010")
					.setTimestamp(String.valueOf(System.currentTimeMillis())).setToken(IDUtils.randomID()));
			mDResponse.setBody(new MDBody<>().setCode(200).setMsg("success").setData(pageInfo).setSysCode("SYS_LOGISTIC"));
			return ResponseEntity.ok(mDResponse);
		} catch (Exception e) {
			// The exception reaches the caller only as code 101 with null data, and nothing is
			// logged on this path.
			mDResponse.setHeader(new MDHeader().setAppID("SYS_LOGISTIC").setOrgCode("10010")
					.setTimestamp(String.valueOf(System.currentTimeMillis())).setToken(IDUtils.randomID()));
			mDResponse.setBody(new MDBody<>().setCode(101).setMsg("请求参数不合法").setData(null).setSysCode("SYS_LOGISTIC"));
			return ResponseEntity.ok(mDResponse);
		}
	}

	// 同步会议邀请列表接口
	@PostMapping("/meetingInvitationList")
	public ResponseEntity findAllMeetingInvitationList(@RequestBody JSONObject jsonObject) {
		// Returns one page of bookings of the meeting-invitation type, optionally narrowed to one
		// office zone.
		JSONObject header = jsonObject.getJSONObject("header");
		MDResponse<Object> mDResponse = new MDResponse<>();
		if (header == null || header.isEmpty()) {
			log.debug("未携带请求头,入参：{}", jsonObject);
			mDResponse.setHeader(new MDHeader().setAppID("SYS_LOGISTIC").setOrgCode("10010")
					.setTimestamp(String.valueOf(System.currentTimeMillis())).setToken(IDUtils.randomID()));
			mDResponse.setBody(new MDBody<>().setCode(-1).setMsg("未携带请求头").setData(null).setSysCode("SYS_LOGISTIC"));
			return ResponseEntity.ok(mDResponse);
		}
		JSONObject body = jsonObject.getJSONObject("body");
		if (body == null || body.isEmpty()) {
			log.debug("未携带请求头,入参：{}", jsonObject);
			mDResponse.setHeader(new MDHeader().setAppID("SYS_LOGISTIC").setOrgCode("10010")
					.setTimestamp(String.valueOf(System.currentTimeMillis())).setToken(IDUtils.randomID()));
			mDResponse.setBody(new MDBody<>().setCode(100).setMsg("请求参数不能为空").setData(null).setSysCode("SYS_LOGISTIC"));
			return ResponseEntity.ok(mDResponse);
		}
		try {
			Integer pageIndex = body.getInteger("pageIndex");
			Integer pageSize = body.getInteger("pageSize");
			// From here on, every paged endpoint normalises paging the same way. A missing, zero
			// or negative pageIndex becomes 1, and such a pageSize becomes 10. For example,
			// pageIndex 0 with pageSize -5 queries page 1 of 10 rows, while large values pass
			// through unchanged.
			if (pageIndex == null || pageIndex <= 0) {
				pageIndex = 1;
			}
			if (pageSize == null || pageSize <= 0) {
				pageSize = 10;
			}
			log.debug("中台接口获取会议邀请列表的参数-pageIndex:{},pageSize:{}", pageIndex, pageSize);

			// getString returns null when officeZone is absent, and that null goes into the filter
			// as is. What the query does with a null zone is decided by the service.
			String officeZone = body.getString("officeZone");
			MeetingBooking meetingBooking = new MeetingBooking();
			meetingBooking.setOfficezone(officeZone);
			// booktype is the only thing separating this endpoint from visitInvitationList, which
			// sends the same kind of filter object to the same service method.
			meetingBooking.setBooktype(MEETING_INVITE);
			// The filter is serialized only for the debug log. fastjson leaves null fields out by
			// default, so an absent zone simply does not appear in the logged JSON.
			log.debug("中台接口获取会议邀请列表的参数-meetingBooking:{}",JSON.toJSONString(meetingBooking));
			// 开启分页查询
			PageHelper.startPage(pageIndex, pageSize);
			// startPage is called after the debug serialization, which runs no query, so the page
			// still attaches to findAllForMiddlePlatform.
			List<MeetingBooking> list = meetingBookingService.findAllForMiddlePlatform(meetingBooking);
			PageInfo<MeetingBooking> pageInfo = new PageInfo<MeetingBooking>(list);
			mDResponse.setHeader(new MDHeader().setAppID("SYS_LOGISTIC").setOrgCode("10010")
					.setTimestamp(String.valueOf(System.currentTimeMillis())).setToken(IDUtils.randomID()));
			mDResponse.setBody(
					new MDBody<>().setCode(200).setMsg("success").setData(pageInfo).setSysCode("SYS_LOGISTIC"));
			return ResponseEntity.ok(mDResponse);
		} catch (Exception e) {
			// A non-numeric pageIndex such as "abc" makes getInteger throw and lands here as code
			// 101, rather than being replaced by the default of 1.
			mDResponse.setHeader(new MDHeader().setAppID("SYS_LOGISTIC").setOrgCode("10010")
					.setTimestamp(String.valueOf(System.currentTimeMillis())).setToken(IDUtils.randomID()));
			mDResponse.setBody(new MDBody<>().setCode(101).setMsg("请求参数不合法").setData(null).setSysCode("SYS_LOGISTIC"));
			return ResponseEntity.ok(mDResponse);
		}

	}

	// 同步来访邀请列表接口
	@PostMapping("/visitInvitationList")
	public ResponseEntity findAllVisitInvitationList(@RequestBody JSONObject jsonObject) {
		// Same flow as meetingInvitationList; only the booktype constant and the log text differ.
		// The two endpoints behave alike only as long as they are edited together.
		JSONObject header = jsonObject.getJSONObject("header");
		MDResponse<Object> mDResponse = new MDResponse<>();
		if (header == null || header.isEmpty()) {
			log.debug("未携带请求头,入参：{}", jsonObject);
			mDResponse.setHeader(new MDHeader().setAppID("SYS_LOGISTIC").setOrgCode("10010")
					.setTimestamp(String.valueOf(System.currentTimeMillis())).setToken(IDUtils.randomID()));
			mDResponse.setBody(new MDBody<>().setCode(-1).setMsg("未携带请求头").setData(null).setSysCode("SYS_LOGISTIC"));
			return ResponseEntity.ok(mDResponse);
		}
		JSONObject body = jsonObject.getJSONObject("body");
		if (body == null || body.isEmpty()) {
			log.debug("未携带请求头,入参：{}", jsonObject);
			mDResponse.setHeader(new MDHeader().setAppID("SYS_LOGISTIC").setOrgCode("10010")
					.setTimestamp(String.valueOf(System.currentTimeMillis())).setToken(IDUtils.randomID()));
			mDResponse.setBody(new MDBody<>().setCode(100).setMsg("请求参数不能为空").setData(null).setSysCode("SYS_LOGISTIC"));
			return ResponseEntity.ok(mDResponse);
		}
		try {
			Integer pageIndex = body.getInteger("pageIndex");
			Integer pageSize = body.getInteger("pageSize");
			// A body holding just officeZone "A" with no paging fields runs the query as page 1
			// with size 10.
			if (pageIndex == null || pageIndex <= 0) {
				pageIndex = 1;
			}
			if (pageSize == null || pageSize <= 0) {
				pageSize = 10;
			}
			log.debug("中台接口获取来访邀请列表的参数-pageIndex:{},pageSize:{}", pageIndex, pageSize);
			String officeZone = body.getString("officeZone");
			MeetingBooking meetingBooking = new MeetingBooking();
			meetingBooking.setOfficezone(officeZone);
			// VISIT_INVITE selects visit invitations through the same service method the meeting
			// endpoint uses with MEETING_INVITE.
			meetingBooking.setBooktype(VISIT_INVITE);
			log.debug("中台接口获取来访邀请列表的参数-meetingBooking:{}",JSON.toJSONString(meetingBooking));
			// 开启分页查询
			PageHelper.startPage(pageIndex, pageSize);
			List<MeetingBooking> list = meetingBookingService.findAllForMiddlePlatform(meetingBooking);
			PageInfo<MeetingBooking> pageInfo = new PageInfo<MeetingBooking>(list);
			mDResponse.setHeader(new MDHeader().setAppID("SYS_LOGISTIC").setOrgCode("10010")
					.setTimestamp(String.valueOf(System.currentTimeMillis())).setToken(IDUtils.randomID()));
			mDResponse.setBody(
					new MDBody<>().setCode(200).setMsg("success").setData(pageInfo).setSysCode("SYS_LOGISTIC"));
			return ResponseEntity.ok(mDResponse);
		} catch (Exception e) {
			// Code 101 covers failures of the booking query as well as unreadable paging values.
			mDResponse.setHeader(new MDHeader().setAppID("SYS_LOGISTIC").setOrgCode("10010")
					.setTimestamp(String.valueOf(System.currentTimeMillis())).setToken(IDUtils.randomID()));
			mDResponse.setBody(new MDBody<>().setCode(101).setMsg("请求参数不合法").setData(null).setSysCode("SYS_LOGISTIC"));
			return ResponseEntity.ok(mDResponse);
		}
	}

	// 同步会议室列表接口
	@PostMapping("/meetingRoomList")
	public ResponseEntity findAllMeetingRoomList(@RequestBody JSONObject jsonObject) {
		// Pages the meeting rooms of one office zone. officezone is the only field this code sets
		// on the MeetingRoom filter.
		JSONObject header = jsonObject.getJSONObject("header");
		MDResponse<Object> mDResponse = new MDResponse<>();
		if (header == null || header.isEmpty()) {
			log.debug("未携带请求头,入参：{}", jsonObject);
			mDResponse.setHeader(new MDHeader().setAppID("SYS_LOGISTIC").setOrgCode("10010")
					.setTimestamp(String.valueOf(System.currentTimeMillis())).setToken(IDUtils.randomID()));
			mDResponse.setBody(new MDBody<>().setCode(-1).setMsg("未携带请求头").setData(null).setSysCode("SYS_LOGISTIC"));
			return ResponseEntity.ok(mDResponse);
		}
		JSONObject body = jsonObject.getJSONObject("body");
		if (body == null || body.isEmpty()) {
			log.debug("未携带请求头,入参：{}", jsonObject);
			mDResponse.setHeader(new MDHeader().setAppID("SYS_LOGISTIC").setOrgCode("10010")
					.setTimestamp(String.valueOf(System.currentTimeMillis())).setToken(IDUtils.randomID()));
			mDResponse.setBody(new MDBody<>().setCode(100).setMsg("请求参数不能为空").setData(null).setSysCode("SYS_LOGISTIC"));
			return ResponseEntity.ok(mDResponse);
		}
		try {
			Integer pageIndex = body.getInteger("pageIndex");
			Integer pageSize = body.getInteger("pageSize");
			// The defaults are applied before logging, so the debug line always shows the values
			// actually used for paging.
			if (pageIndex == null || pageIndex <= 0) {
				pageIndex = 1;
			}
			if (pageSize == null || pageSize <= 0) {
				pageSize = 10;
			}
			log.debug("中台接口获取会议室列表的参数-pageIndex:{},pageSize:{}", pageIndex, pageSize);
			String officeZone = body.getString("officeZone");
			MeetingRoom meetingRoom = new MeetingRoom();
			meetingRoom.setOfficezone(officeZone);
			log.debug("中台接口获取会议室列表的参数-meetingRoom:{}",JSON.toJSONString(meetingRoom));
			// 开启分页查询
			PageHelper.startPage(pageIndex, pageSize);
			// Nothing between startPage and this call touches the database, so the page applies to
			// the room query.
			List<MeetingRoom> list = meetingRoomService.findAllMeetingRoomForMiddlePlatform(meetingRoom);
			// With 25 matching rooms, page 3 of size 10 gives a PageInfo with total 25, 3 pages
			// and 5 rows in its list.
			PageInfo<MeetingRoom> pageInfo = new PageInfo<MeetingRoom>(list);
			mDResponse.setHeader(new MDHeader().setAppID("SYS_LOGISTIC").setOrgCode("10010")
					.setTimestamp(String.valueOf(System.currentTimeMillis())).setToken(IDUtils.randomID()));
			mDResponse.setBody(
					new MDBody<>().setCode(200).setMsg("success").setData(pageInfo).setSysCode("SYS_LOGISTIC"));
			return ResponseEntity.ok(mDResponse);
		} catch (Exception e) {
			mDResponse.setHeader(new MDHeader().setAppID("SYS_LOGISTIC").setOrgCode("10010")
					.setTimestamp(String.valueOf(System.currentTimeMillis())).setToken(IDUtils.randomID()));
			mDResponse.setBody(new MDBody<>().setCode(101).setMsg("请求参数不合法").setData(null).setSysCode("SYS_LOGISTIC"));
			return ResponseEntity.ok(mDResponse);
		}
	}

	// 同步物业报修记录接口
	@PostMapping("/bookingRepairs")
	public ResponseEntity findAllBookingRepairs(@RequestBody JSONObject jsonObject) {
		// Pages repair bookings for a zone. The filter is a BookingRepairVo, while the rows come
		// back as BookingRepair.
		JSONObject header = jsonObject.getJSONObject("header");
		MDResponse<Object> mDResponse = new MDResponse<>();
		if (header == null || header.isEmpty()) {
			log.debug("未携带请求头,入参：{}", jsonObject);
			mDResponse.setHeader(new MDHeader().setAppID("SYS_LOGISTIC").setOrgCode("10010")
					.setTimestamp(String.valueOf(System.currentTimeMillis())).setToken(IDUtils.randomID()));
			mDResponse.setBody(new MDBody<>().setCode(-1).setMsg("未携带请求头").setData(null).setSysCode("SYS_LOGISTIC"));
			return ResponseEntity.ok(mDResponse);
		}
		JSONObject body = jsonObject.getJSONObject("body");
		if (body == null || body.isEmpty()) {
			log.debug("未携带请求头,入参：{}", jsonObject);
			mDResponse.setHeader(new MDHeader().setAppID("SYS_LOGISTIC").setOrgCode("10010")
					.setTimestamp(String.valueOf(System.currentTimeMillis())).setToken(IDUtils.randomID()));
			mDResponse.setBody(new MDBody<>().setCode(100).setMsg("请求参数不能为空").setData(null).setSysCode("SYS_LOGISTIC"));
			return ResponseEntity.ok(mDResponse);
		}
		try {
			Integer pageIndex = body.getInteger("pageIndex");
			Integer pageSize = body.getInteger("pageSize");
			if (pageIndex == null || pageIndex <= 0) {
				pageIndex = 1;
			}
			if (pageSize == null || pageSize <= 0) {
				pageSize = 10;
			}
			log.debug("中台接口获取物业报修记录的参数-pageIndex:{},pageSize:{}", pageIndex, pageSize);
			String officeZone = body.getString("officeZone");
			BookingRepairVo bookingRepairVo = new BookingRepairVo();
			bookingRepairVo.setOfficeZone(officeZone);
			log.debug("中台接口获取物业报修记录的参数-bookingRepairVo:{}",JSON.toJSONString(bookingRepairVo));
			// 开启分页查询
			PageHelper.startPage(pageIndex, pageSize);
			// The Vo is only a filter: PageInfo wraps the returned BookingRepair rows, and the Vo
			// itself is not sent back.
			List<BookingRepair> list = bookingRepairService.findAllBookingRepairForMiddlePlatform(bookingRepairVo);
			PageInfo<BookingRepair> pageInfo = new PageInfo<BookingRepair>(list);
			mDResponse.setHeader(new MDHeader().setAppID("SYS_LOGISTIC").setOrgCode("10010")
					.setTimestamp(String.valueOf(System.currentTimeMillis())).setToken(IDUtils.randomID()));
			mDResponse.setBody(
					new MDBody<>().setCode(200).setMsg("success").setData(pageInfo).setSysCode("SYS_LOGISTIC"));
			return ResponseEntity.ok(mDResponse);
		} catch (Exception e) {
			// Any exception from reading the paging values or from the repair query produces the
			// same code 101 with null data.
			mDResponse.setHeader(new MDHeader().setAppID("SYS_LOGISTIC").setOrgCode("10010")
					.setTimestamp(String.valueOf(System.currentTimeMillis())).setToken(IDUtils.randomID()));
			mDResponse.setBody(new MDBody<>().setCode(101).setMsg("请求参数不合法").setData(null).setSysCode("SYS_LOGISTIC"));
			return ResponseEntity.ok(mDResponse);
		}
	}

	// 同步班车列表接口
	@PostMapping("/busInfoList")
	public ResponseEntity findAllBusInfoList(@RequestBody JSONObject jsonObject) {
		// Pages bus records through a BusinfoRequest on which this code sets only the office zone.
		JSONObject header = jsonObject.getJSONObject("header");
		MDResponse<Object> mDResponse = new MDResponse<>();
		if (header == null || header.isEmpty()) {
			log.debug("未携带请求头,入参：{}", jsonObject);
			mDResponse.setHeader(new MDHeader().setAppID("SYS_LOGISTIC").setOrgCode("10010")
					.setTimestamp(String.valueOf(System.currentTimeMillis())).setToken(IDUtils.randomID()));
			mDResponse.setBody(new MDBody<>().setCode(-1).setMsg("未携带请求头").setData(null).setSysCode("SYS_LOGISTIC"));
			return ResponseEntity.ok(mDResponse);
		}
		JSONObject body = jsonObject.getJSONObject("body");
		if (body == null || body.isEmpty()) {
			log.debug("未携带请求头,入参：{}", jsonObject);
			mDResponse.setHeader(new MDHeader().setAppID("SYS_LOGISTIC").setOrgCode("10010")
					.setTimestamp(String.valueOf(System.currentTimeMillis())).setToken(IDUtils.randomID()));
			mDResponse.setBody(new MDBody<>().setCode(100).setMsg("请求参数不能为空").setData(null).setSysCode("SYS_LOGISTIC"));
			return ResponseEntity.ok(mDResponse);
		}
		try {
			Integer pageIndex = body.getInteger("pageIndex");
			Integer pageSize = body.getInteger("pageSize");
			// Same defaulting as the other paged endpoints: pageIndex 1 and pageSize 10 whenever
			// the caller sends nothing usable.
			if (pageIndex == null || pageIndex <= 0) {
				pageIndex = 1;
			}
			if (pageSize == null || pageSize <= 0) {
				pageSize = 10;
			}
			log.debug("中台接口获取班车列表的参数-pageIndex:{},pageSize:{}", pageIndex, pageSize);
			String officeZone = body.getString("officeZone");
			BusinfoRequest businfoRequest = new BusinfoRequest();
			businfoRequest.setOfficezone(officeZone);
			log.debug("中台接口获取班车列表的参数-businfoRequest:{}",JSON.toJSONString(businfoRequest));
			// 开启分页查询
			PageHelper.startPage(pageIndex, pageSize);
			// The service returns a plain list. Because startPage was armed just before, the list
			// holds one page and PageInfo can read its totals.
			List<Businfo> list = businfoService.findAllBusinfoForMiddlePlatform(businfoRequest);
			PageInfo<Businfo> pageInfo = new PageInfo<Businfo>(list);
			mDResponse.setHeader(new MDHeader().setAppID("SYS_LOGISTIC").setOrgCode("10010")
					.setTimestamp(String.valueOf(System.currentTimeMillis())).setToken(IDUtils.randomID()));
			mDResponse.setBody(
					new MDBody<>().setCode(200).setMsg("success").setData(pageInfo).setSysCode("SYS_LOGISTIC"));
			return ResponseEntity.ok(mDResponse);
		} catch (Exception e) {
			mDResponse.setHeader(new MDHeader().setAppID("SYS_LOGISTIC").setOrgCode("10010")
					.setTimestamp(String.valueOf(System.currentTimeMillis())).setToken(IDUtils.randomID()));
			mDResponse.setBody(new MDBody<>().setCode(101).setMsg("请求参数不合法").setData(null).setSysCode("SYS_LOGISTIC"));
			return ResponseEntity.ok(mDResponse);
		}
	}

	// 同步访客列表接口
	@PostMapping("/visitorList")
	public ResponseEntity findAllVisitorList(@RequestBody JSONObject jsonObject) {
		// Pages visitor records for a zone through a Visitorinfo object used as the filter and as
		// the row type.
		JSONObject header = jsonObject.getJSONObject("header");
		MDResponse<Object> mDResponse = new MDResponse<>();
		if (header == null || header.isEmpty()) {
			log.debug("未携带请求头,入参：{}", jsonObject);
			mDResponse.setHeader(new MDHeader().setAppID("SYS_LOGISTIC").setOrgCode("10010")
					.setTimestamp(String.valueOf(System.currentTimeMillis())).setToken(IDUtils.randomID()));
			mDResponse.setBody(new MDBody<>().setCode(-1).setMsg("未携带请求头").setData(null).setSysCode("SYS_LOGISTIC"));
			return ResponseEntity.ok(mDResponse);
		}
		JSONObject body = jsonObject.getJSONObject("body");
		if (body == null || body.isEmpty()) {
			log.debug("未携带请求头,入参：{}", jsonObject);
			mDResponse.setHeader(new MDHeader().setAppID("SYS_LOGISTIC").setOrgCode("10010")
					.setTimestamp(String.valueOf(System.currentTimeMillis())).setToken(IDUtils.randomID()));
			mDResponse.setBody(new MDBody<>().setCode(100).setMsg("请求参数不能为空").setData(null).setSysCode("SYS_LOGISTIC"));
			return ResponseEntity.ok(mDResponse);
		}
		try {
			Integer pageIndex = body.getInteger("pageIndex");
			Integer pageSize = body.getInteger("pageSize");
			// A pageSize of 0 is treated like a missing value and becomes 10, so a caller cannot
			// ask for an empty page.
			if (pageIndex == null || pageIndex <= 0) {
				pageIndex = 1;
			}
			if (pageSize == null || pageSize <= 0) {
				pageSize = 10;
			}
			log.debug("中台接口获取访客列表的参数-pageIndex:{},pageSize:{}", pageIndex, pageSize);
			String officeZone = body.getString("officeZone");
			Visitorinfo visitorinfo = new Visitorinfo();
			visitorinfo.setOfficezone(officeZone);
			log.debug("中台接口获取访客列表的参数-visitorinfo:{}",JSON.toJSONString(visitorinfo));
			// 开启分页查询
			PageHelper.startPage(pageIndex, pageSize);
			// The filter and the returned rows share the Visitorinfo class, but the filter carries
			// only officezone as set here.
			List<Visitorinfo> list = visitorinfoService.findAllVisitorForMiddlePlatform(visitorinfo);
			PageInfo<Visitorinfo> pageInfo = new PageInfo<Visitorinfo>(list);
			mDResponse.setHeader(new MDHeader().setAppID("SYS_LOGISTIC").setOrgCode("10010")
					.setTimestamp(String.valueOf(System.currentTimeMillis())).setToken(IDUtils.randomID()));
			mDResponse.setBody(
					new MDBody<>().setCode(200).setMsg("success").setData(pageInfo).setSysCode("SYS_LOGISTIC"));
			return ResponseEntity.ok(mDResponse);
		} catch (Exception e) {
			mDResponse.setHeader(new MDHeader().setAppID("SYS_LOGISTIC").setOrgCode("10010")
					.setTimestamp(String.valueOf(System.currentTimeMillis())).setToken(IDUtils.randomID()));
			mDResponse.setBody(new MDBody<>().setCode(101).setMsg("请求参数不合法").setData(null).setSysCode("SYS_LOGISTIC"));
			return ResponseEntity.ok(mDResponse);
		}
	}

	// 同步餐厅列表接口
	@PostMapping("/diningRoomList")
	public ResponseEntity findAllDiningRoomList(@RequestBody JSONObject jsonObject) {
		// Pages dining rooms for a zone through a Diningroom object used as the filter.
		JSONObject header = jsonObject.getJSONObject("header");
		MDResponse<Object> mDResponse = new MDResponse<>();
		if (header == null || header.isEmpty()) {
			log.debug("未携带请求头,入参：{}", jsonObject);
			mDResponse.setHeader(new MDHeader().setAppID("SYS_LOGISTIC").setOrgCode("10010")
					.setTimestamp(String.valueOf(System.currentTimeMillis())).setToken(IDUtils.randomID()));
			mDResponse.setBody(new MDBody<>().setCode(-1).setMsg("未携带请求头").setData(null).setSysCode("SYS_LOGISTIC"));
			return ResponseEntity.ok(mDResponse);
		}
		JSONObject body = jsonObject.getJSONObject("body");
		if (body == null || body.isEmpty()) {
			log.debug("未携带请求头,入参：{}", jsonObject);
			mDResponse.setHeader(new MDHeader().setAppID("SYS_LOGISTIC").setOrgCode("10010")
					.setTimestamp(String.valueOf(System.currentTimeMillis())).setToken(IDUtils.randomID()));
			mDResponse.setBody(new MDBody<>().setCode(100).setMsg("请求参数不能为空").setData(null).setSysCode("SYS_LOGISTIC"));
			return ResponseEntity.ok(mDResponse);
		}
		try {
			Integer pageIndex = body.getInteger("pageIndex");
			Integer pageSize = body.getInteger("pageSize");
			if (pageIndex == null || pageIndex <= 0) {
				pageIndex = 1;
			}
			if (pageSize == null || pageSize <= 0) {
				pageSize = 10;
			}
			log.debug("中台接口获取餐厅列表的参数-pageIndex:{},pageSize:{}", pageIndex, pageSize);
			String officeZone = body.getString("officeZone");
			Diningroom diningroom = new Diningroom();
			diningroom.setOfficezone(officeZone);
			log.debug("中台接口获取餐厅列表的参数-diningroom:{}",JSON.toJSONString(diningroom));
			// 开启分页查询
			PageHelper.startPage(pageIndex, pageSize);
			// Relies on the page armed by startPage just above; moving any other query between the
			// two would page that query instead.
			List<Diningroom> list = diningroomService.findAllDiningRoomForMiddlePlatform(diningroom);
			PageInfo<Diningroom> pageInfo = new PageInfo<Diningroom>(list);
			mDResponse.setHeader(new MDHeader().setAppID("SYS_LOGISTIC").setOrgCode("10010")
					.setTimestamp(String.valueOf(System.currentTimeMillis())).setToken(IDUtils.randomID()));
			mDResponse.setBody(
					new MDBody<>().setCode(200).setMsg("success").setData(pageInfo).setSysCode("SYS_LOGISTIC"));
			return ResponseEntity.ok(mDResponse);
		} catch (Exception e) {
			// Unlike the users endpoint, this path does not log the exception, so the caller's
			// code 101 is the only trace of the failure.
			mDResponse.setHeader(new MDHeader().setAppID("SYS_LOGISTIC").setOrgCode("10010")
					.setTimestamp(String.valueOf(System.currentTimeMillis())).setToken(IDUtils.randomID()));
			mDResponse.setBody(new MDBody<>().setCode(101).setMsg("请求参数不合法").setData(null).setSysCode("SYS_LOGISTIC"));
			return ResponseEntity.ok(mDResponse);
		}
	}

	// 同步餐厅预订列表接口
	@PostMapping("/mealBookList")
	public ResponseEntity findAllMealBookList(@RequestBody JSONObject jsonObject) {
		// Pages meal bookings for a zone. The filter is a MealbookDO, and the rows come back as
		// Mealbook.
		JSONObject header = jsonObject.getJSONObject("header");
		MDResponse<Object> mDResponse = new MDResponse<>();
		if (header == null || header.isEmpty()) {
			log.debug("未携带请求头,入参：{}", jsonObject);
			mDResponse.setHeader(new MDHeader().setAppID("SYS_LOGISTIC").setOrgCode("10010")
					.setTimestamp(String.valueOf(System.currentTimeMillis())).setToken(IDUtils.randomID()));
			mDResponse.setBody(new MDBody<>().setCode(-1).setMsg("未携带请求头").setData(null).setSysCode("SYS_LOGISTIC"));
			return ResponseEntity.ok(mDResponse);
		}
		JSONObject body = jsonObject.getJSONObject("body");
		if (body == null || body.isEmpty()) {
			log.debug("未携带请求头,入参：{}", jsonObject);
			mDResponse.setHeader(new MDHeader().setAppID("SYS_LOGISTIC").setOrgCode("10010")
					.setTimestamp(String.valueOf(System.currentTimeMillis())).setToken(IDUtils.randomID()));
			mDResponse.setBody(new MDBody<>().setCode(100).setMsg("请求参数不能为空").setData(null).setSysCode("SYS_LOGISTIC"));
			return ResponseEntity.ok(mDResponse);
		}
		try {
			Integer pageIndex = body.getInteger("pageIndex");
			Integer pageSize = body.getInteger("pageSize");
			// Defaulted values are what reach startPage, e.g. a null pageIndex with pageSize 50
			// gives page 1 of 50 rows.
			if (pageIndex == null || pageIndex <= 0) {
				pageIndex = 1;
			}
			if (pageSize == null || pageSize <= 0) {
				pageSize = 10;
			}
			log.debug("中台接口获取餐厅预订列表的参数-pageIndex:{},pageSize:{}", pageIndex, pageSize);
			String officeZone = body.getString("officeZone");
			MealbookDO mealbookDO = new MealbookDO();
			mealbookDO.setOfficezone(officeZone);
			log.debug("中台接口获取餐厅预订列表的参数i-mealbookDO:{}",JSON.toJSONString(mealbookDO));
			// 开启分页查询
			PageHelper.startPage(pageIndex, pageSize);
			// The query result is wrapped directly in PageInfo, so the response holds the page
			// rows together with the totals PageHelper computed.
			List<Mealbook> list = mealbookService.findAllMealBookForMiddlePlatform(mealbookDO);
			PageInfo<Mealbook> pageInfo = new PageInfo<Mealbook>(list);
			mDResponse.setHeader(new MDHeader().setAppID("SYS_LOGISTIC").setOrgCode("10010")
					.setTimestamp(String.valueOf(System.currentTimeMillis())).setToken(IDUtils.randomID()));
			mDResponse.setBody(
					new MDBody<>().setCode(200).setMsg("success").setData(pageInfo).setSysCode("SYS_LOGISTIC"));
			return ResponseEntity.ok(mDResponse);
		} catch (Exception e) {
			mDResponse.setHeader(new MDHeader().setAppID("SYS_LOGISTIC").setOrgCode("10010")
					.setTimestamp(String.valueOf(System.currentTimeMillis())).setToken(IDUtils.randomID()));
			mDResponse.setBody(new MDBody<>().setCode(101).setMsg("请求参数不合法").setData(null).setSysCode("SYS_LOGISTIC"));
			return ResponseEntity.ok(mDResponse);
		}
	}
	
	// 同步访车列表接口
	@PostMapping("/middleVisitorCarList")
	public ResponseEntity middleVisitorCarList(@RequestBody JSONObject jsonObject) {
		// Pages visitor cars. The paging reaches the service twice: once as strings on
		// VisitorcarRequest and once through startPage. The service returns a PageInfo itself, so
		// no wrapping happens here.
		JSONObject header = jsonObject.getJSONObject("header");
		MDResponse<Object> mDResponse = new MDResponse<>();
		if (header == null || header.isEmpty()) {
			log.debug("未携带请求头,入参：{}", jsonObject);
			mDResponse.setHeader(new MDHeader().setAppID("SYS_LOGISTIC").setOrgCode("10010")
					.setTimestamp(String.valueOf(System.currentTimeMillis())).setToken(IDUtils.randomID()));
			mDResponse.setBody(new MDBody<>().setCode(-1).setMsg("未携带请求头").setData(null).setSysCode("SYS_LOGISTIC"));
			return ResponseEntity.ok(mDResponse);
		}
		JSONObject body = jsonObject.getJSONObject("body");
		if (body == null || body.isEmpty()) {
			log.debug("未携带请求头,入参：{}", jsonObject);
			mDResponse.setHeader(new MDHeader().setAppID("SYS_LOGISTIC").setOrgCode("10010")
					.setTimestamp(String.valueOf(System.currentTimeMillis())).setToken(IDUtils.randomID()));
			mDResponse.setBody(new MDBody<>().setCode(100).setMsg("请求参数不能为空").setData(null).setSysCode("SYS_LOGISTIC"));
			return ResponseEntity.ok(mDResponse);
		}
		try {
			Integer pageIndex = body.getInteger("pageIndex");
			Integer pageSize = body.getInteger("pageSize");
			if (pageIndex == null || pageIndex <= 0) {
				pageIndex = 1;
			}
			if (pageSize == null || pageSize <= 0) {
				pageSize = 10;
			}
			log.debug("中台接口获取访车列表的参数-pageIndex:{},pageSize:{}", pageIndex, pageSize);
			String officeZone = body.getString("officeZone");
			VisitorcarRequest visitorcarRequest = new VisitorcarRequest();
			visitorcarRequest.setOfficezone(officeZone);
			// String.valueOf runs after defaulting, so the request carries numeric text such as
			// "1" and "10", never the text "null".
			visitorcarRequest.setPageIndex(String.valueOf(pageIndex));
			visitorcarRequest.setPageSize(String.valueOf(pageSize));
			log.debug("中台接口获取访车列表的参数-visitorcarRequest:{}",JSON.toJSONString(visitorcarRequest));
			// 开启分页查询
			PageHelper.startPage(pageIndex, pageSize);
			// The PageInfo returned by the service goes into the body unchanged.
			PageInfo<Visitorcar> pageInfo = visitorcarService.list(visitorcarRequest);
			mDResponse.setHeader(new MDHeader().setAppID("SYS_LOGISTIC").setOrgCode("10010")
					.setTimestamp(String.valueOf(System.currentTimeMillis())).setToken(IDUtils.randomID()));
			mDResponse.setBody(
					new MDBody<>().setCode(200).setMsg("success").setData(pageInfo).setSysCode("SYS_LOGISTIC"));
			return ResponseEntity.ok(mDResponse);
		} catch (Exception e) {
			mDResponse.setHeader(new MDHeader().setAppID("SYS_LOGISTIC").setOrgCode("10010")
					.setTimestamp(String.valueOf(System.currentTimeMillis())).setToken(IDUtils.randomID()));
			mDResponse.setBody(new MDBody<>().setCode(101).setMsg("请求参数不合法").setData(null).setSysCode("SYS_LOGISTIC"));
			return ResponseEntity.ok(mDResponse);
		}
	}
	
	// 同步人员通行记录列表接口
	@PostMapping("/userThroughRecordList")
	public ResponseEntity userThroughRecordList(@RequestBody JSONObject jsonObject) {
		// Pages device pass records restricted to one fixed device type. It is the only paged
		// endpoint that never calls PageHelper.startPage; paging is handed to
		// DeviceRecordService.list through the string fields of DeviceRecordDO.
		JSONObject header = jsonObject.getJSONObject("header");
		MDResponse<Object> mDResponse = new MDResponse<>();
		if (header == null || header.isEmpty()) {
			log.debug("未携带请求头,入参：{}", jsonObject);
			mDResponse.setHeader(new MDHeader().setAppID("SYS_LOGISTIC").setOrgCode("10010")
					.setTimestamp(String.valueOf(System.currentTimeMillis())).setToken(IDUtils.randomID()));
			mDResponse.setBody(new MDBody<>().setCode(-1).setMsg("未携带请求头").setData(null).setSysCode("SYS_LOGISTIC"));
			return ResponseEntity.ok(mDResponse);
		}
		JSONObject body = jsonObject.getJSONObject("body");
		if (body == null || body.isEmpty()) {
			log.debug("未携带请求头,入参：{}", jsonObject);
			mDResponse.setHeader(new MDHeader().setAppID("SYS_LOGISTIC").setOrgCode("10010")
					.setTimestamp(String.valueOf(System.currentTimeMillis())).setToken(IDUtils.randomID()));
			mDResponse.setBody(new MDBody<>().setCode(100).setMsg("请求参数不能为空").setData(null).setSysCode("SYS_LOGISTIC"));
			return ResponseEntity.ok(mDResponse);
		}
		try {
			Integer pageIndex = body.getInteger("pageIndex");
			Integer pageSize = body.getInteger("pageSize");
			if (pageIndex == null || pageIndex <= 0) {
				pageIndex = 1;
			}
			if (pageSize == null || pageSize <= 0) {
				pageSize = 10;
			}
			log.debug("中台接口获取人员通行记录列表的参数-pageIndex:{},pageSize:{}", pageIndex, pageSize);
			String officeZone = body.getString("officeZone");
			DeviceRecordDO deviceRecordDO = new DeviceRecordDO();
			deviceRecordDO.setOfficeZone(officeZone);
			// Defaults are applied before conversion, so for example a pageIndex of -1 is sent to
			// the service as "1".
			deviceRecordDO.setPageIndex(String.valueOf(pageIndex));
			deviceRecordDO.setPageSize(String.valueOf(pageSize));
			log.debug("中台接口获取人员通行记录列表的参数-deviceRecordDO:{}",JSON.toJSONString(deviceRecordDO));
			//传固定参数只获取人员通行记录列表
			deviceRecordDO.setDeviceType("2");
			// The debug log above runs before deviceType is set, so the logged JSON does not
			// include the fixed device type.
			PageInfo<DeviceRecord> pageInfo = deviceRecordService.list(deviceRecordDO);
			mDResponse.setHeader(new MDHeader().setAppID("SYS_LOGISTIC").setOrgCode("10010")
					.setTimestamp(String.valueOf(System.currentTimeMillis())).setToken(IDUtils.randomID()));
			mDResponse.setBody(
					new MDBody<>().setCode(200).setMsg("success").setData(pageInfo).setSysCode("SYS_LOGISTIC"));
			return ResponseEntity.ok(mDResponse);
		} catch (Exception e) {
			mDResponse.setHeader(new MDHeader().setAppID("SYS_LOGISTIC").setOrgCode("10010")
					.setTimestamp(String.valueOf(System.currentTimeMillis())).setToken(IDUtils.randomID()));
			mDResponse.setBody(new MDBody<>().setCode(101).setMsg("请求参数不合法").setData(null).setSysCode("SYS_LOGISTIC"));
			return ResponseEntity.ok(mDResponse);
		}
	}
	
	// 同步电子票券列表接口
	@PostMapping("/ticketInfoList")
	public ResponseEntity ticketInfoList(@RequestBody JSONObject jsonObject) {
		// Pages electronic tickets for a zone. TicketInfoVo serves both as the filter and as the
		// row type returned by the query.
		JSONObject header = jsonObject.getJSONObject("header");
		MDResponse<Object> mDResponse = new MDResponse<>();
		if (header == null || header.isEmpty()) {
			log.debug("未携带请求头,入参：{}", jsonObject);
			mDResponse.setHeader(new MDHeader().setAppID("SYS_LOGISTIC").setOrgCode("10010")
					.setTimestamp(String.valueOf(System.currentTimeMillis())).setToken(IDUtils.randomID()));
			mDResponse.setBody(new MDBody<>().setCode(-1).setMsg("未携带请求头").setData(null).setSysCode("SYS_LOGISTIC"));
			return ResponseEntity.ok(mDResponse);
		}
		JSONObject body = jsonObject.getJSONObject("body");
		if (body == null || body.isEmpty()) {
			log.debug("未携带请求头,入参：{}", jsonObject);
			mDResponse.setHeader(new MDHeader().setAppID("SYS_LOGISTIC").setOrgCode("10010")
					.setTimestamp(String.valueOf(System.currentTimeMillis())).setToken(IDUtils.randomID()));
			mDResponse.setBody(new MDBody<>().setCode(100).setMsg("请求参数不能为空").setData(null).setSysCode("SYS_LOGISTIC"));
			return ResponseEntity.ok(mDResponse);
		}
		try {
			Integer pageIndex = body.getInteger("pageIndex");
			Integer pageSize = body.getInteger("pageSize");
			if (pageIndex == null || pageIndex <= 0) {
				pageIndex = 1;
			}
			if (pageSize == null || pageSize <= 0) {
				pageSize = 10;
			}
			log.debug("中台接口获取电子票券列表的参数-pageIndex:{},pageSize:{}", pageIndex, pageSize);
			String officeZone = body.getString("officeZone");
			TicketInfoVo ticketInfoVo = new TicketInfoVo();
			ticketInfoVo.setOfficeZone(officeZone);
			log.debug("中台接口获取电子票券列表的参数-ticketInfoVo:{}",JSON.toJSONString(ticketInfoVo));
			// 开启分页查询
			PageHelper.startPage(pageIndex, pageSize);
			// The page armed just above applies to getTicketInfoList, the only query run between
			// startPage and building the PageInfo.
			List<TicketInfoVo> ticketInfoVoList = ticketInfoService.getTicketInfoList(ticketInfoVo);
			PageInfo<TicketInfoVo> pageInfo = new PageInfo<TicketInfoVo>(ticketInfoVoList);
			mDResponse.setHeader(new MDHeader().setAppID("SYS_LOGISTIC").setOrgCode("10010")
					.setTimestamp(String.valueOf(System.currentTimeMillis())).setToken(IDUtils.randomID()));
			mDResponse.setBody(
					new MDBody<>().setCode(200).setMsg("success").setData(pageInfo).setSysCode("SYS_LOGISTIC"));
			return ResponseEntity.ok(mDResponse);
		} catch (Exception e) {
			mDResponse.setHeader(new MDHeader().setAppID("SYS_LOGISTIC").setOrgCode("10010")
					.setTimestamp(String.valueOf(System.currentTimeMillis())).setToken(IDUtils.randomID()));
			mDResponse.setBody(new MDBody<>().setCode(101).setMsg("请求参数不合法").setData(null).setSysCode("SYS_LOGISTIC"));
			return ResponseEntity.ok(mDResponse);
		}
	}
	
	// 同步通知公告列表接口
	@PostMapping("/informationList")
	public ResponseEntity informationList(@RequestBody JSONObject jsonObject) {
		// Pages notices for a zone. The filter is an InformationVo, and the rows come back as
		// Information.
		JSONObject header = jsonObject.getJSONObject("header");
		MDResponse<Object> mDResponse = new MDResponse<>();
		if (header == null || header.isEmpty()) {
			log.debug("未携带请求头,入参：{}", jsonObject);
			mDResponse.setHeader(new MDHeader().setAppID("SYS_LOGISTIC").setOrgCode("10010")
					.setTimestamp(String.valueOf(System.currentTimeMillis())).setToken(IDUtils.randomID()));
			mDResponse.setBody(new MDBody<>().setCode(-1).setMsg("未携带请求头").setData(null).setSysCode("SYS_LOGISTIC"));
			return ResponseEntity.ok(mDResponse);
		}
		JSONObject body = jsonObject.getJSONObject("body");
		if (body == null || body.isEmpty()) {
			log.debug("未携带请求头,入参：{}", jsonObject);
			mDResponse.setHeader(new MDHeader().setAppID("SYS_LOGISTIC").setOrgCode("10010")
					.setTimestamp(String.valueOf(System.currentTimeMillis())).setToken(IDUtils.randomID()));
			mDResponse.setBody(new MDBody<>().setCode(100).setMsg("请求参数不能为空").setData(null).setSysCode("SYS_LOGISTIC"));
			return ResponseEntity.ok(mDResponse);
		}
		try {
			Integer pageIndex = body.getInteger("pageIndex");
			Integer pageSize = body.getInteger("pageSize");
			if (pageIndex == null || pageIndex <= 0) {
				pageIndex = 1;
			}
			if (pageSize == null || pageSize <= 0) {
				pageSize = 10;
			}
			log.debug("中台接口获取通知公告列表的参数-pageIndex:{},pageSize:{}", pageIndex, pageSize);
			String officeZone = body.getString("officeZone");
			InformationVo informationVo = new InformationVo();
			informationVo.setOfficeZone(officeZone);
			log.debug("中台接口获取通知公告列表的参数-informationVo:{}",JSON.toJSONString(informationVo));
			// 开启分页查询
			PageHelper.startPage(pageIndex, pageSize);
			// The notice list returned here is already a single page because of startPage, and
			// PageInfo reads the totals from it.
			List<Information> informationList = informationService.getInformationList(informationVo);
			PageInfo<Information> pageInfo = new PageInfo<Information>(informationList);
			mDResponse.setHeader(new MDHeader().setAppID("SYS_LOGISTIC").setOrgCode("10010")
					.setTimestamp(String.valueOf(System.currentTimeMillis())).setToken(IDUtils.randomID()));
			mDResponse.setBody(
					new MDBody<>().setCode(200).setMsg("success").setData(pageInfo).setSysCode("SYS_LOGISTIC"));
			return ResponseEntity.ok(mDResponse);
		} catch (Exception e) {
			mDResponse.setHeader(new MDHeader().setAppID("SYS_LOGISTIC").setOrgCode("10010")
					.setTimestamp(String.valueOf(System.currentTimeMillis())).setToken(IDUtils.randomID()));
			mDResponse.setBody(new MDBody<>().setCode(101).setMsg("请求参数不合法").setData(null).setSysCode("SYS_LOGISTIC"));
			return ResponseEntity.ok(mDResponse);
		}
	}
	
	// 同步车辆通行记录接口
	@PostMapping("/carPassThroughInfoList")
	public ResponseEntity carPassThroughInfoList(@RequestBody JSONObject jsonObject) {
		// Pages vehicle pass records for a zone through a CarPassThroughInfoVo filter, returning
		// CarPassThroughInfo rows.
		JSONObject header = jsonObject.getJSONObject("header");
		MDResponse<Object> mDResponse = new MDResponse<>();
		if (header == null || header.isEmpty()) {
			log.debug("未携带请求头,入参：{}", jsonObject);
			mDResponse.setHeader(new MDHeader().setAppID("SYS_LOGISTIC").setOrgCode("10010")
					.setTimestamp(String.valueOf(System.currentTimeMillis())).setToken(IDUtils.randomID()));
			mDResponse.setBody(new MDBody<>().setCode(-1).setMsg("未携带请求头").setData(null).setSysCode("SYS_LOGISTIC"));
			return ResponseEntity.ok(mDResponse);
		}
		JSONObject body = jsonObject.getJSONObject("body");
		if (body == null || body.isEmpty()) {
			log.debug("未携带请求头,入参：{}", jsonObject);
			mDResponse.setHeader(new MDHeader().setAppID("SYS_LOGISTIC").setOrgCode("10010")
					.setTimestamp(String.valueOf(System.currentTimeMillis())).setToken(IDUtils.randomID()));
			mDResponse.setBody(new MDBody<>().setCode(100).setMsg("请求参数不能为空").setData(null).setSysCode("SYS_LOGISTIC"));
			return ResponseEntity.ok(mDResponse);
		}
		try {
			Integer pageIndex = body.getInteger("pageIndex");
			Integer pageSize = body.getInteger("pageSize");
			if (pageIndex == null || pageIndex <= 0) {
				pageIndex = 1;
			}
			if (pageSize == null || pageSize <= 0) {
				pageSize = 10;
			}
			log.debug("中台接口获取车辆通行记录列表的参数-pageIndex:{},pageSize:{}", pageIndex, pageSize);
			String officeZone = body.getString("officeZone");
			CarPassThroughInfoVo carPassThroughInfoVo = new CarPassThroughInfoVo();
			carPassThroughInfoVo.setOfficezone(officeZone);
			log.debug("中台接口获取车辆通行记录列表的参数-carPassThroughInfoVo:{}",JSON.toJSONString(carPassThroughInfoVo));
			// 开启分页查询
			PageHelper.startPage(pageIndex, pageSize);
			// As in the other list endpoints, this query must directly follow startPage for the
			// paging to take effect.
			List<CarPassThroughInfo> carPassThroughInfoList = carPassThroughInfoService.getCarPassThroughInfoList(carPassThroughInfoVo);
			PageInfo<CarPassThroughInfo> pageInfo = new PageInfo<CarPassThroughInfo>(carPassThroughInfoList);
			mDResponse.setHeader(new MDHeader().setAppID("SYS_LOGISTIC").setOrgCode("10010")
					.setTimestamp(String.valueOf(System.currentTimeMillis())).setToken(IDUtils.randomID()));
			mDResponse.setBody(
					new MDBody<>().setCode(200).setMsg("success").setData(pageInfo).setSysCode("SYS_LOGISTIC"));
			return ResponseEntity.ok(mDResponse);
		} catch (Exception e) {
			mDResponse.setHeader(new MDHeader().setAppID("SYS_LOGISTIC").setOrgCode("10010")
					.setTimestamp(String.valueOf(System.currentTimeMillis())).setToken(IDUtils.randomID()));
			mDResponse.setBody(new MDBody<>().setCode(101).setMsg("请求参数不合法").setData(null).setSysCode("SYS_LOGISTIC"));
			return ResponseEntity.ok(mDResponse);
		}

	}
	
	// 同步车辆超时停放记录列表接口
	@PostMapping("/illegalParkingList")
	public ResponseEntity illegalParkingList(@RequestBody JSONObject jsonObject) {
		// Pages illegal-parking records for a zone through an IllegalParkingVo filter, returning
		// IllegalParking rows.
		JSONObject header = jsonObject.getJSONObject("header");
		MDResponse<Object> mDResponse = new MDResponse<>();
		if (header == null || header.isEmpty()) {
			log.debug("未携带请求头,入参：{}", jsonObject);
			mDResponse.setHeader(new MDHeader().setAppID("SYS_LOGISTIC").setOrgCode("10010")
					.setTimestamp(String.valueOf(System.currentTimeMillis())).setToken(IDUtils.randomID()));
			mDResponse.setBody(new MDBody<>().setCode(-1).setMsg("未携带请求头").setData(null).setSysCode("SYS_LOGISTIC"));
			return ResponseEntity.ok(mDResponse);
		}
		JSONObject body = jsonObject.getJSONObject("body");
		if (body == null || body.isEmpty()) {
			log.debug("未携带请求头,入参：{}", jsonObject);
			mDResponse.setHeader(new MDHeader().setAppID("SYS_LOGISTIC").setOrgCode("10010")
					.setTimestamp(String.valueOf(System.currentTimeMillis())).setToken(IDUtils.randomID()));
			mDResponse.setBody(new MDBody<>().setCode(100).setMsg("请求参数不能为空").setData(null).setSysCode("SYS_LOGISTIC"));
			return ResponseEntity.ok(mDResponse);
		}
		try {
			Integer pageIndex = body.getInteger("pageIndex");
			Integer pageSize = body.getInteger("pageSize");
			if (pageIndex == null || pageIndex <= 0) {
				pageIndex = 1;
			}
			if (pageSize == null || pageSize <= 0) {
				pageSize = 10;
			}
			log.debug("中台接口获取车辆超时时间列表的参数-pageIndex:{},pageSize:{}", pageIndex, pageSize);
			String officeZone = body.getString("officeZone");
			IllegalParkingVo illegalParkingVo = new IllegalParkingVo();
			illegalParkingVo.setOfficeZone(officeZone);
			log.debug("中台接口获取车辆超时时间列表的参数-illegalParkingVo:{}",JSON.toJSONString(illegalParkingVo));
			// 开启分页查询
			PageHelper.startPage(pageIndex, pageSize);
			// The zone-only filter goes to getIllegalParkingList, and PageInfo wraps its single
			// page of rows.
			List<IllegalParking> illegalParkingList = illegalParkingService.getIllegalParkingList(illegalParkingVo);
			PageInfo<IllegalParking> pageInfo = new PageInfo<IllegalParking>(illegalParkingList);
			mDResponse.setHeader(new MDHeader().setAppID("SYS_LOGISTIC").setOrgCode("10010")
					.setTimestamp(String.valueOf(System.currentTimeMillis())).setToken(IDUtils.randomID()));
			mDResponse.setBody(
					new MDBody<>().setCode(200).setMsg("success").setData(pageInfo).setSysCode("SYS_LOGISTIC"));
			return ResponseEntity.ok(mDResponse);
		} catch (Exception e) {
			mDResponse.setHeader(new MDHeader().setAppID("SYS_LOGISTIC").setOrgCode("10010")
					.setTimestamp(String.valueOf(System.currentTimeMillis())).setToken(IDUtils.randomID()));
			mDResponse.setBody(new MDBody<>().setCode(101).setMsg("请求参数不合法").setData(null).setSysCode("SYS_LOGISTIC"));
			return ResponseEntity.ok(mDResponse);
		}

	}

	// 同步车辆超时停放列表接口
	@PostMapping("/carviolationTimeOutList")
	public ResponseEntity carviolationTimeOutList(@RequestBody JSONObject jsonObject) {
		// Pages overtime-parking records. It is the only endpoint that passes the zone as a plain
		// string argument instead of on a filter object.
		JSONObject header = jsonObject.getJSONObject("header");
		MDResponse<Object> mDResponse = new MDResponse<>();
		if (header == null || header.isEmpty()) {
			log.debug("未携带请求头,入参：{}", jsonObject);
			mDResponse.setHeader(new MDHeader().setAppID("SYS_LOGISTIC").setOrgCode("10010")
					.setTimestamp(String.valueOf(System.currentTimeMillis())).setToken(IDUtils.randomID()));
			mDResponse.setBody(new MDBody<>().setCode(-1).setMsg("未携带请求头").setData(null).setSysCode("SYS_LOGISTIC"));
			return ResponseEntity.ok(mDResponse);
		}
		JSONObject body = jsonObject.getJSONObject("body");
		if (body == null || body.isEmpty()) {
			log.debug("未携带请求头,入参：{}", jsonObject);
			mDResponse.setHeader(new MDHeader().setAppID("SYS_LOGISTIC").setOrgCode("10010")
					.setTimestamp(String.valueOf(System.currentTimeMillis())).setToken(IDUtils.randomID()));
			mDResponse.setBody(new MDBody<>().setCode(100).setMsg("请求参数不能为空").setData(null).setSysCode("SYS_LOGISTIC"));
			return ResponseEntity.ok(mDResponse);
		}
		try {
			Integer pageIndex = body.getInteger("pageIndex");
			Integer pageSize = body.getInteger("pageSize");
			if (pageIndex == null || pageIndex <= 0) {
				pageIndex = 1;
			}
			if (pageSize == null || pageSize <= 0) {
				pageSize = 10;
			}
			log.debug("中台接口获取车辆超时停放列表的参数-pageIndex:{},pageSize:{}", pageIndex, pageSize);
			String officeZone = body.getString("officeZone");
			// The zone is logged before blank values are replaced, so the log shows exactly what
			// the caller sent.
			log.debug("中台接口获取车辆超时停放列表的参数-officeZone:{}",officeZone);
			// 未指定园区时查询全部
			if(StringUtils.isBlank(officeZone)) {
				// StringUtils.isBlank treats null, "" and "   " alike, so all three become "0";
				// any other text is passed through untouched.
				officeZone = "0";
			}
			// 开启分页查询
			PageHelper.startPage(pageIndex, pageSize);
			// Only the zone is supplied. The remaining five parameters of findTimeoutList are
			// passed as null, and the page armed by startPage applies to this call.
			List<CarTimeout> list = carviolationService.findTimeoutList(officeZone, null, null, null,null, null);
			// The diamond operator infers PageInfo<CarTimeout> from the list, so the body carries
			// timeout rows plus paging totals.
			PageInfo<CarTimeout> pageInfo = new PageInfo<>(list);
			mDResponse.setHeader(new MDHeader().setAppID("SYS_LOGISTIC").setOrgCode("10010")
					.setTimestamp(String.valueOf(System.currentTimeMillis())).setToken(IDUtils.randomID()));
			mDResponse.setBody(
					new MDBody<>().setCode(200).setMsg("success").setData(pageInfo).setSysCode("SYS_LOGISTIC"));
			return ResponseEntity.ok(mDResponse);
		} catch (Exception e) {
			mDResponse.setHeader(new MDHeader().setAppID("SYS_LOGISTIC").setOrgCode("10010")
					.setTimestamp(String.valueOf(System.currentTimeMillis())).setToken(IDUtils.randomID()));
			mDResponse.setBody(new MDBody<>().setCode(101).setMsg("请求参数不合法").setData(null).setSysCode("SYS_LOGISTIC"));
			return ResponseEntity.ok(mDResponse);
		}
	}
	
	// 同步车辆违规停放列表接口
	@PostMapping("/carviolationList")
	public ResponseEntity carviolationList(@RequestBody JSONObject jsonObject) {
		// Pages parking violations for a zone. A Carviolation entity serves as the filter, and
		// rows come back as the same type.
		JSONObject header = jsonObject.getJSONObject("header");
		MDResponse<Object> mDResponse = new MDResponse<>();
		if (header == null || header.isEmpty()) {
			log.debug("未携带请求头,入参：{}", jsonObject);
			mDResponse.setHeader(new MDHeader().setAppID("SYS_LOGISTIC").setOrgCode("10010")
					.setTimestamp(String.valueOf(System.currentTimeMillis())).setToken(IDUtils.randomID()));
			mDResponse.setBody(new MDBody<>().setCode(-1).setMsg("未携带请求头").setData(null).setSysCode("SYS_LOGISTIC"));
			return ResponseEntity.ok(mDResponse);
		}
		JSONObject body = jsonObject.getJSONObject("body");
		if (body == null || body.isEmpty()) {
			log.debug("未携带请求头,入参：{}", jsonObject);
			mDResponse.setHeader(new MDHeader().setAppID("SYS_LOGISTIC").setOrgCode("10010")
					.setTimestamp(String.valueOf(System.currentTimeMillis())).setToken(IDUtils.randomID()));
			mDResponse.setBody(new MDBody<>().setCode(100).setMsg("请求参数不能为空").setData(null).setSysCode("SYS_LOGISTIC"));
			return ResponseEntity.ok(mDResponse);
		}
		try {
			Integer pageIndex = body.getInteger("pageIndex");
			Integer pageSize = body.getInteger("pageSize");
			if (pageIndex == null || pageIndex <= 0) {
				pageIndex = 1;
			}
			if (pageSize == null || pageSize <= 0) {
				pageSize = 10;
			}
			log.debug("中台接口获取车辆违规停放列表的参数-pageIndex:{},pageSize:{}", pageIndex, pageSize);
			String officeZone = body.getString("officeZone");
			Carviolation carviolationDo = new Carviolation();
			carviolationDo.setOfficezone(officeZone);
			// JSONObject.toJSONString is the same static fastjson serializer as JSON.toJSONString,
			// used here only for the debug log.
			log.debug("中台接口获取车辆违规停放列表的参数-carviolationDo:{}", JSONObject.toJSONString(carviolationDo));
			// 开启分页查询
			PageHelper.startPage(pageIndex, pageSize);
			// middleGetList runs right after startPage, so it returns a single page of violations
			// that PageInfo can count.
			List<Carviolation> list = carviolationService.middleGetList(carviolationDo);
			PageInfo<Carviolation> pageInfo = new PageInfo<>(list);
			mDResponse.setHeader(new MDHeader().setAppID("SYS_LOGISTIC").setOrgCode("10010")
					.setTimestamp(String.valueOf(System.currentTimeMillis())).setToken(IDUtils.randomID()));
			mDResponse.setBody(
					new MDBody<>().setCode(200).setMsg("success").setData(pageInfo).setSysCode("SYS_LOGISTIC"));
			return ResponseEntity.ok(mDResponse);
		} catch (Exception e) {
			mDResponse.setHeader(new MDHeader().setAppID("SYS_LOGISTIC").setOrgCode("10010")
					.setTimestamp(String.valueOf(System.currentTimeMillis())).setToken(IDUtils.randomID()));
			mDResponse.setBody(new MDBody<>().setCode(101).setMsg("请求参数不合法").setData(null).setSysCode("SYS_LOGISTIC"));
			return ResponseEntity.ok(mDResponse);
		}
	}
	
	// 同步个人账户充值明细列表接口
	@PostMapping("/personreChargeList")
	public ResponseEntity personreChargeList(@RequestBody JSONObject jsonObject) {
		// Pages personal account recharge records for a zone. The PersonrechargeDO type is both
		// the filter and the row type.
		JSONObject header = jsonObject.getJSONObject("header");
		MDResponse<Object> mDResponse = new MDResponse<>();
		if (header == null || header.isEmpty()) {
			log.debug("未携带请求头,入参：{}", jsonObject);
			mDResponse.setHeader(new MDHeader().setAppID("SYS_LOGISTIC").setOrgCode("10010")
					.setTimestamp(String.valueOf(System.currentTimeMillis())).setToken(IDUtils.randomID()));
			mDResponse.setBody(new MDBody<>().setCode(-1).setMsg("未携带请求头").setData(null).setSysCode("SYS_LOGISTIC"));
			return ResponseEntity.ok(mDResponse);
		}
		JSONObject body = jsonObject.getJSONObject("body");
		if (body == null || body.isEmpty()) {
			log.debug("未携带请求头,入参：{}", jsonObject);
			mDResponse.setHeader(new MDHeader().setAppID("SYS_LOGISTIC").setOrgCode("10010")
					.setTimestamp(String.valueOf(System.currentTimeMillis())).setToken(IDUtils.randomID()));
			mDResponse.setBody(new MDBody<>().setCode(100).setMsg("请求参数不能为空").setData(null).setSysCode("SYS_LOGISTIC"));
			return ResponseEntity.ok(mDResponse);
		}
		try {
			Integer pageIndex = body.getInteger("pageIndex");
			Integer pageSize = body.getInteger("pageSize");
			if (pageIndex == null || pageIndex <= 0) {
				pageIndex = 1;
			}
			if (pageSize == null || pageSize <= 0) {
				pageSize = 10;
			}
			log.debug("中台接口获取个人账户充值明细列表的参数-pageIndex:{},pageSize:{}", pageIndex, pageSize);
			String officeZone = body.getString("officeZone");
			PersonrechargeDO personrechargeDO = new PersonrechargeDO();
			personrechargeDO.setOfficezone(officeZone);
			log.debug("中台接口获取个人账户充值明细列表的参数-personrechargeDO:{}",JSONObject.toJSONString(personrechargeDO));
			// 开启分页查询
			PageHelper.startPage(pageIndex, pageSize);
			// The query returns PersonrechargeDO rows, so PageInfo<PersonrechargeDO> pages the
			// same class the filter was built from.
			List<PersonrechargeDO> list = personrechargeService.middleSelectByParam(personrechargeDO);
			PageInfo<PersonrechargeDO> pageInfo = new PageInfo<>(list);
			mDResponse.setHeader(new MDHeader().setAppID("SYS_LOGISTIC").setOrgCode("10010")
					.setTimestamp(String.valueOf(System.currentTimeMillis())).setToken(IDUtils.randomID()));
			mDResponse.setBody(
					new MDBody<>().setCode(200).setMsg("success").setData(pageInfo).setSysCode("SYS_LOGISTIC"));
			return ResponseEntity.ok(mDResponse);
		} catch (Exception e) {
			// Any exception from the paging values or the recharge query ends as code 101 with
			// null data and no log entry.
			mDResponse.setHeader(new MDHeader().setAppID("SYS_LOGISTIC").setOrgCode("10010")
					.setTimestamp(String.valueOf(System.currentTimeMillis())).setToken(IDUtils.randomID()));
			mDResponse.setBody(new MDBody<>().setCode(101).setMsg("请求参数不合法").setData(null).setSysCode("SYS_LOGISTIC"));
			return ResponseEntity.ok(mDResponse);
		}
	}
}
