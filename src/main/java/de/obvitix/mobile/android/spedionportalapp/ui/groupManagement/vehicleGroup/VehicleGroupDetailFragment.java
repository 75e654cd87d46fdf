/*
 * Shows and edits one vehicle group: its name in a text field and its vehicles in a list. Changing
 * either marks the fragment as having unsaved changes. Tapping a row or the empty-list button
 * opens a selection activity and hands it the current members, pre-selected, through the static
 * HolderINamedEntity. When that activity returns OK, updateReceivers reads the holder back and
 * replaces the members. saveList posts the whole group to the VehicleGroupWithVehicles endpoint,
 * and deleteGroup sends a DELETE for the group id; each reports success to the host callbacks and
 * otherwise shows an error dialog.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.groupManagement.vehicleGroup;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;

import de.obvitix.mobile.android.base.portal.log.LogEx;
import de.obvitix.mobile.android.base.portal.model.webservice.WebserviceResponseCode;
import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.BooleanResponse;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.HolderINamedEntity;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.INamedEntity;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.NamedEntityGroup;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.Vehicle;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.VehicleGroupWithVehicles;
import de.obvitix.mobile.android.spedionportalapp.ui.ObvitixPortalApplication;
import de.obvitix.mobile.android.spedionportalapp.ui.groupManagement.base.GroupListDetailFragmentBase;
import de.obvitix.mobile.android.spedionportalapp.ui.message.MessageReceiverList;
import de.obvitix.mobile.android.spedionportalapp.ui.message.VehicleAndDriverSelectActivity;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.dialog.ErrorDialogFragment;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.dialog.VolleyErrorDialogFragment;
import de.obvitix.mobile.android.spedionportalapp.utils.uri.UriBuilder;
import de.obvitix.mobile.android.spedionportalapp.utils.volley.GsonPostRequestWithTokenAuth;
import de.obvitix.mobile.android.spedionportalapp.utils.volley.GsonRequestWithTokenAuth;

import java.util.ArrayList;

public class VehicleGroupDetailFragment extends
		GroupListDetailFragmentBase<VehicleGroupListActivity> {

	/**
	 * Created in onCreateView only when a group was passed in; editList and updateReceivers depend
	 * on that.
	 */
	private VehicleGroupVehiclesAdapter adapter;
	/**
	 * The group being edited, read from the arguments. Saving posts this same object, so its name
	 * and vehicle list are changed in place before the request.
	 */
	private VehicleGroupWithVehicles vehicleGroup;
	private ActivityResultLauncher<Intent> activityResultLauncher;

	/**
	 * Stores the group under "DETAIL_GROUP", the key onCreate reads it back from.
	 */
	public static VehicleGroupDetailFragment newInstance(NamedEntityGroup group) {

		VehicleGroupDetailFragment vg = new VehicleGroupDetailFragment();

		Bundle args = new Bundle();

		args.putParcelable("DETAIL_GROUP", group);

		vg.setArguments(args);

		return vg;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Lets this fragment receive the delete and home items handled in onOptionsItemSelected.
		setHasOptionsMenu(true);

		// Without this argument vehicleGroup stays null, and onCreateView then sets up no name
		// field and no list.
		if (getArguments().containsKey("DETAIL_GROUP")) {

			vehicleGroup = getArguments().getParcelable("DETAIL_GROUP");

			setGroupName(vehicleGroup.getName());

		}

		// AndroidX requires the launcher to be registered while the fragment is being created. Only
		// a finished selection (RESULT_OK) replaces the members; a cancelled one keeps them.
		this.activityResultLauncher = registerForActivityResult(
				new ActivityResultContracts.StartActivityForResult(),
				result -> {
					if (result.getResultCode() == Activity.RESULT_OK) {
						updateReceivers();
					}
				});

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {

		View rootView = inflater.inflate(
				R.layout.fragment_vehiclegroup_detail, container, false);

		if (vehicleGroup != null) {

			EditText name = (EditText) rootView.findViewById(R.id.group_name);
			name.setText(vehicleGroup.getName());
			name.addTextChangedListener(new TextWatcher() {

				@Override
				public void afterTextChanged(Editable s) {
					// The typed name is kept on every keystroke but copied into the group only
					// when saving. Because of that, getName() below still returns the last saved
					// name for the comparison.
					setGroupName(s.toString());
					// This only ever sets the flag. Typing the name back to its original value
					// does not clear it.
					if (!vehicleGroup.getName().equals(s.toString())) {
						unsavedChanges = true;
					}

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
				                              int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start,
				                          int before, int count) {

				}
			});

			ListView list_view = (ListView) rootView.findViewById(R.id.vehicle_list);

			adapter = new VehicleGroupVehiclesAdapter(getActivity());
			adapter.addAll(vehicleGroup.getVehicles());

			list_view.setAdapter(adapter);

			Button empty = (Button) rootView.findViewById(R.id.empty_list_view);
			// With no vehicles the list is hidden and the button is shown in its place; both open
			// the same selection screen.
			list_view.setEmptyView(empty);

			list_view.setOnItemClickListener((AdapterView.OnItemClickListener) (parent, view, position, id) -> editList());

			empty.setOnClickListener(v -> editList());

			adapter.notifyDataSetChanged();

		}

		return rootView;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// as we are on the detail screen this triggers a deleteGroup

		if (item.getItemId() == R.id.action_delete) {
			// Asks for confirmation first, passing the group's id and name to the dialog.
			showDeleteDialog(this.vehicleGroup.getId(), this.vehicleGroup.getName());
			return true;
		}

		// With pending edits, the up button opens the unsaved-changes dialog instead of
		// navigating. Without edits, the superclass handles the item.
		if (hasUnsavedChanges() && item.getItemId() == android.R.id.home) {
			showUnsavedChangesDialog(null);
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void saveList() {

		GsonPostRequestWithTokenAuth<BooleanResponse> request = createSaveGroupGsonRequest();
		ObvitixPortalApplication.getInstance().addToRequestQueue(request,
				"SAVE_GROUP");
	}

	private GsonPostRequestWithTokenAuth<BooleanResponse> createSaveGroupGsonRequest() {

		String url = UriBuilder.Create().appendPath("VehicleGroupWithVehicles")
				.toString();

		// The group is posted whole, so the edited name has to be in it for a rename to be sent.
		vehicleGroup.setName(getGroupName());

		GsonPostRequestWithTokenAuth<BooleanResponse> profileDataRequest = new GsonPostRequestWithTokenAuth<BooleanResponse>(
				url,
				BooleanResponse.class,
				vehicleGroup,
				new Listener<BooleanResponse>() {
					@Override
					public void onResponse(BooleanResponse response) {
						LogEx.v("onResponse");

						// Cleared on every server response, including a failed one, before the
						// result is checked.
						unsavedChanges = false;
						LogEx.v("unsaved false 2");

						// Success needs all three: a response, code OK and a true data value.
						// Otherwise the server's error text is appended to the dialog message, or
						// nothing is appended if the response is null.
						if (response != null
								&& response.getResponseCode() == WebserviceResponseCode.OK
								&& (boolean) response.getData()) {

							// Tells the host the group changed; the delete path passes 0 here
							// instead of null.
							getmCallbacks().onGroupUpdate(null);

						} else if (getActivity() != null) {
							String errorDesc = "";
							if (response != null) {
								errorDesc = response.getErrorDesc();
							}

							ErrorDialogFragment.newInstance(R.string.lbl_vehicle_group_add_err_title, getActivity().getString(R.string.lbl_vehicle_group_add_err_text) + errorDesc).show(
									getActivity().getSupportFragmentManager(),
									"errorDialog");

						}

					}

				}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// A detached fragment has no activity, so transport errors arriving after it has
				// left are dropped.
				if (getActivity() != null) {

					try {
						LogEx.v("onErrorResponse");
						// The dialog is shown only while the fragment is resumed; otherwise the
						// error is only logged.
						if (isResumed()) {

							VolleyErrorDialogFragment
									.showErrorDialogFragment(
											error,
											590312890,
											null,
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
						// this way we dont know what made the error neither do
						// we know if it went successful
						return;
					}
				}

			}

		});

		// Sets a 30-second timeout and one retry. With a multiplier of 1, Volley adds the current
		// timeout once more for the retry, giving it 60 s.
		profileDataRequest.setRetryPolicy(new DefaultRetryPolicy(
				30 * 1000, 1, 1f));
		return profileDataRequest;
	}

	@Override
	public void editList() {

		Intent i = new Intent(getActivity(), VehicleAndDriverSelectActivity.class);

		ArrayList<INamedEntity> items = new ArrayList<INamedEntity>();
		for (Vehicle v : vehicleGroup.getVehicles()) {
			// Marks every current member as selected so the selection screen opens with them
			// already ticked. This changes the group's own Vehicle objects.
			v.setSelected(true);
			items.add(v);
		}

		// The list travels through a static holder, not through the intent. updateReceivers takes
		// it back with getDataAndResetHolder.
		HolderINamedEntity.setData(items);

		i.putExtra("VEHICLE_SELECTED_ENTITIES", true);
		i.putExtra("VEHICLE_HIDE_DRIVERS", true);
		i.putExtra("VEHICLE_SHOW_PULLED_UNITS", true);

		// The result arrives in the callback registered in onCreate, which calls updateReceivers
		// only on RESULT_OK.
		activityResultLauncher.launch(i);

	}

	@Override
	public void updateReceivers() {

		MessageReceiverList ret = new MessageReceiverList(getContext());
		// Reads the list the selection screen left in the holder and resets the holder.
		ret.addReceiversEntities(HolderINamedEntity.getDataAndResetHolder());

		// Reduces the selection to unique selected vehicles. If this returns null, the old members
		// are kept.
		ArrayList<Vehicle> vl = ret.getUniqueSelectedVehiclesList();

		if (vl != null) {
			vehicleGroup.setVehicles(vl);
			adapter.clear();
			adapter.addAll(vehicleGroup.getVehicles());
		}

		adapter.notifyDataSetChanged();

		// Set even when the selection came back unchanged, so any confirmed selection counts as an
		// edit.
		unsavedChanges = true;

	}

	@Override
	public void deleteGroup(Integer groupId) {
		// A null id sends no request.
		if (groupId != null) {

			GsonRequestWithTokenAuth<BooleanResponse> profileDataRequest = createDeleteGroupGsonRequest(groupId);
			ObvitixPortalApplication.getInstance().addToRequestQueue(
					profileDataRequest, "DELETE_GROUP");

		}

	}

	private GsonRequestWithTokenAuth<BooleanResponse> createDeleteGroupGsonRequest(
			final int groupId) {

		Uri.Builder uriBuilder = UriBuilder.Create().appendPath("VehicleGroupWithVehicles");
		// The id travels as a query parameter; group 42, for example, gives "?groupID=42". The
		// group object is still passed to the request constructor.
		uriBuilder.appendQueryParameter("groupID", "" + groupId);
		String url = uriBuilder.toString();

		GsonRequestWithTokenAuth<BooleanResponse> profileDataRequest = new GsonRequestWithTokenAuth<BooleanResponse>(
				url,
				Method.DELETE,
				BooleanResponse.class,
				vehicleGroup,
				new Listener<BooleanResponse>() {
					@Override
					public void onResponse(BooleanResponse response) {
						LogEx.v("onResponse");

						unsavedChanges = false;
						LogEx.v("unsaved false 2");

						if (response != null
								&& response.getResponseCode() == WebserviceResponseCode.OK
								&& response.getData()) {

							// Reports position 0 to the host, then lets the base class react to
							// the removal.
							getmCallbacks().onGroupUpdate(0);
							onGroupDeleted();

						} else if (getActivity() != null) {

							String errorDesc = "";

							if (response != null) {
								errorDesc = response.getErrorDesc();
							}

							ErrorDialogFragment.newInstance(R.string.lbl_vehicle_group_add_err_title, getActivity().getString(R.string.lbl_vehicle_group_add_err_text) + errorDesc).show(
									getActivity().getSupportFragmentManager(),
									"errorDialog");

						}

					}

				}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				if (getActivity() != null) {

					try {
						LogEx.v("onErrorResponse");
						if (isResumed()) {

							// The id goes into the error dialog's bundle along with a request code
							// of its own; the save path passes no bundle.
							Bundle b = new Bundle(1);
							b.putInt("EXTRA_ID_TO_DELETE", groupId);

							VolleyErrorDialogFragment
									.showErrorDialogFragment(
											error,
											610923891,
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
						// this way we dont know what made the error neither do
						// we know if it went successful
						return;
					}
				}

			}

		});

		return profileDataRequest;
	}

}
