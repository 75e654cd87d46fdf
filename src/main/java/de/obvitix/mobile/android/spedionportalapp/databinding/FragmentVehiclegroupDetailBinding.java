/*
 * Binds the fragment_vehiclegroup_detail layout, whose LinearLayout root holds five views: an
 * empty-list button, a group name field with its description, and a vehicle list with its
 * description. Both inflate overloads route into bind. bind resolves the five IDs in a fixed
 * order. The first one not found ends the search and is named in a NullPointerException, so the
 * binding exists only when all five views exist.
 */
package de.obvitix.mobile.android.spedionportalapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obvitix.mobile.android.spedionportalapp.R;

public final class FragmentVehiclegroupDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a Button, so the layout must declare a Button, or a subclass of it, under this ID.
   */
  @NonNull
  public final Button emptyListView;

  @NonNull
  public final EditText groupName;

  @NonNull
  public final TextView groupNameDesc;

  @NonNull
  public final ListView vehicleList;

  @NonNull
  public final TextView vehicleListDesc;

  private FragmentVehiclegroupDetailBinding(@NonNull LinearLayout rootView,
      @NonNull Button emptyListView, @NonNull EditText groupName, @NonNull TextView groupNameDesc,
      @NonNull ListView vehicleList, @NonNull TextView vehicleListDesc) {
    this.rootView = rootView;
    this.emptyListView = emptyListView;
    this.groupName = groupName;
    this.groupNameDesc = groupNameDesc;
    this.vehicleList = vehicleList;
    this.vehicleListDesc = vehicleListDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVehiclegroupDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVehiclegroupDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below, so the inflater only takes layout parameters from the
    // parent; a true attachToParent with a null parent cannot be handled.
    View root = inflater.inflate(R.layout.fragment_vehiclegroup_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVehiclegroupDetailBinding bind(@NonNull View rootView) {
    // Holds the ID currently being searched. For example, if empty_list_view is found but
    // group_name is not, the break leaves id at R.id.group_name, the message names it, and the
    // last three views are never looked up.
    int id;
    missingId: {
      id = R.id.empty_list_view;
      Button emptyListView = ViewBindings.findChildViewById(rootView, id);
      if (emptyListView == null) {
        break missingId;
      }

      id = R.id.group_name;
      EditText groupName = ViewBindings.findChildViewById(rootView, id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.group_name_desc;
      TextView groupNameDesc = ViewBindings.findChildViewById(rootView, id);
      if (groupNameDesc == null) {
        break missingId;
      }

      id = R.id.vehicle_list;
      ListView vehicleList = ViewBindings.findChildViewById(rootView, id);
      if (vehicleList == null) {
        break missingId;
      }

      id = R.id.vehicle_list_desc;
      TextView vehicleListDesc = ViewBindings.findChildViewById(rootView, id);
      if (vehicleListDesc == null) {
        break missingId;
      }

      // Reached only after all five lookups succeeded; the root cast requires a LinearLayout.
      return new FragmentVehiclegroupDetailBinding((LinearLayout) rootView, emptyListView,
          groupName, groupNameDesc, vehicleList, vehicleListDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
