package kd.bos.permission.service;

import java.util.List;
import java.util.Map;

import kd.bos.db.DB;
import kd.bos.permission.api.PermissionService;
import kd.bos.permission.cache.CacheMrg;

/**
 * 权限服务实现，由 ServiceFactory 经 META-INF/services 创建
 */
public class PermissionServiceImpl implements PermissionService {

	/**
	 * The admin info (the admin type, "" for none) comes from paraMap "strAdminInfo"; when null it is
	 * read from t_perm_admin for the scheme "enableOldAdmin" picks, cached and put back in paraMap.
	 */
	@Override
	public boolean isAdminUserWithParaMap(Long userId, String adminType, Map<String, Object> paraMap) {
		String adminInfo = (String) paraMap.get("strAdminInfo");
		if (adminInfo == null) {
			String old = Boolean.TRUE.equals(paraMap.get("enableOldAdmin")) ? "1" : "0";
			List<Object[]> rows = DB.query("select fadmintype from t_perm_admin where fuserid = ? and fold = ?", userId, old);
			adminInfo = rows.isEmpty() ? "" : (String) rows.get(0)[0];
			CacheMrg.putCache((String) paraMap.get("type4Admin"), String.valueOf(userId), adminInfo, CacheMrg.getExpireTime());
			paraMap.put("strAdminInfo", adminInfo);
		}
		return !adminInfo.isEmpty() && (adminType.isEmpty() || adminType.equals(adminInfo));
	}
}
