/*
 * Binds the group_edit_list_item layout: a LinearLayout root, also available as co, holding a
 * count TextView and a title TextView. Either inflate overload builds the row and passes it to
 * bind, or an existing row can go to bind directly. bind looks up the count before the title, and
 * a missing view produces a NullPointerException naming its ID.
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

public final class GroupEditListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same instance as rootView, obtained by casting the root in bind.
   */
  @NonNull
  public final LinearLayout co;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvTitle;

  private GroupEditListItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout co,
      @NonNull TextView tvCount, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.co = co;
    this.tvCount = tvCount;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupEditListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupEditListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters here; when attachToParent is true, a
    // non-null parent is required for the addView call.
    View root = inflater.inflate(R.layout.group_edit_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupEditListItemBinding bind(@NonNull View rootView) {
    LinearLayout co = (LinearLayout) rootView;

    // The count lookup comes first, so a row lacking both views reports tv_count, and tv_title is
    // never searched.
    int id;
    missingId: {
      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Every child was found once this line runs; the root cast needs a LinearLayout.
      return new GroupEditListItemBinding((LinearLayout) rootView, co, tvCount, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
