/*
 * Binds the activity_driver_group_list_twopane layout: a ConstraintLayout root with a FrameLayout
 * detail container and a Toolbar. It exposes groupDetailContainer like
 * ActivityDriverGroupDetailBinding, but here the container is a child found by id rather than the
 * root itself. bind checks group_detail_container then toolbar and throws a NullPointerException
 * naming the first one absent.
 */
package de.obvitix.mobile.android.spedionportalapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obvitix.mobile.android.spedionportalapp.R;

public final class ActivityDriverGroupListTwopaneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout groupDetailContainer;

  /**
   * Same object as rootView, kept public so callers can reach the root as a ConstraintLayout
   * field.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final Toolbar toolbar;

  private ActivityDriverGroupListTwopaneBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout groupDetailContainer, @NonNull ConstraintLayout root,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.groupDetailContainer = groupDetailContainer;
    this.root = root;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDriverGroupListTwopaneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDriverGroupListTwopaneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Must not attach here: with attach true inflate would return parent, and the cast in bind
    // would then apply to the wrong view.
    View root = inflater.inflate(R.layout.activity_driver_group_list_twopane, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDriverGroupListTwopaneBinding bind(@NonNull View rootView) {
    // Leaves the block on the first missing view; id then names that view.
    int id;
    missingId: {
      // Checked before toolbar, so a layout lacking both reports group_detail_container.
      id = R.id.group_detail_container;
      FrameLayout groupDetailContainer = ViewBindings.findChildViewById(rootView, id);
      if (groupDetailContainer == null) {
        break missingId;
      }

      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityDriverGroupListTwopaneBinding((ConstraintLayout) rootView,
          groupDetailContainer, root, toolbar);
    }
    // Only a break reaches here; getResourceName maps the failing id, for example R.id.toolbar, to
    // its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
