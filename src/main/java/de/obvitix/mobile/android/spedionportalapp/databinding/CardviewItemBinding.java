/*
 * Binds the cardview_item layout, whose root is a CardView holding an image view and a text view.
 * inflate builds the tree and passes it to bind, which looks up imageview and text_cardview and
 * throws naming the first one absent. The card itself is the root, so it is cast rather than
 * searched for.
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

public final class CardviewItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imageview;

  /**
   * Refers to the root itself, the same object that getRoot returns.
   */
  @NonNull
  public final CardView managementCardView;

  @NonNull
  public final TextView textCardview;

  private CardviewItemBinding(@NonNull CardView rootView, @NonNull ImageView imageview,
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
  public static CardviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cardview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardviewItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageview;
      ImageView imageview = ViewBindings.findChildViewById(rootView, id);
      if (imageview == null) {
        break missingId;
      }

      // The cast sits between the two lookups. With a root that is not a CardView, a missing
      // imageview is still reported by name, but a present imageview leads to ClassCastException
      // before text_cardview is checked.
      CardView managementCardView = (CardView) rootView;

      id = R.id.text_cardview;
      TextView textCardview = ViewBindings.findChildViewById(rootView, id);
      if (textCardview == null) {
        break missingId;
      }

      return new CardviewItemBinding((CardView) rootView, imageview, managementCardView,
          textCardview);
    }
    // id holds imageview or text_cardview, whichever lookup broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
