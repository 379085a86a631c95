/*
 * Stand-in for the platform's business application service, read from t_meta_bizapp.
 */
package kd.bos.servicehelper.devportal;

import java.util.ArrayList;
import java.util.List;

import kd.bos.db.DB;

public class BizAppServiceHelp {

	/**
	 * Ids of all released apps, in a list the caller may change.
	 */
	public static List<String> getSysAppsId() {
		List<String> ids = new ArrayList<>();
		for (Object[] row : DB.query("select fid from t_meta_bizapp where fgray = ?", "0")) {
			ids.add((String) row[0]);
		}
		return ids;
	}
}
