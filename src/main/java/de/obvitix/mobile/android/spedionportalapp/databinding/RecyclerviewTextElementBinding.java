/*
 * Binds a LinearLayout-rooted item layout with one TextView child. bind reuses the root itself as
 * the managementRecylerViewText field, so that field and getRoot return the same LinearLayout, and
 * then looks up text_cardview by id. Both inflate paths go through bind, which throws a
 * NullPointerException naming the id if the TextView is absent.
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

public final class RecyclerviewTextElementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout managementRecylerViewText;

  @NonNull
  public final TextView textCardview;

  private RecyclerviewTextElementBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout managementRecylerViewText, @NonNull TextView textCardview) {
    this.rootView = rootView;
    this.managementRecylerViewText = managementRecylerViewText;
    this.textCardview = textCardview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewTextElementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewTextElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; addView below attaches the view when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.recyclerview_text_element, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewTextElementBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // No lookup is needed for this field because it is the root cast to LinearLayout, so the
      // only id the throw below can report is text_cardview.
      LinearLayout managementRecylerViewText = (LinearLayout) rootView;

      id = R.id.text_cardview;
      TextView textCardview = ViewBindings.findChildViewById(rootView, id);
      if (textCardview == null) {
        break missingId;
      }

      return new RecyclerviewTextElementBinding((LinearLayout) rootView,
          managementRecylerViewText, textCardview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
