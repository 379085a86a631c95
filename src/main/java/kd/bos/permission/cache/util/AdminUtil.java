/*
 * Reads the allowAdminBizOperate switch from t_perm_param on each call.
 */
package kd.bos.permission.cache.util;

/**
 * 管理员参数
 */
public class AdminUtil {

	/**
	 * 是否允许管理员进行业务操作
	 */
	public static boolean isAllowAdminBizOperate() {
		return PermCommonUtil.isParamOn("allowAdminBizOperate");
	}
}
