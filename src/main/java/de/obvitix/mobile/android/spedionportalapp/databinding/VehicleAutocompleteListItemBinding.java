/*
 * Wraps the vehicle_autocomplete_list_item layout, whose root is itself the single TextView, so
 * rootView and textView always refer to the same object.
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

public final class VehicleAutocompleteListItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView textView;

  private VehicleAutocompleteListItemBinding(@NonNull TextView rootView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static VehicleAutocompleteListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VehicleAutocompleteListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vehicle_autocomplete_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VehicleAutocompleteListItemBinding bind(@NonNull View rootView) {
    // Explicit check, since no child lookup runs here to reject a null root before the casts.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No id lookup is done because the root is the text view; a root of any other type throws
    // ClassCastException here.
    TextView textView = (TextView) rootView;

    // Both fields get the same instance, so setting text through textView also changes what
    // getRoot() shows.
    return new VehicleAutocompleteListItemBinding((TextView) rootView, textView);
  }
}
