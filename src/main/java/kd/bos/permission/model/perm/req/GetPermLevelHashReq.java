/*
 * Carries the user and optional app of a permission lookup; appId alone has a setter, so a caller
 * can replace the value it was built with.
 */
package kd.bos.permission.model.perm.req;

/**
 * 权限请求：用户及可选的应用（id 或编码）
 */
public class GetPermLevelHashReq {

	private Long userId;
	private String appId;
	/** Kept for callers; nothing here reads them. */
	private String entityNum;
	private boolean option;

	public GetPermLevelHashReq(Long userId, String appId, String entityNum, boolean option) {
		this.userId = userId;
		this.appId = appId;
		this.entityNum = entityNum;
		this.option = option;
	}

	public Long getUserId() {
		return userId;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}
}
