/*
 * Binds a status-entry layout rooted at a LinearLayout and exposes four children: a nested
 * LinearLayout cont, an ImageView, and TextViews for date and message. inflate builds the tree and
 * calls bind, which finds the children by id in that order and returns the holder only when all
 * four are present. A missing child ends in a NullPointerException whose message carries the full
 * resource name of the first id not found.
 */
package de.obvitix.mobile.android.spedionportalapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obvitix.mobile.android.spedionportalapp.R;

public final class SystemStatusEntryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cont;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvMessage;

  private SystemStatusEntryBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout cont,
      @NonNull ImageView imageView1, @NonNull TextView tvDate, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.cont = cont;
    this.imageView1 = imageView1;
    this.tvDate = tvDate;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SystemStatusEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SystemStatusEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.system_status_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SystemStatusEntryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Unlike the root, cont is a child found by id, so it is checked like the others, and a
    // missing cont is reported before any later view.
    missingId: {
      id = R.id.cont;
      LinearLayout cont = ViewBindings.findChildViewById(rootView, id);
      if (cont == null) {
        break missingId;
      }

      id = R.id.imageView1;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      return new SystemStatusEntryBinding((LinearLayout) rootView, cont, imageView1, tvDate,
          tvMessage);
    }
    // Reached only through break, so id holds the last id tried; for example, with cont and
    // imageView1 found but tvDate absent, the message names tvDate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
