/*
 * Asks another installed app to show a web page by sending an implicit intent with a custom
 * action. The intent carries the URL as a string and the caller's package name, and is started
 * from the given activity. If no installed app handles the action, startActivity throws
 * ActivityNotFoundException back to the caller.
 */
package de.obvitix.mobile.android.base.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

public class ObvitixAppWebsiteHelper {

	/**
	 * The action and both extra keys must match exactly what the receiving activity filters on and
	 * reads.
	 */
	public static final String OBVITIX_OPEN_WEBSITE_INTENT_ACTION = "de.obvitix.OBVITIX_WEB_VIEW";
	public static final String OBVITIX_OPEN_WEBSITE_INTENT_EXTRA_URL = "OBVITIX_OPEN_WEBSITE_INTENT_EXTRA_URL";
	public static final String OBVITIX_OPEN_WEBSITE_INTENT_EXTRA_CLIENT_PACKAGE_NAME = "OBVITIX_OPEN_WEBSITE_INTENT_EXTRA_CLIENT_PACKAGE_NAME";

	public static void openInternetWebsiteUsingObvitixApp(Uri url,
														  String packageName,
														  Activity activity
	) throws ActivityNotFoundException {
		Intent intentObvitixWebViewActivity = new Intent();
		intentObvitixWebViewActivity.setAction(OBVITIX_OPEN_WEBSITE_INTENT_ACTION);
		intentObvitixWebViewActivity.putExtra(OBVITIX_OPEN_WEBSITE_INTENT_EXTRA_URL, url.toString());
		intentObvitixWebViewActivity.putExtra(OBVITIX_OPEN_WEBSITE_INTENT_EXTRA_CLIENT_PACKAGE_NAME, packageName);
		// setFlags replaces any flags set earlier rather than adding to them.
		intentObvitixWebViewActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		activity.startActivity(intentObvitixWebViewActivity);
	}
}
