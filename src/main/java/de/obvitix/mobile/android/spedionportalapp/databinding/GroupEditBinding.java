/*
 * Binds the group_edit layout: a LinearLayout root holding a RecyclerView for the group editor and
 * a Toolbar. The inflate overloads create the view tree and pass it to bind. bind searches for the
 * recycler view first, then the toolbar. If either is absent, it throws a NullPointerException
 * that names the missing ID, and no binding is returned.
 */
package de.obvitix.mobile.android.spedionportalapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obvitix.mobile.android.spedionportalapp.R;

public final class GroupEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewGroupEditor;

  /**
   * Typed as the AndroidX Toolbar, so the layout must declare that class, or a subclass of it,
   * under R.id.toolbar.
   */
  @NonNull
  public final Toolbar toolbar;

  private GroupEditBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerViewGroupEditor, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.recyclerViewGroupEditor = recyclerViewGroupEditor;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false gives the root the parent's layout parameters
    // without adding it; the if below does the adding and needs a non-null parent.
    View root = inflater.inflate(R.layout.group_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupEditBinding bind(@NonNull View rootView) {
    // Stays at the last ID tried. If the recycler view is missing, the toolbar is never searched
    // and recyclerViewGroupEditor is the name reported.
    int id;
    missingId: {
      id = R.id.recyclerViewGroupEditor;
      RecyclerView recyclerViewGroupEditor = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewGroupEditor == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new GroupEditBinding((LinearLayout) rootView, recyclerViewGroupEditor, toolbar);
    }
    // Reached only by a break from the block above, so id always holds an ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
