/*
 * Wraps every Gson type adapter so each object read from JSON gets postProcess called once it is
 * fully filled. Writing is passed through unchanged.
 */
package de.obvitix.mobile.android.base.portal.volley;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Calls {@link PostProcessable#postProcess()} on every deserialized object
 * that implements it.
 */
public class PostProcessingEnabler implements TypeAdapterFactory {

	public static interface PostProcessable {
		void postProcess();
	}

	@Override
	public <T> TypeAdapter<T> create(Gson gson, final TypeToken<T> type) {
		// The delegate is the adapter Gson would use without this factory, which avoids wrapping
		// the same adapter again.
		final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);

		return new TypeAdapter<T>() {
			@Override
			public void write(JsonWriter out, T value) throws IOException {
				delegate.write(out, value);
			}

			@Override
			public T read(JsonReader in) throws IOException {
				T obj = delegate.read(in);
				// Nested objects are read by their own wrapped adapters, so inner objects are
				// post-processed before the object that holds them.
				if (obj instanceof PostProcessable) {
					((PostProcessable) obj).postProcess();
				}
				return obj;
			}
		};
	}
}
