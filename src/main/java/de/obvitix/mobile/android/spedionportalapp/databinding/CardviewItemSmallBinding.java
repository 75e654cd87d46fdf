/*
 * Binds the cardview_item_small layout: a CardView root containing an image view and a text view.
 * inflate produces the tree and passes it to bind, which checks imageview and then text_cardview,
 * stopping with an exception naming the first id it cannot find. The card itself is reached by
 * casting the root, not by a lookup.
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

public final class CardviewItemSmallBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imageview;

  /**
   * Holds the root view itself, identical to what getRoot returns.
   */
  @NonNull
  public final CardView managementCardView;

  @NonNull
  public final TextView textCardview;

  private CardviewItemSmallBinding(@NonNull CardView rootView, @NonNull ImageView imageview,
      @NonNull CardView managementCardView, @NonNull TextView textCardview) {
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
  public static CardviewItemSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardviewItemSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the card root, not parent; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.cardview_item_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardviewItemSmallBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageview;
      ImageView imageview = ViewBindings.findChildViewById(rootView, id);
      if (imageview == null) {
        break missingId;
      }

      // Placed between the lookups, so a root of the wrong type only surfaces as
      // ClassCastException once imageview has been found.
      CardView managementCardView = (CardView) rootView;

      id = R.id.text_cardview;
      TextView textCardview = ViewBindings.findChildViewById(rootView, id);
      if (textCardview == null) {
        break missingId;
      }

      return new CardviewItemSmallBinding((CardView) rootView, imageview, managementCardView,
          textCardview);
    }
    // Converts the id of the failed lookup to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
