/*
 * Empty marker object with no fields; its type alone carries meaning.
 */
package de.obvitix.mobile.android.spedionportalapp.model.event;

public class OnMapReadyEvent {

    public OnMapReadyEvent() {
    }
}
