/*
 * Looks up a candidate-plan app (fgray '1') by number and wraps its id in an AppInfo.
 */
package kd.bos.permission.cache.helper;

import java.util.List;

import kd.bos.entity.AppInfo;
import kd.bos.permission.cache.util.PermCommonUtil;

/**
 * 版本候选计划的应用
 */
public class PermGrayHelper {

	/**
	 * The candidate-plan app with that number, or null.
	 */
	public static AppInfo findGrayAppInfoByNum(String appNum) {
		// If several such apps share the number, the first row returned is used.
		List<String> ids = PermCommonUtil.queryIds("select fid from t_meta_bizapp where fnumber = ? and fgray = ?", appNum, "1");
		if (ids.isEmpty()) {
			return null;
		}
		AppInfo appInfo = new AppInfo();
		appInfo.setId(ids.get(0));
		return appInfo;
	}
}
