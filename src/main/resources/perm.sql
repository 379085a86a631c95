create table t_meta_bizapp(fid varchar(36) primary key, fnumber varchar(50), fcloudid varchar(36), fgray char(1) default '0');
create table t_gray_userapp(faccountid varchar(36), fuserid bigint, fappnum varchar(50), fgroup varchar(50));
create table t_bas_usersetting(fuserid bigint, fkey varchar(50), fvalue varchar(2000));
create table t_perm_param(fkey varchar(50) primary key, fvalue varchar(50));
create table t_perm_admin(fuserid bigint, fadmintype varchar(10), fold char(1));
create table t_perm_adminapp(fuserid bigint, fappid varchar(36));
create table t_perm_superuser(fuserid bigint primary key);
create table t_perm_userrole(fuserid bigint, froleid varchar(36), forgid bigint default 0, fenddate timestamp);
create table t_perm_roleapp(froleid varchar(36), fappid varchar(36));
