package com.gartalix.gaf.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateParser {

	/**
	 * The time of day as HHmmss, e.g. 083000.
	 */
	public static String formatDateTimeToHHMMSS(Date date) {
		// A new SimpleDateFormat is created per call because that class is not thread-safe. A null
		// date throws NullPointerException.
		return new SimpleDateFormat("HHmmss").format(date);
	}
}
