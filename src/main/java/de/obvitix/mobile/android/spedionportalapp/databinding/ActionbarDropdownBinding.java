/*
 * Turns the actionbar_dropdown layout into a typed handle whose root view is itself a
 * CheckedTextView. Both inflate overloads end in bind, which casts that root once and stores it
 * twice, so getRoot and actionbarDropdown return the same object.
 */
package de.obvitix.mobile.android.spedionportalapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.obvitix.mobile.android.spedionportalapp.R;

public final class ActionbarDropdownBinding implements ViewBinding {
  @NonNull
  private final CheckedTextView rootView;

  @NonNull
  public final CheckedTextView actionbarDropdown;

  private ActionbarDropdownBinding(@NonNull CheckedTextView rootView,
      @NonNull CheckedTextView actionbarDropdown) {
    this.rootView = rootView;
    this.actionbarDropdown = actionbarDropdown;
  }

  @Override
  @NonNull
  public CheckedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionbarDropdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionbarDropdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the next step, so bind always gets the layout's own root and not the
    // parent.
    View root = inflater.inflate(R.layout.actionbar_dropdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionbarDropdownBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed because the root is the bound view; a root of any other type
    // throws ClassCastException here.
    CheckedTextView actionbarDropdown = (CheckedTextView) rootView;

    return new ActionbarDropdownBinding((CheckedTextView) rootView, actionbarDropdown);
  }
}
