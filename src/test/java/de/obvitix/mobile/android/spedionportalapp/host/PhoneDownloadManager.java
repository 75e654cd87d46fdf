package de.obvitix.mobile.android.spedionportalapp.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.database.Cursor;
import android.database.CursorWrapper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDownloadManager;

/**
 * Host side of a run (registered in robolectric.properties): the phone's download service answers
 * queries with a cursor the app can walk as on a phone (moveToFirst / isAfterLast / moveToNext;
 * Robolectric's own result cursor has no isAfterLast), and a new download starts pending.
 * DownloadHost carries the downloads out.
 */
@Implements(DownloadManager.class)
public class PhoneDownloadManager extends ShadowDownloadManager {

    /** A new download waits as on a phone (Robolectric leaves its status 0). */
    @Implementation
    @Override
    protected long enqueue(DownloadManager.Request request) {
        long id = super.enqueue(request);
        shadowOf(request).setStatus(DownloadManager.STATUS_PENDING);
        return id;
    }

    @Implementation
    @Override
    protected Cursor query(DownloadManager.Query query) {
        return new CursorWrapper(super.query(query)) {
            @Override
            public boolean isAfterLast() {
                return getCount() == 0 || getPosition() >= getCount();
            }
        };
    }
}
