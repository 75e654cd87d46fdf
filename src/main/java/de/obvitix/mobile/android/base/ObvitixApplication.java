/*
 * Holds the running application as a process-wide context and builds the crash handler chosen by a
 * subclass during startup, inside Sentry's app-start timing calls.
 */
package de.obvitix.mobile.android.base;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import de.obvitix.mobile.android.base.util.log.ICrashHandler;

import io.sentry.android.core.performance.AppStartMetrics;

public abstract class ObvitixApplication extends Application {
	public ICrashHandler crashHandler;

	@SuppressLint("StaticFieldLeak")
	private static ObvitixApplication sInstance;

	public ObvitixApplication() {
	}

	@Override
	public void onCreate() {
		AppStartMetrics.onApplicationCreate(this);
		super.onCreate();
		// This is set before initCrashHandling runs, so subclass setup can already call
		// getAppContext. Before onCreate, getAppContext returns null.
		sInstance = this;
		crashHandler = initCrashHandling();
		AppStartMetrics.onApplicationPostCreate(this);
	}

	protected abstract ICrashHandler initCrashHandling();

	public static synchronized Context getAppContext() {
		return sInstance;
	}
}
