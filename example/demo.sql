-- 1001 普通用户，1002 超级用户，1003 超级管理员（不允许业务操作）；系统权控关闭
insert into t_meta_bizapp values ('A1', 'fi', 'c1', '0'), ('A2', 'hr', 'c1', '0'),
	('S1', 'sys', '83bfebc800000bac', '0'), ('G1', 'newfi', 'c1', '1');
insert into t_perm_roleapp values ('R1', 'A1'), ('R1', 'S1'), ('R2', 'A2');
insert into t_perm_userrole values (1001, 'R1', 100, null), (1001, 'R2', 0, '2099-12-31 00:00:00');
insert into t_perm_superuser values (1002);
insert into t_gray_userapp values ('demo', 1002, 'newfi', 'g1');
insert into t_perm_admin values (1003, '10', '0');
insert into t_perm_adminapp values (1003, 'S1');
