/*
 * Keeps a fragment subscribed to the default EventBus only between onStart and onStop, and lets
 * event handlers switch the fragment's visibility with a single transaction. Sticky events posted
 * while the fragment is stopped arrive at its next onStart.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import org.greenrobot.eventbus.EventBus;

/**
 * Base for fragments that receive their data over the EventBus. Registered while started, so
 * sticky events are delivered once the view and the host activity are set up.
 */
public abstract class EventBusFragment extends Fragment
{
	@Override
	public void onStart()
	{
		super.onStart();
		// The check avoids registering twice, which EventBus rejects.
		if(!EventBus.getDefault().isRegistered(this))
		{
			EventBus.getDefault().register(this);
		}
	}

	@Override
	public void onStop()
	{
		// The check lets a subclass unregister earlier without breaking onStop.
		if(EventBus.getDefault().isRegistered(this))
		{
			EventBus.getDefault().unregister(this);
		}
		super.onStop();
	}

	/**
	 * Shows or hides this fragment in its container. Does nothing while it is not added.
	 */
	public void showFragment(boolean show)
	{
		// getParentFragmentManager throws while the fragment is not attached, hence the early
		// return.
		if(!isAdded())
		{
			return;
		}
		FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
		if(show)
		{
			transaction.show(this);
		}
		else
		{
			transaction.hide(this);
		}
		// Called from event handlers too, which may run after the state was saved; showing or
		// hiding needs no restoring.
		transaction.commitAllowingStateLoss();
	}
}
