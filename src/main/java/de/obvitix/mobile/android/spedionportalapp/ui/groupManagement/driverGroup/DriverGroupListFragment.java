package de.obvitix.mobile.android.spedionportalapp.ui.groupManagement.driverGroup;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import de.obvitix.mobile.android.base.portal.log.LogEx;
import de.obvitix.mobile.android.base.portal.model.webservice.BooleanWebserviceResponse;
import de.obvitix.mobile.android.base.portal.model.webservice.WebserviceResponseCode;
import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.driver.DriverGroupWithDrivers;
import de.obvitix.mobile.android.spedionportalapp.model.driver.DriverGroupWithDriversResponse;
import de.obvitix.mobile.android.spedionportalapp.ui.ObvitixPortalApplication;
import de.obvitix.mobile.android.spedionportalapp.ui.groupManagement.base.GroupListFragmentBase;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.dialog.ErrorDialogFragment;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.dialog.VolleyErrorDialogFragment;
import de.obvitix.mobile.android.spedionportalapp.utils.uri.UriBuilder;
import de.obvitix.mobile.android.spedionportalapp.utils.volley.GsonPostRequestWithTokenAuth;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lists the driver groups the user may edit and lets the user add new ones. onResume calls
 * loadGroups, which stores the position to switch to and calls requestData. requestData turns on
 * the refresh indicator and starts DriverGroupWithDriversResponse.request. The result arrives as a
 * sticky event on the main thread in onMessageEvent, which refills the adapter and turns the
 * indicator off. Item clicks ask the hosting callbacks first whether a switch is allowed.
 * onTextFinished posts a new group and reloads the list on success.
 */
public class DriverGroupListFragment extends GroupListFragmentBase<DriverGroupAdapter> {

    DriverGroupAdapter adapter = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // The adapter is created in onCreate, before any view exists, so onMessageEvent checks it
        // for null.
        adapter = new DriverGroupAdapter(getActivity());
        setListAdapter(adapter);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Restore the previously serialized activated item position.
        if (savedInstanceState != null && savedInstanceState.containsKey("activated_position")) {
            setActivatedPosition(savedInstanceState.getInt("activated_position"));
        }
    }

    @Override
    public DriverGroupAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Groups are reloaded each time the fragment resumes, for example after returning from a
        // detail screen that saved changes.
        loadGroups();
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        super.onListItemClick(listView, view, position, id);
        // Notify the active callbacks interface (the activity, if the
        // fragment is attached to one) that an item has been selected.
        if (getmCallbacks().isItemChangeAllowed(position)) {
            getmCallbacks().onItemSelected(adapter.getItem(position));
            setCurrentPosition(position);
        } else {
            // When the callbacks refuse the switch, for instance because of unsaved changes, the
            // previously selected row is checked again. The highlight then stays on the group
            // still open.
            listView.setItemChecked(getCurrentPosition(), true);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // An invalid position is not stored, so after a restore onViewCreated finds no key and
        // leaves the selection unchanged.
        if (mActivatedPosition != ListView.INVALID_POSITION) {
            // Serialize and persist the activated item position.
            outState.putInt("activated_position", mActivatedPosition);
        }
    }

    /**
     * Marks the given list position as checked, or unchecks the current one for an invalid position.
     */
    @Override
    public void setActivatedPosition(int position) {
        if (position == ListView.INVALID_POSITION) {
            // For an invalid position the previously activated row is unchecked, then the invalid
            // value is stored.
            getListView().setItemChecked(mActivatedPosition, false);
        } else {
            getListView().setItemChecked(position, true);
        }
        mActivatedPosition = position;
    }

    @Override
    public void loadGroups() {
        // Without an argument, position 0 is stored as the position to switch to.
        loadGroups(0);
    }

    @Override
    public void loadGroups(Integer positionForSwitch) {
        // The inherited positionToSwitchTo is set before the request starts, so it is already in
        // place when the response arrives.
        positionToSwitchTo = positionForSwitch;
        requestData();
    }

    @Override
    public void requestData() {
        setRefreshActionbarButtonController(true);
        DriverGroupWithDriversResponse.request(getContext());
    }

    @Override
    public void onTextFinished(String value) {

        String url = UriBuilder.Create().appendPath("AddOrUpdateDriverGroup").toString();

        // A new group carries only the name. It is posted to the same endpoint the detail fragment
        // uses for updates.
        DriverGroupWithDrivers vehicleGroup = new DriverGroupWithDrivers();
        vehicleGroup.setName(value);

        GsonPostRequestWithTokenAuth<BooleanWebserviceResponse> addGroupRequest = new GsonPostRequestWithTokenAuth<>(url,
                BooleanWebserviceResponse.class,
                vehicleGroup,
                response -> {
                    LogEx.v("onResponse");
                    if (response != null && (response.getResponseCode() == WebserviceResponseCode.OK && response.getData())) {
                        // On success the whole list is requested again, so the new group appears
                        // once the event arrives.
                        loadGroups();
                    } else if (getActivity() != null) {
                        // A null response still produces the dialog, with an empty text appended.
                        String responseText = (response != null) ? response.getErrrorDesc() : "";
                        ErrorDialogFragment
                                .newInstance(
                                        R.string.lbl_vehicle_group_add_err_title,
                                        getActivity().getString(R.string.lbl_vehicle_group_add_err_text) + responseText).show(
                                        getActivity().getSupportFragmentManager(),
                                        "errorDialog");
                    }
                },
                error -> {
                    if (getActivity() != null) {
                        try {
                            Bundle data = new Bundle(1);
                            // The entered name goes into the bundle under "EXTRA_NEW_GROUP_NAME",
                            // which is handed to the error dialog together with the error.
                            data.putString("EXTRA_NEW_GROUP_NAME", value);
                            LogEx.v("onErrorResponse");
                            // The dialog is shown only while the fragment is resumed; otherwise
                            // the error is just logged. IllegalStateException from the dialog
                            // transaction is caught.
                            if (isResumed()) {
                                VolleyErrorDialogFragment.showErrorDialogFragment(error,
                                        577752,
                                        data,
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
                });

        ObvitixPortalApplication.getInstance().addToRequestQueue(addGroupRequest, "LOAD_VEHICLE_GROUPS");
    }

    /**
     * Delivered on the main thread via the event bus
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DriverGroupWithDriversResponse event) {
        // The indicator turned on in requestData is turned off before any other work, so it also
        // goes off when the adapter is still null.
        setRefreshActionbarButtonController(false);

        //Filter groups
        if (adapter != null) {
            adapter.clear();
            for (DriverGroupWithDrivers vehicleGroup : event) {
                // Groups the user may not edit are skipped, so the list can hold fewer groups than
                // the response. With 5 groups of which 2 are not editable, 3 rows appear.
                if (vehicleGroup.isEditableByUser()) {
                    adapter.add(vehicleGroup);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }
}
