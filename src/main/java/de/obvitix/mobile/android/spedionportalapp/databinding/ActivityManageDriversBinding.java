/*
 * View binding for the driver management layout: inflate creates the tree, and bind finds the list
 * view and the toolbar below the root and wraps them with the root, or throws a
 * NullPointerException naming the first missing id. The ListView field keeps the id's capitalised
 * name, so inside this class that name can stand for the field or the type.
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

/**
 * Holds the toolbar and the driver list of the activity_manage_drivers layout. The field ListView
 * shares its name with its type.
 */
public final class ActivityManageDriversBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Where only a type can stand, as in the local declaration in bind, the name ListView means the
   * type.
   */
  @NonNull
  public final ListView ListView;

  @NonNull
  public final Toolbar toolbar;

  private ActivityManageDriversBinding(@NonNull LinearLayout rootView,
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
  public static ActivityManageDriversBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: nothing is attached and the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityManageDriversBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_manage_drivers, parent, false);
    // parent must be non-null when attachToParent is true, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityManageDriversBinding bind(@NonNull View rootView) {
    // The first lookup that fails leaves its id in id for the error message.
    int id;
    missingId: {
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

      return new ActivityManageDriversBinding((LinearLayout) rootView, ListView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
