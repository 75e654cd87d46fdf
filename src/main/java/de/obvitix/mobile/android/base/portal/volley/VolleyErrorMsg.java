/*
 * Immutable pair of title and text for an error message; both are stored as given and may be null.
 */
package de.obvitix.mobile.android.base.portal.volley;

/**
 * Title and text describing a failed request to the user.
 */
public class VolleyErrorMsg {

    private final String title;
    private final String text;

    public VolleyErrorMsg(String title, String text) {
        this.title = title;
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }
}
