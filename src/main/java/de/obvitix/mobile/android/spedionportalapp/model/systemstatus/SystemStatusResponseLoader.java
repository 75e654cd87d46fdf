/*
 * Polls the system status URL through RequestHelper on one shared static Handler. Start schedules
 * a runnable that reposts itself, and stop removes it; request failures are only logged.
 */
package de.obvitix.mobile.android.spedionportalapp.model.systemstatus;

import android.content.Context;
import android.os.Handler;

import de.obvitix.mobile.android.base.portal.log.LogEx;
import de.obvitix.mobile.android.spedionportalapp.prefs.AppConstants;
import de.obvitix.mobile.android.spedionportalapp.service.RequestHelper;

public class SystemStatusResponseLoader {
    /**
     * Created without a Looper argument, so it posts to the looper of the thread that first loads
     * this class.
     */
    private final static Handler handler = new Handler();
    private static Runnable SystemStatusCheckRunnable;

    // Request from portal
    public static void request(Context pContext) {
        RequestHelper.requestObjectFromService(pContext, AppConstants.SYSTEM_STATUS_URL, SystemStatusResponse.class, error -> {
            // Handle error
            LogEx.e("onErrorResponse " + error);
        });
    }

    // handler runnable implementation
    public static void startSystemStatusCheck(Context pContext) {
        SystemStatusCheckRunnable = () -> {
            request(pContext);
            // Reposts itself through the static field, so checks run at 1 s, 31 s, 61 s and so on
            // until stopped.
            handler.postDelayed(SystemStatusCheckRunnable, 30000);
        };
        handler.postDelayed(SystemStatusCheckRunnable, 1000);
    }

    public static void stopSystemStatusCheck() {
        handler.removeCallbacks(SystemStatusCheckRunnable);
    }

}
