/*
 * Wraps the inflated activity_report_list layout and keeps direct references to its list view and
 * toolbar. Both inflate overloads build the view tree, optionally add it to a parent, and then
 * always pass it to bind. bind looks up each required child by id and creates the binding only
 * when every lookup succeeds. If a child is missing, it throws a NullPointerException that names
 * the resource, so a layout that loses or renames one of these ids fails here at inflation time.
 */
package de.obvitix.mobile.android.spedionportalapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obvitix.mobile.android.spedionportalapp.R;

/**
 * Binding for activity_report_list: the toolbar above the list of downloaded reports.
 */
public final class ActivityReportListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView reportDownloadListview;

  @NonNull
  public final Toolbar toolbar;

  private ActivityReportListBinding(@NonNull LinearLayout rootView,
      @NonNull ListView reportDownloadListview, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.reportDownloadListview = reportDownloadListview;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and never attaches, so the returned root stands alone until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view by hand keeps the layout's own root as the
    // returned view rather than the parent; when attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_report_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportListBinding bind(@NonNull View rootView) {
    // The id of the first missing view is kept for the exception message.
    int id;
    // A failed lookup breaks out of the labeled block with id still set to that view, so a missing
    // toolbar leaves id equal to R.id.toolbar for the message below.
    missingId: {
      id = R.id.report_download_listview;
      ListView reportDownloadListview = ViewBindings.findChildViewById(rootView, id);
      if (reportDownloadListview == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout; any other root type
      // throws ClassCastException here.
      return new ActivityReportListBinding((LinearLayout) rootView, reportDownloadListview,
          toolbar);
    }
    // getResourceName turns the numeric id back into its package:type/entry name for a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
