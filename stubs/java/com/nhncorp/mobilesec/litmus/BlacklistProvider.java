/*
 * Stand-in for the Litmus vendor library's blacklist source: the package names that
 * DetectionMonitor.scanDevice looks for on the device.
 */
package com.nhncorp.mobilesec.litmus;

import java.util.List;

public interface BlacklistProvider {
	@SuppressWarnings("rawtypes")
	List getPackages();
}
