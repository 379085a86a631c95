/*
 * Runs the data script named by the first argument, acts as the second argument's user, and prints
 * that user's apps from UserAppCache.getCache.
 */
import kd.bos.context.RequestContext;
import kd.bos.db.DB;
import kd.bos.permission.cache.UserAppCache;
import kd.bos.permission.model.perm.req.GetPermLevelHashReq;

/**
 * 示例：载入数据文件，以该用户身份打印其可用的业务应用 id。
 * 参数：数据文件、用户 id、可选的应用 id 或编码
 */
public class UserAppCacheExample {

	public static void main(String[] args) {
		DB.update("runscript from ?", args[0]);
		RequestContext.set(args[1], "demo");
		String appId = args.length > 2 ? args[2] : null;
		// args[1] must parse as a long here.
		System.out.println(UserAppCache.getCache(new GetPermLevelHashReq(Long.valueOf(args[1]), appId, null, true)));
	}
}
