/*
 * Stand-in for the platform's business application metadata: only its id.
 */
package kd.bos.entity;

public class AppInfo {

	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
