/*
 * Binds the no_info_window layout, which has no id-bearing views to expose, so the binding holds
 * only the root as a plain View. inflate creates the tree and bind wraps it after a null check.
 */
package de.obvitix.mobile.android.spedionportalapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.obvitix.mobile.android.spedionportalapp.R;

public final class NoInfoWindowBinding implements ViewBinding {
  /**
   * Typed as View, so a root element of any class is accepted without a cast.
   */
  @NonNull
  private final View rootView;

  private NoInfoWindowBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NoInfoWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoInfoWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.no_info_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoInfoWindowBinding bind(@NonNull View rootView) {
    // Gives an explicit NullPointerException naming rootView when a null gets past the annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new NoInfoWindowBinding(rootView);
  }
}
