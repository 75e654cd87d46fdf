/*
 * Binds the percentagebar_date_tv layout, giving its LinearLayout root and one text view named
 * date_tv. inflate builds the tree and passes it to bind. bind resolves that id once and throws a
 * NullPointerException with its resource name when it is missing.
 */
package de.obvitix.mobile.android.spedionportalapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obvitix.mobile.android.spedionportalapp.R;

public final class PercentagebarDateTvBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dateTv;

  private PercentagebarDateTvBinding(@NonNull LinearLayout rootView, @NonNull TextView dateTv) {
    this.rootView = rootView;
    this.dateTv = dateTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PercentagebarDateTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PercentagebarDateTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns this layout's root, which is what bind expects.
    View root = inflater.inflate(R.layout.percentagebar_date_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PercentagebarDateTvBinding bind(@NonNull View rootView) {
    // Only the root's descendants are searched, so date_tv cannot be the root's own id.
    TextView dateTv = ViewBindings.findChildViewById(rootView, R.id.date_tv);
    if (dateTv == null) {
      String missingId = rootView.getResources().getResourceName(R.id.date_tv);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires a LinearLayout root; any other class throws a ClassCastException.
    return new PercentagebarDateTvBinding((LinearLayout) rootView, dateTv);
  }
}
