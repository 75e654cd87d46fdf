/*
 * Runs LogEx and LogFileWriter under Robolectric with mounted storage, then reads back both the
 * captured Android log lines (ShadowLog) and the files in the Logs folder through LogFileReader.
 * The first test pins the message format and checks that only errors reach the file. The second
 * writes enough to roll through every part file, then checks that the combined read is complete
 * and in order.
 */
package de.obvitix.mobile.android.base.portal.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.util.Log;

import de.obvitix.mobile.android.base.util.file.FileHelper;
import de.obvitix.mobile.android.base.util.log.LogFileReader;
import de.obvitix.mobile.android.base.util.log.LogFileWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Logging as the app does it (LogEx with the caller's class and method in each line) and the error
 * log file it keeps on the device's storage.
 */
@RunWith(RobolectricTestRunner.class)
public class LogExTest {

    private File logDir;

    @Before
    public void setUp() {
        // Storage must read as mounted before the log directory is looked up.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        logDir = FileHelper.getDirOnSDinObvitixFolder("/Logs/");
        // Clears captured lines so that list indexes in each test start at that test's first call.
        ShadowLog.clear();
    }

    private String combined(String fileName) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // loadCombinedLogFile writes every part of the named log into out and must report success.
        assertTrue(LogFileReader.loadCombinedLogFile(out, logDir, fileName));
        return out.toString();
    }

    @Test
    public void linesNameTheirCallerAndErrorsAreKeptInTheLogFile() {
        LogEx.v("Loading vehicles");
        LogEx.w("Slow answer");
        LogEx.e("Save failed", new IllegalStateException("timeout"));
        LogEx.ube("Database lost", new RuntimeException("disk"));

        List<ShadowLog.LogItem> lines = ShadowLog.getLogsForTag(AndroidLogger.TAG);
        assertEquals(Log.VERBOSE, lines.get(0).type);
        // Expected format: the prefix, the caller's class and method, then the message with no
        // separator in between.
        assertEquals("SP-LogExTest.linesNameTheirCallerAndErrorsAreKeptInTheLogFile()Loading vehicles", lines.get(0).msg);
        assertEquals(Log.ERROR, lines.get(2).type);
        // With a throwable, its message is appended after " - ".
        assertEquals("SP-LogExTest.linesNameTheirCallerAndErrorsAreKeptInTheLogFile()Save failed - timeout", lines.get(2).msg);

        String file = combined(AndroidLogger.LOG_FILE_NAME);
        // In the file, a level word and spaces separate the parts, and the stack trace follows on
        // the next line.
        assertTrue(file, file.contains(" : Error SP-LogExTest.linesNameTheirCallerAndErrorsAreKeptInTheLogFile() Save failed - timeout\n"
                + "java.lang.IllegalStateException: timeout"));
        assertTrue(file, file.contains(" : UltraBadError SP-LogExTest.linesNameTheirCallerAndErrorsAreKeptInTheLogFile() Database lost - disk"));
        assertFalse("only errors go to the file", file.contains("Loading vehicles") || file.contains("Slow answer"));
        assertTrue("errors come in the order they happened", file.indexOf("Save failed") < file.indexOf("Database lost"));
    }

    @Test
    public void theLogRollsOverTenPartsAndIsReadBackOldestFirst() {
        // 80 dots make each entry about 90 characters, so 700 entries (about 63 KB) far exceed ten
        // parts of 5 KB.
        String padding = new String(new char[80]).replace('\0', '.');
        for (int i = 0; i < 700; i++) {
            LogFileWriter.writeLargeLog(String.format("entry %03d %s", i, padding), "rolling.log");
        }

        for (int part = 0; part < LogFileWriter.MAX_NR_OF_LOG_FILES; part++) {
            File file = new File(logDir, "rolling.log." + part);
            assertTrue(file.getName(), file.exists());
            // Each part stays near 5 KB; the 200 bytes of slack allow for the line that crosses
            // the limit.
            assertTrue(file.getName() + " holds about 5 KB", file.length() <= 5 * 1024 + 200);
        }
        // Numbering stops at MAX_NR_OF_LOG_FILES - 1, so the oldest content is dropped rather than
        // written to an extra part.
        assertFalse(new File(logDir, "rolling.log." + LogFileWriter.MAX_NR_OF_LOG_FILES).exists());

        String log = combined("rolling.log");
        assertFalse("the oldest entries rolled out", log.contains("entry 000 "));
        assertTrue(log.trim().endsWith("entry 699 " + padding));
        int previous = -1;
        // Lines end in CRLF; consecutive entry numbers show the parts are read oldest first with
        // no gap.
        for (String line : log.split("\r\n")) {
            int number = Integer.parseInt(line.substring(line.indexOf("entry ") + 6, line.indexOf("entry ") + 9));
            assertEquals(previous == -1 ? number : previous + 1, number);
            previous = number;
        }
        assertNotNull(FileHelper.getLastModifiedTimestampOfFileOrCombinedLogFile(new File(logDir, "rolling.log")));
    }
}
