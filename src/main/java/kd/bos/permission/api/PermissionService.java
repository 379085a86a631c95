package kd.bos.permission.api;

import java.util.Map;

/**
 * 权限服务
 */
public interface PermissionService {

	/**
	 * Whether the user is an admin of that type ("" for any type), with the admin info shared in
	 * paraMap.
	 */
	boolean isAdminUserWithParaMap(Long userId, String adminType, Map<String, Object> paraMap);
}
