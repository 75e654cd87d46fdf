/*
 * Lists the vehicle groups the user may edit and creates new ones from a typed name. Loading is
 * event driven. requestData turns on the refresh indicator and calls
 * VehicleGroupWithVehiclesResponse.request. The result then arrives as a sticky EventBus event on
 * the main thread, where onMessageEvent refills the adapter and turns the indicator off. Groups
 * reload on every resume and after a new name is posted successfully. A row click moves the
 * selection only if the host's isItemChangeAllowed check agrees.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.groupManagement.vehicleGroup;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;

import de.obvitix.mobile.android.base.portal.log.LogEx;
import de.obvitix.mobile.android.base.portal.model.webservice.BooleanWebserviceResponse;
import de.obvitix.mobile.android.base.portal.model.webservice.WebserviceResponseCode;
import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.VehicleGroupWithVehicles;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.VehicleGroupWithVehiclesResponse;
import de.obvitix.mobile.android.spedionportalapp.ui.ObvitixPortalApplication;
import de.obvitix.mobile.android.spedionportalapp.ui.groupManagement.base.GroupListFragmentBase;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.dialog.ErrorDialogFragment;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.dialog.VolleyErrorDialogFragment;
import de.obvitix.mobile.android.spedionportalapp.utils.uri.UriBuilder;
import de.obvitix.mobile.android.spedionportalapp.utils.volley.GsonPostRequestWithTokenAuth;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VehicleGroupListFragment extends
		GroupListFragmentBase<VehicleGroupAdapter> {

	/**
	 * Created in onCreate and set as the list adapter; getAdapter returns this same instance, so
	 * event handling and clicks work on what the list shows.
	 */
	VehicleGroupAdapter adapter = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setHasOptionsMenu(true);

		adapter = new VehicleGroupAdapter(getActivity());

		setListAdapter(adapter);

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Restores the highlighted row after recreation, when a saved position exists.
		if (savedInstanceState != null
				&& savedInstanceState.containsKey("activated_position")) {
			setActivatedPosition(savedInstanceState
					.getInt("activated_position"));
		}

	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Reloads every time the fragment resumes, so names and counts edited in the detail screen
		// appear here.
		loadGroups();
		
	}

	@Override
	public VehicleGroupAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void onListItemClick(ListView listView, View view, int position,
			long id) {
		super.onListItemClick(listView, view, position, id);
		
		// When the host refuses, the previously current row is checked again so the highlight does
		// not jump to the clicked row.
		if (getmCallbacks().isItemChangeAllowed(position)) {
			// Notify the active callbacks interface (the activity, if the
			// fragment is attached to one) that an item has been selected.
			getmCallbacks().onItemSelected(adapter.getItem(position));
			setCurrentPosition(position);
		} else {
			listView.setItemChecked(getCurrentPosition(), true);
		}
		
	}
	
	@Override
	public void requestData() {
		setRefreshActionbarButtonController(true);
		VehicleGroupWithVehiclesResponse.request(getContext());
	}

	@Override
	public void loadGroups() {
		// Defaults to switching to position 0.
		loadGroups(0);
	}

	@Override
	public void loadGroups(Integer positionToSwitchTo) {
		
		// Kept in a static field, so the value is shared by all instances of this class rather
		// than held per fragment.
		VehicleGroupListFragment.positionToSwitchTo = positionToSwitchTo;
		
		requestData();
		
	}

	@Override
	public void onTextFinished(final String text) {

		String url = UriBuilder.Create().appendPath("VehicleGroupWithVehicles")
				.toString();

		// The new group carries only the typed name; it is posted to the same endpoint the detail
		// screen uses for saving.
		VehicleGroupWithVehicles postData = new VehicleGroupWithVehicles();
		postData.setName(text);

		GsonPostRequestWithTokenAuth<BooleanWebserviceResponse> profileDataRequest = new GsonPostRequestWithTokenAuth<BooleanWebserviceResponse>(
				url, BooleanWebserviceResponse.class, postData,
				new Listener<BooleanWebserviceResponse>() {
					@Override
					public void onResponse(BooleanWebserviceResponse response) {
						LogEx.v("onResponse");

						if (response != null
								&& response.getResponseCode() == WebserviceResponseCode.OK
								&& response.getData()) {

							// Reloads the list so the new group shows up.
							loadGroups();

						} else {

							String errorDesc = "";
							if (response != null) {
								errorDesc = response.getErrrorDesc();
							}

							if (getActivity() != null) {
								ErrorDialogFragment.newInstance(R.string.lbl_vehicle_group_add_err_title, getActivity().getString(R.string.lbl_vehicle_group_add_err_text) + errorDesc).show(
										getActivity().getSupportFragmentManager(),
										"errorDialog");
							}

						}

					}

				}, new ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						if (getActivity() != null) {

							try {

								// Puts the typed name into the error dialog's bundle, with a
								// request code of its own.
								Bundle b = new Bundle(1);
								b.putString(
										"EXTRA_NEW_GROUP_NAME",
										text);

								LogEx.v("onErrorResponse");
								if (isResumed()) {

									VolleyErrorDialogFragment
											.showErrorDialogFragment(
													error,
													577752,
													b,
													getActivity(),
													"connection_error",
													getActivity()
															.getSupportFragmentManager());

									LogEx.v("ErrorDialog: showDialog");
								}

								else {
									LogEx.v("ErrorDialog: not resumed");
								}
							} catch (IllegalStateException e) {
								LogEx.e(e);
								// this way we dont know what made the error
								// neither do we know if it went successful
								return;
							}
						}

					}

				});

		ObvitixPortalApplication.getInstance().addToRequestQueue(
				profileDataRequest, "LOAD_VEHICLE_GROUPS");

	}

	/**
	 * Because the subscription is sticky, a result posted before this fragment registered is still
	 * delivered once it does. MAIN threading lets the handler touch the adapter. The unused
	 * warning is suppressed because EventBus finds and calls this method by reflection.
	 */
	@SuppressWarnings("unused")
	@Subscribe(sticky=true,threadMode= ThreadMode.MAIN)
	public void onMessageEvent(VehicleGroupWithVehiclesResponse event) {

		setRefreshActionbarButtonController(false);

		// If the event arrives before onCreate has built the adapter, only the refresh indicator
		// is updated.
		if (adapter != null) {
			adapter.clear();

			for (VehicleGroupWithVehicles t : event) {
				// Groups the user may not edit are left out of the list.
				if (t.isEditableByUser()) {
					adapter.add(t);
				}
			}

			adapter.notifyDataSetChanged();

		}

	}

}
