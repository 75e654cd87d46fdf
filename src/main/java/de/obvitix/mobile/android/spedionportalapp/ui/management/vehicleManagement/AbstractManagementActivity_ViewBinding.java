/*
 * Binds the single view with id ListView into AbstractManagementActivity's listView field and
 * clears it again on unbind. The one-argument constructor searches the window's decor view, so the
 * content view must already be set, and a second unbind throws IllegalStateException.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.management.vehicleManagement;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.obvitix.mobile.android.spedionportalapp.R;

public class AbstractManagementActivity_ViewBinding implements Unbinder {
  private AbstractManagementActivity target;

  public AbstractManagementActivity_ViewBinding(AbstractManagementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AbstractManagementActivity_ViewBinding(AbstractManagementActivity target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.ListView, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    AbstractManagementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
