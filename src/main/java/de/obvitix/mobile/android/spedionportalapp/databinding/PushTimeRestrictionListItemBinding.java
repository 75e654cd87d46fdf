/*
 * Binds a list-item layout rooted at a ConstraintLayout and exposes its delete ImageButton and
 * three TextViews for start, end and weekdays. inflate builds the tree and delegates to bind,
 * which looks up each child by id in a fixed order and stops at the first one it cannot find. The
 * holder is created only when all four lookups succeed, so every public field is non-null.
 */
package de.obvitix.mobile.android.spedionportalapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obvitix.mobile.android.spedionportalapp.R;

public final class PushTimeRestrictionListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton deleteButton;

  @NonNull
  public final TextView textViewEnd;

  @NonNull
  public final TextView textViewStart;

  @NonNull
  public final TextView textViewWeekdays;

  private PushTimeRestrictionListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton deleteButton, @NonNull TextView textViewEnd,
      @NonNull TextView textViewStart, @NonNull TextView textViewWeekdays) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.textViewEnd = textViewEnd;
    this.textViewStart = textViewStart;
    this.textViewWeekdays = textViewWeekdays;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PushTimeRestrictionListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PushTimeRestrictionListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here keeps the inflater from adding the view; the parent only supplies layout params,
    // and addView attaches it when asked.
    View root = inflater.inflate(R.layout.push_time_restriction_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PushTimeRestrictionListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup so that, when a child is missing, the throw below reports
    // that exact id; the order is deleteButton, textViewEnd, textViewStart, textViewWeekdays, so
    // if both textViewEnd and textViewWeekdays are absent only textViewEnd is named.
    missingId: {
      id = R.id.deleteButton;
      ImageButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.textViewEnd;
      TextView textViewEnd = ViewBindings.findChildViewById(rootView, id);
      if (textViewEnd == null) {
        break missingId;
      }

      id = R.id.textViewStart;
      TextView textViewStart = ViewBindings.findChildViewById(rootView, id);
      if (textViewStart == null) {
        break missingId;
      }

      id = R.id.textViewWeekdays;
      TextView textViewWeekdays = ViewBindings.findChildViewById(rootView, id);
      if (textViewWeekdays == null) {
        break missingId;
      }

      return new PushTimeRestrictionListItemBinding((ConstraintLayout) rootView, deleteButton,
          textViewEnd, textViewStart, textViewWeekdays);
    }
    // Reached only via break; the NullPointerException message carries the full resource name of
    // the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
