/*
 * Stand-in for the platform's request context: the user and account the current thread acts for.
 */
package kd.bos.context;

public class RequestContext {

	private static final ThreadLocal<RequestContext> CURRENT = new ThreadLocal<>();

	private final String userId;
	private final String accountId;

	private RequestContext(String userId, String accountId) {
		this.userId = userId;
		this.accountId = accountId;
	}

	/**
	 * Lets the calling thread act as that user in that account.
	 */
	public static void set(String userId, String accountId) {
		CURRENT.set(new RequestContext(userId, accountId));
	}

	public static RequestContext get() {
		return CURRENT.get();
	}

	public String getUserId() {
		return userId;
	}

	public String getAccountId() {
		return accountId;
	}
}
