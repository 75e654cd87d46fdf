/*
 * Wraps the activity_driver_group_detail layout, whose root is a single FrameLayout, in a typed
 * handle. bind casts that root and stores it as both rootView and groupDetailContainer, so getRoot
 * and groupDetailContainer return the same FrameLayout.
 */
package de.obvitix.mobile.android.spedionportalapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.obvitix.mobile.android.spedionportalapp.R;

public final class ActivityDriverGroupDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout groupDetailContainer;

  private ActivityDriverGroupDetailBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout groupDetailContainer) {
    this.rootView = rootView;
    this.groupDetailContainer = groupDetailContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDriverGroupDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDriverGroupDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the FrameLayout itself rather than parent, which bind
    // needs; the optional addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_driver_group_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDriverGroupDetailBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the only bound view, so there is no id lookup; any other root type throws
    // ClassCastException.
    FrameLayout groupDetailContainer = (FrameLayout) rootView;

    return new ActivityDriverGroupDetailBinding((FrameLayout) rootView, groupDetailContainer);
  }
}
