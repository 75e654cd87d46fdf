/*
 * Maps a tour filter choice to the tour states it lets through and to a display label. The
 * no-argument constructor selects ACTIVE_PLANNED but leaves the state list unset. getFilter then
 * fills the list lazily with ACTIVE and PLANNED, so both constructors agree on that choice.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.tour;

import android.content.Context;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.tour.AndroidTourShortInfo.State;

import java.util.ArrayList;

public class FilterEvent {

    private ArrayList<State> states;
    private FilterState filterState;

    FilterEvent() {
        filterState = FilterState.ACTIVE_PLANNED;
    }

    FilterState getFilterState() {
        return filterState;
    }

    /**
     * The label is looked up from filterState alone, not from the state list, so it works for
     * objects built by either constructor.
     */
    String getFilterStateString(Context context) {
        switch (filterState) {
            case ACTIVE_PLANNED:
                return context.getString(R.string.state_active_planned);
            case ACTIVE:
                return context.getString(R.string.state_active);
            case PLANNED:
                return context.getString(R.string.state_planned);
            case COMPLETED_CANCELED:
                return context.getString(R.string.state_completed_canceled);
            case ALL:
                return context.getString(R.string.state_all);
            default:
                return context.getString(R.string.undefined);
        }
    }

    FilterEvent(FilterState filterState) {
        this.filterState = filterState;
        states = new ArrayList<>();
        switch (filterState) {
            case ACTIVE_PLANNED:
                states.add(State.ACTIVE);
                states.add(State.PLANNED);
                break;
            case ACTIVE:
                states.add(State.ACTIVE);
                break;
            case PLANNED:
                states.add(State.PLANNED);
                break;
            case COMPLETED_CANCELED:
                states.add(State.COMPLETED_CANCELED);
                break;
            // ALL falls into this default branch and lets all three states through.
            default:
                states.add(State.COMPLETED_CANCELED);
                states.add(State.ACTIVE);
                states.add(State.PLANNED);
        }
    }

    public ArrayList<State> getFilter() {
        // Only the no-argument constructor leaves states null. The list built here is stored, so
        // later calls return the same instance, and changes a caller makes to it change this
        // filter.
        if (states == null) {
            states = new ArrayList<>();
            states.add(State.ACTIVE);
            states.add(State.PLANNED);
        }

        return states;
    }

    public enum FilterState {
        ACTIVE_PLANNED,
        ACTIVE,
        PLANNED,
        COMPLETED_CANCELED,
        ALL
    }
}
