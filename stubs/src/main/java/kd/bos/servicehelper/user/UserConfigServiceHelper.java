/*
 * Stand-in for the platform's user settings service, kept in t_bas_usersetting.
 */
package kd.bos.servicehelper.user;

import kd.bos.db.DB;

public class UserConfigServiceHelper {

	public static void clearSetting(Long userId, String key) {
		DB.update("delete from t_bas_usersetting where fuserid = ? and fkey = ?", userId, key);
	}
}
