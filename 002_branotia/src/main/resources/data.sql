-- Seed rows the service only reads or updates; re-applied at every start without duplicates.

-- the organisation root and one office zone
INSERT IGNORE INTO tb_department (deptno, dept_name, parent_id, level, `order`, operator, isdelete, createtime)
VALUES ('0', '园区', '-1', 0, 0, 'admin-0001', '0', NOW()),
       ('10', '一号园区', '0', 1, 1, 'admin-0001', '0', NOW());

-- the super administrator (managelevel 1) with menu role 1; log in as admin / admin123
INSERT IGNORE INTO tb_sysrole (roleid, rolename, createtime, isdelete, managelevel, officezone, servicetype)
VALUES ('1', '超级管理员', NOW(), 0, '1', '0', '0');
INSERT IGNORE INTO tb_sysuser (id, useraccount, password, roleid, remark, isdelete, officezone, username, accountstate, telphone, managelevel, servicetype)
VALUES ('admin-0001', 'admin', 'admin123', '1', 'superadmin', 0, '0', '系统管理员', 1, '13800000000', '1', 0);

-- ---- outside hosts: SMS, WeChat, FastDFS, Kafka ----
-- WeChat template messages (the content is also the SMS text); wechat_tid is the template's id at the official account
INSERT IGNORE INTO tb_systemplate (name, wechat_tid, title, content) VALUES
('SHANGXIABANDAKA', 'tpl-shangxiabandaka', '上下班打卡通知', '{{first.DATA}}\n姓名：{{keyword1.DATA}}\n打卡时间：{{keyword2.DATA}}\n{{remark.DATA}}'),
('LAIFANGSHENQING', 'tpl-laifangshenqing', '来访申请提醒', '{{first.DATA}}\n来访人：{{keyword1.DATA}}\n来访事由：{{keyword2.DATA}}\n联系电话：{{keyword3.DATA}}\n申请时间：{{keyword4.DATA}}\n{{remark.DATA}}'),
('LAIFANGSHENQINGTONGGUO', 'tpl-laifangshenqingtongguo', '来访预约审核通过通知', '{{first.DATA}}\n来访单位：{{keyword1.DATA}}\n被访人：{{keyword2.DATA}}\n来访时间：{{keyword3.DATA}}\n来访事由：{{keyword4.DATA}}\n审核时间：{{keyword5.DATA}}\n{{remark.DATA}}'),
('HUIYITONGZHI', 'tpl-huiyitongzhi', '会议通知', '{{first.DATA}}\n会议时间：{{keyword1.DATA}}\n会议主题：{{keyword2.DATA}}\n会议地点：{{keyword3.DATA}}\n{{remark.DATA}}'),
('HUIYIQUXIAO', 'tpl-huiyiquxiao', '取消参会通知', '{{first.DATA}}\n会议主题：{{keyword1.DATA}}\n会议时间：{{keyword2.DATA}}\n会议地点：{{keyword3.DATA}}\n{{remark.DATA}}'),
('HUIYIQIANDAOTONGZHI', 'tpl-huiyiqiandaotongzhi', '会议签到通知', '{{first.DATA}}\n会议主题：{{keyword1.DATA}}\n签到时间：{{keyword2.DATA}}\n{{remark.DATA}}'),
('XIAOFEIJILU', 'tpl-xiaofeijilu', '消费记录', '{{first.DATA}}\n交易时间：{{keyword1.DATA}}\n交易金额：{{keyword2.DATA}}\n交易类型：{{keyword3.DATA}}\n账户余额：{{keyword4.DATA}}\n{{remark.DATA}}'),
('DINGDANQUXIAO', 'tpl-dingdanquxiao', '订单取消通知', '{{first.DATA}}\n订单编号：{{keyword1.DATA}}\n订单金额：{{keyword2.DATA}}\n订单状态：{{keyword3.DATA}}\n取消时间：{{keyword4.DATA}}\n{{remark.DATA}}'),
('ZHIFUWANCHENG', 'tpl-zhifuwancheng', '支付完成通知', '{{first.DATA}}\n商品：{{keyword1.DATA}}\n支付金额：{{keyword2.DATA}}\n订单编号：{{keyword3.DATA}}\n{{remark.DATA}}'),
('DINGDANQUEREN', 'tpl-dingdanqueren', '订单确认通知', '{{first.DATA}}\n订单编号：{{keyword1.DATA}}\n商品：{{keyword2.DATA}}\n下单人：{{keyword3.DATA}}\n送达地址：{{keyword4.DATA}}\n{{remark.DATA}}'),
('WEIXIUYUYUETIXING', 'tpl-weixiuyuyuetixing', '维修预约提醒', '{{first.DATA}}\n报修人：{{keyword1.DATA}}\n联系电话：{{keyword2.DATA}}\n报修内容：{{keyword3.DATA}}\n报修地点：{{keyword4.DATA}}\n报修时间：{{keyword5.DATA}}\n{{remark.DATA}}'),
('WEIXIUJINDUTIXING', 'tpl-weixiujindutixing', '维修进度通知', '{{first.DATA}}\n工单编号：{{keyword1.DATA}}\n报修人：{{keyword2.DATA}}\n报修地点：{{keyword3.DATA}}\n报修内容：{{keyword4.DATA}}\n报修时间：{{keyword5.DATA}}\n{{remark.DATA}}'),
('NUOCHETONGZHI', 'tpl-nuochetongzhi', '挪车通知', '{{first.DATA}}\n车牌号：{{keyword1.DATA}}\n通知时间：{{keyword2.DATA}}\n违停类型：{{keyword3.DATA}}\n{{remark.DATA}}'),
('CHONGZHIDAOZHANG', 'tpl-chongzhidaozhang', '充值到账提醒', '{{first.DATA}}\n到账时间：{{keyword1.DATA}}\n充值金额：{{keyword2.DATA}}\n账户余额：{{keyword3.DATA}}\n{{remark.DATA}}'),
('YUYUECANTING', 'tpl-yuyuecanting', '预约餐厅通知', '{{first.DATA}}\n预约时间：{{keyword1.DATA}}\n餐次：{{keyword2.DATA}}\n预约人：{{keyword3.DATA}}\n联系电话：{{keyword4.DATA}}\n备注：{{keyword5.DATA}}\n{{remark.DATA}}'),
('QUXIAOYUYUECANTING', 'tpl-quxiaoyuyuecanting', '取消预约餐厅通知', '{{first.DATA}}\n预约人：{{keyword1.DATA}}\n联系电话：{{keyword2.DATA}}\n预约日期：{{keyword3.DATA}}\n餐次：{{keyword4.DATA}}\n{{remark.DATA}}'),
('TONGZHIGONGGAO', 'tpl-tongzhigonggao', '应急发布通知', '{{first.DATA}}\n标题：{{keyword1.DATA}}\n内容：{{keyword2.DATA}}\n发布时间：{{keyword3.DATA}}\n发布单位：{{keyword4.DATA}}\n{{remark.DATA}}');

-- meal windows (workday 1 = workday, 2 = holiday; mealtimes 1 breakfast, 2 lunch, 3 dinner) and prices
-- (subssidy 1 none, 2 subsidised; first 1 first meal, 2 later meal), as MealTimesConfig and MealConfigService's fallbacks have them
INSERT IGNORE INTO tb_sysmealtime (workday, mealtimes, starttime, endtime, updatetime, operator) VALUES
(1, 1, '07:10', '08:00', NOW(), 'admin-0001'), (1, 2, '11:45', '13:00', NOW(), 'admin-0001'), (1, 3, '18:00', '19:00', NOW(), 'admin-0001'),
(2, 1, '07:45', '08:30', NOW(), 'admin-0001'), (2, 2, '11:45', '13:00', NOW(), 'admin-0001'), (2, 3, '18:00', '19:00', NOW(), 'admin-0001');
INSERT IGNORE INTO tb_sysmealamount (subssidy, mealtimes, first, amount, updatetime, operator) VALUES
(2, 1, 1, 2, NOW(), 'admin-0001'), (2, 2, 1, 5, NOW(), 'admin-0001'), (2, 3, 1, 3, NOW(), 'admin-0001'),
(2, 1, 2, 5, NOW(), 'admin-0001'), (2, 2, 2, 15, NOW(), 'admin-0001'), (2, 3, 2, 10, NOW(), 'admin-0001'),
(1, 1, 1, 5, NOW(), 'admin-0001'), (1, 2, 1, 15, NOW(), 'admin-0001'), (1, 3, 1, 10, NOW(), 'admin-0001'),
(1, 1, 2, 6, NOW(), 'admin-0001'), (1, 2, 2, 16, NOW(), 'admin-0001'), (1, 3, 2, 11, NOW(), 'admin-0001');

-- ---- administration ----
-- the rights the code names: '2' dining (restaurant access), '3' car (parking); '1' the gates
INSERT IGNORE INTO tb_permission (rightid, moduleName, moduleType, isdelete, createTime)
VALUES ('1', '单位大门', 1, 0, NOW()), ('2', '就餐', 2, 0, NOW()), ('3', '车辆', 3, 0, NOW());

-- dictionaries (read only)
INSERT IGNORE INTO tb_nation (id, code, name, isdelete) VALUES
(1, '01', '汉族', 0), (2, '02', '蒙古族', 0), (3, '03', '回族', 0), (4, '04', '藏族', 0), (5, '05', '维吾尔族', 0);
INSERT IGNORE INTO tb_education (id, code, name, isdelete) VALUES
(1, '01', '博士研究生', 0), (2, '02', '硕士研究生', 0), (3, '03', '大学本科', 0), (4, '04', '大学专科', 0), (5, '05', '高中', 0);
INSERT IGNORE INTO tb_joblevel (id, code, name, isdelete) VALUES
(1, '01', '正处级', 0), (2, '02', '副处级', 0), (3, '03', '科级', 0), (4, '04', '科员', 0);
INSERT IGNORE INTO tb_job (id, code, name, isdelete) VALUES
(1, '01', '处长', 0), (2, '02', '副处长', 0), (3, '03', '科长', 0), (4, '04', '科员', 0);

-- the repair SMS goes to this number
INSERT IGNORE INTO tb_sms_linkman (type, telphone) VALUES (1, '13800000001');
-- (end of administration)


-- ---- canteen ----
-- coupon types
INSERT IGNORE INTO tb_ticketdic (id, name, isdelete) VALUES (1, '餐券', 0), (2, '代金券', 0), (3, '折扣券', 0);
-- (end of canteen)


-- ---- accounts, payments and reports ----
-- the reports are filled outside the service; one month (January 2020) of zone 10 so that each report shows a row:
-- the summary with its meals (diningtype = Mealtimes code), the reconciliation, one of its persons, one subsidy line
INSERT IGNORE INTO tb_tjSummary (id, officezone, unit, year, month, totalconsume, totalrecharge, totalbalance, totalmeal)
VALUES ('SEED-SUM-202001', '10', '10', '2020', '1', 1520.00, 3000.00, 1480.00, 160);
INSERT IGNORE INTO tb_tjconsumedetail (id, sumid, diningtype, totalmeals, totalsubsidy, totalnosubsidy, total, year, month) VALUES
('SEED-SUM-202001-1', 'SEED-SUM-202001', '1', 40, 80.00, 120.00, 200.00, '2020', '1'),
('SEED-SUM-202001-2', 'SEED-SUM-202001', '2', 80, 400.00, 560.00, 960.00, '2020', '1'),
('SEED-SUM-202001-3', 'SEED-SUM-202001', '3', 40, 120.00, 240.00, 360.00, '2020', '1');
INSERT IGNORE INTO tb_reconciliation (id, dept_no, dining_room_id, year, month, office_zone, create_time, psubsidy_amount,
  pnosubsidy_amount, unit_person_amount, unit_ticket_amount, total_amount)
VALUES ('SEED-REC-202001', '10', NULL, '2020', '1', '10', '2020-02-01 00:00:00', 600.00, 920.00, 0.00, 0.00, 1520.00);
INSERT IGNORE INTO tb_reconciliation_person (r_pid, rid, unit_id, unit_name, dept_no, employee_num, name, subsidy, consume_month,
  year, amount, create_time, dining_room_id)
VALUES ('SEED-REC-202001-P1', 'SEED-REC-202001', '10', '一号园区', '10', '0001', '示例人员', 2, '1', '2020', 95.00, '2020-02-01 00:00:00', NULL);
INSERT IGNORE INTO tb_statistics_subsidy (id, rid, unit_id, unit_name, dept_no, dept_name, employee_num, name, subsidy, month, amount, create_time)
VALUES ('SEED-SUB-202001-1', 'SEED-REC-202001', '10', '一号园区', '10', '一号园区', '0001', '示例人员', 2, '202001', 37.50, '2020-02-01 00:00:00');
-- (end of accounts, payments and reports)


-- ---- vehicles and parking ----
-- the park of the parking platform that serves office zone 10, and the shuttle bus stops
INSERT IGNORE INTO tb_parkconfig (id, parkid, parkname, officezone, officezonename)
VALUES ('PARK-10', 'P-10', '一号园区停车场', '10', '一号园区');
INSERT IGNORE INTO tb_stopoverdic (id, name) VALUES (1, '园区东门'), (2, '园区西门'), (3, '火车站'), (4, '市政府');
-- (end of vehicles and parking)


-- ---- visitors and access records ----
-- (end of visitors and access records)


-- ---- meetings and repairs ----
-- repair types (BookingRepairVo: 1 水电, 2 家电, 3 其他)
INSERT IGNORE INTO tb_repairtypedic (id, name, isdelete) VALUES (1, '水电', 0), (2, '家电', 0), (3, '其他', 0);
-- (end of meetings and repairs)


-- ---- middle platform feed ----
-- (end of middle platform feed)

