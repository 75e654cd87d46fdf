/*
 * Appends single entries to size-limited rotating files by opening a java.util.logging FileHandler
 * in append mode on each call, publishing one INFO record and closing the handler again. The
 * public methods differ only in subdirectory, formatter, bytes per file and file count, and all
 * pass through writeBasic; the two formatters print a timestamp, " : ", the message and CRLF.
 */
package de.obvitix.mobile.android.base.util.log;

import de.obvitix.mobile.android.base.util.file.FileHelper;
import de.obvitix.mobile.base.utils.datetime.DateUtilities;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

public class LogFileWriter {

    /**
     * Non-final: changing it alters both the file count the large-log methods hand to FileHandler
     * and the highest part number LogFileReader tries.
     */
    public static int MAX_NR_OF_LOG_FILES = 10;

    public static java.util.logging.Formatter DefaultFormatter = new java.util.logging.Formatter() {
        @Override
        public String format(LogRecord record) {
            return DateUtilities.toString(new Date(record.getMillis())) + " : " + record.getMessage() + "\r\n";
        }
    };

    public static java.util.logging.Formatter TimeWithMillisFormatter = new java.util.logging.Formatter() {
        @Override
        public String format(LogRecord record) {
            return DateUtilities.toStringWithMillis(new Date(record.getMillis())) + " : " + record.getMessage() + "\r\n";
        }
    };

    public static void writeEntry(String entry, String subdir, String filename, int fileSize, int maxFiles) {
        writeBasic(entry, subdir, filename, DefaultFormatter, fileSize, maxFiles);
    }

    public static void writeLog(String entry, String logfilename) {
        // FileHandler's limit is in bytes: 1024 * 5 = 5120 bytes per file and at most 5 files,
        // about 25 KiB before the oldest part is dropped.
        writeBasic(entry, "/Logs/", logfilename, DefaultFormatter, 1024 * 5, 5);
    }

    public static void writeLargeLog(String entry, String logfilename, java.util.logging.Formatter formatter) {
        writeBasic(entry, "/Logs/", logfilename, formatter, 1024 * 5, MAX_NR_OF_LOG_FILES);
    }

    public static void writeLargeLog(String entry, String logfilename) {
        writeBasic(entry, "/Logs/", logfilename, DefaultFormatter, 1024 * 5, MAX_NR_OF_LOG_FILES);
    }

    public static void write(String entry, String subdir, String logfilename) {
        writeBasic(entry, subdir, logfilename, DefaultFormatter, 1024 * 5, 5);
    }

    public static void writeLargeLog(String entry, String subdir, String logfilename) {
        writeBasic(entry, subdir, logfilename, DefaultFormatter, 1024 * 5, MAX_NR_OF_LOG_FILES);
    }

    public static void writeExtraLargeLog(String entry, String statisticsSubDir, String statisticsFileName) {
        // Doubles the size per file to 10240 bytes, so with the default ten files about 100 KiB
        // are kept.
        writeBasic(entry, statisticsSubDir, statisticsFileName, DefaultFormatter, 1024 * 10, MAX_NR_OF_LOG_FILES);
    }

    public static void writeBasic(String entry, String subdir, String filename, java.util.logging.Formatter formatter, int fileSize, int maxFiles) {
        FileHandler logger = null;
        // Every Exception and Error below is swallowed, so a write that fails is dropped and the
        // caller never sees it.
        try {
            File file = new File(getLogFileDirectory(subdir), filename);
            // With no %g in the pattern and a count above 1, FileHandler appends .N to the name
            // and writes into .0, shifting older parts up; that is why LogFileReader reads from
            // the highest number down.
            logger = new FileHandler(file.getAbsolutePath(), fileSize, maxFiles, true);
            // A null formatter falls back to the bare message plus CRLF, with no timestamp.
            if (formatter == null) {
                formatter = new java.util.logging.Formatter() {
                    @Override
                    public String format(LogRecord record) {
                        return record.getMessage() + "\r\n";
                    }
                };
            }
            logger.setFormatter(formatter);
            LogRecord logRecord = new LogRecord(Level.INFO, entry);
            logger.publish(logRecord);
        } catch (IOException ex) {

        } catch (Error err) {

        } catch (Exception ex_gen) {

        } finally {
            // Flush and close run even when publishing failed, so the file is released and the
            // next call can reopen the same name.
            try {
                if (logger != null) {
                    logger.flush();
                    logger.close();
                }
            } catch (Exception ex) {
                ex.printStackTrace();

            }
        }
    }

    public static File getLogFileDirectory(String subfolder) {
        return FileHelper.getDirOnSDinObvitixFolder(subfolder);
    }
}
