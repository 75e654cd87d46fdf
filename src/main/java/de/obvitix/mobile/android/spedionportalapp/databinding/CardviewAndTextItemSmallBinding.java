/*
 * Binds the cardview_and_text_item_small layout: a LinearLayout root holding a card view, two
 * image views and two text views. inflate creates the tree and hands it to bind, which looks up
 * the five child ids in order and throws on the first one missing, naming it by its resource name.
 * The root is exposed twice, through getRoot and through cardviewitemLayout.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obvitix.mobile.android.spedionportalapp.R;

public final class CardviewAndTextItemSmallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, because bind assigns the cast root to it instead of searching for a
   * child.
   */
  @NonNull
  public final LinearLayout cardviewitemLayout;

  @NonNull
  public final ImageView imageview;

  @NonNull
  public final ImageView imageviewInfo;

  @NonNull
  public final CardView managementCardView;

  @NonNull
  public final TextView textCardview;

  @NonNull
  public final TextView textCardviewInfo;

  private CardviewAndTextItemSmallBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cardviewitemLayout, @NonNull ImageView imageview,
      @NonNull ImageView imageviewInfo, @NonNull CardView managementCardView,
      @NonNull TextView textCardview, @NonNull TextView textCardviewInfo) {
    this.rootView = rootView;
    this.cardviewitemLayout = cardviewitemLayout;
    this.imageview = imageview;
    this.imageviewInfo = imageviewInfo;
    this.managementCardView = managementCardView;
    this.textCardview = textCardview;
    this.textCardviewInfo = textCardviewInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardviewAndTextItemSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardviewAndTextItemSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout root itself. Attaching, if
    // requested, happens on the next line and needs a non-null parent.
    View root = inflater.inflate(R.layout.cardview_and_text_item_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardviewAndTextItemSmallBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of the wrong type fails with
      // ClassCastException even when every child is present.
      LinearLayout cardviewitemLayout = (LinearLayout) rootView;

      // A failed lookup breaks out with id still set to that view's id, which the code after the
      // block turns into a name.
      id = R.id.imageview;
      ImageView imageview = ViewBindings.findChildViewById(rootView, id);
      if (imageview == null) {
        break missingId;
      }

      id = R.id.imageview_info;
      ImageView imageviewInfo = ViewBindings.findChildViewById(rootView, id);
      if (imageviewInfo == null) {
        break missingId;
      }

      id = R.id.management_card_view;
      CardView managementCardView = ViewBindings.findChildViewById(rootView, id);
      if (managementCardView == null) {
        break missingId;
      }

      id = R.id.text_cardview;
      TextView textCardview = ViewBindings.findChildViewById(rootView, id);
      if (textCardview == null) {
        break missingId;
      }

      id = R.id.text_cardview_info;
      TextView textCardviewInfo = ViewBindings.findChildViewById(rootView, id);
      if (textCardviewInfo == null) {
        break missingId;
      }

      return new CardviewAndTextItemSmallBinding((LinearLayout) rootView, cardviewitemLayout,
          imageview, imageviewInfo, managementCardView, textCardview, textCardviewInfo);
    }
    // Reached only through a break, with id naming the first of the five children that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
