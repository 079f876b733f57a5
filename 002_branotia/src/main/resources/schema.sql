-- Tables of the service, created when absent (spring.sql.init.mode=always).

-- system accounts and their menu roles
CREATE TABLE IF NOT EXISTS tb_sysuser (
  id VARCHAR(64) NOT NULL PRIMARY KEY,
  useraccount VARCHAR(64) NOT NULL UNIQUE,
  password VARCHAR(128),
  roleid VARCHAR(64),
  remark VARCHAR(255),
  isdelete INT DEFAULT 0,
  officezone VARCHAR(64),
  username VARCHAR(64),
  accountstate INT,
  telphone VARCHAR(20),
  managelevel VARCHAR(4),
  servicetype INT
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_sysrole (
  roleid VARCHAR(64) NOT NULL PRIMARY KEY,
  rolename VARCHAR(64),
  createtime DATETIME,
  isdelete INT DEFAULT 0,
  managelevel VARCHAR(4),
  officezone VARCHAR(64),
  servicetype VARCHAR(8)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_sysuserrole (
  uroleid VARCHAR(64) NOT NULL PRIMARY KEY,
  roleid VARCHAR(64),
  userid VARCHAR(64),
  KEY idx_sysuserrole_user (userid),
  KEY idx_sysuserrole_role (roleid)
) DEFAULT CHARSET=utf8mb4;

-- organisation: the root is deptno '0', office zones are its children
CREATE TABLE IF NOT EXISTS tb_department (
  deptno VARCHAR(64) NOT NULL PRIMARY KEY,
  dept_name VARCHAR(128),
  parent_id VARCHAR(64),
  level INT,
  `order` INT,
  operator VARCHAR(64),
  isdelete VARCHAR(2) DEFAULT '0',
  createtime DATETIME,
  KEY idx_department_parent (parent_id)
) DEFAULT CHARSET=utf8mb4;

-- staff, their business roles, visitors' app accounts
CREATE TABLE IF NOT EXISTS tb_userinfo (
  userid VARCHAR(64) NOT NULL PRIMARY KEY,
  username VARCHAR(64),
  employeenum VARCHAR(64),
  telphone VARCHAR(20),
  idcardno VARCHAR(32),
  deptno VARCHAR(64),
  picsrc VARCHAR(255),
  gender INT,
  birthday DATE,
  nativeplace VARCHAR(128),
  nation INT,
  marry INT,
  education INT,
  email VARCHAR(128),
  address VARCHAR(255),
  jobname VARCHAR(64),
  joblevel INT,
  createdtime DATETIME,
  workaddress VARCHAR(255),
  isdelete INT DEFAULT 0,
  operator VARCHAR(64),
  roleid VARCHAR(64),
  persontype INT,
  openid VARCHAR(128),
  appopenid VARCHAR(128),
  open_second_account INT DEFAULT 0,
  officezone VARCHAR(64),
  subsidy INT,
  qrcode VARCHAR(255),
  deletetime DATETIME,
  KEY idx_userinfo_appopenid (appopenid),
  KEY idx_userinfo_officezone (officezone)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_userrole (
  id VARCHAR(64) NOT NULL PRIMARY KEY,
  userid VARCHAR(64),
  roleid VARCHAR(64),
  createtime DATETIME,
  KEY idx_userrole_user (userid),
  KEY idx_userrole_role (roleid)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_visitoraccount (
  id VARCHAR(64) NOT NULL PRIMARY KEY,
  name VARCHAR(64),
  temporaryaccount VARCHAR(64),
  idcard VARCHAR(32),
  createtime DATETIME,
  operator VARCHAR(64),
  officezone VARCHAR(64),
  openid VARCHAR(128),
  appopenid VARCHAR(128),
  telphone VARCHAR(20),
  qrcode VARCHAR(255),
  KEY idx_visitoraccount_appopenid (appopenid)
) DEFAULT CHARSET=utf8mb4;

-- operation log
CREATE TABLE IF NOT EXISTS tb_logs (
  id VARCHAR(64) NOT NULL PRIMARY KEY,
  moduleid INT,
  modulename VARCHAR(64),
  logdesc VARCHAR(500),
  operator VARCHAR(64),
  operatorname VARCHAR(64),
  officezone VARCHAR(64),
  createtime DATETIME,
  KEY idx_logs_createtime (createtime)
) DEFAULT CHARSET=utf8mb4;

-- ---- outside hosts: SMS, WeChat, FastDFS, Kafka ----
-- WeChat template message definitions, one per TemplateType constant (name = the constant)
CREATE TABLE IF NOT EXISTS tb_systemplate (
  id INT AUTO_INCREMENT PRIMARY KEY,
  name VARCHAR(64) NOT NULL,
  wechat_tid VARCHAR(128),
  title VARCHAR(128),
  content TEXT,
  UNIQUE KEY uk_systemplate_name (name)
) DEFAULT CHARSET=utf8mb4;

-- face-scan meals consumed from Kafka (KafkaMessageHandler): meal windows and prices, holidays,
-- device records, dining rooms and their devices, meal-card accounts, consumption and deduction records
CREATE TABLE IF NOT EXISTS tb_sysmealtime (
  id INT AUTO_INCREMENT PRIMARY KEY,
  workday INT,
  mealtimes INT,
  starttime CHAR(5),
  endtime CHAR(5),
  updatetime DATETIME,
  operator VARCHAR(64),
  UNIQUE KEY uk_sysmealtime (workday, mealtimes)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_sysmealamount (
  id INT AUTO_INCREMENT PRIMARY KEY,
  subssidy INT,
  mealtimes INT,
  first INT,
  amount DECIMAL(10,2),
  updatetime DATETIME,
  operator VARCHAR(64),
  UNIQUE KEY uk_sysmealamount (subssidy, mealtimes, first)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_holidayinfo (
  holidayid INT AUTO_INCREMENT PRIMARY KEY,
  holidayname VARCHAR(32),
  holidayyear CHAR(4),
  holidaymonth CHAR(2),
  holidayday CHAR(2),
  isdelete INT DEFAULT 0,
  holidaydate DATE,
  UNIQUE KEY uk_holidayinfo_date (holidaydate)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_devicerecord (
  id VARCHAR(64) NOT NULL PRIMARY KEY,
  capturedMessageType VARCHAR(16),
  visiId VARCHAR(64),
  userName VARCHAR(255),
  userId VARCHAR(255),
  capturedTime VARCHAR(19),
  capturedImage VARCHAR(255),
  reqId VARCHAR(64),
  userType VARCHAR(8),
  deviceType VARCHAR(8),
  deviceNo VARCHAR(64),
  derectionFlag VARCHAR(8),
  officeZone VARCHAR(64),
  KEY idx_devicerecord_user (userId, capturedTime)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_diningroom (
  id VARCHAR(64) NOT NULL PRIMARY KEY,
  diningname VARCHAR(64),
  type TINYINT,
  operator VARCHAR(64),
  officezone VARCHAR(64),
  isdelete INT DEFAULT 0,
  businessid VARCHAR(64),
  counterid VARCHAR(64),
  operaterid VARCHAR(64),
  certid VARCHAR(64),
  password VARCHAR(128)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_diningdeviceinfo (
  configid INT AUTO_INCREMENT PRIMARY KEY,
  diningroomid VARCHAR(64),
  deviceno VARCHAR(64),
  operator VARCHAR(64),
  isdelete INT DEFAULT 0,
  KEY idx_diningdeviceinfo_deviceno (deviceno)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_useraccount (
  accountid VARCHAR(64) NOT NULL PRIMARY KEY,
  userid VARCHAR(64),
  cardnumber VARCHAR(64),
  operator VARCHAR(64),
  cardbalance DECIMAL(10,2) DEFAULT 0,
  createtime DATETIME,
  isdelete INT DEFAULT 0,
  KEY idx_useraccount_cardnumber (cardnumber)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_consumerecord (
  consumeid VARCHAR(64) NOT NULL PRIMARY KEY,
  userid VARCHAR(64),
  consumetime DATETIME,
  deviceno VARCHAR(64),
  mealtimes TINYINT,
  isfirst TINYINT,
  consumeamount DECIMAL(10,2),
  username VARCHAR(64),
  subsidytype TINYINT,
  cardnumber VARCHAR(64),
  diningroomid VARCHAR(64),
  deptno VARCHAR(64),
  consumptionmode INT,
  unitid VARCHAR(64),
  unitname VARCHAR(128),
  officezone VARCHAR(64),
  KEY idx_consumerecord_time (consumetime)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_reduce (
  reduceid VARCHAR(64) NOT NULL PRIMARY KEY,
  userid VARCHAR(64),
  deductionamount DECIMAL(10,2),
  deductiontime DATETIME,
  cardnumber VARCHAR(64),
  diningroomid VARCHAR(64),
  reducetype INT,
  unitid VARCHAR(64),
  unitname VARCHAR(128),
  officezone VARCHAR(64),
  username VARCHAR(64),
  KEY idx_reduce_time (deductiontime)
) DEFAULT CHARSET=utf8mb4;

-- ---- outside hosts: lane cameras and parks (parking platform), face devices, CMPay top-ups ----
CREATE TABLE IF NOT EXISTS tb_cardevice (
  f_chnl_i_d VARCHAR(32) NOT NULL PRIMARY KEY,
  f_chnl_no VARCHAR(32),
  f_park_i_d VARCHAR(32),
  f_op_user_i_d VARCHAR(64),
  f_op_last_time VARCHAR(19),
  f_c_p_u_i_d VARCHAR(64),
  f_mac_addr VARCHAR(64),
  f_chnl_type_i_d VARCHAR(8),
  f_chnl_name VARCHAR(64),
  f_address VARCHAR(255),
  f_linkman VARCHAR(64),
  f_link_phone VARCHAR(32),
  officezone VARCHAR(64),
  KEY idx_cardevice_officezone (officezone)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_parkconfig (
  id VARCHAR(32) NOT NULL PRIMARY KEY,
  parkid VARCHAR(32),
  parkname VARCHAR(128),
  officezone VARCHAR(64),
  officezonename VARCHAR(128)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_facedevice (
  device_no VARCHAR(64) NOT NULL PRIMARY KEY,
  device_type VARCHAR(8),
  longi_tude VARCHAR(32),
  lati_tude VARCHAR(32),
  derection_flag VARCHAR(8),
  device_name VARCHAR(128),
  device_location VARCHAR(255),
  device_status VARCHAR(8),
  device_switch VARCHAR(8),
  pstn_nm VARCHAR(128),
  officezone VARCHAR(64),
  type VARCHAR(8),
  KEY idx_facedevice_officezone (officezone)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_personrecharge (
  chargeid VARCHAR(32) NOT NULL PRIMARY KEY,
  cardno VARCHAR(64),
  userid VARCHAR(64),
  rechargemount DECIMAL(12,2),
  rechargetime DATETIME,
  operator VARCHAR(64),
  type INT,
  orderid VARCHAR(64),
  status INT,
  unitid VARCHAR(64),
  unitname VARCHAR(128),
  officezone VARCHAR(64),
  KEY idx_personrecharge_cardno (cardno)
) DEFAULT CHARSET=utf8mb4;

-- ---- shared by several areas: business contact persons per zone, visitor cars, second accounts ----
CREATE TABLE IF NOT EXISTS tb_sysinterface_user (
  id INT AUTO_INCREMENT PRIMARY KEY,
  userid VARCHAR(64),
  name VARCHAR(64),
  deptno VARCHAR(64),
  deptname VARCHAR(128),
  telphone VARCHAR(20),
  usertype INT,
  officezone VARCHAR(64),
  officezonename VARCHAR(128),
  type INT,
  operater VARCHAR(64),
  updatetime DATETIME,
  KEY idx_zone_type (officezone, type)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_visitorcar (
  visitorcarid VARCHAR(32) NOT NULL PRIMARY KEY,
  visitorcardno VARCHAR(200),
  visitortelphone VARCHAR(32),
  visitoridcard VARCHAR(32),
  visitorcause VARCHAR(255),
  begintime DATETIME,
  endtime DATETIME,
  covername VARCHAR(64),
  covertelphone VARCHAR(32),
  officezone VARCHAR(32),
  operator VARCHAR(32),
  createtime DATETIME,
  idtype INT,
  deviceid VARCHAR(255),
  retinue INT,
  remark VARCHAR(255),
  visitorunit VARCHAR(128),
  monthlycardid VARCHAR(255),
  visitorname VARCHAR(64)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_secondaccount (
  id VARCHAR(32) NOT NULL PRIMARY KEY,
  userid VARCHAR(64),
  cardnumber VARCHAR(18),
  createtime DATETIME,
  operator VARCHAR(64),
  pic VARCHAR(255),
  officezone VARCHAR(64)
) DEFAULT CHARSET=utf8mb4;

-- ---- administration ----
-- console menus and the system roles that see them
CREATE TABLE IF NOT EXISTS tb_sysmenu (
  id INT AUTO_INCREMENT PRIMARY KEY,
  menu_name VARCHAR(64),
  pid INT NOT NULL DEFAULT 0,
  menu_type VARCHAR(16),
  sort TINYINT,
  icon VARCHAR(128),
  menu_state VARCHAR(16),
  delete_flag TINYINT DEFAULT 0,
  create_time DATETIME,
  operator VARCHAR(64),
  description VARCHAR(255),
  path VARCHAR(255)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_sysmenu_role (
  menu_id INT,
  role_id VARCHAR(64),
  KEY idx_sysmenu_role_role (role_id, menu_id),
  KEY idx_sysmenu_role_menu (menu_id)
) DEFAULT CHARSET=utf8mb4;

-- business roles, the rights they grant (permissionInfo: PermissionExt JSON) and the rights catalogue
CREATE TABLE IF NOT EXISTS tb_role (
  roleid VARCHAR(64) NOT NULL PRIMARY KEY,
  rolename VARCHAR(64),
  operator VARCHAR(64),
  createdtime DATETIME,
  isdelete INT DEFAULT 0,
  roledesc VARCHAR(255),
  unifiedAuth VARCHAR(16),
  officeZone VARCHAR(64)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_roleright (
  id VARCHAR(64) NOT NULL PRIMARY KEY,
  roleid VARCHAR(64),
  rightid VARCHAR(16),
  permissionInfo TEXT,
  createtime DATETIME,
  KEY idx_roleright_role (roleid)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_permission (
  rightid VARCHAR(16) NOT NULL PRIMARY KEY,
  moduleName VARCHAR(64),
  moduleType INT,
  isdelete INT DEFAULT 0,
  createTime DATETIME
) DEFAULT CHARSET=utf8mb4;

-- dictionaries
CREATE TABLE IF NOT EXISTS tb_job (
  id INT AUTO_INCREMENT PRIMARY KEY,
  code VARCHAR(32),
  name VARCHAR(64),
  isdelete INT DEFAULT 0
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_joblevel (
  id INT AUTO_INCREMENT PRIMARY KEY,
  code VARCHAR(32),
  name VARCHAR(64),
  isdelete INT DEFAULT 0
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_education (
  id INT AUTO_INCREMENT PRIMARY KEY,
  code VARCHAR(32),
  name VARCHAR(64),
  isdelete INT DEFAULT 0
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_nation (
  id INT AUTO_INCREMENT PRIMARY KEY,
  code VARCHAR(32),
  name VARCHAR(64),
  isdelete INT DEFAULT 0
) DEFAULT CHARSET=utf8mb4;

-- notices and announcements
CREATE TABLE IF NOT EXISTS tb_information (
  id VARCHAR(64) NOT NULL PRIMARY KEY,
  title VARCHAR(200),
  content TEXT,
  message_type INT,
  office_zone VARCHAR(64),
  is_delete INT DEFAULT 0,
  approval INT DEFAULT 0,
  operator VARCHAR(64),
  create_time DATETIME,
  KEY idx_information_zone (office_zone, create_time)
) DEFAULT CHARSET=utf8mb4;

-- who gets the SMS of each kind (type 1: repairs)
CREATE TABLE IF NOT EXISTS tb_sms_linkman (
  id INT AUTO_INCREMENT PRIMARY KEY,
  type INT NOT NULL,
  telphone VARCHAR(20),
  UNIQUE KEY uk_sms_linkman_type (type)
) DEFAULT CHARSET=utf8mb4;
-- (end of administration)


-- ---- canteen ----
-- dishes and their categories, food purchases, menus and their dishes per meal and category
CREATE TABLE IF NOT EXISTS tb_dishes (
  dishesid VARCHAR(32) NOT NULL PRIMARY KEY,
  dishesname VARCHAR(64),
  dishestype TINYINT,
  price DECIMAL(10,2),
  picurl VARCHAR(255),
  officezone VARCHAR(64)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_foodclassify (
  id INT AUTO_INCREMENT PRIMARY KEY,
  name VARCHAR(64),
  officezone VARCHAR(64),
  isdelete TINYINT DEFAULT 0
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_foodmaterial (
  materialid VARCHAR(32) NOT NULL PRIMARY KEY,
  productname VARCHAR(64),
  price DECIMAL(10,2),
  number DECIMAL(10,2),
  totalprice DECIMAL(12,2),
  createtime DATETIME,
  officezone VARCHAR(64),
  diningroomid VARCHAR(64)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_foodmenu (
  foodid VARCHAR(32) NOT NULL PRIMARY KEY,
  diningroomid VARCHAR(64),
  menudate DATE,
  KEY idx_foodmenu_room_date (diningroomid, menudate)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_foodmenudetail (
  detailid VARCHAR(32) NOT NULL PRIMARY KEY,
  foodid VARCHAR(32),
  mealtimes TINYINT,
  classifyid TINYINT,
  dishesids VARCHAR(2000),
  KEY idx_foodmenudetail_foodid (foodid)
) DEFAULT CHARSET=utf8mb4;

-- buffet schemes and their prices
CREATE TABLE IF NOT EXISTS tb_buffet (
  id VARCHAR(32) NOT NULL PRIMARY KEY,
  programme VARCHAR(64),
  officezone VARCHAR(64),
  operator VARCHAR(64)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_buffetdetail (
  id VARCHAR(32) NOT NULL PRIMARY KEY,
  buffetid VARCHAR(32),
  diningroomid VARCHAR(64),
  diningtype INT,
  begintime DATETIME,
  endtime DATETIME,
  firstbuffetcost DECIMAL(10,2),
  firstunitsubsidy DECIMAL(10,2),
  firstpersonal DECIMAL(10,2),
  secondbuffetcost DECIMAL(10,2),
  secondunitsubsidy DECIMAL(10,2),
  secondpersonal DECIMAL(10,2)
) DEFAULT CHARSET=utf8mb4;

-- room bookings for a meal (state 1 new, 2 done, 3 cancelled)
CREATE TABLE IF NOT EXISTS tb_mealbook (
  mealbookid VARCHAR(32) NOT NULL PRIMARY KEY,
  diningroomid VARCHAR(64),
  mealname VARCHAR(64),
  menudate DATETIME,
  mealtimes TINYINT,
  peplenum INT,
  operator VARCHAR(64),
  createtime DATETIME,
  officezone VARCHAR(64),
  booktelphone VARCHAR(20),
  bookname VARCHAR(64),
  state TINYINT DEFAULT 1,
  KEY idx_mealbook_room_date (diningroomid, menudate, state)
) DEFAULT CHARSET=utf8mb4;

-- goods to pre-order per dining room and pickup period
CREATE TABLE IF NOT EXISTS tb_goodsstock (
  productid VARCHAR(32) NOT NULL PRIMARY KEY,
  productname VARCHAR(16),
  productidprice DECIMAL(10,2),
  pic VARCHAR(255),
  productstock INT,
  productdescription VARCHAR(255),
  productstatus TINYINT DEFAULT 1,
  categorytype TINYINT,
  createtime VARCHAR(10),
  operator VARCHAR(64),
  takingperiod VARCHAR(16),
  specifications VARCHAR(32),
  officezone VARCHAR(64),
  diningroomid VARCHAR(64)
) DEFAULT CHARSET=utf8mb4;

-- coupons, their types, and the coupons handed to staff (userid) or visitors (visitor account id)
CREATE TABLE IF NOT EXISTS tb_ticketinfo (
  id VARCHAR(32) NOT NULL PRIMARY KEY,
  ticketname VARCHAR(20),
  ticketcount INT,
  tickettype INT,
  ticketdesc VARCHAR(200),
  officezone VARCHAR(64),
  operator VARCHAR(64),
  createtime DATETIME,
  begintime DATETIME,
  invalidtime DATETIME,
  amount DECIMAL(10,2),
  isdelete INT DEFAULT 0,
  bookid VARCHAR(32),
  settlement DECIMAL(10,2),
  pic VARCHAR(255)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_ticketdic (
  id INT AUTO_INCREMENT PRIMARY KEY,
  name VARCHAR(32),
  isdelete INT DEFAULT 0
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_ticketclaim (
  id VARCHAR(32) NOT NULL PRIMARY KEY,
  ticketid VARCHAR(32),
  visitorid VARCHAR(64),
  isuse INT DEFAULT 0,
  gettime DATETIME,
  usetime DATETIME,
  KEY idx_ticketclaim_visitor (visitorid, ticketid)
) DEFAULT CHARSET=utf8mb4;
-- (end of canteen)


-- ---- accounts, payments and reports ----
-- goods orders paid from the CCB wallet and their lines
CREATE TABLE IF NOT EXISTS tb_order (
  orderid VARCHAR(32) NOT NULL PRIMARY KEY,
  buyername VARCHAR(64),
  buyerphone VARCHAR(32),
  buyeraddress VARCHAR(255),
  userid VARCHAR(64),
  orderamount DECIMAL(10,2),
  orderstatus TINYINT,
  paystatus TINYINT,
  create_time DATETIME,
  wxopenid VARCHAR(128),
  officezone VARCHAR(64),
  taketime VARCHAR(19),
  diningroomid VARCHAR(64),
  unitid VARCHAR(64),
  unitname VARCHAR(128),
  subsidy VARCHAR(8),
  KEY idx_order_user (userid),
  KEY idx_order_diningroom (diningroomid)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_orderdetail (
  detailid VARCHAR(32) NOT NULL PRIMARY KEY,
  orderid VARCHAR(32),
  productid VARCHAR(64),
  productname VARCHAR(128),
  productprice DECIMAL(10,2),
  productquantity INT,
  producticon VARCHAR(255),
  createtime DATETIME,
  KEY idx_orderdetail_order (orderid)
) DEFAULT CHARSET=utf8mb4;

-- official (unit) cards, their top-ups and the transfers between them
CREATE TABLE IF NOT EXISTS tb_officialcard (
  cardid VARCHAR(32) NOT NULL PRIMARY KEY,
  cardno VARCHAR(64),
  balance DECIMAL(12,2) DEFAULT 0,
  state INT DEFAULT 1,
  isdelete INT DEFAULT 0,
  officezone VARCHAR(64),
  unit VARCHAR(64),
  deptname VARCHAR(128),
  operator VARCHAR(64),
  createtime DATETIME,
  KEY idx_officialcard_cardno (cardno)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_officialrecharge (
  id VARCHAR(32) NOT NULL PRIMARY KEY,
  cardno VARCHAR(64),
  deptno1 VARCHAR(64),
  unitname VARCHAR(128),
  rechargeamount DECIMAL(12,2),
  rechargetype INT,
  createtime DATETIME,
  officezone VARCHAR(64),
  KEY idx_officialrecharge_cardno (cardno)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_unittransfer (
  id VARCHAR(32) NOT NULL PRIMARY KEY,
  cardnumber VARCHAR(64),
  receiptcardnumber VARCHAR(64),
  amount DECIMAL(12,2),
  operator VARCHAR(64),
  createtime DATETIME
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_batchtask (
  id INT AUTO_INCREMENT PRIMARY KEY,
  name VARCHAR(128),
  desction VARCHAR(255),
  officezone VARCHAR(64),
  createtime DATETIME
) DEFAULT CHARSET=utf8mb4;

-- monthly reports, filled outside the service: summary per zone, unit and month with its meal details,
-- reconciliation per unit and dining room, its persons, and the subsidy details
CREATE TABLE IF NOT EXISTS tb_tjSummary (
  id VARCHAR(32) NOT NULL PRIMARY KEY,
  officezone VARCHAR(64),
  unit VARCHAR(64),
  year VARCHAR(4),
  month VARCHAR(2),
  totalconsume DECIMAL(14,2) DEFAULT 0,
  totalrecharge DECIMAL(14,2) DEFAULT 0,
  totalbalance DECIMAL(14,2) DEFAULT 0,
  totalmeal INT DEFAULT 0
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_tjconsumedetail (
  id VARCHAR(32) NOT NULL PRIMARY KEY,
  sumid VARCHAR(32),
  diningtype VARCHAR(2),
  totalmeals INT DEFAULT 0,
  totalsubsidy DECIMAL(14,2) DEFAULT 0,
  totalnosubsidy DECIMAL(14,2) DEFAULT 0,
  total DECIMAL(14,2) DEFAULT 0,
  year VARCHAR(4),
  month VARCHAR(2),
  KEY idx_tjconsumedetail_sum (sumid)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_reconciliation (
  id VARCHAR(32) NOT NULL PRIMARY KEY,
  dept_no VARCHAR(64),
  dining_room_id VARCHAR(64),
  year VARCHAR(4),
  month VARCHAR(2),
  office_zone VARCHAR(64),
  create_time DATETIME,
  psubsidy_amount DECIMAL(14,2),
  pnosubsidy_amount DECIMAL(14,2),
  unit_person_amount DECIMAL(14,2),
  unit_ticket_amount DECIMAL(14,2),
  total_amount DECIMAL(14,2)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_reconciliation_person (
  r_pid VARCHAR(32) NOT NULL PRIMARY KEY,
  rid VARCHAR(32),
  unit_id VARCHAR(64),
  unit_name VARCHAR(128),
  dept_no VARCHAR(64),
  employee_num VARCHAR(64),
  name VARCHAR(64),
  subsidy INT,
  consume_month VARCHAR(2),
  year VARCHAR(4),
  amount DECIMAL(12,2),
  create_time DATETIME,
  dining_room_id VARCHAR(64),
  KEY idx_reconciliation_person_rid (rid)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_statistics_subsidy (
  id VARCHAR(32) NOT NULL PRIMARY KEY,
  rid VARCHAR(32),
  unit_id VARCHAR(64),
  unit_name VARCHAR(128),
  dept_no VARCHAR(64),
  dept_name VARCHAR(128),
  employee_num VARCHAR(64),
  name VARCHAR(64),
  subsidy INT,
  month VARCHAR(6),
  amount DECIMAL(12,2),
  create_time DATETIME
) DEFAULT CHARSET=utf8mb4;

-- visitor cars of a zone (all zones when it is empty), for the dashboard
CREATE OR REPLACE PROCEDURE VISITORCAR_COUNT(IN p_officezone VARCHAR(64), OUT p_total INT)
  SELECT COUNT(*) INTO p_total FROM tb_visitorcar WHERE p_officezone IS NULL OR p_officezone = '' OR officezone = p_officezone;
-- (end of accounts, payments and reports)


-- ---- vehicles and parking ----
-- plate records pushed by the parking platform (/pushCarRecord), columns as CarDeviceRecord names them
CREATE TABLE IF NOT EXISTS tb_cardevicerecord (
  fBusID VARCHAR(64) NOT NULL PRIMARY KEY,
  fOpLastTime VARCHAR(64), fOpUserID VARCHAR(64), fCarTypeID VARCHAR(64), fCardID VARCHAR(64), fIsCard VARCHAR(64),
  fPlateCode VARCHAR(64), fPlateColor VARCHAR(64), fConfidence VARCHAR(64), fCarNumber VARCHAR(64),
  fInParkID VARCHAR(64), fInChnlID VARCHAR(64), fInTime VARCHAR(64), fInPlate VARCHAR(64), fInConfidence VARCHAR(64),
  fInUserID VARCHAR(64), fInCapMode VARCHAR(64), fInRemark VARCHAR(255),
  fOutParkID VARCHAR(64), fOutChnlID VARCHAR(64), fOutTime VARCHAR(64), fOutPlate VARCHAR(64), fOutConfidence VARCHAR(64),
  fOutUserID VARCHAR(64), fOutCapMode VARCHAR(64),
  fPayTime VARCHAR(64), fRateGroupID VARCHAR(64), fCommRateID VARCHAR(64), fHoliRateID VARCHAR(64), fTotalSecs VARCHAR(64),
  fFreeSecs VARCHAR(64), fDedSecs VARCHAR(64), fPaySecs VARCHAR(64), fCalcAmt VARCHAR(64), fDedAmt VARCHAR(64), fPayAmt VARCHAR(64),
  fInStatus VARCHAR(64), fOutStatus VARCHAR(64), fPayStatus VARCHAR(64), fExgID VARCHAR(64), fExgDate VARCHAR(64),
  fExgUserID VARCHAR(64), fOutRemark VARCHAR(255)
) DEFAULT CHARSET=utf8mb4;

-- parking places per office zone and the park of the parking platform that holds them
CREATE TABLE IF NOT EXISTS tb_carparking (
  parkingid VARCHAR(32) NOT NULL PRIMARY KEY,
  officezone VARCHAR(64),
  operator VARCHAR(64),
  createtime DATETIME,
  parkinglot INT,
  isdelete TINYINT DEFAULT 0,
  fparkid VARCHAR(32),
  surplus INT,
  KEY idx_carparking_officezone (officezone)
) DEFAULT CHARSET=utf8mb4;

-- shuttle buses, the bus stop dictionary and each bus's stops
CREATE TABLE IF NOT EXISTS tb_stopoverdic (
  id INT NOT NULL PRIMARY KEY,
  name VARCHAR(64)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_businfo (
  id VARCHAR(32) NOT NULL PRIMARY KEY,
  officezone VARCHAR(64),
  operator VARCHAR(64),
  carno VARCHAR(16),
  startaddress INT,
  starttime VARCHAR(8),
  endaddress INT,
  endtime VARCHAR(8),
  drivername VARCHAR(64),
  drivertelphone VARCHAR(32),
  seatnumber INT,
  gpsaddress VARCHAR(255),
  createtime DATETIME,
  commute VARCHAR(32)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_stopoverinfo (
  id INT AUTO_INCREMENT PRIMARY KEY,
  busid VARCHAR(32),
  stopoverid VARCHAR(32),
  stopovername VARCHAR(64),
  stopovertime TIME,
  KEY idx_stopoverinfo_busid (busid)
) DEFAULT CHARSET=utf8mb4;

-- reported parking violations (type 0 place, 1 posture, status 0 to be put right, 1 put right)
CREATE TABLE IF NOT EXISTS tb_carviolation (
  id VARCHAR(32) NOT NULL PRIMARY KEY,
  carno VARCHAR(16),
  location VARCHAR(255),
  type TINYINT,
  status TINYINT,
  revisepic VARCHAR(255),
  userid VARCHAR(64),
  username VARCHAR(64),
  phone VARCHAR(32),
  officezone VARCHAR(64),
  operator VARCHAR(64),
  manageid VARCHAR(64),
  createtime DATETIME,
  updatetime DATETIME,
  isdelete TINYINT DEFAULT 0,
  KEY idx_carviolation_createtime (createtime)
) DEFAULT CHARSET=utf8mb4;

-- days a car may stay parked, one row per office zone
CREATE TABLE IF NOT EXISTS tb_illegalparking (
  id VARCHAR(32) NOT NULL PRIMARY KEY,
  officezone VARCHAR(64),
  `interval` INT,
  createtime DATETIME,
  operator VARCHAR(64),
  UNIQUE KEY uk_illegalparking_officezone (officezone)
) DEFAULT CHARSET=utf8mb4;

-- staff and unit cars (belongtype 1 person, 2 unit) with their monthly card on the parking platform
CREATE TABLE IF NOT EXISTS tb_carinfo (
  cardid VARCHAR(32) NOT NULL PRIMARY KEY,
  carnumber VARCHAR(16),
  carlicense VARCHAR(255),
  brand VARCHAR(32),
  carcolour VARCHAR(32),
  belongtype INT,
  belongto VARCHAR(64),
  belongtoname VARCHAR(128),
  contacts VARCHAR(64),
  contactsname VARCHAR(64),
  phone VARCHAR(32),
  officezone VARCHAR(64),
  isdelete INT DEFAULT 0,
  createtime DATETIME,
  operator VARCHAR(64),
  monthlycardid VARCHAR(64),
  KEY idx_carinfo_carnumber (carnumber),
  KEY idx_carinfo_belongto (belongto)
) DEFAULT CHARSET=utf8mb4;

-- cars now in a park and passages through the lanes: filled from the parking platform's records
-- outside this service, only read here
CREATE TABLE IF NOT EXISTS tb_carinparking (
  id VARCHAR(32) NOT NULL PRIMARY KEY,
  officezone VARCHAR(64),
  carnumber VARCHAR(16),
  belongto VARCHAR(64),
  belongtoname VARCHAR(128),
  contacts VARCHAR(64),
  contactsname VARCHAR(64),
  phone VARCHAR(32),
  brand VARCHAR(32),
  model VARCHAR(32),
  intime VARCHAR(19),
  chnl VARCHAR(32),
  isnoticed VARCHAR(8),
  noticedtime VARCHAR(19),
  belongtype VARCHAR(4)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_passthroughinfo (
  id INT AUTO_INCREMENT PRIMARY KEY,
  officezone VARCHAR(64),
  personid VARCHAR(64),
  name VARCHAR(64),
  carno VARCHAR(16),
  telphone VARCHAR(32),
  createtime DATETIME,
  fcartypeid VARCHAR(32),
  fcardid VARCHAR(64),
  fIscard VARCHAR(8),
  fplatecolor VARCHAR(16),
  fcarnumber VARCHAR(16),
  fInparkid VARCHAR(32),
  fInchnlid VARCHAR(32),
  fIntime VARCHAR(19),
  fIncapmode VARCHAR(16),
  foutparkid VARCHAR(32),
  foutchnlid VARCHAR(32),
  fouttime VARCHAR(19),
  foutcapmode VARCHAR(16),
  belongtype VARCHAR(4),
  KEY idx_passthroughinfo_intime (fIntime)
) DEFAULT CHARSET=utf8mb4;

-- visitor cars' white list (type 1, a monthly card on the lanes in deviceno) and black list (type 2)
CREATE TABLE IF NOT EXISTS tb_visitorcarwhitelist (
  id VARCHAR(32) NOT NULL PRIMARY KEY,
  name VARCHAR(64),
  telphone VARCHAR(32),
  cardnumber VARCHAR(16),
  operator VARCHAR(64),
  createtime DATETIME,
  officezone VARCHAR(64),
  isdelete TINYINT DEFAULT 0,
  type TINYINT,
  cartype TINYINT,
  deviceno VARCHAR(1000),
  unit VARCHAR(128),
  monthlycardid VARCHAR(64),
  KEY idx_visitorcarwhitelist_cardnumber (cardnumber)
) DEFAULT CHARSET=utf8mb4;
-- (end of vehicles and parking)


-- ---- visitors and access records ----
-- visitors (state 1 approved, 2 pending, 3 rejected), the visitor black/white list (type 1 white, 2 black),
-- and the approvals and rejections given to visitors
CREATE TABLE IF NOT EXISTS tb_visitorinfo (
  visitorid VARCHAR(32) NOT NULL PRIMARY KEY,
  visitorname VARCHAR(50),
  deviceid VARCHAR(1000),
  visitortelphone VARCHAR(20),
  visitoridcard VARCHAR(32),
  facepic VARCHAR(255),
  visitorcause VARCHAR(255),
  begintime DATETIME,
  endtime DATETIME,
  covername VARCHAR(50),
  covertelphone VARCHAR(20),
  operator VARCHAR(32),
  department VARCHAR(100),
  visitorcompany VARCHAR(100),
  coverid VARCHAR(32),
  idcardtype INT,
  remark VARCHAR(255),
  createtime DATETIME,
  unit VARCHAR(100),
  officezone VARCHAR(32),
  state INT,
  KEY idx_visitorinfo_phone (visitortelphone),
  KEY idx_visitorinfo_idcard (visitoridcard),
  KEY idx_visitorinfo_createtime (createtime)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_visitorwhitelist (
  id VARCHAR(32) NOT NULL PRIMARY KEY,
  name VARCHAR(50),
  idcard VARCHAR(32),
  telphone VARCHAR(20),
  picurl VARCHAR(255),
  type TINYINT,
  deviceno VARCHAR(1000),
  officezone VARCHAR(32),
  operator VARCHAR(32),
  createtime DATETIME,
  isdelete TINYINT DEFAULT 0,
  KEY idx_visitorwhitelist_idcard (idcard, officezone)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_visitor_auth_record (
  id INT AUTO_INCREMENT PRIMARY KEY,
  visitor_telephone VARCHAR(20),
  auth_telephone VARCHAR(20),
  auth_content VARCHAR(255),
  auth_name VARCHAR(50),
  visitor_name VARCHAR(50),
  auth_time DATETIME,
  office_zone VARCHAR(32)
) DEFAULT CHARSET=utf8mb4;
-- (end of visitors and access records)


-- ---- meetings and repairs ----
-- rooms, room equipment, bookings (booktype 1 meeting, 2 visit invitation) and their participants
CREATE TABLE IF NOT EXISTS tb_meetingroom (
  meetingrid VARCHAR(32) NOT NULL PRIMARY KEY,
  meetingroomname VARCHAR(100),
  roomnumber VARCHAR(32),
  capacity INT,
  picurl VARCHAR(255),
  deptno VARCHAR(32),
  operator VARCHAR(64),
  deviceids VARCHAR(1000),
  createtime DATETIME,
  isdelete INT DEFAULT 0,
  officezone VARCHAR(64),
  KEY idx_meetingroom_officezone (officezone)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_meetingroomdevice (
  id VARCHAR(32) NOT NULL PRIMARY KEY,
  devicename VARCHAR(100),
  isdelete INT DEFAULT 0
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_meetingbooking (
  bookid VARCHAR(32) NOT NULL PRIMARY KEY,
  meetingrid VARCHAR(32),
  meetingtheme VARCHAR(200),
  meetingnotes TEXT,
  participantsamount INT,
  begintime DATETIME,
  endtime DATETIME,
  operator VARCHAR(64),
  createtime DATETIME,
  isdelete INT DEFAULT 0,
  meetinghost VARCHAR(64),
  meetingaddress VARCHAR(200),
  booktype INT,
  officezone VARCHAR(64),
  advancetime INT DEFAULT 60,
  KEY idx_meetingbooking_room (meetingrid, begintime)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_participants (
  id VARCHAR(32) NOT NULL PRIMARY KEY,
  bookid VARCHAR(32),
  name VARCHAR(64),
  idcard VARCHAR(32),
  telphone VARCHAR(20),
  unit VARCHAR(100),
  ismeal INT,
  isthrough INT,
  carnumber VARCHAR(16),
  pic VARCHAR(255),
  confirm INT DEFAULT 0,
  vip INT DEFAULT 0,
  userid VARCHAR(64),
  attended VARCHAR(1),
  createtime DATETIME,
  KEY idx_participants_bookid (bookid),
  KEY idx_participants_userid (userid)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_meetingpermissionconfig (
  configkey VARCHAR(64) NOT NULL PRIMARY KEY,
  configvalue VARCHAR(255)
) DEFAULT CHARSET=utf8mb4;

-- repairs: requests (state 1 reported, 2 handled, 3 fed back), handling, feedback, repair types, repair staff
CREATE TABLE IF NOT EXISTS tb_bookingrepair (
  id VARCHAR(32) NOT NULL PRIMARY KEY,
  repairmethod INT,
  position VARCHAR(200),
  descs VARCHAR(500),
  pic VARCHAR(500),
  officezone VARCHAR(64),
  repairtime DATETIME,
  userid VARCHAR(64),
  deptno VARCHAR(64),
  urgent INT,
  state INT,
  createtime DATETIME DEFAULT CURRENT_TIMESTAMP,
  KEY idx_bookingrepair_officezone (officezone),
  KEY idx_bookingrepair_userid (userid)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_repairhandle (
  id VARCHAR(32) NOT NULL PRIMARY KEY,
  repairid VARCHAR(32),
  repairuserid VARCHAR(64),
  repairtime DATETIME,
  processingresult INT,
  pic VARCHAR(500),
  operator VARCHAR(64),
  createtime DATETIME,
  KEY idx_repairhandle_repairid (repairid)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_repairfeedback (
  id VARCHAR(32) NOT NULL PRIMARY KEY,
  repairid VARCHAR(32),
  userid VARCHAR(64),
  servicerating INT,
  content VARCHAR(500),
  createtime DATETIME,
  KEY idx_repairfeedback_repairid (repairid)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_repairtypedic (
  id INT NOT NULL PRIMARY KEY,
  name VARCHAR(50),
  isdelete INT DEFAULT 0
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS tb_estatemanagement (
  eatateid VARCHAR(32) NOT NULL PRIMARY KEY,
  name VARCHAR(64),
  telphone VARCHAR(20),
  persontype INT,
  pic VARCHAR(255),
  openid VARCHAR(128),
  officezone VARCHAR(64),
  operator VARCHAR(64),
  createtime DATETIME,
  isdelete INT DEFAULT 0
) DEFAULT CHARSET=utf8mb4;
-- (end of meetings and repairs)


-- ---- middle platform feed ----
-- (end of middle platform feed)

