package com.teldatra.common.util;

public class CommonUtil {

	/**
	 * True for a string that holds text; false for null and for an empty or blank string.
	 */
	public static boolean isNotNull(String str) {
		// trim() drops surrounding whitespace, so "  " counts as empty here.
		return str != null && str.trim().length() > 0;
	}

}
