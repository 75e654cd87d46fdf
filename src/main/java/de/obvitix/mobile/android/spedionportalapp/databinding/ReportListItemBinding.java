/*
 * Binds a report list-item layout rooted at a LinearLayout, exposing a filename TextView, an
 * ImageView and the root again as reportDownloadLinearLayout. inflate delegates to bind, which
 * finds the two children by id, filename first, and either builds the holder or throws a
 * NullPointerException naming the first id it could not find.
 */
package de.obvitix.mobile.android.spedionportalapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obvitix.mobile.android.spedionportalapp.R;

public final class ReportListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView reportDownloadFilename;

  @NonNull
  public final ImageView reportDownloadImage;

  @NonNull
  public final LinearLayout reportDownloadLinearLayout;

  private ReportListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView reportDownloadFilename, @NonNull ImageView reportDownloadImage,
      @NonNull LinearLayout reportDownloadLinearLayout) {
    this.rootView = rootView;
    this.reportDownloadFilename = reportDownloadFilename;
    this.reportDownloadImage = reportDownloadImage;
    this.reportDownloadLinearLayout = reportDownloadLinearLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the parent is used for layout params and
    // addView handles attaching below.
    View root = inflater.inflate(R.layout.report_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block is the single exit for failures: each null lookup breaks out with id set
    // to the id just tried, so the message below names exactly that view.
    missingId: {
      id = R.id.report_download_filename;
      TextView reportDownloadFilename = ViewBindings.findChildViewById(rootView, id);
      if (reportDownloadFilename == null) {
        break missingId;
      }

      id = R.id.report_download_image;
      ImageView reportDownloadImage = ViewBindings.findChildViewById(rootView, id);
      if (reportDownloadImage == null) {
        break missingId;
      }

      // Set only after both lookups succeed; it is the root itself, not a child, so it cannot be
      // missing and needs no id.
      LinearLayout reportDownloadLinearLayout = (LinearLayout) rootView;

      return new ReportListItemBinding((LinearLayout) rootView, reportDownloadFilename,
          reportDownloadImage, reportDownloadLinearLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
