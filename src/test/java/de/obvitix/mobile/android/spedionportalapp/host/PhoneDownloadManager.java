package de.obvitix.mobile.android.spedionportalapp.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.database.Cursor;
import android.database.CursorWrapper;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.util.ReflectionHelpers;

/**
 * Host side of a run (registered in robolectric.properties): the phone's download service answers
 * queries with a cursor the app can walk as on a phone (moveToFirst / isAfterLast / moveToNext;
 * Robolectric's own result cursor has no isAfterLast) and, as on a phone, only with the downloads in
 * the states a status filter asks for (Robolectric ignores it); a new download starts pending.
 * DownloadHost carries the downloads out.
 */
@Implements(DownloadManager.class)
public class PhoneDownloadManager extends ShadowDownloadManager {

    /**
     * A new download waits as on a phone (Robolectric leaves its status 0), its size unknown (-1)
     * until the service has it.
     */
    @Implementation
    @Override
    protected long enqueue(DownloadManager.Request request) {
        long id = super.enqueue(request);
        shadowOf(request).setStatus(DownloadManager.STATUS_PENDING);
        shadowOf(request).setTotalSize(-1);
        return id;
    }

    @Implementation
    @Override
    protected Cursor query(DownloadManager.Query query) {
        Integer statusFlags = ReflectionHelpers.getField(query, "mStatusFlags");
        if (statusFlags != null && ReflectionHelpers.getField(query, "mIds") == null) {
            List<Long> ids = new ArrayList<>();
            for (long id = 0, seen = 0; seen < getRequestCount() && id < 10000; id++) {
                DownloadManager.Request request = getRequest(id);
                if (request != null) {
                    seen++;
                    if ((shadowOf(request).getStatus() & statusFlags) != 0) {
                        ids.add(id);
                    }
                }
            }
            query = new DownloadManager.Query().setFilterById(ids.stream().mapToLong(Long::longValue).toArray());
        }
        return new CursorWrapper(super.query(query)) {
            @Override
            public boolean isAfterLast() {
                return getCount() == 0 || getPosition() >= getCount();
            }

            /** A phone's cursor reads the size columns as ints too (Robolectric's only the status). */
            @Override
            public int getInt(int column) {
                return column == getColumnIndex(DownloadManager.COLUMN_STATUS) ? super.getInt(column) : (int) getLong(column);
            }
        };
    }
}
