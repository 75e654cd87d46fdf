/*
 * Binds a card layout whose root CardView holds an ImageView and a TextView. bind finds the image
 * and the text by id, treats the root itself as managementCardView, and returns all of them
 * together, or throws naming the first id not found. inflate only inflates the resource and calls
 * bind.
 */
package de.obvitix.mobile.android.spedionportalapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obvitix.mobile.android.spedionportalapp.R;

public final class ManagementOverviewCardviewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imageview;

  /**
   * Same object as getRoot(): bind gets it by casting rootView, not by an id lookup, so it never
   * triggers the missing-view error.
   */
  @NonNull
  public final CardView managementCardView;

  @NonNull
  public final TextView textCardview;

  private ManagementOverviewCardviewBinding(@NonNull CardView rootView,
      @NonNull ImageView imageview, @NonNull CardView managementCardView,
      @NonNull TextView textCardview) {
    this.rootView = rootView;
    this.imageview = imageview;
    this.managementCardView = managementCardView;
    this.textCardview = textCardview;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ManagementOverviewCardviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManagementOverviewCardviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent for layout params but attaches manually, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.management_overview_cardview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManagementOverviewCardviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Lookups run imageview then text_cardview; if both are absent, the message names imageview.
    missingId: {
      id = R.id.imageview;
      ImageView imageview = ViewBindings.findChildViewById(rootView, id);
      if (imageview == null) {
        break missingId;
      }

      // This cast sits between the two lookups but leaves id untouched, so it does not affect
      // which id is reported. A root that is not a CardView throws ClassCastException here.
      CardView managementCardView = (CardView) rootView;

      id = R.id.text_cardview;
      TextView textCardview = ViewBindings.findChildViewById(rootView, id);
      if (textCardview == null) {
        break missingId;
      }

      return new ManagementOverviewCardviewBinding((CardView) rootView, imageview,
          managementCardView, textCardview);
    }
    // The message carries the resource name of the id stored just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
