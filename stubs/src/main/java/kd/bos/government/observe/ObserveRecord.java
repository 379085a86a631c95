/*
 * Stand-in for the platform's observe record: logs the call when it took longer than its threshold.
 */
package kd.bos.government.observe;

import java.util.logging.Logger;

public class ObserveRecord implements AutoCloseable {

	private final String name;
	private final long start = System.currentTimeMillis();
	private long costThreshold;
	private long dataCount;

	ObserveRecord(String name) {
		this.name = name;
	}

	public void setCostThreshold(long costThreshold) {
		this.costThreshold = costThreshold;
	}

	public void setDataCount(long dataCount) {
		this.dataCount = dataCount;
	}

	@Override
	public void close() {
		long cost = System.currentTimeMillis() - start;
		if (cost > costThreshold) {
			Logger.getLogger(name).warning(cost + " ms, " + dataCount + " items");
		}
	}
}
