/*
 * Binds the report download ListView of a ReportListActivity, using the window's decor view when
 * no source view is given. unbind sets the field to null and throws if it runs a second time.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.report;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.obvitix.mobile.android.spedionportalapp.R;

public class ReportListActivity_ViewBinding implements Unbinder {
  private ReportListActivity target;

  @UiThread
  public ReportListActivity_ViewBinding(ReportListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportListActivity_ViewBinding(ReportListActivity target, View source) {
    this.target = target;

    // Throws an exception naming the field if the id is missing or the view is not a ListView.
    target.report_download_listview = Utils.findRequiredViewAsType(source, R.id.report_download_listview, "field 'report_download_listview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.report_download_listview = null;
  }
}
