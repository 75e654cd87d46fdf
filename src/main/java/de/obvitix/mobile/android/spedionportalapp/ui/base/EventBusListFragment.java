/*
 * Registers the list fragment with the default EventBus in onStart and unregisters it in onStop.
 * Both steps check the current state first, so a subclass that registered or unregistered earlier
 * is tolerated.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.base;

import androidx.fragment.app.ListFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * ListFragment variant of EventBusFragment: registered on the EventBus while started.
 */
public abstract class EventBusListFragment extends ListFragment
{
	@Override
	public void onStart()
	{
		super.onStart();
		// Subclasses may register earlier themselves; the check avoids a second registration.
		if(!EventBus.getDefault().isRegistered(this))
		{
			EventBus.getDefault().register(this);
		}
	}

	@Override
	public void onStop()
	{
		if(EventBus.getDefault().isRegistered(this))
		{
			EventBus.getDefault().unregister(this);
		}
		super.onStop();
	}
}
