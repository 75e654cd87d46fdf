/*
 * Lists tour summaries for all vehicles or for one vehicle and keeps the title, subtitle,
 * empty-list text and filter menu in step with sticky EventBus state. Requests go out through
 * TourSearchResultResponse.request; results come back as sticky TourSearchResultResponse events
 * and fill a TourShortInfosAdapter. TourSearchStateEvent, TimeSpanPickerDialogEvent and filter
 * menu choices start new requests, or filter locally while a text search is active. The empty
 * view's text carries the current state (loading, searching, no network, or no tours for the
 * filter or vehicle) and is saved across recreation. The vehicle from setVehicle is read by the
 * menu, the title, the empty text and each request; null means all vehicles.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.tour;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import de.obvitix.mobile.android.base.portal.ui.progress.RefreshActionbarButtonController;
import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.Vehicle;
import de.obvitix.mobile.android.spedionportalapp.service.RequestNetworkError;
import de.obvitix.mobile.android.spedionportalapp.ui.base.EventBusListFragment;

import java.text.MessageFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ToursListFragment extends EventBusListFragment {

    /**
     * Bundle key for the empty-list text saved in onSaveInstanceState.
     */
    private static String LIST_MESSAGE_STRING = "LIST_MESSAGE_STRING";

    private Vehicle vehicle;

    private TourShortInfosAdapter tourShortInfosAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.fragment_tour_overview, container, false);
    }

    @Override
    public void onActivityCreated(
            @Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // After recreation the saved empty text is shown again, so a message such as no network
        // stays instead of falling back to the loading text.
        if (savedInstanceState != null) {
            getListView().setEmptyView(
                    noItems(savedInstanceState.getString(LIST_MESSAGE_STRING)));
        } else {
            getListView().setEmptyView(noItems(getString(R.string.loading_current_tours)));
        }

        updateTitle();
    }

    @Override
    public void onListItemClick(final ListView l,
                                final View v,
                                final int position,
                                final long id) {
        // The adapter exists whenever rows are shown, since rows only come from it after the first
        // result.
        tourShortInfosAdapter.clickedOnItem(position);
        super.onListItemClick(l, v, position, id);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The empty text view lives in the activity layout; its text is saved only when it is
        // present.
        if (getActivity().findViewById(R.id.empty_list_item) != null) {
            outState.putString(LIST_MESSAGE_STRING,
                    ((TextView) getActivity().findViewById(R.id.empty_list_item)).getText()
                            .toString());
        }
    }

    private TextView noItems(@NonNull String message) {
        final TextView textView = (TextView) getActivity().findViewById(R.id.empty_list_item);
        textView.setText(message);
        return textView;
    }

    @Override
    public void onCreateOptionsMenu(
            final Menu menu,
            final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // All tour-detail items are hidden first; search is shown again only when no vehicle is
        // set.
        menu.findItem(R.id.action_search).setVisible(false);
        menu.findItem(R.id.action_show_history).setVisible(false);
        menu.findItem(R.id.action_show_map).setVisible(false);
        menu.findItem(R.id.action_open_history).setVisible(false);
        menu.findItem(R.id.action_select_timespan).setVisible(true);
        menu.findItem(R.id.action_filter).setVisible(true);

        if (vehicle == null) {
            menu.findItem(R.id.action_search).setVisible(true);
        }

        final MenuItem filterItem = menu.findItem(R.id.action_filter);
        if (filterItem != null) {
            final SubMenu subMenu = filterItem.getSubMenu();

            // With no sticky filter yet, a default FilterEvent decides which item is checked.
            FilterEvent filterEvent = EventBus.getDefault().getStickyEvent(FilterEvent.class);
            if (filterEvent == null) {
                filterEvent = new FilterEvent();
            }

            // The submenu position is taken from the enum ordinal, so the submenu order must match
            // the FilterState declaration order; ordinal 2 checks the third item.
            subMenu.getItem(filterEvent.getFilterState().ordinal()).setChecked(true);
        }
    }

    // Sticky: after recreation TourActivity does not request again but relies on the last result.
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(final TourSearchResultResponse tourSearchResultResponse) {
        updateTourInfos(tourSearchResultResponse);
    }

    /**
     * Not sticky, so only errors posted while this fragment is registered change the empty text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void onMessageEvent(final RequestNetworkError publishedNetworkError) {
        connectionErrorMessage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final TourSearchStateEvent stateEvent) {
        // Rows are cleared on every search-state change; a request or local filter follows only
        // when the state is enabled.
        if (tourShortInfosAdapter != null) {
            tourShortInfosAdapter.clear();
        }
        if (stateEvent.isEnabled()) {
            requestToursIfNotInTourTextSearch();
        }

        updateTitle();
        updateEmptyList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final TimeSpanPickerDialogEvent timeSpanPickerDialogEvent) {
        requestToursIfNotInTourTextSearch();
    }

    /**
     * The adapter is created lazily on the first result, bound to the current activity.
     */
    private void updateTourInfos(TourSearchResultResponse tourSearchResultResponse) {
        if (tourShortInfosAdapter == null) {
            tourShortInfosAdapter = new TourShortInfosAdapter(getActivity());
            setListAdapter(tourShortInfosAdapter);
        }

        // When the adapter's update returns true, the empty view shows the no-results-for-filter
        // text.
        if (tourShortInfosAdapter.updateTourInfos(tourSearchResultResponse)) {
            noToursFoundForFilter();
        }

        updateTitle();
    }

    /**
     * Chooses the empty text: while the sticky refresh controller reports true it is searching (a
     * sticky TourSearchRequest exists) or loading; otherwise no tours for the filter when no
     * vehicle is set, else no tours for the vehicle. For example, vehicle set and no controller
     * gives the vehicle message.
     */
    private void updateEmptyList() {
        if (tourShortInfosAdapter == null) {
            return;
        }

        RefreshActionbarButtonController refreshActionbarButtonController =
                EventBus.getDefault().getStickyEvent(RefreshActionbarButtonController.class);
        if (refreshActionbarButtonController != null && refreshActionbarButtonController.getState()) {
            if (EventBus.getDefault().getStickyEvent(TourSearchRequest.class) != null) {
                searchingForTours();
            } else {
                getListView().setEmptyView(noItems(getString(R.string.loading_current_tours)));
            }
        } else if (vehicle == null) {
            noToursFoundForFilter();
        } else {
            noToursFoundForVehicle();
        }

        tourShortInfosAdapter.notifyDataSetChanged();
    }

    private void searchingForTours() {
        // Calls showSearchFragment(false) only when the host is a TourActivity.
        if ((getActivity() instanceof TourActivity)) {
            ((TourActivity) getActivity()).showSearchFragment(false);
        }

        getListView().setEmptyView(noItems(getActivity().getString(R.string.searching_tours)));
    }

    private void noToursFoundForFilter() {
        FilterEvent filterEvent = EventBus.getDefault().getStickyEvent(FilterEvent.class);
        if (filterEvent == null) {
            filterEvent = new FilterEvent();
        }
        // The format string takes one argument, the label of the current filter.
        getListView().setEmptyView(noItems(String.format(getString(R.string.no_results_found_for_filter),
                filterEvent.getFilterStateString(getContext()))));
    }

    private void connectionErrorMessage() {
                getListView().setEmptyView(noItems(
                        getString(R.string.volley_error_title_no_network_connection)));
    }

    private void noToursFoundForVehicle() {
        if ((getActivity() instanceof TourActivity)) {
            ((TourActivity)getActivity()).showSearchFragment(false);
        }

        FilterEvent filterEvent = EventBus.getDefault().getStickyEvent(FilterEvent.class);
        if (filterEvent == null) {
            filterEvent = new FilterEvent();
        }

        // The format string takes two arguments in order: the vehicle's display name and the
        // filter label.
        getListView().setEmptyView(noItems(String.format(
                getActivity().getString(R.string.no_tours_for_vehicle),
                vehicle.getNameBasedOnUserSettings(getContext()), filterEvent.getFilterStateString(getContext()))));
    }

    /**
     * In text search the title is the tour count plus the query, with no subtitle; otherwise it is
     * the vehicle name, or the count when there is no vehicle, with the time span as subtitle. For
     * example, 12 tours and no vehicle formats tour_list_title_count with 12. Title strings use
     * MessageFormat placeholders and for_search uses String.format placeholders, so each resource
     * must use the matching style.
     */
    private void updateTitle() {
        String totalTourCountString;
        final String subtitle;
        if (TourSearchStateEvent.isTourSearchWithText()) {
            totalTourCountString = MessageFormat.format(getString(R.string.tour_list_title_count),
                    getTourShortInfosCount());

            TourSearchResultResponse tourSearchResultResponse =
                    EventBus.getDefault().getStickyEvent(TourSearchResultResponse.class);
            if (tourSearchResultResponse == null) {
                subtitle = null;
            } else {
                String searchQuerry = String.format(getString(R.string.for_search),
                        tourSearchResultResponse.getData().getTourSearchRequest().tourNrSearchText);
                subtitle = null;
                totalTourCountString = totalTourCountString + " " + searchQuerry;
            }
        } else {
            if (vehicle != null) {
             totalTourCountString = MessageFormat.format(getString(R.string.tour_list_title_vehicle),
                     vehicle.getNameBasedOnUserSettings(getContext()));
            } else {
                totalTourCountString = MessageFormat.format(getString(R.string.tour_list_title_count),
                        getTourShortInfosCount());
            }
            subtitle = TimeSpanPickerDialogEvent.getSticky().getTimespanText(getActivity());
        }

        getActivity().setTitle(totalTourCountString);
        // The subtitle is set only when the host has an AppCompat action bar.
        if (getActivity() instanceof AppCompatActivity && ((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle(subtitle);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_refresh:
                // TourActivity sends the request and passes the item on; only the loading text is set here.
                getListView().setEmptyView(noItems(getActivity().getString(R.string.loading_current_tours)));
                return true;
            // The five filter ids share one path: the item is checked, then mapped to its
            // FilterState.
            case R.id.filter_completed_canceled:
                // no break
            case R.id.filter_all:
                // no break
            case R.id.filter_planned:
                // no break
            case R.id.filter_active:
                // no break
            case R.id.filter_active_planned:
                item.setChecked(true);
                return changeTourStateFilter(item);

        }
        return super.onOptionsItemSelected(item);
    }

    private boolean changeTourStateFilter(MenuItem selectedMenuItem) {
        FilterEvent selectedFilterState;
        // Any id that is not matched falls back to ALL.
        switch (selectedMenuItem.getItemId()) {
            case R.id.filter_all:
                selectedFilterState = new FilterEvent(FilterEvent.FilterState.ALL);
                break;
            case R.id.filter_planned:
                selectedFilterState = new FilterEvent(FilterEvent.FilterState.PLANNED);
                break;
            case R.id.filter_active:
                selectedFilterState = new FilterEvent(FilterEvent.FilterState.ACTIVE);
                break;
            case R.id.filter_active_planned:
                selectedFilterState = new FilterEvent(FilterEvent.FilterState.ACTIVE_PLANNED);
                break;
            case R.id.filter_completed_canceled:
                selectedFilterState = new FilterEvent(FilterEvent.FilterState.COMPLETED_CANCELED);
                break;
            default:
                selectedFilterState = new FilterEvent(FilterEvent.FilterState.ALL);
                break;
        }

        FilterEvent currentFilterState = EventBus.getDefault().getStickyEvent(FilterEvent.class);

        // A new filter is posted sticky and requested only when it differs from the current one,
        // so picking the active filter again does nothing; with no current filter it is always
        // posted.
        if (currentFilterState == null || selectedFilterState.getFilterState() != currentFilterState.getFilterState()) {
            EventBus.getDefault().postSticky(selectedFilterState);
            requestToursIfNotInTourTextSearch();
        }
        return true;
    }

    private void requestToursIfNotInTourTextSearch() {
        // Hidden fragments ignore triggers, so no request or local filter runs.
        if (!isVisible()) {
            return;
        }

        TourSearchStateEvent searchStateEvent = EventBus.getDefault().getStickyEvent(TourSearchStateEvent.class);
        // During an enabled search with a text request no server call is made: the adapter filters
        // its rows and the empty text and title are refreshed. A sticky TourSearchRequest must
        // exist whenever the search state is enabled.
        if (searchStateEvent != null && searchStateEvent.isEnabled()) {
            final TourSearchRequest searchRequest = EventBus.getDefault().getStickyEvent(TourSearchRequest.class);
            if (searchRequest.isTourSearchTextRequest()) {
                if (tourShortInfosAdapter != null) {
                    tourShortInfosAdapter.filter();
                }
                updateEmptyList();
                updateTitle();
                return;
            }
        }

        // Otherwise a fresh request is sent for the set vehicle, or for all vehicles when it is
        // null.
        TourSearchResultResponse.request(getContext(), new TourSearchRequest(vehicle));
    }

    /**
     * Returns 0 until the first result has created the adapter.
     */
    public int getTourShortInfosCount() {
        if (tourShortInfosAdapter == null) {
            return 0;
        }
        return tourShortInfosAdapter.getTourShortInfosCount();
    }

    public void setVehicle(Vehicle vehicle) {
        this.vehicle = vehicle;
    }
}
