/*
 * Unregisters the activity from the default EventBus when it is destroyed, before the superclass
 * teardown runs; subclasses still implement setRefreshActionButtonState.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.message;

import de.obvitix.mobile.android.spedionportalapp.ui.base.AbstractObvitixPortalAppNavDrawerActivity;

import org.greenrobot.eventbus.EventBus;

public abstract class AbstractObvitixPortalAppNavDrawerEventBusActivity extends
		AbstractObvitixPortalAppNavDrawerActivity {

	@Override
	protected abstract void setRefreshActionButtonState(boolean refreshing);


	@Override protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

}
