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

-- ---- outside hosts, part 1 (SMS, WeChat, FastDFS, Kafka) ----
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
  cardbalance DECIMAL(10,2),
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

-- ---- outside hosts, part 2: lane cameras and parks (parking platform), face devices, CMPay top-ups ----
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

-- ---- administration (SYS, issue 9) ----
-- (end of administration)


-- ---- canteen (CAN, issue 10) ----
-- (end of canteen)


-- ---- accounts, payments and reports (MON, issue 11) ----
-- (end of accounts, payments and reports)


-- ---- vehicles and parking (PRK, issue 12) ----
-- (end of vehicles and parking)


-- ---- visitors and access records (VIS, issue 13) ----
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


-- ---- meetings and repairs (MTG, REP, issue 14) ----
-- (end of meetings and repairs)


-- ---- middle platform feed (MID, issue 15) ----
-- (end of middle platform feed)

