/*
 * Supplies Simple XML string transforms for Duration, Date, UTCDate and UTCISO8601Date, each
 * delegating parsing and formatting to Duration or DateUtilities. Matching uses equals on the
 * class, so subclasses of these types get no transform here.
 */
package de.obvitix.mobile.base.utils.serializer;

import de.obvitix.mobile.base.utils.datetime.DateUtilities;
import de.obvitix.mobile.base.utils.datetime.Duration;
import de.obvitix.mobile.base.utils.datetime.UTCDate;
import de.obvitix.mobile.base.utils.datetime.UTCISO8601Date;

import java.util.Date;

import org.simpleframework.xml.transform.Matcher;
import org.simpleframework.xml.transform.Transform;

public class ObvitixMsgMatcher implements Matcher {


	@SuppressWarnings("rawtypes")
	@Override
	public Transform match(Class clazz) throws Exception {
		if (clazz.equals(Duration.class)) {
			return new DurationTransform();
		}
		else if( clazz.equals(Date.class)) {
			return new DateTransform();
		}
		else if( clazz.equals(UTCDate.class)) {
			return new UTCDateTransform();
		}
		else if( clazz.equals(UTCISO8601Date.class)) {
			return new UTCISO8601DateTransform();
		}
		// Returning null leaves the class to Simple XML's built-in transforms.
		return null;
	}
	
	/**
	 * Non-static inner classes, so each needs an enclosing matcher instance; match creates a new
	 * one on each call.
	 */
	public class DurationTransform implements Transform<Duration> {
		@Override
		public Duration read(String value) throws Exception {
			return new Duration(value);
		}

		@Override
		public String write(Duration value) throws Exception {
			return value.toString();
		}
	}
	
	public class DateTransform implements Transform<Date> {
		@Override
		public Date read(String value) throws Exception {
			// Plain Date values use the German date format of DateUtilities on both read and
			// write.
			return DateUtilities.toGermanDate(value);
		}

		@Override
		public String write(Date value) throws Exception {
			return DateUtilities.toGermanString(value);
		}
	}

	public class UTCDateTransform implements Transform<UTCDate> {
		@Override
		public UTCDate read(String value) throws Exception {
			// Parsed with the UTC German-number-format parser and wrapped as UTCDate; write uses
			// the matching formatter.
			return new UTCDate(DateUtilities.toUTCDateWithGermanNumberFormat(value));
		}

		@Override
		public String write(UTCDate value) throws Exception {
			return DateUtilities.toUTCStringWithGermanNumberFormat(value);
		}
	}

	public class UTCISO8601DateTransform implements Transform<UTCISO8601Date> {
		@Override
		public UTCISO8601Date read(String value) throws Exception {
			return new UTCISO8601Date(DateUtilities.toUTCZDate(value));
		}

		@Override
		public String write(UTCISO8601Date value) throws Exception {
			return DateUtilities.toUTCZString(value);
		}
	}
}
