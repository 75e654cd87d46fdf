/*
 * Reads a file fully into memory through an 8 KB buffer.
 */
package de.obvitix.mobile.base.utils.file;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileReader {

	/**
	 * Reads the whole file. A missing file throws FileNotFoundException, an empty file gives an
	 * empty array.
	 */
	public static byte[] getBytesFromFile(File file) throws IOException {
		try (InputStream in = new FileInputStream(file)) {
			// Presizes the output to the file length, clamped to the int range, so most files need
			// no regrowth; a length of 0 just starts empty.
			ByteArrayOutputStream out = new ByteArrayOutputStream((int) Math.max(0, Math.min(file.length(), Integer.MAX_VALUE)));
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			// Returns a copy sized to the bytes actually read, which can differ from file.length()
			// if the file changed in between.
			return out.toByteArray();
		}
	}
}
