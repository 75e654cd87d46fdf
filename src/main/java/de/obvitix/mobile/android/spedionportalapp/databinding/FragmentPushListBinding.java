/*
 * Binds the fragment_push_list layout, whose LinearLayout root must contain an empty-state
 * TextView, a LoadMoreListView and a CustomSwipeRefreshLayout, and exposes them as final fields.
 * inflate creates the tree and passes it to bind, which looks up the three children in order and
 * throws a NullPointerException naming the first id it cannot find.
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

import de.obvitix.mobile.android.base.portal.ui.loadmorelist.LoadMoreListView;
import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.ui.vehicleoverview.CustomSwipeRefreshLayout;

public final class FragmentPushListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView empty;

  @NonNull
  public final LoadMoreListView list;

  @NonNull
  public final CustomSwipeRefreshLayout messageSwipeRefresh;

  private FragmentPushListBinding(@NonNull LinearLayout rootView, @NonNull TextView empty,
      @NonNull LoadMoreListView list,
      @NonNull CustomSwipeRefreshLayout messageSwipeRefresh) {
    this.rootView = rootView;
    this.empty = empty;
    this.list = list;
    this.messageSwipeRefresh = messageSwipeRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPushListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPushListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and attached by hand afterwards, so bind always receives the layout's own
    // root rather than parent.
    View root = inflater.inflate(R.layout.fragment_push_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPushListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The first two ids come from the platform's android.R rather than the app's R, so a missing
      // one is reported with an android prefix, for example android:id/empty.
      id = android.R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = android.R.id.list;
      // LoadMoreListView and the swipe layout are project classes; if the view under the id has
      // another class, the assignment throws ClassCastException.
      LoadMoreListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.messageSwipeRefresh;
      CustomSwipeRefreshLayout messageSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (messageSwipeRefresh == null) {
        break missingId;
      }

      return new FragmentPushListBinding((LinearLayout) rootView, empty, list, messageSwipeRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
