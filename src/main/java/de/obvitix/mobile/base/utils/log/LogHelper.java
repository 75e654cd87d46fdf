/*
 * Renders a throwable's stack trace into a String through a StringWriter.
 */
package de.obvitix.mobile.base.utils.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class LogHelper {

	/**
	 * Returns the full stack trace as printStackTrace writes it, causes included. A null throwable
	 * gives an empty string.
	 */
	public static String getStackTrace(Throwable throwable) {
		if (throwable == null) {
			return "";
		}
		StringWriter writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		throwable.printStackTrace(printWriter);
		// Flushes so that everything printStackTrace wrote is in the StringWriter before it is
		// read.
		printWriter.flush();
		return writer.toString();
	}
}
