/*
 * Binds the activity's options RecyclerView by its resource id and clears it again on unbind. The
 * one-argument constructor searches the activity window's decor view. The lookup is required, so a
 * layout without that id makes construction fail.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.management;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.obvitix.mobile.android.spedionportalapp.R;

public class ManagementOverviewActivity_ViewBinding implements Unbinder {
  private ManagementOverviewActivity target;

  public ManagementOverviewActivity_ViewBinding(ManagementOverviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ManagementOverviewActivity_ViewBinding(ManagementOverviewActivity target, View source) {
    this.target = target;

    target.managementOptions = Utils.findRequiredViewAsType(source, R.id.recyclerViewManagementOptions, "field 'managementOptions'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ManagementOverviewActivity target = this.target;
    // Unbind works once: the target reference is dropped below, so a second call lands here and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.managementOptions = null;
  }
}
