/*
 * Stand-in for the platform's candidate-plan (gray release) strategy, read from t_gray_userapp.
 */
package kd.bos.framework.gray;

import java.util.HashMap;
import java.util.Map;

import kd.bos.db.DB;

public class GrayStrategy {

	/**
	 * The user's candidate-plan groups in the account: app number to group.
	 */
	public static Map<String, String> getUserAppGroup(String userId, String accountId) {
		Map<String, String> groups = new HashMap<>();
		for (Object[] row : DB.query("select fappnum, fgroup from t_gray_userapp where fuserid = ? and faccountid = ?",
				userId, accountId)) {
			groups.put((String) row[0], (String) row[1]);
		}
		return groups;
	}
}
