/*
 * Stand-in for the platform's service factory: the first implementation java.util.ServiceLoader finds.
 */
package kd.bos.service;

import java.util.ServiceLoader;

public class ServiceFactory {

	public static <T> T getService(Class<T> type) {
		return ServiceLoader.load(type).iterator().next();
	}
}
