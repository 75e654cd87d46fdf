/*
 * Binds the mobile_control_overview_cardview layout, whose root is a CardView holding an image and
 * a text view. inflate builds the tree and forwards it to bind. bind takes the card itself from
 * the root and resolves the image first, then the text. If an id cannot be found, it throws with
 * the resource name of the first one missing.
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

public final class MobileControlOverviewCardviewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Refers to the same object as the private root, so callers can reach the card either through
   * this field or through getRoot.
   */
  @NonNull
  public final CardView mobileControlCardView;

  @NonNull
  public final ImageView mobileControlImageview;

  @NonNull
  public final TextView mobileControlTextCardview;

  private MobileControlOverviewCardviewBinding(@NonNull CardView rootView,
      @NonNull CardView mobileControlCardView, @NonNull ImageView mobileControlImageview,
      @NonNull TextView mobileControlTextCardview) {
    this.rootView = rootView;
    this.mobileControlCardView = mobileControlCardView;
    this.mobileControlImageview = mobileControlImageview;
    this.mobileControlTextCardview = mobileControlTextCardview;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MobileControlOverviewCardviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MobileControlOverviewCardviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the card rather than the parent, and bind needs the
    // card.
    View root = inflater.inflate(R.layout.mobile_control_overview_cardview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MobileControlOverviewCardviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      // The card gets no lookup or null check, because it is the root, which the child search
      // would skip; the cast throws a ClassCastException if the root is not a CardView.
      CardView mobileControlCardView = (CardView) rootView;

      id = R.id.mobile_control_imageview;
      ImageView mobileControlImageview = ViewBindings.findChildViewById(rootView, id);
      if (mobileControlImageview == null) {
        break missingId;
      }

      id = R.id.mobile_control_text_cardview;
      TextView mobileControlTextCardview = ViewBindings.findChildViewById(rootView, id);
      if (mobileControlTextCardview == null) {
        break missingId;
      }

      return new MobileControlOverviewCardviewBinding((CardView) rootView, mobileControlCardView,
          mobileControlImageview, mobileControlTextCardview);
    }
    // Reached only through a break, so id holds the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
