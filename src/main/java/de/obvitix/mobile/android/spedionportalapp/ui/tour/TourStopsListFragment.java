/*
 * Shows the stops of one tour in a list and keeps the activity title and the action bar in step
 * with that tour. The tour arrives through init, or through a sticky TourSearchResultResponse
 * whose entry with the same id is passed back into init. init sets the refresh controller's state
 * to false and, outside the two-pane layout, sets the title to the tour label plus the tour
 * number. The history menu item opens TourHistoryActivity with the tour and, when the host knows
 * one, the vehicle. Sticky history and refresh-controller events are removed when the fragment is
 * destroyed.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.tour;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.obvitix.mobile.android.base.portal.ui.progress.RefreshActionbarButtonController;
import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.tour.AndroidTourShortInfo;
import de.obvitix.mobile.android.spedionportalapp.model.tour.AndroidTourWithHistoryResponse;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.Vehicle;
import de.obvitix.mobile.android.spedionportalapp.ui.base.EventBusListFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TourStopsListFragment extends EventBusListFragment {

    /**
     * Built once, in updateTourInfos, from the tour held at that moment; later init calls replace
     * only the field, not this adapter.
     */
    private TourStopsDetailedAdapter tourStopsDetailedAdapter;
    /**
     * Either built in onCreateOptionsMenu or replaced by the sticky instance on EventBus, so state
     * set here acts on the shared action bar spinner.
     */
    private RefreshActionbarButtonController refreshActionbarButtonController;
    /**
     * Stays null until init runs; onCreateOptionsMenu reads null as still loading and sets the
     * refresh state to true.
     */
    private AndroidTourShortInfo androidTourShortInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tour_stoplist, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setHasOptionsMenu(true);

        // The adapter must exist before the title step, and updateTourInfos also sets the empty
        // view when the adapter starts with no rows.
        updateTourInfos();
        updateTitle();
    }

    private void openHistoryActivity() {
        final Intent intent = new Intent(getActivity(), TourHistoryActivity.class);
        intent.putExtra(TourHistoryActivity.TAG_ANDROID_TOUR_SHORT_INFO, androidTourShortInfo);
        // The host is cast to TourActivity, so this fragment can only open history when it is
        // hosted there; the vehicle extra is added only when non-null.
        if (((TourActivity)getActivity()).getVehicle() != null) {
            final Vehicle vehicle = ((TourActivity)getActivity()).getVehicle();
            intent.putExtra(TourHistoryActivity.TAG_ANDROID_VEHICLE, vehicle);
        }
        startActivity(intent);
    }

    public void init(@NonNull AndroidTourShortInfo androidTourShortInfo) {
        this.androidTourShortInfo = androidTourShortInfo;
        // getString and getActivity need an attached fragment, so before attachment only the field
        // is stored; onViewCreated later sets the title from it.
        if (this.androidTourShortInfo != null && isAdded()) {
            if (!isTwoPane() && ((getActivity()) != null)) {
                getActivity().setTitle(getString(R.string.tour) + " " + this.androidTourShortInfo.getNr());
            }
            if (refreshActionbarButtonController != null) {
                refreshActionbarButtonController.setState(false);
            }
        }
        updateTitle();
    }

    @Override
    public void onCreateOptionsMenu(
            final Menu menu,
            final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Without the history pane the timespan, refresh, filter and search items are hidden; with
        // it they keep the visibility given by the inflated menu.
        if (!isTwoPane()) {
            menu.findItem(R.id.action_select_timespan).setVisible(false);
            menu.findItem(R.id.action_refresh).setVisible(false);
            menu.findItem(R.id.action_filter).setVisible(false);
            menu.findItem(R.id.action_search).setVisible(false);
        }

        menu.findItem(R.id.action_open_history).setVisible(true);

        // A controller is created only on the first menu build, and a sticky controller posted on
        // EventBus takes its place below.
        if (refreshActionbarButtonController == null) {
            refreshActionbarButtonController =
                    new RefreshActionbarButtonController(menu,
                            R.id.action_refresh,
                            R.layout.actionbar_indeterminate_progress);
        }

        // updateProgressBar
        final RefreshActionbarButtonController stickyController =
                EventBus.getDefault().getStickyEvent(RefreshActionbarButtonController.class);
        if (stickyController != null) {
            refreshActionbarButtonController = stickyController;
        }
        // Passes true while no tour is set yet and false once init has run.
        refreshActionbarButtonController.setState(androidTourShortInfo == null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == R.id.action_open_history) {
            openHistoryActivity();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void updateTourInfos() {
        if (tourStopsDetailedAdapter == null) {
            tourStopsDetailedAdapter = new TourStopsDetailedAdapter(androidTourShortInfo, getContext());
            setListAdapter(tourStopsDetailedAdapter);
        }
        // The empty view is set only when the adapter has no rows on creation.
        if (tourStopsDetailedAdapter.getCount() == 0) {
            setEmptyList();
        }
    }

    private void setEmptyList() {
        getListView().setEmptyView(noItems(getString(R.string.no_data_available)));
    }

    private TextView noItems(@NonNull String message) {
        // Looked up in the activity's view hierarchy, so R.id.empty_stop_list_item must exist in
        // the activity layout when this runs.
        final TextView textView = (TextView) getActivity().findViewById(R.id.empty_stop_list_item);
        textView.setText(message);
        return textView;
    }

    /**
     * Sticky, so a result posted before this fragment registered is delivered on registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(final TourSearchResultResponse tourSearchResultResponse) {
        if (this.androidTourShortInfo != null) {
            // Results are matched by tour id; they are ignored before init and when they do not
            // contain this tour.
            final AndroidTourShortInfo shortInfo = tourSearchResultResponse.getTour(this.androidTourShortInfo.getId());
            if (shortInfo != null) {
                init(shortInfo);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final TourSearchStateEvent stateEvent) {
        updateEmptyList();
    }

    /**
     * While a sticky TourSearchRequest exists the adapter is detached so the empty view shows;
     * once the request is gone the kept adapter is attached again.
     */
    private void updateEmptyList() {
        if (tourStopsDetailedAdapter != null) {
            if (EventBus.getDefault().getStickyEvent(TourSearchRequest.class) != null) {
                setListAdapter(null);
            } else if (getListAdapter() == null) {
                setListAdapter(tourStopsDetailedAdapter);
            }
        }
    }

    private void updateTitle() {
        if (!isTwoPane() && this.androidTourShortInfo != null && isAdded()) {
            final String title = getString(R.string.tour) + " " + this.androidTourShortInfo.getNr();
            if (getActivity() != null) {
                getActivity().setTitle(title);
            }
        }
    }

    /**
     * Two-pane means the activity layout contains R.id.fragment_history.
     */
    private boolean isTwoPane() {
        return getActivity() != null && getActivity().findViewById(R.id.fragment_history) != null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removing the sticky events stops a later subscriber from receiving this screen's history
        // result or refresh controller.
        EventBus.getDefault().removeStickyEvent(AndroidTourWithHistoryResponse.class);
        EventBus.getDefault().removeStickyEvent(RefreshActionbarButtonController.class);
    }
}
