/*
 * Carries whether a search applies to tours or to vehicles; the choice is fixed at construction.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.tour;

class SearchTypeEvent {
    public enum Type {TOUR, VEHICLE}

    private Type searchType;

    public SearchTypeEvent(Type searchType) {
        this.searchType = searchType;
    }

    public Type getSearchType() {
        return searchType;
    }
}
