/*
 * Binds a LinearLayout-rooted step layout with a single required Button. bind exposes the root
 * both through getRoot and through the reportLinearLayout field, then looks up step2_select_object
 * by id. If that button is absent, the shared path below throws a NullPointerException with the
 * full resource name of the id. Both inflate overloads create the tree and delegate to bind.
 */
package de.obvitix.mobile.android.spedionportalapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obvitix.mobile.android.spedionportalapp.R;

public final class ReportStep2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout reportLinearLayout;

  @NonNull
  public final Button step2SelectObject;

  private ReportStep2Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout reportLinearLayout, @NonNull Button step2SelectObject) {
    this.rootView = rootView;
    this.reportLinearLayout = reportLinearLayout;
    this.step2SelectObject = step2SelectObject;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportStep2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportStep2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; addView attaches when attachToParent is true.
    View root = inflater.inflate(R.layout.report_step2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportStep2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root doubles as this field, so no lookup or id is needed for it.
      LinearLayout reportLinearLayout = (LinearLayout) rootView;

      id = R.id.step2_select_object;
      Button step2SelectObject = ViewBindings.findChildViewById(rootView, id);
      if (step2SelectObject == null) {
        break missingId;
      }

      return new ReportStep2Binding((LinearLayout) rootView, reportLinearLayout,
          step2SelectObject);
    }
    // Only reached through the break, with id holding step2_select_object.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
