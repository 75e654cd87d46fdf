package de.obvitix.mobile.android.spedionportalapp.ui.tires;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.ListFragment;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.tires.TireInfo;
import de.obvitix.mobile.android.spedionportalapp.model.tires.TireState;

/**
 * Lists the tire states of one vehicle. The data comes from the hosting activity through Callbacks
 * on each resume.
 */
public class TireListFragment extends ListFragment {

    private VehicleTireAdapter adapter = null;

    /**
     * The serialization (saved instance state) Bundle key representing the
     * activated item position.
     */
    private static final String TIRE_INFO_ACTIVATED = "TIRE_INFO_ACTIVATED";

    /**
     * The fragment's current callback object, which is notified of list item
     * clicks.
     */
    private Callbacks mCallbacks = sDummyCallbacks;

    /**
     * The current activated item position.
     */
    private int mActivatedPosition = ListView.INVALID_POSITION;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // The adapter is created once per fragment instance and refilled in loadTireStates.
        adapter = new VehicleTireAdapter(getActivity());
        setListAdapter(adapter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Activities containing this fragment must implement its callbacks.
        if (!(context instanceof Callbacks)) {
            // Fails at attach time rather than at the first click or load.
            throw new IllegalStateException("Activity must implement fragment's callbacks.");
        }

        mCallbacks = (Callbacks) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Reset the active callbacks interface to the dummy implementation.
        mCallbacks = sDummyCallbacks;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Restore the previously serialized activated item position.
        if (savedInstanceState != null
                && savedInstanceState.containsKey(TIRE_INFO_ACTIVATED)) {
            setActivatedPosition(savedInstanceState.getInt(TIRE_INFO_ACTIVATED));
        }
    }

    /**
     * INVALID_POSITION unchecks the row that was active before; any other value checks that row.
     * Either way the new value is remembered.
     */
    private void setActivatedPosition(int position) {
        if (position == ListView.INVALID_POSITION) {
            getListView().setItemChecked(mActivatedPosition, false);
        } else {
            getListView().setItemChecked(position, true);
        }

        mActivatedPosition = position;
    }

    /**
     * Turns on activate-on-click mode. When this mode is on, list items will be
     * given the 'activated' state when touched.
     */
    public void setActivateOnItemClick(boolean enable) {
        // When setting CHOICE_MODE_SINGLE, ListView will automatically
        // give items the 'activated' state when touched.
        getListView().setChoiceMode(
                enable ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_NONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume keeps the list in step with the host's current tire info.
        loadTireStates();
    }


    private void loadTireStates() {
        // Clearing first stops repeated resumes from adding the same tires twice.
        adapter.clear();
        TireInfo tireInfo = null;
        if (getActivity() instanceof Callbacks) {
            tireInfo = ((Callbacks) getActivity()).getVehicleTireInfo();
        }
        // No tire info, no state list, or an empty list all lead to the same no-data text.
        if (tireInfo == null || tireInfo.getTireStates() == null || tireInfo.getTireStates().size() <= 0) {
            setEmptyText(getString(R.string.no_data_available));
        }
        else {
            for (TireState tireState : tireInfo.getTireStates()) {
                adapter.add(tireState);
            }
        }
        // A single notify after the whole batch, instead of one per added item.
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        super.onListItemClick(listView, view, position, id);
        // The clicked position maps directly to an adapter item. The item goes to the host, or to
        // the dummy callbacks while the fragment is detached.
        mCallbacks.onItemSelected(adapter.getItem(position));
    }

    /**
     * A callback interface that all activities containing this fragment must
     * implement. This mechanism allows activities to be notified of item
     * selections.
     */
    public interface Callbacks {

        TireInfo getVehicleTireInfo();

        /**
         * Callback for when an item has been selected.
         */
        void onItemSelected(TireState tire);
    }

    /**
     * A dummy implementation of the Callbacks interface that does
     * nothing. Used only when this fragment is not attached to an activity.
     */
    private static Callbacks sDummyCallbacks = new Callbacks() {

        @Override
        public void onItemSelected(TireState tire) {
        }

        @Override
        public TireInfo getVehicleTireInfo() {
            return null;
        }
    };

}
