/*
 * Binds the fragment_vehiclecluster_detail layout: a LinearLayout root, exposed a second time as
 * cont, and one detail TextView found below it. Callers inflate through either inflate overload or
 * pass an existing root to bind. bind throws a NullPointerException with the resource name when
 * the text view is absent.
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

public final class FragmentVehicleclusterDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, not a separate child: bind fills it by casting the root.
   */
  @NonNull
  public final LinearLayout cont;

  @NonNull
  public final TextView vehicleclusterDetail;

  private FragmentVehicleclusterDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cont, @NonNull TextView vehicleclusterDetail) {
    this.rootView = rootView;
    this.cont = cont;
    this.vehicleclusterDetail = vehicleclusterDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVehicleclusterDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVehicleclusterDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps its layout parameters for the root;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_vehiclecluster_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVehicleclusterDetailBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root of another type fails with ClassCastException
    // rather than the missing-view message.
    LinearLayout cont = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.vehiclecluster_detail;
      TextView vehicleclusterDetail = ViewBindings.findChildViewById(rootView, id);
      if (vehicleclusterDetail == null) {
        break missingId;
      }

      return new FragmentVehicleclusterDetailBinding((LinearLayout) rootView, cont,
          vehicleclusterDetail);
    }
    // getResourceName turns the numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
