/*
 * Stand-in for the platform's observe reporter.
 */
package kd.bos.government.observe;

import java.util.Map;

public class ObserveReporter {

	public static ObserveRecord startRecord(String cloud, String app, String name, String desc,
			Map<String, String> labels) {
		return new ObserveRecord(cloud + "." + app + "." + name + labels);
	}
}
