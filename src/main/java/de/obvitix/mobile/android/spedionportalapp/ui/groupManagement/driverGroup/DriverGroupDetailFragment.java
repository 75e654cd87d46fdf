/*
 * Shows and edits one driver group: its name and its member drivers. onCreate reads the group from
 * the "DETAIL_GROUP" argument and registers the result launcher. onCreateView and editList rely on
 * both, so they must run after onCreate. Editing the name or the member list sets the inherited
 * unsavedChanges flag. saveList posts a copy of the group to AddOrUpdateDriverGroup, and
 * deleteGroup sends a DELETE to DeleteDriverGroup. Both response handlers clear the flag and
 * report success to the callbacks, or show an error dialog while the fragment is still attached.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.groupManagement.driverGroup;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import de.obvitix.mobile.android.base.portal.log.LogEx;
import de.obvitix.mobile.android.base.portal.model.webservice.WebserviceResponseCode;
import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.BooleanResponse;
import de.obvitix.mobile.android.spedionportalapp.model.driver.DriverGroupWithDrivers;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.Driver;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.HolderDriverListData;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.NamedEntityGroup;
import de.obvitix.mobile.android.spedionportalapp.ui.ObvitixPortalApplication;
import de.obvitix.mobile.android.spedionportalapp.ui.groupManagement.base.GroupListDetailFragmentBase;
import de.obvitix.mobile.android.spedionportalapp.ui.message.MessageReceiverList;
import de.obvitix.mobile.android.spedionportalapp.ui.report.SelectDriverActivity;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.dialog.ErrorDialogFragment;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.dialog.VolleyErrorDialogFragment;
import de.obvitix.mobile.android.spedionportalapp.utils.uri.UriBuilder;
import de.obvitix.mobile.android.spedionportalapp.utils.volley.GsonPostRequestWithTokenAuth;
import de.obvitix.mobile.android.spedionportalapp.utils.volley.GsonRequestWithTokenAuth;

import java.util.ArrayList;

public class DriverGroupDetailFragment extends GroupListDetailFragmentBase<DriverGroupListActivity> {
    /**
     * Set only from the arguments. Every later step (view setup, save, delete, selection result)
     * works on this instance and changes it in place.
     */
    private DriverGroupWithDrivers driverGroup;
    private DriverGroupDriversAdapter adapter;

    private ActivityResultLauncher<Intent> activityResultLauncher;

    public DriverGroupDetailFragment() {
    }

    /**
     * The item is read back as a DriverGroupWithDrivers in onCreate, so at runtime it must be one.
     * Otherwise that read fails.
     */
    public static DriverGroupDetailFragment newInstance(NamedEntityGroup item) {
        DriverGroupDetailFragment fragment = new DriverGroupDetailFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable("DETAIL_GROUP", item);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        // getArguments() is dereferenced without a null check, so the fragment must be created
        // through newInstance or with an arguments bundle.
        if (getArguments().containsKey("DETAIL_GROUP")) {
            DriverGroupWithDrivers entityGroup = getArguments().getParcelable("DETAIL_GROUP");
            this.driverGroup = entityGroup;
            setGroupName(driverGroup.getName());
        }

        // Launchers must be registered before the fragment is started. Only a finished selection
        // (RESULT_OK) reloads the members from HolderDriverListData; a cancelled one keeps them.
        activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        updateReceivers();
                    }
                });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_drivergroup_detail, container, false);

        // Without a group the inflated layout is returned empty, and adapter stays null.
        if (driverGroup != null) {

            EditText txtName = rootView.findViewById(R.id.group_name);
            txtName.setText(driverGroup.getName());
            txtName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The group name is updated on every edit. The flag is only ever set here, so
                    // typing the original name back does not clear it.
                    setGroupName(s.toString());
                    if (!driverGroup.getName().equals(s.toString())) {
                        unsavedChanges = true;
                    }
                }
            });

            //Initialize listview
            ListView list = rootView.findViewById(R.id.driver_list);
            adapter = new DriverGroupDriversAdapter(getActivity());
            // The adapter starts with the group's current members. updateReceivers later replaces
            // them.
            adapter.addAll(driverGroup.getDrivers());
            list.setAdapter(adapter);

            //Initialize empty view
            Button emptyView = rootView.findViewById(R.id.empty_list_view);
            // With no members the button replaces the list, so an empty group still offers a way
            // into the driver selection.
            list.setEmptyView(emptyView);

            list.setOnItemClickListener((parent, view, position, id) -> editList());
            emptyView.setOnClickListener(v -> editList());
            adapter.notifyDataSetChanged();
        }

        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_delete) {
            // Assumes the view was set up with a group, because driverGroup is dereferenced
            // directly.
            showDeleteDialog(driverGroup.getId(), driverGroup.getName());
            return true;
        } else if (hasUnsavedChanges() && item.getItemId() == android.R.id.home) {
            // Doesn't provide an id to continue -> navigate home
            showUnsavedChangesDialog(null);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void saveList() {
        GsonPostRequestWithTokenAuth<BooleanResponse> saveGroupRequest = createSaveGroupGsonRequest();
        ObvitixPortalApplication.getInstance().addToRequestQueue(saveGroupRequest, "SAVE_GROUP");
    }

    private GsonPostRequestWithTokenAuth<BooleanResponse> createSaveGroupGsonRequest() {

        String url = UriBuilder.Create().appendPath("AddOrUpdateDriverGroup").toString();

        //Use marshaling to create a deep copy of the object
        final Parcel parcel = Parcel.obtain();
        // Writing the group into a Parcel and reading it back gives a separate object. The name
        // changes below therefore do not touch the group shown in the fragment.
        parcel.writeValue(this.driverGroup);
        parcel.setDataPosition(0);

        DriverGroupWithDrivers driverGroupToSave = (DriverGroupWithDrivers) parcel.readValue(DriverGroupWithDrivers.class.getClassLoader());

        // The name is sent only when it differs from the stored one. With stored "North" and field
        // "North" the request carries a null name; with field "North2" it carries "North2".
        driverGroupToSave.setName(null);
        if (!this.driverGroup.getName().equals(getGroupName())) {
            driverGroupToSave.setName(getGroupName());
        }

        GsonPostRequestWithTokenAuth<BooleanResponse> saveGroupRequest = new GsonPostRequestWithTokenAuth<>(
                url,
                BooleanResponse.class,
                driverGroupToSave,
                response -> {
                    // The flag is cleared on any response, including a negative one that leads to
                    // the error dialog.
                    unsavedChanges = false;
                    if (response != null && response.getResponseCode() == WebserviceResponseCode.OK && response.getData()) {
                        getmCallbacks().onGroupUpdate(null);
                        // The stored name takes the saved value, so the next save compares against
                        // "North2" rather than "North".
                        driverGroup.setName(getGroupName());
                    } else if (getActivity() != null) {
                        // A null response still produces the dialog, with an empty text appended
                        // to the base message.
                        String responseText = response != null ? response.getErrorDesc() : "";
                        ErrorDialogFragment.newInstance(R.string.lbl_vehicle_group_add_err_title,
                                getActivity().getString(R.string.lbl_vehicle_group_add_err_text) + responseText).show(
                                getActivity().getSupportFragmentManager(), "errorDialog");
                    }
                },
                error -> {
                    if (getActivity() != null) {
                        try {
                            // A dialog is shown only while the fragment is resumed; otherwise the
                            // error is just logged. Dialog transactions can still throw
                            // IllegalStateException, which is caught and logged.
                            if (isResumed()) {
                                VolleyErrorDialogFragment.showErrorDialogFragment(error,
                                        590312890,
                                        null,
                                        getActivity(),
                                        "connection_error",
                                        getActivity().getSupportFragmentManager());
                                LogEx.v("ErrorDialog: showDialog");
                            } else {
                                LogEx.v("ErrorDialog: not resumed");
                            }
                        } catch (IllegalStateException e) {
                            LogEx.e(e);
                        }
                    }
                }
        );
        // The timeout per attempt is raised to 30000 ms, while the retry count and backoff
        // multiplier keep Volley's defaults.
        saveGroupRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        return saveGroupRequest;
    }

    @Override
    public void editList() {
        Intent driverSelectIntent = new Intent(getActivity(), SelectDriverActivity.class);

        if (null != driverGroup) {
            // HolderDriverListData is shared static state: the current members are written there
            // so the selection screen opens with them selected. updateReceivers reads the result
            // back from the same holder.
            HolderDriverListData.setAndSelectDriverData(driverGroup.getDrivers());
        }
        driverSelectIntent.putExtra("DRIVER_SELECT_REQUEST_CODE", true);
        driverSelectIntent.putExtra("SELECTED_ENTITIES_TAG", "SELECTED_ENTITIES_TAG");

        // The result arrives in the callback registered in onCreate, and only RESULT_OK leads to
        // updateReceivers.
        activityResultLauncher.launch(driverSelectIntent);
    }

    /**
     * Rebuilds the member list from the selection holder after a finished selection. If no
     * driver list comes back, the current members stay. The group is marked unsaved either way.
     */
    @Override
    public void updateReceivers() {

        // The holder's selected entities go through MessageReceiverList, which yields a list of
        // unique drivers.
        MessageReceiverList receivers = new MessageReceiverList(getContext());
        receivers.addReceiversEntities(HolderDriverListData.getEntityArrayList());

        ArrayList<Driver> drivers = receivers.getUniqueSelectedDriversList();
        if (drivers != null) {
            driverGroup.setDrivers(drivers);
            adapter.clear();
            adapter.addAll(driverGroup.getDrivers());
        }
        adapter.notifyDataSetChanged();
        unsavedChanges = true;
    }

    @Override
    public void deleteGroup(Integer groupId) {
        // A null id is ignored, and no request is sent.
        if (groupId != null) {
            GsonRequestWithTokenAuth<BooleanResponse> deleteGroupRequest = createDeleteGroupGsonRequest(groupId);
            ObvitixPortalApplication.getInstance().addToRequestQueue(deleteGroupRequest, "DELETE_GROUP");
        }
    }

    private GsonRequestWithTokenAuth<BooleanResponse> createDeleteGroupGsonRequest(int groupId) {
        Uri.Builder uriBuilder = UriBuilder.Create().appendPath("DeleteDriverGroup");
        // The id travels as a query parameter, so id 42 gives a URL ending in
        // DeleteDriverGroup?groupID=42. The group object is passed to the request as well.
        uriBuilder.appendQueryParameter("groupID", "" + groupId);

        GsonRequestWithTokenAuth<BooleanResponse> deleteGroupRequest = new GsonRequestWithTokenAuth<>(
                uriBuilder.toString(),
                Request.Method.DELETE,
                BooleanResponse.class,
                driverGroup,
                response -> {
                    unsavedChanges = false;
                    if (response != null && response.getResponseCode() == WebserviceResponseCode.OK && response.getData()) {
                        // 0 is handed to the callback, in contrast to the null passed after a
                        // save. onGroupDeleted then runs in the base class.
                        getmCallbacks().onGroupUpdate(0);
                        onGroupDeleted();

                    } else if (getActivity() != null) {
                        String responseText = response != null ? response.getErrorDesc() : "";
                        ErrorDialogFragment.newInstance(R.string.lbl_vehicle_group_add_err_title,
                                getActivity().getString(R.string.lbl_vehicle_group_add_err_text) + responseText).show(
                                getActivity().getSupportFragmentManager(), "errorDialog");
                    }
                },
                error -> {
                    if (getActivity() != null) {
                        try {
                            if (isResumed()) {
                                // The id goes into the bundle under "EXTRA_ID_TO_DELETE", which is
                                // handed to the error dialog together with the error.
                                Bundle data = new Bundle(1);
                                data.putInt("EXTRA_ID_TO_DELETE", groupId);

                                VolleyErrorDialogFragment.showErrorDialogFragment(error,
                                        610923891,
                                        data,
                                        getActivity(),
                                        "connection_error",
                                        getActivity().getSupportFragmentManager());
                            } else {
                                LogEx.v("ErrorDialog: not resumed");
                            }
                        } catch (IllegalStateException e) {
                            LogEx.e(e);
                        }
                    }
                }
        );
        return deleteGroupRequest;
    }
}
