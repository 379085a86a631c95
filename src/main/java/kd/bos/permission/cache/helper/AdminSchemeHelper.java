package kd.bos.permission.cache.helper;

import java.util.List;

import kd.bos.permission.cache.UserAppCache;
import kd.bos.permission.cache.util.PermCommonUtil;

/**
 * 管理员方案
 */
public class AdminSchemeHelper {

	/**
	 * Ids of the apps in the system cloud; the two flags are not read (callers pass false).
	 */
	public static List<String> queryAllSysApp(boolean flag1, boolean flag2) {
		return PermCommonUtil.queryIds("select fid from t_meta_bizapp where fcloudid = ?", UserAppCache.SYS_CLOUD_ID);
	}
}
