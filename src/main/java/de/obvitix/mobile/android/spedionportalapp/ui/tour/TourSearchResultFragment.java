package de.obvitix.mobile.android.spedionportalapp.ui.tour;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.ui.base.EventBusFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows the warning message
 */
public class TourSearchResultFragment extends EventBusFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_tour_search_result, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The result subscriber below is not sticky, so a result posted while this fragment was
        // paused is read here instead. Visibility is left as it is.
        TourSearchResultResponse lastSearchResult = EventBus.getDefault().getStickyEvent(TourSearchResultResponse.class);
        if (lastSearchResult != null) {
            showTooManyToursWarning(lastSearchResult.getCount(), lastSearchResult.getTotalNumberOfTours());
        }
    }

    /**
     * Gets called if a new tour search result was given.
     * A restricted search result warning will be shown if toursFound != totalFoundTours.
     * @param tourSearchResultResponse the search result
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TourSearchResultResponse tourSearchResultResponse) {
        // The warning appears only when fewer tours were returned than found. For example, 100
        // returned of 250 found shows "100" and "250". A null or complete result hides it.
        if (tourSearchResultResponse != null &&
                tourSearchResultResponse.getCount() != tourSearchResultResponse.getTotalNumberOfTours()) {
            this.showFragment(true);
            showTooManyToursWarning(tourSearchResultResponse.getCount(), tourSearchResultResponse.getTotalNumberOfTours());
        } else {
            this.showFragment(false);
        }
    }

    /**
     * Restricted search result warning.
     * Creating the message by the resources restricted_tour_search_result and set it to the result text view.
     *
     * @param count The number of tours returned
     * @param totalCount The total number of tours found
     */
    private void showTooManyToursWarning(int count, int totalCount) {
        // The text view is looked up in the activity's layout, not in this fragment's root, so the
        // activity must contain R.id.resultsText.
        TextView text = (TextView) getActivity().findViewById(R.id.resultsText);
        text.setText(String.format(getActivity().getString(R.string.restricted_tour_search_result), count, totalCount));
    }

    /**
     * Gets called if a new search state was given and hides this fragment.
     *
     * @param tourSearchStateEvent the search state
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TourSearchStateEvent tourSearchStateEvent) {
        // Any state event hides the warning, whether the search is being started or cancelled.
        this.showFragment(false);
    }
}
