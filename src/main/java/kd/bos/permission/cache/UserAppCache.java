/*
 * Caches, per user and optional application, the list of business application ids a user may
 * reach, stored as JSON under CacheMrg's user-app cache type. getCache builds a key from the user
 * id and application id. On a hit it decodes the list, on the DATA_LOADED sentinel it returns an
 * empty list, and on a miss it calls loadIntoCache and writes the result back with a computed or
 * default expiry. loadIntoCache picks the id set from admin status, super-user status and the
 * system-authority switch, with one parameter map shared by the admin checks. The remove methods
 * clear entries by user id or the whole cache type.
 */
package kd.bos.permission.cache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.entity.AppInfo;
import kd.bos.framework.gray.GrayStrategy;
import kd.bos.government.observe.ObserveRecord;
import kd.bos.government.observe.ObserveReporter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.permission.api.PermissionService;
import kd.bos.permission.cache.helper.AdminSchemeHelper;
import kd.bos.permission.cache.helper.PermGrayHelper;
import kd.bos.permission.cache.util.AdminUtil;
import kd.bos.permission.cache.util.PermCommonUtil;
import kd.bos.permission.model.perm.req.GetPermLevelHashReq;
import kd.bos.service.ServiceFactory;
import kd.bos.servicehelper.devportal.BizAppServiceHelp;
import kd.bos.servicehelper.user.UserConfigServiceHelper;
import kd.bos.util.StringUtils;
import kd.sdk.annotation.SdkInternal;

/**
 * 用户-业务应用的相关缓存
 *
 */
@SdkInternal
public class UserAppCache {

	/**
	 * Fixed cloud and application ids exposed to callers; nothing in this class reads them.
	 */
	public static final String SYS_CLOUD_ID = "83bfebc800000bac";
	public static final String BASESERVICE_BIZAPPID = "83bfebc8000037ac";
	public static final String CONFIGURATIONTOOL_BIZAPPID = "18XR3MJ0W0ET";
	public static final String BASEDATA_BIZAPPID = "0efa1992000000ac";
	public static final String SYSTEMMANAGEMENT_BIZAPPID = "18XSXYEL8//U";


	/**
	 * Stored instead of a JSON list when a user has no applications, so a later read can tell a
	 * loaded empty result from a miss and skip reloading.
	 */
	public final static String DATA_HASLOADED = "DATA_LOADED";

	/**
	 * Key under which the user's application ids travel in the parameter map given to the admin
	 * checks.
	 */
	private static final String PARAMKEY_ALLUSERAPPIDS = "allUserAppIds";

	/**
	 * Takes CacheMrg's default expiry; the entry is keyed by the bare user id.
	 */
	public static void putCache(Long userId, List<String> appIdList) {
		putCache(userId, appIdList, CacheMrg.getExpireTime());
	}

	/**
	 * 一次性生成缓存+缓存过期时间
	 * @param userId 缓存key
	 * @param appIdList 缓存value
	 * @param remainExpireTime 缓存过期时间
	 */
	public static void putCache(Long userId, List<String> appIdList, int remainExpireTime) {
		// 用户没有任何业务应用时，缓存值为“DATA_LOADED”
		CacheMrg.putCache(CacheMrg.getType4UserApp(), String.valueOf(userId),
				CollectionUtils.isEmpty(appIdList) ? DATA_HASLOADED : SerializationUtils.toJsonString(appIdList),
				remainExpireTime);
	}

	/**
	 * Used by getCache with the composite user_app key; a null expiry falls back to CacheMrg's
	 * default, so passing null or a computed value are the only two behaviours.
	 */
	public static void putCache(String cacheKey, List<String> appIdList, Integer remainExpireTime) {
		CacheMrg.putCache(CacheMrg.getType4UserApp(), cacheKey,
				CollectionUtils.isEmpty(appIdList) ? DATA_HASLOADED : SerializationUtils.toJsonString(appIdList),
				null == remainExpireTime ? CacheMrg.getExpireTime() : remainExpireTime);
	}

	public static List<String> getCache(Long pUserID) {
		return getCache(new GetPermLevelHashReq(pUserID, null, null, true));
	}

	public static List<String> getCache(GetPermLevelHashReq req) {
		Map<String, String> observeLabels = new HashMap<>();
		observeLabels.put("pUserID", String.valueOf(req.getUserId()));
		observeLabels.put("pAppId", String.valueOf(req.getAppId()));
		// Try-with-resources closes the observe record on every return or exception, labelled with
		// the requested user and application.
		try (ObserveRecord observe = ObserveReporter.startRecord("bos", "permission", "bos_perm_app",
				null, observeLabels)) {
			// 设定阈值
			observe.setCostThreshold(500L);
			Long pUserID = req.getUserId();
			// 传入的可能是应用编码，统一转换为应用id
			if (StringUtils.isNotEmpty(req.getAppId())) {
				// Mutates the request, so loadIntoCache sees the resolved id and the cache key
				// below uses the id rather than a number.
				req.setAppId(PermCommonUtil.getAppIdFromSuspectedAppNum(req.getAppId()));
			}
			String appId = req.getAppId();
			// When getAppId returns null, string concatenation yields a key such as 1001_null, so
			// unfiltered lookups share one entry per user.
			String cacheKey = pUserID + "_" + appId;
			String UserBizAppsJson = CacheMrg.getCache(CacheMrg.getType4UserApp(), cacheKey);
			List<String> resultList;
			if(DATA_HASLOADED.equals(UserBizAppsJson)){
				resultList = new ArrayList<>();
			// 缓存未命中时加载数据并写入缓存
			} else if (StringUtils.isEmpty(UserBizAppsJson)) {
				// loadIntoCache returns a two-slot array: index 0 is the id list, index 1 an
				// Integer expiry or null.
				Object[] results = loadIntoCache(req);
				resultList = (List<String>) results[0];
				putCache(cacheKey, resultList, (Integer) results[1]);
			} else {
				// Decoded as a raw List; its elements are whatever strings putCache serialized.
				resultList = SerializationUtils.fromJsonString(UserBizAppsJson, List.class);
			}
			observe.setDataCount(resultList != null ? resultList.size() : 0L);
			return resultList;
		}
	}

	/**
	 * Clears the entry keyed by the bare user id, the key written by the Long overload of
	 * putCache, and the user_app entries written by getCache.
	 */
	public static void removeCache(Long userId) {
		CacheMrg.clearCache(CacheMrg.getType4UserApp(), String.valueOf(userId));
		CacheMrg.clearCacheByPrefix(CacheMrg.getType4UserApp(), userId + "_");
	}

	public static void removeUserAppCache() {
		CacheMrg.clearCache(CacheMrg.getType4UserApp());
	}

	/**
	 * Null or empty input is a no-op; otherwise each id's user_app entries are cleared, and all
	 * bare ids in a single call.
	 */
	public static void removeCache(Long[] arrUserIds) {
		if (arrUserIds == null || arrUserIds.length == 0) {
			return;
		}

		String[] strUserId = new String[arrUserIds.length];
		for (int i = 0; i < arrUserIds.length; i++) {
			strUserId[i] = String.valueOf(arrUserIds[i]);
			CacheMrg.clearCacheByPrefix(CacheMrg.getType4UserApp(), strUserId[i] + "_");
		}
		CacheMrg.clearCache(CacheMrg.getType4UserApp(), strUserId);
	}

	public static void removeCache(List<Long>userIds) {

		// userIds must not be null; an empty list ends at the array overload's early return.
		removeCache(userIds.toArray(new Long[]{}));
	}

	/**
	 * 业务应用的id的封装
	 * 
	 */
	@Deprecated
	public static Object[] loadIntoCache(Long pUserID) {
		return loadIntoCache(new GetPermLevelHashReq(pUserID, null, null, true));
	}

	/**
	 * Returns a two-slot array: the deduplicated application ids, and an Integer expiry, or null
	 * to use the default.
	 */
	public static Object[] loadIntoCache(GetPermLevelHashReq req) {
		Set<String> bizAppIdSet = new HashSet<>();

		
		Long pUserID = req.getUserId();

        // 用户id为10时直接返回固定的应用
		if(pUserID.equals(10L)) {
			bizAppIdSet.add("0XWTKVOQW+ML");
			// Returns before any admin or service lookup, with a null expiry.
			return new Object[]{new ArrayList<>(bizAppIdSet), null};
		}
		
	    String adminType_superAdmin = "10";
		PermissionService permService = ServiceFactory.getService(PermissionService.class);
		//优化：1、查询用户是否是管理员 根据用户查
		Map<String, Object> paramMap = new HashMap<>(8);
		boolean enableOldAdmin = PermCommonUtil.hasEnableOldAdmin();
		paramMap.put("enableOldAdmin", enableOldAdmin);
		String type4Admin = enableOldAdmin ? CacheMrg.getType4AdminUserOld() : CacheMrg.getType4AdminGroupUser();
		paramMap.put("type4Admin", type4Admin);
		String strAdminInfo=CacheMrg.getCache(type4Admin, String.valueOf(pUserID));
		paramMap.put("strAdminInfo", strAdminInfo);
		String type4HasEnableOldAdmin = CacheMrg.getType4HasEnableOldAdmin();
		paramMap.put("type4HasEnableOldAdmin", type4HasEnableOldAdmin);
		List<String> allUserAppIds = PermCommonUtil.getAllUserAppIds();
		paramMap.put(UserAppCache.PARAMKEY_ALLUSERAPPIDS, allUserAppIds);
		boolean enableSysAuthority = PermCommonUtil.isEnableSysAuthority();
		List<String> allSysAppIds = AdminSchemeHelper.queryAllSysApp(false, false);
		// The first check passes an empty admin type; the second, below, passes
		// adminType_superAdmin.
		boolean isAdminUser = permService.isAdminUserWithParaMap(pUserID, "", paramMap);
		if(isAdminUser) {
		    List<String> adminHasPermAppIds = AdminPermCache.getHasPermAppIds(pUserID, paramMap);
			bizAppIdSet.addAll(adminHasPermAppIds);
			//根据用户查
			if (permService.isAdminUserWithParaMap(pUserID, adminType_superAdmin, paramMap)) {
				if (!AdminUtil.isAllowAdminBizOperate()) {
					// For that admin type, when admin business operations are not allowed, the
					// result is only the admin's permitted apps, without user or role apps.
					return new Object[]{new ArrayList<>(bizAppIdSet), null};
				}
			}
		}else {
		    //关闭了系统权控，不允许系统级的权限组应用的过滤
		    if(!enableSysAuthority && allSysAppIds != null && !allSysAppIds.isEmpty()) {
		        // Mutates the list from getAllUserAppIds, the same object held in paramMap; e.g.
		        // user apps [A, S] with system app S leave [A].
		        allUserAppIds.removeAll(allSysAppIds);
            }
		}
		// Non-super users get their user app ids plus role apps granted without an organisation,
		// together with a per-user expiry.
		if (!SuperUserCache.isSuperUser(pUserID)) {
		    //普通用户
            bizAppIdSet.addAll(allUserAppIds);
            //直接设置部分角色的业务应用
            Set<String> appSetWithOutOrg = UserAppPermService.getAppSetWithOutOrg(req);
            if (null != appSetWithOutOrg && !appSetWithOutOrg.isEmpty()) {
                bizAppIdSet.addAll(appSetWithOutOrg);
            }

            int remainExpireTime = UserAppPermService.getAppCacheExp(pUserID);
            // Zero maps to null, so getCache stores with CacheMrg's default; any other value, e.g.
            // 300, becomes the entry's expiry.
            if (remainExpireTime == 0) {
                return new Object[]{new ArrayList<>(bizAppIdSet), null};
            } else {
                return new Object[]{new ArrayList<>(bizAppIdSet), remainExpireTime};
            }
		}else {
			// Super users start from every system app id, minus system-level apps when system
			// authority is off.
			List<String> allAppIdSet = BizAppServiceHelp.getSysAppsId();
			if(!enableSysAuthority && allSysAppIds != null && !allSysAppIds.isEmpty()) {
				allAppIdSet.removeAll(allSysAppIds);
				//管理员时加回用户有权的应用
				if(isAdminUser) {
				    // Admins then regain the apps they hold as users, including any system apps
				    // among them.
				    allAppIdSet.addAll(allUserAppIds);
                }
            }
			bizAppIdSet.addAll(allAppIdSet);

			// 版本候选计划-增强版
			Map<String, String> map = GrayStrategy.getUserAppGroup(RequestContext.get().getUserId(),
					RequestContext.get().getAccountId());

			// 候选计划应用编码
			List<String> grayAppNums = new ArrayList<>();

			if (map != null && !map.isEmpty()) {
				grayAppNums.addAll(map.keySet());
			}

			for (String grayAppNum : grayAppNums) {
				AppInfo grayAppInfo = PermGrayHelper.findGrayAppInfoByNum(grayAppNum);
				if (grayAppInfo != null) {
					bizAppIdSet.add(grayAppInfo.getId());
				}
			}

			// 候选计划-增强版结束

			return new Object[] { new ArrayList<>(bizAppIdSet), null };
		}

	}

	/**
	 * 删除用户应用配置
	 * @param userId
	 */
	public static void removeUserAppConfig(Long userId){
		// Clears the user's appPersonalList setting through UserConfigServiceHelper; the user-app
		// cache entries are left untouched.
		UserConfigServiceHelper.clearSetting(userId, "appPersonalList");
	}

}
