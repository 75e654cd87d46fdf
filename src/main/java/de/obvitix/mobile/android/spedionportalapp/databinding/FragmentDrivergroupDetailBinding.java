/*
 * Binds the fragment_drivergroup_detail layout: a LinearLayout root with a ListView, an EditText,
 * a Button and two description text views. inflate loads the layout detached, attaches it on
 * request, and hands the root to bind. bind checks the five ids in a fixed order and constructs
 * the instance only when every one resolves.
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

public final class FragmentDrivergroupDetailBinding implements ViewBinding {
  /**
   * Layout root for getRoot; produced by casting the view given to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView driverList;

  @NonNull
  public final TextView driverListDesc;

  @NonNull
  public final Button emptyListView;

  @NonNull
  public final EditText groupName;

  @NonNull
  public final TextView groupNameDesc;

  /**
   * Private; bind alone constructs instances, after its null checks pass.
   */
  private FragmentDrivergroupDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ListView driverList, @NonNull TextView driverListDesc,
      @NonNull Button emptyListView, @NonNull EditText groupName,
      @NonNull TextView groupNameDesc) {
    this.rootView = rootView;
    this.driverList = driverList;
    this.driverListDesc = driverListDesc;
    this.emptyListView = emptyListView;
    this.groupName = groupName;
    this.groupNameDesc = groupNameDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDrivergroupDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDrivergroupDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the inflated root, not the parent; attaching
    // happens explicitly afterwards.
    View root = inflater.inflate(R.layout.fragment_drivergroup_detail, parent, false);
    if (attachToParent) {
      // Calling with attachToParent true and a null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDrivergroupDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, reported below.
    int id;
    missingId: {
      id = R.id.driver_list;
      ListView driverList = ViewBindings.findChildViewById(rootView, id);
      if (driverList == null) {
        break missingId;
      }

      id = R.id.driver_list_desc;
      TextView driverListDesc = ViewBindings.findChildViewById(rootView, id);
      if (driverListDesc == null) {
        break missingId;
      }

      id = R.id.empty_list_view;
      // The lookup is typed by the variable, so a view with this id of another type throws
      // ClassCastException rather than reaching the missing-view report.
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

      return new FragmentDrivergroupDetailBinding((LinearLayout) rootView, driverList,
          driverListDesc, emptyListView, groupName, groupNameDesc);
    }
    // For example, if driver_list and driver_list_desc exist but empty_list_view does not, id
    // holds R.id.empty_list_view. The message names only that entry, and group_name is never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
