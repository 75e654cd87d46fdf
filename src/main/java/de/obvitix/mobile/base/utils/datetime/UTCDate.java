/*
 * Date subtype that adds no state, only a copying constructor; the type alone selects its text
 * format.
 */
package de.obvitix.mobile.base.utils.datetime;

import java.util.Date;

/**
 * A Date that is read and written as UTC text ("dd.MM.yyyy HH:mm:ss" in Simple XML, the JSON
 * formats of MyGsonBuilder in Gson). The instant itself is the same as a plain Date's.
 */
public class UTCDate extends Date {

	private static final long serialVersionUID = 2171540163390460393L;

	/**
	 * Copies the instant of the given date.
	 */
	public UTCDate(Date date) {
		// A null date throws NullPointerException here.
		super(date.getTime());
	}
}
