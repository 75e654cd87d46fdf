/*
 * Binds a LinearLayout-rooted form step holding an info TextView and two Spinners for report
 * object and report type. bind takes the root itself as reportLinearLayout and then finds the
 * three children by id: info text first, object spinner second, type spinner last. Only when all
 * three are found does it build the holder; otherwise it throws a NullPointerException naming the
 * first missing id. Both inflate overloads end in bind.
 */
package de.obvitix.mobile.android.spedionportalapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obvitix.mobile.android.spedionportalapp.R;

public final class ReportStep1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout reportLinearLayout;

  @NonNull
  public final TextView spinnerInfoText;

  @NonNull
  public final Spinner spinnerReportObject;

  @NonNull
  public final Spinner spinnerReportType;

  private ReportStep1Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout reportLinearLayout, @NonNull TextView spinnerInfoText,
      @NonNull Spinner spinnerReportObject, @NonNull Spinner spinnerReportType) {
    this.rootView = rootView;
    this.reportLinearLayout = reportLinearLayout;
    this.spinnerInfoText = spinnerInfoText;
    this.spinnerReportObject = spinnerReportObject;
    this.spinnerReportType = spinnerReportType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportStep1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportStep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; the parent only gives layout params, and addView
    // does the attaching.
    View root = inflater.inflate(R.layout.report_step1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportStep1Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // This field is the root cast to LinearLayout, so it equals getRoot, and a root that is not
      // a LinearLayout fails here with ClassCastException before any child lookup.
      LinearLayout reportLinearLayout = (LinearLayout) rootView;

      id = R.id.spinner_info_text;
      // Each lookup sets id first so a break reports that id; if the info text and the type
      // spinner are both absent, only spinner_info_text is named.
      TextView spinnerInfoText = ViewBindings.findChildViewById(rootView, id);
      if (spinnerInfoText == null) {
        break missingId;
      }

      id = R.id.spinner_report_object;
      Spinner spinnerReportObject = ViewBindings.findChildViewById(rootView, id);
      if (spinnerReportObject == null) {
        break missingId;
      }

      id = R.id.spinner_report_type;
      Spinner spinnerReportType = ViewBindings.findChildViewById(rootView, id);
      if (spinnerReportType == null) {
        break missingId;
      }

      return new ReportStep1Binding((LinearLayout) rootView, reportLinearLayout, spinnerInfoText,
          spinnerReportObject, spinnerReportType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
