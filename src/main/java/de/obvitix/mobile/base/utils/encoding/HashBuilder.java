/*
 * Streams a file through an MD5 digest in 8 KB chunks and turns the 16-byte result into hex text.
 */
package de.obvitix.mobile.base.utils.encoding;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashBuilder {

	/**
	 * MD5 of the file content as 32 lowercase hex digits, e.g. "d41d8cd98f00b204e9800998ecf8427e"
	 * for an empty file.
	 */
	public static String getHashMD5(File file) throws IOException, NoSuchAlgorithmException {
		// Throws NoSuchAlgorithmException if the platform offers no MD5.
		MessageDigest digest = MessageDigest.getInstance("MD5");
		try (InputStream in = new FileInputStream(file)) {
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) != -1) {
				digest.update(buffer, 0, read);
			}
		}
		return toHex(digest.digest());
	}

	private static String toHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			// High nibble first, each written as a lowercase digit by Character.forDigit. The
			// masks drop the sign, so byte -1 gives "ff": (-1 >> 4) & 0x0F is 15.
			sb.append(Character.forDigit((b >> 4) & 0x0F, 16)).append(Character.forDigit(b & 0x0F, 16));
		}
		return sb.toString();
	}
}
