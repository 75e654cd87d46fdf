package de.obvitix.mobile.android.spedionportalapp.ui.tour;

import org.greenrobot.eventbus.EventBus;

/**
 * Gets called if tour search gets (not) started
 */
class TourSearchStateEvent {

    private boolean enabled;

    public TourSearchStateEvent(boolean enabled) {
        this.enabled = enabled;
        // Starting a search removes the previous result, so onResume of TourSearchResultFragment
        // can't show stale counts. Passing false keeps it.
        if (enabled) {
            EventBus.getDefault().removeStickyEvent(TourSearchResultResponse.class);
        }
    }

    /**
     * Get sticky event to decide if tour search filter is running and
     * if tour search was done by text-field
     * @return is tour search text search enabled
     */
    public static boolean isTourSearchWithText() {
        TourSearchStateEvent tourSearchStateEvent = EventBus.getDefault().getStickyEvent(TourSearchStateEvent.class);
        // True only while the last posted state is enabled and the last request was a text search.
        // Without a sticky request, getSticky() has no text, so the result is false.
        return tourSearchStateEvent != null && tourSearchStateEvent.isEnabled()
                && TourSearchRequest.getSticky().isTourSearchTextRequest();
    }

    public boolean isEnabled() {
        return enabled;
    }
}
