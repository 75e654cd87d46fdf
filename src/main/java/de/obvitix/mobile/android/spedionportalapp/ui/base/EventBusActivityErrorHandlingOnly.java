/*
 * Tracks whether the activity sits between onResume and onPause, and turns request errors posted
 * on the event bus into error dialogs on the main thread. Network errors stop the refresh
 * indicator and show a dialog only while the activity is visible. Service errors show a dialog
 * whether or not the activity is visible, and stop the indicator only after the dialog was shown.
 * Subclasses supply the refresh indicator through setRefreshActionButtonState.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.base;

import de.obvitix.mobile.android.base.portal.log.LogEx;
import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.service.RequestNetworkError;
import de.obvitix.mobile.android.spedionportalapp.service.RequestServiceError;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.dialog.ErrorDialogFragment;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.dialog.VolleyErrorDialogFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A base class for activities which only handle request errors
 *
 */
public abstract class EventBusActivityErrorHandlingOnly extends AbstractObvitixPortalAppToolbarActivity
{
	/**
	 * Starts false and is changed only by activityResumed and activityPaused, so it is true
	 * exactly while the activity is resumed.
	 */
	private boolean activityVisible = false;

	public boolean isActivityVisible()
	{
		return activityVisible;
	}

	public void activityResumed()
	{
		activityVisible = true;
	}

	public void activityPaused()
	{
		activityVisible = false;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		activityResumed();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		activityPaused();
	}

	@Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
	public void onMessageEvent(RequestNetworkError networkError)
	{
		LogEx.v("onErrorResponse");
		// The indicator is switched off before the visibility check, so it stops even when no
		// dialog is shown.
		setRefreshActionButtonState(false);
		showVolleyErrorDialog(networkError);
		LogEx.d("VolleyErrorDialogFragment called from " + networkError.toString());
	}

	private void showVolleyErrorDialog(RequestNetworkError networkError)
	{
		if(isActivityVisible())
		{
			try
			{
				VolleyErrorDialogFragment.showErrorDialogFragment(networkError.getVolleyError(), 100, null, this, "connection_error", getSupportFragmentManager());
				LogEx.v("Errordialog show");
			}
			catch(Exception e)
			{
				LogEx.e(e);
			}
		}
	}

	@Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
	public void onMessageEvent(RequestServiceError serviceError)
	{
		LogEx.v("onErrorResponse");
		try
		{
			ErrorDialogFragment errorDialog = ErrorDialogFragment.newInstance(R.string.service_error, serviceError.getErrorText() + "\n" + getString(R.string.please_try_again_or_contact_support));
			errorDialog.show(getSupportFragmentManager(), "MaxAttDialog");
			// Reached only if show did not throw; otherwise the indicator keeps its current state.
			setRefreshActionButtonState(false);
		}
		catch(Exception e)
		{
			LogEx.e(e);
		}
	}

	protected abstract void setRefreshActionButtonState(boolean b);
}
