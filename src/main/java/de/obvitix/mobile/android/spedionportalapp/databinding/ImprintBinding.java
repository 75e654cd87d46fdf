/*
 * Binds the imprint layout, a RelativeLayout root with a logo image, a scroll view and an imprint
 * TextView below it. inflate builds the tree and calls bind. bind resolves the three IDs in that
 * order, and a NullPointerException reports the first one missing.
 */
package de.obvitix.mobile.android.spedionportalapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obvitix.mobile.android.spedionportalapp.R;

public final class ImprintBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final TextView textViewImprint;

  private ImprintBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivLogo,
      @NonNull ScrollView scroll, @NonNull TextView textViewImprint) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.scroll = scroll;
    this.textViewImprint = textViewImprint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImprintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImprintBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated against the parent without attaching, so the root gets the parent's layout
    // parameters; a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.imprint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImprintBinding bind(@NonNull View rootView) {
    // Updated before each search. For example, when iv_logo and scroll are found but
    // textViewImprint is not, id ends at R.id.textViewImprint, which becomes the name in the
    // message.
    int id;
    missingId: {
      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.textViewImprint;
      TextView textViewImprint = ViewBindings.findChildViewById(rootView, id);
      if (textViewImprint == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a RelativeLayout.
      return new ImprintBinding((RelativeLayout) rootView, ivLogo, scroll, textViewImprint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
