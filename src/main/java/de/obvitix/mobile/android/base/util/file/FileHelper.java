package de.obvitix.mobile.android.base.util.file;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import de.obvitix.mobile.android.base.ObvitixApplication;
import de.obvitix.mobile.base.utils.datetime.DateUtilities;
import de.obvitix.mobile.base.utils.file.FileReader;
import de.obvitix.mobile.base.utils.log.LogHelper;

import io.sentry.instrumentation.file.SentryFileInputStream;
import io.sentry.instrumentation.file.SentryFileOutputStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FileHelper {

    /**
     * Evaluated as int before widening: 1000*60*60*24 = 86,400,000 still fits in an int, so the
     * long value is exact.
     */
    public static final long DAYINLONGMS = 1000 * 60 * 60 * 24;

    public static boolean isSDCardAvailable() {
        String state = Environment.getExternalStorageState();
        // Only a read-write mount counts as available; a read-only or absent medium makes every
        // "SD" helper take its other branch or return null.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    /**
     * Returns the "/Obvitix" folder on external storage.
     */
    public static File getDeprecatedObvitixFolder() {
        // Lives under external storage, unlike getObvitixFolder(), which resolves under the
        // internal files directory.
        return new File(getSDCardRootDir().getAbsolutePath() + "/Obvitix");
    }

    /**
     * Returns the root application files directory.
     */
    public static File getAppFilesRootDir() {
        return getContext().getFilesDir();
    }

    /**
     * @deprecated This method uses the deprecated
     * {@link Environment#getExternalStorageDirectory()}. If possible,
     * refactor the respective code to only use the application files directory
     * or use special folder constants instead like {@link Environment#DIRECTORY_PICTURES}.
     */
    @Deprecated
    public static File getSDCardRootDir() {
        return Environment.getExternalStorageDirectory();
    }

    /**
     * Returns the "Obvitix" folder in the application files directory (on
     * internal storage).
     */
    public static File getObvitixFolder() {
        return new File(FileHelper.getAppFilesRootDir(), "Obvitix");
    }

    /**
     * Returns the given folder in the {@link #getObvitixFolder()} (on internal
     * storage).
     *
     * @param temp e.g. "/Downloads"
     */
    public static File getObvitixFolder(String temp) {
        // Normalises the leading slash, so "Downloads" and "/Downloads" both resolve to
        // .../Obvitix/Downloads; a null argument throws.
        if (!temp.startsWith("/")) {
            temp = "/" + temp;
        }
        return new File(getObvitixFolder().getPath() + temp);
    }

    /**
     * Returns the "/Obvitix/Communication/Outgoing" directory.
     */
    public static File getOutgoingFolder() {
        // Only builds the path; the folder is not created here.
        return new File(getObvitixFolder("/Communication/Outgoing").getPath());
    }

    /**
     * Returns the "/Obvitix/Attachments/Outgoing" directory.
     */
    public static File getOutgoingAttachmentsFolder() {
        return new File(getObvitixFolder("/Attachments/Outgoing").getPath());
    }

    /**
     * Returns the temporary folder ("/Obvitix/temp").
     */
    public static File getTempFolder() {
        // Resolves to different directories depending on mount state, so files written under one
        // state are not found after it changes.
        return getDirInObvitixFolder(TEMP_FOLDER_NAME);
    }

    /**
     * Compresses the bitmap and saves it to the given {@code fullFileName}.
     * <p>
     * The directory of the file must exist, otherwise the file cannot be created!
     *
     * @param bitmap      The {@link Bitmap} of that should be saved.
     * @param format      The Bitmap {@link android.graphics.Bitmap.CompressFormat}.
     * @param quality     Hint to the compressor, 0-100.
     * @param fullFileName The file where the bitmap is stored.
     * @throws FileNotFoundException If the {@code fullFileName} is not found.
     */
    public static void saveBitmap(final Bitmap bitmap, final Bitmap.CompressFormat format, final int quality,
                                  final File fullFileName) throws FileNotFoundException {
        // FileOutputStream throws FileNotFoundException when the parent directory is missing; the
        // Sentry wrapper only instruments the stream.
        FileOutputStream fos = SentryFileOutputStream.Factory.create(new FileOutputStream(fullFileName),
                fullFileName);
        try {
            bitmap.compress(format, quality, fos);
        } finally {
            try {
                fos.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Creates a sub folder with the given name in the context files directory, and saves the bitmap data inside.
     * <p>
     * Be aware that the internal storage is not to be used for all sort of images! It is limited by
     * (internal storage - built-in data)
     *
     * @param bitmap    the image bitmap to save
     * @param subFolder the path of the sub folder that should exist in the data directory
     * @param fileName  the filename, that is saved inside this directory
     * @param cw        unused
     * @param quality   hint to the JPEG compressor, 0-100
     * @throws FileNotFoundException If the target file cannot be opened.
     */

    public static void saveBitmapInInternalStorage(final Bitmap bitmap, final String subFolder, final String fileName,
                                                   final ContextWrapper cw, final int quality) throws FileNotFoundException {

        // getDir creates the directory if needed. The image is always JPEG, whatever extension
        // fileName carries.
        final File directory = getContext().getDir(subFolder, Context.MODE_PRIVATE);
        // create a reference to the target file inside the sub folder
        final File mypath = new File(directory, fileName);

        FileOutputStream fos = SentryFileOutputStream.Factory.create(new FileOutputStream(mypath),
                mypath);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
        } finally {
            try {
                fos.close();
            } catch (IOException e) {
            }
        }
    }


    /**
     * Copies from a directory to another.
     *
     * @param sourceDirectory the directory to copy from.
     * @param targetDirectory the directory to copy to.
     * @throws IOException if the copying is unsuccessful in some way.
     */
    private static void copyDirectory(File sourceDirectory, File targetDirectory) throws IOException {
        // mkdir creates only one level; copy() has already checked that the parent exists and is
        // writable.
        if (!targetDirectory.exists()) {
            targetDirectory.mkdir();
        }

        for (String filename : sourceDirectory.list()) {
            // Recurses through copy(), so every child gets the same existence, readability and
            // writability checks.
            copy(new File(sourceDirectory, filename), new File(targetDirectory, filename));
        }
    }

    /**
     * Copy from sourceLocation to targetLocation.
     *
     * @param sourceLocation source {@link File}.
     * @param targetLocation target {@link File}.
     * @throws IOException if the copying is unsuccessful in some way.
     */
    public static void copy(File sourceLocation, File targetLocation) throws IOException {
        Log.v("Migration", "Migration: Copy " + sourceLocation.getAbsolutePath() + " to "
                + targetLocation.getAbsolutePath());

        // ensure files exists, do not create anything
        if (!sourceLocation.exists()) {
            throw new IOException("FileCopy: " + "no such source file: " + sourceLocation.getName());
        }
        // Check whether source is isReadable
        if (!sourceLocation.canRead()) {
            throw new IOException("FileCopy: " + "source file is unreadable: " + sourceLocation.getName());
        }

        // if the target File given is a directory, create a new File in it
        if (targetLocation.isDirectory() && !sourceLocation.isDirectory()) {
            targetLocation = new File(targetLocation, sourceLocation.getName());
        }
        if (targetLocation.exists()) {
            // does the file exist and can we write to it?
            // validate write access to the file only if the file already
            // exists if it does not exist validate the parent directory
            if (!targetLocation.canWrite()) {
                throw new IOException("FileCopy: " + "destination file is unwriteable: "
                        + targetLocation.getName());
            }
        } else {
            // does the parent exist and can we write to the parent directory?
            String parent = targetLocation.getParent();
            // A bare relative name such as "out.bin" has no parent, so the working directory is
            // checked instead.
            if (parent == null) {
                parent = System.getProperty("user.dir");
            }
            assertDirectoryIsWriteable(parent, new File(parent));
        }

        // A directory source recurses; the target directory was validated above.
        if (sourceLocation.isDirectory()) {
            copyDirectory(sourceLocation, targetLocation);
        } else {
            // Both streams are closed by try-with-resources even when read or write throws.
            try (FileInputStream from = SentryFileInputStream.Factory.create(new FileInputStream(sourceLocation),
                    sourceLocation);
                 FileOutputStream to = SentryFileOutputStream.Factory.create(new FileOutputStream(targetLocation),
                         targetLocation)) {
                byte[] buffer = new byte[4096];
                int bytesRead;

                while ((bytesRead = from.read(buffer)) != -1) {
                    to.write(buffer, 0, bytesRead);
                }
            }
        }
    }

    /**
     * Checks that the destination directory exists, is a directory and is writeable.
     *
     * @param parent - string representing the parent directory of the file to be written
     * @param dir    - File object representing the destination directory
     * @throws IOException if the directory is invalid in some way
     */
    private static void assertDirectoryIsWriteable(String parent, File dir) throws IOException {
        // Order matters: existence first, then type, then permission, so the message names the
        // first thing that is wrong.
        if (!dir.exists()) {
            throw new IOException("FileCopy: " + "destination directory doesn't exist: " + parent);
        }
        if (dir.isFile()) {
            throw new IOException("FileCopy: " + "destination is not a directory: " + parent);
        }
        if (!dir.canWrite()) {
            throw new IOException("FileCopy: " + "destination directory is unwriteable: " + parent);
        }
    }

    /**
     * Copies the input stream to the target file.
     *
     * @param from       the input stream to copy from.
     * @param targetFile the file to copy to.
     * @throws IOException when writing the data fails.
     */
    public static void copy(InputStream from, File targetFile) throws IOException {
        // Same target checks as copy(File, File), but the source is an open stream, so there is no
        // existence or readability check.
        File targetLocation = targetFile;
        if (targetLocation.exists()) {
            // does the file exist and can we write to it?
            // validate write access to the file only if the file already
            // exists if it does not exist validate the parent directory
            if (!targetLocation.canWrite()) {
                throw new IOException("FileCopy: " + "destination file is unwriteable: "
                        + targetLocation.getName());
            }
        } else {
            // does the parent exist and can we write to the parent directory?
            String parent = targetLocation.getParent();
            if (parent == null) {
                parent = System.getProperty("user.dir");
            }
            assertDirectoryIsWriteable(parent, new File(parent));
        }

        try {
            try (FileOutputStream to = SentryFileOutputStream.Factory.create(new FileOutputStream(targetLocation),
                    targetLocation)) {
                byte[] buffer = new byte[4096];
                int bytesRead;

                while ((bytesRead = from.read(buffer)) != -1) {
                    to.write(buffer, 0, bytesRead);
                }
            }
        } finally {
            // The caller's stream is always closed here, even after a failure, and close errors
            // are swallowed; do not reuse it afterwards.
            if (from != null) {
                try {
                    from.close();
                } catch (IOException e) {
                }
            }
        }
    }


    /**
     * Checks if the given {@link File} can be read from and written to, if it is not existing it is created
     *
     * @param file
     * @param name
     * @throws IOException
     */
    public static void doFileCheck(File file, String name) throws IOException {
        // name appears only in the exception messages.
        if (file == null) {
            throw new NullPointerException("Der " + name + " kann nicht korrekt arbeiten, wenn keine korrektes File uebergeben wird.");
        }

        // Creation comes before the permission checks so a newly created file is checked too. The
        // result of mkdirs is ignored; a failure surfaces from createNewFile.
        if (!file.exists()) {
            try {
                // create parent folders if they don't exists
                file.getParentFile().mkdirs();
                file.createNewFile();
            } catch (IOException e) {
                throw new IOException("Der  " + name + " konnte nicht korrekt das File " + file.getAbsolutePath() + " erzeugen." + e.getMessage());
            }

        }

        if (!file.canRead()) {
            throw new IOException("Der  " + name + " konnte nicht das File " + file.getAbsolutePath() + " aufgrund von Berechtigungen nicht lesen.");
        }

        if (!file.canWrite()) {
            throw new IOException("Der  " + name + " konnte nicht das File " + file.getAbsolutePath() + " aufgrund von Berechtigungen nicht schreiben.");
        }
    }


    /**
     * Checks if the given {@link File} is a directory object and can be read from and written to.
     *
     * @param dir
     * @param name
     * @throws IOException
     */
    public static void doDirectoryCheck(File dir, String name) throws IOException {
        if (dir == null) {
            throw new NullPointerException("Der " + name + " kann nicht korrekt arbeiten, wenn keine korrektes File uebergeben wird.");
        }

        // mkdir creates a single level; if it fails, canRead() is false and the read check below
        // throws.
        if (!dir.exists()) {
            dir.mkdir();
        }

        if (!dir.canRead()) {
            throw new IOException("Der  " + name + " konnte nicht das File " + dir.getAbsolutePath() + " aufgrund von Berechtigungen nicht lesen.");
        }

        if (!dir.canWrite()) {
            throw new IOException("Der  " + name + " konnte nicht das File " + dir.getAbsolutePath() + " aufgrund von Berechtigungen nicht schreiben.");
        }
    }

    /**
     * Iterates over all files in the given directory and deletes all files that are older than the given time span!
     *
     * @param directory the directory that should be used
     * @param day       the count of days old files should be deleted.
     */
    public static void cleanDirByTime(File directory, int day) {
        // listFiles() returns null for a non-directory or on an I/O error. Only direct children
        // are examined.
        if (directory == null || directory.listFiles() == null) {
            return;
        }

        File[] files = directory.listFiles();
        for (File file : files) {
            // day is widened by the long constant, e.g. day 7 gives 604,800,000 ms; a directory is
            // removed only if it is already empty.
            if (System.currentTimeMillis() - file.lastModified() > day * DAYINLONGMS) {
                file.delete();
            }
        }
    }

    /**
     * Gets or Creates a File On the Internal Storage With the given Filename
     *
     * @param fileName the name of the file. should not contain a path seperator
     * @return a {@link File} object
     */
    public static File getFileOnInternalStorage(String fileName) {
        // Only the parent directory is ensured; the returned file itself is not created.
        File filesDir = getContext().getFilesDir();
        if (!filesDir.exists()) {
            filesDir.mkdirs();
        }
        return new File(filesDir, fileName);
    }

    /**
     * Returns the given file in the given folder name in the
     * {@link #getObvitixFolder()}, or in the corresponding data folder if
     * {@link #isSDCardAvailable()} returns false.
     *
     * @param folderName the name of the folder under /Obvitix. Is created
     *                   automatically, if it does not exist
     * @param fileName   the file name, may contain path separator to an existing or
     *                   new path on SD card.
     */
    public static File getFileInObvitixFolder(String folderName, String fileName) {
        // With a mounted medium the folder is created under getObvitixFolder(); otherwise getDir()
        // returns a separate private directory.
        if (isSDCardAvailable()) {
            return getFileOnSDinObvitixFolder(folderName, fileName);
        } else {
            File dir = getContext().getDir(folderName, Context.MODE_PRIVATE);
            return new File(dir, fileName);
        }
    }

    /**
     * Returns the given file in the "/Obvitix" folder, or in the corresponding
     * data folder if {@link #isSDCardAvailable()} returns false.
     *
     * @param fileName the file name, may contain path separator to an existing or
     *                 new path on SD card or data directory.
     */
    public static File getFileInObvitixFolder(String fileName) {
        // The mounted branch splits at the last '/' and creates that folder; the other branch
        // creates nothing.
        if (isSDCardAvailable()) {
            return getFileOnSDinObvitixFolder(fileName);
        } else {
            return new File(getObvitixFolder(), fileName);
        }
    }

    /**
     * Returns the given file in the "/Obvitix/temp" folder, or in the
     * corresponding data folder if {@link #isSDCardAvailable()} returns false.
     *
     * @param fileName the file name, may contain path separator to an existing or
     *                 new path on SD card or data directory.
     */
    public static File getFileInTempFolder(String fileName) {
        return getFileInObvitixFolder(TEMP_FOLDER_NAME, fileName);
    }

    /**
     * Returns the given file in the "/Obvitix/temp/folder" folder, or in the
     * corresponding data folder if {@link #isSDCardAvailable()} returns false.
     *
     * @param folderName the folderName of the new Obvitix folder
     * @param fileName   the file name, may contain path separator to an existing or
     *                   new path on SD card or data directory.
     */
    public static File getFileInTempFolder(String folderName, String fileName) {
        // Nests the folder under the temp folder name, e.g. "img" becomes "temp/img".
        return getFileInObvitixFolder(TEMP_FOLDER_NAME + File.separator + folderName, fileName);
    }

    /**
     * Gets or creates the given folder in the {@link #getObvitixFolder()} (either on external or internal
     * storage, depending on {@link #isSDCardAvailable()}).
     *
     * @param folderName relative path inside the Obvitix folder
     * @return the {@link File} object representing the given directory.
     */
    public static File getDirInObvitixFolder(String folderName) {
        if (isSDCardAvailable()) {
            return getDirOnSDinObvitixFolder(folderName);
        } else {
            return getContext().getDir(folderName, Context.MODE_PRIVATE);
        }
    }

    /**
     * @param folderName relative path from the application files directory; created if missing
     * @param fileName   the file name, may contain path separator to an existing or
     *                   new path on SD card.
     * @return A file to the file named {@code fileName}, in the given
     *         folder, or null if sd card is not available.
     */
    public static File getFileOnSDCard(String folderName, String fileName) {
        // Despite the name this resolves under the app files directory; callers must handle null
        // when no medium is mounted.
        if (isSDCardAvailable()) {
            File sdDir = getAppFilesRootDir();

            // java.io.File normalises repeated and trailing separators, so "a/b" and "/a/b/" both
            // give filesDir/a/b.
            File videoDir = new File(sdDir, "/" + folderName + "/");

            if (!videoDir.exists()) {
                videoDir.mkdirs();
            }

            return new File(videoDir, fileName);
        }
        return null;
    }

    /**
     * Gets or creates the given folder relative to the application files directory root.
     *
     * @param folderName relative path from the application files directory
     * @return the {@link File} object representing the given directory, or null
     *         if sd card is not available.
     */
    public static File getDirOnSDCard(String folderName) {
        if (isSDCardAvailable()) {
            final File sdDir = getAppFilesRootDir();

            File videoDir = new File(sdDir, "/" + folderName + "/");

            if (!videoDir.exists()) {
                videoDir.mkdirs();
            }
            return videoDir;
        }
        return null;
    }

    /**
     * @param folderName relative path from the external SD card, e.g. "/Obvitix".
     * @param fileName   the file name, may contain path separator to an existing or
     *                   new path on SD card.
     * @return A file to the file named {@code fileName}, in the given
     *         folder, or null if the external SD card path cannot be used.
     */
    public static File getFileOnExternalSDCard(String folderName, String fileName) {
        try {
            // When SECONDARY_STORAGE is unset, new File(null) throws NullPointerException, which
            // is caught below and turned into a null return.
            final String sdCardPath = System.getenv("SECONDARY_STORAGE");
            final File sdDir = new File(sdCardPath);

            final File videoDir = new File(sdDir, "/" + folderName + "/");

            if (!videoDir.exists()) {
                videoDir.mkdirs();
            }

            return new File(videoDir, fileName);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @param folderName relative path from the external SD card, e.g. "/Obvitix".
     * @return the {@link File} object representing the given directory on external SD card,
     *         created if it does not exist.
     */
    public static File getDirOnExternalSDCard(String folderName) {
        // Without the try/catch of getFileOnExternalSDCard, an unset SECONDARY_STORAGE throws
        // NullPointerException to the caller.
        final String sdCardPath = System.getenv("SECONDARY_STORAGE");
        final File sdDir = new File(sdCardPath);

        final File videoDir = new File(sdDir, "/" + folderName + "/");

        if (!videoDir.exists()) {
            videoDir.mkdirs();
        }

        return videoDir;
    }

    /**
     * @param completeFileNameWithPath e.g. /Obvitix/download/xyz.pdf
     * @return the {@link File} object representing the given file. The folder
     *         is created, the file itself is not.
     */
    public static File getFileOnSDinObvitixFolder(String completeFileNameWithPath) {
        // When there is no '/', index is -1, so folderName is "" and the whole string is the file
        // name. "download/xyz.pdf" splits into "download/" and "xyz.pdf".
        int index = completeFileNameWithPath.lastIndexOf('/');

        String folderName = completeFileNameWithPath.substring(0, index + 1);
        String fileName = completeFileNameWithPath.substring(index + 1);
        return getFileOnSDinObvitixFolder(folderName, fileName);
    }

    /**
     * @param folderName e.g. "temp"
     * @param fileName   the file name, may contain path separator to an existing or
     *                   new path on SD card.
     * @return the {@link File} object representing the given file. The folder
     *         is created, the file itself is not.
     */
    public static File getFileOnSDinObvitixFolder(String folderName, String fileName) {
        // Returns null when no medium is mounted, even though the target is under the internal
        // files directory.
        if (isSDCardAvailable()) {
            File sdDir = getObvitixFolder(folderName);
            if (!sdDir.exists()) {
                sdDir.mkdirs();
            }

            return new File(sdDir, fileName);
        }
        return null;
    }

    /**
     * @param folderName e.g. "temp"
     * @return the {@link File} object representing the given directory,
     *         created if it does not exist, or null if sd card is not available.
     */
    public static File getDirOnSDinObvitixFolder(String folderName) {
        if (isSDCardAvailable()) {
            File sdDir = getObvitixFolder(folderName);
            if (!sdDir.exists()) {
                sdDir.mkdirs();
            }
            return sdDir;
        }
        return null;
    }

    /**
     * @param fileName Path + fileName
     * @return the {@link File} object representing the given file. The file
     *         itself is not created, call createNewFile for this file
     */
    public static File getFileOnSD(String fileName) {
        // The split works as in getFileOnSDinObvitixFolder(String), with the same -1 case, but
        // resolves under the app files root rather than the Obvitix folder.
        final int index = fileName.lastIndexOf('/');

        String folderName = fileName.substring(0, index + 1);
        String newFileName = fileName.substring(index + 1);
        return getFileOnSDCard(folderName, newFileName);
    }

    /**
     * @param fileName Path + fileName
     * @return the {@link File} object representing the given file. The file
     *         itself is not created, call createNewFile for this file
     */
    public static File getFileOnExternalSD(String fileName) {
        final int index = fileName.lastIndexOf('/');
        String folderName = fileName.substring(0, index + 1);
        String newFileName = fileName.substring(index + 1);
        return getFileOnExternalSDCard(folderName, newFileName);
    }

    /**
     * Deletes the given file on SD card, if parameter is not null.
     */
    public static void deleteFileOnSD(File file) {
        if (file != null) {
            file.delete();
        }
    }

    /**
     * Delete a file
     *
     * @param fileName the filename
     */
    public static void deleteFileOnSD(String fileName) {
        // getFileOnSD returns null when no medium is mounted, so nothing is deleted then.
        File file = getFileOnSD(fileName);
        if (file != null) {
            file.delete();
        }
    }

    /**
     * Write a file
     *
     * @param fileName the filename
     * @param data     data to write onto the file
     */
    public static void writeFileOnSD(String fileName, byte[] data) throws IOException {
        File file = getFileOnSD(fileName);
        // If delete fails, the existing file is still truncated and overwritten by
        // writeDataToFile.
        if (file.exists()) {
            if (file.delete()) {
                file.createNewFile();
            }
        }

        // With null data nothing is written. If the file existed and was recreated, it is now
        // empty.
        writeDataToFile(data, file);
    }

    /**
     * Write a file
     *
     * @param file the file
     * @param data data to write onto the file
     */
    public static void writeFileOnSD(File file, byte[] data) throws IOException {
        if (file.exists()) {
            if (file.delete()) {
                file.createNewFile();
            }
        }

        writeDataToFile(data, file);
    }

    /**
     * Write a file
     *
     * @param file the file
     * @param data the string data to write onto the file
     */
    public static void writeFileOnSD(File file, String data) throws IOException {
        // getBytes() uses the platform default charset, which is UTF-8 on Android.
        writeFileOnSD(file, data.getBytes());
    }

    /**
     * Write a file
     *
     * @param fileName the filename
     * @param data     the string data to write onto the file
     */
    public static void writeFileOnSD(String fileName, String data) throws IOException {
        writeFileOnSD(fileName, data.getBytes());
    }

    /**
     * Creates an empty file in the given location, deletes existing file before creation.
     *
     * @param fileName the filename
     * @throws IOException if something goes wrong creating the new file
     */
    public static void createEmptyFileOnSD(String fileName) throws IOException {
        File file = getFileOnSD(fileName);
        // If delete fails, the old file and its content remain.
        if (file.exists()) {
            if (file.delete()) {
                file.createNewFile();
            }
        } else {
            file.createNewFile();
        }
    }

    /**
     * Writing a file in the Obvitix directory with given path (e.g. /note/file)
     *
     * @param path the path and the filename
     * @param data data to write onto the file
     */
    public static void writeFileInObvitixDir(String path, String fileName, byte[] data) throws IOException {
        File file = getFileOnSDinObvitixFolder(path, fileName);
        if (file.exists()) {
            if (file.delete()) {
                file.createNewFile();
            }
        }

        writeDataToFile(data, file);
    }

    /**
     * Writes the given data to the given file, overwrites existing content, if
     * the file exists.
     *
     * @throws IOException
     */
    private static void writeDataToFile(byte[] data, File file) throws IOException {
        // Null data is a no-op: the file is neither created nor truncated. Otherwise
        // FileOutputStream replaces any existing content.
        if (data != null) {
            FileOutputStream fos = SentryFileOutputStream.Factory.create(new FileOutputStream(file),
                    file);
            fos.write(data);
            fos.flush();
            fos.close();
        }
    }

    /**
     * Writing a file in the Obvitix directory with given path (e.g. /note/file)
     *
     * @param path the path and the filename
     * @param data the name to write onto the file
     */
    public static void writeFileInObvitixDir(String path, String fileName, String data) throws IOException {
        writeFileInObvitixDir(path, fileName, data.getBytes());
    }

    /**
     * Returns the accumulated file size (bytes) of all files in the given directory and all
     * of its sub-directories
     *
     * @param dir the directory
     * @return the file size in bytes
     */
    public static long dirSize(File dir) {

        long result = 0;
        if (dir != null) {
            File[] fileList = dir.listFiles();
            if (fileList != null) {
                for (File aFileList : fileList) {
                    // Recursive call if it's a directory
                    if (aFileList.isDirectory()) {
                        result += dirSize(aFileList);
                    } else {
                        // Sum the file size in bytes
                        result += aFileList.length();
                    }
                }
            }
        }

        return result; // return the file size
    }

    /**
     * Returns the count of files in the given directory, including all the subfolders
     *
     * @param dir the directory to be searched
     * @return the accumulated file count
     */
    public static long dirCountFiles(File dir) {
        long result = 0;
        if (dir != null) {
            File[] fileList = dir.listFiles();
            if (fileList != null) {
                for (File aFileList : fileList) {
                    // Recursive call if it's a directory
                    if (aFileList.isDirectory()) {
                        result += dirCountFiles(aFileList);
                    } else {
                        // Only non-directory entries are counted; folders themselves add nothing.
                        result++;
                    }
                }
            }

        }
        return result;
    }

    /**
     * Deletes the direct children of the given directory.
     *
     * @param dir the dir to be cleaned
     */
    public static void clearDir(File dir) {
        // Only direct children are removed; non-empty subdirectories stay, because File.delete
        // fails on them.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File aChildren : children) {
                aChildren.delete();
            }
        }
    }

    /**
     * Uses FileModifiedComparator (oldest first), so the oldest entries beyond maximumCount are
     * removed.
     */
    public static void deleteOldestFiles(final File dirToSearchIn, final int maximumCount,
                                         final IOnFileDeleteListener deleteListener) {

        deleteFilesToMaximumCount(dirToSearchIn, maximumCount, deleteListener, new FileModifiedComparator());
    }

    public static void deleteFilesToMaximumCount(final File dirToSearchIn, final int maximumCount,
                                                 final IOnFileDeleteListener deleteListener, final Comparator<File> sortOrder) {

        if (dirToSearchIn != null && dirToSearchIn.exists() && dirToSearchIn.isDirectory()) {
            File[] children = dirToSearchIn.listFiles();
            if (children != null && children.length > 0) {
                // Arrays.asList is backed by the array and supports in-place sorting, so
                // Collections.sort works here.
                List<File> files = Arrays.asList(children);
                Collections.sort(files, sortOrder);

                // Wenn start kleiner Null ist, geht es nicht
                int countOfFilesToDelete = (files.size() - maximumCount);
                // kann auch bei einer Startgroesse von Null nicht loeschen
                countOfFilesToDelete = Math.min(countOfFilesToDelete, files.size());
                if (countOfFilesToDelete > 0) {
                    for (int startIndex = 0; startIndex < countOfFilesToDelete; startIndex++) {
                        File file = files.get(startIndex);
                        // The listener is notified before the delete, even if the delete then
                        // fails.
                        if (deleteListener != null) {
                            deleteListener.onDelete(file);
                        }

                        // A directory must be emptied first, because File.delete only removes
                        // empty directories.
                        if (file.isDirectory()) {
                            deleteAllFilesInDirectory(file);
                        }
                        file.delete();
                    }
                }
            }
        }
    }

    public static void deleteFilesOlderThan(final File dirToSearchIn, long fileMaximumAgeInMilliseconds) {
        if (dirToSearchIn != null && dirToSearchIn.exists() && dirToSearchIn.isDirectory()) {
            File[] children = dirToSearchIn.listFiles();
            if (children != null && children.length > 0) {
                for (File file : children) {
                    Date date = new Date();
                    // lastmodified is a unit time -> (so 12345678)
                    if (file.lastModified() < date.getTime() - fileMaximumAgeInMilliseconds) {
                        file.delete();
                    }
                }
            }
        }
    }

    public static void deleteFilesThatDoNotStartWithPrefix(final File dirToSearchIn, final String prefix) {
        if (dirToSearchIn != null && dirToSearchIn.exists() && dirToSearchIn.isDirectory()) {
            File[] children = dirToSearchIn.listFiles();
            if (children != null && children.length > 0) {
                for (File file : children) {
                    // Only direct children are checked; a null prefix throws.
                    if (!file.getName().startsWith(prefix)) {
                        file.delete();
                    }
                }
            }
        }
    }

    public static void deleteTempFilesOlderThanOneHour() {
        File tempFolder = getTempFolder();
        if (tempFolder != null && tempFolder.exists() && tempFolder.isDirectory()) {
            File[] children = tempFolder.listFiles();
            if (children != null && children.length > 0) {
                for (File file : children) {
                    // Only ".tmp" names qualify; other temp files are kept regardless of age.
                    if (file.getName().endsWith(".tmp")) {
                        Date date = new Date();
                        // lastmodified is a unit time -> (so 12345678)
                        if (file.lastModified() < date.getTime() - HOUR_IN_MILLIS) {
                            file.delete();
                        }
                    }
                }
            }
        }
    }

    /**
     * Writes the provided data to a file in internal storage. If the file exists, it will be deleted and a new file will be created.
     *
     * @param fileName the filename
     * @param data     the data to write into the file
     * @throws IOException if file couldn't be created
     */
    public static void writeFileInInternalStorage(final String fileName, final byte[] data) throws IOException {
        File file = getFileOnInternalStorage(fileName);
        if (file.exists()) {
            // If delete fails, writeDataToFile still overwrites the content; null data leaves the
            // file as it is.
            if (file.delete()) {
                file.createNewFile();
            }
        }

        writeDataToFile(data, file);

    }

    /**
     * Returns the data of the provided file in internal storage.
     *
     * @param fileName the filename
     * @return the byte[] data
     * @throws IOException if file couldn't be read
     */
    public static byte[] readFileInInternalStorage(final String fileName) throws IOException {
        File file = getFileOnInternalStorage(fileName);
        // Returns null for a missing file, which callers can tell apart from an empty array for an
        // empty file.
        if (file.exists()) {
            return FileReader.getBytesFromFile(file);
        } else {
            return null;
        }
    }

    /**
     * Creates a list of all files found in the given directory.
     *
     * @param current
     * @param target
     */
    public static void getAllFilesInDirectoryRecursive(File current, List<File> target) {
        if ((current == null) || (current.exists() == false)) {
            return;
        }
        // Collects only non-directory entries; the directories themselves are never added to
        // target.
        if (current != null && current.isDirectory()) {
            File[] children = current.listFiles();
            for (File f : children) {
                getAllFilesInDirectoryRecursive(f, target);
            }
        } else {

            target.add(current);
        }

    }

    /**
     * Deletes all empty folders in the given directory, recusively.
     *
     * @param current root dir
     */
    public static void deleteAllEmptyDirectoriesInDirectoryRecursive(File current, long deleteAllEmptyFoldersOlderThanTimeInMilliseconds) {
        if ((current == null) || (current.exists() == false)) {
            return;
        }
        if (current.isDirectory() == false) {
            return;
        }
        // Children are processed first (post-order), so a directory emptied during this pass is
        // checked afterwards and can be removed as well.
        File[] children = current.listFiles();
        if (children != null) {
            for (File f : children) {
                deleteAllEmptyDirectoriesInDirectoryRecursive(f, deleteAllEmptyFoldersOlderThanTimeInMilliseconds);
            }
        }
        // now delete empty director
        children = current.listFiles();
        if (children == null || children.length == 0) {
            // Removal also requires the directory's own lastModified to be older than the cutoff.
            if (current.lastModified() < new Date().getTime() - deleteAllEmptyFoldersOlderThanTimeInMilliseconds) {
                boolean result = current.delete();
                Log.v("FileHelper", "delete empty folder: " + current.getAbsolutePath() + " " + result);
            }
        }
    }

    /**
     * Deletes all files in the given directory, recursively.
     *
     * @param directory
     */
    public static void deleteAllFilesInDirectory(File directory) {
        if ((directory == null) || (directory.exists() == false)) {
            return;
        }
        if (directory.isDirectory() == false) {
            return;
        }
        // The given directory itself is kept; only its contents are removed, depth first.
        File[] children = directory.listFiles();
        if (children != null) {
            for (File f : children) {
                if (f.isDirectory()) {
                    deleteAllFilesInDirectory(f);
                }
                f.delete();
            }
        }

    }

    /**
     * Deletes all files in the given directory, recursively.
     *
     * @param path to the folder
     */
    public static void deleteAllFilesInDirectory(String path) {
        File
                directory
                = new File(path);
        deleteAllFilesInDirectory(directory);
    }

    public static boolean clearApplicationData() {
        File
                cacheDirectory
                = getContext().getCacheDir();
        // The parent of the cache directory is the app data directory, so this walks all
        // app-private data.
        File
                applicationDirectory
                = new File(cacheDirectory.getParent());
        boolean
                result
                = false;
        if (applicationDirectory.exists()) {
            String[] fileNames = applicationDirectory.list();
            for (String fileName : fileNames) {
                // "lib" is skipped and left in place.
                if (!fileName.equals("lib")) {
                    // result is overwritten on each entry, so only the outcome of the last deleted
                    // entry is returned.
                    result = deleteDir(new File(applicationDirectory,
                            fileName));
                    Log.i("FileHelper",
                            "**************** File /data/data/APP_PACKAGE/"
                                    + fileName + " DELETED *******************");
                }
            }
        }
        return result;
    }

    private static Context getContext() {
        return ObvitixApplication.getAppContext();
    }

    public static boolean deleteDir(File dir) {
        // Children are removed first because File.delete only removes empty directories. The first
        // failure returns false and leaves the remaining entries.
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (String aChildren : children) {
                boolean success = deleteDir(new File(dir, aChildren));
                if (!success) {
                    return false;
                }
            }
        }
        // The directory is now empty so delete it
        return dir.delete();
    }

    public static long getAvailableInternalMemorySize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // Computed in long to avoid overflow, e.g. 1,000,000 blocks of 4096 bytes is
        // 4,096,000,000, which exceeds int range.
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }

    /**
     * Prints the directory contents recursive to the given stringbuilder.
     *
     * @param directory directory to scan
     * @param sbMessage destination of printed content
     */
    public static void printDirectoryContentsRecursive(File directory, StringBuilder sbMessage) {
        try {
            sbMessage.append(" dir:").append(directory.getCanonicalPath()).append("\n");
            // An exception is appended to the message rather than thrown, and the remaining
            // entries at that level are skipped.
            for (File f : directory.listFiles()) {
                if (f.isDirectory()) {
                    printDirectoryContentsRecursive(f, sbMessage);
                } else {
                    sbMessage.append("file:").append(f.getCanonicalPath()).append(" - ")
                            .append(f.length()).append(" - ").append(DateUtilities.toString(new Date(f.lastModified()))).append("\n");
                }
            }
        } catch (Exception ex) {
            sbMessage.append("Exception:").append(ex.getMessage()).append(LogHelper.getStackTrace(ex));
            ex.printStackTrace();
        }
    }

    private static class FileModifiedComparator implements Comparator<File> {
        @Override
        public int compare(final File file1, final File file2) {
            // Ascending order: the oldest lastModified comes first.
            return Long.compare(file1.lastModified(), file2.lastModified());
        }
    }

    /**
     * Creates a zip file from the given directory including ALL subfolders.
     *
     * @param zipFile   zip file to write data to
     * @param inputFile file or directory to zip
     * @throws Exception
     */
    public static void zipDir(File zipFile, File inputFile) throws Exception {
        ZipOutputStream outputStream = new ZipOutputStream(
                SentryFileOutputStream.Factory.create(new FileOutputStream(zipFile),
                        zipFile));
        System.out.println("Creating : " + zipFile.getName());
        // Closing the stream writes the zip central directory; without close the archive is not
        // readable.
        addDir(inputFile, outputStream);
        outputStream.close();
    }

    /**
     * Add directory to zip stream.
     */
    private static void addDir(File dirObj, ZipOutputStream out) throws IOException {
        File[] files = dirObj.listFiles();
        byte[] tmpBuf = new byte[1024];

        // Directories get no entries of their own; only files are added, recursively.
        for (File file : files) {
            if (file.isDirectory()) {
                addDir(file, out);
                continue;
            }
            FileInputStream in = SentryFileInputStream.Factory.create(
                    new FileInputStream(file.getAbsolutePath()),
                    file.getAbsolutePath());
            System.out.println(" Adding: " + file.getAbsolutePath());
            // Entry names are full absolute paths, not paths relative to the zipped directory.
            out.putNextEntry(new ZipEntry(file.getAbsolutePath()));
            int len;
            // read returns -1 at end of stream; the > 0 test also stops there.
            while ((len = in.read(tmpBuf)) > 0) {
                out.write(tmpBuf, 0, len);
            }
            out.closeEntry();
            in.close();
        }
    }

    /**
     * Returns the given byte count of the File starting on the given offset.
     *
     * @param f         the file to read. If maximum length > file length, the whole file (beginning from offset) is returned.
     * @param offset
     * @param maxlength the length to copy at most.
     * @return the byte array or throws an exception, if an io exception was thrown.
     */
    public static byte[] getBytesFromFile(File f, final long offset, final long maxlength) throws IOException {
        final long length = f.length();
        // Clamps to the bytes available after offset, e.g. length 100, offset 80, maxlength 50
        // gives 20; otherwise maxlength is used.
        final long preLength = (length < (offset + maxlength)) ? (length - offset) : maxlength;

        try (RandomAccessFile raf = new RandomAccessFile(f, "r")) {
            raf.seek(offset);

            // The cast limits a single read to int range.
            int bytesLeft = (int) preLength;
            byte[] bytes = new byte[bytesLeft];

            raf.read(bytes,
                    0,
                    bytes.length);

            return bytes;
        }
    }

    public static Long getLastModifiedTimestampOfFileOrCombinedLogFile(File logFile) {
        Long
                combinedTimestamp
                = null;
        // Returns null when neither the file nor its ".0" backup exists, e.g. "app.log" falls back
        // to "app.log.0".
        if (logFile.exists()) {
            combinedTimestamp = logFile.lastModified();
        } else {
            // try backup 0 file timestamp
            final File
                    backupFile0
                    = new File(logFile.getAbsolutePath() + ".0");
            if (backupFile0.exists()) {
                combinedTimestamp = backupFile0.lastModified();
            }
        }
        return combinedTimestamp;
    }

    private static final String TEMP_FOLDER_NAME = "temp";
    /**
     * 1000*60*60 = 3,600,000 ms, computed in int and widened.
     */
    private static final long HOUR_IN_MILLIS = 1000 * 60 * 60;

    public static boolean isFileProviderAvailable() {
        // Always true; no check is performed.
        return true;
    }

}
