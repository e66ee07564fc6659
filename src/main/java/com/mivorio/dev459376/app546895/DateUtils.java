package com.mivorio.dev459376.app546895;

import java.text.ParseException;
import java.util.Date;

/**
 * Dates as stored in the feeds table: text in one fixed pattern, in UTC.
 */
public final class DateUtils {

	/**
	 * 24-hour HH and no zone or milliseconds in the text.
	 */
	private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

	public static String getCurrentDate() {
		// Precision is one second; milliseconds are dropped.
		return DateFormatCache.getFormat(PATTERN, false).format(new Date());
	}

	/**
	 * Returns null when the text does not parse.
	 */
	public static Date parseDate(String text) {
		try {
			// Text after the pattern is ignored; only the leading part must match.
			return DateFormatCache.getFormat(PATTERN, false).parse(text);
		} catch (ParseException e) {
			return null;
		}
	}

}
