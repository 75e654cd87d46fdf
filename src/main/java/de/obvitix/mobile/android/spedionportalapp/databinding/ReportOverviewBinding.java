/*
 * Binds a screen layout rooted at a ConstraintLayout that holds a VerticalStepperFormView and a
 * Toolbar. bind looks up the stepper form and then the toolbar by id, and the holder it returns
 * stores the root twice, as getRoot and as the public root field. The inflate overloads inflate
 * the layout and delegate to bind, so a missing child surfaces as a NullPointerException naming
 * its id.
 */
package de.obvitix.mobile.android.spedionportalapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obvitix.mobile.android.spedionportalapp.R;

import ernestoyaquello.com.verticalstepperform.VerticalStepperFormView;

public final class ReportOverviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final VerticalStepperFormView stepperForm;

  @NonNull
  public final Toolbar toolbar;

  private ReportOverviewBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout root,
      @NonNull VerticalStepperFormView stepperForm, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.root = root;
    this.stepperForm = stepperForm;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; addView below attaches when asked and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.report_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportOverviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root needs no lookup, so it is captured before any id is set; it later fills the
      // public root field.
      ConstraintLayout reportOverviewLayout = (ConstraintLayout) rootView;

      // Lookups run in this order, so if both children are missing the message names stepper_form.
      id = R.id.stepper_form;
      VerticalStepperFormView stepperForm = ViewBindings.findChildViewById(rootView, id);
      if (stepperForm == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ReportOverviewBinding((ConstraintLayout) rootView, reportOverviewLayout,
          stepperForm, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
