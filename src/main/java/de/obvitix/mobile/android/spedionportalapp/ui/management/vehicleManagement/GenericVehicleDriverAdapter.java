package de.obvitix.mobile.android.spedionportalapp.ui.management.vehicleManagement;

import android.content.Context;

import de.obvitix.mobile.android.spedionportalapp.utils.adapter.FilterableAdapter;

/**
 * Searchable list adapter of the management screens (vehicles, drivers). The search text is
 * lower-cased once here, so passesFilter of a subclass compares lower-case with lower-case.
 */
public abstract class GenericVehicleDriverAdapter<Q> extends FilterableAdapter<Q, String> {

    public GenericVehicleDriverAdapter(Context context, int resource) {
        super(context, resource);
    }

    @Override
    protected String prepareFilter(CharSequence constraint) {
        // Lowercased with the default locale, e.g. "Mül" becomes "mül".
        return constraint.toString().toLowerCase();
    }
}
