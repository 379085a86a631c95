/*
 * Tests UserAppCache on in-memory H2: each test rebuilds the tables, seeds apps and roles, and
 * clears the static cache partitions; grants are rows of t_perm_userrole as (user, role, org, end
 * date).
 */
package kd.bos.permission.cache;

import static kd.bos.permission.cache.CacheMrg.*;
import static kd.bos.permission.cache.UserAppCache.*;
import static org.junit.Assert.*;

import java.util.*;

import org.junit.Before;
import org.junit.Test;

import kd.bos.context.RequestContext;
import kd.bos.db.DB;
import kd.bos.permission.model.perm.req.GetPermLevelHashReq;

public class UserAppCacheTest {

	private static final String T = getType4UserApp();

	@Before
	public void reset() {
		// A1 (fi) and A2 (hr) are released, S1 is in another cloud, and G1 (g) is a candidate-plan
		// app; R1 grants A1 and S1, R2 grants A2.
		sql("drop all objects", "runscript from 'classpath:/perm.sql'",
				"insert into t_meta_bizapp values ('A1','fi','c','0'),('A2','hr','c','0'),('S1','s','83bfebc800000bac','0'),('G1','g','c','1')",
				"insert into t_perm_roleapp values ('R1','A1'),('R1','S1'),('R2','A2')");
		for (String t : new String[]{T, getType4AdminUserOld(), getType4AdminGroupUser(), getType4HasEnableOldAdmin()}) {
			clearCache(t);
		}
	}

	private static void sql(String... statements) {
		Arrays.asList(statements).forEach(DB::update);
	}

	/**
	 * Account acc matches the t_gray_userapp rows; the TreeSet sorts the ids for comparison.
	 */
	private static String apps(long user, String app) {
		RequestContext.set(String.valueOf(user), "acc");
		return new TreeSet<>(getCache(new GetPermLevelHashReq(user, app, null, true))).toString();
	}

	@Test
	public void putCacheStoresJson() {
		putCache(1L, Arrays.asList("A1"));
		putCache(2L, Arrays.asList("A1"), 0);
		putCache("3_A1", null, null);
		assertEquals("[\"A1\"]", getCache(T, "1"));
		assertNull(getCache(T, "2"));
		assertEquals(DATA_HASLOADED, getCache(T, "3_A1"));
	}

	@Test
	public void getCacheLoadsOnceByAppId() {
		sql("insert into t_perm_userrole values (5,'R1',100,null),(5,'R2',0,null)");
		assertEquals("[A1, A2]", apps(5, null));
		assertEquals("[A1]", apps(5, "fi"));
		// After this delete the full list still comes from the cache, while the uncached hr query
		// finds nothing and still marks 5_A2 as loaded.
		sql("delete from t_perm_userrole");
		assertEquals("[A1, A2]", apps(5, null));
		assertEquals("[]", apps(5, "hr"));
		assertEquals(DATA_HASLOADED, getCache(T, "5_A2"));
	}

	@Test
	public void loadIntoCacheNormalUser() {
		sql("insert into t_perm_userrole values (5,'R1',100,null),(5,'R2',0,dateadd('SECOND',50,current_timestamp)),(5,'R3',0,'2000-01-01')",
				"insert into t_perm_roleapp values ('R3','G1')");
		RequestContext.set("5", "acc");
		Object[] result = loadIntoCache(5L);
		assertEquals("[A1, A2]", new TreeSet<>((List<String>) result[0]).toString());
		// result[1] is the seconds until R2 ends, at most 50; R3 ended in 2000, so G1 is left out.
		assertTrue((Integer) result[1] > 40 && (Integer) result[1] <= 50);
		assertEquals("[0XWTKVOQW+ML]", loadIntoCache(10L)[0].toString());
	}

	@Test
	public void adminsBySchemeAndBizOperate() {
		sql("insert into t_perm_admin values (7,'10','0'),(8,'10','1')", "insert into t_perm_adminapp values (7,'G1'),(8,'G1')",
				"insert into t_perm_userrole values (7,'R2',100,null),(8,'R2',100,null)");
		// User 7 is a new-scheme admin (fold '0') and sees only the apps it manages; user 8's
		// old-scheme row counts only once enableOldAdmin is on.
		assertEquals("[G1]", apps(7, null));
		assertEquals("[A2]", apps(8, null));
		sql("insert into t_perm_param values ('allowAdminBizOperate','1'),('enableOldAdmin','1')");
		removeUserAppCache();
		// The enableOldAdmin switch is cached for an hour, so the new value is read only after
		// this clear.
		clearCache(getType4HasEnableOldAdmin());
		assertEquals("[A2, G1]", apps(8, null));
	}

	@Test
	public void superUsers() {
		sql("insert into t_perm_superuser values (6),(7)", "insert into t_perm_admin values (7,'20','0')",
				"insert into t_perm_userrole values (7,'R1',100,null)", "insert into t_gray_userapp values ('acc',6,'g','x')");
		assertEquals("[A1, A2, G1]", apps(6, null));
		assertEquals("[A1, A2, S1]", apps(7, null));
	}

	@Test
	public void removeCacheAndUserAppCache() {
		for (long u = 1; u <= 4; u++) {
			putCache(u, Arrays.asList("A1"));
		}
		removeCache(1L);
		removeCache(new Long[]{2L});
		removeCache(Arrays.asList(3L));
		// Keys 1 to 3 go through the Long, array and List overloads, so three nulls precede key
		// 4's JSON.
		assertEquals("nullnullnull[\"A1\"]", getCache(T, "1") + getCache(T, "2") + getCache(T, "3") + getCache(T, "4"));
		removeUserAppCache();
		assertNull(getCache(T, "4"));
	}

	@Test
	public void removeUserAppConfigDeletesIt() {
		sql("insert into t_bas_usersetting values (1,'appPersonalList','x'),(1,'b','y'),(2,'appPersonalList','z')");
		removeUserAppConfig(1L);
		// Only user 1's appPersonalList row goes, so two of the three rows remain.
		assertEquals(2, DB.query("select * from t_bas_usersetting").size());
	}
}
