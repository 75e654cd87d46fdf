/*
 * Like UTCDate, a stateless Date subtype whose class alone selects the ISO 8601 format; the
 * constructor copies only the millisecond instant.
 */
package de.obvitix.mobile.base.utils.datetime;

import java.util.Date;

/**
 * A Date that Simple XML reads and writes as ISO 8601 UTC text ("yyyy-MM-dd'T'HH:mm:ss'Z'").
 */
public class UTCISO8601Date extends Date {

	private static final long serialVersionUID = -6024761813410349542L;

	/**
	 * Copies the instant of the given date.
	 */
	public UTCISO8601Date(Date date) {
		super(date.getTime());
	}
}
