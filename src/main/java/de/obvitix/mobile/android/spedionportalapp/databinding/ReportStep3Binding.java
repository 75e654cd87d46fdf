/*
 * Binds a LinearLayout-rooted step layout with a single required Button, step3_button. The root is
 * also exposed as reportLinearLayout, so that field and getRoot return the same instance. inflate
 * builds the tree and hands it to bind, which throws a NullPointerException naming the id when the
 * button is absent.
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

public final class ReportStep3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout reportLinearLayout;

  @NonNull
  public final Button step3Button;

  private ReportStep3Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout reportLinearLayout, @NonNull Button step3Button) {
    this.rootView = rootView;
    this.reportLinearLayout = reportLinearLayout;
    this.step3Button = step3Button;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportStep3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportStep3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; attaching is left to addView below.
    View root = inflater.inflate(R.layout.report_step3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportStep3Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block gives one failure exit: a null lookup breaks out with id still set, and
    // the code after the block turns that id into its resource name for the message.
    missingId: {
      LinearLayout reportLinearLayout = (LinearLayout) rootView;

      id = R.id.step3_button;
      Button step3Button = ViewBindings.findChildViewById(rootView, id);
      if (step3Button == null) {
        break missingId;
      }

      return new ReportStep3Binding((LinearLayout) rootView, reportLinearLayout, step3Button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
