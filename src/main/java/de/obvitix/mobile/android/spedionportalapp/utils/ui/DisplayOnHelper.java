/*
 * Keeps the activity's screen on while its window is shown, but only when the display-always-on
 * preference is set; otherwise the window flags stay unchanged.
 */
package de.obvitix.mobile.android.spedionportalapp.utils.ui;

import android.app.Activity;
import android.view.WindowManager;

import de.obvitix.mobile.android.spedionportalapp.prefs.Prefs;
import de.obvitix.mobile.android.spedionportalapp.utils.prefs.PrefsHelper;

public class DisplayOnHelper {

	public static void setDisplayOn(Activity activity){
		boolean alwaysOn = PrefsHelper.readBoolean(activity, Prefs.DISPLAY_ALWAYS_ON);
		if (alwaysOn){
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}
}
