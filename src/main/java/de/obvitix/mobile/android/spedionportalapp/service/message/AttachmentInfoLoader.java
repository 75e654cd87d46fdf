/*
 * Computes the path of the attachments cache folder as a File below the app's cache directory,
 * without touching the disk. Each call builds a new File object for the same path.
 */
package de.obvitix.mobile.android.spedionportalapp.service.message;

import android.content.Context;

import java.io.File;

/**
 * Where attachment data loaded for messages is cached. The login clears this folder, so nothing
 * of a previous user's attachments survives a new sign-in.
 */
public class AttachmentInfoLoader {

    private static final String ATTACHMENT_CACHE_FOLDER = "attachments";

    /**
     * The folder below the app's cache directory. It is not created here; it may not exist yet.
     */
    public static File getAttachmentCacheDir(Context context) {
        return new File(context.getCacheDir(), ATTACHMENT_CACHE_FOLDER);
    }
}
