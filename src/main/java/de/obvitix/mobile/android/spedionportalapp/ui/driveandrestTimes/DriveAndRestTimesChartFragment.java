/*
 * Loads a driver's drive and rest time activities and hands them to a PercentageBarController.
 * Each onStart reads the Driver from the host activity's intent and sends a tagged request, and
 * onStop cancels whatever is still pending under that same tag. The response fills the controller
 * first, then the header lines that read dates back from it. The refresh menu item shows a
 * progress view while loading. Its state is kept in a field, so it still applies when the menu is
 * created after the request has started.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.driveandrestTimes;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import de.obvitix.mobile.android.base.portal.log.LogEx;
import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.driveAndRestTimes.DTCOActivityList;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.Driver;
import de.obvitix.mobile.android.spedionportalapp.ui.ObvitixPortalApplication;
import de.obvitix.mobile.android.spedionportalapp.ui.vehicledetails.AbstractVehicleDetailsFragment;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.dialog.VolleyErrorDialogFragment;
import de.obvitix.mobile.android.spedionportalapp.utils.uri.UriBuilder;
import de.obvitix.mobile.android.spedionportalapp.utils.volley.GsonRequestWithTokenAuth;

public class DriveAndRestTimesChartFragment extends AbstractVehicleDetailsFragment
{
	/**
	 * Created in onViewCreated; the response listener and the zoom items use it, so they assume
	 * the view already exists.
	 */
	private PercentageBarController controller;
	private Menu optionsMenu;
	private boolean refreshButtonState = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		setHasOptionsMenu(true);
		return inflater.inflate(R.layout.fragment_drive_and_rest_times_chart, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		controller = new PercentageBarController(getActivity());
	}

	@Override
	public void onStart()
	{
		super.onStart();
		loadDTCO();
	}

	public void loadDTCO()
	{
		LogEx.v("Start");
		// May run before the menu exists; the field keeps the value for onCreateOptionsMenu to
		// apply.
		setRefreshActionButtonState(true);

		Driver driver = getActivity().getIntent().getParcelableExtra(DriveAndRestTimesChartActivity.DRIVER_INTENT_EXTRA);
		if(driver == null)
		{
			Toast.makeText(getActivity(), "No driver available", Toast.LENGTH_SHORT).show();
			return;
		}

		// Appends path DriveAndRestTimes to the UriBuilder base, so a driver with id 42 yields
		// ...DriveAndRestTimes?driverId=42&activityList=true.
		Uri.Builder requestUriBuilder = UriBuilder.Create().appendPath("DriveAndRestTimes");
		requestUriBuilder.appendQueryParameter("driverId", "" + driver.getId());
		requestUriBuilder.appendQueryParameter("activityList", "true");
		LogEx.v("Driver " + driver.getDriverName(Driver.NameOrder.FirstNameLastName) + "-" + getView());
		setHeaderInfo1(driver.getDriverName(Driver.NameOrder.FirstNameLastName), getView());
		final String requestUrl = requestUriBuilder.toString();

		GsonRequestWithTokenAuth dtcoRequest = new GsonRequestWithTokenAuth<>(requestUrl, DTCOActivityList.class, new Response.Listener<DTCOActivityList>()
		{
			@Override
			public void onResponse(DTCOActivityList response)
			{
				LogEx.v("Perflog: response");
				LogEx.v("onResponse");
				// setData must run first, because the date strings and the default highlighting
				// below are read back from the controller.
				controller.setData(response);
				
				if(response.getLastActivity() != null)
				{
					setHeaderLastRefresh(response.getLastActivity().getEnd(), getView());
				}
				setHeaderInfo2(controller.getStartDateString() + " → " + controller.getEndDateString(), getView());

				controller.setDefaultHighlighting();

				setRefreshActionButtonState(false);
			}
		}, new Response.ErrorListener()
		{
			@Override
			public void onErrorResponse(VolleyError error)
			{
				LogEx.v("onErrorResponse");
				// When the fragment is not resumed, no dialog is shown and the refresh state is
				// left unchanged.
				if(isResumed())
				{
					VolleyErrorDialogFragment.showErrorDialogFragment(error, 100, null, getActivity(), "connection_error", getFragmentManager());
					setRefreshActionButtonState(false);
				}
			}

		});
		// Add the request to the RequestQueue.
		LogEx.v("Perflog: request");
		// The tag must match the one cancelled in onStop.
		ObvitixPortalApplication.getInstance().addToRequestQueue(dtcoRequest, "LOAD_DRIVE_AND_REST_TIMES_DETAILS");
	}

	@Override
	public void onStop()
	{
		super.onStop();
		// Cancel all requests this fragment put into the request queue by tag.
		ObvitixPortalApplication.getInstance().cancelPendingRequests("LOAD_DRIVE_AND_REST_TIMES_DETAILS");
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{

		// Inflate the menu; this adds items to the action bar if it is present.
		inflater.inflate(R.menu.drive_and_rest_times_chart, menu);

		// Kept so setRefreshActionButtonState can find the refresh item later. Reapplying
		// refreshButtonState here restores a spinner that was started before the menu was built.
		optionsMenu = menu;
		super.onCreateOptionsMenu(menu, inflater);
		setRefreshActionButtonState(refreshButtonState);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Handle item selection
		int itemId = item.getItemId();
		if(itemId == R.id.action_zoom_in)
		{
			controller.zoomIn();
			return true;
		}
		if(itemId == R.id.action_zoom_out)
		{
			controller.zoomOut();
			return true;
		}
		if(itemId == R.id.action_refresh)
		{
			loadDTCO();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public void setRefreshActionButtonState(boolean refreshing)
	{
		// Recorded even when the menu is missing, so a later onCreateOptionsMenu shows the right
		// state.
		refreshButtonState = refreshing;

		if(optionsMenu == null)
		{
			return;
		}

		MenuItem refreshItem = optionsMenu.findItem(R.id.action_refresh);
		if(refreshItem != null)
		{
			if(refreshing)
			{
				// Replacing the item's action view with the progress layout shows the spinner;
				// passing null removes it again.
				refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
			}
			else
			{
				refreshItem.setActionView(null);
			}
		}
	}

	/**
	 * Vehicle change callbacks from the base fragment are ignored; the chart depends only on the
	 * driver.
	 */
	@Override protected void onChangedVehicleTrackInfo() {
		// Not used here
	}

	@Override protected void onChangedVehiclePosition() {
		// Not used here
	}

	@Override protected void onChangedVehicleCluster()
	{
		// Not used here
	}
}
