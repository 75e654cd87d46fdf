/*
 * Binds a list-item layout whose only view is a TextView, which serves both as the root and as
 * textViewSimpleString. bind only rejects null and casts, and inflate feeds it a freshly inflated
 * root.
 */
package de.obvitix.mobile.android.spedionportalapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.obvitix.mobile.android.spedionportalapp.R;

public final class ListItemLargeTextBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Same object as rootView, since bind assigns the cast root to both fields.
   */
  @NonNull
  public final TextView textViewSimpleString;

  private ListItemLargeTextBinding(@NonNull TextView rootView,
      @NonNull TextView textViewSimpleString) {
    this.rootView = rootView;
    this.textViewSimpleString = textViewSimpleString;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemLargeTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemLargeTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because addView is called on it after
    // inflation.
    View root = inflater.inflate(R.layout.list_item_large_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemLargeTextBinding bind(@NonNull View rootView) {
    // Without this check, a null rootView would pass both casts and yield a binding whose views
    // are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView textViewSimpleString = (TextView) rootView;

    return new ListItemLargeTextBinding((TextView) rootView, textViewSimpleString);
  }
}
