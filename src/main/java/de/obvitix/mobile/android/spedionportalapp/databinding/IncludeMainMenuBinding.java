/*
 * Wraps the include_main_menu layout, whose root is a NavigationView exposed both as the root and
 * as navView. No child lookup takes place: bind rejects a null root and casts it.
 */
package de.obvitix.mobile.android.spedionportalapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.navigation.NavigationView;

import de.obvitix.mobile.android.spedionportalapp.R;

public final class IncludeMainMenuBinding implements ViewBinding {
  @NonNull
  private final NavigationView rootView;

  /**
   * The same instance as rootView, set from the cast root.
   */
  @NonNull
  public final NavigationView navView;

  private IncludeMainMenuBinding(@NonNull NavigationView rootView, @NonNull NavigationView navView) {
    this.rootView = rootView;
    this.navView = navView;
  }

  @Override
  @NonNull
  public NavigationView getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeMainMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeMainMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; adding to it happens below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.include_main_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeMainMenuBinding bind(@NonNull View rootView) {
    // Neither the cast nor the constructor would reject null, so this check keeps the two non-null
    // fields from holding null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    NavigationView navView = (NavigationView) rootView;

    return new IncludeMainMenuBinding((NavigationView) rootView, navView);
  }
}
