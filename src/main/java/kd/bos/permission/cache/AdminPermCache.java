/*
 * Lists the app ids an administrator manages, read from t_perm_adminapp.
 */
package kd.bos.permission.cache;

import java.util.List;
import java.util.Map;

import kd.bos.permission.cache.util.PermCommonUtil;

/**
 * 管理员可管理的应用
 */
public class AdminPermCache {

	/**
	 * paraMap is not read; a user with no rows gets an empty list.
	 */
	public static List<String> getHasPermAppIds(Long userId, Map<String, Object> paraMap) {
		return PermCommonUtil.queryIds("select fappid from t_perm_adminapp where fuserid = ?", userId);
	}
}
