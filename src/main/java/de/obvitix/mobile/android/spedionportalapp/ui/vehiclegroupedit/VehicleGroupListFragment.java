package de.obvitix.mobile.android.spedionportalapp.ui.vehiclegroupedit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import de.obvitix.mobile.android.base.portal.log.LogEx;
import de.obvitix.mobile.android.base.portal.model.webservice.BooleanWebserviceResponse;
import de.obvitix.mobile.android.base.portal.model.webservice.WebserviceResponseCode;
import de.obvitix.mobile.android.base.portal.volley.GsonPostRequest;
import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.user.UserCredentials;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.VehicleGroupWithVehicles;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.VehicleGroupWithVehiclesResponse;
import de.obvitix.mobile.android.spedionportalapp.service.RequestNetworkError;
import de.obvitix.mobile.android.spedionportalapp.ui.ObvitixPortalApplication;
import de.obvitix.mobile.android.spedionportalapp.ui.base.EventBusListFragment;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.dialog.EditTextDialogFragment;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.dialog.ErrorDialogFragment;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.dialog.VolleyErrorDialogFragment;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.dialog.YesNoDialogFragmentListener;
import de.obvitix.mobile.android.spedionportalapp.utils.uri.UriBuilder;

import java.util.Iterator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A list fragment representing a list of VehicleGroups. List items can be
 * given an 'activated' state upon selection.
 * <p/>
 * Activities containing this fragment MUST implement the {@link Callbacks}
 * interface.
 */
public class VehicleGroupListFragment extends EventBusListFragment implements YesNoDialogFragmentListener {

    /**
     * Tags tell onPositiveClick and onNegativeClick which error dialog the click came from. This
     * one marks a failed group creation.
     */
    private final int TAG_VOLLEY_ERROR_DIALOG_NEW_GROUP = 577752;
    /**
     * Marks the error dialog for a failed group load. A positive click on it reloads the list.
     */
    private final static int TAG_VOLLEY_ERROR_DIALOG_LOAD_GROUPS = 71893461;
    private static final String EXTRA_NEW_GROUP_NAME = "EXTRA_NEW_GROUP_NAME";
    /**
     * These fields are static, so all instances share them. Each loadVehicleGroups call overwrites
     * both, and onMessageEvent reads them when the response arrives.
     */
    private static Integer positionToSwitchTo;                                  //The list position that should be clicked when the list has been loaded
    private static String groupNameToSwitchTo;

    VehicleGroupAdapter adapter = null;                                         //The listview adapter

    /**
     * The serialization (saved instance state) Bundle key representing the
     * activated item position.
     */
    private static final String STATE_ACTIVATED_POSITION = "activated_position";

    /**
     * A callback interface that all activities containing this fragment must
     * implement. This mechanism allows activities to be notified of item
     * selections.
     */
    public interface Callbacks {
        /**
         * Callback for when an item has been selected.
         */
        public void onItemSelected(VehicleGroupWithVehicles id);

        /**
         * Returning false rejects a click. The fragment then re-checks the last accepted row
         * instead of reporting the new one.
         */
        public boolean isItemChangeAllowed(int position);
    }

    /**
     * A dummy implementation of the {@link Callbacks} interface that does
     * nothing. Used only when this fragment is not attached to an activity.
     */
    private static Callbacks sDummyCallbacks = new Callbacks() {
        @Override
        public boolean isItemChangeAllowed(int position) {
            // While detached, every change is allowed, and the selection goes to the no-op
            // onItemSelected.
            return true;
        }

        @Override
        public void onItemSelected(VehicleGroupWithVehicles id) {
        }
    };

    /**
     * The current activated item position.
     */
    private int mActivatedPosition = ListView.INVALID_POSITION;

    /**
     * The fragment's current callback object, which is notified of list item
     * clicks.
     */
    private Callbacks mCallbacks = sDummyCallbacks;
    /**
     * Last position reported to the callbacks. It is restored as checked when a change is refused.
     */
    private int currentPosition = 0;

    public VehicleGroupListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        //create an adapter
        adapter = new VehicleGroupAdapter(getActivity());
        setListAdapter(adapter);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Restore the previously serialized activated item position.
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_ACTIVATED_POSITION)) {
            setActivatedPosition(savedInstanceState.getInt(STATE_ACTIVATED_POSITION));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Activities containing this fragment must implement its callbacks.
        if (!(activity instanceof Callbacks)) {
            throw new IllegalStateException("Activity must implement fragment's callbacks.");
        }

        mCallbacks = (Callbacks) activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads the list with no switch target, which clears any pending position
        // or name.
        loadVehicleGroups();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Reset the active callbacks interface to the dummy implementation.
        mCallbacks = sDummyCallbacks;
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        super.onListItemClick(listView, view, position, id);

        // Notify the active callbacks interface (the activity, if the
        // fragment is attached to one) that an item has been selected.
        if (mCallbacks.isItemChangeAllowed(position)) {
            mCallbacks.onItemSelected(adapter.getItem(position));
            currentPosition = position;
        } else {
            // The refused row would otherwise stay checked while the activity still shows the
            // previous group.
            listView.setItemChecked(currentPosition, true);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a real position is stored. onViewCreated restores only when the key is present.
        if (mActivatedPosition != ListView.INVALID_POSITION) {
            // Serialize and persist the activated item position.
            outState.putInt(STATE_ACTIVATED_POSITION, mActivatedPosition);
        }
    }

    public void setActivateOnItemClick(boolean activateOnItemClick) {
        // When setting CHOICE_MODE_SINGLE, ListView will automatically
        // give items the 'activated' state when touched.
        getListView().setChoiceMode(activateOnItemClick ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_NONE);
    }

    private void setActivatedPosition(int position) {
        if (position == ListView.INVALID_POSITION) {
            // INVALID_POSITION unchecks the row that was activated before, rather than checking a
            // row.
            getListView().setItemChecked(mActivatedPosition, false);
        } else {
            getListView().setItemChecked(position, true);
        }

        mActivatedPosition = position;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result, whatever its request or result code, triggers a reload.
        loadVehicleGroups();
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.vehicle_groups_edit, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_refresh:
                loadVehicleGroups();
                return true;
            case R.id.action_add:
                addNewGroup();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void addNewGroup() {
        EditTextDialogFragment.newInstance(R.string.lbl_title_vehicle_group_add, R.string.lbl_vehicle_group_add_message, null).show(getFragmentManager(), "addDialog");
    }

    /**
     * Load the vehicle groups from the server
     */
    public void loadVehicleGroups() {
        loadVehicleGroups(null, null);
    }

    public void loadVehicleGroups(String groupNameToSwitchTo) {
        loadVehicleGroups(groupNameToSwitchTo, null);
    }

    public void loadVehicleGroups(Integer positionToSwitchTo) {
        loadVehicleGroups(null, positionToSwitchTo);
    }

    private void loadVehicleGroups(String groupNameToSwitchTo, Integer positionToSwitchTo) {
        // Writing the static fields through this affects every instance, and the latest call wins.
        this.positionToSwitchTo = positionToSwitchTo;
        this.groupNameToSwitchTo = groupNameToSwitchTo;

        setLoadingState(true);
        // The result does not come back from this call. It arrives as an EventBus event handled by
        // onMessageEvent.
        VehicleGroupWithVehiclesResponse.request(getContext());
    }

    /**
     * Remove the first group that contains all vehicles from the given groups.
     *
     * @param groups The groups to filter
     */
    private void filterAllGroup(VehicleGroupWithVehiclesResponse groups) {
        Iterator<VehicleGroupWithVehicles> it = groups.iterator();
        while (it.hasNext()) {
            VehicleGroupWithVehicles vehicleGroupWithVehicles = it.next();
            if (vehicleGroupWithVehicles.getIsAllVehicleGroup()) {
                it.remove();
                break;
            }
        }
    }

    /**
     * Whenever editing is finished, create a new group with the entered name on the server
     */
    public void onTextFinished(final String text) {
        // Creates a group by posting an object that carries only the entered name. On success the
        // list is reloaded and the group with that name is selected.
        setLoadingState(true);

        String url = UriBuilder.Create().appendPath("VehicleGroupWithVehicles").toString();

        //create a dummy data transfer object with the name attribute
        VehicleGroupWithVehicles requestData = new VehicleGroupWithVehicles();
        requestData.setName(text);

        GsonPostRequest request = new GsonPostRequest<>(url, UserCredentials.load(getActivity()), BooleanWebserviceResponse.class, requestData, new Response.Listener<BooleanWebserviceResponse>() {

            @Override
            public void onResponse(final BooleanWebserviceResponse response) {
                LogEx.v("onResponse");
                setLoadingState(false);

                // Success needs a non-null response, code OK and data true. Anything else shows
                // the error dialog while the fragment is attached.
                if (response != null && response.getResponseCode() == WebserviceResponseCode.OK && response.getData()) {
                    loadVehicleGroups(text);
                } else if (getActivity() != null) {
                    // A null response adds nothing to the base error message.
                    String errorText = response != null ? response.getErrrorDesc() : "";
                    ErrorDialogFragment newFragment = ErrorDialogFragment.newInstance(R.string.lbl_vehicle_group_add_err_title, getActivity().getString(R.string.lbl_vehicle_group_add_err_text) + errorText);
                    newFragment.show(getFragmentManager(), "errorDialog");
                }
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                setLoadingState(false);


                // The fragment may already be detached when the error arrives. In that case no
                // dialog is shown.
                if (getActivity() != null) {
                    try {

                        Bundle args = new Bundle(1);
                        // The entered name travels in the dialog arguments, so a positive click
                        // can retry with the same text.
                        args.putString(EXTRA_NEW_GROUP_NAME, text);
                        LogEx.v("onErrorResponse");

                        // The dialog is shown only while resumed. An IllegalStateException from
                        // showing it, such as after the state is saved, is caught and logged.
                        if (isResumed()) {
                            VolleyErrorDialogFragment.showErrorDialogFragment(error, TAG_VOLLEY_ERROR_DIALOG_NEW_GROUP, args, getActivity(), "connection_error", getFragmentManager());
                            LogEx.v("ErrorDialog: showDialog");
                        } else {
                            LogEx.v("ErrorDialog: not resumed");
                        }

                    } catch (IllegalStateException ex) {
                        LogEx.e(ex);
                    }
                }
            }
        });

        ObvitixPortalApplication.getInstance().addToRequestQueue(request, "LOAD_VEHICLE_GROUPS");
    }

    @Override
    public void onPositiveClick(int tag, final Bundle data, String analyticsDialogName) {

        // Positive click on the load error reloads. On the create error it resends the stored
        // name, but only if the name is still in the bundle.
        if (tag == TAG_VOLLEY_ERROR_DIALOG_LOAD_GROUPS) {
            //start a new request
            runDelayed(new Runnable() {
                @Override
                public void run() {
                    loadVehicleGroups();
                }
            });
        } else if (tag == TAG_VOLLEY_ERROR_DIALOG_NEW_GROUP) {

            if (data != null && data.containsKey(EXTRA_NEW_GROUP_NAME)) {
                runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onTextFinished(data.getString(EXTRA_NEW_GROUP_NAME));
                    }
                });
            }
        }
    }

    private void runDelayed(Runnable r) {
        // Retries are posted to the main thread 200 ms later rather than run inside the dialog
        // callback.
        new Handler(Looper.getMainLooper()).postDelayed(r, 200);
    }

    @Override
    public void onNegativeClick(int tag, Bundle data, String analyticsDialogName) {
        if (tag == TAG_VOLLEY_ERROR_DIALOG_NEW_GROUP) {
            data.remove(EXTRA_NEW_GROUP_NAME);
        }
    }

    /**
     * The EventBus handler for VehicleGroupWithVehiclesResponse
     *
     * @param response The response event.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VehicleGroupWithVehiclesResponse response) {

        // The list is rebuilt from scratch on every response. Only groups editable by the user are
        // added, so adapter positions count only those groups.
        adapter.clear();               //clear the old entries

        Integer nameIndex = positionToSwitchTo == null ? response.getLastIndexOfGroupName(groupNameToSwitchTo) : null;
        Integer namePosition = null;
        int responseIndex = 0;
        for (VehicleGroupWithVehicles item : response) {
            if (item.isEditableByUser()) {
                if (nameIndex != null && nameIndex == responseIndex) {
                    namePosition = adapter.getCount();
                }
                adapter.add(item);
            }
            responseIndex++;
        }
        adapter.notifyDataSetChanged();

        // An explicit position takes precedence over the group name. If neither yields a position,
        // the selection is left alone.
        Integer position = positionToSwitchTo;
        if (position == null) {
            position = namePosition;
        }

        if (position != null) {
            switchToPosition(position);
        }
        setLoadingState(false);
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RequestNetworkError error) {
        // A network error only ends the loading state. The list keeps its previous contents.
        setLoadingState(false);
    }

    /**
     * Tell the activity to update the loading state
     *
     * @param isLoading Whether we're currently loading
     */
    private void setLoadingState(boolean isLoading) {
        // Only a VehicleGroupListActivity host shows the loading state. Other hosts ignore it.
        if (getActivity() instanceof VehicleGroupListActivity) {
            ((VehicleGroupListActivity) getActivity()).setLoadingState(isLoading);
        }
    }

    public void switchToPosition(int position) {
        // Positions at or beyond the count are ignored. With 3 groups, position 3 does nothing.
        if (adapter.getCount() > position) {
            getListView().smoothScrollToPosition(position);
            getListView().setSelection(position);
            getListView().setItemChecked(position, true);
            // Unlike a click, this notifies the callbacks without asking isItemChangeAllowed.
            mCallbacks.onItemSelected(adapter.getItem(position));
            currentPosition = position;
        }
    }
}
