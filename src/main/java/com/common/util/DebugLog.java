package com.common.util;

/**
 * The same debug log under the name that the ml package uses; every call lands in
 * com.common.debug.DebugLog.
 */
public class DebugLog extends com.common.debug.DebugLog {

	public static boolean isDebugEnabled() {
		return isEnabled();
	}
}
