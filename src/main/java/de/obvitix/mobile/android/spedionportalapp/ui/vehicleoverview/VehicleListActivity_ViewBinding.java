/*
 * Looks up the activity's reload button, empty-list text and swipe-refresh layout by id and stores
 * them in its fields. unbind() later clears those fields again.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.vehicleoverview;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.obvitix.mobile.android.spedionportalapp.R;

public class VehicleListActivity_ViewBinding implements Unbinder {
    private VehicleListActivity target;

    public VehicleListActivity_ViewBinding(VehicleListActivity target) {
        // With no explicit root view, the views are searched under the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public VehicleListActivity_ViewBinding(VehicleListActivity target, View source) {
        this.target = target;

        // The quoted field name identifies the binding in the error raised when a required view
        // cannot be found.
        target.reloadButton = Utils.findRequiredViewAsType(source, R.id.bttReload, "field 'reloadButton'", Button.class);
        target.emptyListTextView = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyListTextView'", TextView.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", CustomSwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        VehicleListActivity target = this.target;
        // A second unbind() throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.reloadButton = null;
        target.emptyListTextView = null;
        target.swipeRefresh = null;
    }
}
