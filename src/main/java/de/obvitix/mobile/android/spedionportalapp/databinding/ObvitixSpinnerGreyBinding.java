/*
 * Turns a layout resource whose root is a TextView into a typed holder: both inflate overloads
 * inflate the layout and pass the result to bind, which null-checks and casts the root, and
 * getRoot hands that same TextView back.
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
 * Binding for obvitix_spinner_grey. The whole layout is a single TextView, so there are no child
 * fields.
 */
public final class ObvitixSpinnerGreyBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ObvitixSpinnerGreyBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ObvitixSpinnerGreyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ObvitixSpinnerGreyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for it; attaching is done
    // separately below because false is passed here, so a true flag with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.obvitix_spinner_grey, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ObvitixSpinnerGreyBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a TextView.
    return new ObvitixSpinnerGreyBinding((TextView) rootView);
  }
}
