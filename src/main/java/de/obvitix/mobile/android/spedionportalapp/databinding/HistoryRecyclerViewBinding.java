/*
 * Wraps the history_recycler_view layout, whose root is itself a RecyclerView with no child views
 * bound. The inflate overloads build that root and pass it to bind, which checks for null and
 * casts it.
 */
package de.obvitix.mobile.android.spedionportalapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import de.obvitix.mobile.android.spedionportalapp.R;

public final class HistoryRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  /**
   * Only bind calls this, after the root has been checked for null and cast.
   */
  private HistoryRecyclerViewBinding(@NonNull RecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout parameters only; the optional attach below needs a non-null parent.
    View root = inflater.inflate(R.layout.history_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryRecyclerViewBinding bind(@NonNull View rootView) {
    // With no child lookup to touch rootView, a null root would otherwise pass the cast silently.
    // This check makes it fail at once instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new HistoryRecyclerViewBinding((RecyclerView) rootView);
  }
}
