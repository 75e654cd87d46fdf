/*
 * Ties EventBus registration to the started state. onStart registers after the base class has
 * started, and onStop unregisters before calling the base class, so events posted while the screen
 * is stopped are not delivered to it.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.base;

import org.greenrobot.eventbus.EventBus;

/**
 * Base for toolbar screens that receive their data over the EventBus. It is registered while
 * started, so sticky results (RequestHelper posts every result sticky) arrive once the views from
 * onCreate exist, and the request error handling of EventBusActivityErrorHandlingOnly is active.
 */
public abstract class EventBusActivity extends EventBusActivityErrorHandlingOnly
{
	@Override
	protected void onStart()
	{
		super.onStart();
		// The check avoids registering twice, which EventBus rejects.
		if(!EventBus.getDefault().isRegistered(this))
		{
			EventBus.getDefault().register(this);
		}
	}

	@Override
	protected void onStop()
	{
		// No check is needed here, because onStart always leaves this activity registered.
		EventBus.getDefault().unregister(this);
		super.onStop();
	}
}
