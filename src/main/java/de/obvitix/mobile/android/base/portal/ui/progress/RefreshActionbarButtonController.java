/*
 * Swaps a menu item's action view between a progress layout and none, so the item shows progress
 * while refreshing. setState stores the flag even when the menu or the item is missing, and
 * getState returns the last value stored.
 */
package de.obvitix.mobile.android.base.portal.ui.progress;

import android.view.Menu;
import android.view.MenuItem;

import de.obvitix.mobile.android.base.portal.log.LogEx;

public class RefreshActionbarButtonController {
	private final int buttonId;
	private final Menu optionsMenu;
	private final int intermediateProgressLayout;
	private boolean refreshing;

	public RefreshActionbarButtonController(Menu optionsMenu, int buttonId, int intermediateProgressLayout) {
		this.buttonId = buttonId;
		this.optionsMenu = optionsMenu;
		this.intermediateProgressLayout = intermediateProgressLayout;
		this.refreshing = false;
	}

	public void setState(boolean refreshing) {
		LogEx.v("OptionsMenu " + optionsMenu);
		this.refreshing = refreshing;
		if (optionsMenu != null) {
			MenuItem item = optionsMenu.findItem(buttonId);
			LogEx.v("RefreshItem " + item + " => " + refreshing);
			if (item != null) {
				// A null action view removes the progress layout from the item again.
				if (refreshing)
					item.setActionView(intermediateProgressLayout);
				else
					item.setActionView(null);
			}
		}
	}

	public boolean getState() {
		return refreshing;
	}
}
