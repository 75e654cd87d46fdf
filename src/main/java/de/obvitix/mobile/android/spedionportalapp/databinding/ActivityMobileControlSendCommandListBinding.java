package de.obvitix.mobile.android.spedionportalapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obvitix.mobile.android.spedionportalapp.R;

/**
 * The type Activity mobile control send command list binding.
 */
public final class ActivityMobileControlSendCommandListBinding implements ViewBinding {
  /**
   * Returned by getRoot; no public field exposes it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The Mobile control send command activity.
   */
  @NonNull
  public final RecyclerView mobileControlSendCommandActivity;

  /**
   * The Toolbar.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Both views come from bind, which only constructs once each lookup returned non-null.
   */
  private ActivityMobileControlSendCommandListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView mobileControlSendCommandActivity, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.mobileControlSendCommandActivity = mobileControlSendCommandActivity;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate activity mobile control send command list binding.
   *
   * @param inflater the inflater
   * @return the activity mobile control send command list binding
   */
  @NonNull
  public static ActivityMobileControlSendCommandListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate activity mobile control send command list binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   * @return the activity mobile control send command list binding
   */
  @NonNull
  public static ActivityMobileControlSendCommandListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned view is always this layout's root. The parent only shapes
    // layout params. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_mobile_control_send_command_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind activity mobile control send command list binding.
   *
   * @param rootView the root view
   * @return the activity mobile control send command list binding
   */
  @NonNull
  public static ActivityMobileControlSendCommandListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // id is set before each lookup, so a break leaves it naming the first missing child. That name
    // is used in the exception.
    missingId: {
      id = R.id.mobile_control_send_command_activity;
      // A view with this id that is not a RecyclerView throws ClassCastException at this
      // assignment, before the null check.
      RecyclerView mobileControlSendCommandActivity = ViewBindings.findChildViewById(rootView, id);
      if (mobileControlSendCommandActivity == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only here, after both children are found. A root that is not a
      // ConstraintLayout throws ClassCastException at this point.
      return new ActivityMobileControlSendCommandListBinding((ConstraintLayout) rootView,
          mobileControlSendCommandActivity, toolbar);
    }
    // getResourceName gives the "package:id/name" form of the id where the lookup stopped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
