/*
 * Binds the vehicle management screen layout and exposes its list and toolbar as typed fields. The
 * inflate overloads create the layout and pass it to bind. bind finds both children by id and
 * throws a NullPointerException naming the first absent one; otherwise it returns a binding whose
 * fields are fixed from then on.
 */
package de.obvitix.mobile.android.spedionportalapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obvitix.mobile.android.spedionportalapp.R;

public final class VehicleManagementViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the view found under R.id.ListView; the field shares its name with the ListView type.
   */
  @NonNull
  public final ListView ListView;

  /**
   * Typed as the AppCompat Toolbar, so the view under R.id.toolbar must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Toolbar toolbar;

  private VehicleManagementViewBinding(@NonNull LinearLayout rootView,
      @NonNull ListView ListView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.ListView = ListView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VehicleManagementViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout root is detached and has no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VehicleManagementViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root for bind; when
    // attachToParent is true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.vehicle_management_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VehicleManagementViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The list is looked up before the toolbar, so if both are missing, the exception names the
      // list.
      id = R.id.ListView;
      ListView ListView = ViewBindings.findChildViewById(rootView, id);
      if (ListView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; any other root type fails this cast.
      return new VehicleManagementViewBinding((LinearLayout) rootView, ListView, toolbar);
    }
    // Reached only when a lookup broke out of the block; id then identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
