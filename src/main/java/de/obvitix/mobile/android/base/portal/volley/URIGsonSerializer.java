/*
 * Reads a JSON string into an android Uri with Uri.parse, and writes a Uri as its string form.
 */
package de.obvitix.mobile.android.base.portal.volley;

import android.net.Uri;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class URIGsonSerializer implements JsonSerializer<Uri>, JsonDeserializer<Uri> {

	@Override
	public Uri deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		if (json instanceof JsonPrimitive) {
			return Uri.parse(((JsonPrimitive) json).getAsString());
		}
		// A JSON object or array gives Uri.EMPTY rather than an error.
		return Uri.EMPTY;
	}

	@Override
	public JsonElement serialize(Uri src, Type typeOfSrc, JsonSerializationContext context) {
		// The inverse of deserialize: a Uri written here parses back from the same string.
		return new JsonPrimitive(src.toString());
	}

}
