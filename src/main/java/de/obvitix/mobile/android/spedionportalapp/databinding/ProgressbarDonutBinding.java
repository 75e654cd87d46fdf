/*
 * Binds a LinearLayout-rooted layout and looks up its one required child, a ProgressBar, by id.
 * inflate creates the view tree and hands it to bind. bind either returns a holder with the root
 * and the ProgressBar, or throws a NullPointerException naming the missing id.
 */
package de.obvitix.mobile.android.spedionportalapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obvitix.mobile.android.spedionportalapp.R;

public final class ProgressbarDonutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar installDeviceResultProgressBar;

  private ProgressbarDonutBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar installDeviceResultProgressBar) {
    this.rootView = rootView;
    this.installDeviceResultProgressBar = installDeviceResultProgressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressbarDonutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressbarDonutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.progressbar_donut, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressbarDonutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets a failed lookup break out to the shared throw below, with id still
    // holding the id that was not found.
    missingId: {
      id = R.id.installDeviceResult_ProgressBar;
      ProgressBar installDeviceResultProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (installDeviceResultProgressBar == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ProgressbarDonutBinding((LinearLayout) rootView, installDeviceResultProgressBar);
    }
    // getResourceName turns the numeric id into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
