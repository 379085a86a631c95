package kd.bos.permission.cache.util;

import java.util.ArrayList;
import java.util.List;

import kd.bos.context.RequestContext;
import kd.bos.db.DB;
import kd.bos.permission.cache.CacheMrg;

/**
 * 权限公共方法
 */
public class PermCommonUtil {

	/**
	 * Apps of the user's role grants still in force; the caller appends the org condition.
	 */
	public static final String SQL_GRANT_APPS = "select distinct ra.fappid from t_perm_userrole ur"
			+ " join t_perm_roleapp ra on ra.froleid = ur.froleid where ur.fuserid = ?"
			+ " and (ur.fenddate is null or ur.fenddate > current_timestamp) and ur.forgid ";

	/**
	 * The id of the app numbered s, else s itself.
	 */
	public static String getAppIdFromSuspectedAppNum(String s) {
		List<String> ids = queryIds("select fid from t_meta_bizapp where fnumber = ?", s);
		return ids.isEmpty() ? s : ids.get(0);
	}

	/**
	 * 是否启用旧管理员方案，结果缓存
	 */
	public static boolean hasEnableOldAdmin() {
		String type = CacheMrg.getType4HasEnableOldAdmin();
		String value = CacheMrg.getCache(type, "enableOldAdmin");
		if (value == null) {
			value = String.valueOf(isParamOn("enableOldAdmin"));
			CacheMrg.putCache(type, "enableOldAdmin", value, CacheMrg.getExpireTime());
		}
		return Boolean.parseBoolean(value);
	}

	/**
	 * Apps of the current user's role grants with an org, in a list the caller may change.
	 */
	public static List<String> getAllUserAppIds() {
		return queryIds(SQL_GRANT_APPS + "<> 0", RequestContext.get().getUserId());
	}

	/**
	 * 是否启用系统权控
	 */
	public static boolean isEnableSysAuthority() {
		return isParamOn("enableSysAuthority");
	}

	/**
	 * A switch of t_perm_param: on when its row says '1'.
	 */
	public static boolean isParamOn(String key) {
		return !DB.query("select 1 from t_perm_param where fkey = ? and fvalue = ?", key, "1").isEmpty();
	}

	/**
	 * The first column of the rows, as strings.
	 */
	public static List<String> queryIds(String sql, Object... params) {
		List<String> ids = new ArrayList<>();
		for (Object[] row : DB.query(sql, params)) {
			ids.add(String.valueOf(row[0]));
		}
		return ids;
	}
}
