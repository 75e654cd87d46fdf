/*
 * Reads a JSON object with integer fields d, h, m and s into a Duration, with days folded into the
 * hour count. Input that is not an object, or that lacks one of the fields, ends in an exception
 * instead of a value.
 */
package de.obvitix.mobile.android.base.portal.volley;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import de.obvitix.mobile.base.utils.datetime.Duration;

import java.lang.reflect.Type;

public class DurationGsonSerializer implements JsonDeserializer<Duration> {

	@Override
	public Duration deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
	                                                                                              throws JsonParseException {
		JsonObject o = (JsonObject) json;
		// Example: {d:1, h:2, m:3, s:4} gives new Duration(26, 3, 4), because 24 * 1 + 2 = 26.
		return new Duration(24 * o.get("d").getAsInt() + o.get("h").getAsInt(), o.get("m").getAsInt(), o.get("s")
		                                                                                               .getAsInt());
	}
}
