/*
 * Tests exercise FileHelper's folder lookup, writing, copying, zipping, measuring and deletion,
 * with external storage reported as mounted in setUp unless a test changes it. The Obvitix folders
 * resolve under the app's files directory while storage is mounted and fall back to private app
 * directories when it is not. write() creates a file and then backdates its modification time, so
 * age-based deletion can be checked without waiting. names() turns a directory listing into a
 * sorted set, so comparisons do not depend on listing order.
 */
package de.obvitix.mobile.android.base.util.file;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The file helper as the library's log writer and download helper and the app's callers use it.
 */
@RunWith(RobolectricTestRunner.class)
public class FileHelperTest {

    /**
     * One hour in milliseconds, for backdating files.
     */
    private static final long HOUR = 3_600_000L;

    @Before
    public void setUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    private static File write(File dir, String name, String content, long ageMillis) throws IOException {
        File file = new File(dir, name);
        FileHelper.writeFileOnSD(file, content);
        // Set after writing, because writing resets the modification time to now.
        file.setLastModified(System.currentTimeMillis() - ageMillis);
        return file;
    }

    private static TreeSet<String> names(File dir) {
        return new TreeSet<>(Arrays.asList(dir.list()));
    }

    @Test
    public void filesAreKeptInTheObvitixFoldersCopiedZippedMeasuredAndReadBack() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File notes = FileHelper.getDirOnSDinObvitixFolder("notes");
        // With storage mounted the folder resolves to files/Obvitix/notes and is created.
        assertEquals(new File(app.getFilesDir(), "Obvitix/notes"), notes);
        assertTrue(notes.isDirectory());
        FileHelper.writeFileInObvitixDir("notes", "a.txt", "first note");
        // A leading slash and a nested path are both accepted and create notes/sub.
        FileHelper.writeFileInObvitixDir("/notes/sub", "b.txt", "second");
        // Writing a.txt again replaces its content instead of appending to it.
        FileHelper.writeFileInObvitixDir("notes", "a.txt", "new");
        // Asking for up to 100 bytes from offset 0 returns only the three bytes present.
        assertEquals("new", new String(FileHelper.getBytesFromFile(new File(notes, "a.txt"), 0, 100), StandardCharsets.UTF_8));
        // Sizes add across subfolders: "new" is 3 bytes and "second" is 6; the file count of 2 is
        // recursive too.
        assertEquals(3 + 6, FileHelper.dirSize(notes));
        assertEquals(2, FileHelper.dirCountFiles(notes));
        List<File> all = new ArrayList<>();
        FileHelper.getAllFilesInDirectoryRecursive(notes, all);
        assertEquals(2, all.size());

        File copy = FileHelper.getFileInObvitixFolder("backup/notes");
        // The copy's parent folder must exist before copying, so it is created here.
        copy.getParentFile().mkdirs();
        FileHelper.copy(notes, copy);
        assertEquals(names(notes), names(copy));
        assertEquals("second", new String(FileHelper.getBytesFromFile(new File(copy, "sub/b.txt"), 0, 100), StandardCharsets.UTF_8));
        // Copying the stream adds 8 bytes, so the copied folder now holds 3 + 6 + 8 = 17 bytes.
        FileHelper.copy(new ByteArrayInputStream("streamed".getBytes()), new File(copy, "c.txt"));
        assertEquals(3 + 6 + 8, FileHelper.dirSize(copy));

        File zip = FileHelper.getFileInTempFolder("notes.zip");
        FileHelper.zipDir(zip, notes);
        List<String> entries = new ArrayList<>();
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                entries.add(e.getName());
            }
        }
        assertEquals(2, entries.size());
        // Zip entries are named by absolute path, not relative to the zipped folder.
        assertTrue(entries.contains(new File(notes, "sub/b.txt").getAbsolutePath()));

        FileHelper.writeFileInInternalStorage("settings.bin", new byte[]{1, 2, 3});
        assertArrayEquals(new byte[]{1, 2, 3}, FileHelper.readFileInInternalStorage("settings.bin"));
        // A missing file gives null rather than an exception.
        assertNull(FileHelper.readFileInInternalStorage("missing.bin"));

        // The shadow reports 1000 blocks in total, 400 free and 300 available.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 400, 300);
        // The result uses the available blocks times the shadow's 4096-byte block size: 300 × 4096
        // = 1,228,800 bytes.
        assertEquals(300L * 4096, FileHelper.getAvailableInternalMemorySize());
    }

    @Test
    public void filesAreDeletedByCountByAgeAndByPrefix() throws Exception {
        File dir = FileHelper.getDirOnSDinObvitixFolder("cleanup");
        // Ages of 5, 3, 2 and 1 hours fix the order by modification time.
        File oldest = write(dir, "log_1.txt", "1", 5 * HOUR);
        write(dir, "log_2.txt", "2", 3 * HOUR);
        write(dir, "log_3.txt", "3", 2 * HOUR);
        write(dir, "log_4.txt", "4", 1 * HOUR);
        List<File> deleted = new ArrayList<>();
        // Keeping at most three removes only the oldest file, which is also passed to the
        // callback.
        FileHelper.deleteOldestFiles(dir, 3, deleted::add);
        assertEquals(Arrays.asList(oldest), deleted);
        assertEquals(new TreeSet<>(Arrays.asList("log_2.txt", "log_3.txt", "log_4.txt")), names(dir));
        FileHelper.deleteOldestFiles(dir, 5, deleted::add);
        assertEquals("fewer files than the maximum: nothing goes", 3, names(dir).size());

        // 150 minutes is 2.5 hours: log_2 at 3 hours goes, log_3 and log_4 stay.
        FileHelper.deleteFilesOlderThan(dir, 150 * 60_000L);
        assertEquals(new TreeSet<>(Arrays.asList("log_3.txt", "log_4.txt")), names(dir));

        write(dir, "other.txt", "x", 0);
        // other.txt is removed because it lacks the prefix; the log_ files stay.
        FileHelper.deleteFilesThatDoNotStartWithPrefix(dir, "log_");
        assertEquals(new TreeSet<>(Arrays.asList("log_3.txt", "log_4.txt")), names(dir));

        write(dir, "week_old.txt", "w", 8 * 24 * HOUR);
        // With a limit of 7 days the 8-day-old file is removed.
        FileHelper.cleanDirByTime(dir, 7);
        assertFalse(new File(dir, "week_old.txt").exists());
        assertEquals(2, names(dir).size());

        File temp = FileHelper.getTempFolder();
        write(temp, "upload.tmp", "t", 2 * HOUR);
        write(temp, "fresh.tmp", "t", 0);
        write(temp, "keep.jpg", "t", 2 * HOUR);
        // Only .tmp files older than an hour go; the fresh .tmp and the old .jpg stay.
        FileHelper.deleteTempFilesOlderThanOneHour();
        assertEquals(new TreeSet<>(Arrays.asList("fresh.tmp", "keep.jpg")), names(temp));

        FileHelper.deleteAllFilesInDirectory(dir.getParentFile());
        assertTrue(dir.getParentFile().exists());
        // Zero files remain anywhere beneath the folder, yet the folder itself is kept.
        assertEquals(0, FileHelper.dirCountFiles(dir.getParentFile()));
    }

    @Test
    public void withoutMountedStorageTheFoldersAreTheAppsPrivateOnes() {
        // Without mounted storage the SD-based lookups return null.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        Context app = RuntimeEnvironment.getApplication();
        assertNull(FileHelper.getDirOnSDinObvitixFolder("Logs"));
        assertNull(FileHelper.getFileOnSD("notes/a.txt"));
        // The temp and Obvitix folders fall back to private app directories named after the
        // folder.
        assertEquals(app.getDir("temp", Context.MODE_PRIVATE), FileHelper.getTempFolder());
        assertEquals(new File(app.getDir("Downloads", Context.MODE_PRIVATE), "a.pdf"),
                FileHelper.getFileInObvitixFolder("Downloads", "a.pdf"));
    }
}
