/*
 * Binds a layout that consists of one TextView, so bind needs no id lookups and cannot fail on a
 * missing child; it only checks for null and casts. inflate builds the view from the layout
 * resource and returns bind's result.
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

/**
 * The layout is a single TextView, so rootView and txtPoweredByObvitix are always the same object.
 */
public final class LayoutIncludePoweredByObvitixBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView txtPoweredByObvitix;

  private LayoutIncludePoweredByObvitixBinding(@NonNull TextView rootView,
      @NonNull TextView txtPoweredByObvitix) {
    this.rootView = rootView;
    this.txtPoweredByObvitix = txtPoweredByObvitix;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutIncludePoweredByObvitixBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutIncludePoweredByObvitixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching gives the TextView layout params suited to that parent. A
    // true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_include_powered_by_obvitix, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutIncludePoweredByObvitixBinding bind(@NonNull View rootView) {
    // A cast of null would succeed silently, so without this check the binding would hold null in
    // both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than TextView throws ClassCastException here.
    TextView txtPoweredByObvitix = (TextView) rootView;

    return new LayoutIncludePoweredByObvitixBinding((TextView) rootView, txtPoweredByObvitix);
  }
}
