/*
 * Stores the activity's recycler view, found by id under a root view, in its field, and clears
 * that field again on unbind.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.mobileControl;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.obvitix.mobile.android.spedionportalapp.R;

public class MobileControlActivity_ViewBinding implements Unbinder {
  private MobileControlActivity target;

  /**
   * With no root given, the lookup starts at the activity window's decor view, so the content view
   * must already be set.
   */
  public MobileControlActivity_ViewBinding(MobileControlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MobileControlActivity_ViewBinding(MobileControlActivity target, View source) {
    this.target = target;

    target.mobileControlOptions = Utils.findRequiredViewAsType(source, R.id.recyclerViewMobileControl, "field 'mobileControlOptions'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MobileControlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mobileControlOptions = null;
  }
}
