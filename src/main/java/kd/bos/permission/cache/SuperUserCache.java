/*
 * Tells whether a user has a row in t_perm_superuser, querying on each call.
 */
package kd.bos.permission.cache;

import kd.bos.db.DB;

/**
 * 超级用户
 */
public class SuperUserCache {

	public static boolean isSuperUser(Long userId) {
		return !DB.query("select 1 from t_perm_superuser where fuserid = ?", userId).isEmpty();
	}
}
