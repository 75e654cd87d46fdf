package de.obvitix.mobile.android.spedionportalapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obvitix.mobile.android.spedionportalapp.R;

/**
 * A view binding for a layout file.
 *
 * Use {@link de.obvitix.mobile.android.spedionportalapp.databinding.DialogReportDownloadBinding#inflate}
 * to inflate a view and its children, or {@link de.obvitix.mobile.android.spedionportalapp.databinding.DialogReportDownloadBinding#bind}
 * to bind those views to an existing View hierarchy.
 */
public final class DialogReportDownloadBinding implements ViewBinding {
  /**
   * The inflated root. bind casts it to LinearLayout, so the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar installDeviceResultProgressBar;

  @NonNull
  public final TextView reportMessage;

  /**
   * Only bind calls this, after the progress bar and message were found, so both fields are
   * non-null.
   */
  private DialogReportDownloadBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar installDeviceResultProgressBar, @NonNull TextView reportMessage) {
    this.rootView = rootView;
    this.installDeviceResultProgressBar = installDeviceResultProgressBar;
    this.reportMessage = reportMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a view and its children based on a
   * {@link de.obvitix.mobile.android.spedionportalapp.databinding.DialogReportDownloadBinding}
   *
   * @param layoutInflater the {@link android.view.LayoutInflater} that will be used to inflate
   *                       this View.
   * @return the newly created {@link de.obvitix.mobile.android.spedionportalapp.databinding.DialogReportDownloadBinding}
   */
  @NonNull
  public static DialogReportDownloadBinding inflate(@NonNull LayoutInflater layoutInflater) {
    // Inflated without a parent, so the root has no parent layout params and is not added
    // anywhere.
    return DialogReportDownloadBinding.inflate(layoutInflater, null, false);
  }

  /**
   * Inflate a view and its children based on a
   * {@link de.obvitix.mobile.android.spedionportalapp.databinding.DialogReportDownloadBinding}
   *
   * @param inflater the {@link android.view.LayoutInflater} that will be used to inflate
   *                 this View.
   * @param viewGroup a {@link android.view.ViewGroup} param to put the returned tree.
   * @param visible an {@code boolean} param to indicate whether physically attach the View.
   * @return the newly created {@link de.obvitix.mobile.android.spedionportalapp.databinding.DialogReportDownloadBinding}
   */
  @NonNull
  public static DialogReportDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup viewGroup, boolean visible) {
    // attachToRoot is false so the parent only shapes the layout params. The view is added below
    // only if visible.
    View root = inflater.inflate(R.layout.dialog_report_download, viewGroup, false);
    if (visible) {
      // viewGroup must be non-null when visible is true, or this throws.
      viewGroup.addView(root);
    }
    return DialogReportDownloadBinding.bind(root);
  }

  /**
   * Bind a newly created {@link de.obvitix.mobile.android.spedionportalapp.databinding.DialogReportDownloadBinding}
   *
   * @param rootView the View to bind the binding to.
   *
   * <strong>Note:</strong> Throws a {@link NullPointerException} if a required child view
   * is missing.
   *
   * @return the newly created {@link de.obvitix.mobile.android.spedionportalapp.databinding.DialogReportDownloadBinding}
   * bound to the existing rootView.
   */
  @NonNull
  public static DialogReportDownloadBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error message.
    int id;
    // The progress bar is checked first. If it is missing, the message view is never looked up and
    // only the progress bar's id is reported.
    missingId: {
      id = R.id.installDeviceResult_ProgressBar;
      ProgressBar installDeviceResultProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (installDeviceResultProgressBar == null) {
        break missingId;
      }
      id = R.id.report_message;
      TextView reportMessage = ViewBindings.findChildViewById(rootView, id);
      if (reportMessage == null) {
        break missingId;
      }
      // The root cast happens only after both children are found.
      return new DialogReportDownloadBinding((LinearLayout) rootView, installDeviceResultProgressBar,
          reportMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
