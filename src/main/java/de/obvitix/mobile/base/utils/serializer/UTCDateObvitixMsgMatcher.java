/*
 * Matcher variant that reads and writes plain Date values in the UTC German-number format rather
 * than the parent's German date format. UTCDate keeps the same handling as the parent, and every
 * other class, such as Duration and UTCISO8601Date, is left to the parent's match.
 */
package de.obvitix.mobile.base.utils.serializer;

import de.obvitix.mobile.base.utils.datetime.DateUtilities;
import de.obvitix.mobile.base.utils.datetime.UTCDate;

import java.util.Date;

import org.simpleframework.xml.transform.Transform;

public class UTCDateObvitixMsgMatcher extends ObvitixMsgMatcher {


	@SuppressWarnings("rawtypes")
	@Override
	public Transform match(Class clazz) throws Exception {

		if( clazz.equals(Date.class)) {
			return new DateTransform();
		}
		else if( clazz.equals(UTCDate.class)) {
			return new UTCDateTransform();
		}
		return super.match(clazz);
	}
	
	
	/**
	 * Shares its simple name with the parent's inner DateTransform, so match here creates this
	 * version.
	 */
	public class DateTransform implements Transform<Date> {
		@Override
		public Date read(String value) throws Exception {
			return DateUtilities.toUTCDateWithGermanNumberFormat(value);
		}

		@Override
		public String write(Date value) throws Exception {
			return DateUtilities.toUTCStringWithGermanNumberFormat(value);
		}
	}

	public class UTCDateTransform implements Transform<UTCDate> {
		@Override
		public UTCDate read(String value) throws Exception {
			return new UTCDate(DateUtilities.toUTCDateWithGermanNumberFormat(value));
		}

		@Override
		public String write(UTCDate value) throws Exception {
			return DateUtilities.toUTCStringWithGermanNumberFormat(value);
		}
	}
}
