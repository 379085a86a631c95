/*
 * Keeps string values in memory by type and key, each with an absolute expiry time in
 * milliseconds. Reads treat an expired entry as missing but leave it stored until one of the clear
 * methods removes it. The getType4 methods name the partitions that callers share, and the static
 * map lasts as long as the JVM, so entries outlive any one request.
 */
package kd.bos.permission.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 权限缓存：按类型分区，每项有自己的过期时间（秒）
 */
public class CacheMrg {

	/**
	 * Type to key to {value, expiry millis}; both levels are ConcurrentHashMap so threads can
	 * share them.
	 */
	private static final Map<String, Map<String, Object[]>> CACHE = new ConcurrentHashMap<>();

	/**
	 * 默认过期时间（秒）
	 */
	public static int getExpireTime() {
		return 3600;
	}

	public static String getType4UserApp() {
		return "permUserApp";
	}

	public static String getType4AdminUserOld() {
		return "permAdminUserOld";
	}

	public static String getType4AdminGroupUser() {
		return "permAdminGroupUser";
	}

	public static String getType4HasEnableOldAdmin() {
		return "permHasEnableOldAdmin";
	}

	/**
	 * The value, or null when missing or expired.
	 */
	public static String getCache(String type, String key) {
		Map<String, Object[]> entries = CACHE.get(type);
		Object[] entry = entries == null ? null : entries.get(key);
		// An entry put with 0 seconds expires at once, since its expiry equals the put time.
		return entry == null || (Long) entry[1] <= System.currentTimeMillis() ? null : (String) entry[0];
	}

	public static void putCache(String type, String key, String value, int expireSeconds) {
		CACHE.computeIfAbsent(type, t -> new ConcurrentHashMap<>()).put(key,
				new Object[]{value, System.currentTimeMillis() + expireSeconds * 1000L});
	}

	public static void clearCache(String type, String key) {
		clearCache(type, new String[]{key});
	}

	public static void clearCache(String type, String[] keys) {
		Map<String, Object[]> entries = CACHE.get(type);
		if (entries != null) {
			for (String key : keys) {
				entries.remove(key);
			}
		}
	}

	/**
	 * Clears every entry whose key starts with the prefix.
	 */
	public static void clearCacheByPrefix(String type, String prefix) {
		Map<String, Object[]> entries = CACHE.get(type);
		if (entries != null) {
			entries.keySet().removeIf(key -> key.startsWith(prefix));
		}
	}

	public static void clearCache(String type) {
		CACHE.remove(type);
	}
}
