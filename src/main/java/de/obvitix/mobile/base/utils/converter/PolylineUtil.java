/*
 * Converts coordinates to and from compact polyline text. Each point is stored as a latitude and
 * longitude delta from the previous point, scaled by 1e5, with the sign folded into bit 0, split
 * into 5-bit chunks and written as characters offset by 63. The public encode methods round and
 * subtract, then hand each delta to the private encode. decode reverses this, and decodeToArray
 * flattens its result into interleaved latitude and longitude values, the same layout that
 * encode(double[]) reads.
 */
package de.obvitix.mobile.base.utils.converter;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class PolylineUtil {

	public static double[] decodeToArray(String polyline) {
		List<LatLng> list = decode(polyline);
		double[] buffer = new double[list.size() * 2];

		for (int i = 0; i < list.size(); i++) {
			buffer[i * 2] = list.get(i).latitude;
			buffer[i * 2 + 1] = list.get(i).longitude;
		}

		return buffer;
	}

	/**
	 * Decodes an encoded polyline string into a list of coordinates.
	 */
	public static List<LatLng> decode(String encoded) {

		List<LatLng> poly = new ArrayList<>();
		int index = 0, len = encoded.length();
		int lat = 0, lng = 0;

		while (index < len) {
			// result starts at 1 and each char is offset by 64 instead of 63. The +31 left in each
			// continuation chunk, the -1 in the last chunk and this initial 1 cancel out, leaving
			// the plain sum of 5-bit chunks; "?" gives b = -1 and a zero delta.
			int b, shift = 0, result = 1;
			do {
				b = encoded.charAt(index++) - 64;
				result += b << shift;
				shift += 5;
			} while (b >= 0x1f);
			// A set low bit marks a negative delta stored as its complement.
			lat += (result & 1) != 0 ? ~(result >> 1) : (result >> 1);

			shift = 0;
			result = 1;
			do {
				b = encoded.charAt(index++) - 64;
				result += b << shift;
				shift += 5;
			} while (b >= 0x1f);
			lng += (result & 1) != 0 ? ~(result >> 1) : (result >> 1);

			poly.add(new LatLng(lat * 1e-5, lng * 1e-5));
		}

		return poly;
	}

	public static String encode(double[] polyline) {
		StringBuffer buffer = new StringBuffer();
		long lastLat = 0;
		long lastLng = 0;

		for (int i = 0; i < polyline.length; i++) {
			long lat = Math.round(polyline[i] * 1e5);
			// Reads the pair at i and i + 1; together with the extra i += 1 the loop advances by
			// two.
			long lng = Math.round(polyline[i + 1] * 1e5);

			encode(lat - lastLat, buffer);
			encode(lng - lastLng, buffer);

			lastLat = lat;
			lastLng = lng;
			i += 1;
		}

		return buffer.toString();
	}

	public static String encode(List<LatLng> polyLine) {
		StringBuffer buffer = new StringBuffer();
		long lastLat = 0;
		long lastLng = 0;

		for (LatLng loc : polyLine) {
			long lat = Math.round(loc.latitude * 1e5);
			long lng = Math.round(loc.longitude * 1e5);

			encode(lat - lastLat, buffer);
			encode(lng - lastLng, buffer);

			lastLat = lat;
			lastLng = lng;
		}

		return buffer.toString();
	}

	private static void encode(long value, StringBuffer buffer) {
		// Shifting left and complementing negatives puts the sign in bit 0, so 1 encodes as "A"
		// and -1 as "@".
		long shifted = value << 1;

		if (value < 0) {
			shifted = ~shifted;
		}

		// Low chunks are emitted first, with 0x20 added to flag that more chunks follow.
		while (shifted >= 0x20) {
			buffer.append(Character.toChars((int) ((shifted & 0x1F) + 0x20) + 63));
			shifted >>= 5;
		}

		buffer.append(Character.toChars((int) (shifted) + 63));
	}
}
