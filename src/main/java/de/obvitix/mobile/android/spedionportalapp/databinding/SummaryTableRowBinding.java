/*
 * Binds a layout whose root is a TableRow with three children: a plain View named color and two
 * TextViews for time and title. inflate delegates to bind, which looks up the children by id in
 * that order and builds the holder only if all three exist; otherwise it throws a
 * NullPointerException naming the first id it did not find.
 */
package de.obvitix.mobile.android.spedionportalapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obvitix.mobile.android.spedionportalapp.R;

public final class SummaryTableRowBinding implements ViewBinding {
  @NonNull
  private final TableRow rootView;

  @NonNull
  public final View color;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  private SummaryTableRowBinding(@NonNull TableRow rootView, @NonNull View color,
      @NonNull TextView time, @NonNull TextView title) {
    this.rootView = rootView;
    this.color = color;
    this.time = time;
    this.title = title;
  }

  @Override
  @NonNull
  public TableRow getRoot() {
    return rootView;
  }

  @NonNull
  public static SummaryTableRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SummaryTableRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here keeps the inflater from attaching; the parent only shapes layout params, and
    // addView attaches when asked.
    View root = inflater.inflate(R.layout.summary_table_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SummaryTableRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.color;
      // color is typed only as View, so any view class with this id satisfies the lookup.
      View color = ViewBindings.findChildViewById(rootView, id);
      if (color == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a TableRow.
      return new SummaryTableRowBinding((TableRow) rootView, color, time, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
