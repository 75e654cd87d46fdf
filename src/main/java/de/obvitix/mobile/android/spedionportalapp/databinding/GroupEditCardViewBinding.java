/*
 * Binds the group_edit_card_view layout, whose CardView root is exposed both as the root and as
 * geCardView, and which holds an image view and a text view. inflate creates the card and hands it
 * to bind. bind casts the root, then looks up the image before the text. It returns a binding only
 * if both are found, and otherwise throws a NullPointerException naming the first missing ID.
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

public final class GroupEditCardViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView; bind assigns it by casting the root rather than by a lookup.
   */
  @NonNull
  public final CardView geCardView;

  @NonNull
  public final ImageView geImageview;

  @NonNull
  public final TextView geTextCardview;

  private GroupEditCardViewBinding(@NonNull CardView rootView, @NonNull CardView geCardView,
      @NonNull ImageView geImageview, @NonNull TextView geTextCardview) {
    this.rootView = rootView;
    this.geCardView = geCardView;
    this.geImageview = geImageview;
    this.geTextCardview = geTextCardview;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupEditCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupEditCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives the parent only to build layout parameters; attaching happens in the
    // next step and needs parent to be non-null.
    View root = inflater.inflate(R.layout.group_edit_card_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupEditCardViewBinding bind(@NonNull View rootView) {
    // A root that is not a CardView throws ClassCastException here, before either child is
    // searched.
    CardView geCardView = (CardView) rootView;

    // id records the lookup in progress. For example, if ge_imageview is found but
    // ge_text_cardview is not, id ends as R.id.ge_text_cardview and that name appears in the
    // exception message.
    int id;
    missingId: {
      id = R.id.ge_imageview;
      ImageView geImageview = ViewBindings.findChildViewById(rootView, id);
      if (geImageview == null) {
        break missingId;
      }

      id = R.id.ge_text_cardview;
      TextView geTextCardview = ViewBindings.findChildViewById(rootView, id);
      if (geTextCardview == null) {
        break missingId;
      }

      return new GroupEditCardViewBinding((CardView) rootView, geCardView, geImageview,
          geTextCardview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
