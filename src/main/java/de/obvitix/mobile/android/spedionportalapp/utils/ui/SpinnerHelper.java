/*
 * Forwards each call unchanged to the one Spinner given at construction, so callers get only the
 * listed Spinner operations. It adds no state or checks of its own.
 */
package de.obvitix.mobile.android.spedionportalapp.utils.ui;

import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

/**
 * Wraps a Spinner, so a step can keep and drive it without holding on to the layout. The calls
 * go to the wrapped Spinner.
 */
public class SpinnerHelper {

    /**
     * Never checked for null; with a null spinner, every method throws NullPointerException.
     */
    private final Spinner spinner;

    public SpinnerHelper(Spinner spinner) {
        this.spinner = spinner;
    }

    public void setAdapter(SpinnerAdapter adapter) {
        spinner.setAdapter(adapter);
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        spinner.setOnItemSelectedListener(listener);
    }

    public void setEnabled(boolean enabled) {
        spinner.setEnabled(enabled);
    }

    public boolean isEnabled() {
        return spinner.isEnabled();
    }

    public void setVisibility(int visibility) {
        spinner.setVisibility(visibility);
    }

    /**
     * Number of entries of the adapter, 0 without one.
     */
    public int getCount() {
        return spinner.getCount();
    }

    public Object getItemAtPosition(int position) {
        return spinner.getItemAtPosition(position);
    }

    public void setSelection(int position) {
        // position is an adapter index; the listener set through setOnItemSelectedListener may be
        // told about the change.
        spinner.setSelection(position);
    }

    public int getSelectedItemPosition() {
        // AdapterView.INVALID_POSITION when nothing is selected.
        return spinner.getSelectedItemPosition();
    }

    public Object getSelectedItem() {
        // null when nothing is selected.
        return spinner.getSelectedItem();
    }
}
