/*
 * Concatenates the numbered parts of one log, named prefix.N in a given directory, into an output
 * stream through a 1 KiB buffer, and reports whether any part existed; the highest number tried
 * comes from LogFileWriter.MAX_NR_OF_LOG_FILES.
 */
package de.obvitix.mobile.android.base.util.log;

import android.util.Log;

import io.sentry.android.core.SentryLogcatAdapter;
import io.sentry.instrumentation.file.SentryFileInputStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class LogFileReader {

    public static final String TAG = "LogFileReader";

    // Writes all existing numbered log file parts, from the highest part number down to 0, into the output stream
    public static boolean loadCombinedLogFile(OutputStream output, File pathOfLogFiles, String fileAsPrefix) {
        boolean isLogFileFound = false;
        try {
            byte[] buffer = new byte[1024];
            int byteRead;
            // The bound is inclusive: the default of 10 tries eleven names, .10 down to .0, and
            // missing ones are skipped.
            for (int i = LogFileWriter.MAX_NR_OF_LOG_FILES; i >= 0; i--) {
                // Prefix "app.log" with i = 3 gives "app.log.3".
                String fileName = String.format(fileAsPrefix + ".%d", i);
                Log.v(TAG, "Try to Load File Part>" + fileName + "<");
                File fileToLoad = new File(pathOfLogFiles, fileName);
                Log.v(TAG, "Load File Part " + fileName);
                Log.v(TAG, "Load File Part " + fileToLoad.exists());
                if (fileToLoad.exists()) {
                    isLogFileFound = true;
                    Log.v(TAG, "Load File Part " + fileToLoad.getAbsolutePath());
                    InputStream stream = SentryFileInputStream.Factory.create(new FileInputStream(fileToLoad), fileToLoad);
                    while ((byteRead = stream.read(buffer)) != -1) {
                        output.write(buffer, 0, byteRead);
                    }
                    stream.close();
                }
            }
            // The caller's stream is closed once all parts are copied.
            output.close();
        } catch (Exception e) {
            SentryLogcatAdapter.e(TAG, "Exception : ", e);
        }
        // True once any part existed, even if a later copy failed and was only logged.
        return isLogFileFound;
    }
}
