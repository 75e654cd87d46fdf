/*
 * Binds the RecyclerView with id recyclerView into the activity's recyclerView field and clears it
 * on unbind, following ButterKnife's Unbinder contract.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.management.deviceManagement;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.obvitix.mobile.android.spedionportalapp.R;

public class VehicleDetailsActivity_ViewBinding implements Unbinder {
    private VehicleDetailsActivity target;

    public VehicleDetailsActivity_ViewBinding(VehicleDetailsActivity target) {
        // Uses the window's decor view as root, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public VehicleDetailsActivity_ViewBinding(VehicleDetailsActivity target, View source) {
        this.target = target;

        // Fails with an exception naming the field if the id is absent or is not a RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        VehicleDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
