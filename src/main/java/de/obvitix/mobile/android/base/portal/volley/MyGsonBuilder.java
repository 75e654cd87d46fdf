/*
 * Builds the Gson used by the request classes, with adapters for Uri, UTCDate and Duration and a
 * factory that runs post-processing hooks. java.util.Date fields use a single fixed pattern, while
 * UTCDate values are tried against each entry of DATE_FORMATS in order until one parses.
 */
package de.obvitix.mobile.android.base.portal.volley;

import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import de.obvitix.mobile.base.utils.datetime.Duration;
import de.obvitix.mobile.base.utils.datetime.UTCDate;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.TimeZone;

public class MyGsonBuilder {

	/**
	 * Tried in this order, and the first pattern that parses wins. Only the first pattern reads a
	 * numeric zone offset.
	 */
	private final static String[] DATE_FORMATS = new String[] { //
	"yyyy-MM-dd'T'HH:mm:ssZ", //
	"yyyy-MM-dd'T'HH:mm:ss'Z'", //
	"yyyy-MM-dd'T'HH:mm:ss.SSS" };

	public static Gson build() {
		// Returns a new instance on every call, so callers never share builder state.
		return new GsonBuilder().registerTypeAdapterFactory(new PostProcessingEnabler()) //
		                        .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ") //
		                        .registerTypeAdapter(Uri.class, new URIGsonSerializer()) //
		                        .registerTypeAdapter(UTCDate.class, new DateDeserializer()) //
		                        .registerTypeAdapter(Duration.class, new DurationGsonSerializer()) //
		                        .create();
	}

	private static class DateDeserializer implements JsonDeserializer<Date> {

		@Override
		public UTCDate deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
			for (String format : DATE_FORMATS) {
				// A new formatter is made for each attempt, so no SimpleDateFormat is shared
				// between threads.
				SimpleDateFormat dateFormat = new SimpleDateFormat(format);
				try {
					// Values without an offset, matched by the second and third patterns, are read
					// as UTC. The offset in the first pattern overrides this zone.
					dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
					Date date = dateFormat.parse(json.getAsString());
					return new UTCDate(date);
				} catch (ParseException e) {
					// try the next format
				}
			}
			// Reached only when every pattern fails, and the message lists all accepted formats.
			throw new JsonParseException("Unparseable date: \"" + json.getAsString()
			                             + "\". Supported formats: " + Arrays.toString(DATE_FORMATS));
		}
	}

}
