package kd.bos.permission.cache;

import java.sql.Timestamp;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kd.bos.db.DB;
import kd.bos.permission.cache.util.PermCommonUtil;
import kd.bos.permission.model.perm.req.GetPermLevelHashReq;
import kd.bos.util.StringUtils;

/**
 * 用户角色授权的应用
 */
public class UserAppPermService {

	/**
	 * Apps of the user's role grants without an org, only the request's app when it names one.
	 */
	public static Set<String> getAppSetWithOutOrg(GetPermLevelHashReq req) {
		String sql = PermCommonUtil.SQL_GRANT_APPS + "= 0";
		List<String> ids = StringUtils.isEmpty(req.getAppId()) ? PermCommonUtil.queryIds(sql, req.getUserId())
				: PermCommonUtil.queryIds(sql + " and ra.fappid = ?", req.getUserId(), req.getAppId());
		return new HashSet<>(ids);
	}

	/**
	 * Seconds until the earliest future end date of the user's grants; 0 when none.
	 */
	public static int getAppCacheExp(Long userId) {
		Timestamp end = (Timestamp) DB.query("select min(fenddate) from t_perm_userrole where fuserid = ?"
				+ " and fenddate > current_timestamp", userId).get(0)[0];
		return end == null ? 0 : (int) Math.min(Integer.MAX_VALUE, (end.getTime() - System.currentTimeMillis() + 999) / 1000);
	}
}
