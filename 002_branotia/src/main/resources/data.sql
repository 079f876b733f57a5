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
