package de.obvitix.mobile.android.spedionportalapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obvitix.mobile.android.spedionportalapp.R;

/**
 * The type Activity message detail binding.
 */
public final class ActivityMessageDetailBinding implements ViewBinding {
  /**
   * Same ConstraintLayout instance as the public root field; getRoot returns this one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The Message detail container.
   */
  @NonNull
  public final FrameLayout messageDetailContainer;

  /**
   * The Root.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * The Toolbar.
   */
  @NonNull
  public final Toolbar toolbar;

  private ActivityMessageDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout messageDetailContainer, @NonNull ConstraintLayout root,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.messageDetailContainer = messageDetailContainer;
    this.root = root;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate activity message detail binding.
   *
   * @param inflater the inflater
   * @return the activity message detail binding
   */
  @NonNull
  public static ActivityMessageDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate activity message detail binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   * @return the activity message detail binding
   */
  @NonNull
  public static ActivityMessageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, so the returned view is always the layout's own
    // top view. The parent only supplies layout params. Passing attachToParent true with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_message_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind activity message detail binding.
   *
   * @param rootView the root view
   * @return the activity message detail binding
   */
  @NonNull
  public static ActivityMessageDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Each lookup sets id first, so a break leaves id holding the first missing view's id.
    // Reordering the lookups changes which id gets reported.
    missingId: {
      id = R.id.message_detail_container;
      FrameLayout messageDetailContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageDetailContainer == null) {
        break missingId;
      }

      // The root is cast, not looked up. A layout whose top element is not a ConstraintLayout
      // fails here with ClassCastException.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityMessageDetailBinding((ConstraintLayout) rootView, messageDetailContainer,
          root, toolbar);
    }
    // getResourceName returns the "package:id/name" form, e.g. ending in ":id/toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
